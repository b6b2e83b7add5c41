/*
 * Lets the user report a problem for one waybill: it loads the problem options, lets them pick an
 * order status and then one of that status's reasons in single-choice dialogs, and submits both
 * ids with an optional remark. onActivityCreated starts the options request, and its success
 * passes null to choiceProblemItem, which cascades to choiceReason so that a reason is cleared
 * whenever its status is cleared or replaced. The chosen objects and their dialog indices live in
 * fields that the dialogs and submit read. submit blocks a second request with isUploading and,
 * when the server returns no failure for this ship id, finishes the host activity with RESULT_OK.
 */
package net.belmelor.kfwknight.drd.problemorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Map;

import net.belmelor.baselib.dialog.ChoiceDialog;
import net.belmelor.baselib.dialog.ProgressAlert;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.ProblemItem;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

/**
 * 当日达问题件
 */
@Route(path = "/samedaydone/orderProblem")
public class SameDayDoneProblemOrderFragment extends BaseFragment {
    /**
     * Read from the host activity's "ship_id" intent extra in onCreate, shown in the header by
     * onInitView and sent with the submission.
     */
    private String ship_id;
    /**
     * Null until the options request succeeds; the status dialog treats null the same as an empty
     * list and only shows a tip.
     */
    private List<ProblemItem> problemItems;

    private ProblemItem checkedProblem;
    private ProblemItem.ReasonItem checkedReason;
    /**
     * Passed to the dialogs as the preselected row. The dialog callbacks store the tapped row, and
     * clearing the matching selection resets it to -1.
     */
    private int checkedProblemIndex = -1;
    private int checkedReasonIndex = -1;

    /**
     * True from the start of a submission until its response is handled, so further taps on submit
     * only show a tip instead of sending again.
     */
    private boolean isUploading;

