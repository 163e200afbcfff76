package cn.zalravia.mobile.activity.chat;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.ChatConnection;
import cn.zalravia.mobile.chat.XmppClient;
import cn.zalravia.mobile.chat.message.ChatSession;

import java.util.ArrayList;

public class ChatRoomListActivity extends BaseMessageListActivity implements ChatConnection.ConnectionStateCallback {

    private ListView roomListView;

    ChatRoomAdapter roomAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (MallApplication.getInstance().getTcpConnection() != null) {
            setTitleText(MallApplication.getInstance().getTcpConnection().getStatusText());
        } else {
            setTitleText(getString(R.string.chat_list_title_not_connect));
        }
        initTitleBar();

        roomListView = (ListView) findViewById(R.id.chat_room_listView);

        roomListView.setOnItemLongClickListener(new ChatListLongClickListener(this));


        ((ViewGroup) roomListView.getParent()).addView(getEmptyView());

        setupEmptyView();

        roomListView.setOnItemClickListener(new ChatRoomItemClickListener(this));


        XmppClient client = MallApplication.getInstance().getTcpConnection();

        if (client != null) {
            client.setConnectionStateCallback(this);
        }

    }



    @Override
    public void refreshList() {

        ArrayList<ChatSession> items = MallApplication.getInstance().getSortedItems();

        if (roomAdapter == null) {
            roomAdapter = new ChatRoomAdapter(this, items);
            roomListView.setAdapter(roomAdapter);
        } else {

            roomAdapter.setItems(items);
        }
        if (items == null || items.size() <= 0) {
            roomListView.setEmptyView(getEmptyView());
        }

    }



    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_room_list;
    }

    @Override
    public void onConnectionStateChanged(ChatConnection.ConnectionState state) {
        if (state == ChatConnection.ConnectionState.CONNECTED) {
            setTitleText(getString(R.string.chat_list_title_connected));
        } else if (state == ChatConnection.ConnectionState.CONNECTING) {
            setTitleText(getString(R.string.chat_list_title_connecting));
        } else if (state == ChatConnection.ConnectionState.NOCONNECT) {
            setTitleText(getString(R.string.chat_list_title_not_connect));
        } else {
            setTitleText(getString(R.string.chat_list_title_not_connect));
        }
    }

}
