/*
 * Compound view that inflates the order-info layout and shows one order's customer, fee, times,
 * remark, voice note and receipt, each filled in by the caller through a setter. Taps on the chat
 * icon open a chat with the customer, and taps on the receipt row open the order picture. The
 * release button starts a chain of steps in order: get the release reasons (cached in reason_type
 * after the first success), pick one in a dialog, confirm in a second dialog whose text depends on
 * fee and free-release count, then post the release. The order stored by setOrderDetail is read by
 * the click and release paths, so it should be set before those run.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;

import java.util.ArrayList;
import java.util.Map;

import image.ImageLoader2;
import cache.UserCache;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.ReleaseReasonBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.dialog.DialogFactory;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.TraceUtils;
import net.belmelor.kfwknight.view.VoiceProgressView;

public class OrderInfoLinearLayout extends LinearLayout implements View.OnClickListener {
    private RoundImageView round_head;
    private TextView tv_user_name;
    private ImageView iv_chat;
    private View ll_voice_order;
    private VoiceProgressView voiceView;

    private TextView tv_service_money;
    private TextView tv_takegoods_time;
    private TextView tv_order_content;
    private TextView tv_pay_info;
    private TextView tv_order_id;
    private TextView tv_order_remark;
    private RelativeLayout rl_count_down_time;
    private LinearLayout ll_user_info;
    private LinearLayout ll_order_id;
    private LinearLayout ll_remark;
    private TextView textView_tips;
    private TextView tv_pick_time;
    private TextView tv_pickup_time_left_note;

    protected Context mContext;
    private View view_line;
    private TextView tv_order_info;
    private LinearLayout ll_receipt;
    /**
     * Release reasons keyed by the code that is sent back with a release; filled from the first
     * successful fetch and reused after that.
     */
    Map<String, String> reason_type;
    private TextView tv_release_order;
    private OrderDetailBean.DataBean orderDetail;
    /**
     * Called when the release answer is not ok; it must be set through setOnRefreshCallBack before
     * a release can reach that path.
     */
    private Refreshable onRefreshCallBack;

    public OrderInfoLinearLayout(Context context) {
        super(context);
    }

    public OrderInfoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view, then binding the views, then attaching listeners must happen
        // in that order, because initListener dereferences the views that initView finds.
        LayoutInflater.from(context).inflate(R.layout.order_info, this);
        this.mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        // This view handles every registered click itself; onClick tells them apart by view id.
        iv_chat.setOnClickListener(this);
        tv_release_order.setOnClickListener(this);
        tv_release_order.setOnClickListener(this);
        ll_receipt.setOnClickListener(this);
    }

    private void initView() {
        view_line = findViewById(R.id.view_line);
        tv_order_info = findViewById(R.id.tv_order_info);
        ll_receipt = findViewById(R.id.ll_receipt);
        textView_tips = findViewById(R.id.textView_tips);
        tv_pick_time = findViewById(R.id.tv_pick_time);
        tv_release_order = findViewById(R.id.tv_release_order);
        ll_order_id = findViewById(R.id.ll_order_id);
        tv_pickup_time_left_note = findViewById(R.id.tv_pickup_time_left_note);
        round_head = findViewById(R.id.round_head);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_chat = findViewById(R.id.iv_chat);
        tv_service_money = findViewById(R.id.tv_service_money);
        tv_takegoods_time = findViewById(R.id.tv_takegoods_time);
        tv_order_content = findViewById(R.id.tv_order_content);
        tv_pay_info = findViewById(R.id.tv_pay_info);
        tv_order_id = findViewById(R.id.tv_order_id);

        ll_user_info = findViewById(R.id.ll_user_info);
        rl_count_down_time = findViewById(R.id.rl_count_down_time);
        ll_remark = findViewById(R.id.ll_remark);
        tv_order_remark = findViewById(R.id.tv_order_remark);
        voiceView = findViewById(R.id.voice_view);
        ll_voice_order = findViewById(R.id.ll_voice_order);
    }

    public void hideCountDownTime() {
        rl_count_down_time.setVisibility(GONE);
    }

    @SuppressLint("")
    public void setGoodsTime(String goodsTime, OrderDetailBean.DataBean data, int type) {
        // && binds tighter than ||, so type 3 always takes the tracked branch and type 2 takes it
        // only when is_track is 1; any other case shows goodsTime as given.
        if (data.getIs_track() == 1 && type == 2 || type == 3) {
            String fetch_time = data.getFetch_time();

            long startTime = AppUtils.parseTimeMillis(fetch_time);

            if (type == 2) {
                // Whole minutes between now and the fetch time: a fetch 150000 ms ago gives 150 s,
                // then 150 / 60 = 2.
                long time = Math.abs((System.currentTimeMillis() - startTime) / 1000) / 60;
                tv_takegoods_time.setText("" + time);
            } else {
                long serviceId = data.getService_id();
                String entityName = data.getEntity_name();

                // Queries the track service for the distance travelled between the fetch time and
                // now; both bounds are in seconds, hence the division by 1000.
                DistanceRequest request = new DistanceRequest(2, serviceId, entityName);
                request.setStartTime(startTime / 1000);
                request.setEndTime(System.currentTimeMillis() / 1000);
                request.setProcessed(true);

                ProcessOption processOption = new ProcessOption();
                processOption.setNeedDenoise(true);
                processOption.setNeedMapMatch(true);
                processOption.setTransportMode(TransportMode.driving);
                request.setProcessOption(processOption);
                request.setSupplementMode(SupplementMode.driving);

                OnTrackListener onTrackListener = new OnTrackListener() {
                    @Override
                    public void onDistanceCallback(DistanceResponse distanceResponse) {
                        double distance = distanceResponse.getDistance();
                        tv_takegoods_time.setText((distance / 1000) + "");
                    }
                };
                TraceUtils.createTraceClient(serviceId, entityName).queryDistance(request, onTrackListener);
            }
        } else {
            tv_takegoods_time.setText(goodsTime);
        }
    }


    public void setIsHelpMeBuy() {
        tv_order_info.setVisibility(VISIBLE);
    }


    public void setIsReceipt(boolean isShowReceipt) {
        if (isShowReceipt) {
            ll_receipt.setVisibility(VISIBLE);
        } else {
            ll_receipt.setVisibility(GONE);
        }
    }


    public void setIsTips(boolean isTips) {
        // Only true restyles the fee and tip labels; false leaves any earlier styling in place.
        if (isTips) {
            tv_service_money
                    .setTextColor(Color.parseColor("#FF581E"));
            textView_tips.setBackgroundResource(R.drawable.tip_back);
            textView_tips.setText("");
            textView_tips.setTextColor(Color.parseColor("#FF581E"));
        }
    }

    public void setOnRefreshCallBack(Refreshable onRefreshCallBack) {
        this.onRefreshCallBack = onRefreshCallBack;
    }

    public void setOrderContent(String content) {
        tv_order_content.setText(content);
    }

    @SuppressLint("")
    public void setOrderDetail(OrderDetailBean.DataBean data) {
        // The field is assigned even for null, so later clicks see null. Contact 0 hides the chat
        // icon, 1 shows it, and any other value leaves it as it was. The ordered and expected
        // times are written only when non-empty.
        this.orderDetail = data;
        if (data == null) {
            return;
        }

        if (orderDetail.getContact() == 0) {
            iv_chat.setVisibility(GONE);
        } else if (orderDetail.getContact() == 1) {
            iv_chat.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.getUserOrderedTime())) {
            TextView tv_place_order_time = findViewById(R.id.tv_place_order_time);
            tv_place_order_time.setText("" + orderDetail.getUserOrderedTime() + "");
        }
        if (!TextUtils.isEmpty(orderDetail.getUserExpectTime())) {
            TextView tv_expect_time = findViewById(R.id.tv_expect_time);
            tv_expect_time.setText("" + orderDetail.getUserExpectTime() + "");
        }

    }

    public void setOrderId(String orderId) {
        tv_order_id.setText(orderId);
    }

    public void setOrderIdVisible(boolean visible) {
        ll_order_id.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOverTime(String timeLeftText, int color) {
        tv_pickup_time_left_note.setText(timeLeftText);
        tv_pickup_time_left_note.setTextColor(color);
    }

    public void setPayInfo(String payInfo) {
        tv_pay_info.setText(payInfo);
    }


    public void setPickTime(String pickTime) {
        tv_pick_time.setText(pickTime);
        // pickTime must not be null, because equals is called on it; an empty value switches the
        // label to the appointment background with white text.
        if (pickTime.equals("")) {
            tv_pick_time.setBackgroundResource(R.drawable.appoint_order);
            tv_pick_time.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void setRemark(String remark) {
        // An empty remark returns early and does not hide a remark that was shown before.
        if (TextUtils.isEmpty(remark)) return;
        ll_remark.setVisibility(VISIBLE);
        view_line.setVisibility(VISIBLE);
        tv_order_remark.setText(remark);
    }

    public void setRobView() {
        ll_user_info.setVisibility(GONE);
        rl_count_down_time.setVisibility(GONE);
    }

    public void setRoundHead(String userPic, int sex) {
        // Without a picture URL, sex 2 loads the women's default head and any other value loads
        // the men's; with a URL, the men's head is the placeholder.
        if (TextUtils.isEmpty(userPic)) {
            if (sex == 2) {
                ImageLoader2.loadResource(round_head, R.drawable.head_women);
            } else {
                ImageLoader2.loadResource(round_head, R.drawable.head_men);
            }
            return;
        }
        ImageLoader2.loadImage(round_head, userPic, R.drawable.head_men);
    }

    @SuppressLint("")
    public void setServiceMoney(double fee) {
        // The fee is divided by 100 as a double, so 1250 shows as "12.5" and 1200 as "12.0".
        tv_service_money.setText("" + fee / 100);
    }

    public void setShowRelease(boolean showRelease) {
        if (showRelease) {
            tv_release_order.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            tv_release_order.setVisibility(INVISIBLE);
        }
    }

    public void setUserName(String userName) {
        tv_user_name.setText(TextUtils.isEmpty(userName) ? "" : userName);
    }


    public void setVoiceUrl(String voiceUrl) {
        // An empty URL hides the voice row; otherwise the player gets the URL as its source.
        if (!TextUtils.isEmpty(voiceUrl)) {
            ll_voice_order.setVisibility(VISIBLE);
            voiceView.setPlaySource(voiceUrl);
        } else {
            ll_voice_order.setVisibility(GONE);
        }
    }


    /**
     * Set while a reason request is in flight, so repeated taps on release do not start a second
     * request; it is cleared on both failure and success.
     */
    boolean requesting = false;

    private void getReasonFromNet() {

        if (requesting) return;

        // Cached reasons open the dialog at once; otherwise they are fetched, and a response
        // without data resets the flag but opens no dialog.
        if (reason_type == null || reason_type.isEmpty()) {
            requesting = true;
            ApiService.getReleaseReason(new BaseResponseCallback<DataResponse<ReleaseReasonBean>>(getContext()) {
                @Override
                public void onFailure() {
                    super.onFailure();
                    requesting = false;
                }

                @Override
                protected void onSuccess(DataResponse<ReleaseReasonBean> response, String responseJson) {
                    requesting = false;


                    if (response != null && response.getData() != null) {
                        ReleaseReasonBean data = response.getData();
                        if (data != null) {
                            reason_type = data.reason_type;
                            showReasonDialog(reason_type);
                        }
                    }
                }
            });
        } else {
            showReasonDialog(reason_type);
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                if (orderDetail != null) {
                    String customer_id = orderDetail.getCustomer_id();
                    User user = UserCache.getUser(customer_id);
                    // When the cached nickname equals the customer id, it is replaced with the
                    // shown name and the order's picture, if any, and the user is pushed to the
                    // chat manager before the chat opens.
                    if (customer_id.equals(user.getNick())) {
                        user.setNick(tv_user_name.getText().toString());
                        if (!TextUtils.isEmpty(orderDetail.getCustomer_pic())) {
                            user.setAvatar(orderDetail.getCustomer_pic());
                        }
                        HuanxinManager.getInstance().updateUser(user);
                    }
                    Intent intent = new Intent(mContext,
                            FdChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", customer_id);

                    mContext.startActivity(intent);
                }

                break;
            case R.id.tv_release_order:
                getReasonFromNet();
                break;
            case R.id.ll_receipt:
                // Opens the photo viewer on a one-item list holding the order picture, starting at
                // index 0; getContext must be an Activity for the cast.
                ArrayList<String> photoList = new ArrayList<>();
                photoList.add(orderDetail.getOrder_pic());
                AppUtils.openPhotoListActivity((Activity) getContext(),photoList,0);
                break;
            default:
                break;
        }
    }

    /**
     * 释放订单网络请求
     */
    private void sendReleaseOrder(String code, String text) {

        // The reason key goes as the code and its text as the reason text. Respcd "0000" counts as
        // success, which shows a toast and finishes the host, so mContext must be an Activity; any
        // other code shows the server message.
        ApiService.releaseOrder(orderDetail.getShip_id(), text, code,
                new BaseResponseCallback<SimpleResultBean>(mContext) {

                    @Override
                    protected void onSuccess(SimpleResultBean result,
                                             String originJson) {

                        if (result == null) {
                            ToastHelper.showDefault("");
                            return;
                        }
                        if ("0000".equals(result.getRespcd())) {
                            ToastHelper.showDefault("");
                            ((Activity) mContext).finish();
                        } else {
                            ToastHelper.showDefault(result.getRespmsg());
                        }
                    }

                    @Override
                    protected void onSuccessButNotOk(SimpleResultBean result) {
                        // Refreshes the order through the callback before showing the server
                        // message, so onRefreshCallBack must not be null here.
                        onRefreshCallBack.refresh();
                        ToastHelper.show(result.getRespmsg());
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }


                });
    }

    /**
     * 释放订单
     */
    private void releaseOrder(String reason, String key) {
        // Picks the confirmation text. Key "4" with a positive mr shows the reason alone.
        // Otherwise a positive cr shows the free-release deadline and count, and zero or less
        // warns that cr_money is taken from the wallet. Every branch confirms through
        // sendReleaseOrder with the same key and reason.
        if (orderDetail == null) {
            return;
        }
        int price = orderDetail.getMr();

        int releaseCount = orderDetail.getCr();//免费释放次数

        if ("4".equals(key) && price > 0) {
            String message = "" + reason + "";

            DialogUtils.showDialogWithTwoActions(mContext, "您正在操作释放订单", message, "", (view) -> sendReleaseOrder(
                    key, reason), "", null);
        } else {// 有免费次数则免费释放，否则收取一次费用，都要确认
            if (releaseCount > 0) {
                String message = orderDetail.getRe_time()
                        + "前可免费释放";
                // length is taken before the count is appended, so the red span covers only the
                // deadline sentence: re_time "18:00" gives 5 + 6 = 11 characters.
                int length = message.length();
                message += "" + releaseCount;
                message += "";
                SpannableString messageString = SpannableString.valueOf(message);
                messageString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_red)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                DialogUtils.showDialogWithTwoActions(mContext, "您正在操作释放订单", messageString, "", (view) -> sendReleaseOrder(
                        key, reason), "", null);
            } else {

                String rs = "\n\n" + "本次释放需要付费" + orderDetail.getCr_money() + "元，直接从您的钱包扣除";


                String message = "" + reason + "" + rs;

                DialogUtils.showDialogWithTwoActions(mContext, "您正在操作释放订单", message, "", (view) -> sendReleaseOrder(
                        key, reason), "", null);

            }
        }
    }

    private void showReasonDialog(Map<String, String> reason) {

        // The dialog hands back (key, text), and releaseOrder takes them in the other order,
        // (text, key).
        DialogFactory.createReleaseReasonDialog(getContext()).setReasons(reason).setListener((key, reasonValue) -> releaseOrder(reasonValue, key)).show();

    }
}
