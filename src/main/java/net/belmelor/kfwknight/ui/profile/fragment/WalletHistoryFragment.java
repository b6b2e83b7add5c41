/*
 * Shows one month of wallet records for one of four kinds, picked by the KEY_WHICH extra on the
 * host activity's intent (income when absent), as a summary count, a summary amount and an
 * expandable list. onCreate sets the current year and month and reads the kind. onInitView binds
 * the views and then sets the labels and the host's right menu text. onActivityCreated sends the
 * first request for kind, year and month. Picking a different month in the dialog from the right
 * menu updates that text and sends the request again. Every response after the first refills the
 * same list and adapter.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWalletHistoryBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.interf.OnMonthPickedListener;
import net.belmelor.kfwknight.ui.profile.adapter.IncomeHistoryAdapter;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * 展示收款和支出的账目历史记录
 */
public class WalletHistoryFragment extends BaseFragment {

    /**
     * Kind codes, sent as the type to NetApi.getWalletHistory; they also choose the labels, which
     * amount field is shown and the task name.
     */
    public static final int WHICH_INCOME = 1;
    public static final int WHICH_PAY_HISTORY = 2;
    public static final int WHICH_BILL = 3;//账单
    public static final int WHICH_RECEIVABLES = 4;//微信收款



    /**
     * Both keys are read from the host activity's intent, not from fragment arguments.
     */
    public static final String KEY_WHICH = "key_which";
    public static final String KEY_RECEIVABLES_WX_NAME = "key_receivables_wx_name";

    private int which ;
    private TextView tvCountMonth;
    private TextView tvIncomeMonth;
    private ExpandableListView lvIncome;
    private TextView tvNote;
    private TextView tvCountInfo;
    private TextView tvSumInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 stores months as 1 to 12; the month picker is
        // given month - 1 to convert back.
        month = calendar.get(Calendar.MONTH)+1;

