/*
 * Base for the chat list screens. In onStart it subscribes two callbacks to the
 * "action_chat_message" bus event, and onDestroy removes them. Each onResume, and each tap on the
 * empty view, calls the subclass's refreshList. The empty view is inflated here and wired to
 * EmptyViewClickListener, which calls back into onEmptyViewClick.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.LayoutInflater;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;

public abstract class BaseMessageListActivity extends BaseLayoutActivity {

    /**
     * Bus callback built with this activity; it is registered in onStart and unregistered in
     * onDestroy.
     */
    DataCallback chatMessageListener = new MessageListRefreshCallback(
            this);

    DataCallback chatStatusListener = new MessageListReloadCallback(
            this);

    @Override
    public View createEmptyView() {
        // Inflated with a null parent, so the subclass must add the view to the hierarchy itself.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.chat_list_empty_data_layout, null);
        view.setOnClickListener(new EmptyViewClickListener(this));
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getInstance().register(chatMessageListener,
                new BusEvent("action_chat_message"));

        EventBus.getInstance().register(chatStatusListener,
                new BusEvent("action_chat_message"));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the list from current data every time the screen returns to the foreground.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance()
                .unregister(chatMessageListener);

        EventBus.getInstance()
                .unregister(chatStatusListener);

    }

    /**
     * Subclasses reload their data and adapter here; both resume and empty-view taps depend on it.
     */
    public abstract void refreshList();

    /**
     * 点击空列表时重新读取
     */
    @Override
    public void onEmptyViewClick() {
        refreshList();
    }


}
