/*
 * Binds notification-center messages to list rows using two row layouts: type 1 messages get a
 * large sales card with a full-width image, and every other type gets a plain notice row that may
 * show a goods image. The constructor works out the content width and the scaled sales-image
 * height once, so getView only copies them into layout params. getItemViewType and
 * getViewTypeCount keep recycled rows within one layout, which lets getView trust the ViewHolder
 * stored on a convertView. The activity edits or replaces the list and calls setMessages to
 * refresh.
 */
package cn.zalravia.mobile.activity.message;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.MessageCenterVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero, so no row is built and getView is never reached.
	 */
	private ArrayList<MessageCenterVO> messages;
	private MessageNotifyListActivity activity;
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions salesImageOptions;
	private int contentWidth;
	private int salesImageHeight;
	/**
	 * Must equal the number of distinct values getItemViewType returns (TYPE_NORMAL and
	 * TYPE_SALES), because the ListView keeps one recycle pool per type.
	 */
	private final int VIEW_TYPE_COUNT = 2;

	private final int TYPE_NORMAL = 0;
	private final int TYPE_SALES = 1;

	public MessageListAdapter(ArrayList<MessageCenterVO> messages,
			MessageNotifyListActivity activity) {
		super();
		this.messages = messages;
		this.activity = activity;
		// Screen width minus the gap on both sides, e.g. 1080 - 2 * 30 = 1020 px.
		this.contentWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth()
				- 2
				* activity.getResources().getDimensionPixelSize(
						R.dimen.message_notify_gap);
		// Multiplying before dividing keeps precision in integer math: with a 690 x 300 design
		// size and a 1020 px content width, 1020 * 300 / 690 = 443 px.
		int imageWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.sales_message_notify_image_w);
		// keep the sales image aspect ratio at the full content width
		this.salesImageHeight = this.contentWidth
				* activity.getResources().getDimensionPixelSize(
						R.dimen.sales_message_notify_image_h) / imageWidth;
		
		// Both option sets cache in memory and on disk and show a placeholder while loading, on
		// failure and for an empty URL; only the placeholder image differs between sales and
		// normal rows.
		salesImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).showImageForEmptyUri(R.drawable.sales_default_photo).showImageOnLoading(R.drawable.sales_default_photo).showImageOnFail(R.drawable.sales_default_photo).build();
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).showImageForEmptyUri(R.drawable.default_img_big).showImageOnLoading(R.drawable.default_img_big).showImageOnFail(R.drawable.default_img_big).build();
	}

	@Override
	public int getItemViewType(int position) {
		MessageCenterVO messageCenterVO = messages.get(position);
		// Only type 1 maps to the sales layout; types 2, 3 and any other value share the normal
		// layout.
		return messageCenterVO.getType() == 1 ? TYPE_SALES : TYPE_NORMAL;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages != null ? messages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		// A new row is inflated per type; a recycled convertView comes from the same type's pool,
		// so its tag holder has the fields that this type fills in.
		if (convertView == null) {
			if(type == TYPE_SALES) {
				convertView = LayoutInflater.from(this.activity).inflate(
						R.layout.message_notify_sales_item_layout, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView
						.findViewById(R.id.message_notify_time_textView);
				holder.salesGoodsImage = (ImageView) convertView.findViewById(R.id.sales_goods_image_imageView);
				holder.salesContentView = (TextView) convertView.findViewById(R.id.message_notify_sales_content_textView);
				holder.salesTitleView = (TextView) convertView.findViewById(R.id.message_notify_sales_title_textView);
				holder.contentLayout = convertView
						.findViewById(R.id.message_notify_content_layout);
				convertView.setTag(holder);
			}else{
				convertView = LayoutInflater.from(this.activity).inflate(
						R.layout.push_message_notify_item, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView
						.findViewById(R.id.message_notify_time_textView);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.message_notify_title_textView);
				holder.title2View = (TextView) convertView
						.findViewById(R.id.message_notify_title2_textView);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.message_notify_content_textView);
				holder.goodsImage = (ImageView) convertView
						.findViewById(R.id.goods_image_imageView);
	
				holder.contentLayout = convertView
						.findViewById(R.id.message_notify_content_layout);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageCenterVO messageCenterVO = (MessageCenterVO) getItem(position);
		if (messageCenterVO != null) {
			if (type == TYPE_SALES){
				holder.timeView.setText(ChatUtils.formatMessageTime(true,messageCenterVO.getCreatedTime()));
				holder.salesTitleView.setText(messageCenterVO.getTitle());
				holder.salesContentView.setText(messageCenterVO.getContent());
				
				// The cast requires the sales image's parent in the sales item layout to be a
				// LinearLayout. Width and height are reset on every bind, so each sales image
				// takes the size worked out in the constructor.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.salesGoodsImage.getLayoutParams();
				layoutParams.width = contentWidth;
				layoutParams.height = salesImageHeight;
				holder.salesGoodsImage.setLayoutParams(layoutParams);
				
				ImageLoader.getInstance().displayImage(messageCenterVO.getImageUrl(), holder.salesGoodsImage,salesImageOptions);
			}else{
				holder.timeView.setText(ChatUtils.formatMessageTime(true,messageCenterVO.getCreatedTime()));
				holder.titleView.setText("温馨提示");
				holder.contentView.setText(messageCenterVO.getContent());
				// Hidden first because a recycled row may still show an image from an earlier type
				// 3 message.
				holder.goodsImage.setVisibility(View.GONE);
				// only type 3 messages show a goods image
				if (messageCenterVO.getType() == 2) {
				} else {
					if (messageCenterVO.getType() == 3) {
						holder.goodsImage.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								messageCenterVO.getImageUrl(), holder.goodsImage,
								imageOptions);
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Replaces the backing list, which may be the same object after an in-place change, and
	 * redraws every visible row.
	 */
	public void setMessages(ArrayList<MessageCenterVO> messages) {
		this.messages = messages;
		super.notifyDataSetChanged();
	}

	static class ViewHolder {
		View contentLayout;
		TextView timeView;
		TextView titleView;
		TextView title2View;
		TextView contentView;
		ImageView goodsImage;
		ImageView salesGoodsImage;
		TextView salesTitleView;
		TextView salesContentView;
	}
}
