/*
 * Fills a RecyclerView with team ranking rows, one per entry in the bean's getData().getN() list.
 * The page number given to the constructor changes row behavior: page 2 hides the arrow, page 1
 * shows or hides the award by reward, and pages 0 and 1 open a detail popup when the leg area is
 * tapped. Binding, item count and the popup all read the same rankingData by position, which
 * setData(TeamRankingBean) supplies. The integral-check listener receives true when a popup opens
 * and false when it is dismissed.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.TeamRankingBean;
import net.belmelor.kfwknight.global.CheckIntegralClickListener;
import net.belmelor.kfwknight.global.RecycleViewItemClick;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.utils.poputils.PopupWindowUtil;

public class TeamRankRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Page mode checked on row creation, binding and taps; the values 0, 1 and 2 each select
     * different behavior.
     */
    private int mPage;
    /**
     * Holds the popup most recently shown, so the touch interceptor can dismiss it; replaced on
     * every tap.
     */
    private PopupWindow mPopWindow;
    /**
     * Null until setData is called; getItemCount then reports zero rows.
     */
    private TeamRankingBean rankingData;

    private RecycleViewItemClick onItemClickListener;

    private CheckIntegralClickListener checkIntegralClickListener;


    public void setOnItemClickListener(RecycleViewItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckIntegralClickListener(CheckIntegralClickListener checkIntegralClickListeners) {
        this.checkIntegralClickListener = checkIntegralClickListeners;
    }

    public TeamRankRecyAdapter(Context context, int page) {
        mContext = context;
        mPage = page;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached to the RecyclerView here.
        View itemView = View.inflate(mContext, R.layout.team_rank_item_detail, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);

        // Checked at bind time, so a listener set later only reaches rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind time, so the reported
                    // position follows moves made since binding.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onClick(v, layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each level is checked for null; a missing list at any level yields zero rows.
        if (rankingData != null && rankingData.getData() != null && rankingData.getData().getN() != null) {
            return rankingData.getData().getN().size();
        }
        return 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_award;
        private ImageView iv_team_member_head;
        private TextView tv_team_name;
        private TextView tv_team_member_leg;
        private ImageView iv_arrow;
        private LinearLayout ll_leg;
        private TextView tv_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_award = (TextView) itemView.findViewById(R.id.tv_award);
            iv_team_member_head = (ImageView) itemView.findViewById(R.id.iv_team_member_head);
            tv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            tv_team_member_leg = (TextView) itemView.findViewById(R.id.tv_team_member_leg);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ll_leg = (LinearLayout) itemView.findViewById(R.id.ll_leg);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            // Done once per holder at creation; page 2 rows never show the arrow.
            if (mPage == 2) {
                iv_arrow.setVisibility(View.GONE);
            }
        }

        public void setData(final int position) {
            // Only rankingData itself is checked here; getItemCount has already ensured the list
            // exists when rows are bound.
            if (rankingData != null) {
                String ti = rankingData.getData().getN().get(position).getTi();
                int po = rankingData.getData().getN().get(position).getPo();
                int logo = rankingData.getData().getN().get(position).getLogo();
                int reward = rankingData.getData().getN().get(position).getReward();
                int rank = rankingData.getData().getN().get(position).getI();
                tv_team_name.setText(ti);
                tv_team_member_leg.setText(po + "");
                tv_rank.setText(rank + "");

                // Logos 1 to 30 map to index logo minus one, e.g. logo 5 uses RANKING_LOGO_IDS[4];
                // zero, negatives and values above 30 fall back to index 0.
                if (logo < 0 || logo > 30 || logo == 0) {
                    iv_team_member_head.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
                } else {
                    iv_team_member_head.setImageResource(PrefKeys.RANKING_LOGO_IDS[logo - 1]);
                }

                // Only page 1 toggles the award; a reward of 0 hides it and clears the rank
                // background by passing resource 0.
                if (mPage == 1) {
                    if (reward == 0) {
                        tv_award.setVisibility(View.GONE);
                        tv_rank.setBackgroundResource(0);
                    } else {
                        tv_award.setVisibility(View.VISIBLE);
                        tv_rank.setBackgroundResource(R.drawable.text_background);
                    }
                }
                // Reassigned on every bind, capturing that bind's position for the popup lookup.
                ll_leg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on page 2 rows do nothing.
                        if (mPage == 0 || mPage == 1) {
                            showPopuwindow(ll_leg, position);
                            // Sent after the popup is shown; the dismiss listener later sends
                            // false.
                            checkIntegralClickListener.onClick(true);
                        }

                    }
                });
            }
        }
    }

    /**
     * Only stores the reference and logs; rows change once the adapter is notified.
     */
    public void setData(TeamRankingBean data) {
        LogUtil.d("刷新适配器数据成功");
        rankingData = data;
    }

    /**
     * Builds a popup from the entry's info fields at position, places it next to the tapped leg
     * area and points an arrow toward it.
     */
    private void showPopuwindow(LinearLayout ll_leg, int position) {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuplayout, null);
        ImageView arrow_up = (ImageView) contentView.findViewById(R.id.arrow_up);
        ImageView arrow_down = (ImageView) contentView.findViewById(R.id.arrow_down);
        TextView tv_order_leg = (TextView) contentView.findViewById(R.id.tv_order_leg);
        TextView tv_invite_leg = (TextView) contentView.findViewById(R.id.tv_invite_leg);
        TextView tv_eva_percent = (TextView) contentView.findViewById(R.id.tv_eva_percent);
        TextView tv_total_leg = (TextView) contentView.findViewById(R.id.tv_total_leg);
        TextView tv_leg_rule = (TextView) contentView.findViewById(R.id.tv_leg_rule);

        String n = rankingData.getData().getN().get(position).getInfo().getN();
        String inv = rankingData.getData().getN().get(position).getInfo().getInv();
        String rate = rankingData.getData().getN().get(position).getInfo().getG();
        String rule = rankingData.getData().getN().get(position).getInfo().getRule();
        String sum = rankingData.getData().getN().get(position).getInfo().getSum();

        tv_order_leg.setText(n);
        tv_invite_leg.setText(inv);
        tv_eva_percent.setText(rate);
        tv_total_leg.setText(sum);
        tv_leg_rule.setText(rule);

        // Full width, content height, and focusable, so it takes input while open.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkIntegralClickListener.onClick(false);
            }
        });

        mPopWindow.setContentView(contentView);
        // A background plus outside-touchable lets touches outside the popup reach it as outside
        // events.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);


        // Returns the x and y used as the popup's top-left corner in showAtLocation below.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(ll_leg, contentView);

        // When true the downward arrow is shown and the upward one hidden; otherwise the reverse.
        if (PopupWindowUtil.isNeedShowUpOrDown()) {
            arrow_up.setVisibility(View.GONE);
            arrow_down.setVisibility(View.VISIBLE);
        } else {
            arrow_up.setVisibility(View.VISIBLE);
            arrow_down.setVisibility(View.GONE);
        }

        // START and TOP gravity make the two offsets count from the window's top-left corner.
        mPopWindow.showAtLocation(ll_leg, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);

        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss the popup and are consumed; returning false lets every
                // other event reach the popup normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopWindow.dismiss(); // 控制点击弹框外部拦截事件
                    return true;

                }
                return false;
            }
        });

    }

}
