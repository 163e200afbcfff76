/*
 * Receives Bluetooth LE GATT events and relays them to the owning service as broadcast actions. A
 * connection change updates the service's shared connectionState. Once connected, it starts
 * service discovery on the service's bluetoothGatt. Discovery results, reads and notifications
 * then become broadcasts.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class GattCallback extends BluetoothGattCallback {
	
	final BluetoothLeService service;


  GattCallback(BluetoothLeService paramBluetoothLeService) {
    this.service = paramBluetoothLeService;
  }
  
  public void onCharacteristicChanged(BluetoothGatt paramBluetoothGatt, BluetoothGattCharacteristic paramBluetoothGattCharacteristic) {
    Log.i(BluetoothLeService.TAG, "onCharacteristicChanged.");
    // Notifications carry no status, so every change is forwarded together with its
    // characteristic.
    service.broadcastCustomUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", paramBluetoothGattCharacteristic);
  }
  
  public void onCharacteristicRead(BluetoothGatt paramBluetoothGatt, BluetoothGattCharacteristic paramBluetoothGattCharacteristic, int paramInt) {
    Log.i(BluetoothLeService.TAG, "onCharacteristicRead.");
    // Status 0 is GATT_SUCCESS, so a failed read is logged but never broadcast.
    if (paramInt == 0)
      service.broadcastCustomUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", paramBluetoothGattCharacteristic); 
  }
  
  public void onConnectionStateChange(BluetoothGatt paramBluetoothGatt, int paramInt1, int paramInt2) {
    // The values 2 and 0 are BluetoothProfile's connected and disconnected states; intermediate
    // states such as connecting fall through without any effect.
    if (paramInt2 == 2) {
      service.connectionState = 2;
      service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
      Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
      // Discovery is requested only after connecting, and its outcome arrives later in
      // onServicesDiscovered.
      Log.i(BluetoothLeService.TAG, "Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());
    } else {
        if (paramInt2 == 0) {
            service.connectionState = 0;
            Log.i(BluetoothLeService.TAG, "Disconnected from GATT server.");
            service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        } 
    }
    
  }
  
  public void onServicesDiscovered(BluetoothGatt paramBluetoothGatt, int paramInt) {
    Log.i(BluetoothLeService.TAG, "onServicesDiscovered.");
    // Only status 0 (GATT_SUCCESS) is broadcast; any other status is just logged, so listeners
    // never learn of a failed discovery.
    if (paramInt == 0) {
      service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
    } else {
    	Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + paramInt);
        
    }
  }
}