    private TextView tvOrderStatus;
    private TextView tvReason;
    private EditText etOtherInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ship_id = getActivity().getIntent().getStringExtra("ship_id");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_problem_order;
    }

    @Override
    protected void onInitView(View rootView) {
        TextView tvShipId = rootView.findViewById(R.id.tv_ship_id);
        tvOrderStatus = rootView.findViewById(R.id.tv_order_status);
        tvReason = rootView.findViewById(R.id.tv_reason);
        etOtherInfo = rootView.findViewById(R.id.et_other_info);

        // The fragment itself is the click listener; onClick dispatches on the view id.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        tvOrderStatus.setOnClickListener(this);
        tvReason.setOnClickListener(this);

        tvShipId.setText(ship_id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof NewPageActivity) {
            ((NewPageActivity) activity).setTitleText("问题件");
        }

        // Runs after onInitView, because the success callback writes into tvOrderStatus and
        // tvReason.
        getProblemItems();
    }

    /**
     * 获取问题件订单选项
     */
    private void getProblemItems() {
        SddApis.getProblemItems(new BaseApiListener<List<ProblemItem>>(getActivity()) {
            private ProgressAlert progressAlert;

            @Override
            public void onHttpStart() {
                progressAlert = ProgressAlert.show(SameDayDoneProblemOrderFragment.this.getActivity());
            }

            @Override
            public void onBeforeHandleResult() {
                ProgressAlert.dismiss(progressAlert);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<ProblemItem>>> response, String responseJson) {
                problemItems = response.getData().getData();
                // If a status was already chosen, passing null clears it and its reason and resets
                // both indices; with nothing chosen yet this changes nothing.
                choiceProblemItem(null);
            }

            @Override
            public String getHttpTaskName() {
                return "当日达 - 问题订单选项 problem_items";
            }
        });
    }

    private void showChoiceOrderStatusDialog() {
        // Copied to a local so the dialog callback indexes the same list whose labels it
        // displayed.
        List<ProblemItem> problemItems = this.problemItems;
        if (problemItems == null || problemItems.isEmpty()) {
            Tips.tipShort("数据加载中或无可选项目");
            return;
        }

        CharSequence[] items = new CharSequence[problemItems.size()];
        for (int i = 0; i < problemItems.size(); i++) {
            items[i] = problemItems.get(i).getStatus_type();
        }
        ChoiceDialog.newBuilder().setTitle("选择订单状态")
                .setSingleChoiceItems(items, checkedProblemIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedProblemIndex = which;
                        // Example: tapping row 2 stores 2 and selects problemItems.get(2); if that
                        // differs from the current status, the reason is cleared too.
                        choiceProblemItem(problemItems.get(which));
                    }
                }).setNegativeButton("取消", null)
                .showIn(getActivity());
    }

    private void showChoiceReasonDialog() {
        // Reasons come from the chosen ProblemItem, so a status must be picked before this dialog
        // can open.
        ProblemItem problem = checkedProblem;
        if (problem == null) {
            Tips.tipShort("请先选择运单状态");
            return;
        }
        List<ProblemItem.ReasonItem> reasons = problem.getReasons();
        if (reasons == null || reasons.isEmpty()) {
            Tips.tipShort("数据加载中或无可选项目");
            return;
        }

        CharSequence[] items = new CharSequence[reasons.size()];
        for (int i = 0; i < reasons.size(); i++) {
            items[i] = reasons.get(i).getReason();
        }
        ChoiceDialog.newBuilder().setTitle("选择问题件原因")
                .setSingleChoiceItems(items, checkedReasonIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedReasonIndex = which;
                        // Indexes the reasons of the status captured when the dialog opened.
                        choiceReason(problem.getReasons().get(which));
                    }
                }).setNegativeButton("取消", null)
                .showIn(getActivity());
    }

    private void choiceProblemItem(ProblemItem checked) {
        // Compared by reference: picking the same object again changes nothing and keeps its
        // reason; a different status, or null, replaces the label and clears the reason.
        if (checkedProblem != checked) {
            checkedProblem = checked;
            // Only null resets the index; for a real choice the dialog callback has already stored
            // it.
            if (checked == null) {
                checkedProblemIndex = -1;
            }
            tvOrderStatus.setText(checked == null ? null : checked.getStatus_type());

            choiceReason(null);
        }
    }

    private void choiceReason(ProblemItem.ReasonItem checked) {
        // Same reference check as choiceProblemItem; passing null clears both the label and the
        // preselected row.
        if (checkedReason != checked) {
            checkedReason = checked;
            if (checked == null) {
                checkedReasonIndex = -1;
            }
            tvReason.setText(checked == null ? null : checked.getReason());
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Checked in order: an upload in flight, then a missing status, then a missing reason. The
        // request goes out only when all three pass.
        if (isUploading) {
            Tips.tipShort("保存中，请稍后...");
        } else if (checkedProblem == null) {
            Tips.tipShort("请选择运单状态");
        } else if (checkedReason == null) {
            Tips.tipShort("请选择问题件原因");
        } else {
            isUploading = true;
            // Trimmed, so a remark of only spaces is sent as an empty string.
            String remark = etOtherInfo.getText().toString().trim();
            SddApis.addProblemOrder(ship_id, checkedProblem.getType_id(), checkedReason.getProblem_id(), remark, new BaseApiListener<Map<String, String>>(getActivity()) {
                private ProgressAlert progressAlert;

                @Override
                public void onHttpStart() {
                    progressAlert = ProgressAlert.show(SameDayDoneProblemOrderFragment.this.getActivity());
                }

                @Override
                public void onBeforeHandleResult() {
                    // Cleared before the result is handled, so after a failure message the user
                    // can submit again.
                    isUploading = false;
                    ProgressAlert.dismiss(progressAlert);
                }

                @Override
                public void onSuccess(@NonNull DataResponse<Data<Map<String, String>>> response, String responseJson) {
                    // The map holds messages keyed by ship id. An entry for this ship id shows its
                    // message and keeps the page open; a null map or no entry counts as success.
                    Map<String, String> failedOrderMap = response.getData().getData();
                    if (failedOrderMap != null && failedOrderMap.containsKey(ship_id)) {
                        Tips.tipLong(failedOrderMap.get(ship_id));
                    } else {
                        Tips.tipShort("操作成功");
                        SameDayDoneProblemOrderFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        SameDayDoneProblemOrderFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_status:
                showChoiceOrderStatusDialog();
                break;
            case R.id.tv_reason:
                showChoiceReasonDialog();
                break;
            case R.id.tv_submit:
                // Hides the soft keyboard opened for the remark field before submitting.
                InputTools.hideKeyboard(v);
                submit();
                break;
        }
    }
}
