/*
 * Runs a shipment-id scanning screen that takes codes from a camera scanner, an optional Bluetooth
 * scanner, and text inserted into an input field, and sends each code to handleShipId. In single
 * mode each id opens a receive or detail screen, chosen by a route path from the launching intent.
 * In multi mode each id joins a list, and the server is asked whether the order needs
 * confirmation. The order then goes either to the action endpoint or to a confirmation screen
 * whose result comes back through onActivityResult or onNewIntent. The order lists and the
 * uploading, success and failed counters are shared by all these callbacks, saved across
 * recreation and shown as header counts; lifecycle, permission, key and result callbacks are
 * forwarded to whichever scanners exist.
 */
package net.belmelor.kfwknight.drd.scan.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import net.belmelor.baselib.dialog.KDialog;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.DrdIsNeedConfirmBean;
import net.belmelor.kfwknight.drd.bean.ScannedOrder;
import net.belmelor.kfwknight.drd.guide.GuideAction;
import net.belmelor.kfwknight.drd.guide.Intents;
import net.belmelor.kfwknight.drd.pay.WayBillInfoActivity;
import net.belmelor.kfwknight.drd.scan.scanner.OnScannedListener;
import net.belmelor.kfwknight.drd.scan.scanner.bluetooth.BluetoothBarcodeScanner;
import net.belmelor.kfwknight.drd.scan.scanner.bluetooth.BluetoothScannerStateChangedListener;
import net.belmelor.kfwknight.drd.scan.scanner.camera.CameraBarcodeScanner;
import net.belmelor.kfwknight.drd.utils.VoicePromptUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseActivity;

/**
 * <p>
 * 订单扫描页面
 * <ul>
 * <li>无相机时，显示无相机提示图；</li>
 * <li>有相机时，显示相机扫描视图；</li>
 * <li>能连接蓝牙扫描器</li>
 * </ul>
 *
 */
@Route(path = "/samedaydone/scan")
public class SameDayDoneScanActivity extends BaseActivity {

    /**
     * Extra holding the user id; only the outbound action reads it, and without it no outbound
     * request is sent.
     */
    public static final String USER_ID = "user_id";
    /*extras key*/
    public static final String KEY_TITLE = "sdd.scan.title";
    /**
     * Boolean extra selecting list mode; when it is absent it defaults to true, so a caller must
     * pass false explicitly to get single mode.
     */
    public static final String KEY_MULTI_MODE = "sdd.scan.mode.multi";
    /**
     * Action string that, in multi mode, picks the endpoint in processScannedOrder: receive,
     * inbound, outbound, or a generic call that sends the action itself.
     */
    public static final String KEY_ACTION_FOR_MULTI_MODE = "sdd.scan.multi.action";
    /**
     * Route used in single mode; handleSingleOrder special-cases the receive and order-detail
     * routes and hands any other path to NewPageActivity.
     */
    public static final String KEY_ROUTER_PATH_FOR_SINGLE_MODE = "sdd.scan.single.router.path";
    /**
     * When true, the Bluetooth scanner is created and its status label is shown and made
     * clickable; otherwise only the camera or no-camera view is used.
     */
    public static final String KEY_IS_TRANSFER = "sdd.scan.role.transfer";
    public static final String KEY_IS_CAPTAIN = "sdd.scan.role.transfer.captain";

    /*saved instance key*/
    private static final String SCANNED_LIST_KEY = "sdd.bundle.list.scanned";
    /**
     * Key for the server-rejected orders, saved alongside the main list so both lists survive
     * recreation.
     */
    private static final String RESP_FAILED_LIST_KEY = "sdd.bundle.list.failed";
    /*处理中订单数键*/
    private static final String UPLOADING_COUNT_KEY = "sdd.bundle.count.uploading";
    /*处理成功订单数键*/
    private static final String SUCCESS_COUNT_KEY = "sdd.bundle.count.success";
    /*处理失败订单数键*/
    private static final String FAILED_COUNT_KEY = "sdd.bundle.count.failed";

