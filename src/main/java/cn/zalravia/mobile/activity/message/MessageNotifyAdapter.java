/*
 * Binds per-category notification summaries to rows showing an icon, a title, the latest content
 * with its time, and an unread-count badge. getView inflates a single layout and reuses rows
 * through a ViewHolder stored as the view tag, so every field a row shows is reset on each bind.
 * setMessages swaps the list and redraws all rows.
 */
package cn.zalravia.mobile.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.MessagePageListResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class MessageNotifyAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then returns zero and no row is built.
	 */
	private ArrayList<MessagePageListResponse.MessageNotify> messages;
	private Context context;
	private DisplayImageOptions imageOptions;

	public MessageNotifyAdapter(Context context,
			ArrayList<MessagePageListResponse.MessageNotify> messages) {
		super();
		this.context = context;
		this.messages = messages;
		// The rounded displayer takes the user image size dimension as its corner radius, and the
		// chat user icon stands in while loading, on failure and for an empty URL.
		this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(R.drawable.chat_user_icon)
				.showImageOnLoading(R.drawable.chat_user_icon).showImageOnFail(R.drawable.chat_user_icon)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.user_img_w_h))).build();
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// One layout serves every row, so any recycled view already carries a ViewHolder of this
		// class.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_notify_item_layout, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chat_icon_imageView);
			holder.title = (TextView) convertView
					.findViewById(R.id.chat_room_title_textView);
			holder.content = (TextView) convertView
					.findViewById(R.id.chat_room_newly_msg_textView);
			holder.time = (TextView) convertView
					.findViewById(R.id.chat_room_time_textView);
			holder.countView = (TextView) convertView
					.findViewById(R.id.chat_list_news_count_textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessagePageListResponse.MessageNotify messageNotify = (MessagePageListResponse.MessageNotify) getItem(position);
		if (messageNotify != null) {
			holder.title.setText(messageNotify.getTitle());
			int count = messageNotify.getCount();
			// A count of zero or below hides the badge, so a recycled row never keeps an earlier
			// count; for example 7 shows as 7 and 150 as 99+.
			if (count > 0) {
				holder.countView.setVisibility(View.VISIBLE);
				// counts above 99 are capped in the badge
				if (count > 99) {
					holder.countView.setText(String.valueOf(99) + "+");
				} else {
					holder.countView.setText(String.valueOf(count));
				}
			} else {
				holder.countView.setVisibility(View.GONE);
			}

			// Without content, both text and time are cleared and the timestamp is not formatted,
			// so a recycled row shows no stale values.
			if (messageNotify.getContent() != null) {
				holder.content.setText(messageNotify.getContent());
				holder.time.setText(ChatUtils.formatMessageTime(false,
						messageNotify.getTimeStamp()));
			} else {
				holder.content.setText("");
				holder.time.setText("");
			}
			
			// The icon comes from a drawable resource id held by the item.
			holder.icon.setImageResource(messageNotify.getIcon());
		}

		return convertView;
	}

	/**
	 * Replaces the list reference and redraws every visible row.
	 */
	public void setMessages(
			ArrayList<MessagePageListResponse.MessageNotify> messages) {
		this.messages = messages;
		super.notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		TextView time;
		TextView countView;
	}
}
