/*
 * Shows the details of a return-goods or refund-only request fetched by id, and for an approved
 * return lets the user enter return-shipping logistics before a deadline runs out. onCreate reads
 * the type and id extras, binds the views and sends a signed request through loadRefundDetails.
 * showRefundDetails then fills the screen. It reads both its argument and the refundDetails field,
 * so that field must be set before it is called. When the return is in status 101, a
 * CountDownTimer refreshes the day/hour/minute/second fields every second and sends a cancel
 * request when it expires. The title bar's right text view acts as the submit button for the
 * logistics form.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.adapter.ImageGridAdapter;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LogisticsCache;
import cn.zalravia.mobile.common.RefundDetailsResponse;
import cn.zalravia.mobile.common.ReturnGoodsResponse;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款及退货详情
 */
public class RefundOrReturnGoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys. A missing type extra defaults to 0, which is the return-goods mode.
	 */
	public static final String TYPE_EXTRA = "type_extra";
	public static final String ID_EXTRA = "id_extra";

	// 0:退货 1:退款
	private int refundType;
	/**
	 * String-array resource that turns the numeric reason sent by the server into readable text.
	 * It is chosen once from refundType.
	 */
	private int reasonArrayId;
	EditText logisticsCompanyEditText;
	private TextView expressNoTextView; // 物流单号
	private TextView refundTypeTextView; // 退款类型
	private TextView returnCountTextView;
	private TextView createTimeTextView;
	private TextView refundMoneyTextView;
	private TextView refundReasonTextView;
	private TextView refundReasonTitleTextView;
	private TextView refundInstructionTextView;
	private TextView refundInstructionTitleTextView;
	private View pictureLayout;
	private GridView photoGridView;
	private TextView receiverTextView;
	private TextView addressTextView;
	private TextView mobileTextView;
	private TextView postCodeTextView;
	private TextView telephoneTextView;
	private ExpandableTextView refuseReasonTextView;

	private TextView timerDayTextView;
	private TextView timerDayTipsTextView;
	private TextView timerHourTextView;
	private TextView timerHourTipsTextView;
	private TextView timerMinutesTextView;
	private TextView timerMinutesTipsTextView;
	private TextView timerSecondsTextView;
	private TextView timerSecondsTipsTextView;

	/**
	 * Created only in startCountDown, so it stays null for every state except an approved return.
	 */
	private RefundCountDownTimer countDownTimer;

	ArrayList<String> imageUrls;
	RefundDetailsResponse refundDetails;
	List<LogisticsCache> logisticsList;

	private String[] expressNames;
	String refundId;
	private long timeLeft;

	/**
	 * Pre-selected position for the express single-choice dialog. Positions start at the second
	 * logistics entry, because showExpressDialog skips entry 0.
	 */
	int expressIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refundType = getIntent().getIntExtra(TYPE_EXTRA, 0);
		if (refundType == 0) {
			reasonArrayId = R.array.return_goods_reason_list;
		}else {
			reasonArrayId = R.array.refund_reason_list;
		}

		refundId = getIntent().getStringExtra(ID_EXTRA);

		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.refund_return_goods_details);

		logisticsCompanyEditText = (EditText) findViewById(R.id.logistics_company_text_editText);
		expressNoTextView = (TextView) findViewById(R.id.express_no_textView);
		refundTypeTextView = (TextView) findViewById(R.id.refund_or_return_textview);
		returnCountTextView = (TextView) findViewById(R.id.return_goods_count_textview);
		createTimeTextView = (TextView) findViewById(R.id.refund_or_return_create_time_textview);
		refundMoneyTextView = (TextView) findViewById(R.id.refund_money_textview);
		refundReasonTextView = (TextView) findViewById(R.id.refund_reason_textview);
		refundReasonTitleTextView = (TextView) findViewById(R.id.refund_reason_title_textview);// 原因/ title
		refundInstructionTextView = (TextView) findViewById(R.id.refund_instruction_textview);
		refundInstructionTitleTextView = (TextView) findViewById(R.id.refund_instruction_title_textview);// 说明/ title

		pictureLayout = findViewById(R.id.return_goods_pictrue_layout);// 照片
		photoGridView = (GridView) findViewById(R.id.upload_photo_gridview);
		photoGridView.setOnItemClickListener(new PhotoItemClickListener(this));
		
		// 回寄信息
		receiverTextView = (TextView) findViewById(R.id.recever_user_textview);
		addressTextView = (TextView) findViewById(R.id.recever_address_textview);
		mobileTextView = (TextView) findViewById(R.id.recever_recMobile_textview);
		postCodeTextView = (TextView) findViewById(R.id.recever_postCode_textview);
		telephoneTextView = (TextView) findViewById(R.id.recever_recTele_textview);
		refuseReasonTextView = (ExpandableTextView) findViewById(R.id.refuse_refund_return_reason_textview);
		// 事件处理
		findViewById(R.id.top_head_right_textView).setOnClickListener(this);
		initTitleBar();
		// Runs last, so that the view fields and the title bar exist before the response is shown.
		loadRefundDetails(refundId);
	}

	/**
	 * Binds the timer views here rather than in onCreate, since only the approved-return path
	 * shows them. updateCountDown writes to them, so they must be bound before its first call.
	 */
	private void startCountDown(long leftTime) {
		timerDayTextView = (TextView) findViewById(R.id.timer_day_textview);
		timerDayTipsTextView = (TextView) findViewById(R.id.timer_day_tips_textview);
		timerHourTextView = (TextView) findViewById(R.id.timer_hour_textview);
		timerHourTipsTextView = (TextView) findViewById(R.id.timer_hour_tips_textview);
		timerMinutesTextView = (TextView) findViewById(R.id.timer_minutes_textview);
		timerMinutesTipsTextView = (TextView) findViewById(R.id.timer_minutes_tips_textview);
		timerSecondsTextView = (TextView) findViewById(R.id.timer_seconds_textview);
		timerSecondsTipsTextView = (TextView) findViewById(R.id.timer_seconds_tips_textview);

		// Fills the display right away, before the timer delivers its first tick.
		updateCountDown(leftTime);

		// leftTime is in milliseconds, and the 1000 ms interval gives one display update per
		// second.
		countDownTimer = new RefundCountDownTimer(leftTime, 1000);
		countDownTimer.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is null unless the approved-return path ran. Cancelling it stops ticks from
		// reaching views of a destroyed activity.
		if(countDownTimer != null)
		countDownTimer.cancel();
	}

	class RefundCountDownTimer extends CountDownTimer {

		public RefundCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			updateCountDown(millisUntilFinished);
		}

		@Override
		public void onFinish() {
			// Forces a 0 display, because the last onTick can fire with time still left. It then
			// cancels the request using the id from the intent extra.
			updateCountDown(0);
			cancelRefund(refundId);

		}
	}

	/**
	 * Splits milliseconds into whole days plus the remainder hours, minutes and seconds. For
	 * example, 90061000 ms gives 90061 s and 1501 min, which shows 1 day, 25 % 24 = 1 hour, 1501 %
	 * 60 = 1 minute and 90061 % 60 = 1 second. Only the number views change; the tips views keep
	 * their layout text.
	 */
	private void updateCountDown(long leftTime) {
		long seconds = leftTime / 1000;
		long minutes = (leftTime / (1000 * 60));

		long days = (leftTime / (1000 * 60 * 60 * 24));
		long remainsHours = (leftTime / (1000 * 60 * 60)) % 24;

		long remainMinutes = minutes % 60;
		long remainSeconds = seconds % 60;

		timerDayTextView.setText(String.valueOf(days));
		timerHourTextView.setText(String.valueOf(remainsHours));
		timerMinutesTextView.setText(String.valueOf(remainMinutes));
		timerSecondsTextView.setText(String.valueOf(remainSeconds));

	}

	/**
	 * A null response leaves the screen untouched. In return mode the response is cast to
	 * ReturnGoodsResponse.RefundAndReturn, so it must be of that type.
	 */
	void showRefundDetails(RefundDetailsResponse data) {
		if (data != null) {
			if (refundType == 0) {
				int refundStatus = data.getStatus();
				imageUrls = collectImages((ReturnGoodsResponse.RefundAndReturn) data);

				photoGridView.setAdapter(new ImageGridAdapter(imageUrls, this,false));
				
				// Read from the refundDetails field rather than from data.
				timeLeft = refundDetails.getTimeLeft();

				// Status 101 is the only return state that shows the logistics form, the submit
				// button and the countdown. Every other status hides them and shows a status line
				// and icon instead.
				if (refundStatus != 101) {
					findViewById(R.id.loggistics_conpanmy_layout_1).setVisibility(View.GONE);
					findViewById(R.id.top_head_right_textView).setVisibility(View.GONE);
					findViewById(R.id.logistics_status_layout).setVisibility(View.VISIBLE);
					refuseReasonTextView.setVisibility(View.GONE);

					ImageView hasIcomimageImageView = (ImageView) findViewById(R.id.logistics_tips_icon_imageview);
					TextView statusTextView = (TextView) findViewById(R.id.refund_return_type_textview);
					if (data.getStatus() == 100) {
						statusTextView.setText("退货申请已提交\n" + "等待商家同意");
						hasIcomimageImageView.setImageResource(R.drawable.refund_state_icon_1);
					} else if (data.getStatus() == 101) {
						statusTextView
								.setText("状态：同意退货");
						hasIcomimageImageView.setImageResource(R.drawable.refund_state_icon_1);
						showReceiverInfo(refundDetails);
					} else if (data.getStatus() == 103) {
						statusTextView.setText("退货成功");
						hasIcomimageImageView.setImageResource(R.drawable.happy_emotion);
						showReceiverInfo(refundDetails);
					} else if (data.getStatus() == 102) {
						statusTextView.setText("退货申请已提交\n" + "等待商家确认收货");
						hasIcomimageImageView.setImageResource(R.drawable.refund_state_icon_1);
						showReceiverInfo(refundDetails);
					} else if (data.getStatus() == 104) {
						statusTextView.setText("商家拒绝退货\n"+"私下打电话去问问原因吧！");
						hasIcomimageImageView.setImageResource(R.drawable.sad_emotion);
						// The refusal row appears only when the server sends a reason. Otherwise
						// it stays hidden, as set above.
						if(refundDetails.getRefuseReason() != null){
							refuseReasonTextView.setVisibility(View.VISIBLE);
							refuseReasonTextView.setText("拒绝理由："+refundDetails.getRefuseReason());
						}
					} else if (data.getStatus() == 105) {
						statusTextView.setText("状态：用户取消退货");
						hasIcomimageImageView.setImageResource(R.drawable.refund_state_icon_1);
						showReceiverInfo(refundDetails);
					}
					
				}else{
					showReceiverInfo(refundDetails);
					findViewById(R.id.loggistics_conpanmy_layout_1).setVisibility(View.VISIBLE);
					TextView submitLogistics = (TextView) findViewById(R.id.top_head_right_textView);
					submitLogistics.setVisibility(View.VISIBLE);
					submitLogistics.setText("提交");
					submitLogistics.setTextColor(getResources().getColor(R.color.red_mei));
					// Starts the deadline timer with the server-provided remaining time.
					startCountDown(timeLeft);
				}
				refundTypeTextView.setText("退款类型：退货并退款");
				createTimeTextView.setText("退货申请：" + data.getCreatedTimeString());
				returnCountTextView.setVisibility(View.VISIBLE);
				returnCountTextView.setText("退货数量：" + data.getCount());
			} else {
			
				// Refund-only statuses use their own meanings: 100 submitted, 101 completed, 102
				// refused. Any other value leaves the status text as the layout has it. Photos do
				// not apply here, so their section is hidden.
				int refundStatus = data.getStatus();
				findViewById(R.id.logistics_status_layout).setVisibility(
							View.VISIBLE);
					ImageView hasIcomimageImageView = (ImageView) findViewById(R.id.logistics_tips_icon_imageview);
					TextView statusTextView = (TextView) findViewById(R.id.refund_return_type_textview);
					if (data.getStatus() == 100) {
						statusTextView.setText("状态：退款已提交申请");
						hasIcomimageImageView
								.setImageResource(R.drawable.refund_state_icon_1);
					} else if (data.getStatus() == 101) {
						statusTextView.setText("状态：退款完成");
						hasIcomimageImageView
								.setImageResource(R.drawable.happy_emotion);
					} else if (data.getStatus() == 102) {
						statusTextView.setText("状态：拒绝退款");
						hasIcomimageImageView
								.setImageResource(R.drawable.sad_emotion);
					}
				pictureLayout.setVisibility(View.GONE);
				refundTypeTextView.setText("退款类型：退款");
				createTimeTextView.setText("退款申请：" + data.getCreatedTimeString());
			}

			refundMoneyTextView.setText("退款金额：￥" + data.getMoneyByYuan());

			// The reason is stored as an index into reasonArrayId. For example, "2" selects the
			// third entry.
			String reasonText = data.getReason();
			try {
				int reason = Integer.parseInt(reasonText);
				reasonText = getResources().getStringArray(reasonArrayId)[reason];
			} catch (NumberFormatException e) {
				e.printStackTrace();
				reasonText = "";
			}

			if (refundType == 0) {// 退货
				refundInstructionTitleTextView.setText("退货说明：");
				refundReasonTitleTextView.setText("退货原因：");
				refundReasonTextView.setText(reasonText);
				refundInstructionTextView.setText(data.getExplain());

			} else {// 退款
				refundInstructionTitleTextView.setText("退款说明：");
				refundReasonTitleTextView.setText("退款原因：");
				refundReasonTextView.setText(reasonText);
				refundInstructionTextView.setText(data.getExplain());

			}
		}

	}

	/**
	 * Makes the return-address block visible and fills it. The landline row is hidden when it has
	 * no value, so an empty label never shows.
	 */
	private void showReceiverInfo(RefundDetailsResponse data) {
		findViewById(R.id.recever_logistcs_info_layout).setVisibility(View.VISIBLE);
		receiverTextView.setText("收 货 人："+data.getReceiver());
		addressTextView.setText("退货地址："+data.getRecAddress());
		mobileTextView.setText("手 机 号："+data.getRecMobile());
		
		postCodeTextView.setText("邮    编："+data.getRecPostcode());
		if(!TextUtils.isEmpty(data.getRecTele())){
			telephoneTextView.setVisibility(View.VISIBLE);
			telephoneTextView.setText("固     话："+data.getRecTele());
		}else{
			telephoneTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the name list once and caches it through logisticsList. Entry 0 of the list is left
	 * out, so the array has size - 1 names and dialog position i maps to list entry i + 1.
	 */
	private void showExpressDialog(){
		if(logisticsList == null){
			logisticsList = CityManager.getInstance().getLogisticsList();
			expressNames = new String[logisticsList.size() - 1];
			for(int i = 1;i < logisticsList.size(); i++){
				expressNames[i-1] = logisticsList.get(i).getExpressName();
			}
		}
		ConfirmDialog dialog = new ConfirmDialog(this,
				LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dialog_height));
		dialog.setSingleChoiceList(expressNames, expressIndex, new ExpressSelectListener(this, dialog));
		dialog.show();
	}
	/**
	 * Gathers up to five image URLs in order and drops null or empty ones, so the grid has no
	 * blank cells.
	 */
	private ArrayList<String> collectImages(ReturnGoodsResponse.RefundAndReturn data) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (data.getImg() != null && !data.getImg().equals("")) {
			imageUrls.add(data.getImg());
		}
		if (data.getImg2Url() != null && !data.getImg2Url().equals("")) {
			imageUrls.add(data.getImg2Url());
		}
		if (data.getImg3Url() != null && !data.getImg3Url().equals("")) {
			imageUrls.add(data.getImg3Url());
		}
		if (data.getImg4Url() != null && !data.getImg4Url().equals("")) {
			imageUrls.add(data.getImg4Url());
		}
		if (data.getImg5Url() != null && !data.getImg5Url().equals("")) {
			imageUrls.add(data.getImg5Url());
		}

		return imageUrls;

	}

	private void initTitleBar() {
		ImageView back_from_return_from_order = (ImageView) findViewById(R.id.top_head_left_imageView);
		back_from_return_from_order.setImageResource(R.drawable.back_button);
		back_from_return_from_order.setVisibility(View.VISIBLE);
		back_from_return_from_order.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.top_head_middle_textView);
		// Title follows refundType: 0 means return details, anything else means refund details.
		if(refundType == 0)
		title.setText("退货详情");
		else 
			title.setText("退款详情");
		title.setVisibility(View.VISIBLE);
	}

	/**
	 * The back arrow closes the screen. The submit button checks that both the tracking number and
	 * the company are non-empty, and shows the same toast for either one missing.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.top_head_left_imageView == v.getId()) {
			finish();
		} else if (R.id.top_head_right_textView == v.getId()) {
			//提交回寄信息
			String expressNo = expressNoTextView.getText().toString();
			String logisticsCompany = logisticsCompanyEditText.getText().toString();
			// getText().toString() does not return null here, so the equals("") test is the check
			// that matters.
			if(expressNo == null || expressNo.equals("")){
				AppUtils.showToast(this, "请输入回寄物流信息");
				return;
			}
			if(TextUtils.isEmpty(logisticsCompany)){
				AppUtils.showToast(this, "请输入回寄物流信息");
				return;
			}
			// Uses the id from the loaded details, not the intent extra, so the details must have
			// loaded before submitting.
			submitLogistics(String.valueOf(refundDetails.getId()), logisticsCompany, expressNo);
		}

	}

	/**
	 * The server method name depends on refundType. The session id comes from the current user
	 * session.
	 */
	void loadRefundDetails(String reundId) {
		Map<String, String> params = new HashMap<String, String>();
		if(refundType == 0)
		params.put("method", "merchant.refund.refundGoodsInfo");
		else
			params.put("method", "merchant.refund.refundInfo");
			
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("refundId", reundId);
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new RefundDetailsCallback(this, RefundDetailsResponse.class));

	}
	
	/**
	 * Sends the chosen company and tracking number for this return. A loading indicator is shown
	 * while the request runs.
	 */
	private void submitLogistics(String refundGoodsId,String express,String expressNo){
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.refund.saveLogistics");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("refundGoodsId", refundGoodsId);
		params.put("express", express);
		params.put("expressNo", expressNo);
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new SaveLogisticsCallback(this, HttpBaseResponse.class));
	}
	
	/**
	 * Shows no loading indicator, because the timer triggers it rather than the user.
	 */
	private void cancelRefund(String refundId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.refund.cancelRefundGoods");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("refundGoodsId", refundId);
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new CancelRefundCallback(this, HttpBaseResponse.class));
	}

}
