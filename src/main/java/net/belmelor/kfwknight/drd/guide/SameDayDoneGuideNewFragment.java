/*
 * Runs the same-day delivery home screen for two roles, courier and transfer. onCreate reads the
 * role, ids and captain flag from the host activity's intent extras, stores the user id in
 * UserInfo and writes role and captain flag to preferences. onInitView then uses those fields to
 * inflate the role's bottom layout and show one of two count panels. Each resume auto-refreshes
 * the swipe layout, and a pull calls refreshUserStatus, which fetches the user status and fills
 * the current role's counts. onClick maps each item to an order list, a barcode scan or another
 * page.
 */
package net.belmelor.kfwknight.drd.guide;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.integration.android.IntentIntegrator;

import java.text.DecimalFormat;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.UserStatus;
import net.belmelor.kfwknight.drd.guide.view.GuideItemView;
import net.belmelor.kfwknight.drd.inputorder.SelectOrderTypeFragment;
import net.belmelor.kfwknight.drd.list.OrderListFragment;
import net.belmelor.kfwknight.drd.list.ReceivingOrderListActivity;
import net.belmelor.kfwknight.drd.list.TransformingOrderListFragment;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.tranferlist.SelectTransferActivity;
import net.belmelor.kfwknight.drd.tranferlist.WaitTransferListFragment;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;

/**
 * description ：新版本主页
 */
@Route(path = "/samedaydone/guideFragment")
public class SameDayDoneGuideNewFragment extends BaseFragment {

    public static final String TITLE = "当日达";
    /**
     * Extra key for the role code. Only a value exactly equal to UserRole.TRANSFER gives the
     * transfer screen, and any other value, null included, gives the courier screen.
     */
    public static final String USER_ROLE = "user_role";
    //服务器传过来的是小写字母，快递员是:c,中转是:t
    private String userRole = "";
    /**
     * If the extras are missing, is_captain stays false and the ids stay 0, which are the
     * getBoolean and getInt defaults.
     */
    private boolean is_captain;
    private int group_id;
    /**
     * Forwarded to OrderListFragment by startOrderList.
     */
    private int station_id;
    private int user_id;

    //所有角色都需要显示的
    private AutoSwipeRefreshLayout refreshLayout;
    /**
     * Only one of the two panels is visible, chosen by isTransfer in onInitView.
     */
    private LinearLayout mLlKnight;
    private LinearLayout mLlDeliver;

    //快递员的
    private GuideItemView qGuidItemReceiving; // 待揽收
    private GuideItemView qGuidItemReceivedNoStation; // 揽收未入站
    private GuideItemView qGuidItemAllReceived; // 今日总揽收
    private GuideItemView qGuidItemDelivering; // 派送中
    private GuideItemView qGuidItemDelivered;  //已签收
    private GuideItemView qGuidItemRefused; // 拒收未退件
    private GuideItemView qGuidItemDelayed; // 延迟件
    private GuideItemView qGuidItemGoodsFee; // 待收货款
    private GuideItemView qGuidItemTransFee;// 待收运费
    /**
     * Shows the on-time rate; it gets no click listener, so it only displays.
     */
    private GuideItemView qGuidItemDelive;// 送货及时率

    //中转的
    private GuideItemView pGuidItemAboarding; // 待上车
    private GuideItemView pGuidItemOnTheCar; //车上盘点
    private GuideItemView pGuidItemUnloaded; //已卸货
    private GuideItemView pGuidItemReceiving; // 待揽收
    private GuideItemView pGuidItemReceived; // 今日揽收
    private GuideItemView pGuidItemAllTransfered; // 总中转

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is used without a check, so the fragment must be attached here. These
        // fields must also be set before onInitView, which uses them to pick the layout and panel.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            //服务器传过来的是小写字母，快递员是:c,中转是:t
            userRole = bundle.getString(USER_ROLE);
            group_id = bundle.getInt("group_id");
            station_id = bundle.getInt("station_id");
            user_id = bundle.getInt("user_id");
            is_captain = bundle.getBoolean("is_captain");

