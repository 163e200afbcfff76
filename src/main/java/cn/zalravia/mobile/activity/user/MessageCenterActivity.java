package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.activity.chat.BaseMessageListActivity;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseMessageListActivity {

    private ListView listView;
    private SummaryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        showTitle("消息中心");
        listView = (ListView) findViewById(R.id.chat_room_listView);
        listView.setOnItemClickListener(new SummaryItemClickListener(this));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void refreshList() {
        if (adapter == null) {
            adapter = new SummaryAdapter(buildSummaryItem(), this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItem(buildSummaryItem());
        }
    }

    private SummaryItem buildSummaryItem() {
        ArrayList<ChatSession> cs = getApp().getSortedChatSessions();
        SummaryItem si = new SummaryItem();
        si.type = 1;
        si.title = "聊天信息";
        if (cs != null && cs.size() > 0) {
            ChatSession ci = cs.get(0);
            if (ci != null) {
                si.unreadCount = ci.getUnreadCount();
                si.imageUrl = ci.getShopName();
                si.timestamp = ci.getLastMessage().getCreateTime();
            }
        }
        return si;
    }

    public static class SummaryItem {
        public int type;
        public String text;
        public int unreadCount;
        public String imageUrl;
        public String title;
        public long timestamp;
    }
}
