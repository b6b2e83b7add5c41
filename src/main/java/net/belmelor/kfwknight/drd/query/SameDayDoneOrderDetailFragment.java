/*
 * Shows one waybill's detail and task history and lets the user print its number on a Bluetooth
 * printer. onCreate reads ship_id from the host intent and registers a receiver for Bluetooth ACL
 * connect and disconnect broadcasts, which onDestroy unregisters. onActivityCreated sets the
 * title, wires the back control and requests the detail; on success it fills the header fields and
 * the record list. Each onResume checks whether the printer port is open and updates the status
 * label, icon and print button, and the receiver keeps them in step between resumes. Printing
 * reads the ship id back from the displayed view, opens PrintActivity for a result with request
 * code 200 and reports the outcome in onActivityResult.
 */
package net.belmelor.kfwknight.drd.query;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.SddTaskDetail;
import net.belmelor.kfwknight.drd.inputorder.PrintActivity;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.utils.LogUtil;

/**
 * 当日达运单详情
 */
@Route(path = "/samedaydone/orderDetail")
public class SameDayDoneOrderDetailFragment extends BaseFragment {
    public static final String TITLE = "运单详情";
    private String ship_id;

    private TextView tvShipId;
    private TextView tvGoodsName;
    private TextView tvReceiverAddr;
    private RecyclerView rvTaskRecord;
    private ImageView iv_right_print;
    private TextView tv_back;
    private TextView tv_right_print;
    private TextView tv_print;
    /**
     * Created once in registerReceiver and registered with the host activity, not the fragment, so
     * it must be unregistered through getActivity() as well.
     */
    private BluetoothReceiver bluetoothReceiver;
    /**
     * Created lazily in initPrinter. Connection checks go through the static HPRTPrinterHelper
     * methods, not through this instance.
     */
    private HPRTPrinterHelper mHPRTPrinter;
    private String intentStringExtra;
    private int skip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        ship_id = intent.getStringExtra("ship_id");
        skip = intent.getIntExtra("skip", 0);
        intentStringExtra = intent.getStringExtra("intent");
        // Registered here and unregistered in onDestroy, so it listens for as long as the fragment
        // exists.
        registerReceiver();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_order_detail;
    }

    @Override
    protected void onInitView(View rootView) {
        tvShipId = rootView.findViewById(R.id.tv_ship_id);
        tv_print = rootView.findViewById(R.id.tv_print);
        tv_print.setOnClickListener(this);
        tvReceiverAddr = rootView.findViewById(R.id.tv_receiver_addr);
        tvGoodsName = rootView.findViewById(R.id.tv_goods_name);
        rvTaskRecord = rootView.findViewById(R.id.rv_task_record);
        // The printer status text and icon belong to the host activity's layout, not to rootView,
        // so they are looked up through getActivity().
        tv_right_print = getActivity().findViewById(R.id.tv_right_print);
        iv_right_print = getActivity().findViewById(R.id.iv_right_print);
        // Adds a vertical divider drawable between task record rows.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResUtil.getDrawable(R.drawable.qf_list_divider));
        rvTaskRecord.addItemDecoration(divider);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof NewPageActivity) {
            ((NewPageActivity) getActivity()).setTitleText(TITLE);
            // The back control is also in the activity's title bar. It is only wired when the host
            // is a NewPageActivity and finishes the whole activity.
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        getShipInfo();
    }

    private void getShipInfo() {
        SddApis.getTaskDetail(ship_id, new BaseApiListener<SddTaskDetail>(getActivity()) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<SddTaskDetail>> response, String responseJson) {
                // A null payload leaves every view unchanged, including the empty tvShipId that
                // startPrintActivity checks before printing.
                SddTaskDetail data = response.getData().getData();
                if (data != null) {
                    tvShipId.setText(data.getShip_id());
                    tvReceiverAddr.setText(data.getReceiver_addr());
                    tvGoodsName.setText(data.getGoods_name());
                    // The layout manager and adapter are set only once data arrives, so the record
                    // list stays empty until then.
                    rvTaskRecord.setLayoutManager(new LinearLayoutManager(SameDayDoneOrderDetailFragment.this.getActivity()));
                    rvTaskRecord.setAdapter(new TaskRecordAdapter(data.getTask_record()));
                }
            }

            @Override
            public String getHttpTaskName() {
                return "当日达 - 运单详情";
            }
        });
    }

    private void initPrinter() {
        // Constructed at most once per fragment instance, on the first resume.
        if (mHPRTPrinter == null) {
            mHPRTPrinter = new HPRTPrinterHelper(getActivity(), "HM-A300");
        }

        // Called from every onResume, so after returning from another page the label, icon and
        // print button match the port's current state, and a toast reports it.
        boolean isConnected = HPRTPrinterHelper.IsOpened();
        if (isConnected) {
            tv_right_print.setText("已连接");
            iv_right_print.setImageResource(R.drawable.sdd_printer_connected);
            tv_right_print.setTextColor(Color.parseColor("#4EB97B"));
            tv_print.setEnabled(true);
            Toast.makeText(getActivity(), "打印机已连接", Toast.LENGTH_SHORT).show();

        } else {
            tv_right_print.setText("未连接");
            tv_right_print.setTextColor(Color.parseColor("#8A8A8A"));
            iv_right_print.setImageResource(R.drawable.qf_printer_not_connected);
            tv_print.setEnabled(false);
            Toast.makeText(getActivity(), "打印机未连接", Toast.LENGTH_SHORT).show();

        }
    }


    private void registerReceiver() {
        // The null check keeps a second call from registering a second receiver.
        if (null == bluetoothReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            //Actual device connection, data can be transmitted
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            //Physical connection disconnected
            bluetoothReceiver = new BluetoothReceiver();
            getActivity().registerReceiver(bluetoothReceiver, filter);
        }
    }

    /**
     * Tracks ACL connect and disconnect broadcasts to keep the print button and status label in
     * step. The printer's own disconnect also closes the printer port.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction(); //得到action
            LogUtil.d("蓝牙的状态变化了" + action);
            switch (action) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED://不能正常传送数据
                    BluetoothDevice disconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only the printer's own disconnect closes the port; other devices leave it open.
                    if (disconnected != null && disconnected.getAddress().equals(PrefUtil.getString("sdd.printer.bluetooth.address"))) {
                        HPRTPrinterHelper.PortClose();//关闭端口
                        tv_right_print.setText("未连接");
                        tv_right_print.setTextColor(Color.parseColor("#8A8A8A"));
                        iv_right_print.setImageResource(R.drawable.qf_printer_not_connected);
                        tv_print.setEnabled(false);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothDevice deviceBlueTooth = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // Any connect broadcast that carries a device updates the label and enables
                    // printing. The icon is left as it was.
                    if (deviceBlueTooth != null) {
                        tv_right_print.setText("已连接");
                        tv_right_print.setTextColor(Color.parseColor("#4EB97B"));
                        tv_print.setEnabled(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate and goes through the activity, because that is
        // where the receiver was registered.
        getActivity().unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the print controls reflect the port state
        // after returning from other pages.
        initPrinter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 200 matches the request code used in startPrintActivity.
            case 200:
                // result codes set by PrintActivity
                switch (resultCode) {
                    case 0:
                        Tips.tipShort("打印完成");
                        break;
                    case 1:
                        Tips.tipShort("打印失败");
                        break;
                    // Any other result code shows no tip.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void startPrintActivity() {
        // The port must already be open; this page never opens it itself.
        boolean isConnected = HPRTPrinterHelper.IsOpened();

        if (!isConnected) {
            Tips.tipShort("请连接打印机");
        } else {
            Intent intent = new Intent(getActivity(), PrintActivity.class);
            // Taken from the displayed view, so it stays empty until getShipInfo succeeds with
            // data, and printing is refused until then.
            String order_number = tvShipId.getText().toString();
            if (!TextUtils.isEmpty(order_number)) {
                // Sent under the waybail_number extra for PrintActivity.
                intent.putExtra("waybail_number", order_number);
                // 200 is the request code that onActivityResult checks.
                startActivityForResult(intent, 200);
            } else {
                Tips.tipShort("运单号不能为空！");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Opens the Bluetooth connection page in a new NewPageActivity, passing the page's route
        // path and a back label as extras.
        if (v.getId() == R.id.ll_print_right) {
            Intent intent = new Intent(getActivity(), NewPageActivity.class);
            intent.putExtra("intent_back", "打印机连接");
            intent.putExtra("fragment.route.path", "/samedaydone/bluetoothConnection");
            startActivity(intent);

        } else if (v.getId() == R.id.tv_print) {
            startPrintActivity();
        }
    }
}
