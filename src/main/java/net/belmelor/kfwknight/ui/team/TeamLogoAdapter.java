/*
 * Lists the logo resources in PrefKeys.RANKING_LOGO_IDS as round images, one per array entry, and
 * reports clicks through a ViewClickCallback. The item count is the array length, and each holder
 * shows the resource at its position.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.ViewClickCallback;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;

public class TeamLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewClickCallback clickListener;

    private Context context;

    public TeamLogoAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ViewClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The array is read on every call, so the count follows its current length and is 0 when
        // it is null.
        int[] logoIds = PrefKeys.RANKING_LOGO_IDS;
        return logoIds == null ? 0 : logoIds.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LogoViewHolder viewHolder = (LogoViewHolder) holder;
        viewHolder.bindLogo(position);
        // A listener is attached only if the callback was set before binding; holders bound
        // earlier keep no click listener.
        if (clickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, not the position captured at
                    // bind, so a holder that has moved reports its current slot.
                    int pos = holder.getLayoutPosition();
                    clickListener.onClick(v, pos);
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root view gets no layout params from the RecyclerView's
        // parent.
        View view = View.inflate(context, R.layout.team_logo_select, null);
        return new LogoViewHolder(view);
    }


    private class LogoViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView logoView;

        public LogoViewHolder(View itemView) {
            super(itemView);
            logoView = (RoundImageView) itemView.findViewById(R.id.round_head);
        }

        public void bindLogo(int index) {
            logoView.setImageResource(PrefKeys.RANKING_LOGO_IDS[index]);
        }
    }
}
