/*
 * Binds each DetectionItem to an item_detection row. Title and description are always set. A
 * passed item then gets the duigou image and no button, while any other item gets the
 * authentication_failure image and a button that is visible only when buttonText is neither null
 * nor empty.
 */
package net.belmelor.kfwknight.detection;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belmelor.kfwknight.R;

public class DetectionAdapter extends BaseQuickAdapter<DetectionItem, BaseViewHolder> {
    public DetectionAdapter() {
        super(R.layout.item_detection);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DetectionItem item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.description);
        if (item.passed) {
            helper.setImageResource(R.id.img_hint, R.drawable.duigou);
            helper.setVisible(R.id.tv_button, false);
        } else {
            helper.setImageResource(R.id.img_hint, R.drawable.authentication_failure);
            helper.setText(R.id.tv_button, item.buttonText);
            helper.setVisible(R.id.tv_button, !TextUtils.isEmpty(item.buttonText));
        }
    }
}
