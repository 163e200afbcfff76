/*
 * Adapter that renders refund or return records as rows of the refund/return list screen. Each row
 * shows the goods image loaded through Universal Image Loader, the name, unit price, spec, count,
 * refund amount and a status label whose wording depends on the refundMode fixed at construction.
 * Rows are recycled with a view holder kept in the view tag, and updateRefunds swaps the backing
 * list and triggers a redraw.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ReturnGoodsResponse.RefundAndReturn;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RefundListAdapter extends BaseAdapter {

	private RefundOrReturnGoodsListActivity activity;
	private ArrayList<RefundAndReturn> refunds;
	private LayoutInflater inflater;
	/**
	 * True selects refund status labels, false return status labels; it is set only in the
	 * constructor.
	 */
	private boolean refundMode;
	private DisplayImageOptions displayOptions;

	public RefundListAdapter(RefundOrReturnGoodsListActivity activity, ArrayList<RefundAndReturn> refunds, boolean refundMode) {
		this.refunds = refunds;
		this.refundMode = refundMode;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// Shared image options: memory and disk caching, RGB_565 to use less bitmap memory than
		// ARGB_8888, and the same placeholder for loading, empty URI and failure.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
				showImageOnLoading(R.drawable.default_img_big).showImageForEmptyUri(R.drawable.default_img_big).showImageOnFail(R.drawable.default_img_big).build();
	}

	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return refunds != null ? refunds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return refunds != null ? refunds.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefundListViewHolder holder;
		// A new row is inflated and its child views looked up once; a recycled row reuses the
		// holder from its tag.
		if(convertView == null) {
			// Inflating with a null parent means the item root's layout params are not resolved
			// against the ListView.
			convertView = inflater.inflate(R.layout.refund_return_order_list_item_layout, null);
			holder = new RefundListViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.goods_img_imageView);
			holder.titleView = (TextView) convertView.findViewById(R.id.goods_title_textView);
			holder.specView = (TextView) convertView.findViewById(R.id.goods_specifications_textView);
			holder.countView = (TextView) convertView.findViewById(R.id.goods_count_textview);
			holder.priceView = (TextView) convertView.findViewById(R.id.goods_price_textview);
			holder.statusView = (TextView) convertView.findViewById(R.id.refund_return_status_textview);
			holder.refundPriceView = (TextView) convertView.findViewById(R.id.refund_price_textview);
			holder.tradePriceView = (TextView) convertView.findViewById(R.id.trade_price_textview);
			holder.detailsLayout = convertView.findViewById(R.id.details_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (RefundListViewHolder) convertView.getTag();
		}
		
		// getItem returns null only when the list is null, and then getCount is 0, so rows are not
		// requested.
		RefundAndReturn refund = (RefundAndReturn) getItem(position);

        // The URL is the configured base plus the record's image path plus a size suffix, e.g.
        // base + "a/b.jpg" + "_150x150".
        String path = AppConfig.IMAGE_BASE_URL + refund.getGoodsImg() + "_150x150";
        ImageLoader.getInstance().displayImage(path, holder.imageView, displayOptions);

		holder.titleView.setText(refund.getGoodsName());
		// Unit price goes through formatPriceFloat, while the refund amount is shown as the yuan
		// sign plus getMoneyByYuan as returned.
		holder.priceView.setText(AppUtils.formatPriceFloat(refund.getUnitPrice()));
		holder.specView.setText(refund.getGoodsSpecShow());
		holder.refundPriceView.setText("￥" + refund.getMoneyByYuan());
		// The record is kept on the details layout's tag for code that reads it from that view.
		holder.detailsLayout.setTag(refund);
		
		// The gap line is hidden on the last row and explicitly shown on the others, because a
		// recycled view may still carry the hidden state from an earlier last row.
		if(position == getCount()-1) {
			convertView.findViewById(R.id.gap_line_layout).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.gap_line_layout).setVisibility(View.VISIBLE);
		}
		String statusText;
		// 显示退款申请流程
		if(refundMode) {
			// Count is shown with an x prefix, e.g. x2; for refunds, 101 and 102 have their own
			// label, while 100 and any unknown status share one label.
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText("x"+refund.getCount());
			if(refund.getStatus() == 100) {
				statusText = "退款已申请";
			} else if(refund.getStatus() == 101) {
				statusText = "退款完成";
			} else if(refund.getStatus() == 102) {
				statusText = "拒绝退款";
			} else {
				statusText = "退款已申请";
			}
			holder.statusView.setText(statusText);
		} else {
			// 显示退货流程
			holder.countView.setVisibility(View.VISIBLE);
			// Return labels cover statuses 100 through 105; any other status sets an empty label,
			// which also clears text left by a recycled row.
			holder.countView.setText("x" + refund.getCount());
			if(refund.getStatus() == 100) {
				statusText = "退货已提交申请";
			} else if(refund.getStatus() == 101) {
				statusText = "同意退货";
			} else if(refund.getStatus() == 103) {
				statusText = "退货完成";
			} else if(refund.getStatus() == 104) {
				statusText = "拒绝退货";
			} else if(refund.getStatus() == 105) {
				statusText = "用户取消退货";
			} else if(refund.getStatus() == 102) {
				statusText = "等待商家确认收货";
			} else {
				statusText = "";
			}
			holder.statusView.setText(statusText);
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the list reference without copying, so later changes to that list appear on the
	 * next redraw.
	 */
	public void updateRefunds(ArrayList<RefundAndReturn> refunds) {
		this.refunds = refunds;
		super.notifyDataSetChanged();
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class RefundListViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView specView;
		TextView priceView;
		TextView countView;
		TextView statusView;
		View detailsLayout;
		TextView tradePriceView;
		TextView refundPriceView;
	}

}
