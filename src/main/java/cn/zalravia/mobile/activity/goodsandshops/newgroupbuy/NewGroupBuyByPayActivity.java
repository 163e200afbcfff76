/*
 * Screen listing a group-buy the user launched, for the activity id passed under
 * EXTRA_ACTIVITY_ID. onCreate sets up the title bar and binds the views. It wires the right-hand
 * title text to OpenRulesListener and the invitation text to PayShareClickListener, then posts a
 * mall.group.activityUserDetails request whose response goes to PayDetailCallback.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.TuanUserDetailsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 我发起的
 */
public class NewGroupBuyByPayActivity extends BaseLayoutActivity {

	public static final String EXTRA_ACTIVITY_ID = "extra_activity_id";

	/**
	 * Left package-private so other classes in this package can fill them.
	 */
	ImageView goodsImage;
	TextView titleText, goodsNameText, priceText, originPriceText, endTimeText;

	DisplayImageOptions imageOptions;
	TuanUserDetailsResponse userDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
		showTitle("我发起的团购");
		showBackButton();
		showRightText("活动细则", new OpenRulesListener(this));
		titleText = (TextView) findViewById(R.id.tuan_title_textView);
		goodsNameText = (TextView) findViewById(R.id.tuan_goods_name_textView);
		priceText = (TextView) findViewById(R.id.tuan_price_textView);
		originPriceText = (TextView) findViewById(R.id.tuan_orgin_price_textView);
		// setFlags replaces the paint's existing flags with just these two, so the original price
		// is drawn struck through and anti-aliased.
		originPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		endTimeText = (TextView) findViewById(R.id.end_time_textView);
		goodsImage = (ImageView) findViewById(R.id.tuan_goods_imageView);

		// Images are cached in memory and on disk, and the large default image is shown both for
		// an empty URI and when loading fails.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_img_big)
				.showImageOnFail(R.drawable.default_img_big).build();
		findViewById(R.id.invitation_textView).setOnClickListener(
				new PayShareClickListener(this));

		loadUserDetails(activityId);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_new_group_buy_bypay;
	}

	/**
	 * The loading indicator is shown before the request is posted; the id is sent as-is, even when
	 * the extra was absent.
	 */
	protected void loadUserDetails(String activityId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.group.activityUserDetails");
		params.put("id", activityId);

		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params,
				new PayDetailCallback(this,
						TuanUserDetailsResponse.class));
	}
}
