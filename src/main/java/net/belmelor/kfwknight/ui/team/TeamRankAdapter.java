/*
 * Shows a team ranking list from a TeamRankingBean, one row per entry in its data list, and opens
 * a detail popup when a row's leg area is tapped. The mode passed to the constructor changes the
 * rows: mode 2 hides the arrow, mode 1 toggles an award marker from each entry's reward flag, and
 * only modes 0 and 1 open the popup. Both binding and the popup read the bean by position.
 * popupListener gets true when a popup opens and false when it is dismissed.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.TeamRankingBean;
import net.belmelor.kfwknight.global.BooleanCallback;
import net.belmelor.kfwknight.global.ItemClickListener;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.poputils.PopupWindowUtil;

public class TeamRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of every row; until setRankingBean gives it a value, getItemCount reports zero.
     */
    private TeamRankingBean rankingBean;
    private Context context;
    /**
     * Compared against 0, 1 and 2 in the view holder; any other value keeps the arrow visible but
     * neither toggles the award marker nor opens the popup.
     */
    private int mode;
    private ItemClickListener itemClickListener;
    /**
     * Replaced on every showPopup call; the touch interceptor dismisses through this field, so it
     * acts on the most recent popup.
     */
    private PopupWindow popupWindow;//popup跟分腿有关
    private BooleanCallback popupListener;//popup显示消失监听


    public TeamRankAdapter(Context context, int mode){
        this.context = context;
        this.mode = mode;
    }
    
    /**
     * Reads the info block of the entry at position and shows its values in a popup placed near
     * the row's leg layout. The position is the one captured when the row was bound.
     */
    private void showPopup(LinearLayout legLayout, int position) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popuplayout, null);
        ImageView arrowUp = popupView.findViewById(R.id.arrow_up);
        ImageView arrowDown = popupView.findViewById(R.id.arrow_down);
        TextView tvOrderCount = popupView.findViewById(R.id.tv_order_leg);
        TextView tvInviteCount = popupView.findViewById(R.id.tv_invite_leg);
        TextView tvWinRate = popupView.findViewById(R.id.tv_eva_percent);
        TextView tvTotalCount = popupView.findViewById(R.id.tv_total_leg);
        TextView tvRule = popupView.findViewById(R.id.tv_leg_rule);

        TeamRankingBean.DataBean.NBean.InfoBeanX bean = rankingBean.getData().getN().get(position).getInfo();
        String orderLeg = bean.getN();
        String inviteLeg = bean.getInv();
        String winRate = bean.getG();
        final String rule = bean.getRule();
        String total = bean.getSum();

        tvOrderCount.setText(orderLeg);
        tvInviteCount.setText(inviteLeg);
        tvWinRate.setText(winRate);
        tvTotalCount.setText(total);
        tvRule.setText(rule);

        // Passing true makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置监听PopWindow消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the true sent by the row click, so the listener can track whether a
                // popup is on screen.
                popupListener.onResult(false);
            }
        });
        popupWindow.setContentView(popupView);
        // A non-null background is set together with outside touchability so that touches outside
        // the popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // location[0] is the x offset and location[1] the y offset, both applied with top-start
        // gravity when the popup is shown below.
        int[] location = PopupWindowUtil.calculatePopWindowPos(legLayout, popupView);
        if (PopupWindowUtil.isNeedShowUpOrDown()) {//根据条件决定Popup箭头
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        }
        //显示Popup布局
        popupWindow.showAtLocation(legLayout, Gravity.TOP | Gravity.START, location[0], location[1]);
        // Outside touches are consumed and close the popup; every other event returns false and is
        // handled normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setPopupListener(BooleanCallback popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public int getItemCount() {
        // Zero whenever the bean, its data or its list is null, so an adapter with no data draws
        // no rows.
        return rankingBean != null && rankingBean.getData() != null && rankingBean.getData().getN() != null
                ? rankingBean.getData().getN().size() : 0;
    }

    /**
     * Only stores the bean. The adapter does not notify itself, so the list changes only after the
     * caller triggers a refresh.
     */
    public void setRankingBean(TeamRankingBean rankingBean) {
        LogUtils.log("");
        this.rankingBean = rankingBean;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TeamRankViewHolder instances.
        TeamRankViewHolder rankViewHolder = (TeamRankViewHolder) holder;
        rankViewHolder.bindData(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from the bind, so the
                    // callback gets the row's current layout position even after items have moved.
                    int layoutPosition = holder.getLayoutPosition();
                    itemClickListener.onItemClick(view, layoutPosition);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout attributes on its root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.team_rank_item_detail, null);
        return new TeamRankViewHolder(view);
    }


    /**
     * Caches the views of one row. Mode is fixed per adapter, so the arrow is hidden once here
     * rather than on every bind.
     */
    private class TeamRankViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameText;
        private TextView rankText;
        private ImageView headImage;
        private TextView memberLegText;
        private TextView awardText;
        private ImageView arrowImage;
        private LinearLayout legLayout;

        public TeamRankViewHolder(View itemView) {
            super(itemView);
            awardText = itemView.findViewById(R.id.tv_award);
            headImage = itemView.findViewById(R.id.iv_team_member_head);
            teamNameText = itemView.findViewById(R.id.tv_team_name);
            memberLegText = itemView.findViewById(R.id.tv_team_member_leg);
            arrowImage = itemView.findViewById(R.id.iv_arrow);
            legLayout = itemView.findViewById(R.id.ll_leg);
            rankText = itemView.findViewById(R.id.tv_rank);

            if (mode == 2) {
                arrowImage.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the row from the entry at position; nothing is bound while the bean is null.
         */
        public void bindData(final int position) {
            if (rankingBean != null) {
                String name = rankingBean.getData().getN().get(position).getTi();
                int po = rankingBean.getData().getN().get(position).getPo();
                int logo = rankingBean.getData().getN().get(position).getLogo();//每一个分队的logo
                int reward = rankingBean.getData().getN().get(position).getReward();//是否有奖励
                int rank = rankingBean.getData().getN().get(position).getI();//排名
                teamNameText.setText(name);
                // Concatenation turns the ints into text; passing an int straight to setText would
                // be read as a string resource id.
                memberLegText.setText("" + po);
                rankText.setText("" + rank);
                // The check admits logo values 1 through 30 and maps them one-based onto the id
                // table. For example, logo 5 shows RANKING_LOGO_IDS[4], while 0, negative values
                // and values above 30 fall back to the first logo.
                if (logo >= 0 && logo <= 30 && logo != 0) {
                    headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[logo - 1]);
                } else {
                    headImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
                }

                if (mode == 1) {
                    // Both branches set the award label and the rank background explicitly because
                    // a recycled holder keeps the previous row's state.
                    if (reward == 0) {
                        awardText.setVisibility(View.GONE);
                        rankText.setBackgroundResource(0);
                    } else {
                        awardText.setVisibility(View.VISIBLE);
                        rankText.setBackgroundResource(R.drawable.text_background);
                    }
                }
                // A fresh listener is attached on each bind so it captures this row's position;
                // only modes 0 and 1 respond to the tap.
                legLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mode == 0 || mode == 1) {
                            // The popup is shown before the listener hears true, and its later
                            // dismissal reports false.
                            showPopup(legLayout, position);
                            popupListener.onResult(true);
                        }
                    }
                });
            }
        }
    }
}
