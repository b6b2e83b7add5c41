/*
 * Shows the outcome of an order appeal. The launcher passes a ship id and an order number as
 * extras, onCreate copies them into fields, and initView binds the layout views. initData shows
 * the order number and a loading state, then requests the appeal info for the current user and
 * ship id. On success, the reply's result code, result text, reason and two photo URLs are stored
 * in fields and drawn by showResult and showPhotos. Tapping either photo opens a preview of the
 * stored URL.
 */
package net.belmelor.kfwknight.ui.appeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import result.ApiResult;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.AppBarActivity;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.repository.OrderActionRepository;
import net.belmelor.kfwknight.util.ImageLoader;
import net.belmelor.net.api.OrderAppealInfoApi;

public class AppealResultActivity extends AppBarActivity implements View.OnClickListener {

    private LinearLayout resultLayout;
    private LinearLayout photoLayout;
    private LinearLayout visitLayout;
    private LinearLayout arriveLayout;

    private TextView resultTextView;
    private TextView orderIdView;
    private TextView reasonView;

    private ImageView arrivePhotoView;
    private ImageView visitPhotoView;


    /**
     * 到店照片
     */
    private String visitPhotoUrl;

    /**
     * 完单照片
     */
    private String arrivePhotoUrl;

    private RelativeLayout resultBackground;


    /**
     * Both photo views send clicks to onClick, which picks the URL by view id. This runs from
     * initView only after the views are bound.
     */
    private void initListener() {
        arrivePhotoView.setOnClickListener(this);
        visitPhotoView.setOnClickListener(this);
    }


    private String orderId;

    private String reason;


    /**
     * 处理结果
     */
    private int result;


    private String resultText;


    /**
     * The reason text is always set. Each photo row is shown and loaded with 5 dp rounded corners
     * only when its URL is non-empty. The whole photo block is hidden only when both URLs are
     * empty. For example, a fetch_pic URL with an empty finish_pic leaves the block and the visit
     * row visible and hides the arrive row.
     */
    private void showPhotos() {
        reasonView.setText(reason);
        if (!TextUtils.isEmpty(visitPhotoUrl)) {
            visitLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(visitPhotoUrl)
                    .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into(visitPhotoView);
        } else {
            visitLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(arrivePhotoUrl)) {
            arriveLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(arrivePhotoUrl)
                    .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into(arrivePhotoView);
        } else {
            arriveLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(visitPhotoUrl) && TextUtils.isEmpty(arrivePhotoUrl)) {
            photoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the banner from the numeric result code: 0 hides it, 2 shows the result text on the
     * yellow background, and 1 shows it on the green one.
     */
    private void showResult() {
        if (result == 0) { //无结果
            resultLayout.setVisibility(View.GONE);
        } else if (2 == result) {
            resultLayout.setVisibility(View.VISIBLE);
            resultTextView.setText(resultText);
            resultBackground.setBackgroundResource(R.drawable.shape_circle_while_bg_yellow);
        } else if(1 == result){
            resultLayout.setVisibility(View.VISIBLE);
            resultTextView.setText(resultText);
            resultBackground.setBackgroundResource(R.drawable.shape_circle_while_bg_green);
        }
    }


    /**
     * Read from the "ship_id" extra, with a default of 0, and sent with the user id in the appeal
     * info request.
     */
    private int shipId;


    /**
     * Sends the request only when the app-wide user LiveData already holds a user with a non-null
     * id. Otherwise it returns without sending anything. The id is sent as a string.
     */
    private void requestAppealInfo() {
        OrderActionRepository repository = new OrderActionRepository(this);
        final LiveData<UserInfo> userInfoLiveData = UserSession.getInstance().getUserInfo();
        if (null == userInfoLiveData.getValue()) {
            dismissLoading();
            return;
        }
        final UserInfo userInfo = userInfoLiveData.getValue();
        if (null == userInfo.getUserId()) {
            dismissLoading();
            return;
        }
        repository.getOrderAppealInfo(new OrderAppealInfoApi.Request(userInfo.getUserId().toString(), shipId),
                this::onAppealInfoLoaded);
    }



    /**
     * Runs as the repository callback. The loading state is hidden for any outcome. On a failed
     * status, the fields and views stay as they were.
     */
    private void onAppealInfoLoaded(ApiResult apiResult) {
        dismissLoading();
        if (apiResult.getStatus().isSuccess()) {
            // The response is cast to OrderAppealInfoApi.Response, so the repository must deliver
            // that type for this request.
            OrderAppealInfoApi.Response.DataBean appealInfo = ((OrderAppealInfoApi.Response) apiResult.getResponse()).getData();
            result = appealInfo.getResult();
            reason = appealInfo.getReason();
            resultText = appealInfo.getResultText();
            visitPhotoUrl = appealInfo.getFetch_pic();
            arrivePhotoUrl = appealInfo.getFinish_pic();
            // The fields are filled first because both show methods read them instead of taking
            // arguments.
            showResult();
            showPhotos();
        }
    }




    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context, int shipId, String orderId) {
        final Intent starter = new Intent(context, AppealResultActivity.class);
        starter.putExtra("ship_id", shipId);
        starter.putExtra("order_id", orderId);
        context.startActivity(starter);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_complete;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setTitle("订单申诉");
        orderIdView.setText("订单号 "+ orderId);
        // The loading state started here is cleared in onAppealInfoLoaded.
        showLoading(null);

        requestAppealInfo();

    }

    @Override
    public void initView() {
        photoLayout = findViewById(R.id.ll_appeal_photo);
        visitLayout = findViewById(R.id.ll_visit);
        arriveLayout = findViewById(R.id.ll_arrive);
        resultLayout = findViewById(R.id.ll_result);
        resultTextView = findViewById(R.id.tv_dispose_result);

        orderIdView = findViewById(R.id.tv_order_id);
        reasonView = findViewById(R.id.id_editor_detail);

        arrivePhotoView = findViewById(R.id.iv_arrive_photo);
        visitPhotoView = findViewById(R.id.iv_visit_photo);

        resultBackground = findViewById(R.id.rl_appeal_result);

        initListener();

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_visit_photo:
                ImageLoader.previewImage(this, visitPhotoUrl);
                break;
            case R.id.iv_arrive_photo:
                ImageLoader.previewImage(this, arrivePhotoUrl);
                break;


            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so shipId and orderId are already set if the
        // base class runs initView or initData from its own onCreate.
        final Intent intent =  getIntent();
        shipId = intent.getIntExtra("ship_id", 0);
        orderId = intent.getStringExtra("order_id");

        super.onCreate(savedInstanceState);

    }
}
