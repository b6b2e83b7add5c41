/*
 * Result page shown after an order is submitted, displaying the order number and offering
 * Bluetooth printing of it. onCreate reads the number from the intent, binds the views, wires the
 * click handlers and registers a Bluetooth broadcast receiver. onResume creates the printer helper
 * once and refreshes the connection label, icon and print button from the helper's static open
 * state each time the page comes to the front, for example after returning from the connection
 * page. The print button opens PrintActivity only while the port is open, and that page's result
 * code drives the status views. The receiver updates the label and the button on ACL connect and
 * disconnect events.
 */
package net.belmelor.kfwknight.drd.inputorder;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.okvolley.LogUtil;

public class InputOrderResultActivity extends AppCompatActivity {
    /**
     * This key must match the extra put by InputOrderFragment when it starts this page.
     */
    public static final String ORDERNUM = "orderNum";
    /**
     * Request code for PrintActivity, which onActivityResult checks before reading the print
     * outcome.
     */
    public static final int STATUS_PRINT = 200;
    private TextView mTextOrderNum;
    private String orderNum = "";
    private TextView mBtnBack;
    private HPRTPrinterHelper mHPRTPrinter;//打印机
    private TextView btn_print;
    private BluetoothReceiver bluetoothReceiver;
    private ImageView iv_back;
    private TextView tv_bluetooth_connect;
    private ImageView iv_print;
    private ImageView iv_print_status;
    private TextView tv_print_complete;
    private TextView tv_print_repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_input_order_result);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default.
            orderNum = intent.getStringExtra(ORDERNUM);
        }
        initView();
        initListener();
        // Registration happens after initView because the receiver writes to the views bound
        // there.
        registerReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // State is refreshed on resume rather than in onCreate, so a connection made on the
        // connection page shows when the user comes back.
        initPrinter();
    }

    private void initListener() {
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPrintActivity();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The caller's onActivityResult does not check this code, so it finishes its own
                // activity as well.
                setResult(Activity.RESULT_CANCELED, mIntent);
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives the default canceled result for
                // its request code and reacts just as it does to the back button.
                finish();
            }
        });
        tv_bluetooth_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputOrderResultActivity.this, NewPageActivity.class);
                intent.putExtra("intent_back", "打印机连接");
                // These extras are read by NewPageActivity: the back label and the route of the
                // fragment it should show.
                intent.putExtra("fragment.route.path", "/samedaydone/bluetoothConnection");
                startActivity(intent);
            }
        });
    }

    private void initPrinter() {
        // The helper is created only once, but the connection check below runs on every resume.
        if (mHPRTPrinter == null) {
            // 实例化助手类
            mHPRTPrinter = new HPRTPrinterHelper(this, "HM-A300");
        }
        // The open state is a static check on the helper class, not on this instance, so a port
        // opened from another page also counts.
        if (HPRTPrinterHelper.IsOpened()) {
            tv_bluetooth_connect.setText("已连接");
            iv_print.setImageResource(R.drawable.sdd_printer_connected);
            tv_bluetooth_connect.setTextColor(Color.parseColor("#4EB97B"));
            // Printing is enabled only while the port is open, matching the guard in
            // startPrintActivity.
            btn_print.setEnabled(true);
            Toast.makeText(InputOrderResultActivity.this, "打印机已连接", Toast.LENGTH_SHORT).show();
        } else {
            tv_bluetooth_connect.setText("未连接");
            tv_bluetooth_connect.setTextColor(Color.parseColor("#8A8A8A"));
            iv_print.setImageResource(R.drawable.qf_printer_not_connected);
            btn_print.setEnabled(false);
            Toast.makeText(InputOrderResultActivity.this, "打印机未连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void registerReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (bluetoothReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

            bluetoothReceiver = new BluetoothReceiver();
            registerReceiver(bluetoothReceiver, filter);
        }
    }

    private void initView() {
        iv_print_status = (ImageView) findViewById(R.id.iv_print_status);
        tv_print_repeat = (TextView) findViewById(R.id.tv_print_repeat);
        tv_print_complete = (TextView) findViewById(R.id.tv_print_complete);
        iv_print = (ImageView) findViewById(R.id.iv_print);
        tv_bluetooth_connect = (TextView) findViewById(R.id.tv_bluetooth_connect);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_print = (TextView) findViewById(R.id.btn_print);
        mTextOrderNum = (TextView) findViewById(R.id.tv_input_result_number);
        mBtnBack = (TextView) findViewById(R.id.btn_inputorder_back);
        mTextOrderNum.setText(orderNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than 0 and 1 fall through the switch and leave the status views as
        // they were.
        if (requestCode == STATUS_PRINT) {
            // 结果码由打印页返回：0 打印完成，1 打印失败
            switch (resultCode) {
                case 0:
                    iv_print_status.setVisibility(View.VISIBLE);
                    tv_print_complete.setVisibility(View.VISIBLE);
                    tv_print_repeat.setVisibility(View.VISIBLE);
                    iv_print_status.setImageResource(R.drawable.sdd_print_complete);
                    tv_print_complete.setText("打印完成");
                    // Success and failure share the same retry hint and differ only in icon and
                    // status text.
                    tv_print_repeat.setText("如需重新打印，请再次点击“蓝牙打印");
                    break;
                case 1:
                    iv_print_status.setVisibility(View.VISIBLE);
                    tv_print_complete.setVisibility(View.VISIBLE);
                    tv_print_repeat.setVisibility(View.VISIBLE);
                    iv_print_status.setImageResource(R.drawable.sdd_complete_fail);
                    tv_print_complete.setText("打印失败");
                    tv_print_repeat.setText("如需重新打印，请再次点击“蓝牙打印");
                    break;

            }
        }
    }

    /**
     * 打开打印页
     */
    private void startPrintActivity() {
        // The open state is checked again at click time because it may have changed since the
        // button was last enabled.
        if (!HPRTPrinterHelper.IsOpened()) {
            Tips.tipShort("请连接打印机");
        } else {
            Intent intent = new Intent(InputOrderResultActivity.this, PrintActivity.class);
            intent.putExtra("waybail_number", orderNum);
            startActivityForResult(intent, STATUS_PRINT);
        }

    }

    /**
     * Inner receiver so it can update this activity's views directly; most actions are only
     * logged.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.d("蓝牙的状态变化了" + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    Logger.d("bluetooth state changed.");
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    Logger.d("bluetooth connection state changed.");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    Logger.d("discovery bluetooth started.");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Logger.d("discovery bluetooth finished.");
                    break;
                // A found device is only logged; nothing here connects to it.
                case BluetoothDevice.ACTION_FOUND: {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        Logger.d("found bluetooth device : %s -- %s", device.getName(), device.getAddress());
                    }
                }
                break;
                case BluetoothDevice.ACTION_ACL_CONNECTED: {
                    // Any device's ACL connection enables printing, not only the printer's.
                    BluetoothDevice deviceBlueTooth = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (deviceBlueTooth != null) {
                        tv_bluetooth_connect.setText("已连接");
                        btn_print.setEnabled(true);

                    }
                }
                break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                    BluetoothDevice deviceBlueTooth = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only the printer's own disconnect (the device its port was opened on) closes
                    // the printer port; other devices leave it open.
                    if (deviceBlueTooth != null && deviceBlueTooth.getAddress().equals(PrefUtil.getString("sdd.printer.bluetooth.address"))) {
                        // Closing the port makes IsOpened false, so both the next resume and the
                        // print guard treat the printer as disconnected.
                        HPRTPrinterHelper.PortClose();
                        tv_bluetooth_connect.setText("未连接");
                        btn_print.setEnabled(false);
                    }
                }
                break;
                default:
                    break;

            }
        }
    }
}
