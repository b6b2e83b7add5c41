/*
 * Adapter for a grid cell that takes each item as an image path or URI string and has Glide load
 * it into the cell's iv_head view, inflated from item_head_pic.
 */
package net.belmelor.kfwknight.ui.profile;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belmelor.kfwknight.R;

public class HeadPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public HeadPicAdapter() {
		super(R.layout.item_head_pic);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, String item) {
		Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.iv_head));
	}
}
