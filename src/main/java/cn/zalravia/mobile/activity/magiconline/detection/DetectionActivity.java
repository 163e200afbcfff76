/*
 * Runs a skin measurement. The user picks a body part, and the activity binds a Bluetooth LE
 * service, scans, connects to the first device found, and turns each numeric reading from the
 * service broadcast into an animated result. Readings are uploaded only when a user session
 * exists. The connection, scan callback and GATT receiver share bluetoothService and
 * bluetoothAdapter. Scanning starts only after the service binds and initializes, and broadcasts
 * are received only between onResume and onPause.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.magiconline.view.PathButtonView;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤检测：选择检测部位，连接蓝牙检测仪，收到检测值后保存(已登录时)并显示结果；标题栏右侧进入个人资料
 */
public class DetectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra with the skin type; it is read with default 0 and sent as the skin parameter on
     * upload.
     */
    public static final String EXTRA_SKIN = "extra_skin";

    SkinTestingCircularProgress progressView;
    TextView percentText;
    /** 当前选择的检测部位，tag为部位编号("1"手部 "2"脸部 "3"眼窝 "4"颈部) */
    View partView;
    /**
     * The latest reading is shown with a % sign and uploaded as 100 times its value, rounded.
     */
    float detectedValue;
    int skinType;
    private TextView statusText;
    private TextView resultValueText;
    BluetoothLeService bluetoothService;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a service that was bound.
     */
    private boolean bound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is reached through its local binder; a failed initialize() means no scan
            // is ever started.
            bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
            if (bluetoothService.initialize()) {
                startScan();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes a scan result that arrives later skip the connect call.
            bluetoothService = null;
        }
    };

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The scan stops at the first result from any device, and that device's address is
            // used for the connection.
            bluetoothAdapter.stopLeScan(this);
            if (bluetoothService != null) {
                bluetoothService.connect(device.getAddress());
            }
        }
    };

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                statusText.setText(R.string.detection_connected);
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                statusText.setText(R.string.detection_disconnected);
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                // Readings arrive as text; "35.2" becomes 35.2F. Text that cannot be parsed is
                // logged. A missing extra makes parseFloat throw NullPointerException, which is
                // logged as well.
                String data = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
                try {
                    showDetectedValue(Float.parseFloat(data));
                } catch (NumberFormatException e) {
                    logger.e("detector data: " + data);
                } catch (NullPointerException e) {
                    logger.e("detector sent no data");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_layout);
        skinType = getIntent().getIntExtra(EXTRA_SKIN, 0);

        ImageView back = (ImageView) findViewById(R.id.top_head_left_imageView);
        back.setImageResource(R.drawable.back_button);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_head_middle_textView);
        title.setText(R.string.detection_title);
        title.setVisibility(View.VISIBLE);
        TextView personalData = (TextView) findViewById(R.id.top_head_right_textView);
        personalData.setText(R.string.personal_data_title);
        personalData.setVisibility(View.VISIBLE);
        personalData.setOnClickListener(this);
        ((PathButtonView) findViewById(R.id.detection_path_button)).setCurrentPosition(3);

        progressView = (SkinTestingCircularProgress) findViewById(R.id.detection_progress);
        percentText = (TextView) findViewById(R.id.detection_percent_textView);
        statusText = (TextView) findViewById(R.id.detection_status_textView);
        resultValueText = (TextView) findViewById(R.id.detection_result_value_textView);
        // All four part views share this activity as their click listener, so they reach onClick's
        // final branch.
        int[] partIds = {R.id.detection_part_hand, R.id.detection_part_face, R.id.detection_part_eye, R.id.detection_part_neck};
        for (int id : partIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The hand part is selected by default, so partView is set before any reading can be
        // uploaded.
        selectPart(findViewById(R.id.detection_part_hand));
        findViewById(R.id.detection_result_close).setOnClickListener(new HideResultClickListener(this));
        findViewById(R.id.detection_result_detail).setOnClickListener(new OpenResultClickListener(this));
        findViewById(R.id.detection_result_goods).setOnClickListener(new OpenGoodsDetailClickListener(this));

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or with Bluetooth off, only a tip is shown; the service is not bound
        // and bound stays false.
        if (bluetoothAdapter == null) {
            showTips(getString(R.string.detection_no_bluetooth));
        } else if (!bluetoothAdapter.isEnabled()) {
            showTips(getString(R.string.detection_bluetooth_off));
        } else {
            bound = bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means readings are handled only while the
        // screen is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        registerReceiver(gattReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(gattReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            // This runs whenever an adapter exists, whether or not a scan was ever started.
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        if (bound) {
            unbindService(serviceConnection);
        }
    }

    /**
     * This is reached only from onServiceConnected, and binding happens only when the adapter
     * exists, so bluetoothAdapter is non-null here.
     */
    private void startScan() {
        statusText.setText(R.string.detection_searching);
        bluetoothAdapter.startLeScan(scanCallback);
    }

    private void showTips(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        // The dialog's positive button dismisses it through DismissDialogClickListener.
        dialog.setPositiveButton(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    private void selectPart(View view) {
        // The previous part is cleared first, so only one part view shows as selected.
        if (partView != null) {
            partView.setSelected(false);
        }
        partView = view;
        partView.setSelected(true);
    }

    /**
     * 收到检测值：播放检测动画，结束后显示结果
     */
    final void showDetectedValue(float value) {
        // Stored before the upload because uploadDetectedValue reads detectedValue.
        detectedValue = value;
        uploadDetectedValue();
        // The previous result stays hidden until the new animation ends.
        findViewById(R.id.result_layout).setVisibility(View.GONE);
        // The progress view's rate runs from 0 to 1 over 2000 ms, with each frame passed to
        // ValueAnimatorUpdateListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "rate", 0F, 1F);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimatorUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A reading of 35.2F is shown as "35.2%".
                resultValueText.setText(detectedValue + "%");
                findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * 保存检测值：部位、检测值(百分比的100倍)、护肤前后
     */
    private void uploadDetectedValue() {
        // Without a session nothing is uploaded, but the result is still animated and shown.
        if (getApp().getUserSession() == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "facial.data.upload");
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("userId", getApp().getUserSession().getUserId());
        // The selected part view's tag must be a String, or this cast fails.
        params.put("part", (String) partView.getTag());
        // A reading of 35.27 is sent as "3527"; Math.round on a float gives an int.
        params.put("data", String.valueOf(Math.round(detectedValue * 100)));
        params.put("skin", String.valueOf(skinType));
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new UploadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The personal-data title sends a logged-out user to login. Any
        // other click comes from a part view and selects it.
        if (v.getId() == R.id.top_head_left_imageView) {
            finish();
        } else if (v.getId() == R.id.top_head_right_textView) {
            if (getApp().getUserSession() == null) {
                AppUtils.redirectToLogin(this);
            } else {
                startActivity(new Intent(this, PersonalDataActivity.class));
            }
        } else {
            selectPart(v);
        }
    }
}
