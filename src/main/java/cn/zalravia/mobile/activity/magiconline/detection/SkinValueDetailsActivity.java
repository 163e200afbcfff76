/*
 * Shows the skin moisture history of one body part over a day, week or month. onCreate reads the
 * part and period type from the intent, binds two progress views, a trend chart and a suggestion
 * panel, labels the page for the part, shows the current period's range and sends the first
 * history request. The previous and next arrows shift dayOffset, relabel the period and request
 * the shifted date. Each request is signed, and its reply goes to a HistoryResponseCallback built
 * with this activity. Helpers average and total record lists and show or hide advice for a score.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.MoliDetailsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.SpringProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SkinValueDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent keys: the part code is "1" to "4" (hand, face, eye socket, neck), and the date type
	 * is "1" for day, "2" for week, and any other value for month at start.
	 */
	public static final String EXTRA_PART = "extra_part";
	public static final String EXTRA_DATE_TYPE = "extra_date_type";

	String part;//检测部位
	private String currentDate;
	String dateType;//显示类型，天、周、月

	CoordinateView trendChart;
	
	DetectedSkinCircularProgress beforeProgress;
	DetectedSkinCircularProgress afterProgress;

	TextView beforeValueText;
	TextView beforeTimesText;
	TextView afterValueText;
	TextView afterTimesText;

	private TextView suggestText;
	private ImageView suggestEmotionImage;

	private TextView waterContainText;
	SpringProgressView waterContainProgress;
	
	private TextView selectTimeText;
	
	/**
	 * Steps from the current period, starting at 0. The unit is days in day mode, days in
	 * multiples of 7 in week mode, and months in month mode, because the same counter feeds either
	 * addDays or the month helpers.
	 */
	private int dayOffset = 0;// 天数偏移量

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.part = getIntent().getStringExtra(EXTRA_PART);
		this.dateType = getIntent().getStringExtra(EXTRA_DATE_TYPE);
		setContentView(R.layout.activity_skin_value_details);
		
		trendChart = (CoordinateView) findViewById(R.id.trend_chart_CoordinateView);
		beforeProgress = (DetectedSkinCircularProgress) findViewById(R.id.before_use_DetectedSkinCircularProgress);
		afterProgress = (DetectedSkinCircularProgress) findViewById(R.id.after_use_DetectedSkinCircularProgress);

		beforeValueText = (TextView) findViewById(R.id.before_value_textView);
		beforeTimesText = (TextView) findViewById(R.id.before_times_textView);
		afterValueText = (TextView) findViewById(R.id.after_value_textView);
		afterTimesText = (TextView) findViewById(R.id.after_times_textView);

		suggestText = (TextView) findViewById(R.id.suggest_textView);
		suggestEmotionImage = (ImageView) findViewById(R.id.suggest_emtion_imageView);

		waterContainProgress = (SpringProgressView) findViewById(R.id.part_water_contain_SpringProgressView);
		waterContainText = (TextView) findViewById(R.id.part_water_contain_textView);
		
		findViewById(R.id.switch_time_pre_imageView).setOnClickListener(this);
		findViewById(R.id.switch_time_next_imageView).setOnClickListener(this);
		
		selectTimeText = (TextView)findViewById(R.id.select_time_textView);
		findViewById(R.id.top_head_left_imageView).setOnClickListener(new BackClickListener(this));

		
		TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
		// A part code outside "1" to "4" leaves both labels as the layout set them.
		if ("1".equals(part)) {
			titleText.setText("手部");
			waterContainText.setText("手部肌肤滋润度");
		} else if ("2".equals(part)) {
			titleText.setText("脸部");
			waterContainText.setText("脸部肌肤滋润度");
		} else if ("3".equals(part)) {
			titleText.setText("眼窝");
			waterContainText.setText("眼窝肌肤滋润度");
		} else if ("4".equals(part)) {
			titleText.setText("颈部");
			waterContainText.setText("颈部肌肤滋润度");
		}
		
		
		// dateType must be present in the intent, since equals is called on it directly. Day and
		// week mode both send today's date, and the week label spans the range getWeekRange
		// returns for today.
		if(dateType.equals("1")){//day
			String date = AppUtils.formatDate(AppUtils.addDays(0, new Date()));
			selectTimeText.setText(AppUtils.formatMonthDay(AppUtils.addDays(0, new Date())));
			queryHistory(part, dateType, date);
		}else if(dateType.equals("2")){//week
			currentDate = AppUtils.formatDate(AppUtils.addDays(0, new Date()));
			Date[] weekStartAndEnd = AppUtils.getWeekRange(AppUtils.getDayOfWeek(new Date()), new Date());
			String selectTime = AppUtils.formatMonthDay(weekStartAndEnd[0]) + "至" + AppUtils.formatMonthDay(weekStartAndEnd[1]); 
			selectTimeText.setText(selectTime);
			queryHistory(part, dateType, currentDate);
		}else{//month
			currentDate = AppUtils.formatDate(AppUtils.addDays(0, new Date()));
			Date startDate = AppUtils.getFirstDayOfMonth(dayOffset);
			Date endDate = AppUtils.getLastDayOfMonth(dayOffset);
			String selectTime = AppUtils.formatMonthDay(startDate) + "至" + AppUtils.formatMonthDay(endDate); 
			selectTimeText.setText(selectTime);	
			queryHistory(part, dateType, currentDate);
		}
	}

	private void queryHistory(final String part, final String dateType, final String date) {
		Map<String, String> params = new HashMap<String, String>();
		// Every value goes through String.valueOf, so a null part, type or date is sent as the
		// text "null".
		params.put("method", "facial.history.query");
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("date", String.valueOf(date));
		params.put("part", String.valueOf(part));
		params.put("type", String.valueOf(dateType));
		AppLogger.getInstance().e("upload detect data...................");
		// The loading indicator is shown before the signed request is sent; the reply is handed to
		// the callback along with MoliDetailsResponse.class.
		showLoading();
		HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, params,
				new HistoryResponseCallback(this, MoliDetailsResponse.class));
	}
	
	

	/**
	 * Returns the mean of the records' data strings, rounded to a whole number, or 0 for an empty
	 * list. Each string must parse as a float, or NumberFormatException is thrown. Example: "40.5"
	 * and "41" sum to 81.5, the mean is 40.75, and it rounds to 41.
	 */
	float computeAverage(ArrayList<MoliDetailsResponse.AvgRecord> avgRecords){
		float avg;
		if(avgRecords.size() <= 0){
			avg = 0;
		}else{
			float sum = 0;
			for(MoliDetailsResponse.AvgRecord record : avgRecords){
				sum += Float.parseFloat(record.getData());
			}
			avg = Math.round(sum/avgRecords.size());
		}
		
		return avg;
	}
	
	/**
	 * Adds up each record's count and gives 0 for an empty list; counts 2 and 3 give 5.
	 */
	final int sumCount(ArrayList<MoliDetailsResponse.AvgRecord> avgRecords){
		int count = 0;
		if(avgRecords.size() > 0){
			for(MoliDetailsResponse.AvgRecord record : avgRecords){
				count += record.getCount();
			}
		}
		
		return count;
	}
	
	/**
	 * A value of exactly 0, which is also what computeAverage returns for no records, hides the
	 * suggestion panel. Any other value shows the panel and fills it for the current part, which
	 * must then be a numeric string.
	 */
	void showSuggestionLayer(float envalue) {
		if (envalue == 0) {
			findViewById(R.id.suggest_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.suggest_layout).setVisibility(View.VISIBLE);
			showPartSuggestion(Integer.parseInt(part), envalue);
		}

	}
	
	@Override
	public void onClick(View arg0) {
		// Both arrows run the same three branches with opposite steps. Month mode here matches
		// only "3", so other values that onCreate treated as month leave the arrows doing nothing.
		if(arg0.getId() == R.id.switch_time_pre_imageView){
			if(dateType.equals("1")){
				// Day mode: a dayOffset of -1 labels and queries yesterday.
				dayOffset--;
				Date dateOffset = AppUtils.addDays(dayOffset, new Date());
				selectTimeText.setText(AppUtils.formatMonthDay(dateOffset));
				queryHistory(part, dateType, AppUtils.formatDate(dateOffset));
			}else if(dateType.equals("2")){
				// Week mode moves a whole week. The label is the range getWeekRange gives for the
				// shifted day, but the request sends that shifted day itself.
				dayOffset -= 7;
				Date dateOffset = AppUtils.addDays(dayOffset, new Date());
				Date[] weekStartAndEnd = AppUtils.getWeekRange(AppUtils.getDayOfWeek(dateOffset), dateOffset);
				String selectTime = AppUtils.formatMonthDay(weekStartAndEnd[0]) + "至" + AppUtils.formatMonthDay(weekStartAndEnd[1]); 
				selectTimeText.setText(selectTime);
				queryHistory(part, dateType, AppUtils.formatDate(dateOffset));
			}else if(dateType.equals("3")){
				// Month mode passes dayOffset to the month helpers as a month count and queries
				// with the month's first day.
				dayOffset--;
				Date startDate = AppUtils.getFirstDayOfMonth(dayOffset);
				Date endDate = AppUtils.getLastDayOfMonth(dayOffset);
				String selectTime = AppUtils.formatMonthDay(startDate) + "至" + AppUtils.formatMonthDay(endDate); 
				selectTimeText.setText(selectTime);	
				queryHistory(part, dateType, AppUtils.formatDate(startDate));
			}
			
			
		}else if(arg0.getId() == R.id.switch_time_next_imageView){
			if(dateType.equals("1")){
				// Each forward branch mirrors the backward one; nothing bounds dayOffset, so later
				// periods can be requested too.
				dayOffset++;
				Date dateOffset = AppUtils.addDays(dayOffset, new Date());
				selectTimeText.setText(AppUtils.formatMonthDay(dateOffset));
				queryHistory(part, dateType, AppUtils.formatDate(dateOffset));
			}else if(dateType.equals("2")){
				dayOffset += 7;
				Date dateOffset = AppUtils.addDays(dayOffset, new Date());
				Date[] weekStartAndEnd = AppUtils.getWeekRange(AppUtils.getDayOfWeek(dateOffset), dateOffset);
				String selectTime = AppUtils.formatMonthDay(weekStartAndEnd[0]) + "至" + AppUtils.formatMonthDay(weekStartAndEnd[1]); 
				selectTimeText.setText(selectTime);
				queryHistory(part, dateType, AppUtils.formatDate(dateOffset));
			}else if(dateType.equals("3")){
				dayOffset++;
				Date startDate = AppUtils.getFirstDayOfMonth(dayOffset);
				Date endDate = AppUtils.getLastDayOfMonth(dayOffset);
				String selectTime = AppUtils.formatMonthDay(startDate) + "至" + AppUtils.formatMonthDay(endDate); 
				selectTimeText.setText(selectTime);	
				queryHistory(part, dateType, AppUtils.formatDate(startDate));
			}
		}
	}
	
	/**
	 * Gets a level from AppUtils.getLevelByScore for the score and part, then sets the emotion
	 * image and one of up to three text strings for that part and level. A part outside 1 to 4, or
	 * a level outside 1 to 3, leaves the image and text as they were.
	 */
	private void showPartSuggestion(int part, float envalue) {
		int level = 0;
		switch (part) {
		case 1:// hand
			level = AppUtils.getLevelByScore(envalue, part);
			switch (level) {
			case 1:// dry
				suggestEmotionImage.setImageResource(R.drawable.sad_emotion);
				// (int) (Math.random() * 3) yields 0, 1 or 2 with equal chance, so each of the
				// three strings is equally likely and the default branch is never reached.
				switch ((int) (Math.random() * 3)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_dry01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_dry02));
					break;
				case 2:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_dry03));
					break;
				default:
					break;
				}
				break;
			case 2:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				switch ((int) (Math.random() * 3)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_normal01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_normal02));
					break;
				case 2:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_normal03));
					break;
				default:
					break;
				}
				break;
			case 3:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				// Multiplying by 2 gives 0 or 1, which chooses between two strings.
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_mosit01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_hand_mosit02));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 2:// face
			level = AppUtils.getLevelByScore(envalue, part);
			switch (level) {
			case 1:
				suggestEmotionImage.setImageResource(R.drawable.sad_emotion);
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_dry01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_dry02));
					break;
				default:
					break;
				}
				break;
			case 2:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				switch ((int) (Math.random() * 3)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_normal01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_normal02));
					break;
				case 2:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_normal03));
					break;
				default:
					break;
				}
				break;
			case 3:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_mosit01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_face_mosit02));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 3:// eye
			level = AppUtils.getLevelByScore(envalue, part);
			switch (level) {
			case 1:
				suggestEmotionImage.setImageResource(R.drawable.sad_emotion);
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_eye_dry01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_eye_dry02));
					break;
				default:
					break;
				}
				break;
			case 2:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_eye_normal01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_eye_normal02));
					break;
				default:
					break;
				}
				break;
			case 3:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				// Only one string exists for this level, so there is no random pick.
				suggestText
						.setText(getResources()
								.getString(
										R.string.moli_result_suggest_eye_mosit01));
				break;
			default:
				break;
			}
			break;
		case 4:// neck
			level = AppUtils.getLevelByScore(envalue, part);
			switch (level) {
			case 1:
				suggestEmotionImage.setImageResource(R.drawable.sad_emotion);
				switch ((int) (Math.random() * 2)) {
				case 0:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_neck_dry01));
					break;
				case 1:
					suggestText
							.setText(getResources()
									.getString(
											R.string.moli_result_suggest_neck_dry02));
					break;
				default:
					break;
				}
				break;
			case 2:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				// Neck's normal and mosit levels each have a single string.
				suggestText
						.setText(getResources()
								.getString(
										R.string.moli_result_suggest_neck_normal01));
				break;
			case 3:
				suggestEmotionImage.setImageResource(R.drawable.happy_emotion);
				suggestText
						.setText(getResources()
								.getString(
										R.string.moli_result_suggest_neck_mosit01));
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}
}
