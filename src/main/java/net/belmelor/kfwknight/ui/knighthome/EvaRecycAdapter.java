/*
 * Fills each row of an evaluation list with the rater's name, text and score. When a row's view
 * holder is created, it also sets that row's rating bar to the height of the decoded star
 * drawable, and the height is shared through one field across all holders.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.EvaListBean;

public class EvaRecycAdapter extends CommonAdapter<EvaListBean.DataBean.RecordsBean> {
    private Context mContext;
    /**
     * Shared by every holder: it holds the last height that decoded successfully, so a later
     * failed decode still reuses an earlier value.
     */
    private int starHeight;
    /**
     * Points only at the rating bar of the holder created most recently; convert binds each row
     * through its own holder instead.
     */
    private RatingBar rc_eva_rate;

    public EvaRecycAdapter(Context context, int layoutId, List<EvaListBean.DataBean.RecordsBean> records) {
        super(context, layoutId, records);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, EvaListBean.DataBean.RecordsBean recordsBean, int position) {
        // Null entries in the list are not bound.
        if (recordsBean != null) {

            holder.setText(R.id.tv_eva_name, recordsBean.getName());
            holder.setText(R.id.tv_eva_detail, recordsBean.getContent());
            holder.setRating(R.id.rc_eva_rate, recordsBean.getScore());
        }
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        rc_eva_rate = (RatingBar) itemView.findViewById(R.id.rc_eva_rate);
        // size the rating bar to the height of the star drawable
        try {
            // The drawable is decoded once per created view holder. If decoding throws,
            // starHeight keeps its previous value, 0 at first.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star_border_show);
            // decodeResource returns null when it cannot decode the image, and getHeight then
            // throws, which the catch below also absorbs.
            starHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (starHeight != 0) {
            // The cast requires the rating bar's parent in the row layout to be a LinearLayout;
            // any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rc_eva_rate.getLayoutParams();
            // Width wraps the stars while the height is pinned to one star, so the bar matches the
            // drawable's height.
            llp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            llp.height = starHeight;
            rc_eva_rate.setLayoutParams(llp);
        }
    }


}
