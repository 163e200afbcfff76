/*
 * Shows a signed-in user's skin measurement history for four body parts, hand, face, eye and neck,
 * over a day, week or month window. One shared parameter map holds the chosen window. onCreate
 * seeds it with the day value, and onResume and each tab change send it, with a method name and
 * the user id, through a signed GET whose HistoryCallback receives the response. bindStatistics
 * walks the returned records and hands each known part to fillPartView. fillPartView turns the
 * part's average and contrast into a progress bar, a level caption, percentages and an up or down
 * arrow. Tapping a part row opens its detail screen with the same window type.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.magiconline.detection.DetectionActivity;
import cn.zalravia.mobile.activity.magiconline.detection.SkinValueDetailsActivity;
import cn.zalravia.mobile.activity.magiconline.view.PathButtonView;
import cn.zalravia.mobile.common.MagicHistoryResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.SpringProgressView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as the click listener for the header image and the four part rows, and as
 * the change listener for the window tabs.
 */
public class MagicHistoryDataActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;
	private RadioButton dayTab;
	private RadioButton weekTab;
	private RadioButton monthTab;
	/**
	 * Request parameters reused for every load. "type" persists between calls and is also read by
	 * onClick, while "method" and "userId" are rewritten on each load.
	 */
	private Map<String, String> requestParams = new HashMap<>();
	/**
	 * Window codes sent as the "type" parameter and passed on to the detail screen: 1 for day, 2
	 * for week, 3 for month.
	 */
	private static final String TYPE_DAY="1";
	private static final String TYPE_WEEK="2";
	private static final String TYPE_MONTH="3";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_history_data_layout);
		initTopHead();
		initTabs();
		// This is set here, before onResume runs its first load, so the first request already
		// carries a window type without any tab change.
		requestParams.put("type", TYPE_DAY);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the foreground, including after a detail screen
		// closes, using whichever window type was last stored.
		loadStatistics();
	}

	private void initTopHead() {
		ImageView iv = (ImageView) findViewById(R.id.top_head_left_imageView);
		iv.setImageResource(R.drawable.detect_back_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.top_head_middle_textView);
		tv.setText("历史记录");
		tv.setTextColor(getResources().getColor(R.color.red_mei));
		tv.setVisibility(View.VISIBLE);
	}

	private void initTabs() {
		dayTab = (RadioButton) findViewById(R.id.moli_his_tab_rb_1);
		weekTab = (RadioButton) findViewById(R.id.moli_his_tab_rb_2);
		monthTab = (RadioButton) findViewById(R.id.moli_his_tab_rb_3);

		tabGroup = (RadioGroup) findViewById(R.id.moli_his_center_rg);
		tabGroup.setOnCheckedChangeListener(this);
		// All four part rows share onClick, and the view id decides which part code goes to the
		// detail screen.
		findViewById(R.id.moli_hand_layout).setOnClickListener(this);
		findViewById(R.id.moli_face_layout).setOnClickListener(this);
		findViewById(R.id.moli_eye_layout).setOnClickListener(this);
		findViewById(R.id.moli_neck_layout).setOnClickListener(this);

		PathButtonView pathButtonView = (PathButtonView) findViewById(R.id.path_button);
		pathButtonView.setCurrentPosition(2);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			finish();
			break;
		case R.id.moli_hand_layout:
			/** 1为手  2为脸，3眼  4为脖子*/
			intent = new Intent(this, SkinValueDetailsActivity.class);
			intent.putExtra("extra_part", "1");
			// The detail screen gets the window type currently held in requestParams, so it
			// follows the tab last chosen.
			intent.putExtra("extra_date_type", requestParams.get("type"));
			this.startActivity(intent);
			break;
		case R.id.moli_face_layout:
			intent = new Intent(this, SkinValueDetailsActivity.class);
			intent.putExtra("extra_part", "2");
			intent.putExtra("extra_date_type", requestParams.get("type"));
			this.startActivity(intent);
			break;
		case R.id.moli_eye_layout:
			intent = new Intent(this, SkinValueDetailsActivity.class);
			intent.putExtra("extra_part", "3");
			intent.putExtra("extra_date_type", requestParams.get("type"));
			this.startActivity(intent);
			break;
		case R.id.moli_neck_layout:
			intent = new Intent(this, SkinValueDetailsActivity.class);
			intent.putExtra("extra_part", "4");
			intent.putExtra("extra_date_type", requestParams.get("type"));
			this.startActivity(intent);
			break;
        case R.id.top_head_right_textView:
            this.startActivity(new Intent(this, DetectionActivity.class));
            break;
		default:
			break;
		}
	}

	/**
	 * Each tab rewrites the four comparison captions to name its window, stores the matching type
	 * code and reloads at once. The captions therefore change before the new numbers arrive.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.moli_his_tab_rb_1:
			((TextView) findViewById(R.id.moli_his_last_date01))
					.setText("比最近一天");
			((TextView) findViewById(R.id.moli_his_last_date02))
					.setText("比最近一天");
			((TextView) findViewById(R.id.moli_his_last_date03))
					.setText("比最近一天");
			((TextView) findViewById(R.id.moli_his_last_date04))
					.setText("比最近一天");
			requestParams.put("type", TYPE_DAY);
			loadStatistics();
			break;
		case R.id.moli_his_tab_rb_2:
			((TextView) findViewById(R.id.moli_his_last_date01))
					.setText("比最近一周");
			((TextView) findViewById(R.id.moli_his_last_date02))
					.setText("比最近一周");
			((TextView) findViewById(R.id.moli_his_last_date03))
					.setText("比最近一周");
			((TextView) findViewById(R.id.moli_his_last_date04))
					.setText("比最近一周");
			requestParams.put("type", TYPE_WEEK);
			loadStatistics();
			break;
		case R.id.moli_his_tab_rb_3:
			((TextView) findViewById(R.id.moli_his_last_date01))
					.setText("比最近一月");
			((TextView) findViewById(R.id.moli_his_last_date02))
					.setText("比最近一月");
			((TextView) findViewById(R.id.moli_his_last_date03))
					.setText("比最近一月");
			((TextView) findViewById(R.id.moli_his_last_date04))
					.setText("比最近一月");
			requestParams.put("type", TYPE_MONTH);
			loadStatistics();
			break;
		default:
			break;

		}
	}

	/**
	 * The whole map is sent, so the current "type" goes along with the method name and the user id
	 * read from the application session at call time. The response goes to a HistoryCallback built
	 * with this activity and the response class.
	 */
	private void loadStatistics() {
		requestParams.put("method", "facial.history.statistics");
		requestParams.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				requestParams, new HistoryCallback(MagicHistoryDataActivity.this,
						MagicHistoryResponse.class));
	}

	/**
	 * Puts every part row into an empty state: bar at zero, a no-data caption in the default text
	 * color, both percentages at 0.00% and the arrow hidden. bindStatistics writes only the parts
	 * present in a response, so rows for absent parts keep their old values unless this runs
	 * first.
	 */
	final void resetStatistics() {
		((SpringProgressView)findViewById(R.id.hand_progress)).setCurrentCount(0);
		((TextView)findViewById(R.id.hand_stats)).setText("暂无数据");
		((TextView)findViewById(R.id.hand_stats)).setTextColor(getResources().getColor(R.color.default_textcolor01));
		((TextView)findViewById(R.id.hand_average)).setText("0.00%");
		((TextView)findViewById(R.id.hand_constrast)).setText("0.00%");
		findViewById(R.id.hand_arrow).setVisibility(View.GONE);

		((SpringProgressView)findViewById(R.id.face_progress)).setCurrentCount(0);
		((TextView)findViewById(R.id.face_stats)).setText("暂无数据");
		((TextView)findViewById(R.id.face_stats)).setTextColor(getResources().getColor(R.color.default_textcolor01));
		((TextView)findViewById(R.id.face_average)).setText("0.00%");
		((TextView)findViewById(R.id.face_constrast)).setText("0.00%");
		findViewById(R.id.face_arrow).setVisibility(View.GONE);

		((SpringProgressView)findViewById(R.id.eye_progress)).setCurrentCount(0);
		((TextView)findViewById(R.id.eye_stats)).setText("暂无数据");
		((TextView)findViewById(R.id.eye_stats)).setTextColor(getResources().getColor(R.color.default_textcolor01));
		((TextView)findViewById(R.id.eye_average)).setText("0.00%");
		((TextView)findViewById(R.id.eye_constrast)).setText("0.00%");
		findViewById(R.id.eye_arrow).setVisibility(View.GONE);

		((SpringProgressView)findViewById(R.id.neck_progress)).setCurrentCount(0);
		((TextView)findViewById(R.id.neck_stats)).setText("暂无数据");
		((TextView)findViewById(R.id.neck_stats)).setTextColor(getResources().getColor(R.color.default_textcolor01));
		((TextView)findViewById(R.id.neck_average)).setText("0.00%");
		((TextView)findViewById(R.id.neck_constrast)).setText("0.00%");
		findViewById(R.id.neck_arrow).setVisibility(View.GONE);
	}
	/**
	 * Dispatches each record to its row's views by part code. Codes outside 1 to 4 match no case
	 * and are skipped, and a later record for the same part overwrites an earlier one.
	 */
	void bindStatistics(MagicHistoryResponse hisRes){
		for(MagicHistoryResponse.Statistic sta:hisRes.getStatisticsRecords()){
			switch(sta.getPart()){
				case 1:
					fillPartView(1,(SpringProgressView) findViewById(R.id.hand_progress),(TextView)findViewById(R.id.hand_stats),
							(TextView)findViewById(R.id.hand_average), (TextView)findViewById(R.id.hand_constrast),
							sta, (ImageView) findViewById(R.id.hand_arrow));
					break;
				case 2:
					fillPartView(2,(SpringProgressView) findViewById(R.id.face_progress),(TextView)findViewById(R.id.face_stats),
							(TextView)findViewById(R.id.face_average), (TextView)findViewById(R.id.face_constrast),
							sta, (ImageView) findViewById(R.id.face_arrow));
					break;
				case 3:
					fillPartView(3,(SpringProgressView) findViewById(R.id.eye_progress),(TextView)findViewById(R.id.eye_stats),
							(TextView)findViewById(R.id.eye_average), (TextView)findViewById(R.id.eye_constrast),
							sta, (ImageView) findViewById(R.id.eye_arrow));
					break;
				case 4:
					fillPartView(4,(SpringProgressView) findViewById(R.id.neck_progress),(TextView)findViewById(R.id.neck_stats),
							(TextView)findViewById(R.id.neck_average), (TextView)findViewById(R.id.neck_constrast),
							sta, (ImageView) findViewById(R.id.neck_arrow));
					break;
			}
		}
	}
	/**
	 * The average arrives scaled by 100 and is shown rounded to one decimal. For example, 4321
	 * becomes 43.21, then 43.2, so the bar's count is 43.2 and the text reads "43.2%".
	 */
	private void fillPartView(int part,SpringProgressView progress, TextView stats, TextView average,
							  TextView constrast, MagicHistoryResponse.Statistic s, ImageView arrow){
		progress.setCurrentCount(roundOneDecimal(s.getAverage()/(float)100));
		average.setText(roundOneDecimal(s.getAverage()/(float)100)+"%");
		// The level comes from AppUtils.getLevelByScore with the rounded score and the part code.
		// Only levels 1, 2 and 3 set a caption and color, and any other result leaves the caption
		// as it was.
		switch(AppUtils.getLevelByScore(roundOneDecimal(s.getAverage()/(float)100),part)){
			case 1:
				stats.setText("干燥");
				stats.setTextColor(getResources().getColor(R.color.color02));
				break;
			case 2:
				stats.setText("一般");
				stats.setTextColor(getResources().getColor(R.color.color05));
				break;
			case 3:
				stats.setText("湿润");
				stats.setTextColor(getResources().getColor(R.color.color04));
				break;
		}
		// A contrast of exactly zero shows 0.00% and hides the arrow. Otherwise the rounded value
		// picks the sign and arrow: 3.456 shows "+3.46%" with the up arrow, and -1.2 shows "-1.2%"
		// with the down arrow.
		if(s.getContrast()!=0){
			double ctsF=roundTwoDecimals(s.getContrast());
			if(ctsF>0){
				// The plus sign is added by hand because concatenating a double prints only a
				// minus sign for negatives.
				constrast.setText("+"+ctsF+"%");
				arrow.setVisibility(View.VISIBLE);
				arrow.setBackground(getResources().getDrawable(R.drawable.magic_arrow_up));
			}else{
				constrast.setText(ctsF+"%");
				arrow.setVisibility(View.VISIBLE);
				arrow.setBackground(getResources().getDrawable(R.drawable.magic_arrow_down));
			}
		}else {
			constrast.setText("0.00%");
			arrow.setVisibility(View.GONE);
		}
	}

	/**
	 * 保留一位小数
	 * @param score
	 * @return
	 */
	private float roundOneDecimal(float score){
		// Scales by ten, rounds to the nearest integer with halves going up, and scales back. For
		// example, 43.26 becomes 432.6, then 433, then 43.3.
		return Math.round(score*(float)10)/(float)10;
	}
	/**
	 * 保留两位小数
	 * @param score
	 * @return
	 */
	private double roundTwoDecimals(double score){
		// A BigDecimal built from a double keeps the double's exact binary value. Rounding
		// therefore acts on that value, not on the decimal as it would be written.
		BigDecimal b = new BigDecimal(score);
		// Rounds half up to two places, so 3.456 gives 3.46. doubleValue drops trailing zeros, so
		// 2.50 comes back as 2.5 and displays that way.
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
