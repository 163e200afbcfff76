/*
 * Bound service that holds one GATT connection to the skin detector. A client binds, gets the
 * instance through LocalBinder, calls initialize to obtain the adapter, then calls connect with a
 * device address. GATT events go to a GattCallback built with this service. The broadcast helpers
 * turn an action, optionally with a characteristic's value, into a broadcast intent for the
 * detection page. Unbinding closes the connection and resets the state.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * 与皮肤检测仪(蓝牙BLE)的连接服务：连接设备，把连接状态和检测仪发来的数据以广播告诉检测页面
 */
public class BluetoothLeService extends Service {
    static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    /** 检测仪发来的数据(文字) */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /** 0 未连接，1 连接中，2 已连接 */
    int connectionState = 0;
    BluetoothGatt bluetoothGatt;
    private BluetoothAdapter bluetoothAdapter;
    private final IBinder binder = new LocalBinder();

    /**
     * Returned by onBind so in-process clients can call the service directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls this when all clients have unbound, so the GATT connection is released
        // along with them.
        close();
        return super.onUnbind(intent);
    }

    /**
     * 取得蓝牙适配器，手机不支持蓝牙时返回false
     */
    public boolean initialize() {
        // getSystemService can return null; initialize then returns false, and connect refuses to
        // run while the adapter is null.
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
        return bluetoothAdapter != null;
    }

    /**
     * 连接指定地址的检测仪
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // getRemoteDevice checks the address format and throws on an invalid address rather than
        // returning null.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // autoConnect false requests a direct connection. The state is set to 1, connecting, right
        // after the call and before any callback arrives.
        bluetoothGatt = device.connectGatt(this, false, new GattCallback(this));
        connectionState = 1;
        return true;
    }

    /**
     * Only requests a disconnect: bluetoothGatt and connectionState are kept, so close is still
     * needed to release the connection.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Can be called more than once; the null check skips a second close, and the state always goes
     * back to 0.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connectionState = 0;
    }

    final void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    final void broadcastCustomUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // A null or empty value sends the broadcast without EXTRA_DATA. Otherwise the bytes are
        // decoded with the platform default charset and trimmed, so " 45 \n" arrives as "45".
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, new String(data).trim());
        }
        sendBroadcast(intent);
    }
}