    private String user_id;
    /**
     * Fixed in onCreate; in single mode the count views and the adapter are never assigned, and
     * the list and count updates belong to the multi-mode flow.
     */
    private boolean isMultiMode;
    private String action;
    private String routerPathForSingleMode;
    /**
     * Orders still in play, newest first; their states move between UPLOADING, SUCCESS and
     * CAN_RETRY, and an order the server rejects leaves this list for respFailedList.
     */
    private ArrayList<ScannedOrder> scannedList = new ArrayList<>();
    /**
     * Orders whose ship id appeared in the server's failure map, each carrying the server's
     * reason, newest first.
     */
    private ArrayList<ScannedOrder> respFailedList = new ArrayList<>();
    private ProgressBar pbConnecting;
    private FrameLayout flScannerGunContainer;
    private TextView tvScannedCount;
    private TextView tvUploadingCount;
    private TextView tvScannedSuccess;
    private TextView tvScannedFailed;
    /**
     * Requests in flight from processScannedOrder: raised in onHttpStart and lowered in
     * onBeforeHandleResult.
     */
    private int uploadingCount;
    private int successCount;
    /**
     * Counts both retryable and server-rejected orders; it is lowered when an order is retried and
     * when rejected orders are cleared.
     */
    private int failedCount;
    private TextView tvBluetoothScanner;
    /**
     * Built from both order lists; created only in multi mode.
     */
    private ScannedListAdapter adapter;
    private CameraBarcodeScanner cameraScanner;
    private BluetoothBarcodeScanner bluetoothScanner;

    /**
     * Undoes the failure count taken when the order became retryable, shows the order as uploading
     * again, and restarts it from the confirmation check rather than from the action endpoint.
     */
    private ScannedListAdapter.onRetryListener onRetryListener = new ScannedListAdapter.onRetryListener() {
        @Override
        public void onRetry(int position, ScannedOrder order) {
            failedCount--;
            order.setState(ScannedOrder.State.UPLOADING);
            adapter.notifyItemChanged(position);
            notifyScannedCount();

            checkNeedConfirm(order);

        }
    };
    /**
     * Shared by the camera and Bluetooth scanners, so every decoded code, whatever its source,
     * goes through handleShipId.
     */
    private OnScannedListener onScannedListener = new OnScannedListener() {
        @Override public void onScanned(String scanned) {
            handleShipId(scanned);
        }
    };
    /**
     * Holds the most recently scanned order, or the order last sent to the confirmation screen.
     * Payment results and onNewIntent update this order.
     */
    private ScannedOrder scannedOrder;
    /**
     * Input field whose watcher treats a multi-character insertion as a scanned id and discards
     * any other edit.
     */
    private EditText et_scann;
    private MTextWatcher textwatcher = new MTextWatcher();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        user_id=intent.getStringExtra(USER_ID);
        action = intent.getStringExtra(KEY_ACTION_FOR_MULTI_MODE);
        isMultiMode = intent.getBooleanExtra(KEY_MULTI_MODE, true);
        boolean isTransfer = intent.getBooleanExtra(KEY_IS_TRANSFER, false);
        routerPathForSingleMode = intent.getStringExtra(KEY_ROUTER_PATH_FOR_SINGLE_MODE);
        // Only a warning is logged here; single-mode scans then fail in handleSingleOrder with the
        // failure prompt.
        if (!isMultiMode && Strings.isEmpty(routerPathForSingleMode)) {
            Logger.w("there has no router path to handle single mode scan result.");
        }
        // Restoring happens before the adapter is built below, because the adapter is handed these
        // list instances; the null checks that follow cover a bundle without the lists.
        if (savedInstanceState != null) {
            scannedList = savedInstanceState.getParcelableArrayList(SCANNED_LIST_KEY);
            respFailedList = savedInstanceState.getParcelableArrayList(RESP_FAILED_LIST_KEY);
            uploadingCount = savedInstanceState.getInt(UPLOADING_COUNT_KEY);
            successCount = savedInstanceState.getInt(SUCCESS_COUNT_KEY);
            failedCount = savedInstanceState.getInt(FAILED_COUNT_KEY);
        }
        if (scannedList == null) {
            scannedList = new ArrayList<>();
        }
        if (respFailedList == null) {
            respFailedList = new ArrayList<>();
        }
        setContentView(R.layout.sdd_activity_scan);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        // Falls back to the default title when the extra is missing or empty.
        tvBack.setText(Strings.transformIfEmpty(intent.getStringExtra(KEY_TITLE), "订单扫描"));
        tvBack.setOnClickListener(this);
        tvBluetoothScanner = (TextView) findViewById(R.id.tv_bluetooth_scanner);
        et_scann = (EditText) findViewById(R.id.et_scann);
        et_scann.addTextChangedListener(textwatcher);
        if (isTransfer) {
            tvBluetoothScanner.setVisibility(View.VISIBLE);
            tvBluetoothScanner.setOnClickListener(this);
        } else {
            tvBluetoothScanner.setVisibility(View.GONE);
        }
        pbConnecting = (ProgressBar) findViewById(R.id.pb_connecting);
        flScannerGunContainer = (FrameLayout) findViewById(R.id.fl_scanner_container);

