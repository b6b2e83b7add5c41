/*
 * Shows each CEntity as a single TextView built in code rather than inflated, with the friend's
 * name and mobile on one line.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.NewcomerTaskInfoBean;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class NewcomerTaskItemDetailAdapter extends BaseListAdapter<NewcomerTaskInfoBean.CEntity> {
    public NewcomerTaskItemDetailAdapter(Context context, List<NewcomerTaskInfoBean.CEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as-is; colour, 13sp size and vertical centring are applied
        // only when a new TextView is created.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setTextColor(ResUtil.getColor(R.color.qf_8a));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
        NewcomerTaskInfoBean.CEntity item = getItem(position);
        // Text is reset on every call so a recycled view never keeps another row's data; name A
        // and mobile 123 give "好友 A · 123".
        tv.setText("好友 " + item.getName() + " · " + item.getMobile());
        return tv;
    }
}
