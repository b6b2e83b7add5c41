/*
 * Lets the user file an appeal against an order's overtime ruling. onCreate reads the order ids,
 * the appeal type and the reason labels from the launching Intent, then builds, fills and wires
 * the views in that order. The appeal type decides which of the visit and arrive reasons and photo
 * slots appear; ticking a reason enables its photo slot, which opens a camera-or-gallery sheet
 * whose result comes back through onPhotoChosen keyed by slot number. Submitting validates the
 * form, uploads the visit photo and then the arrive photo one after the other through
 * QiniuUploader, and finally posts the appeal with the resulting URLs, showing a confirmation
 * dialog on success.
 */
package net.belmelor.kfwknight.ui.overtime;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiRequests;
import image.ImageLoader2;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.utils.qiniu.QiniuUploader;
import net.belmelor.kfwknight.ui.login.ActionSheetDialog;
import net.belmelor.kfwknight.view.CommonDialog;

/**
 * 提交申诉界面
 */
public class AppealActivity extends AppCompatActivity implements View.OnClickListener, PhotoCallback {
    /**
     * Read from the Intent (0 when absent) and sent as the first argument of the appeal request.
     */
    private int shipId;
    private String orderId;
    /**
     * 1 shows only the visit reason, 2 only the arrive reason, 3 both; any other value matches no
     * branch in initViews and leaves the layout's own visibility.
     */
    private int appealType;
    private ImageView backButton;

    private TextView titleView, orderIdView;
    private CheckBox visitReasonCheck, arriveReasonCheck, orderTimeRuleCheck;
    /**
     * Numeric copies of the two reason checkboxes (1 ticked, 0 not), kept in step by the
     * checked-change handlers and sent with the appeal.
     */
    private int visitReasonFlag = 0, arriveReasonFlag = 0;
    private EditText detailEditor;
    private TextView wordCountView, ruleView;
    private Button submitButton;
    private String visitReasonText, arriveReasonText;

    /**
     * Most recent chooser, kept so onActivityResult can pass the camera or gallery result back to
     * it; null until a sheet item is first picked.
     */
    private PhotoChooser photoPicker;
    /**
     * Uploaded image URLs by slot: key 0 is the visit photo, key 1 the arrive photo. get returns
     * null for a missing key, so a slot with no upload is sent as null.
     */
    private final SparseArray<String> photoPaths = new SparseArray<>();

    private LinearLayout arrivePhotoLayout, visitPhotoLayout;
    private ImageView arrivePhotoView, visitPhotoView, deleteArrivePhotoButton, deleteVisitPhotoButton;

    /**
     * Local paths of the chosen photos, null when the slot is empty; set in onPhotoChosen and
     * reset by the delete buttons or by unticking a reason in type 3.
     */
    private String visitPhotoPath, arrivePhotoPath;
    private ProgressDialog progressDialog;


    // 校验并提交信息
    private void checkAndSubmit() {
        if (!arriveReasonCheck.isChecked() && !visitReasonCheck.isChecked()) {
            ToastHelper.showDefault("");
            return;
        }

        if (TextUtils.isEmpty(detailEditor.getText().toString())) {
            ToastHelper.showDefault("");
            return;
        }

        if (!orderTimeRuleCheck.isChecked()) {
            ToastHelper.showDefault("");
            return;
        }

        uploadPhotos();
    }

    /**
     * 从相册中选择照片
     */
    private void pickFromGallery(int position) {
        // The slot number doubles as request code so onPhotoChosen can tell the slots apart: 0 is
        // arrive, 1 is visit.
        photoPicker = new PhotoChooser.Builder(this)
            .setSource(PhotoSource.GALLERY)
            .build(this)
            .startWithRequestCode(position);
    }

    /**
     * 拍照
     */
    private void takePhoto(int position) {
        photoPicker = new PhotoChooser.Builder(this)
            .setSource(PhotoSource.CAMERA)
            .build(this)
            .startWithRequestCode(position);
    }

