/*
 * Drives the skin detection screens through the UI. Each test logs in, reaches the detection
 * screen from the mine tab, and moves on with taps, bar and openNext, checking what views draw or
 * show. Bluetooth is simulated in a fixed order: enterMagicOnline turns the adapter on and binds a
 * real BluetoothLeService before the screen starts, detectorConnects answers the screen's LE scan
 * and connects the device, and detectorSends then pushes a reading through that device's GATT
 * callback. The helpers at the end read dialog lists, swipes, toasts and painted text.
 */
package cn.zalravia.mobile.activity.magiconline;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.crop.CropImageActivity;
import cn.zalravia.mobile.activity.magiconline.detection.BluetoothLeService;
import cn.zalravia.mobile.activity.magiconline.detection.DetectionActivity;
import cn.zalravia.mobile.activity.magiconline.detection.PersonalDataActivity;
import cn.zalravia.mobile.activity.magiconline.detection.SkinValueDetailsActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.UUID;

/**
 * Magic online (skin detection) and image crop, driven from the mine tab against the mall server's stand-in. The
 * seed's meimei has a month of measurements and is only read; lili saves her data and measures. The skin detector is
 * played through Robolectric's Bluetooth shadows; BluetoothLeService runs for real.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicOnlineTest {

    @Test
    public void magicOnlineShowsTheLastDataAndTheRecommendedGoods() throws Exception {
        // The four progress views are read through drawn(), because their value and rating are
        // painted onto the canvas rather than held by a TextView.
        MagicMainActivity home = bar(enterMagicOnline("meimei", "moli1234"), "膜力在线", MagicMainActivity.class);
        waitForText(home, "美美，您已经3天没有检测皮肤了");
        waitForText(home, "玻尿酸补水面膜");
        assertEquals("32.5 ( 一般 )", drawn(home.findViewById(R.id.prog_01)));
        assertEquals("38.0 ( 一般 )", drawn(home.findViewById(R.id.prog_02)));
        assertEquals("35.0 ( 干燥 )", drawn(home.findViewById(R.id.prog_03)));
        assertEquals("45.0 ( 湿润 )", drawn(home.findViewById(R.id.prog_04)));

        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.moli_main_gv);
        // The grid is swiped up before waiting for 更多面膜, so that entry has been reached before the
        // clicks below.
        swipeUp(grid);
        waitForText(home, "更多面膜");
        // Position 2 is an ordinary goods item, and its click starts a screen whose intent carries
        // the goodsId extra.
        grid.performItemClick(null, 2, 2);
        assertEquals("1401", next(home).getStringExtra("goodsId"));
        // The position equals the adapter's count, one past its last item, and the test expects
        // that click to open MagicGoodsInfoActivity.
        grid.performItemClick(null, home.adapter.getCount(), 0);
        MagicGoodsInfoActivity info = openNext(home, MagicGoodsInfoActivity.class);
        waitForText(info, "补水保湿");
        swipeUp(info.findViewById(R.id.magic_goods_info_lv));
        waitForText(info, "胶原紧致眼膜");
    }

    @Test
    public void moreGoodsByTagPageToTheEnd() throws Exception {
        MagicMoreGoodsActivity more = bar(enterMagicOnline("meimei", "moli1234"), "膜力商品", MagicMoreGoodsActivity.class);
        waitForText(more, "烟酰胺美白面膜");
        // Before any tag is chosen, the list holds other goods than the home grid's first one;
        // after 保湿补水 is chosen, the first tag's goods are gone.
        assertFalse(Journey.screen(more).contains("玻尿酸补水面膜"));

        tapText(more, "保湿补水");
        waitForText(more, "深层保湿精华");
        assertFalse(Journey.screen(more).contains("烟酰胺美白面膜"));
        // Pulling up asks for another page; the tag has no more, so the screen only shows the end
        // toast.
        swipeUp(more.goodsRefreshView);
        waitForToast("已经到最后了啊！");
    }

    @Test
    public void detectionSavesPersonalDataMeasuresAndShowsTheResult() throws Exception {
        DetectionActivity detection = enterMagicOnline("lili", "moli5678");
        tapText(detection, "个人资料");
        PersonalDataActivity personal = openNext(detection, PersonalDataActivity.class);
        // Saving with nothing entered fails on the height first, before any other field is
        // checked.
        tapText(personal, "保存");
        waitForToast("请输入身高");
        type(personal, R.id.personal_height_editText, "162");
        personal.findViewById(R.id.personal_birthday_textView).performClick();
        // The position equals the age asserted on the result screen below, since both are the
        // current year minus 1998.
        pick(Calendar.getInstance().get(Calendar.YEAR) - 1998);
        personal.findViewById(R.id.personal_sex_textView).performClick();
        // Position 1 of the sex dialog is the choice the result screen later shows as 女.
        pick(1);
        tapText(personal, "保存");
        waitForToast("保存成功");
        // A successful save finishes the personal data screen, and control returns to the
        // detection screen, which starts searching for the detector.
        assertTrue(personal.isFinishing());

        // The search text must show before detectorConnects, because that helper needs the scan
        // callback the screen registered.
        waitForText(detection, "正在搜索检测仪…");
        BluetoothDevice detector = detectorConnects();
        waitForText(detection, "检测仪已连接，请将检测仪贴近皮肤");
        // The body part is chosen before the reading arrives; the result screen repeats it as 脸部.
        tapText(detection, "脸部");
        // The reading travels as the bytes of its text and comes back on screen as 36.5%.
        detectorSends(detector, "36.5");
        waitForText(detection, "36.5%");

        tapText(detection, "查看详情");
        ResultMagicActivity result = openNext(detection, ResultMagicActivity.class);
        String shown = waitForText(result, "女");
        assertTrue(shown, shown.contains("脸部 | 性别 | 女 | 年龄 | " + (Calendar.getInstance().get(Calendar.YEAR) - 1998)));
        assertTrue(shown, shown.contains("护肤前"));

        MagicMainActivity home = bar(detection, "膜力在线", MagicMainActivity.class);
        // Waiting for answers lets the home screen's requests finish before the drawn progress is
        // read. prog_02 then shows the new reading and the reminder is gone, so the measurement
        // was stored for this user.
        assertTrue("answered", Journey.waitForAnswers());
        assertEquals("36.5 ( 一般 )", drawn(home.findViewById(R.id.prog_02)));
        assertFalse(Journey.screen(home).contains("没有检测皮肤"));
    }

    @Test
    public void historyByPeriodAndTheDetailsOfADay() throws Exception {
        MagicHistoryDataActivity history = bar(enterMagicOnline("meimei", "moli1234"), "历史记录",
                MagicHistoryDataActivity.class);
        assertTrue("answered", Journey.waitForAnswers());
        // 周 switches to the weekly averages. Each body part row shows its average and its change
        // against the previous week, and a part with no readings shows 暂无数据.
        tapText(history, "周");
        String week = waitForText(history, "+1.5%");
        assertTrue(week, week.contains("手部 | 一般 | 平均值： | 32.5% | 比最近一周 | +1.5%"));
        assertTrue(week, week.contains("脸部 | 一般 | 平均值： | 38.7% | 比最近一周 | 0.00%"));
        assertTrue(week, week.contains("颈部 | 暂无数据"));
        tapText(history, "月");
        waitForText(history, "45.0%");

        // The daily period is chosen before the face row opens the details of a day.
        tapText(history, "日");
        history.findViewById(R.id.moli_face_layout).performClick();
        SkinValueDetailsActivity details = openNext(history, SkinValueDetailsActivity.class);
        // Each pass waits for the details screen's answer, then steps one day back, three days in
        // all, to reach a day with one reading before skincare and one after.
        for (int day = 0; day < 3; day++) {
            assertTrue("answered", Journey.waitForAnswers());
            details.findViewById(R.id.switch_time_pre_imageView).performClick();
        }
        String shown = waitForText(details, "42.0%");
        assertTrue(shown, shown.contains("护肤前 | 42.0% | 1次 | 护肤后 | 38.0% | 1次"));
    }

    @Test
    public void cropPicksAnImageAndCropsIt() throws Exception {
        MainActivity main = startAndLogin("lili", "moli5678");
        // Tab 4 is the mine tab, where the avatar opens the user information screen.
        tab(main, 4);
        main.findViewById(R.id.user_img_imageview).performClick();
        UserInformationActivity info = openNext(main, UserInformationActivity.class);
        info.findViewById(R.id.head_img_button_layout).performClick();
        // Position 1 of the avatar dialog starts the gallery chooser that the second attempt below
        // checks.
        pick(1);
        // A cancelled gallery result must start nothing, so no crop screen is queued.
        shadowOf(info).receiveResult(next(info), Activity.RESULT_CANCELED, null);
        assertNull("leaving the gallery crops nothing", shadowOf(info).peekNextStartedActivity());
        info.findViewById(R.id.head_img_button_layout).performClick();
        pick(1);
        Intent gallery = next(info);
        // The gallery intent is a chooser whose EXTRA_INTENT holds the ACTION_GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers with the 600x400 red PNG that photo() writes, as if picked from the gallery.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        CropImageActivity crop = openNext(info, CropImageActivity.class);
        assertTrue(Journey.screen(crop).contains("移动和缩放"));
        tapText(crop, "确定");
        assertTrue(crop.isFinishing());
        // The crop hands back a file path in the backurl extra. Decoding that file must give a
        // 300x300 square whose centre pixel (150,150) is red, which shows the crop came from the
        // picked photo.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("backurl"));
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        assertTrue("the photo's red", Color.red(cropped.getPixel(150, 150)) > 200);
    }

    @Test
    public void personalDataRefusesAWrongHeightAndAMissingYear() throws Exception {
        DetectionActivity detection = enterMagicOnline("lili", "moli5678");
        tapText(detection, "个人资料");
        PersonalDataActivity personal = openNext(detection, PersonalDataActivity.class);
        // A height of 16 is outside 50 to 250 and is refused with its own message. 160 passes, so
        // the next check, the missing birth year, keeps the screen open.
        type(personal, R.id.personal_height_editText, "16");
        tapText(personal, "保存");
        waitForToast("身高应在50至250厘米之间");
        type(personal, R.id.personal_height_editText, "160");
        tapText(personal, "保存");
        waitForToast("请选择出生年份");
        assertFalse(personal.isFinishing());
    }

    @Test
    public void aGoneSessionSendsTheMeasurementToLogin() throws Exception {
        DetectionActivity detection = enterMagicOnline("lili", "moli5678");
        BluetoothDevice detector = detectorConnects();
        // Waiting for answers lets the connect's requests finish with the real session. Only then
        // is the session id replaced, so the upload of the reading is the request that meets an
        // unknown session and sends the user to login.
        Journey.waitForAnswers();
        MallApplication.getInstance().getUserSession().setSessionId("gone");

        detectorSends(detector, "30.0");
        assertEquals(LoginActivity.class.getName(), next(detection).getComponent().getClassName());
    }

    @Test
    public void withBluetoothOffAndNobodyLoggedInTheDetectionAsksForBoth() throws Exception {
        // Nobody logs in and the adapter is never enabled here, unlike in enterMagicOnline. The
        // detection screen still opens, shows the Bluetooth dialog, and its history button goes to
        // login.
        MainActivity main = Journey.startFromLauncher();
        tab(main, 4);
        tapText(main, "魔力在线");
        DetectionActivity detection = openNext(main, DetectionActivity.class);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Journey.viewWithText(tip, "请先打开手机蓝牙，再连接检测仪") != null);
        tapText(detection, "历史记录");
        assertEquals(LoginActivity.class.getName(), next(detection).getComponent().getClassName());
    }

    /**
     * Logs in and opens the mine tab's 魔力在线 (the detection) on a phone with Bluetooth on, BluetoothLeService bound
     * to it.
     */
    private static DetectionActivity enterMagicOnline(String user, String password) throws Exception {
        // Bluetooth must be on, and the service's binder registered, before the detection screen
        // starts. Robolectric does not run bindService itself, so the binder of a really created
        // service is registered for BluetoothLeService's component, and the screen's bindService
        // receives it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(null));
        MainActivity main = startAndLogin(user, password);
        tab(main, 4);
        tapText(main, "魔力在线");
        return openNext(main, DetectionActivity.class);
    }

    /** Taps the magic online bar's button that opens the screen. */
    private static <T extends Activity> T bar(Activity from, String button, Class<T> screen) throws Exception {
        tapText(from, button);
        return openNext(from, screen);
    }

    /** The skin detector, played through Robolectric's Bluetooth shadows: the scan finds it and it connects. */
    private static BluetoothDevice detectorConnects() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The fixed address gives the device. onLeScan reports it to the single scan callback with
        // RSSI -40 and an empty scan record; Robolectric's getSingleLeScanCallback throws unless
        // exactly one scan is running. simulateGattConnectionChange then reports the connection to
        // the GATT callback.
        BluetoothDevice detector = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(detector, -40, new byte[0]);
        shadowOf(detector).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return detector;
    }

    /** The detector notifies a measurement (its text), handed on as Android's Bluetooth stack does. */
    private static void detectorSends(BluetoothDevice detector, String value) {
        // The first GATT the device handed out is used, which is the one the service opened. The
        // value is set both on a characteristic with a random UUID and passed as the callback's
        // argument, so the reading reaches code that reads either.
        BluetoothGatt gatt = shadowOf(detector).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.setValue(value.getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value.getBytes());
    }

    /** Picks the item of the list the latest dialog shows. */
    private static void pick(int position) {
        // Finds the first ListView inside the latest dialog and clicks the given position, using
        // the position as the id too.
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(null, position, position);
    }

    private static ListView listIn(View view) {
        // Depth-first search. It returns the view itself when that view is a ListView, otherwise
        // the first match among the children in order. A leaf, or a group without one, gives null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger dragging up the view and letting go. */
    private static void swipeUp(View view) {
        // Goes down at (100,300) and makes five moves of 50 px, 10 ms apart, to y 250, 200, 150,
        // 100 and 50. It lets go at y 50 after 60 ms: a 250 px drag upward.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - i * 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** The text a view draws. */
    private static String drawn(View view) {
        // Only drawText(String, float, float, Paint) is recorded, in drawing order; text drawn
        // through the other overloads is not captured. The bitmap is at least 1x1 because
        // createBitmap rejects a size of zero, which a view that was never laid out has.
        final StringBuilder text = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }
        });
        return text.toString();
    }

    private static void waitForToast(final String text) throws InterruptedException {
        // Polls until the latest toast has exactly this text, and fails with "toast " and the text
        // if waitFor gives up. Only the latest toast counts, so one already replaced by another is
        // never seen.
        assertTrue("toast " + text, waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /** A photo in the gallery: 600x400, red. */
    private static File photo() throws Exception {
        // Writes the PNG into the app's cache directory, replacing any earlier photo.png; PNG
        // ignores the quality of 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
