/*
 * Shows each recent news item as a title row, with a yellow dot on items not yet read. Rows are
 * recycled, and each keeps a ViewHolder in its tag so the title view is looked up only once per
 * row.
 */
package net.belmelor.kfwknight.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

class RecentNewsAdapter extends BaseListAdapter<RecentNews>
{
    public RecentNewsAdapter(Context context, List<RecentNews> datas)
    {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with no parent, so the layout parameters of the XML root are not applied
            // against the list.
            convertView = View.inflate(context, R.layout.adapter_recent_news, null);
        }

        ViewHolder holder = ViewHolder.getHolder(convertView);
        RecentNews news = getItem(position);

        holder.titleView.setText(news.title);
        // The dot is set for unread items and cleared with 0 for read ones; because rows are
        // reused, setting it in both cases stops a dot from an earlier unread item from staying on
        // a read one.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, news.isRead ? 0 : R.drawable.read_state_yellow_point, 0);

        return convertView;
    }

    private static class ViewHolder
    {
        TextView titleView;

        public ViewHolder(View rootView)
        {
            titleView = rootView.findViewById(R.id.tv_content);
        }

        /**
         * The first call on a row creates the holder and stores it in the tag; later calls on the
         * same recycled row reuse it.
         */
        public static ViewHolder getHolder(View rootView)
        {
            ViewHolder holder = (ViewHolder) rootView.getTag();
            if (holder == null)
            {
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            }
            return holder;
        }
    }
}
