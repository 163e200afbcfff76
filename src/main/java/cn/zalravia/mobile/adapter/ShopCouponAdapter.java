/*
 * Shows a shop's coupons as coloured tiles, each with an amount and a description, separated by
 * dashed lines. Tile width is chosen from the coupon count when a row is first inflated. Each bind
 * then sets the separator, the colour from the coupon's status and the text from its attributes.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ShopCouponResponse;
import cn.zalravia.mobile.util.ScreenUtils;

import java.util.List;

/***
 * 商铺优惠券列表适配类
 * @File: ShopCouponAdapter.java
 * @Package cn.zalravia.mobile.adapter
 */
public class ShopCouponAdapter extends BaseAdapter {

	private Context context;
	private List<ShopCouponResponse.ShopCoupon> coupons;

	public ShopCouponAdapter(Context context, List<ShopCouponResponse.ShopCoupon> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCouponViewHolder holder;
		if (convertView == null) {
			holder = new ShopCouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_coupons_list_layout, null);
			holder.priceView = (TextView) convertView.findViewById(R.id.shop_coupons_price);
			holder.descView = (TextView) convertView.findViewById(R.id.shop_coupons_desc);
			holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.layout_line);
			holder.dashedLine = (ImageView) convertView.findViewById(R.id.xuxian_shop);
			// Width depends on the count at inflation time. One coupon takes the full usable
			// width, two take half each, and three or more take a third each. For example, a 1080
			// px screen minus 40 px padding gives 1040, so three coupons get 346 px each. Recycled
			// rows keep the width they were created with, even if the count later changes.
			if (getCount() == 1) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getAvailableWidth(),
				        RelativeLayout.LayoutParams.MATCH_PARENT);
				holder.lineLayout.setLayoutParams(layoutParams);
			} else if (getCount() == 2) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getAvailableWidth() / 2,
				        RelativeLayout.LayoutParams.MATCH_PARENT);
				holder.lineLayout.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getAvailableWidth() / 3,
				        RelativeLayout.LayoutParams.MATCH_PARENT);
				holder.lineLayout.setLayoutParams(layoutParams);
			}
			convertView.setTag(holder);
		} else {
			holder = (ShopCouponViewHolder) convertView.getTag();
		}

		// The dashed line is hidden on the first tile and shown on every later one.
		if (position == 0) {
			holder.dashedLine.setVisibility(View.GONE);
		} else {
			holder.dashedLine.setVisibility(View.VISIBLE);
		}
		
		// Status 1 paints the tile gray; any other status paints it red.
		if(coupons.get(position).getStatus() == 1) {
			holder.lineLayout.setBackgroundColor(context.getResources().getColor(R.color.gray));
		} else {
			holder.lineLayout.setBackgroundColor(context.getResources().getColor(R.color.red));
		}

		holder.priceView.setText(coupons.get(position).getCouponAmount());
		// Attribute 0 shows a cash-coupon label, and 1 shows a spend-threshold label built from
		// the meet amount and the coupon amount. Other values set no text, so a recycled row keeps
		// its earlier description.
		switch (coupons.get(position).getCouponAttr()) {
		case 0:
			holder.descView.setText("现金券");
			break;
		case 1:
			holder.descView.setText("满" + coupons.get(position).getCouponMeetAmount() + "减"
			        + coupons.get(position).getCouponAmount());
			break;
		}
		return convertView;
	}

	/***
	 * 获取指定可用内容宽度
	 */
	private int getAvailableWidth() {
		// Gives the screen width less the search padding dimension, in pixels.
		return ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.search_pad);
	}

	class ShopCouponViewHolder {
		LinearLayout lineLayout;
		TextView priceView;
		TextView descView;
		ImageView dashedLine;
	}
}