        // A code outside 1 to 4 matches no case in initView or getHttpTaskName, so no labels are
        // set and the task name is empty, but the request is still sent with that code.
        which = getActivity().getIntent().getIntExtra(KEY_WHICH, WHICH_INCOME);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_income_history;
    }

    @Override
    protected void onInitView(View rootView) {
        tvNote = (TextView) rootView.findViewById(R.id.tv_note);
        tvCountMonth = (TextView) rootView.findViewById(R.id.tv_count_month);
        tvIncomeMonth = (TextView) rootView.findViewById(R.id.tv_income_month);
        lvIncome = (ExpandableListView) rootView.findViewById(R.id.lv_income);
        tvCountInfo = (TextView) rootView.findViewById(R.id.tv_count_info);
        tvSumInfo = (TextView) rootView.findViewById(R.id.tv_sum_info);

        // initView reads which, year and month, so it relies on onCreate having set them before
        // the views are built.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initView() {
        switch (which){
            case WHICH_INCOME:
                tvNote.setVisibility(View.GONE);
                tvCountInfo.setText("本月接单数");
                tvSumInfo.setText("本月收入(元)");
                break;
            case WHICH_PAY_HISTORY:
                tvNote.setVisibility(View.GONE);
                tvCountInfo.setText("钱包发单数");
                tvSumInfo.setText("钱包支出(元)");
                break;
            case WHICH_BILL:
                tvNote.setVisibility(View.GONE);
                tvCountInfo.setText("本月发单数");
                tvSumInfo.setText("本月支出(元)");
                break;
            case WHICH_RECEIVABLES:
                // The account name comes only from the intent, and the note is shown only when
                // that extra is neither null nor empty.
                String wxName = getActivity().getIntent().getStringExtra(KEY_RECEIVABLES_WX_NAME);
                if(!TextUtils.isEmpty(wxName)){
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(String.format("微信账户%s，更换收款账户请到 钱包->绑定收款账户", wxName));
                }
                else{
                    tvNote.setVisibility(View.GONE);
                }
                tvCountInfo.setText("本月收款数");
                tvSumInfo.setText("本月收款(元)");
                break;
        }

        ((NewPageActivity)getActivity()).rightMenuView.setText(""+year+"年"+month+"月");
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without them the arrow would have no size.
        Drawable img = ResUtil.getDrawable(R.drawable.arrow4);
        if (img != null) {
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            ((NewPageActivity)getActivity()).rightMenuView.setCompoundDrawables(null, null, img, null);
            ((NewPageActivity)getActivity()).rightMenuView.setCompoundDrawablePadding(DipUtils.dip2px(getActivity(), 5));
        }

    }

    /**
     * Runs once when the activity is created and again each time a different month is picked.
     */
    protected void initData() {

        getWalletHistory();
    }

    /**
     * year is the full calendar year and month runs from 1 to 12; both go straight into the
     * request and the menu label.
     */
    private int year;
    private int month;

    /**
     * The first non-null list from the server becomes the adapter's backing list, and later
     * responses are copied into it, so one adapter serves every month.
     */
    private List<GetWalletHistoryBean.DataDataEntity> dataList;
    private IncomeHistoryAdapter adapter;
    private void getWalletHistory() {
        NetApi.getWalletHistory(which, year, month, new BaseHttpListener<GetWalletHistoryBean>(getActivity()){
            @Override
            protected void onSuccess(GetWalletHistoryBean response, String rawJsonResponse) {
                GetWalletHistoryBean.DataEntity data = response.getData();
                // With no data the previous totals and rows stay on screen and only the no-records
                // tip appears.
                if(data == null) {
                    Tips.tipShort("暂无记录");
                    return;
                }

                tvCountMonth.setText(""+data.getCount_month());
                // Kinds 1 and 4 show income_month, and any other kind shows expense_month.
                tvIncomeMonth.setText(which == WHICH_INCOME || which == WHICH_RECEIVABLES ? ""+data.getIncome_month() : ""+data.getExpense_month());

                List<GetWalletHistoryBean.DataDataEntity> incomeHistory = data.getData();
                // A null list empties rows left over from an earlier month, which matters only
                // when an adapter already exists.
                if(incomeHistory == null) {
                    Tips.tipShort("暂无记录");
                    if(dataList != null && adapter != null) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                else {
                    if (dataList == null) {
                        dataList = incomeHistory;
                        adapter = new IncomeHistoryAdapter(getActivity(), dataList);
                        lvIncome.setAdapter(adapter);
                    }else {
                        dataList.clear();
                        dataList.addAll(incomeHistory);
                        adapter.notifyDataSetChanged();
                    }

                    // Only the first group is expanded; the others stay collapsed until tapped.
                    if(dataList.size() > 0) {
                        lvIncome.expandGroup(0);
                    } else {
                        Tips.tipShort("暂无记录");
                    }
                }

            }

            @Override
            protected String getHttpTaskName() {
                // The name depends only on which, and an unknown kind yields an empty string.
                String type = "";
                switch (which){
                    case WHICH_INCOME:
                        type = "获取收入记录";
                        break;
                    case WHICH_PAY_HISTORY:
                        type = "获取支出记录";
                        break;
                    case WHICH_BILL:
                        type = "获取账单";
                        break;
                    case WHICH_RECEIVABLES:
                        type = "获取收款记录";
                        break;
                }
                return type;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_menu:
                chooseMonth();
                break;
        }
    }

    private void chooseMonth() {
        // The picker expects a month counted from 0, so with month 3 it is given 2.
        DialogHelper.showMonthPicker(getActivity(), System.currentTimeMillis(), year, month - 1, new OnMonthPickedListener() {
            @Override
            public void onMonthPicked(int y, int m) {
                // The callback's month counts from 0, so picking m = 4 gives month 5; if year and
                // month are unchanged, nothing is updated or requested again.
                if(year != y || month != m + 1) {
                    year = y;
                    month = m + 1;
                    ((NewPageActivity)getActivity()).rightMenuView.setText(""+year+"年"+month+"月");
                    initData();
                }
            }
        });
    }
}
