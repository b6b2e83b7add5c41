/*
 * Shows a vertical list of transfer groups that is fetched once when the view is built, along with
 * a label holding the sum of every group's num. onInitView binds the views and sets up the
 * RecyclerView, then calls getTransferList. That request's listener shows a progress dialog when
 * the request starts and dismisses it before the result is handled. On success it installs a new
 * adapter and fills in the count. A null list leaves both the list and the count untouched.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.dialog.ProgressAlert;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.TransferList;
import net.belmelor.kfwknight.ui.base.BaseFragment;

public class WaitTransferListFragment extends BaseFragment {

    public static final String TITLE = "待上车";

    private TextView mTextCount;

    private RecyclerView mRecyclerView;

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_wait_transfer;
    }

    @Override
    protected void onInitView(View rootView) {
        mTextCount = (TextView) rootView.findViewById(R.id.tv_wait_transfer_count);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_wait_transfer);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // This is the only place the request is made, so the data loads once per view creation and
        // there is no way to refresh it in place.
        getTransferList();
    }


    private void getTransferList() {
        SddApis.getWaitTransferList(new BaseApiListener<List<TransferList>>(getActivity()) {
            // The dialog is held in the listener so that onBeforeHandleResult dismisses the same
            // instance that onHttpStart showed.
            private ProgressAlert progressAlert;

            @Override
            public void onHttpStart() {
                progressAlert = ProgressAlert.show(WaitTransferListFragment.this.getActivity());
            }

            @Override
            public void onBeforeHandleResult() {
                ProgressAlert.dismiss(progressAlert);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<TransferList>>> response, String responseJson) {
                List<TransferList> transferList = response.getData().getData();
                if (transferList != null) {
                    // A new adapter is built on every success and replaces any earlier one.
                    TransferListAdapter adapter = new TransferListAdapter(WaitTransferListFragment.this, transferList);
                    mRecyclerView.setAdapter(adapter);
                    setTotalCount(transferList);
                }
            }
        });
    }

    /**
     * Sums getNum over all groups, so groups with 2, 0 and 3 show "5", and an empty list shows
     * "0".
     */
    private void setTotalCount(List<TransferList> transferList) {
        int totalCount = 0;
        for (TransferList t : transferList) {
            totalCount += t.getNum();
        }
        // Appending "" turns the sum into text, so setText(CharSequence) is called instead of
        // setText(int), which would treat the number as a resource id.
        mTextCount.setText(totalCount + "");
    }

    @Override
    public void onClick(View v) {

    }
}
