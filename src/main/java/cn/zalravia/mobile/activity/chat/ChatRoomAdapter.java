package cn.zalravia.mobile.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatRoomAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ChatSession> items;
    private DisplayImageOptions imageOptions;

    public ChatRoomAdapter(Context context, ArrayList<ChatSession> items) {
        this.context = context;
        this.items = items;

        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.chat_user_icon)
                .showImageOnLoading(R.drawable.chat_user_icon)
                .showImageOnFail(R.drawable.chat_user_icon)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.user_img_w_h))).build();

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.chat_room_item_layout, null);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.chat_icon_imageView);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.chat_room_title_textView);
            viewHolder.lastMessageView = (TextView) convertView.findViewById(R.id.chat_room_newly_msg_textView);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.chat_room_time_textView);
            viewHolder.unreadCountView = (TextView) convertView.findViewById(R.id.chat_list_news_count_textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChatSession session = (ChatSession)getItem(position);

        if (session != null) {
            viewHolder.titleView.setText(session.getShopName());

            int unreadCount = session.getUnreadCount();

            if (unreadCount > 0) {

                viewHolder.unreadCountView.setVisibility(View.VISIBLE);
                if (unreadCount > 99) {
                    viewHolder.unreadCountView.setText("99+");
                } else {
                    viewHolder.unreadCountView.setText(String.valueOf(unreadCount));
                }
            } else {
                viewHolder.unreadCountView.setVisibility(View.GONE);
            }

            ChatMessage message = session.getLastMessage();
            if (message != null) {

                if (message.getType() == ChatMessage.TYPE_IMAGE) {
                    viewHolder.lastMessageView.setText("[图片]");
                } else if (message.getType() == 2) {
                    viewHolder.lastMessageView.setText("[语音]");
                } else {
                    viewHolder.lastMessageView.setText(message.getText());
                }

                viewHolder.timeView.setText(ChatUtils.formatMessageTime(
                        false, message.getCreateTime()));
            }

            // Absolute logo URLs are used as they are, others are thumbnails on the image server
            String logo = session.getShopLogo();
            if (logo != null && (logo.startsWith("http://") || logo.startsWith("https://"))) {
                ImageLoader.getInstance().displayImage(logo,
                        viewHolder.avatarView, imageOptions);

            } else {
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + logo + "_150x150",
                        viewHolder.avatarView, imageOptions);
            }
        }

        return convertView;
    }

    public void setItems(ArrayList<ChatSession> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView lastMessageView;
        TextView timeView;
        TextView unreadCountView;
    }

}