    /**
     * 提交申诉
     */
    private void submitAppeal() {
        // Reached only at the end of the upload chain, so photoPaths already holds every URL that
        // was uploaded in this run.
        ApiService.submitOrderAppeal(shipId, visitReasonFlag, arriveReasonFlag, detailEditor.getText().toString(), photoPaths.get(0),
            photoPaths.get(1), new BaseResponseCallback<SimpleResultBean>(this) {
                @Override
                protected void onSuccess(SimpleResultBean bean, String message) {
                    showCommitDialog();
                }

                @Override
                protected void onBeforeHandleResult() {
                    // Runs before either success or failure handling, so the progress dialog
                    // opened in uploadPhotos is closed on both outcomes.
                    super.onBeforeHandleResult();
                    DialogUtils.dismissDialog(progressDialog);
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                }

                @Override
                protected void onHttpStart() {
                    super.onHttpStart();
                }
            });
    }

    @SuppressLint("")
    private void fillViews() {
        titleView.setText("");
        orderIdView.setText("" + orderId);
        // The Intent's reason texts replace the checkbox labels only when present; otherwise the
        // layout's labels stay.
        if (!TextUtils.isEmpty(visitReasonText)) {
            visitReasonCheck.setText("" + visitReasonText + "");
        }

        if (!TextUtils.isEmpty(arriveReasonText)) {
            arriveReasonCheck.setText("" + arriveReasonText + "");
        }
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        deleteVisitPhotoButton.setOnClickListener(this);
        deleteArrivePhotoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        arrivePhotoView.setOnClickListener(this);
        visitPhotoView.setOnClickListener(this);
        arrivePhotoLayout.setOnClickListener(this);
        visitPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Recounts after every edit; past 200 characters a fixed message replaces the number, but
        // the text itself is not cut, so longer details are still submitted.
        detailEditor.addTextChangedListener(new TextWatcher() {
            @SuppressLint("")
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200) {
                    wordCountView.setText("");
                } else {
                    wordCountView.setText(s.length() + "");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // These handlers keep the flags, the checkbox colours and the enabled state of each photo
        // slot tied to its checkbox.
        arriveReasonCheck.setOnCheckedChangeListener(this::onArriveReasonChanged);
        visitReasonCheck.setOnCheckedChangeListener(this::onVisitReasonChanged);
    }

    private void initViews() {
        LinearLayout appealPhotoLayout = findViewById(R.id.ll_appeal_photo);
        LinearLayout arriveLayout = findViewById(R.id.ll_arrive);
        LinearLayout visitLayout = findViewById(R.id.ll_visit);

        deleteArrivePhotoButton = findViewById(R.id.iv_delete_arrive_photo);
        deleteVisitPhotoButton = findViewById(R.id.iv_delete_visit_photo);
        orderTimeRuleCheck = findViewById(R.id.cb_ordertime_rule);
        ruleView = findViewById(R.id.tv_appeal_rule);
        ruleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ruleView.getPaint().setAntiAlias(true); //抗锯齿
        TextView togetherApplyView = findViewById(R.id.tv_together_apply);

        arriveReasonCheck = findViewById(R.id.cb_ordertime_arrive_reason);
        visitPhotoView = findViewById(R.id.iv_visit_photo);
        arrivePhotoView = findViewById(R.id.iv_arrive_photo);

        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        ((TextView) findViewById(R.id.tv_invite_record)).setVisibility(View.GONE);
        orderIdView = findViewById(R.id.tv_order_id);
        visitReasonCheck = findViewById(R.id.cb_ordertime_visit_reason);

        detailEditor = findViewById(R.id.id_editor_detail);
        wordCountView = findViewById(R.id.id_editor_detail_font_count);

        arrivePhotoLayout = findViewById(R.id.ll_appeal_arrive_photo);
        visitPhotoLayout = findViewById(R.id.ll_appeal_visit_photo);
        // Both photo slots start disabled and only become tappable when the matching reason is
        // ticked.
        arrivePhotoLayout.setEnabled(false);
        visitPhotoLayout.setEnabled(false);

        submitButton = findViewById(R.id.btn_submit);

        // Type 3 also shows the joint-application note and both reasons.
        if (appealType == 1) {
            appealPhotoLayout.setVisibility(View.VISIBLE);
            arriveLayout.setVisibility(View.GONE);
            visitLayout.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.VISIBLE);
            arriveReasonCheck.setVisibility(View.GONE);
        } else if (appealType == 2) {
            appealPhotoLayout.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.GONE);
            arriveReasonCheck.setVisibility(View.VISIBLE);
            arriveLayout.setVisibility(View.VISIBLE);
            visitLayout.setVisibility(View.GONE);
        } else if (appealType == 3) {
            appealPhotoLayout.setVisibility(View.VISIBLE);
            togetherApplyView.setVisibility(View.VISIBLE);
            arriveLayout.setVisibility(View.VISIBLE);
            visitLayout.setVisibility(View.VISIBLE);
            visitReasonCheck.setVisibility(View.VISIBLE);
            arriveReasonCheck.setVisibility(View.VISIBLE);
            visitPhotoLayout.setEnabled(false);
        }
    }


