/*
 * Lets the user crop an image and saves the crop as a head picture to upload. setImagePath must be
 * called before onActivityCreated, where initView loads that path into the ClipImageLayout and
 * routes both buttons to onClick. OK clips a bitmap, writes it as a PNG under the external storage
 * directory and passes the file path to the first CustomerProfileFragment in the activity's
 * fragment manager through uploadHead. The host must be a NewPageActivity, because its title bar
 * is hidden while this page is resumed and shown again when the view is destroyed.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.view.ClipImageLayout;

public class HeadImageClipFragment extends BaseLayoutFragment {

    ClipImageLayout clipLayout;
    TextView okView, cancelView;
    private ProgressDialog progressDialog;
    /**
     * While true, both buttons only show a wait toast and do nothing else.
     */
    private boolean saving = false;
    private String imagePath;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_head_img_clip;
    }

    @Override
    protected void bindViews(View view) {
        clipLayout = (ClipImageLayout) view.findViewById(R.id.clip_layout);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        okView = (TextView) view.findViewById(R.id.tv_ok);
    }


    /**
     * 保存方法
     */
    public void saveBitmap(String bitName, Bitmap mBitmap) throws IOException {
        // createNewFile makes an empty file if none exists. An IOException from here propagates to
        // onClick, which shows the failure toast and closes the dialog.
        File f = new File(bitName);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 60, fOut);
        if (fOut != null) {
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fOut != null) {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Closes the dialog that onClick opened before saving. If saving throws, onClick closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    protected void initView() {
        clipLayout.setHorizontalPadding(20);
        // Uses whatever setImagePath stored before onActivityCreated called this method.
        clipLayout.setImage(imagePath);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel only pops this page, unless a save is marked as in progress.
                if (saving) {
                    ToastHelper.show("正在保存头像，请稍后...");
                    break;
                }
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.tv_ok:
                if (saving) {
                    ToastHelper.show("正在保存头像，请稍后...");
                    break;
                }
                // popBackStack only schedules the pop, so the clip and save below still run with
                // this fragment's views and activity.
                getActivity().getSupportFragmentManager().popBackStack();

                /* 保存到Sdcard */

                if (progressDialog == null) {
                    // The dialog is built once and then reused. It cannot be cancelled by the
                    // user, so it stays until saveBitmap or the catch below dismisses it.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("正在保存头像");
                }
                progressDialog.show();
                try {
                    Bitmap bitmap = clipLayout.clip();
                    // Saves into a fastdoor/pic folder under the external storage root and creates
                    // the folder if needed. The millisecond timestamp gives each save its own
                    // name, such as user_head_<millis>.png.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/fastdoor/pic");
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    path = path.concat("/user_head_" + System.currentTimeMillis() + ".png");
                    Logger.debug("path = " + path);
                    saveBitmap(path, bitmap);

                    // Hands the path to the first CustomerProfileFragment found. If none is
                    // attached, the file stays saved but is not uploaded.
                    List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
                    if (list != null) {
                        for (Fragment f : list) {
                            if (f instanceof CustomerProfileFragment) {
                                CustomerProfileFragment cpf = (CustomerProfileFragment) f;
                                cpf.uploadHead(path);
                                break;
                            }
                        }
                    }

                } catch (IOException e) {
                    // Any IOException from creating or writing the file ends here, so the toast
                    // and the dialog dismissal cover every save failure.
                    ToastHelper.show("头像保存失败");
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The title bar is hidden in onResume and shown again here, so the page underneath gets it
        // back.
        super.onDestroyView();
        ((NewPageActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewPageActivity) getActivity()).titleBar.setVisibility(View.GONE);
    }
}
