/*
 * Shows a dialog listing four fixed fee reasons, lets the user pick one, and reports the chosen
 * ReportReasonBean through IsDissMissCallBack on confirm. onCreate sets the layout, then initView
 * finds the views, initData fills the list and builds the adapter, and initListener attaches the
 * click handlers. This order matters because initListener uses the adapter that initData creates.
 * The item click handler and onClick share list and selectPosition: the click handler keeps
 * exactly one entry selected, and onClick reads the entry at selectPosition.
 */
package net.belmelor.kfwknight.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.ReportReasonBean;
import net.belmelor.kfwknight.ui.OrderDetail.ReportRecyAdapter;

public class ChangePriceDialog extends Dialog implements View.OnClickListener{

    private RecyclerView recy;
    private TextView tv_info,tv_cancel,tv_report;
    private List<ReportReasonBean> list=new ArrayList<>();
    private ReportRecyAdapter reportRecyAdapter;
    private Context mContext;
    private IsDissMissCallBack isDissMissCallBack;
    /**
     * Index into list that is read on confirm. It starts at 3, the fourth entry "其他", so
     * confirming before any tap reports that entry.
     */
    private int selectPosition=3;

    public ChangePriceDialog(@NonNull Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * The callback is invoked when the user confirms, so it has to be set before the confirm
     * button can be pressed.
     */
    public void setIsDissMissCallBack(IsDissMissCallBack isDissMissCallBack){
        this.isDissMissCallBack=isDissMissCallBack;
    }
    /**
     * The public constructors store mContext. initData passes mContext to the adapter and to the
     * layout manager.
     */
    public ChangePriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }
    protected ChangePriceDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_except);
        // Touching outside does not close the dialog; only the cancel and confirm buttons dismiss
        // it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Reuses the report-reason layout, relabelling the confirm button and hiding the info
        // text.
        tv_report.setText("确认");
        tv_info.setVisibility(View.GONE);
        initList();
        reportRecyAdapter=new ReportRecyAdapter(mContext, R.layout.report_recy_item,list);
        recy.setAdapter(reportRecyAdapter);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Builds the four reasons in display order, all unselected. Their indexes 0 to 3 are the
     * values selectPosition can take.
     */
    private void initList() {
        ReportReasonBean reportReasonBean1=new ReportReasonBean();
        reportReasonBean1.setInfo("高速费");
        reportReasonBean1.setSelected(false);
        ReportReasonBean reportReasonBean2=new ReportReasonBean();
        reportReasonBean2.setInfo("停车费");
        reportReasonBean2.setSelected(false);
        ReportReasonBean reportReasonBean3=new ReportReasonBean();
        reportReasonBean3.setInfo("搬运费");
        reportReasonBean3.setSelected(false);
        ReportReasonBean reportReasonBean4=new ReportReasonBean();
        reportReasonBean4.setInfo("其他");
        reportReasonBean4.setSelected(false);

        list.add(reportReasonBean1);
        list.add(reportReasonBean2);
        list.add(reportReasonBean3);
        list.add(reportReasonBean4);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        reportRecyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
              // Worked case: tapping position 1 stores 1, marks only 停车费 as selected, turns the
              // confirm text green and enables it, then redraws the list so any earlier mark
              // clears.
              selectPosition=position;
              tv_report.setTextColor(Color.parseColor("#4EB97B"));
              tv_report.setEnabled(true);
                for (int i = 0; i <list.size() ; i++) {
                    if (i==position){
                        list.get(i).setSelected(true);
                    }else {
                        list.get(i).setSelected(false);
                    }
                }
                reportRecyAdapter.notifyDataSetChanged();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initView() {
        recy=(RecyclerView)findViewById(R.id.recy);
        tv_info=(TextView)findViewById(R.id.tv_info);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_report=(TextView)findViewById(R.id.tv_report);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
              dismiss();
              break;
            case R.id.tv_report:
              // Hands the selected bean to the callback before dismissing, so the callback runs
              // while the dialog is still showing.
              isDissMissCallBack.dissMiss(list.get(selectPosition));
              dismiss();
              break;
        }
    }

    public interface IsDissMissCallBack{
        void dissMiss(ReportReasonBean reportReasonBean);
    }
}
