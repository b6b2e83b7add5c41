/*
 * Binds each evaluation record's name, content and score into a list row, and sizes each row's
 * rating bar to the height of one star image. onViewHolderCreated runs once per created row: it
 * decodes the star drawable and, if that gave a height, sets the bar's height to it and its width
 * to wrap the stars. convert then fills the row for each position.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.EvaListBean;

public class EvaAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<EvaListBean.DataBean.RecordsBean> {

    private Context context;

    /**
     * Overwritten on every holder creation, so it refers only to the rating bar of the most
     * recently created row.
     */
    private RatingBar rateBar;
    /**
     * Stays 0 if decoding throws on the first row, which skips the resize below.
     */
    private int starHeight;

    public EvaAdapter(Context context, int layoutId, List<EvaListBean.DataBean.RecordsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;

    }

    @Override
    public void onViewHolderCreated(com.zhy.adapter.recyclerview.base.ViewHolder holder, View view) {
        super.onViewHolderCreated(holder, view);
        rateBar = view.findViewById(R.id.rc_eva_rate);
        try {
            // The bitmap is decoded only to read its pixel height; any exception is logged and
            // leaves starHeight unchanged.
            starHeight = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_border_show).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (starHeight != 0) {
        // The cast requires the rating bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = starHeight;
        rateBar.setLayoutParams(params);
        }

    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, EvaListBean.DataBean.RecordsBean t, int position) {
        // A null record leaves the row showing whatever an earlier binding put there.
        if (t != null) {
            holder.setText(R.id.tv_eva_name, t.getName());
            holder.setText(R.id.tv_eva_detail, t.getContent());
            holder.setRating(R.id.rc_eva_rate, t.getScore());
        }
    }

}
