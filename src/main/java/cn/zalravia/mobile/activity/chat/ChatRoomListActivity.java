/*
 * Lists chat sessions, sorted by the application, with a title showing the connection state. The
 * title is set once at creation and then updated through XmppClient callbacks. refreshList, run by
 * the base class on resume and on empty-view taps, rebuilds the adapter data; item taps open
 * ChatActivity and long taps go to ChatListLongClickListener.
 */
package cn.zalravia.mobile.activity.chat;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.XmppClient;
import cn.zalravia.mobile.chat.message.ChatSession;

import java.util.ArrayList;

public class ChatRoomListActivity extends BaseMessageListActivity implements XmppClient.ConnectionStateCallback {

    private ListView roomListView;

    ChatRoomAdapter roomAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (MallApplication.getInstance().getTcpConnection() != null) {
            showTitle(MallApplication.getInstance().getTcpConnection().getStatusText());
        } else {
            showTitle(getString(R.string.chat_list_title_not_connect));
        }
        showBackButton();

        roomListView = (ListView) findViewById(R.id.chat_room_listView);

        roomListView.setOnItemLongClickListener(new ChatListLongClickListener(this));


        ((ViewGroup) roomListView.getParent()).addView(getEmptyView());

        hideStateViews();

        roomListView.setOnItemClickListener(new ChatRoomItemClickListener(this));


        XmppClient client = MallApplication.getInstance().getTcpConnection();

        if (client != null) {
            // Title updates only arrive if a connection exists at creation time; otherwise the
            // not-connected title stays.
            client.setStateCallback(this);
        }

    }



    @Override
    public void refreshList() {

        ArrayList<ChatSession> items = MallApplication.getInstance().getSortedChatSessions();

        // The adapter is created on the first refresh, which runs from the first onResume; later
        // refreshes only swap its items.
        if (roomAdapter == null) {
            roomAdapter = new ChatRoomAdapter(this, items);
            roomListView.setAdapter(roomAdapter);
        } else {

            roomAdapter.setItems(items);
        }
        // A null or empty list shows the empty view, whose tap calls refreshList again.
        if (items == null || items.size() <= 0) {
            roomListView.setEmptyView(getEmptyView());
        }

    }



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_room_list;
    }

    @Override
    public void onConnectionStateChanged(XmppClient.ConnectionState state) {
        if (state == XmppClient.ConnectionState.CONNECTED) {
            showTitle(getString(R.string.chat_list_title_connected));
        } else if (state == XmppClient.ConnectionState.CONNECTING) {
            showTitle(getString(R.string.chat_list_title_connecting));
        } else if (state == XmppClient.ConnectionState.NOCONNECT) {
            showTitle(getString(R.string.chat_list_title_not_connect));
        } else {
            showTitle(getString(R.string.chat_list_title_not_connect));
        }
    }

}
