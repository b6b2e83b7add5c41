/*
 * Grid adapter for transfer staff that marks a single tapped cell and starts the scanner for that
 * person. convert colours each cell by comparing its position with click_position.
 * selectAndStartScan updates that position, refreshes every cell, then launches
 * SameDayDoneScanActivity through IntentIntegrator with extras describing the scan and the
 * selected person.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.TranseferListBean;
import net.belmelor.kfwknight.drd.guide.GuideAction;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;

public class TranseferRecyAdapter extends CommonAdapter<TranseferListBean> {
    /**
     * The same list instance passed to the superclass, used here to read the selected person's
     * name and id.
     */
    private List<TranseferListBean> list;
    private SelectTransferActivity mContext;
    private TextView tv_name;
    /**
     * Starts at 999, so no cell below position 999 is highlighted before the first tap.
     */
    private int click_position = 999;
    public TranseferRecyAdapter(SelectTransferActivity context, int layoutId, List<TranseferListBean> datas) {
        super(context, layoutId, datas);
        list = datas;
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, TranseferListBean transerBeen, int position) {
        holder.setText(R.id.tv_name, transerBeen.getName());
        // Both branches set colour and background, so recycled views never keep a highlight from
        // another position.
        if(click_position == position){
            holder.setTextColor(R.id.tv_name, Color.parseColor("#ffffff"));
            holder.setBackgroundRes(R.id.tv_name,R.drawable.sdd_shape_label_green);
        }else{
            holder.setTextColor(R.id.tv_name, Color.parseColor("#494949"));
            holder.setBackgroundRes(R.id.tv_name,R.drawable.sdd_shape_label_white);
        }
    }
    public void selectAndStartScan(int position) {
        click_position = position;
        // Refreshes every cell so the previous highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();

        // The scan is started from the activity, so its result is delivered back to
        // SelectTransferActivity.
        IntentIntegrator integrator = new IntentIntegrator(mContext);
        integrator.setOrientationLocked(false)
                .setPrompt("手工录入").setBarcodeImageEnabled(false)
                .setBeepEnabled(true).setCaptureActivity(SameDayDoneScanActivity.class)
                .addExtra("sdd.scan.mode.multi", true)
                .addExtra("sdd.scan.role.transfer", false)
                .addExtra("sdd.scan.role.transfer.captain", true)
                .addExtra("sdd.scan.multi.action", GuideAction.Scan.OUTBOUND.getValue())
                .addExtra("sdd.scan.title", "上车到" + list.get(position).getName())
                .addExtra("user_id", list.get(position).getUser_id() + "")//中转员id
                .initiateScan();
    }

}
