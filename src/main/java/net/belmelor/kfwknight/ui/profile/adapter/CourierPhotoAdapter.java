/*
 * Feeds a list of courier poster pictures to an AdapterView, one inflated row per picture, with
 * the row's image view loaded from the picture's URL. Rows are recycled, and each keeps a
 * PhotoViewHolder in its tag, so the image view is looked up only once per inflated view.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader2;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierInfoBean.CourierPosterPic;

public class CourierPhotoAdapter extends BaseAdapter {
    private List<CourierPosterPic> pictures;
    private Context context;

    public CourierPhotoAdapter(Context context, List<CourierPosterPic> pictures) {
        this.context = context;
        setPictures(pictures);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. The argument must be non-null, because addAll throws on null. Observers are
     * not notified here, so callers refresh the view themselves.
     */
    public void setPictures(List<CourierPosterPic> pictures) {
        if (this.pictures == null) {
            this.pictures = new ArrayList<>();
        } else {
            this.pictures.clear();
        }
        this.pictures.addAll(pictures);
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public CourierPosterPic getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_courier_photo, null);
        }
        PhotoViewHolder holder = PhotoViewHolder.from(convertView);
        CourierPosterPic pic = getItem(position);
        ImageLoader2.load(holder.imageView, pic.getPic_url());
        return convertView;
    }

    private static class PhotoViewHolder {
        private final ImageView imageView;

        /**
         * Returns the holder cached in the view's tag, creating and storing one on the first call
         * for a freshly inflated row.
         */
        public static PhotoViewHolder from(View convertView) {
            PhotoViewHolder holder = (PhotoViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new PhotoViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        public PhotoViewHolder(View convertView) {
            imageView = convertView.findViewById(R.id.iv_photo);
        }
    }
}