        LinearLayout llMultiModeContainer = (LinearLayout) findViewById(R.id.ll_multi_mode_container);
        if (isMultiMode) {
            llMultiModeContainer.setVisibility(View.VISIBLE);
            tvScannedCount = (TextView) findViewById(R.id.tv_scanned_count);
            tvUploadingCount = (TextView) findViewById(R.id.tv_uploading_count);
            tvScannedSuccess = (TextView) findViewById(R.id.tv_scanned_success);
            tvScannedFailed = (TextView) findViewById(R.id.tv_scanned_failed);
            RecyclerView rvScannedList = (RecyclerView) findViewById(R.id.rv_scanned_list);
            findViewById(R.id.tv_clear).setOnClickListener(this);

            // The header total is rebuilt from the three restored counters; on a first launch all
            // three are zero, giving "已扫描 0".
            setScannedCount(uploadingCount + successCount + failedCount);
            notifyScannedCount();

            adapter = new ScannedListAdapter(respFailedList, scannedList, onRetryListener);
            rvScannedList.setLayoutManager(new LinearLayoutManager(this));
            rvScannedList.setAdapter(adapter);
        } else {
            llMultiModeContainer.setVisibility(View.GONE);
        }


    /*子扫描器相关操作*/
        if (hasCamera()) {    //初始化相机扫描
            // The camera is set up before Bluetooth so that the Bluetooth view can later be
            // inserted beneath the camera view at index 0.
            initCameraScanner(savedInstanceState);
            cameraScanner.start();
        } else {           //初始化无相机扫描
            initNoCameraView();
        }
        if (isTransfer) {           //初始化蓝牙扫描
            initBluetoothScanner(savedInstanceState);
            bluetoothScanner.start();
        }
    }

    /**
     * Detection goes by device model name alone: the three listed models are treated as having no
     * camera, and every other device is assumed to have one.
     */
    private boolean hasCamera() {
        return !Build.MODEL.equals("HT380K") && !Build.MODEL.equals("JB-HT380D") && !Build.MODEL.equals("Neolix 1-C-T");//没摄像头的设备;
    }

    /**
     * In multi mode the no-camera picture stretches over the whole container as a background; in
     * single mode it is drawn at its natural size and centered.
     */
    public void initNoCameraView() {
        ImageView imageView = new ImageView(this);
        if (isMultiMode) {
            flScannerGunContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(R.drawable.sdd_mult_no_camera);
        } else {
            flScannerGunContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            imageView.setImageResource(R.drawable.sdd_single_no_camera);
        }
    }

    /**
     * The null check makes repeated calls no-ops. The scanner's view joins the container only on
     * camera devices, at index 0 so that the camera view is drawn above it; on devices without a
     * camera it is not added, so the no-camera picture stays visible.
     */
    private void initBluetoothScanner(Bundle savedInstanceState) {
        if (bluetoothScanner == null) {
            bluetoothScanner = new BluetoothBarcodeScanner(this, onScannedListener);
            View view = bluetoothScanner.createScannerView(this, savedInstanceState);
            if (view != null) {
                if (hasCamera()) {
                    flScannerGunContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                Logger.e("bluetooth scanner view is null");
            }
            bluetoothScanner.setBluetoothStateChangedListener(bluetoothScannerStateListener);
        }
    }

    /**
     * Hands the activity's intent to the camera scanner; a null view is only logged, which leaves
     * the container without a preview.
     */
    private void initCameraScanner(Bundle savedInstanceState) {
        if (cameraScanner == null) {
            cameraScanner = new CameraBarcodeScanner(this, getIntent(), onScannedListener);
            View view = cameraScanner.createScannerView(this, savedInstanceState);
            if (view != null) {
                flScannerGunContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                Logger.e("camera scanner view is null");
            }
        }
    }

    /**
     * Each call first stops any playing prompt so this result's sound is heard. An empty id, or a
     * missing route, plays the failure sound and opens nothing. The receive route goes straight to
     * WayBillInfoActivity marked "single_scan". Any other route opens NewPageActivity hosting that
     * route, and the order-detail route also gets title and print-label extras.
     */
    private void handleSingleOrder(String ship_id) {
        VoicePromptUtils.stopVoicePrompt();
        if (Strings.isEmpty(ship_id)) {
            VoicePromptUtils.startVoicePrompt(this, R.raw.sdd_scan_fail);
        } else {
            if (Strings.isEmpty(routerPathForSingleMode)) {
                VoicePromptUtils.startVoicePrompt(this, R.raw.sdd_scan_fail);
                Logger.e("should put a fragment route path into intent to handle single mode scan with key : " + KEY_ROUTER_PATH_FOR_SINGLE_MODE);
            } else {
                VoicePromptUtils.startVoicePrompt(this, R.raw.sdd_scan_success);
                if (routerPathForSingleMode.equals("/samedaydone/orderReceive")) {
                    Intent intent = new Intent(this, WayBillInfoActivity.class);
                    intent.putExtra("ship_id", ship_id);
                    intent.putExtra("intent", "single_scan");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, NewPageActivity.class);
                    intent.putExtra("fragment.route.path", routerPathForSingleMode);
                    if (routerPathForSingleMode.equals("/samedaydone/orderDetail")) {
                        intent.putExtra("intent_right_print", "未连接");
                        intent.putExtra("intent_show_right_print", true);
                        intent.putExtra("intent_show_title", true);
                        intent.putExtra("intent_title", "运单详情");
                    }
                    intent.putExtra("ship_id", ship_id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (cameraScanner != null) {
            cameraScanner.onResume();
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onResume();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (cameraScanner != null) {
            cameraScanner.onPause();
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onPause();
        }
    }

    /**
     * Scanners are released after the activity's own teardown.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (cameraScanner != null) {
            cameraScanner.onDestroy();
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onDestroy();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches startActivityForResult in checkNeedConfirm. Only result codes 2
        // and 3 carry a "pay_result" extra.
        if (requestCode == Intents.REQUEST_CODE) {
            if (resultCode == Intents.RESULT_CODE_SUCCESS || resultCode == Intents.RESULT_CODE_FAIL) {
                // The result is handed to setOrderState, which acts only on "success" or "fail";
                // any other value leaves the order unchanged.
                String result = data.getStringExtra("pay_result");
                setOrderState(result);
            }
        }
        // Every result is then passed to both scanners as well, whatever its request code.
        if (cameraScanner != null) {
            cameraScanner.onActivityResult(requestCode, resultCode, data);
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Applies the confirmation outcome to scannedOrder, the order stored just before the
     * confirmation screen opened. "success" marks it done and counts it. "fail" removes it from
     * the list without touching any counter, and the total is then recomputed from the adapter's
     * item count.
     */
    private void setOrderState(String result) {
        if (result.equals("success")) {
            successCount++;
            scannedOrder.setState(ScannedOrder.State.SUCCESS);
            adapter.notifyDataSetChanged();
            notifyScannedCount();
        } else if (result.equals("fail")) {
            scannedList.remove(scannedOrder);
            adapter.notifyDataSetChanged();
            notifyScannedCount();
            setScannedCount(adapter.getItemCount());
        }
    }

    private void handleShipId(String ship_id) {
        if (isMultiMode) {
            addScanResult(ship_id);
        } else {
            handleSingleOrder(ship_id);
        }
    }


    /**
     * The new order is created as UPLOADING and stored in scannedOrder before the duplicate check,
     * so the field is replaced even when a repeat is rejected. contains relies on
     * ScannedOrder.equals, and only scannedList is searched, so an id already moved to
     * respFailedList is accepted again. A new order goes to the top of the list and then into
     * checkNeedConfirm.
     */
    private void addScanResult(String ship_id) {
        scannedOrder = new ScannedOrder(ship_id, ScannedOrder.State.UPLOADING);
        if (scannedList.contains(scannedOrder)) {
            VoicePromptUtils.stopVoicePrompt();
            VoicePromptUtils.startVoicePrompt(this, R.raw.sdd_scan_fail);
            Tips.tipShort("重复的运单号：" + ship_id);
        } else {

            scannedList.add(0, scannedOrder);
            adapter.notifyDataSetChanged();
            setScannedCount(adapter.getItemCount());

            checkNeedConfirm(scannedOrder);
        }
    }


    /**
     * Asks the server whether the order needs confirmation. check_needed 0 sends the order
     * straight to processScannedOrder, and 1 opens WayBillInfoActivity for a result. Any other
     * value, or a null body, leaves the order as it is. Transport errors and server rejections
     * both make the order retryable.
     */
    private void checkNeedConfirm(final ScannedOrder scannedOrder) {
        SddApis.getIsNeedPay(scannedOrder.getShip_id(),
                new BaseApiListener<DrdIsNeedConfirmBean>(this) {
                    @Override public void onSuccess(@NonNull DataResponse<Data<DrdIsNeedConfirmBean>> response, String responseJson) {

                        DrdIsNeedConfirmBean needPayBean = response.getData().getData();
                        if (needPayBean != null) {
                            int check_needed = needPayBean.getCheck_needed();
                            if (check_needed == 0) {
                                processScannedOrder(scannedOrder);
                            } else if (check_needed == 1) {
                                Intent intent = new Intent(SameDayDoneScanActivity.this, WayBillInfoActivity.class);
                                intent.putExtra("intent", "mul");
                                intent.putExtra("ship_id", scannedOrder.getShip_id());
                                // The order is stored here because the field may since have been
                                // replaced by later scans, and a retried order is not the field's
                                // current value.
                                SameDayDoneScanActivity.this.scannedOrder = scannedOrder;
                                startActivityForResult(intent, Intents.REQUEST_CODE);
                            }

                        }
                    }

                    @Override
                    public void onHttpStart() {
                        super.onHttpStart();

                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        markNeedPayFailed(scannedOrder);

                    }

                    @Override
                    public void onSuccessButNotOk(DataResponse<Data<DrdIsNeedConfirmBean>> model) {
                        super.onSuccessButNotOk(model);

                        // A server-side rejection shows the server message and makes the order
                        // retryable.
                        Tips.tipShort(model.getResperr());
                        markNeedPayFailed(scannedOrder);

                    }

                    @Override
                    public void onBeforeHandleResult() {
                        super.onBeforeHandleResult();

                    }


                });

    }

    /**
     * An order already in CAN_RETRY is left alone, so failedCount counts it only once. onRetry
     * first moves the order back to UPLOADING and lowers the count, so a later failure counts it
     * again.
     */
    private void markNeedPayFailed(ScannedOrder order) {
        if (order.getState() != ScannedOrder.State.CAN_RETRY) {
            failedCount++;
            order.setState(ScannedOrder.State.CAN_RETRY);
            adapter.notifyDataSetChanged();
            notifyScannedCount();
        }
    }

    /**
     * Sends the order to the endpoint matching action. onHttpStart raises uploadingCount and shows
     * the order as uploading, and onBeforeHandleResult lowers the count again. A successful
     * response carries a map keyed by the ids the server rejected, with the reason as each value.
     */
    private void processScannedOrder(final ScannedOrder order) {
        String ship_id = order.getShip_id();
        BaseApiListener<Map<String, String>> listener = new BaseApiListener<Map<String, String>>(this) {
            @Override public void onSuccess(@NonNull DataResponse<Data<Map<String, String>>> model, String responseJson) {
                Map<String, String> failedMap = model.getData().getData();
                // A missing map is handled exactly like a transport failure: failure prompt,
                // failed count raised, order made retryable.
                if (failedMap == null) {
                    onFailure();
                } else {

                    VoicePromptUtils.stopVoicePrompt();

                    // On a rejection the order moves from scannedList to the top of respFailedList
                    // along with the server's reason.
                    if (failedMap.containsKey(ship_id)) {
                        VoicePromptUtils.startVoicePrompt(SameDayDoneScanActivity.this, R.raw.sdd_scan_fail);
                        order.setState(ScannedOrder.State.FAILED);
                        order.setFailedReason(failedMap.get(ship_id));
                        scannedList.remove(order);
                        respFailedList.add(0, order);
                        failedCount++;
                    } else {
                        VoicePromptUtils.startVoicePrompt(SameDayDoneScanActivity.this, R.raw.sdd_scan_success);
                        order.setFailedReason(null);
                        order.setState(ScannedOrder.State.SUCCESS);
                        successCount++;
                        // For the receive action, a success also opens the waybill screen for this
                        // id.
                        if (GuideAction.Scan.RECEIVE.getValue().equals(action)) {
                            Intent intent = new Intent(SameDayDoneScanActivity.this, WayBillInfoActivity.class);
                            intent.putExtra("ship_id", ship_id);
                            startActivity(intent);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    notifyScannedCount();
                }
            }

            @Override public void onHttpStart() {
                uploadingCount++;
                order.setState(ScannedOrder.State.UPLOADING);
                adapter.notifyDataSetChanged();
                notifyScannedCount();
            }

            @Override public void onBeforeHandleResult() {
                uploadingCount--;
            }

            // On a transport failure, unlike a server rejection, the order stays in scannedList as
            // CAN_RETRY; this path raises failedCount without markNeedPayFailed's state check.
            @Override public void onFailure() {
                VoicePromptUtils.stopVoicePrompt();
                VoicePromptUtils.startVoicePrompt(SameDayDoneScanActivity.this, R.raw.sdd_scan_fail);
                failedCount++;
                order.setState(ScannedOrder.State.CAN_RETRY);
                adapter.notifyDataSetChanged();
                notifyScannedCount();
            }
        };
        if (GuideAction.Scan.RECEIVE.getValue().equals(action)) {
            SddApis.receivedOrder(ship_id, -1.0, -1.0, listener);
        } else if (GuideAction.Scan.INBOUND.getValue().equals(action)) {
            SddApis.inBoundScan(ship_id, listener);
        } else if (GuideAction.Scan.OUTBOUND.getValue().equals(action)) {
            // Without a user id no outbound request is sent, so the order stays shown as UPLOADING
            // and uploadingCount is not raised.
            if (!TextUtils.isEmpty(user_id)) {
                SddApis.outBounds(user_id, ship_id, listener);
            }
        } else {
            // Any other action, including a null one, goes to the generic endpoint with the action
            // passed through.
            SddApis.processOrder(action, ship_id, listener);
        }
    }

    /**
     * Colours and enlarges only the number. "已扫描 " is four characters, so the spans start at index
     * 4; with 12 scanned, the text "已扫描 12" has length 6 and the spans cover 4 to 6.
     */
    private void setScannedCount(int itemCount) {
        SpannableString ss = SpannableString.valueOf(Strings.format("已扫描 %d", itemCount));
        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.3f), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScannedCount.setText(ss);
    }

    /**
     * The three counters use the same styling. "处理中 " is four characters, so the colour starts at
     * the number (4) while the size span starts at 3 and also takes in the space. "成功 " and "失败 "
     * are three characters, so both of their spans start at 3; for example "成功 7" is styled from 3
     * to 4.
     */
    private void notifyScannedCount() {
        SpannableString uploading = SpannableString.valueOf(Strings.format("处理中 %d", uploadingCount));
        uploading.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), 4, uploading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        uploading.setSpan(new RelativeSizeSpan(1.3f), 3, uploading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUploadingCount.setText(uploading);

        SpannableString ss = SpannableString.valueOf(Strings.format("成功 %d", successCount));
        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.3f), 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScannedSuccess.setText(ss);


        SpannableString failed = SpannableString.valueOf(Strings.format("失败 %d", failedCount));
        failed.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), 3, failed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        failed.setSpan(new RelativeSizeSpan(1.3f), 3, failed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScannedFailed.setText(failed);
    }

    /**
     * An incoming intent whose "status" extra is "success" marks scannedOrder as done, with the
     * same effect as a "success" pay result.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if("success".equals(intent.getStringExtra("status"))){
            successCount++;
            scannedOrder.setState(ScannedOrder.State.SUCCESS);
            adapter.notifyDataSetChanged();
            notifyScannedCount();
        }


    }

    /**
     * The scanners save their own state into the same bundle first; the lists and counters are
     * then stored under the keys that onCreate reads back.
     */
    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraScanner != null) {
            cameraScanner.onSaveInstanceState(outState);
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onSaveInstanceState(outState);
        }

        Logger.d("onSaveInstanceState ~");
        outState.putParcelableArrayList(SCANNED_LIST_KEY, scannedList);
        outState.putParcelableArrayList(RESP_FAILED_LIST_KEY, respFailedList);
        outState.putInt(UPLOADING_COUNT_KEY, uploadingCount);
        outState.putInt(SUCCESS_COUNT_KEY, successCount);
        outState.putInt(FAILED_COUNT_KEY, failedCount);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cameraScanner != null) {
            cameraScanner.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (bluetoothScanner != null) {
            bluetoothScanner.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Back is consumed by the warning dialog when orders are uploading or have failed. Otherwise
     * the camera scanner gets the key first, and the activity's default handling takes what the
     * scanner does not. Keys other than back skip the switch entirely.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean warned = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (shouldShowWarning()) {
                    warned = true;
                    showWarningDialog();
                }
                break;
        }
        return warned || (cameraScanner != null
                ? (cameraScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event))
                : super.onKeyDown(keyCode, event));
    }

    /**
     * Any request in flight, or any failed order whether retryable or rejected, is enough to ask
     * before leaving.
     */
    private boolean shouldShowWarning() {
        return uploadingCount > 0 || failedCount > 0;
    }

    /**
     * Leaving happens only through the positive button; cancelling or dismissing the dialog keeps
     * the screen open.
     */
    private void showWarningDialog() {
        KDialog.builder()
                .setMessage("当前仍有处理中或处理失败的订单，是否确认退出？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(true)
                .show(this);
    }

    /**
     * With no rejected orders the list clears at once. Otherwise the user must confirm first,
     * because clearing discards the rejected orders along with their reasons.
     */
    private void onClearList() {
        if (respFailedList.isEmpty()) {
            doClear();
        } else {
            KDialog.builder()
                    .setMessage("列表中有处理失败的订单，请处理完成后再清空！确定清空吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            doClear();
                        }
                    })
                    .setCancelable(true)
                    .show(this);
        }
    }

    /**
     * The back label uses the same exit check as the hardware back key.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                onClearList();
                break;
            case R.id.tv_back:
                if (shouldShowWarning()) {
                    showWarningDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_bluetooth_scanner:
                startConnectBluetoothActivity();
                break;
        }
    }

    //打开连接蓝牙的界面
    private void startConnectBluetoothActivity() {
        // Opens the system Bluetooth settings screen by its action string; a device without that
        // screen gets a tip to connect manually instead.
        try {
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Tips.tipLong("跳转失败，请在【手机设置-蓝牙】中进行连接");
        }

    }

    /**
     * Clearing keeps in-flight and retryable orders. Only SUCCESS entries leave scannedList, each
     * one lowering successCount, and every rejected order leaves respFailedList, with failedCount
     * lowered by their number. With 3 successes and 2 rejected orders, the tip reports 5 cleared.
     */
    private void doClear() {
        int count = 0;
        Iterator<ScannedOrder> iterator = scannedList.iterator();
        while (iterator.hasNext()) {
            ScannedOrder.State state = iterator.next().getState();
            if (state == ScannedOrder.State.SUCCESS) {
                iterator.remove();
                successCount--;
                count++;
            }
        }
        failedCount -= respFailedList.size();
        count += respFailedList.size();
        respFailedList.clear();
        // The adapter exists only in multi mode, so the list and the total are refreshed only when
        // it is present.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setScannedCount(adapter.getItemCount());
        }
        notifyScannedCount();
        Tips.tipShort("成功清除%d条数据", count);
    }

    /**
     * Mirrors the Bluetooth scanner's state in the status label: text, colour and left icon, plus
     * the progress spinner, which is visible only while connecting. A state outside these four
     * cases changes nothing.
     */
    private BluetoothScannerStateChangedListener bluetoothScannerStateListener = new BluetoothScannerStateChangedListener() {

        @Override public void onBluetoothScannerStateChanged(int oldState, int curState) {
            switch (curState) {
                case BluetoothBarcodeScanner.State.CLOSED:
                    tvBluetoothScanner.setText("未启用");
                    tvBluetoothScanner.setTextColor(ResUtil.getColor(R.color.qf_bc));
                    pbConnecting.setVisibility(View.GONE);
                    tvBluetoothScanner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdd_closed, 0, 0, 0);
                    break;
                case BluetoothBarcodeScanner.State.CONNECTING:
                    tvBluetoothScanner.setText("连接中");
                    tvBluetoothScanner.setTextColor(ResUtil.getColor(R.color.qf_green));
                    pbConnecting.setVisibility(View.VISIBLE);
                    tvBluetoothScanner.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case BluetoothBarcodeScanner.State.CONNECTED:
                    tvBluetoothScanner.setText("已连接");
                    tvBluetoothScanner.setTextColor(ResUtil.getColor(R.color.qf_green));
                    pbConnecting.setVisibility(View.GONE);
                    tvBluetoothScanner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdd_connected, 0, 0, 0);
                    break;
                case BluetoothBarcodeScanner.State.DISCONNECTED:
                    tvBluetoothScanner.setText("未连接");
                    tvBluetoothScanner.setTextColor(ResUtil.getColor(R.color.qf_bc));
                    pbConnecting.setVisibility(View.GONE);
                    tvBluetoothScanner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdd_not_connected, 0, 0, 0);
                    break;
            }
        }
    };

    /**
     * Turns the edit field into an input sink for scanners that deliver codes as typed text.
     */
    private class MTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A block of more than one character inserted at position 0 while nothing is replaced,
            // as when a whole code arrives in one edit, is taken as a ship id. A single typed
            // character, or any other edit, is discarded. Either way the field is emptied, so the
            // next code again starts at position 0.
            if (start == 0 && before == 0 && (count > 1)) {
                handleShipId(s.toString());
                TextKeyListener.clear(et_scann.getText());
                et_scann.invalidate();
            }
            else{
                TextKeyListener.clear(et_scann.getText());
                et_scann.invalidate();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


}
