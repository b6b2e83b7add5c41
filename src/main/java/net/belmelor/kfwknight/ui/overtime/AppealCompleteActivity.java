/*
 * Shows an already submitted appeal read-only. onCreate reads the ship id and order id from the
 * Intent, binds the views, opens a progress dialog and requests the appeal detail. On success the
 * response fields are copied into member fields, then showResultStatus and fillPhotos render them
 * from those fields. Tapping either photo opens the photo list with its URL.
 */
package net.belmelor.kfwknight.ui.overtime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import image.ImageLoader2;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AppealDataBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

/**
 * 申诉已完成查看界面
 */
public class AppealCompleteActivity extends AppCompatActivity implements View.OnClickListener {
    private int shipId;
    private String orderId;
    private ImageView backButton;

    private TextView titleView, inviteRecordView, orderIdView, reasonView, disposeResultView;
    private String reason, resultText, fetchPicUrl, finishPicUrl;

    private LinearLayout photoSectionLayout, fetchPhotoLayout, finishPhotoLayout, resultLayout;
    private RelativeLayout resultContainer;
    private ImageView finishPhotoView, fetchPhotoView;
    private ProgressDialog progressDialog;
    /**
     * 0 hides the result row, 1 and 2 show it with different backgrounds; other values leave the
     * row as laid out.
     */
    private int appealResult;

    /**
     * Each photo block shows only when its URL is non-empty; the fetch picture goes into the
     * visit-id views and the finish picture into the arrive-id views, and with both empty the
     * whole photo section is hidden.
     */
    private void fillPhotos() {
        reasonView.setText(reason);

        if (!TextUtils.isEmpty(fetchPicUrl)) {
            fetchPhotoLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(fetchPhotoView, fetchPicUrl);
        } else {
            fetchPhotoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(finishPicUrl)) {
            finishPhotoLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(finishPhotoView, finishPicUrl);
        } else {
            finishPhotoLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(fetchPicUrl) && TextUtils.isEmpty(finishPicUrl)) {
            photoSectionLayout.setVisibility(View.GONE);
        }

    }

    private void showResultStatus() {
        if (appealResult == 0) {
            resultLayout.setVisibility(View.GONE);
        } else if (appealResult == 2) {
            resultLayout.setVisibility(View.VISIBLE);
            disposeResultView.setText(resultText);
            resultContainer.setBackgroundResource(R.drawable.shape_circle_while_bg_yellow);
        } else if (appealResult == 1) {
            resultLayout.setVisibility(View.VISIBLE);
            disposeResultView.setText(resultText);
            resultContainer.setBackgroundResource(R.drawable.shape_circle_while_bg_green);
        }
    }

    private void loadAppealDetail() {
        ApiService.requestOrderAppeal(shipId, new BaseResponseCallback<DataResponse<AppealDataBean>>(this) {

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // Runs before either outcome is handled, so the dialog opened in initData is
                // closed on success and failure alike.
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onSuccess(DataResponse<AppealDataBean> response, String responseJson) {
                // The fields sit two levels deep, inside the DataResponse payload's own data
                // object; they are stored before rendering because both render methods read the
                // fields, not the bean.
                AppealDataBean.DataBean data = response.getData().getData();
                appealResult = data.getResult();
                reason = data.getReason();
                resultText = data.getResult_text();
                fetchPicUrl = data.getFetch_pic();
                finishPicUrl = data.getFinish_pic();
                showResultStatus();
                fillPhotos();
            }
        });
    }

    private void initData() {
        titleView.setText("");
        orderIdView.setText("" + orderId);

        // The dialog opened here is closed by the request callback in loadAppealDetail.
        progressDialog = DialogUtils.showProgress(progressDialog, this);
        loadAppealDetail();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        finishPhotoView.setOnClickListener(this);
        fetchPhotoView.setOnClickListener(this);
    }

    private void initViews() {
        photoSectionLayout = findViewById(R.id.ll_appeal_photo);
        fetchPhotoLayout = findViewById(R.id.ll_visit);
        finishPhotoLayout = findViewById(R.id.ll_arrive);

        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        inviteRecordView = findViewById(R.id.tv_invite_record);
        resultLayout = findViewById(R.id.ll_result);
        disposeResultView = findViewById(R.id.tv_dispose_result);
        orderIdView = findViewById(R.id.tv_order_id);
        reasonView = findViewById(R.id.id_editor_detail);
        finishPhotoView = findViewById(R.id.iv_arrive_photo);
        fetchPhotoView = findViewById(R.id.iv_visit_photo);
        resultContainer = findViewById(R.id.rl_appeal_result);
        inviteRecordView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each preview passes its URL as a one-item list opened at index 0.
            case R.id.iv_visit_photo:
                ArrayList<String> vPhotoItem = new ArrayList<>();
                vPhotoItem.add(fetchPicUrl);
                AppUtils.openPhotoListActivity(this, vPhotoItem, 0);
                break;
            case R.id.iv_arrive_photo:
                ArrayList<String> aPhotoItem = new ArrayList<>();
                aPhotoItem.add(finishPicUrl);
                AppUtils.openPhotoListActivity(this, aPhotoItem, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_complete);
        Intent intent = getIntent();
        // Missing extras give 0 and null; shipId selects which appeal is loaded.
        shipId = intent.getIntExtra("ship_id", 0);
        orderId = intent.getStringExtra("order_id");

        // initViews must run before initData, which writes into the views it binds.
        initViews();
        initData();
        bindListeners();
    }
}
