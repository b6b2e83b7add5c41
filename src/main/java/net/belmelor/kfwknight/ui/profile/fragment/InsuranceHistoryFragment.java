/*
 * Loads the user's insurance records and shows them in a list. A tap on a row opens a dialog with
 * that record's policy number. The request is sent when the activity is created and again whenever
 * refresh is called. Each onSuccess refills one shared list, which is bound to the adapter the
 * first time and only re-notified after that.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.MyInsuranceBean;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;
import net.belmelor.kfwknight.ui.profile.adapter.MyInsuranceAdapter;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * 投保记录fragment
 *
 * @描述 投保记录fragment
 */
public class InsuranceHistoryFragment extends BaseWithJsonListenerFragment<MyInsuranceBean> implements AdapterView.OnItemClickListener {
    private ListView listViewInsuranceHistory;
    private MyInsuranceAdapter adapter;
    /**
     * One list instance is kept for the fragment's life, so the adapter keeps seeing the same
     * object after each reload.
     */
    private List<MyInsuranceBean.MyInsurance> insuranceList;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_insurance_history;
    }

    @Override
    protected void onInitView(View rootView) {
        listViewInsuranceHistory = (ListView) rootView.findViewById(R.id.listView_insurance_history);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onInitView has bound the ListView that onSuccess fills.
        getMyInsurance();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新数据
     */
    public void refresh() {
        getMyInsurance();
    }

    /**
     * 获取我的投保记录
     */
    private void getMyInsurance() {
        NetApi.getMyInsurance(mJsonListener);
    }

    @Override
    protected Class<MyInsuranceBean> setResponseClass() {
        return MyInsuranceBean.class;
    }

    @Override
    protected void onSuccess(MyInsuranceBean response, String rawJsonResponse) {
        MyInsuranceBean.DataEntity data = response.getData();
        if (data != null) {
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds a reference to it.
            if (insuranceList == null) {
                insuranceList = new ArrayList<>();
            } else {
                insuranceList.clear();
            }
            insuranceList.addAll(data.getData());
            // The adapter and click listener are attached only on the first successful load; later
            // loads just call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new MyInsuranceAdapter(getActivity(), insuranceList);
                listViewInsuranceHistory.setAdapter(adapter);
                //设置监听
                listViewInsuranceHistory.setOnItemClickListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the ListView's adapter at the tapped position and cast to a single
        // insurance record.
        MyInsuranceBean.MyInsurance item = (MyInsuranceBean.MyInsurance) listViewInsuranceHistory.getAdapter().getItem(position);
        //弹窗
        String text = "保单号：\n" + item.getProduct_iid();
        TextView textView = new TextView(getActivity());
        textView.setText(text);

        textView.setTextColor(ResUtil.getColor(R.color.qf_49));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(R.drawable.qf_corner_white_5dp);
        // Selectable text lets the user long-press and copy the policy number.
        textView.setTextIsSelectable(true);
        //设置内边距
        int p = DipUtils.dip2px(getActivity(), 15);
        textView.setPadding(p, p, p, p);
        final Dialog dialog = DialogHelper.showCustomAlertDialog(getActivity(), textView);
        // Tapping the text closes the dialog; dialog is final so the click listener can capture
        // it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(dialog);
            }
        });
    }

    @Override
    protected String getHttpTaskName() {
        // Name given to the base class for this request.
        return "获取投保记录";
    }

}
