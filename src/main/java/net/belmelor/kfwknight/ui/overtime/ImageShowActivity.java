/*
 * Shows one image full screen in a zoomable PhotoView. onCreate reads the "path" extra from the
 * launching intent, binds the view, then has Glide load that path into it. The order matters,
 * because initData needs both path and photoView to be set first.
 */
package net.belmelor.kfwknight.ui.overtime;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.belmelor.kfwknight.R;

import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity extends AppCompatActivity {
    private  String path;
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        path=getIntent().getStringExtra("path");
        initView();
        initData();
    }

    private void initData() {
        Glide.with(this)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(photoView);
    }

    private void initView() {
        photoView=(PhotoView) findViewById(R.id.iv_image);

    }

    /**
     * Back finishes the activity directly and returns false. Every other key goes to the default
     * handling, and its result is passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
// 按下的如果是BACK键.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ImageShowActivity.this.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
