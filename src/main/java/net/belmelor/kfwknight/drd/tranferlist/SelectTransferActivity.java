/*
 * Activity listing transfer staff in a three-column grid so one can be picked as the target of an
 * outbound scan. onCreate binds the views, starts the network request and wires the back button,
 * in that order. When the staff list arrives, a TranseferRecyAdapter is built over it and attached
 * to the grid. Tapping a cell hands the position to that adapter, which highlights the cell and
 * launches the scanner.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.TranseferListBean;

public class SelectTransferActivity  extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView recy_select_teansfer;
    private List<TranseferListBean> transerBeenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_select_transfer);
        // Views must be looked up before initData, because the request's success handler sets the
        // adapter on recy_select_teansfer.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        getTranserListFromNet();
    }

    private void getTranserListFromNet() {
        SddApis.getTransferUserList(new BaseApiListener<List<TranseferListBean>>(this) {
            @Override
            public String getHttpTaskName() {
                return "当日达 - 获取中转员列表";
            }

            @Override
            public void onBeforeHandleResult() {
                super.onBeforeHandleResult();
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<TranseferListBean>>> response, String responseJson) {
                Data<List<TranseferListBean>> data = response.getData();
                // If the payload is null, nothing is attached and the grid stays empty.
                if (data != null) {
                    transerBeenList = data.getData();
                    // The adapter keeps the same list reference that is stored in transerBeenList.
                    TranseferRecyAdapter transeferRecyAdapter = new TranseferRecyAdapter(SelectTransferActivity.this, R.layout.sdd_item_recy_transer, transerBeenList);
                    recy_select_teansfer.setAdapter(transeferRecyAdapter);
                    // Three columns: for example, seven staff members fill two full rows and one
                    // cell of a third.
                    recy_select_teansfer.setLayoutManager(new GridLayoutManager(SelectTransferActivity.this, 3));
                    transeferRecyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Captured from the enclosing handler, so each click goes to the
                            // adapter built for this response.
                            transeferRecyAdapter.selectAndStartScan(position);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Long presses are not consumed, so they are left to default handling.
                            return false;
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recy_select_teansfer = (RecyclerView) findViewById(R.id.recy_select_teansfer);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; tapping it closes the screen.
        if(v.getId() == R.id.iv_back){
            finish();
        }
    }
}
