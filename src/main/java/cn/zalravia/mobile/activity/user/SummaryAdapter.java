/*
 * Adapter for a list of at most one row, built from the single SummaryItem of
 * MessageCenterActivity. getCount is 0 while the item is null and 1 otherwise, and getItem returns
 * that item for any position. setItem swaps the item and notifies the list so it redraws. getView
 * fills the title, text, time, unread badge and icon from the current item.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息中心的摘要: 一条聊天信息摘要
 */
class SummaryAdapter extends BaseAdapter {

    /**
     * A null item means an empty list.
     */
    private MessageCenterActivity.SummaryItem item;

    private final Context context;

    SummaryAdapter(MessageCenterActivity.SummaryItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    void setItem(MessageCenterActivity.SummaryItem item) {
        this.item = item;
        // Without this notification the list would keep showing the old row or row count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return item != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is ignored because there is only ever one row.
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0, since there is at most one.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_notify_item_layout, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.chat_icon_imageView);
        TextView title = (TextView) convertView.findViewById(R.id.chat_room_title_textView);
        TextView content = (TextView) convertView.findViewById(R.id.chat_room_newly_msg_textView);
        TextView time = (TextView) convertView.findViewById(R.id.chat_room_time_textView);
        TextView count = (TextView) convertView.findViewById(R.id.chat_list_news_count_textView);

        title.setText(item.title);
        content.setText(item.text);
        // A timestamp of 0 or less shows an empty time, and anything else is formatted by
        // ChatUtils.
        time.setText(item.timestamp > 0 ? ChatUtils.formatMessageTime(false, item.timestamp) : "");
        if (item.unreadCount > 0) {
            count.setVisibility(View.VISIBLE);
            // The badge is capped, so 5 shows "5" and 120 shows "99+".
            count.setText(item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
        } else {
            count.setVisibility(View.GONE);
        }
        // ImageLoader fills the icon from the item's URL.
        ImageLoader.getInstance().displayImage(item.imageUrl, icon);
        return convertView;
    }
}
