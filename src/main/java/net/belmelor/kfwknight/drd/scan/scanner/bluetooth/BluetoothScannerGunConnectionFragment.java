/*
 * Lists nearby Bluetooth devices found by discovery. Tapping one opens a printer port through
 * HPRTPrinterHelper on a worker thread, and the host activity finishes once the port reports open.
 * A broadcast receiver, registered in onActivityCreated, drives the screen. When the adapter turns
 * on, discovery restarts. When discovery starts, the shared devices list is cleared, and each
 * device found with an address is appended. ACL connect and disconnect events update the
 * connected-device label. A connection-state change asks the input-device profile proxy for its
 * connected device and saves that device's address. On Marshmallow and later, scanning waits for
 * the BLUETOOTH and BLUETOOTH_ADMIN permissions.
 */
package net.belmelor.kfwknight.drd.scan.scanner.bluetooth;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.sp.SharedPrefs;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.okvolley.LogUtil;

@Route(path = "/samedaydone/bluetoothConnection")
public class BluetoothScannerGunConnectionFragment extends BaseFragment {

    /**
     * Matched in onRequestPermissionsResult to restart scanning after the user grants the
     * permissions.
     */
    private static final int REQUEST_PERMISSION_CODE = 303;
    /**
     * Profile id passed to getProfileConnectionState, getProfileProxy and closeProfileProxy. The
     * service callbacks act only when they report this same id.
     */
    private static final int INPUT_DEVICE = 4;

