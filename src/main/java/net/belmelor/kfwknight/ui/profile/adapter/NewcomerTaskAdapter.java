/*
 * Lists the friends invited for a newcomer task, each row a single TextView built in code rather
 * than inflated from a layout.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.NewcomerTaskInfoBean;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class NewcomerTaskAdapter extends BaseListAdapter<NewcomerTaskInfoBean.CEntity> {
    public NewcomerTaskAdapter(Context context, List<NewcomerTaskInfoBean.CEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTextview = null;
        // Recycled views are only ever TextViews created below, so the cast holds; color, size and
        // gravity are set once at creation and carry over on reuse.
        if (convertView != null) {
            mTextview = (TextView) convertView;
        } else {
            mTextview = new TextView(context);
            mTextview.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
            mTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTextview.setGravity(Gravity.CENTER_VERTICAL);
        }
        NewcomerTaskInfoBean.CEntity bean = getItem(position);
        // Each row is the fixed label followed by the friend's name and mobile number, joined by a
        // middle dot.
        mTextview.setText("好友 "+bean.getName() +" · "+bean.getMobile());
        return mTextview;
    }
}
