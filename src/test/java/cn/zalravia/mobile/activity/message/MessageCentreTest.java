/*
 * Runs one journey through the notification list. After login, the message icon opens the centre,
 * its notifications entry opens the list, and a long press on a row asks whether to delete it.
 * Cancelling must keep the row and confirming must remove it. The list is then read as all-read
 * and opened again from the centre.
 */
package cn.zalravia.mobile.activity.message;

import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.row;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre from the mine tab against the mall server's stand-in: the notifications, deleting one (a long
 * press) and marking all read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Test
    public void notificationsAreListedOneIsDeletedAndAllAreMarkedRead() throws Exception {
        MainActivity main = startAndLogin("liner", "liner123");
        main.findViewById(R.id.message_imageView).performClick();
        MessageCentreListActivity centre = openNext(main, MessageCentreListActivity.class);
        waitForText(centre, "聊天消息 | 消息通知");
        tap(centre, "消息通知");
        MessageNotifyListActivity notifications = openNext(centre, MessageNotifyListActivity.class);
        assertTrue(waitForText(notifications, "春季大促").contains("春季大促 | 全场满199减30，快来抢购"));

        View shipped = row(notifications, "您的订单O20241201已发货");
        // The row's parent is the list, so its position and id are looked up there and the
        // long-click listener is called directly, as a long press would call it.
        AdapterView<?> list = (AdapterView<?>) shipped.getParent();
        int position = list.getPositionForView(shipped);
        list.getOnItemLongClickListener().onItemLongClick(list, shipped, position, list.getItemIdAtPosition(position));
        // Cancelling the dialog must leave the order notice in the list.
        tap(dialog(notifications.getString(R.string.whether_delete_notify_history)), "取消");
        assertTrue(waitForText(notifications, "春季大促").contains("O20241201"));
        list.getOnItemLongClickListener().onItemLongClick(list, shipped, position, list.getItemIdAtPosition(position));
        tap(dialog(notifications.getString(R.string.whether_delete_notify_history)), "确定");
        toast("删除成功");
        assertFalse(waitForText(notifications, "春季大促").contains("O20241201"));
        tapText(notifications, notifications.getString(R.string.message_notify_read_all));

        tap(centre, "消息通知");
        // Reopening the list fetches it again. The deleted order notice stays gone while another
        // notice is shown.
        assertFalse(waitForText(openNext(centre, MessageNotifyListActivity.class), "您收藏的纯棉T恤降价了").contains("O20241201"));
    }
}