            // Stored as a string: user_id 42 becomes "42", and a missing id gives "0".
            UserInfo.setUser_id(user_id + "");
            PrefUtil.applyBoolean("is_captain", is_captain);
            PrefUtil.applyString("role", userRole);
        }

    }


    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_same_day_done_guide_new;
    }

    @Override
    protected void onInitView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        LinearLayout itemContainer = rootView.findViewById(R.id.ll_item_container);
        // With attachToRoot set to true, the role layout becomes part of rootView, so the rootView
        // lookups below can find the views it holds.
        LayoutInflater.from(getActivity()).inflate(getUserRoleSpecialLayout(), itemContainer, true);

        //快递员的
        mLlKnight = rootView.findViewById(R.id.ll_guide_new_knight);
        // Items of both panels are looked up and given listeners whatever the role, so every id
        // here must exist in the main layout; a missing one throws on setOnClickListener.
        qGuidItemReceiving = rootView.findViewById(R.id.qGuidItemReceiving);
        qGuidItemReceivedNoStation = rootView.findViewById(R.id.qGuidItemReceivedNoStation);
        qGuidItemAllReceived = rootView.findViewById(R.id.qGuidItemAllReceived);
        qGuidItemDelivering = rootView.findViewById(R.id.qGuidItemDelivering);
        qGuidItemDelivered = rootView.findViewById(R.id.qGuidItemDelivered);
        qGuidItemRefused = rootView.findViewById(R.id.qGuidItemRefused);
        qGuidItemDelayed = rootView.findViewById(R.id.qGuidItemDelayed);
        qGuidItemGoodsFee = rootView.findViewById(R.id.qGuidItemGoodsFee);
        qGuidItemTransFee = rootView.findViewById(R.id.qGuidItemTransFee);
        qGuidItemDelive = rootView.findViewById(R.id.qGuidItemDelive);
        qGuidItemReceiving.setOnClickListener(this);
        qGuidItemReceivedNoStation.setOnClickListener(this);
        qGuidItemAllReceived.setOnClickListener(this);
        qGuidItemDelivering.setOnClickListener(this);
        qGuidItemDelivered.setOnClickListener(this);
        qGuidItemRefused.setOnClickListener(this);
        qGuidItemDelayed.setOnClickListener(this);
        qGuidItemGoodsFee.setOnClickListener(this);
        qGuidItemTransFee.setOnClickListener(this);

        //中转的
        mLlDeliver = rootView.findViewById(R.id.ll_guide_new_deliver);
        pGuidItemReceiving = rootView.findViewById(
                R.id.pGuidItemReceiving);
        pGuidItemReceived = rootView.findViewById(R.id.pGuidItemReceived);
        pGuidItemAboarding = rootView.findViewById(
                R.id.pGuidItemAboarding);
        pGuidItemOnTheCar =
                rootView.findViewById(R.id.pGuidItemOnTheCar);
        pGuidItemUnloaded =
                rootView.findViewById(R.id.pGuidItemUnloaded);
        pGuidItemAllTransfered =
                rootView.findViewById(R.id.pGuidItemAllTransfered);

        pGuidItemReceiving.setOnClickListener(this);
        pGuidItemReceived.setOnClickListener(this);
        pGuidItemAboarding.setOnClickListener(this);
        pGuidItemOnTheCar.setOnClickListener(this);
        pGuidItemUnloaded.setOnClickListener(this);
        pGuidItemAllTransfered.setOnClickListener(this);


        //刷新布局
        refreshLayout.setColorSchemeColors(ActivityCompat.getColor(getActivity(), R.color.qf_green));
        // A pull calls refreshUserStatus, whose onBeforeHandleResult stops the spinner again.
        refreshLayout.setOnRefreshListener(refreshListener);

        //根据角色来显示
        if (isTransfer()) {
            // Each branch wires only the buttons it expects from the role layout inflated above.
            mLlDeliver.setVisibility(View.VISIBLE);
            mLlKnight.setVisibility(View.GONE);
            rootView.findViewById(R.id.guideItemScanReceive).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_scan_car).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_order_query).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_transfer_site).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_scan_problem).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_order).setOnClickListener(this);
        } else {
            mLlDeliver.setVisibility(View.GONE);
            mLlKnight.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.guideItemScanReceive).setOnClickListener(this);
            rootView.findViewById(R.id.guideItemScanDelivery).setOnClickListener(this);
            rootView.findViewById(R.id.guideItemScanDelivered).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_scan_problem).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_order_query).setOnClickListener(this);
            rootView.findViewById(R.id.sdd_order).setOnClickListener(this);

            //队长的入站和出站扫描
            GuideItemView guideItemView = rootView.findViewById(R.id.sdd_inStation_scan);
            GuideItemView out_get_on_scan = rootView.findViewById(R.id.sdd_out_get_on_sacn);
            // The in-station and out-station scan items are shown and clickable only when
            // is_captain is true; otherwise they are hidden and get no listener.
            if (is_captain) {
                guideItemView.setVisibility(View.VISIBLE);
                out_get_on_scan.setVisibility(View.VISIBLE);
                guideItemView.setOnClickListener(this);
                out_get_on_scan.setOnClickListener(this);
            } else {
                guideItemView.setVisibility(View.GONE);
                out_get_on_scan.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are reloaded every time the page comes back into view, for example after
        // returning from a scan or list page.
        refresh();
    }

    private void refresh() {
        refreshLayout.autoRefresh();
    }

    @LayoutRes
    private int getUserRoleSpecialLayout() {

        // equals is called on the constant, so a null role selects the courier layout instead of
        // throwing.
        return UserRole.TRANSFER.equals(userRole)
                ? R.layout.sdd_guide_bottom_item_transfer
                : R.layout.sdd_guide_bottom_item_courier;
    }


    /**
     * 是否是中转
     */
    private boolean isTransfer() {
        return UserRole.TRANSFER.equals(userRole);
    }


    /**
     * 刷新用户状态 主页 包括快递员和中转的
     */
    private void refreshUserStatus() {
        // The payload sits two levels deep in the response and is read with getData().getData().
        SddApis.getUserStatus(new BaseApiListener<UserStatus>(getActivity()) {

            @Override
            public void onBeforeHandleResult() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<UserStatus>> response, String responseJson) {

                UserStatus data = response.getData().getData();
                // A null payload leaves every count as it was.
                if (data != null) {
                    // Only the visible panel is updated; the hidden panel's items keep whatever
                    // they showed before.
                    if (isTransfer()) {//中转
                        pGuidItemReceiving.setCount(data.getReceiving()); // 待揽收
                        pGuidItemReceived.setCount(data.getReceived()); // 今日揽收
                        pGuidItemAboarding.setCount(data.getWait_tranfer());// 待上车
                        pGuidItemOnTheCar.setCount(data.getTransfering());// 车上盘点
                        pGuidItemUnloaded.setCount(data.getTransferred());// 已卸货
                        pGuidItemAllTransfered.setCount(data.getAll_transfer());
                    } else {//快递员
                        qGuidItemReceiving.setCount(data.getReceiving());// 待揽收
                        // For the courier, the not-yet-in-station item uses getReceived, while the
                        // all-received item uses getToday_received.
                        qGuidItemReceivedNoStation.setCount(data.getReceived()); // 揽收未入站
                        qGuidItemAllReceived.setCount(data.getToday_received()); // 今日总揽收
                        qGuidItemDelivering.setCount(data.getDelivering());// 派送中
                        qGuidItemDelivered.setCount(data.getDelivered());//  已签收
                        qGuidItemRefused.setCount(data.getRefused()); // 拒收未退件
                        qGuidItemDelayed.setCount(data.getDelay());// 延迟件
                        // Money values go through formatMoney, so 3.0 shows as "3.00".
                        qGuidItemGoodsFee.setCount(formatMoney(data.getPayment()));// 待收货款
                        qGuidItemTransFee.setCount(formatMoney(data.getFreight()));// 待收运费
                        // formatRate throws on a null rate. The catch shows a toast and leaves the
                        // rate item at its previous value, while the counts set above are kept.
                        try {
                            qGuidItemDelive.setCount(formatRate(data.getTrate()));// 送货及时率
                        } catch (Exception e) {
                            Tips.tipShort("数据异常");
                        }
                    }
                }
            }

            @Override
            public String getHttpTaskName() {
                return "当日达 - 概览";
            }

        });
    }

    /**
     * 两位小数
     */
    public String formatMoney(double money) {
        // The pattern forces two decimals with no grouping: 1234.5 gives "1234.50", and 0.125
        // gives "0.12" because DecimalFormat rounds half-even by default. The separators follow
        // the default locale.
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 及时率，空值时为 0.00
     */
    public String formatRate(String rate) {
        // Only the empty string is replaced. Any other text passes through unchanged, so "95.5"
        // stays "95.5" and is not padded to "95.50".
        return ((rate.equals("")) ? "0.00" : rate);

    }


    /**
     * Picks one of three targets from the list type; on the NewPageActivity paths, title becomes
     * the back label.
     */
    private void startOrderList(GuideAction.OrderList orderListType, String title) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", title);

        // TRANSFORMING gets its own fragment and no type, info or station extras.
        if (orderListType == GuideAction.OrderList.TRANSFORMING) {
            intent.putExtra("fragmentName", TransformingOrderListFragment.class.getName());
        } else {
            if (orderListType == GuideAction.OrderList.RECEIVING) {
                // RECEIVING opens a separate activity that carries only the role flags. The title
                // is dropped, and the early return skips the NewPageActivity intent built above.
                Intent receivingIntent = new Intent(getActivity(), ReceivingOrderListActivity.class);
                receivingIntent.putExtra("is_captain", is_captain);
                receivingIntent.putExtra("is_transfer", isTransfer());
                startActivity(receivingIntent);
                return;
            } else {
                // Every other type shares OrderListFragment and is told apart by its value; for
                // example, DELAY sends type "delay".
                intent.putExtra("fragmentName", OrderListFragment.class.getName());
                intent.putExtra("type", orderListType.getValue());
                intent.putExtra("info", title);
                intent.putExtra("station_id", station_id);
            }
        }
        startActivity(intent);


    }

    private void startMultiScan(GuideAction.Scan scanAction, String title) {
        // Opens SameDayDoneScanActivity through the ZXing integrator bound to this fragment. Multi
        // mode, the role, the captain flag, the Scan value and the title are passed as extras, and
        // the prompt is the manual-entry label.
        IntentIntegrator.forSupportFragment(SameDayDoneGuideNewFragment.this)
                .setOrientationLocked(false).setPrompt("手工录入").setBarcodeImageEnabled(false)
                .setBeepEnabled(true)
                .setCaptureActivity(SameDayDoneScanActivity.class)
                .addExtra("sdd.scan.mode.multi", true)
                .addExtra("sdd.scan.role.transfer", isTransfer())
                .addExtra("sdd.scan.role.transfer.captain", is_captain)
                .addExtra("sdd.scan.multi.action", scanAction.getValue())//扫描的类型
                .addExtra("sdd.scan.title", title)
                .initiateScan();
    }


    private void startSingleScan(GuideAction.Scan scanAction, String targetRouterPath, String title) {
        // Uses the same scanner setup with multi mode off and passes targetRouterPath, such as
        // "/samedaydone/orderDetail" for the waybill query, to the scan activity.
        IntentIntegrator.forSupportFragment(SameDayDoneGuideNewFragment.this)
                .setOrientationLocked(false).setPrompt("手工录入").setBarcodeImageEnabled(false)
                .setBeepEnabled(true)
                .setCaptureActivity(SameDayDoneScanActivity.class)
                .addExtra("sdd.scan.mode.multi", false)
                .addExtra("sdd.scan.role.transfer", isTransfer())
                .addExtra("sdd.scan.role.transfer.captain", is_captain)
                .addExtra("sdd.scan.single.router.path", targetRouterPath)
                .addExtra("sdd.scan.title", title)
                .initiateScan();
    }


    private void startInputOrder() {
        // Order entry is hosted as SelectOrderTypeFragment inside NewPageActivity, with the
        // fragment named by class through the fragmentName extra.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "代下单");
        intent.putExtra("fragmentName", SelectOrderTypeFragment.class.getName());
        startActivity(intent);
    }

    private void startTransferList() {
        // Uses the same hosting pattern to show WaitTransferListFragment; onClick opens it from
        // the transfer role's waiting-to-board item.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "待上车");
        intent.putExtra("fragmentName", WaitTransferListFragment.class.getName());
        startActivity(intent);
    }


    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // The listener is created with the fragment, so it already exists when onInitView
        // registers it.
        @Override
        public void onRefresh() {
            refreshUserStatus();
        }
    };


    @Override
    public void onClick(View v) {

        // Ids from both roles are handled in one chain. Only views that got this fragment as their
        // listener in onInitView can reach it.
        int id = v.getId();
        // The receiving items of both roles open the same list.
        if (id == R.id.qGuidItemReceiving || id == R.id.pGuidItemReceiving) {
            startOrderList(GuideAction.OrderList.RECEIVING, "待揽收");

        } else if (id == R.id.qGuidItemReceivedNoStation) {
            // RECEIVED serves both the courier's not-yet-in-station item and the transfer's today
            // item, each with its own title.
            startOrderList(GuideAction.OrderList.RECEIVED, "揽收未入站");

        } else if (id == R.id.qGuidItemAllReceived) {
            startOrderList(GuideAction.OrderList.TODAY_RECEIVED, "今日总揽收");

        } else if (id == R.id.pGuidItemReceived) {
            startOrderList(GuideAction.OrderList.RECEIVED, "今日揽件");

        } else if (id == R.id.qGuidItemDelivering) {
            startOrderList(GuideAction.OrderList.DELIVERING, "派送中");

        } else if (id == R.id.qGuidItemDelivered) {
            startOrderList(GuideAction.OrderList.DELIVERED, "已签收");

        } else if (id == R.id.qGuidItemRefused) {
            startOrderList(GuideAction.OrderList.REFUSED, "拒收未退件");

        } else if (id == R.id.qGuidItemDelayed) {
            startOrderList(GuideAction.OrderList.DELAY, "延迟件");

        } else if (id == R.id.pGuidItemAboarding) {
            startTransferList();

        } else if (id == R.id.qGuidItemGoodsFee) {
            startOrderList(GuideAction.OrderList.PAYMENT, "应交货款");

        } else if (id == R.id.qGuidItemTransFee) {
            startOrderList(GuideAction.OrderList.FREIGHT, "应交运费");

        } else if (id == R.id.pGuidItemOnTheCar) {
            startOrderList(GuideAction.OrderList.TRANSFORMING, "车上盘点");

        } else if (id == R.id.pGuidItemUnloaded) {
            startOrderList(GuideAction.OrderList.TRANSFORMED, "已卸货");

        } else if (id == R.id.pGuidItemAllTransfered) {
            startOrderList(GuideAction.OrderList.ALL_TRANSFER, "总中转");

        } else if (id == R.id.guideItemScanReceive) {
            // The shared receive button behaves by role: the transfer role scans in batch, while
            // the courier scans singly with route "/samedaydone/orderReceive".
            if (isTransfer()) {
                startMultiScan(GuideAction.Scan.RECEIVE, "揽收上车扫描");
            } else {
                startSingleScan(GuideAction.Scan.RECEIVE, "/samedaydone/orderReceive", "揽收扫描");
            }

        } else if (id == R.id.guideItemScanDelivery) {
            startMultiScan(GuideAction.Scan.DELIVERED, "派件扫描");

        } else if (id == R.id.guideItemScanDelivered) {
            startMultiScan(GuideAction.Scan.SIGN, "签收扫描");

        } else if (id == R.id.sdd_scan_car) {
            startMultiScan(GuideAction.Scan.TRANSFORMING, "出站上车扫描");

        } else if (id == R.id.sdd_scan_problem) {
            startSingleScan(GuideAction.Scan.PROBLEM, "/samedaydone/orderProblem", "问题件扫描");

        } else if (id == R.id.sdd_order_query) {
            startSingleScan(GuideAction.Scan.QUERY, "/samedaydone/orderDetail", "运单查询");

        } else if (id == R.id.sdd_order) {//代下单
            startInputOrder();

        } else if (id == R.id.sdd_transfer_site) {
            startSingleScan(GuideAction.Scan.STATION, "/samedaydone/changeStation", "指定派件站点");

        } else if (id == R.id.sdd_inStation_scan) {
            // Reachable only for captains, since only they see this item.
            startMultiScan(GuideAction.Scan.INBOUND, "入站扫描");

        } else if (id == R.id.sdd_out_get_on_sacn) {
            // Out-station boarding skips the scanner and opens SelectTransferActivity without
            // extras.
            Intent intent = new Intent(getActivity(), SelectTransferActivity.class);
            startActivity(intent);
        }
    }


}
