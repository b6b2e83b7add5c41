/*
 * Drives the appeal form for an order's overtime. createIntent packs the ship id, delay type,
 * order id and the two overtime values into extras, and onCreate copies them into fields. initView
 * then shows the visit and/or arrive sections for the delay type, and initData fills the labels
 * and wires the listeners. Ticking a reason enables its photo slot, which opens a camera-or-album
 * menu whose result lands in showSelectedPhoto. Submitting validates the form, uploads up to two
 * photos one after another, posts the request, and on success returns RESULT_OK after a
 * confirmation dialog.
 */
package net.belmelor.kfwknight.ui.appeal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.coding.base.dialog.BaseDialog;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.app.AppPaths;
import net.belmelor.kfwknight.base.AppBarActivity;
import net.belmelor.kfwknight.dialog.MenuDialog;
import net.belmelor.kfwknight.dialog.WarningDialog;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.repository.OrderActionRepository;
import net.belmelor.kfwknight.ui.webview.WebViewLauncher;
import net.belmelor.kfwknight.util.imgengine.ImageEngines;
import net.belmelor.kfwknight.util.ImageUploader;
import net.belmelor.kfwknight.util.UploadCallback;
import net.belmelor.kfwknight.util.ImageLoader;
import net.belmelor.net.api.OrderAppealApi;

import result.ApiResult;

/**
 * Each listener registered in initListener routes through onClick by view id.
 */
public class AppealActivity extends AppBarActivity implements View.OnClickListener {
    private LinearLayout arrivePhotoLayout;
    private LinearLayout visitPhotoLayout;
    private Button submitButton;
    private ImageView arrivePhotoView;
    private ImageView visitPhotoView;
    private CheckBox arriveReasonCheck;
    private TextView ruleText;
    private CheckBox ruleAgreeCheck;
    private ImageView deleteVisitPhotoButton;
    private ImageView deleteArrivePhotoButton;
    /**
     * Set by showSelectedPhoto; the delete button and unticking the arrive reason clear it, so a
     * removed photo is not uploaded on submit.
     */
    private String arrivePhotoPath;
    private String visitPhotoPath;
    /**
     * Defaults to 0 when the extra is absent, and is sent unchanged in the appeal request.
     */
    private int shipId;
    // 1 上门超时, 2 送达超时, 3 两者都有
    private int delayType;

    private String orderId;

    /**
     * Appended into the checkbox label only when non-empty; otherwise the layout's text stays.
     */
    private String arriveOverTime;
    private String visitOverTime;

