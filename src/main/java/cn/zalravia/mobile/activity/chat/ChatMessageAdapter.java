/*
 * Backs the chat list with up to two header rows, goods first and then order, followed by the
 * messages from oldest to newest. The constructor arguments fix which headers exist, so positions
 * below getHeaderCount() are headers and position p otherwise maps to messages[p - headerCount].
 * getView dispatches on the row type. Message rows reuse a ViewHolder and put the bubble on the
 * right when the logged-in IM account equals the message's voice value. Images load through the
 * universal image loader with one shared options object, and the row listeners find their
 * ChatMessage through view tags.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：顶部是带来的商品/订单，其后是消息（自己发出的在右边）
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * BaseAdapter requires type ids from 0 to getViewTypeCount() - 1, so these three values must
     * stay 0, 1 and 2.
     */
    private static final int VIEW_GOODS = 0;

    private static final int VIEW_ORDER = 1;

    private static final int VIEW_MESSAGE = 2;

    final ChatActivity activity;

    final ChatActivity.GoodsParams goodsInfo;

    final ChatActivity.OrderParams orderInfo;

    /**
     * Kept oldest first: history pages are put at the front and new messages at the end.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    private final DisplayImageOptions imageOptions;

    public ChatMessageAdapter(ChatActivity activity, ChatSession session,
                              ChatActivity.GoodsParams goodsInfo, ChatActivity.OrderParams orderInfo) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.orderInfo = orderInfo;
        // One options object, cached in memory and on disk, shows the same placeholder while
        // loading, on failure and for an empty url.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_img_middle)
                .showImageOnLoading(R.drawable.default_img_middle)
                .showImageOnFail(R.drawable.default_img_middle).build();
    }

    /**
     * Adding doesn't refresh the list; callers follow it with notifyDataSetChanged.
     */
    public void addMessage(ChatMessage message) {
        messages.add(message);
    }

    /**
     * 更早的聊天记录放在前面
     */
    public void addHistory(List<ChatMessage> history) {
        // For example, messages [m5, m6] with history [m3, m4] become [m3, m4, m5, m6].
        messages.addAll(0, history);
    }

    /**
     * 所有图片消息的地址，按消息顺序
     */
    public ArrayList<String> getImageUrls() {
        // Image messages keep their url in the text field, so the list holds whatever getText
        // returns, in the same order as the messages.
        ArrayList<String> urls = new ArrayList<String>();
        for (ChatMessage message : messages) {
            if (message.getType() == ChatMessage.TYPE_IMAGE) {
                urls.add(message.getText());
            }
        }
        return urls;
    }

    private int getHeaderCount() {
        // Both headers give 2 and only an order gives 1; this offset runs through getCount,
        // getItem and getItemViewType.
        return (goodsInfo != null ? 1 : 0) + (orderInfo != null ? 1 : 0);
    }

    @Override
    public int getCount() {
        return getHeaderCount() + messages.size();
    }

    @Override
    public Object getItem(int position) {
        int index = position - getHeaderCount();
        // Header positions give null. With two headers, position 2 is messages[0].
        return index >= 0 ? messages.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, or recycled views
        // could be handed to the wrong row type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Goods, when present, always takes position 0.
        if (position == 0 && goodsInfo != null) {
            return VIEW_GOODS;
        }
        // Any other header position is the order row: position 0 without goods, or position 1 with
        // goods.
        if (position < getHeaderCount()) {
            return VIEW_ORDER;
        }
        return VIEW_MESSAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_GOODS:
                return getGoodsView(convertView, parent);
            case VIEW_ORDER:
                return getOrderView(convertView, parent);
            default:
                return getMessageView((ChatMessage) getItem(position), convertView, parent);
        }
    }

    private View getGoodsView(View convertView, ViewGroup parent) {
        View view = convertView;
        // The list only passes back a recycled view of the same type, so a non-null convertView
        // here is already a goods row.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.chat_goods_item_layout, parent, false);
        }
        ((TextView) view.findViewById(R.id.chat_goods_name_textView)).setText(goodsInfo.goodsName);
        ((TextView) view.findViewById(R.id.chat_goods_price_textView)).setText(goodsInfo.goodsPrice);
        // The goods image url is the image base url, then the goods image path, then the suffix
        // "_150x150".
        ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + goodsInfo.goodsImage + "_150x150",
                (ImageView) view.findViewById(R.id.chat_goods_imageView), imageOptions);
        return view;
    }

    private View getOrderView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.chat_order_item_layout, parent, false);
            // The send button listener is attached once, when the row is inflated; a recycled row
            // keeps it.
            view.findViewById(R.id.chat_send_order_button).setOnClickListener(new ChatItemClickListener(this));
        }
        ((TextView) view.findViewById(R.id.chat_order_title_textView)).setText(orderInfo.orderTitle);
        ((GridView) view.findViewById(R.id.chat_order_images_gridView))
                .setAdapter(new ImageGridAdapter(orderInfo.imageUrls, activity));
        return view;
    }

    private View getMessageView(ChatMessage message, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The listeners are created once for each inflated row; they find the current message
        // through the view tags that are set again on every bind below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_message_item_layout, parent, false);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.chat_time_textView);
            holder.leftLayout = convertView.findViewById(R.id.chat_left_layout);
            holder.leftText = (TextView) convertView.findViewById(R.id.chat_left_textView);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.chat_left_imageView);
            holder.rightLayout = convertView.findViewById(R.id.chat_right_layout);
            holder.rightText = (TextView) convertView.findViewById(R.id.chat_right_textView);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.chat_right_imageView);
            holder.sendingView = convertView.findViewById(R.id.chat_sending_progressBar);
            holder.failView = convertView.findViewById(R.id.chat_send_fail_imageView);
            holder.failView.setOnClickListener(new ResendClickListener(this));
            holder.leftText.setOnClickListener(new GoodsLinkClickListener2(this));
            holder.rightText.setOnClickListener(new GoodsLinkClickListener2(this));
            holder.leftImage.setOnClickListener(new ChatImageClickListener(this));
            holder.rightImage.setOnClickListener(new ChatImageClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeView.setText(ChatUtils.formatMessageTime(true, message.getCreateTime()));

        // Without a user session every message shows on the left; otherwise the IM account is
        // compared with message.getVoice().
        boolean outgoing = MallApplication.getInstance().getUserSession() != null
                && MallApplication.getInstance().getUserSession().getImAccount().equals(message.getVoice());
        holder.leftLayout.setVisibility(outgoing ? View.GONE : View.VISIBLE);
        holder.rightLayout.setVisibility(outgoing ? View.VISIBLE : View.GONE);
        // Only the chosen side's text and image views are filled, and the other side's layout is
        // hidden as a whole.
        TextView textView = outgoing ? holder.rightText : holder.leftText;
        ImageView imageView = outgoing ? holder.rightImage : holder.leftImage;

        if (message.getType() == ChatMessage.TYPE_IMAGE) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setTag(message);
            String url = message.getText();
            if (url != null && !url.startsWith("file://")) {
                url = ChatUtils.toFullUrl(ChatUtils.toSmallImageUrl(url));
            }
            ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setTag(message);
            textView.setText(message.getText());
        }

        // The progress and fail marks show only for outgoing messages in the sending or failed
        // state; both are hidden otherwise, which clears marks left on a recycled row.
        holder.sendingView.setVisibility(outgoing && message.getSendState() == ChatMessage.SEND_STATE_SENDING
                ? View.VISIBLE : View.GONE);
        holder.failView.setVisibility(outgoing && message.getSendState() == ChatMessage.SEND_STATE_FAIL
                ? View.VISIBLE : View.GONE);
        // Set on every bind so ResendClickListener acts on this row's message, not the one the row
        // showed before.
        holder.failView.setTag(message);
        return convertView;
    }

    /**
     * Caches the child views of one message row in the row's tag, so a recycled row needs no
     * repeated findViewById.
     */
    static class ViewHolder {
        TextView timeView;
        View leftLayout;
        TextView leftText;
        ImageView leftImage;
        View rightLayout;
        TextView rightText;
        ImageView rightImage;
        View sendingView;
        View failView;
    }
}
