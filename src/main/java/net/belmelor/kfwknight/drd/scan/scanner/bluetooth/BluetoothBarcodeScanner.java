/*
 * Reads barcodes from a Bluetooth scanner gun and tracks its connection. Text typed into the field
 * is reported to an OnScannedListener, and connection changes are reported to a
 * BluetoothScannerStateChangedListener. The host calls createScannerView and start, then forwards
 * resume, pause, destroy and permission results. start checks the connected input-device profile
 * first and falls back to bonding with and probing the saved address on a pool thread. Every state
 * change goes through changeStateTo, which is called from both threads.
 */
package net.belmelor.kfwknight.drd.scan.scanner.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import net.belmelor.baselib.BaseLibCommon;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.scan.scanner.BarcodeScanner;
import net.belmelor.kfwknight.drd.scan.scanner.OnScannedListener;
import net.belmelor.okvolley.LogUtil;

/**
 * 藍牙掃碼器
 */
public class BluetoothBarcodeScanner implements BarcodeScanner {

    /**
     * Bundle key for saving and restoring the current state.
     */
    private static final String STATE_KEY = "bundle.bluetooth.scanner.state";

    /**
     * Service record UUID used only by connect when it probes the device over RFCOMM.
     */
    private static final UUID MY_UUID = UUID.fromString("abcd1234-ab12-ab12-ab12-abcdef123456");

    private Activity activity;
    private View bluetoothScannerView;
    private BroadcastReceiver stateReceiver;
    /**
     * Current State code. It is UNSPECIFIED until start or a restore sets it, and apart from that
     * restore it is written only through changeStateTo.
     */
    private int state = State.UNSPECIFIED;
    private OnScannedListener listener;
    private BluetoothScannerStateChangedListener stateChangedListener;
    private BluetoothAdapter bluetooth;
    /**
     * Proxy from getProfileProxy, kept so it can be closed on pause, on destroy or when the
     * service disconnects.
     */
    private BluetoothProfile bluetoothProfile;