    private void onArriveReasonChanged(CompoundButton buttonView, boolean isChecked) {
        // The slot follows the checkbox, so the arrive photo sheet can only be opened while this
        // reason is ticked.
        arrivePhotoLayout.setEnabled(isChecked);
        if (isChecked) {
            arriveReasonFlag = 1;
            arriveReasonCheck.setTextColor(Color.parseColor("#4EB97B"));
        } else {
            arriveReasonFlag = 0;
            arriveReasonCheck.setTextColor(Color.parseColor("#494949"));
        }

        // In type 3 unticking also drops the chosen arrive photo and restores the empty slot, so
        // the upload chain skips it and no arrive photo is sent.
        if (appealType == 3 && !isChecked) {
            arrivePhotoPath = null;
            arrivePhotoLayout.setVisibility(View.VISIBLE);
            arrivePhotoView.setVisibility(View.GONE);
            deleteArrivePhotoButton.setVisibility(View.INVISIBLE);
        }

    }

    private void onVisitReasonChanged(CompoundButton buttonView, boolean isChecked) {
        visitPhotoLayout.setEnabled(isChecked);
        if (isChecked) {
            visitReasonFlag = 1;
            visitReasonCheck.setTextColor(Color.parseColor("#4EB97B"));
        } else {
            visitReasonFlag = 0;
            visitReasonCheck.setTextColor(Color.parseColor("#494949"));
        }

        // Same reset as the arrive handler: in type 3 unticking the visit reason discards the
        // visit photo path and shows the empty slot again.
        if (appealType == 3) {
            visitPhotoLayout.setEnabled(isChecked);
            if (!isChecked) {
                visitPhotoPath = null;
                visitPhotoLayout.setVisibility(View.VISIBLE);
                visitPhotoView.setVisibility(View.GONE);
                deleteVisitPhotoButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The sheet's item index is ignored; only the slot number is forwarded as the chooser's
     * request code.
     */
    private void onCameraPicked(int type, int which) {
        takePhoto(type);
    }

    private void onGalleryPicked(int type, int which) {
        pickFromGallery(type);
    }

    /**
     * Only a confirm closes the dialog and finishes with RESULT_OK; a non-confirm does nothing
     * here.
     */
    private void onCommitConfirmed(Dialog dialog, boolean isConfirm) {
        if (isConfirm) {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * First upload step: on success stores the URL under key 0 and moves on to the arrive photo;
     * on failure closes the progress dialog and stops, so no appeal is sent.
     */
    private void onVisitPhotoUploaded(boolean success, String imgUrl) {
        if (success) {
            photoPaths.put(0, imgUrl);
            uploadArrivePhoto();
        } else {
            DialogUtils.dismissDialog(progressDialog);
            ToastHelper.showDefault("");
        }
    }

    /**
     * Second upload step: on success stores the URL under key 1 and sends the appeal; on failure
     * closes the dialog and ends the chain.
     */
    private void onArrivePhotoUploaded(boolean success, String imgUrl) {
        if (success) {
            photoPaths.put(1, imgUrl);
            submitAppeal();
        } else {
            DialogUtils.dismissDialog(progressDialog);
            ToastHelper.showDefault("");
        }
    }

    /**
     * Two-item sheet that can't be dismissed by cancel or an outside touch: the first item takes a
     * photo, the second picks from the gallery, both for the given slot.
     */
    private void showPhotoSheet(int type) {
        new ActionSheetDialog(this).build().setCancelable(false).setCanceledOnTouchOutside(false)
            .addItem("", ActionSheetDialog.SheetItemColor.Blue, (which) -> onCameraPicked(type, which))
            .addItem("", ActionSheetDialog.SheetItemColor.Blue, (which) -> onGalleryPicked(type, which)).show();
    }

    private void showCommitDialog() {
        String pText = ""; //显示内容
        List<String> text = new ArrayList<>();
        text.add("");
        text.add("");
        text.add("");
        text.add("");
        text.add("");

        new CommonDialog(this, R.style.dialog, pText, text, this::onCommitConfirmed).setTitle(getString(R.string.appeal_commit)).show();
    }


    /**
     * Shows progress, clears URLs left from an earlier attempt, then chains visit upload, arrive
     * upload and submit, skipping any empty path. Example: with only an arrive photo it goes
     * straight to uploadArrivePhoto, so key 0 stays empty and is sent as null.
     */
    private void uploadPhotos() {
        progressDialog = DialogUtils.showProgress(progressDialog, this);
        photoPaths.clear();

        if (!TextUtils.isEmpty(visitPhotoPath)) {
            QiniuUploader.upload(visitPhotoPath, true, this::onVisitPhotoUploaded);
        } else {
            uploadArrivePhoto();
        }
    }

    private void uploadArrivePhoto() {
        if (!TextUtils.isEmpty(arrivePhotoPath)) {
            QiniuUploader.upload(arrivePhotoPath, true, this::onArrivePhotoUploaded);
        } else {
            submitAppeal();
        }
    }

    @Override
    public void onError(String reason) {
        ToastHelper.showDefault("");
    }

    /**
     * Code 0 fills the arrive slot and any other code the visit slot; the placeholder turns
     * INVISIBLE so it keeps its space while the preview and delete button show.
     */
    @Override
    public void onPhotoChosen(ChosenPhoto photo, int requestCode) {
        if (requestCode == 0) {
            arrivePhotoPath = photo.getOriginalPath();
            arrivePhotoLayout.setVisibility(View.INVISIBLE);
            arrivePhotoView.setVisibility(View.VISIBLE);
            deleteArrivePhotoButton.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(arrivePhotoView, arrivePhotoPath);
        } else {
            visitPhotoPath = photo.getOriginalPath();
            visitPhotoLayout.setVisibility(View.INVISIBLE);
            deleteVisitPhotoButton.setVisibility(View.VISIBLE);
            visitPhotoView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(visitPhotoView, visitPhotoPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every result to the latest chooser, which answers through onPhotoChosen or
        // onError.
        super.onActivityResult(requestCode, resultCode, intent);
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Tapping a preview opens the photo list with its single local path; each delete button
        // clears the path and restores the placeholder, the same reset as unticking a reason in
        // type 3.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                checkAndSubmit();
                break;
            case R.id.ll_appeal_visit_photo:
                showPhotoSheet(1);
                break;
            case R.id.iv_visit_photo:
                ArrayList<String> vPhotoItem = new ArrayList<>();
                vPhotoItem.add(visitPhotoPath);
                AppUtils.openPhotoListActivity(this, vPhotoItem, 0);
                break;
            case R.id.iv_delete_visit_photo:
                visitPhotoPath = null;
                visitPhotoLayout.setVisibility(View.VISIBLE);
                visitPhotoView.setVisibility(View.GONE);
                deleteVisitPhotoButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_appeal_arrive_photo:
                showPhotoSheet(0);
                break;
            case R.id.iv_arrive_photo:
                ArrayList<String> aPhotoItem = new ArrayList<>();
                aPhotoItem.add(arrivePhotoPath);
                AppUtils.openPhotoListActivity(this, aPhotoItem, 0);
                break;
            case R.id.iv_delete_arrive_photo:
                arrivePhotoPath = null;
                arrivePhotoLayout.setVisibility(View.VISIBLE);
                arrivePhotoView.setVisibility(View.GONE);
                deleteArrivePhotoButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_appeal_rule:
                // The rules page URL is built from the API host plus the current group id.
                AppUtils.openWebPage(this, "", ApiRequests.getHost() + "/flow/view/overtime?gid=" + ApiService.getGroupId(), false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        Intent intent = getIntent();
        // Missing extras fall back to 0 or null; an appealType of 0 matches none of the layout
        // branches.
        shipId = intent.getIntExtra("", 0);
        orderId = intent.getStringExtra("");
        appealType = intent.getIntExtra("", 0);
        arriveReasonText = intent.getStringExtra("");
        visitReasonText = intent.getStringExtra("");

        // initViews must come first, because fillViews and bindListeners use the fields it
        // assigns.
        initViews();
        fillViews();
        bindListeners();
    }
}
