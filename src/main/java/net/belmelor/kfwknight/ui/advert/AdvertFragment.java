/*
 * Shows a full-screen advert image with a skip label and passes every tap and returned result to
 * an AdvertPresenterImpl, which drives the screen back through the AdvertView methods. onCreate
 * builds the presenter, which registers itself through onResult, so the presenter exists before
 * onActivityCreated calls start. The presenter then asks this fragment to show the image, update
 * the skip text, open the advert web page or move on to the main activity.
 */
package net.belmelor.kfwknight.ui.advert;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import image.ImageLoader2;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.WebPageFragment;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.helper.WebPageController;

/**
 * 广告页面
 */
public class AdvertFragment extends BaseLayoutFragment implements AdvertContract.AdvertView {

    private ImageView advertImage;
    private TextView skipView;

    private AdvertContract.AdvertPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_advert;
    }


    @Override
    protected void bindViews(View convertView) {
        advertImage = convertView.findViewById(R.id.iv_advert);
        skipView = (TextView) convertView.findViewById(R.id.tv_skip);
        // Both views send clicks to this fragment's onClick, which turns the view id into an
        // AdvertAction.
        advertImage.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    public void onResult(AdvertContract.AdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is already set here, because the constructor called in onCreate calls
        // onResult.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the web page opened by openWebPageForResult arrive here with their request
        // code, and the presenter ends the advert only for its own code.
        presenter.onResult(requestCode, resultCode);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                presenter.onActionSelected(AdvertAction.SKIP);
                break;
            case R.id.iv_advert:
                presenter.onActionSelected(AdvertAction.ADVERT_IMAGE);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set on the host activity's window, so it applies to the whole activity, not
        // just this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The instance is not kept in a field; its constructor registers it through
        // onResult.
        new AdvertPresenterImpl(this);
    }

    @Override
    public void openWebPageForResult(String url, int requestCode) {
        //跳转页面
        WebPageController p = new WebPageController("返回", url, false);
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", p.getUrl());
        intent.putExtra("fragmentName", WebPageFragment.class.getName());
        String key = "key_web_content";
        intent.putExtra(key, p);
        // Started from the fragment rather than from its activity, so the result comes back to
        // this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isHomeVisible() {
        return false;
    }

    @Override
    public boolean isStatusBarHidden() {
        return false;
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void openMainPage() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host activity after launching MainActivity keeps the advert screen out of
        // the back stack.
        getActivity().finish();
    }

    @Override
    public void setSkipText(CharSequence text) {
        skipView.setText(text);
    }

    @Override
    public void showImage(String advertPath) {
        ImageLoader2.load(advertImage, advertPath);
    }

}