    private BluetoothAdapter bluetooth;
    /**
     * Holds the proxy from getProfileProxy. A newer proxy replaces it after the old one is closed.
     * onServiceDisconnected and onDestroy close it and set it back to null.
     */
    private BluetoothProfile bluetoothProfile;
    /**
     * Handed to the adapter when the adapter is created. Every change to this list is followed by
     * notifyDataSetChanged so the rows match it.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private BluetoothDeviceAdapter adapter;

    private BluetoothReceiver bluetoothReceiver;
    private TextView tvConnectedDevice;
    /**
     * Created on the first connection attempt and reused after that. It cannot be cancelled by the
     * user, so only the handler dismisses it.
     */
    private ProgressDialog dialog;
    private BluetoothDevice deviceBlueTooth;
    private String address;
    private Thread thread;
    private Message message;
    private HPRTPrinterHelper mHPRTPrinter;
    private boolean isConnected=false;
    private static final UUID MY_UUID =
            UUID.fromString("abcd1234-ab12-ab12-ab12-abcdef123456");
    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_bluetooth_scanner_gun_connection;
    }

    @Override
    protected void onInitView(View rootView) {

        tvConnectedDevice = ((TextView) rootView.findViewById(R.id.tv_connected_device));
        RecyclerView rvBluetoothDevices = ((RecyclerView) rootView.findViewById(R.id.rv_bluetooth_devices));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResUtil.getDrawable(R.drawable.qf_list_divider));
        rvBluetoothDevices.addItemDecoration(divider);
        rvBluetoothDevices.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BluetoothDeviceAdapter(devices, onDeviceClickListener);
        rvBluetoothDevices.setAdapter(adapter);
        // Runs after tvConnectedDevice has been looked up, because initPrinter writes to that
        // label.
        initPrinter();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the receiver is registered and before scanning starts, because
        // startScanWithPermission and the receiver's branches both use this field.
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        registerReceiver();
        startScanWithPermission();
    }


    private void registerReceiver() {
        // The null check keeps repeated calls to a single registration. onDestroy unregisters the
        // receiver and resets this field.
        if (bluetoothReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            bluetoothReceiver = new BluetoothReceiver();
            getActivity().registerReceiver(bluetoothReceiver, intentFilter);
        }
    }

    private void showProgressDialog() {
        if (dialog == null) {


            // Built only once; later calls just show the existing dialog again.
            dialog = new ProgressDialog(getActivity(), getDefaultTheme());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("蓝牙连接中...");
            dialog.setCancelable(false);
            dialog.setProgressStyle(getDefaultTheme());
        }

        dialog.show();

    }

    /**
     * From Lollipop on, the app style is used; older releases get the Holo light theme.
     */
    private static int getDefaultTheme() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                R.style.sdd_progress_dialog : ProgressDialog.THEME_HOLO_LIGHT;
    }

    private void connectDevice(BluetoothDevice device) {
        try {

            address = device.getAddress();
            // Only an address containing a colon starts a port-open attempt. Any other address
            // returns without starting one.
            if (address.contains(":")) {
                // The result screens close the port only when this device disconnects.
                PrefUtil.applyString("sdd.printer.bluetooth.address", address);
                // PortOpen runs on a new thread, and its result code reaches the handler as
                // msg.what. If an exception is thrown, an empty message is sent instead, so the
                // handler still runs.
                thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The port string is the word Bluetooth, then a comma, then the tapped
                            // device's address.
                            int result = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
                            System.out.println("IsOpened:" + HPRTPrinterHelper.IsOpened());
                            message = new Message();
                            message.what = result;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendMessage(new Message());
                        }
                    }
                });
                thread.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This handler is bound to the looper of the thread that builds the fragment. Any message
     * dismisses the dialog; the host activity finishes only when attached and the port is open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
            // The handler never reads the result code in msg.what. IsOpened alone decides whether
            // to leave the screen.
            if (getActivity() != null && HPRTPrinterHelper.IsOpened()) {
                getActivity().finish();
            }
        }
    };

    /**
     * Asks the platform to start pairing. From KitKat on it calls createBond directly; before that
     * it calls it through reflection. Any exception is logged, and the method then returns false.
     */
    private boolean bondDevice(BluetoothDevice device) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = device.createBond();
                Logger.d("create bond : " + result);
            } else {
                Method createBondMethod = device.getClass().getMethod("createBond");
                Boolean returnValue = (Boolean) createBondMethod.invoke(device);
                Logger.d("create bond with reflect : " + returnValue);
                result = returnValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void startScanWithPermission() {
        // On Marshmallow and later, missing permissions trigger a request, and scanning resumes
        // from onRequestPermissionsResult. Otherwise, if the adapter is off it is switched on, and
        // the resulting ACTION_STATE_CHANGED broadcast restarts scanning. If the adapter is
        // already on, discovery starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasBluetoothPermission()) {
                if (bluetooth.getState() != BluetoothAdapter.STATE_ON) {
                    bluetooth.enable();
                } else {
                    startScan();
                }
            } else {
                requestPermissions(REQUEST_PERMISSION_CODE);
            }
        } else {
            if (bluetooth.getState() != BluetoothAdapter.STATE_ON) {
                bluetooth.enable();
            } else {
                startScan();
            }
        }
    }

    private void startScan() {
        if (bluetooth != null) {
            // Results arrive as ACTION_FOUND broadcasts. The ACTION_DISCOVERY_STARTED broadcast
            // empties the list first.
            bluetooth.startDiscovery();
        }
    }

    private void stopDiscovery() {
        if (bluetooth != null && bluetooth.isDiscovering()) {
            bluetooth.cancelDiscovery();
        }
    }

    //获取连接成功的设备
    private void getConnectedDevices() {
        // Sets the label to the no-device text in three cases: the adapter is null, the input
        // profile is not connected, or the proxy lists no usable device. Otherwise the proxy's
        // answer arrives later, in onServiceConnected.
        LogUtil.d("获取连接的设备");
        if (bluetooth == null) {
            tvConnectedDevice.setText("暂无设备");
        } else {
            int connectionState = bluetooth.getProfileConnectionState(INPUT_DEVICE);
            Logger.d("inputDevice connection state = %d", connectionState);
            if (connectionState != BluetoothProfile.STATE_CONNECTED) {
                tvConnectedDevice.setText("暂无设备");
            } else {
                bluetooth.getProfileProxy(getActivity(), new BluetoothProfile.ServiceListener() {

                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        if (profile == INPUT_DEVICE && proxy != null) {
                            // Before keeping a different proxy, the field is cleared and the
                            // previous proxy is closed, so only the newest proxy stays held.
                            if (bluetoothProfile != null && bluetoothProfile != proxy) {
                                BluetoothProfile previous = bluetoothProfile;
                                bluetoothProfile = null;
                                bluetooth.closeProfileProxy(INPUT_DEVICE, previous);
                            }
                            bluetoothProfile = proxy;
                            List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
                            if (connectedDevices == null || connectedDevices.isEmpty()) {
                                tvConnectedDevice.setText("暂无设备");
                                LogUtil.d("暂无设备4");
                                return;
                            }
                            BluetoothDevice connectedDevice = null;
                            // Picks the first device with a non-empty address. For example, if the
                            // first device listed has an empty address and the second has one, the
                            // second is shown and its address saved.
                            for (BluetoothDevice device : connectedDevices) {
                                String connectedDeviceAddress = device.getAddress();
                                Logger.d("connected device :name = %s , address = %s", device.getName(), connectedDeviceAddress);
                                if (!Strings.isEmpty(connectedDeviceAddress)) {
                                    connectedDevice = device;
                                    break;
                                }
                            }
                            if (connectedDevice != null) {
                                Logger.i("found connected device : name = %s, address = %s", connectedDevice.getName(), connectedDevice.getAddress());
                                tvConnectedDevice.setText(connectedDevice.getName());
                                // Saved through SharedPrefs under the scanner-gun key. This is
                                // kept apart from the printer address that connectDevice stores
                                // through PrefUtil.
                                saveLastScannerGunBluetoothAddress(connectedDevice.getAddress());
                            } else {
                                Logger.e("found none connected device!");
                                tvConnectedDevice.setText("暂无设备");
                            }

                        } else {
                            tvConnectedDevice.setText("暂无设备");
                        }
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                        Logger.d("onServiceDisconnected profile = " + profile);
                        // Acts only while a proxy is still held. After onDestroy has closed and
                        // cleared the proxy, a late disconnect does nothing.
                        if (profile == INPUT_DEVICE && bluetoothProfile != null) {
                            bluetooth.closeProfileProxy(INPUT_DEVICE, bluetoothProfile);
                            bluetoothProfile = null;
                            tvConnectedDevice.setText("暂无设备");
                        }
                    }

                }, INPUT_DEVICE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the permission check and the scan every time the fragment resumes, including
        // right after the call in onActivityCreated.
        startScanWithPermission();
    }

    /*
    初始化打印机
     */
    private void initPrinter() {
        // The helper instance is created once, with a fixed model string. IsOpened is called
        // statically, and its answer sets the label. When the port is open, the label shows the
        // device_name saved at the last ACL connection. When it is closed, the label shows the
        // no-device text and the stored name is cleared.
        if (mHPRTPrinter == null) {
            mHPRTPrinter = new HPRTPrinterHelper(getActivity(), "HM-A300");
        }
        //判断打印机是否打开

        if (HPRTPrinterHelper.IsOpened()) {
            LogUtil.d("初始化打印设备");
            String device_name = PrefUtil.getString("device_name", "暂无设备");
            tvConnectedDevice.setText(device_name);
        } else {
            tvConnectedDevice.setText("暂无设备");
            PrefUtil.applyString("device_name", null);
        }

    }

    @Override
    public void onClick(View v) {
    }

    private void clearDevices() {
        // Notifies the adapter only when entries were actually removed; an already empty list is
        // left alone.
        if (!devices.isEmpty()) {
            devices.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("onSaveInstanceState run.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("on destroy run.");
        // Stops discovery, unregisters the receiver and closes the profile proxy, clearing each
        // field that it resets.
        stopDiscovery();
        if (bluetoothReceiver != null) {
            getActivity().unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }

        if (bluetoothProfile != null) {
            bluetooth.closeProfileProxy(INPUT_DEVICE, bluetoothProfile);
            bluetoothProfile = null;
        }
    }

    private BluetoothDeviceAdapter.OnDeviceClickListener onDeviceClickListener = new BluetoothDeviceAdapter.OnDeviceClickListener() {
        @Override
        public void onBluetoothDeviceItemClick(BluetoothDevice device) {
            // Cancels discovery before connecting. The dialog then stays up until the handler
            // receives PortOpen's outcome.
            stopDiscovery();
            showProgressDialog();
            connectDevice(device);
        }
    };

    /******************************************
     * 动态权限申请
     ******************************************/

    private void requestPermissions(int requestCode) {
        // Requests both permissions in this order. onRequestPermissionsResult expects exactly
        // these two permissions at indexes 0 and 1.
        requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning restarts only when both permissions come back granted, in the order they were
        // requested. A denial, a different order or a partial result leaves scanning stopped.
        if (requestCode == REQUEST_PERMISSION_CODE
                && permissions.length == 2
                && grantResults.length == 2
                && Manifest.permission.BLUETOOTH.equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.BLUETOOTH_ADMIN.equals(permissions[1])
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startScanWithPermission();
        }
    }

    //判断是否有蓝牙权限
    private boolean hasBluetoothPermission() {
        boolean isBluetoothGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
        Logger.d("permission bluetooth : " + isBluetoothGranted);

        boolean isBluetoothAdminGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
        Logger.d("permission bluetooth admin : " + isBluetoothAdminGranted);

        // Both permissions must be granted. If either is missing, startScanWithPermission requests
        // both.
        return isBluetoothGranted && isBluetoothAdminGranted;
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    Logger.d("bluetooth state changed.");
                    // Any state other than ON, such as turning on or off, empties the list.
                    // Reaching ON starts a new scan.
                    if (bluetooth != null && bluetooth.getState() == BluetoothAdapter.STATE_ON) {
                        startScanWithPermission();
                    } else {
                        clearDevices();
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    Logger.d("bluetooth connection state changed.");
                    getConnectedDevices();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    Logger.d("discovery bluetooth started.");
                    clearDevices();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Logger.d("discovery bluetooth finished.");
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Shows the connected device's name and stores it under device_name.
                    // initPrinter reads that value back while the port stays open.
                    deviceBlueTooth = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (deviceBlueTooth != null) {
                        tvConnectedDevice.setText(deviceBlueTooth.getName());
                        LogUtil.d("设备名称是"+deviceBlueTooth.getName());
                        PrefUtil.applyString("device_name", deviceBlueTooth.getName());
                        isConnected=true;
                    }

                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    //设备蓝牙连接断开的广播
                    tvConnectedDevice.setText("暂无设备");
                    // Only the label and the flag are reset here. The stored device_name is
                    // cleared by initPrinter when it finds the port closed.
                    isConnected=false;
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        Logger.d("found bluetooth device : %s -- %s", device.getName(), device.getAddress());
                        String deviceAddress = device.getAddress();
                        // Skips devices without an address. Duplicates are not checked, so a
                        // device reported twice in one scan is added twice.
                        if (!Strings.isEmpty(deviceAddress)) {
                            devices.add(device);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存上次连接的蓝牙扫描device的地址
     */
    private void saveLastScannerGunBluetoothAddress(String address) {
        // Each call replaces the previously saved address under the same key.
        SharedPrefs.applyString("sdd.scanner.bluetooth.gun.address", address);
    }
}