    public BluetoothBarcodeScanner(Activity activity, OnScannedListener listener) {
        this.activity = activity;
        this.listener = listener;
        // getDefaultAdapter returns null on a device without Bluetooth; start then reports CLOSED.
        this.bluetooth = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 设置状态改变监听器
     *
     * @param stateChangedListener .
     */
    public void setBluetoothStateChangedListener(BluetoothScannerStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    @Override
    public View createScannerView(Context context, Bundle savedInstanceState) {
        // The view is inflated once. Saved state is restored only at that first creation and
        // written straight into the field, so the listener gets no callback for it.
        if (bluetoothScannerView == null) {
            initScannerView();
            if (savedInstanceState != null) {
                state = savedInstanceState.getInt(STATE_KEY, State.UNSPECIFIED);
            }
        }
        return bluetoothScannerView;
    }

    private EditText etShipId;
    private void initScannerView() {
        bluetoothScannerView = View.inflate(activity, R.layout.sdd_scanner_buletooth_gun, null);
        etShipId = bluetoothScannerView.findViewById(R.id.et_ship_id);
        // Scans arrive as text typed into this field; editorActionListener turns Done or Enter
        // into one scanned barcode.
        etShipId.setOnEditorActionListener(editorActionListener);
        etShipId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    LogUtil.d("获取焦点了");
                }else{
                    LogUtil.d("失去焦点了");
                }
            }
        });
        bluetoothScannerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        bluetoothScannerView.findViewById(R.id.edit_text_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("点击了屏幕.....");
            }
        });
    }

    /**
     * Set only when start reaches the connect path; onResume reconnects only when it is true.
     */
    private boolean started;

    @Override
    public void start() {
        // With no adapter, start reports CLOSED and registers no receiver. Otherwise the receiver
        // is registered before the preference check, so it is in place even when the gun is
        // disabled.
        if (bluetooth == null) {
            changeStateTo(State.CLOSED);
        } else {
            registerStateReceiver();

            if (!isDefaultUseBluetoothScanner()) { // 未开启蓝牙扫码器
                changeStateTo(State.CLOSED);
            } else {

                started = true;

                connectScannerGunWithPermission();
            }
        }
    }

    private void registerStateReceiver() {

        // Repeated start calls register only one receiver; onDestroy unregisters it and clears the
        // field.
        if (stateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            //下面两个是获取蓝牙设备连接状态
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);//广播接收连接状态
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 广播接收蓝牙开关状态
            stateReceiver = new BluetoothStateReceiver();
            activity.registerReceiver(stateReceiver, filter);
        }

    }

    /**
     * Shared by requestPermissions and onRequestPermissionsResult; the two must match for the flow
     * to continue.
     */
    private static final int REQUEST_PERMISSION_CODE_CONNECT = 201;

    @SuppressLint({"MissingPermission", "NewApi", "Override", "Override"})
    /**
     * 这个是默认与android确认认权的
     * */
    private void connectScannerGunWithPermission() {
        // On API 23 and above, a missing permission triggers a request, and the connection check
        // resumes only in onRequestPermissionsResult, which the host must forward. Earlier
        // versions go straight to the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasBluetoothPermission()) {
            requestPermissions(REQUEST_PERMISSION_CODE_CONNECT);
        } else {
            getConnectedDevices();
        }
    }

    private void connectScannerGun() {
        // Runs on the shared thread pool because bonding and socket.connect block. State changes
        // made here reach the listener through changeStateTo's post to the main thread.
        BaseLibCommon.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (bluetooth == null) {
                    changeStateTo(State.DISCONNECTED);
                } else {
                    String scannerAddr = getLastScannerGunBluetoothAddress();
                    // With no saved address there is no device to bond with, so the state becomes
                    // DISCONNECTED.
                    if (Strings.isEmpty(scannerAddr)) {
                        changeStateTo(State.DISCONNECTED); // 连接不上蓝牙设备
                    } else {
                        changeStateTo(State.CONNECTING); // 这里只是模拟的连接状态
                        try {
                            boolean isBluetoothEnable = bluetooth.isEnabled();
                            if (!isBluetoothEnable) {
                                Logger.d("bluetooth is disabled, try open it.");
                                changeStateTo(State.DISCONNECTED);
                            } else {
                                BluetoothDevice device = bluetooth.getRemoteDevice(scannerAddr);
                                // A bonded device is probed at once. Otherwise createBond is
                                // tried, where true means bonding was started, and connect is
                                // attempted right after.
                                if (device.getBondState() == BluetoothDevice.BOND_BONDED) { // 已配对

                                    Logger.d("scanner gun has boned, try connect to it. address = %s", device.getAddress());
                                    connect(device);

                                } else { // 扫描到一个，尝试配对，配对后再连接

                                    Logger.d("scanner gun has not boned yet. address = %s", device.getAddress());
                                    boolean bondResult;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        bondResult = device.createBond();
                                        Logger.d("create bond : " + bondResult);
                                    } else {
                                        // Below KitKat createBond is not public API, so it is
                                        // invoked by reflection; any reflection failure falls into
                                        // the catch below.
                                        Method createBondMethod = device.getClass().getMethod("createBond");
                                        bondResult = (Boolean) createBondMethod.invoke(device);
                                        Logger.d("create bond with reflect : " + bondResult);
                                    }
                                    if (bondResult) {
                                        Logger.d("bonded success ,try connect to it.");
                                        connect(device);

                                    } else {
                                        Logger.e("bonded failed.");
                                        changeStateTo(State.DISCONNECTED);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, such as getRemoteDevice rejecting a malformed saved
                            // address, ends in DISCONNECTED with no retry.
                            e.printStackTrace();
                            // 出现异常，暂不重连
                            changeStateTo(State.DISCONNECTED);
                        }
                    }
                }
            }
        });
    }


    // 蓝牙连接
    @SuppressLint({"MissingPermission", "NewApi"})
    private void getConnectedDevices() {
        if (bluetooth != null) {
            // Checks whether anything is connected on profile INPUT_DEVICE; the local state holds
            // that profile state, not the field of the same name.
            changeStateTo(State.CONNECTING);

            int state = bluetooth.getProfileConnectionState(INPUT_DEVICE);
            Logger.d("inputDevice connection state = %d", state);
            if (state != BluetoothProfile.STATE_CONNECTED) {
                // Not connected: report DISCONNECTED, then try the saved address on a worker
                // thread, which sets CONNECTING again.
                changeStateTo(State.DISCONNECTED);
                connectScannerGun(); // 连接蓝牙
            } else {
                // The proxy arrives later in onServiceConnected.
                bluetooth.getProfileProxy(activity, new BluetoothProfile.ServiceListener() {

                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {

                        if (profile == INPUT_DEVICE && proxy != null) {
                            bluetoothProfile = proxy;
                            List<BluetoothDevice> devices = proxy.getConnectedDevices();
                            if (devices == null || devices.isEmpty()) {
                                changeStateTo(State.DISCONNECTED);
                            } else {
                                BluetoothDevice connectedDevice = null;
                                String lastUseBluetoothAddress = getLastScannerGunBluetoothAddress();

                                // Chooses a device by skipping blank addresses, stopping at the
                                // saved address, or else keeping the last non-blank one. With A,
                                // B, C connected and B saved it picks B; with D saved it picks C.
                                // The chosen address is saved for later fallbacks.
                                for (BluetoothDevice device : devices) {
                                    String connectedAddress = device.getAddress();
                                    Logger.d("connected device :name = %s , address = %s", device.getName(), connectedAddress);

                                    if (Strings.isEmpty(connectedAddress)) {
                                        continue;
                                    }

                                    connectedDevice = device;
                                    if (Strings.equals(lastUseBluetoothAddress, connectedAddress)) {
                                        break;
                                    }
                                }
                                if (connectedDevice != null) {
                                    Logger.i("found connected device : name = %s, address = %s", connectedDevice.getName(),
                                            connectedDevice.getAddress());
                                    saveLastScannerGunBluetoothAddress(connectedDevice.getAddress());
                                    changeStateTo(State.CONNECTED);
                                } else {
                                    Logger.e("found none connected device!");
                                    changeStateTo(State.DISCONNECTED);
                                }
                            }
                        } else {
                            changeStateTo(State.DISCONNECTED);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                        Logger.d("onServiceDisconnected profile = " + profile);
                        if (profile == INPUT_DEVICE) {
                            // Acts only while the proxy is still held; if disconnect already
                            // closed and cleared it, no state change is reported.
                            if (bluetoothProfile != null) {
                                bluetooth.closeProfileProxy(INPUT_DEVICE, bluetoothProfile);
                                bluetoothProfile = null;
                                changeStateTo(State.DISCONNECTED);
                            }
                        }
                    }
                }, INPUT_DEVICE);
            }
        }
    }

    /**
     * Probes the device by opening an RFCOMM socket to MY_UUID, connecting, recording isConnected
     * and then closing the socket in every case. No data is read here; only the outcome sets
     * CONNECTED or DISCONNECTED.
     */
    private void connect(BluetoothDevice device) {
        @SuppressLint("MissingPermission")
        //这个就是蓝牙套接字 要开发自己处理蓝牙获取的输入数据 就要从这里面读取数据流InputStream
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(MY_UUID);
            socket.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean connectedSuccess = socket != null && socket.isConnected();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Logger.i("try connect to '%s' result = %b", device.getAddress(), connectedSuccess);
        changeStateTo(connectedSuccess ? State.CONNECTED : State.DISCONNECTED);
    }

    /**
     * Profile id passed to getProfileConnectionState, getProfileProxy and closeProfileProxy.
     */
    private static final int INPUT_DEVICE = 4;

    private void requestPermissions(int requestCode) {
        // Permissions are requested in the order BLUETOOTH then BLUETOOTH_ADMIN, and
        // onRequestPermissionsResult checks grantResults in that same order.
        ActivityCompat.requestPermissions(activity, new String[]
                {
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN
                }, requestCode);
    }

    private boolean hasBluetoothPermission() {
        boolean btPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH)
                == PackageManager.PERMISSION_GRANTED;
        Logger.d("permission bluetooth : " + btPermission);

        boolean btAdminPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN)
                == PackageManager.PERMISSION_GRANTED;
        Logger.d("permission bluetooth admin : " + btAdminPermission);

        // Both permissions are required.
        return btPermission && btAdminPermission;
    }

    /**
     * Synchronized because callers run on the main thread and on the pool thread. The listener is
     * called only on a real change, posted to the main thread with the old and new codes captured;
     * CONNECTING to CONNECTING posts nothing, while CONNECTING to CONNECTED posts (1, 2).
     */
    private synchronized void changeStateTo(final int curState) {

        final int oldState = state;
        if (oldState != curState) {
            this.state = curState;

            if (stateChangedListener != null) {
                BaseLibCommon.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        stateChangedListener.onBluetoothScannerStateChanged(oldState, curState);
                    }
                });
            }
        }
    }

    private boolean paused;

    @Override
    public void onResume() {
        // Reconnects only after a pause that follows a started session; an onResume before any
        // onPause does nothing.
        if (started && paused) {
            paused = false;
            connectScannerGunWithPermission();
        }

        Logger.d("bluetooth scanner on resume ~");
    }

    @Override
    public void onPause() {
        // Only closes the proxy and marks the scanner paused. The receiver stays registered and
        // the state is unchanged, so the listener sees no DISCONNECTED here.
        disconnect();
        Logger.d("bluetooth scanner on pause ~");
    }

    private void disconnect() {
        paused = true;
        if (bluetoothProfile != null) {
            bluetooth.closeProfileProxy(INPUT_DEVICE, bluetoothProfile);
            Logger.d("close profile proxy : " + bluetoothProfile);
            bluetoothProfile = null;
        }
    }

    @Override
    public void onDestroy() {
        // release receiver
        if (stateReceiver != null) {
            // Pairs with the registration in start.
            activity.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (bluetoothProfile != null) {
            bluetooth.closeProfileProxy(INPUT_DEVICE, bluetoothProfile);
            bluetoothProfile = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the state code is saved; createScannerView restores it.
        outState.putInt(STATE_KEY, state);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes the key, so the host handles it normally.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Continues only when both permissions are granted in request order; otherwise nothing
        // happens and the state is left as it was.
        if (requestCode == REQUEST_PERMISSION_CODE_CONNECT && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            getConnectedDevices();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }


    /**
     * Only logs adapter connection and on/off changes; it never changes the scanner state.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Logger.d("BluetoothAdapter connectionState = " + connectionState);
                    if (device != null) {
                        Logger.d("BluetoothAdapter connect device : address = %s, name = %s", device.getAddress(), device.getName());
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    LogUtil.d("蓝牙扫描枪的连接状态是"+state);
                    break;
            }
        }
    }

    /**
     * Defaults to true when the preference was never written, so the gun is enabled unless turned
     * off.
     */
    private boolean isDefaultUseBluetoothScanner() {
        // 一开始默认打开蓝牙扫码器，可配置
        return SharedPrefs.getBoolean("sdd.scanner.bluetooth.gun.enable", true);
    }

    /**
     * Saved by getConnectedDevices after it finds a connected device, and read by both connection
     * paths.
     */
    private String getLastScannerGunBluetoothAddress() {
        return SharedPrefs.getString("sdd.scanner.bluetooth.gun.address");
    }

    private void saveLastScannerGunBluetoothAddress(String address) {
        SharedPrefs.applyString("sdd.scanner.bluetooth.gun.address", address);
    }

    /**
     * Codes passed as old and new values to the state listener and saved in the bundle.
     */
    public interface State {
        int UNSPECIFIED = -1;   //未指定
        int CLOSED = 0;         //关闭
        int CONNECTING = 1;     //连接中
        int CONNECTED = 2;      //已连接
        int DISCONNECTED = 3;   //连接失败
    }

    private EditText.OnEditorActionListener editorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean shouldDo = false;
            LogUtil.d("蓝牙扫描枪扫描到数据了");
            // Fires on the IME Done action or an Enter key event. The text is reported once if
            // non-empty; a repeated call finds the field already cleared and reports nothing.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                shouldDo = true;
                String contents = etShipId.getText().toString();
                Logger.d("scanned barcode length = " + contents.length() + ",content = " + contents);
                if (!Strings.isEmpty(contents)) {
                    if (listener != null) {
                        listener.onScanned(contents);
                    }
                }
                // Clears the field so the next scan starts empty; returning true consumes the
                // action.
                if (etShipId.length() > 0) {
                    TextKeyListener.clear(etShipId.getText());
                }
                etShipId.invalidate();
            }
            return shouldDo;
        }
    };
}
