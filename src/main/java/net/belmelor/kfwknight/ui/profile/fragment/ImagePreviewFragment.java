/*
 * Shows a swipeable, full-screen set of images, starting at a chosen page and showing a
 * "current/total" label. The image list and start index come from the launching intent in
 * onCreate, before the view is built, and onInitView then hands them to ImagePreviewAdapter.
 * Pressing back finishes the activity with a fade and scale transition.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.profile.adapter.ImagePreviewAdapter;
import net.belmelor.kfwknight.view.HackyViewPager;

/**
 * 图片预览fragment
 *
 * @Describe 图片预览fragment
 */
public class ImagePreviewFragment extends BaseFragment {
    public static final String KEY_PHOTO_DATA = "key_photo_data";
    public static final String KEY_INDEX = "key_index";
    private HackyViewPager viewPager;
    private TextView tv_index_info;
    private List<String> photoData;
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Callers pass the images as a string ArrayList under KEY_PHOTO_DATA and the start
            // page under KEY_INDEX, which defaults to 0.
            photoData = intent.getStringArrayListExtra(KEY_PHOTO_DATA);
            index = intent.getIntExtra(KEY_INDEX, 0);
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_image_preview;
    }

    @Override
    protected void onInitView(View rootView) {
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        tv_index_info = (TextView) rootView.findViewById(R.id.tv_index_info);
        //设置适配器
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(getActivity(), photoData);
        viewPager.setAdapter(adapter);
        //设置起始页面
        int count = adapter.getCount();
        // An index past the last page is ignored, so the pager stays on its first page. For
        // example, index 5 with 3 images opens page 0.
        if (index < count) viewPager.setCurrentItem(index);
        //指定导航
        if (count == 1) {
            tv_index_info.setVisibility(View.GONE);
        } else {
            tv_index_info.setVisibility(View.VISIBLE);
            // The page number shown starts at 1. Starting at index 2 of 5 images gives "3/5".
            tv_index_info.setText(viewPager.getCurrentItem() + 1 + "/" + viewPager.getAdapter().getCount());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The label is updated on each page change, using the same numbering that
                    // starts at 1.
                    tv_index_info.setText(position + 1 + "/" + viewPager.getAdapter().getCount());
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean next = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                // The transition is overridden right after finish() so this exit animation
                // replaces the default one.
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_scale_out);
                next = true;
                break;
        }
        // Back is consumed here; every other key is passed on to the base class.
        return next ? true : super.onKeyDown(keyCode, event);
    }
}
