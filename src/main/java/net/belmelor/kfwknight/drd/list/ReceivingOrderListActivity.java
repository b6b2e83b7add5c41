/*
 * Shows the courier's list of receiving orders and routes each action on it to another screen.
 * onCreate reads two role flags from the launching intent, builds the RecyclerView and adapter,
 * then attaches the item listener. initListener must run after initView because the adapter only
 * exists after initView. Data is fetched from SddApis.getReceivingList in onResume, not onCreate,
 * so the list reloads every time the user comes back from a detail, waybill or scan screen. A row
 * tap opens the order detail fragment inside NewPageActivity. A receiving tap opens
 * WayBillInfoActivity, a phone tap dials through SddUtils.call, and the scan icon starts a
 * single-code scan that carries the two role flags.
 */
package net.belmelor.kfwknight.drd.list;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.ReceivingList;
import net.belmelor.kfwknight.drd.pay.WayBillInfoActivity;
import net.belmelor.kfwknight.drd.port.OnItemClickListener;
import net.belmelor.kfwknight.drd.query.SameDayDoneOrderDetailFragment;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.utils.SddUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseActivity;

public class ReceivingOrderListActivity extends BaseActivity implements ReceivingAdapter.OnTelClickedListener, ReceivingAdapter.OnReceivingClickedListener {
    private RecyclerView recyclerView;
    private List<ReceivingList> receivingLists = new ArrayList<>();
    private ReceivingAdapter adapter;
    private ImageView mIvBack, mIvScan;
    private LinearLayout mLlNodata;
    /**
     * Both flags stay false when there is no intent or the extras are absent; they are only read
     * when building the scan request.
     */
    private boolean is_captain, is_transfer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_reciving_list);
        initIntent();
        initView();
        initListener();
    }

    private void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position, String ship_id) {
                // The detail page is a fragment hosted by NewPageActivity, which is told the
                // fragment class, its route path, title settings and print-button settings through
                // extras; ship_id comes from the clicked row.
                Intent intent = new Intent(ReceivingOrderListActivity.this, NewPageActivity.class);
                intent.putExtra("fragment.route.path", "/samedaydone/orderDetail");
                intent.putExtra("fragmentName", SameDayDoneOrderDetailFragment.class.getName());
                intent.putExtra("intent_show_title", true);
                intent.putExtra("intent_title", "运单详情");
                intent.putExtra("intent_show_right_print", true);
                intent.putExtra("intent_right_print", "未连接");
                intent.putExtra("ship_id", ship_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            is_captain = intent.getBooleanExtra("is_captain", false);
            is_transfer = intent.getBooleanExtra("is_transfer", false);
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        // Both icons use the activity itself as listener, so their clicks arrive in onClick below,
        // which tells them apart by view id.
        mIvBack.setOnClickListener(this);
        mIvScan.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_receiving);
        mLlNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given receivingLists itself. initData refills that list in place and then
        // calls sortByDistanceAndNotify, so the field must never be reassigned.
        adapter = new ReceivingAdapter(receivingLists);
        adapter.setOnReceivingClickedListener(this);
        adapter.setOnTelClickedListener(this);
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        SddApis.getReceivingList(new BaseApiListener<List<ReceivingList>>(this) {

            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<ReceivingList>>> response, String responseJson) {
                // A null response or missing payload is treated like an empty result: the adapter
                // is still notified and the no-data view is shown.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    List<ReceivingList> receivingList = response.getData().getData();
                    // Clearing first keeps repeated onResume loads from stacking duplicate rows in
                    // the shared list.
                    receivingLists.clear();
                    if (receivingList.size() > 0) {
                        mLlNodata.setVisibility(View.GONE);
                        receivingLists.addAll(receivingList);
                        // The sort is called in every branch, so the adapter always redraws from
                        // the current contents of receivingLists.
                        adapter.sortByDistanceAndNotify();
                    } else {
                        adapter.sortByDistanceAndNotify();
                        mLlNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.sortByDistanceAndNotify();
                    mLlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_scan) {
            // Starts a scan in single mode whose result is sent to the order-receive route.
            startSingleScan("/samedaydone/orderReceive", "揽收扫描");
        }
    }

    private void startSingleScan(String targetRouterPath, String title) {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setCaptureActivity(SameDayDoneScanActivity.class)
                .setOrientationLocked(false)
                .setPrompt("手工录入")
                .setBarcodeImageEnabled(false)
                .setBeepEnabled(true)
                .addExtra("sdd.scan.mode.multi", false)// SCAN MODE
                .addExtra("sdd.scan.role.transfer", is_transfer)// transfer | picker
                .addExtra("sdd.scan.role.transfer.captain", is_captain) // captain | normal
                .addExtra("sdd.scan.single.router.path", targetRouterPath) // SINGLE TARGET ROUTER PATH
                .addExtra("sdd.scan.title", title)
                .initiateScan();
    }

    @Override
    public void onTelClicked(String tel) {
        SddUtils.call(this, tel);
    }

    @Override
    public void onReceivingClicked(String ship_id) {
        // A null or empty ship_id shows a short toast instead of opening the waybill screen.
        if (TextUtils.isEmpty(ship_id)) {
            Tips.tipShort("订单号异常");
        } else {
            Intent intent = new Intent(this, WayBillInfoActivity.class);
            intent.putExtra("ship_id", ship_id);
            // Marks the waybill screen as opened from this receive list, under the key "intent".
            intent.putExtra("intent", "receive_list");
            startActivity(intent);
        }
    }
}