    private TextView orderIdText;
    private CheckBox visitReasonCheck;
    private EditText detailEditor;
    private TextView fontCountText;
    /**
     * 1 选中  0 未选中
     */
    private int visitReasonFlag = 0;
    /**
     * Mirrors arriveReasonCheck as 1 or 0, set only in onArriveReasonChanged, and sent as an int.
     */
    private int arriveReasonFlag = 0;
    // 0: 上门照片地址, 1: 送达照片地址
    private final SparseArray<String> uploadedPhotoUrls = new SparseArray<>();

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, int shipId, int delayType, String orderId, String arriveOverTime, String visitOverTime) {
        Intent intent = new Intent(context, AppealActivity.class);
        intent.putExtra("ship_id", shipId);
        intent.putExtra("delay_type", delayType);
        intent.putExtra("order_id", orderId);
        intent.putExtra("arriveOverTime", arriveOverTime);
        intent.putExtra("visitOverTime", visitOverTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set if the base class
        // builds the views there.
        Intent intent = getIntent();
        shipId = intent.getIntExtra("ship_id", 0);
        orderId = intent.getStringExtra("order_id");
        delayType = intent.getIntExtra("delay_type", 0);
        arriveOverTime = intent.getStringExtra("arriveOverTime");
        visitOverTime = intent.getStringExtra("visitOverTime");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    public void initData() {
        // Uses views found in initView, so initView must run before this; listeners are attached
        // last, after the labels are set.
        setTitle("\u8ba2\u5355\u7533\u8bc9");

        orderIdText.setText("\u8ba2\u5355\u53f7" + orderId);
        if (!TextUtils.isEmpty(visitOverTime)) {
            visitReasonCheck.setText("\u4e0a\u95e8\u8d85\u65f6" + visitOverTime + "\u5206\u949f");
        }
        if (!TextUtils.isEmpty(arriveOverTime)) {
            arriveReasonCheck.setText("\u9001\u8fbe\u8d85\u65f6" + arriveOverTime + "\u5206\u949f");
        }
        initListener();
    }

    @Override
    public void initView() {
        LinearLayout layoutAppeal = (LinearLayout) findViewById(R.id.ll_appeal_photo);
        LinearLayout layoutArrive = (LinearLayout) findViewById(R.id.ll_arrive);
        LinearLayout layoutVisit = (LinearLayout) findViewById(R.id.ll_visit);
        deleteArrivePhotoButton = (ImageView) findViewById(R.id.iv_delete_arrive_photo);
        deleteVisitPhotoButton = (ImageView) findViewById(R.id.iv_delete_visit_photo);
        ruleAgreeCheck = (CheckBox) findViewById(R.id.cb_ordertime_rule);
        ruleText = (TextView) findViewById(R.id.tv_appeal_rule);
        // setFlags replaces all paint flags, which is why anti-alias is switched back on right
        // after.
        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleText.getPaint().setAntiAlias(true);
        TextView togetherApply = (TextView) findViewById(R.id.tv_together_apply);
        arriveReasonCheck = (CheckBox) findViewById(R.id.cb_ordertime_arrive_reason);
        visitPhotoView = (ImageView) findViewById(R.id.iv_visit_photo);
        orderIdText = (TextView) findViewById(R.id.tv_order_id);
        visitReasonCheck = (CheckBox) findViewById(R.id.cb_ordertime_visit_reason);
        detailEditor = (EditText) findViewById(R.id.id_editor_detail);
        fontCountText = (TextView) findViewById(R.id.id_editor_detail_font_count);
        arrivePhotoView = (ImageView) findViewById(R.id.iv_arrive_photo);
        arrivePhotoLayout = (LinearLayout) findViewById(R.id.ll_appeal_arrive_photo);
        visitPhotoLayout = (LinearLayout) findViewById(R.id.ll_appeal_visit_photo);
        // Both photo slots start disabled. A disabled view delivers no clicks, so a slot opens the
        // photo menu only after its reason box is ticked.
        arrivePhotoLayout.setEnabled(false);
        visitPhotoLayout.setEnabled(false);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // Type 1 shows only the visit section, type 2 only the arrive section, and type 3 shows
        // both plus the togetherApply label.
        if (1 == delayType) {
            layoutAppeal.setVisibility(View.VISIBLE);
            layoutArrive.setVisibility(View.GONE);
            layoutVisit.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.VISIBLE);
            arriveReasonCheck.setVisibility(View.GONE);
        } else if (2 == delayType) {
            layoutAppeal.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.GONE);
            arriveReasonCheck.setVisibility(View.VISIBLE);
            layoutArrive.setVisibility(View.VISIBLE);
            layoutVisit.setVisibility(View.GONE);
        } else if (3 == delayType) {
            layoutAppeal.setVisibility(View.VISIBLE);
            togetherApply.setVisibility(View.VISIBLE);
            layoutArrive.setVisibility(View.VISIBLE);
            layoutVisit.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.VISIBLE);
            arriveReasonCheck.setVisibility(View.VISIBLE);
            visitPhotoLayout.setEnabled(false);
        }
    }

    private void initListener() {
        deleteVisitPhotoButton.setOnClickListener(this);
        deleteArrivePhotoButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        arrivePhotoView.setOnClickListener(this);
        visitPhotoView.setOnClickListener(this);
        arrivePhotoLayout.setOnClickListener(this);
        visitPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        detailEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the counter is capped: a 250-character entry shows "200/200", but the
                // editor text is not shortened here and is sent whole.
                if (editable.length() > 200) {
                    fontCountText.setText("200/200");
                } else {
                    fontCountText.setText(editable.length() + "/200");
                }

            }
        });
        arriveReasonCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
            onArriveReasonChanged(checked);
        });
        visitReasonCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
            onVisitReasonChanged(checked);
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Photo slots open the source menu with index 0 for arrive and 1 for visit; tapping a
        // preview opens it through ImageLoader.
        switch (view.getId()) {
            case R.id.ll_appeal_arrive_photo:
                showPhotoSourceMenu(0);
                break;
            case R.id.iv_arrive_photo:
                ImageLoader.preview(this, arrivePhotoPath);
                break;
            // Swaps visibility back to the empty slot and clears arrivePhotoPath.
            case R.id.iv_delete_arrive_photo:
                arrivePhotoPath = null;
                arrivePhotoLayout.setVisibility(View.VISIBLE);
                arrivePhotoView.setVisibility(View.GONE);
                deleteArrivePhotoButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_delete_visit_photo:
                visitPhotoPath = null;
                visitPhotoLayout.setVisibility(View.VISIBLE);
                visitPhotoView.setVisibility(View.GONE);
                deleteVisitPhotoButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_visit_photo:
                ImageLoader.preview(this, visitPhotoPath);
                break;
            case R.id.ll_appeal_visit_photo:
                showPhotoSourceMenu(1);
                break;
            case R.id.btn_submit:
                submitAppeal();
                break;
            case R.id.tv_appeal_rule:
                // The try also covers an absent or null user info, whose getGroupId call would
                // throw; the rule page path carries the user's group id.
                try {
                    UserInfo info = UserSession.getInstance().getUserInfo().getValue();

                    WebViewLauncher.start(this, "\u7533\u8bc9\u89c4\u5219", "/flow/view/overtime?gid=" + info.getGroupId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * The chosen entry is matched by its text, so these two literals must stay identical to the
     * ones passed to setList.
     */
    private void showPhotoSourceMenu(final int photoIndex) {
        new MenuDialog.Builder(this)
                .setList("\u76f8\u673a", "\u76f8\u518c")
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(@Nullable BaseDialog dialog, int position, String text) {
                        if (TextUtils.equals("\u76f8\u673a", text)) {
                            takePhoto(photoIndex);
                        } else if (TextUtils.equals("\u76f8\u518c", text)) {
                            pickPhotoFromAlbum(photoIndex);
                        }
                    }

                    @Override
                    public void onCancel(@Nullable BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Only the first item of the result is shown; a cancel passes a message to Toaster.showLong.
     */
    private void pickPhotoFromAlbum(final int photoIndex) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngines.createEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        showSelectedPhoto(result.get(0), photoIndex);
                    }

                    @Override
                    public void onCancel() {
                        Toaster.showLong("\u9009\u53d6\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    }
                });
    }

    /**
     * Returns AppPaths.cameraOutputPath(), which takePhoto passes to setOutputCameraDir.
     */
    private String getCameraOutputDir() {
        return AppPaths.cameraOutputPath();
    }

    /**
     * Unlike the album flow, a cancel here does nothing.
     */
    private void takePhoto(final int photoIndex) {

        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getCameraOutputDir())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        showSelectedPhoto(result.get(0), photoIndex);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void onArriveReasonChanged(boolean checked){
        arrivePhotoLayout.setEnabled(checked);
        if (checked) {
            arriveReasonFlag = 1;
            arriveReasonCheck.setTextColor(Color.parseColor("#4EB97B"));
        }
        else {
            arriveReasonFlag = 0;
            arriveReasonCheck.setTextColor(Color.parseColor("#494949"));
        }
        // Only delay type 3 resets the arrive preview on untick; in type 2 a chosen photo stays
        // shown. In type 3 the stored path is cleared as well.
        if (3 == delayType) {
            if (!checked) {
                arrivePhotoPath = null;
                arrivePhotoLayout.setVisibility(View.VISIBLE);
                arrivePhotoView.setVisibility(View.GONE);
                deleteArrivePhotoButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void onVisitReasonChanged(boolean checked){
        visitPhotoLayout.setEnabled(checked);
        if (checked) {
            visitReasonFlag = 1;
            visitReasonCheck.setTextColor(Color.parseColor("#4EB97B"));
        }
        else {
            visitReasonFlag = 0;
            visitReasonCheck.setTextColor(Color.parseColor("#494949"));
        }

        if (3 == delayType) {
            visitPhotoLayout.setEnabled(checked);
            if (!checked) {
                visitPhotoPath = null;
                visitPhotoLayout.setVisibility(View.VISIBLE);
                visitPhotoView.setVisibility(View.GONE);
                deleteVisitPhotoButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Index 0 writes the arrive fields and any other index writes the visit fields. The slot goes
     * INVISIBLE rather than GONE, so the preview takes its place without shifting the layout.
     * Glide rounds the corners by 5 dp converted to pixels.
     */
    public void showSelectedPhoto(LocalMedia media, int photoIndex) {
        if (photoIndex == 0) {
            arrivePhotoPath = media.getAvailablePath();
            arrivePhotoLayout.setVisibility(View.INVISIBLE);
            arrivePhotoView.setVisibility(View.VISIBLE);
            deleteArrivePhotoButton.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(arrivePhotoPath)
                    .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into(arrivePhotoView);
        } else {
            visitPhotoPath = media.getAvailablePath();
            visitPhotoLayout.setVisibility(View.INVISIBLE);
            deleteVisitPhotoButton.setVisibility(View.VISIBLE);
            visitPhotoView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(visitPhotoPath)
                    .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into(visitPhotoView);
        }
    }

    /**
     * Only confirming this dialog calls onWarningConfirmed, so the caller sees RESULT_OK after a
     * successful appeal.
     */
    private void showSubmittedDialog() {
        new WarningDialog.Builder(this)
                .setTitle("\u60a8\u7684\u7533\u8bc9\u5df2\u63d0\u4ea4")
                .setMessage("\u6263\u6b3e\u539f\u56e0\u7531\u7cfb\u7edf\u5224\u5b9a\uff0c\u5ba2\u670d\u4f1a\u5c3d\u5feb\u5904\u7406")
                .setListener(this::onWarningConfirmed).show();
    }

    private void onWarningConfirmed(BaseDialog dialog) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks run in order: at least one reason ticked, a non-empty detail, then the rule box. The
     * first failure passes its message to Toaster.showLong and stops before any upload. Photos are optional.
     */
    private void submitAppeal() {
        if (!arriveReasonCheck.isChecked() && !visitReasonCheck.isChecked()) {
            Toaster.showLong("\u8bf7\u9009\u62e9\u7533\u8ff0\u7c7b\u578b");
            return;
        }
        if (TextUtils.isEmpty(detailEditor.getText().toString())) {
            Toaster.showLong("\u8bf7\u586b\u5199\u7533\u8bc9\u7406\u7531");
            return;
        }

        if(!ruleAgreeCheck.isChecked()){
            Toaster.showLong("\u8bf7\u5148\u4e86\u89e3\u5224\u5b9a\u4e0e\u7533\u8bc9\u89c4\u5219\uff0c\u52fe\u9009\u540e\u63d0\u4ea4");
            return;
        }

        uploadedPhotoUrls.clear();
        uploadArrivePhoto();
    }

    /**
     * Despite the name, this uploads visitPhotoPath and stores its URL under key 0. A failure
     * hides the loading and ends the chain; success, or no photo, moves on to uploadVisitPhoto.
     */
    private void uploadArrivePhoto() {
        showLoading("\u56fe\u7247\u4e0a\u4f20\u4e2d");
        // Example: with only an arrive photo chosen, this branch is skipped and the single upload
        // happens in uploadVisitPhoto under key 1.
        if (!TextUtils.isEmpty(visitPhotoPath)) {
            ImageUploader.upload(this, visitPhotoPath, true, new UploadCallback() {
                @Override
                public void onResult(boolean successful, String url) {

                    if (successful) {
                        uploadedPhotoUrls.put(0, url);
                        uploadVisitPhoto();
                    } else {
                        dismissLoading();
                        Toaster.showLong("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5\uff01");
                    }
                }

                @Override
                public void progress(String s, double v) {

                }
            });
        } else {
            uploadVisitPhoto();
        }
    }

    /**
     * Uploads arrivePhotoPath under key 1, then posts the appeal. With no path it posts directly,
     * so an appeal without photos skips both uploads.
     */
    private void uploadVisitPhoto() {
        if (!TextUtils.isEmpty(arrivePhotoPath)) {
            ImageUploader.upload(this, arrivePhotoPath, true, new UploadCallback() {

                @Override
                public void onResult(boolean successful, String url) {
                    if (successful) {
                        uploadedPhotoUrls.put(1, url);
                        postAppeal();
                    } else {
                        dismissLoading();
                        Toaster.showLong("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5\uff01");
                    }
                }

                @Override
                public void progress(String s, double v) {

                }
            });
        } else {
            postAppeal();
        }
    }


    /**
     * Returns without sending when the app view model holds no user info or the user has no id.
     */
    private void postAppeal() {

        OrderActionRepository repo = new OrderActionRepository(this);
        LiveData<UserInfo> userData = UserSession.getInstance().getUserInfo();
        if (userData.getValue() == null) {
            return;
        }
        UserInfo userInfo = userData.getValue();
        if (userInfo.getUserId() == null) {
            return;
        }
        // Argument order is user id as text, shipId, visit flag, arrive flag, detail text, then
        // the URLs under keys 0 and 1.
        OrderAppealApi.Request appealRequest = new OrderAppealApi.Request(
                userInfo.getUserId().toString(),
                shipId,
                visitReasonFlag,
                arriveReasonFlag,
                detailEditor.getText().toString(),
                uploadedPhotoUrls.get(0),
                uploadedPhotoUrls.get(1));

        // The reply is handed to handleAppealResult.
        repo.appealOrder(appealRequest,(result)->{
            handleAppealResult(result);
        });
    }

    /**
     * A successful response opens the submitted dialog; otherwise the response message goes to
     * Toaster.show and the form stays open for another try.
     */
    private void handleAppealResult(ApiResult<OrderAppealApi.Response> result){
        dismissLoading();
        if (result.getStatus().isSuccess()) {
            showSubmittedDialog();
        }
        else{
            Toaster.show(result.getStatus().getMessage());
        }
    }
}
