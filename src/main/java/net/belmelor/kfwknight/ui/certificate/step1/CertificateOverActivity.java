/*
 * Drives the courier real-name verification screen. It asks the server for a certification URL,
 * opens that URL outside the app, and then learns the outcome in one of two ways: a callback URI
 * delivered as an intent, or the user returning and pressing a button. In both cases it polls the
 * server for the verification status. A PASSED status triggers a one-time upload of the collected
 * CertifyData, which is text fields plus photo files, after which the success page offers either
 * finishing or paying a deposit. The outRegisterNo returned with the URL ties these steps
 * together; it is kept in a field and mirrored to private SharedPreferences so a new instance can
 * still poll. Five layout containers represent the screen states, and showState is the single
 * place that switches between them.
 */
package net.belmelor.kfwknight.ui.certificate.step1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.toast.Toaster;

import java.io.File;

import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.AppBarActivity;
import net.belmelor.kfwknight.event.MessageEvent;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaymentActivity;
import net.belmelor.kfwknight.util.BrowserUtils;
import net.belmelor.kfwknight.utils.SafeClickListener;
import net.belmelor.net.api.BuildCertifyUrlApi;
import net.belmelor.net.api.CertificationApi;
import net.belmelor.net.api.CertificationOldApi;
import net.belmelor.net.api.QueryCertifyApi;
import net.belmelor.net.model.HttpData;

import org.greenrobot.eventbus.EventBus;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;

import androidx.annotation.Nullable;

public class CertificateOverActivity extends AppBarActivity {
    public static final String TAG = "Certificate";
    public static final String SCHEME = "kfwknight";
    /**
     * Sent as the appScheme field of BuildCertifyUrlApi.Request; the text is already
     * percent-encoded, so it is passed on as is.
     */
    public static final String APP_SCHEME = "kfwknight%3A%2F%2F";
    /**
     * Extra that carries the callback URI as a string when the screen is started through
     * buildIntent; handleSchemeIntent prefers it over Intent.getData().
     */
    private static final String EXTRA_SCHEME_URI = "extra_scheme_uri";
    private static final String PREFS_NAME = "certify_prefs";
    /**
     * Preference key for the latest outRegisterNo; it is written after a certification URL is
     * obtained and removed once polling ends in PASSED or FAILED.
     */
    private static final String KEY_LAST_OUT_REGISTER_NO = "key_last_out_register_no";
    /**
     * Intent extra that, when equal to STATUS_PASSED, makes initData show the success page
     * directly without reading CertifyData or any callback URI.
     */
    public static final String KEY_UI_STATUS = "key_ui_status";
    public static final String EXTRA_CERTIFY_DATA = "extra_certify_data";
    /**
     * The first query runs without delay and up to MAX_POLL_COUNT more follow at this interval, so
     * a round makes at most four queries over roughly three seconds before the waiting page
     * appears.
     */
    private static final long POLL_INTERVAL_MS = 1000L;
    private static final int MAX_POLL_COUNT = 3;
    /**
     * UI state names passed to showState. STATUS_DEFAULT matches no branch there and so selects
     * the start page, while the server status is compared against PASSED, PROCESSING and FAILED
     * ignoring case.
     */
    private static final String STATUS_DEFAULT = "DEFAULT";
    public static final String STATUS_PASSED = "PASSED";
    private static final String STATUS_PROCESSING = "PROCESSING";
    private static final String STATUS_FAILED = "FAILED";
    private static final String STATUS_WAITING = "WAITING";
    /**
     * Bound to the main looper so every poll, and the view updates it leads to, runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so that removeCallbacks in startPolling and stopPolling cancels exactly
     * the pending poll.
     */
    private final Runnable pollRunnable = () -> queryCertifyStatus();
    /**
     * Identifier from BuildCertifyUrlApi that every status query and fillin submission carries;
     * handleSchemeIntent may restore it from preferences.
     */
    private String currentOutRegisterNo;
    /**
     * Number of delayed polls already scheduled in the current round; startPolling resets it to 0
     * and scheduleNextPoll checks it against MAX_POLL_COUNT.
     */
    private int pollCount;
    /**
     * Gate for scheduleNextPoll; once it is false, late responses no longer schedule further
     * queries.
     */
    private boolean polling;
    /**
     * Form data from the previous step, read from EXTRA_CERTIFY_DATA. It is null when the
     * launching intent lacks that extra or in the PASSED shortcut, and then a PASSED result cannot
     * be submitted.
     */
    private CertifyData certifyData;
    private LinearLayout oauthLayout;
    private LinearLayout loadingLayout;
    private LinearLayout successLayout;
    private LinearLayout failLayout;
    private LinearLayout waitingLayout;
    private TextView errorInfoText;
    private ImageView loadingImage;
    private AnimatorSet loadingAnimator;
    TextView payDepositButton;
    TextView successSubmitButton;
    TextView resultInfoText;
    /**
     * Set by openCertifyUrl and combined with stoppedAfterCertifyUrl in onResume to tell that the
     * user came back from the external certification page; onResume clears both on every resume.
     */
    boolean certifyUrlOpened;
    boolean stoppedAfterCertifyUrl;
    /**
     * Prevents submitting the same verification twice. It is set before the fillin request leaves
     * and reset only when that request fails, so a later PASSED result during or after a
     * successful upload is ignored.
     */
    private boolean hasSubmittedFillin = false;
    /**
     * Becomes true only after a fillin request succeeds; onBackPressed then reports RESULT_OK.
     */
    private boolean certifySucceeded = false;

    /**
     * 处理查询认证状态的响应结果
     */
    private void handleQueryStatus(QueryCertifyApi.Response response, HttpData<QueryCertifyApi.Response> data) {
        // Terminal statuses stop polling and drop the saved outRegisterNo. PROCESSING and anything
        // unrecognised go through scheduleNextPoll, which ends the round itself after
        // MAX_POLL_COUNT delayed polls.
        LogUtils.dTag(TAG, "=== handleQueryStatus 开始 ===");
        String status = response.getStatus();
        LogUtils.dTag(TAG, "handleQueryStatus: 认证状态 = " + status);
        LogUtils.dTag(TAG, "handleQueryStatus: hasSubmittedFillin = " + hasSubmittedFillin);
        LogUtils.dTag(TAG, "handleQueryStatus: certifyData = " + (this.certifyData != null ? "not null" : "null"));

        // PASSED does not call showState here; the screen is changed later by the
        // submitCertification callbacks, and when no submission starts the current page is left as
        // it is.
        if (STATUS_PASSED.equalsIgnoreCase(status)) {
            LogUtils.dTag(TAG, "handleQueryStatus: 认证状态为 PASSED，停止轮询");
            stopPolling();
            clearLastOutRegisterNo();

            // 认证成功，调用 fillin 接口提交认证信息
            if (!hasSubmittedFillin && this.certifyData != null) {
                LogUtils.dTag(TAG, "handleQueryStatus: 开始提交 fillin 数据");
                submitCertification();

            } else if (hasSubmittedFillin) {
                LogUtils.dTag(TAG, "handleQueryStatus: fillin 已提交过，跳过");
            } else {
                LogUtils.dTag(TAG, "handleQueryStatus: certifyData 为空，无法提交 fillin");
            }
        } else if (STATUS_FAILED.equalsIgnoreCase(status)) {
            LogUtils.dTag(TAG, "handleQueryStatus: 认证状态为 FAILED，停止轮询");
            stopPolling();
            clearLastOutRegisterNo();
            showState(STATUS_FAILED, data.getRespMsg());
        } else if (STATUS_PROCESSING.equalsIgnoreCase(status)) {
            LogUtils.dTag(TAG, "handleQueryStatus: 认证状态为 PROCESSING，继续轮询");
            showState(STATUS_PROCESSING, "认证处理中，请稍候...");
            scheduleNextPoll();
        } else {
            LogUtils.dTag(TAG, "handleQueryStatus: 认证状态为其他 (" + status + ")，继续轮询");
            scheduleNextPoll();
        }
        LogUtils.dTag(TAG, "=== handleQueryStatus 结束 ===");
    }

    /**
     * Only a verifyResult of SUCCESS, in any letter case, starts polling; any other value or a
     * missing parameter leaves the screen unchanged. Called from initData for the launching intent
     * and from onNewIntent when the callback reaches an existing instance.
     */
    private void handleSchemeIntent(@Nullable Intent intent) {
        LogUtils.dTag(TAG, "=== handleSchemeIntent 开始 ===");
        if (intent == null) {
            LogUtils.dTag(TAG, "handleSchemeIntent: Intent 为 null，直接返回");
            return;
        }

        LogUtils.dTag(TAG, "handleSchemeIntent: Intent action = " + intent.getAction());
        LogUtils.dTag(TAG, "handleSchemeIntent: Intent data = " + intent.getData());
        LogUtils.dTag(TAG, "handleSchemeIntent: Intent extras = " + (intent.getExtras() != null ? intent.getExtras().toString() : "null"));

        String uriString = intent.getStringExtra(EXTRA_SCHEME_URI);
        LogUtils.dTag(TAG, "handleSchemeIntent: 从 EXTRA_SCHEME_URI 获取的 uriString = " + uriString);

        // 未带 EXTRA_SCHEME_URI 时，从 intent data 读取
        if (TextUtils.isEmpty(uriString) && intent.getData() != null) {
            uriString = intent.getData().toString();
            LogUtils.dTag(TAG, "handleSchemeIntent: 从 Intent.getData() 获取的 uriString = " + uriString);
        }

        if (TextUtils.isEmpty(uriString)) {
            LogUtils.dTag(TAG, "handleSchemeIntent: uriString 为空，直接返回");
            return;
        }
        LogUtils.dTag(TAG, "handleSchemeIntent: 最终使用的 uriString = " + uriString);

        try {
            Uri uri = Uri.parse(uriString);
            LogUtils.dTag(TAG, "handleSchemeIntent: 解析后的 Uri = " + uri);
            LogUtils.dTag(TAG, "handleSchemeIntent: Uri scheme = " + uri.getScheme());
            LogUtils.dTag(TAG, "handleSchemeIntent: Uri host = " + uri.getHost());
            LogUtils.dTag(TAG, "handleSchemeIntent: Uri path = " + uri.getPath());
            LogUtils.dTag(TAG, "handleSchemeIntent: Uri query = " + uri.getQuery());

            String verifyResult = uri.getQueryParameter("verifyResult");
            String msg = uri.getQueryParameter("msg");
            LogUtils.dTag(TAG, "handleSchemeIntent: 解析 query 参数:");
            LogUtils.dTag(TAG, "  - verifyResult = " + verifyResult);
            LogUtils.dTag(TAG, "  - msg = " + msg);

            // 兜底：按字符串再解析一次 query
            if (TextUtils.isEmpty(verifyResult) && !TextUtils.isEmpty(uri.getQuery())) {
                String currentQuery = uri.getQuery();
                LogUtils.dTag(TAG, "handleSchemeIntent: 从 query 字符串解析: " + currentQuery);
                String[] pairs = currentQuery.split("&");
                for (String pair : pairs) {
                    if (pair.startsWith("verifyResult=")) {
                        verifyResult = pair.substring("verifyResult=".length());
                        LogUtils.dTag(TAG, "handleSchemeIntent: 从 query 字符串解析到 verifyResult = " + verifyResult);
                    }
                    if (pair.startsWith("msg=") && TextUtils.isEmpty(msg)) {
                        msg = pair.substring("msg=".length());
                        LogUtils.dTag(TAG, "handleSchemeIntent: 从 query 字符串解析到 msg = " + msg);
                    }
                }
            }

            // 如果 currentOutRegisterNo 为空，从 SharedPreferences 读取
            if (TextUtils.isEmpty(currentOutRegisterNo)) {
                currentOutRegisterNo = readLastOutRegisterNo();
                LogUtils.dTag(TAG, "handleSchemeIntent: 从 SharedPreferences 读取 outRegisterNo = " + currentOutRegisterNo);
            } else {
                LogUtils.dTag(TAG, "handleSchemeIntent: 使用已有的 currentOutRegisterNo = " + currentOutRegisterNo);
            }

            if ("SUCCESS".equalsIgnoreCase(verifyResult)) {
                LogUtils.dTag(TAG, "handleSchemeIntent: verifyResult 为 SUCCESS，开始轮询查询认证状态");
                // SUCCESS with no identifier in the field or in preferences shows the failure
                // page, asking the user to start over instead of polling.
                if (!TextUtils.isEmpty(currentOutRegisterNo)) {
                    startPolling();
                } else {
                    LogUtils.dTag(TAG, "handleSchemeIntent: outRegisterNo 为空，无法开始轮询");
                    showState(STATUS_FAILED, "认证信息异常，请重新认证");
                }
            } else {
                LogUtils.dTag(TAG, "handleSchemeIntent: verifyResult 不是 SUCCESS (" + verifyResult + ")，不开始轮询");
            }
            LogUtils.dTag(TAG, "=== handleSchemeIntent 结束 ===");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "handleSchemeIntent: 解析认证回调失败", e);
            LogUtils.eTag(TAG, "handleSchemeIntent: 异常堆栈", e.getStackTrace());
        }
    }

    /**
     * Runs one status query; it is invoked only through pollRunnable, and so only via startPolling
     * or scheduleNextPoll.
     */
    private void queryCertifyStatus() {
        LogUtils.dTag(TAG, "=== queryCertifyStatus 开始，第 " + (pollCount + 1) + " 次查询 ===");

        // 检查必要的数据
        if (TextUtils.isEmpty(currentOutRegisterNo)) {
            LogUtils.dTag(TAG, "queryCertifyStatus: currentOutRegisterNo 为空，停止轮询");
            stopPolling();
            return;
        }

        // The query carries the user id, so without a logged-in user polling ends and a re-login
        // message is passed to Toaster.showLong.
        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        if (userInfo == null || userInfo.getUserId() == null) {
            LogUtils.dTag(TAG, "queryCertifyStatus: 用户信息异常，停止轮询");
            stopPolling();
            Toaster.showLong("用户信息异常，请重新登录后重试");
            return;
        }

        LogUtils.dTag(TAG, "queryCertifyStatus: 请求参数:");
        LogUtils.dTag(TAG, "  - userId = " + userInfo.getUserId());
        LogUtils.dTag(TAG, "  - userName = " + userInfo.getName());
        LogUtils.dTag(TAG, "  - idCard = " + (certifyData != null ? certifyData.getIdCardNumber() : "null"));
        LogUtils.dTag(TAG, "  - outRegisterNo = " + currentOutRegisterNo);

        // Name and id card come from certifyData and are sent as null when it is absent; only the
        // user id and outRegisterNo are always filled.
        QueryCertifyApi.Request request = new QueryCertifyApi.Request()
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setUserName(certifyData != null ? certifyData.getName() : null)
                .setIdCard(certifyData != null ? certifyData.getIdCardNumber() : null)
                .setOutRegisterNo(currentOutRegisterNo);

        com.hjq.http.EasyHttp.post(this).api(request).request(new OnHttpListener<HttpData<QueryCertifyApi.Response>>() {
            @Override
            public void onSucceed(HttpData<QueryCertifyApi.Response> result) {
                LogUtils.dTag(TAG, "queryCertifyStatus: 请求成功");
                LogUtils.dTag(TAG, "  - isRequestSuccess = " + result.isRequestSuccess());
                LogUtils.dTag(TAG, "  - data = " + (result.getData() != null ? "not null" : "null"));

                // A response that is unsuccessful or has no data counts like PROCESSING: it uses
                // up one poll through scheduleNextPoll rather than failing the round.
                if (result.isRequestSuccess() && result.getData() != null) {
                    LogUtils.dTag(TAG, "queryCertifyStatus: 响应数据 status = " + result.getData().getStatus());
                    handleQueryStatus(result.getData(), result);
                } else {
                    LogUtils.dTag(TAG, "queryCertifyStatus: 请求失败或数据为空，调度下一次轮询");
                    scheduleNextPoll();
                }
            }

            @Override
            public void onFail(Exception e) {
                LogUtils.eTag(TAG, "queryCertifyStatus: 查询认证状态失败", e);
                LogUtils.eTag(TAG, "queryCertifyStatus: 异常堆栈", e.getStackTrace());
                // A transport failure shows the failure page with the exception message and
                // schedules no further poll.
                showState(STATUS_FAILED, e.getMessage());
            }
        });
    }

    @Nullable
    private String readLastOutRegisterNo() {
        // Returns null when nothing was saved or when clearLastOutRegisterNo has removed the
        // value.
        return getPrefs().getString(KEY_LAST_OUT_REGISTER_NO, null);
    }

    private void saveOutRegisterNo(@Nullable String outRegisterNo) {
        // Empty or null identifiers are not stored, so an earlier saved value stays in place.
        if (TextUtils.isEmpty(outRegisterNo)) {
            return;
        }
        // apply writes to disk asynchronously, but the in-memory preferences already return the
        // new value to readLastOutRegisterNo.
        getPrefs().edit().putString(KEY_LAST_OUT_REGISTER_NO, outRegisterNo).apply();
    }

    private void scheduleNextPoll() {
        LogUtils.dTag(TAG, "scheduleNextPoll: polling = " + polling + ", pollCount = " + pollCount + "/" + MAX_POLL_COUNT);
        // Responses that arrive after stopPolling, including after onDestroy, end here without
        // posting another query.
        if (!polling) {
            LogUtils.dTag(TAG, "scheduleNextPoll: 轮询已停止，不再调度下一次");
            return;
        }
        // Trace: startPolling runs query 1 with pollCount 0, and each non-terminal answer raises
        // pollCount to 1, 2 and 3 while posting queries 2 to 4. The answer to query 4 finds
        // pollCount at 3, ends polling and shows the waiting page.
        if (pollCount >= MAX_POLL_COUNT) {
            LogUtils.dTag(TAG, "scheduleNextPoll: 已达到最大轮询次数 (" + MAX_POLL_COUNT + ")，停止轮询");
            stopPolling();
            showState(STATUS_WAITING, "认证结果暂无");
            return;
        }
        // The counter rises before posting, so it counts scheduled delayed polls, not completed
        // ones.
        pollCount++;
        LogUtils.dTag(TAG, "scheduleNextPoll: 调度下一次轮询，pollCount = " + pollCount + ", 延迟 " + POLL_INTERVAL_MS + "ms");
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    /**
     * Requests a certification URL and outRegisterNo, then opens the URL; the loading indicator
     * from showLoading is dismissed in both callbacks.
     */
    private void startAliCertification() {
        LogUtils.dTag(TAG, "=== startAliCertification 开始 ===");

        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        if (userInfo == null || userInfo.getUserId() == null) {
            LogUtils.dTag(TAG, "startAliCertification: 用户信息为空");
            Toaster.showLong("异常：用户信息为空，请重新登录");
            return;
        }
        // Shown only after the user check, so the early return above never leaves a loading
        // indicator up.
        showLoading("");
        LogUtils.dTag(TAG, "startAliCertification: userId = " + userInfo.getUserId());
        LogUtils.dTag(TAG, "startAliCertification: appScheme = " + APP_SCHEME);

        BuildCertifyUrlApi.Request request = new BuildCertifyUrlApi.Request();
        request.setUserId(userInfo.getUserId());
        request.setAppScheme(APP_SCHEME);

        LogUtils.dTag(TAG, "startAliCertification: 开始请求 BuildCertifyUrlApi");

        com.hjq.http.EasyHttp.post(this)
                .api(request)
                .request(new OnHttpListener<HttpData<BuildCertifyUrlApi.Response>>() {
                    @Override
                    public void onSucceed(HttpData<BuildCertifyUrlApi.Response> result) {
                        dismissLoading();
                        LogUtils.dTag(TAG, "startAliCertification: 请求成功");
                        LogUtils.dTag(TAG, "  - isRequestSuccess = " + result.isRequestSuccess());
                        LogUtils.dTag(TAG, "  - data = " + (result.getData() != null ? "not null" : "null"));

                        // On a server-side failure or missing data, the respMsg is handed to Toaster.show
                        // and the screen is not changed.
                        if (!result.isRequestSuccess() || result.getData() == null) {
                            LogUtils.dTag(TAG, "startAliCertification: 请求失败，respMsg = " + result.getRespMsg());
                            Toaster.show(result.getRespMsg());
                            return;
                        }
                        String certifyUrl = result.getData().getCertifyUrl();
                        // Kept before the URL is opened so that a later callback, or the manual
                        // complete button on the waiting page, can query this registration;
                        // saveOutRegisterNo adds a copy that outlives this instance.
                        currentOutRegisterNo = result.getData().getOutRegisterNo();
                        LogUtils.dTag(TAG, "startAliCertification: 获取到认证 URL");
                        LogUtils.dTag(TAG, "  - certifyUrl = " + certifyUrl);
                        LogUtils.dTag(TAG, "  - outRegisterNo = " + currentOutRegisterNo);

                        saveOutRegisterNo(currentOutRegisterNo);
                        openCertifyUrl(certifyUrl);
                    }

                    @Override
                    public void onFail(Exception e) {
                        dismissLoading();
                        LogUtils.eTag(TAG, "startAliCertification: 请求失败", e);
                        LogUtils.eTag(TAG, "startAliCertification: 异常堆栈", e.getStackTrace());
                        Toaster.showLong("调起支付宝认证失败，请稍后重试：" + e.getMessage());
                    }
                });
    }

    /**
     * Marks the URL as opened before launching, so onStop can tell that leaving the screen was
     * caused by the certification page.
     */
    private void openCertifyUrl(String certifyUrl) {
        certifyUrlOpened = true;
        try {
            // ACTION_VIEW lets whichever app handles the URL open it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(certifyUrl));
            startActivity(intent);
        } catch (Exception e) {
            // Falls back to BrowserUtils when starting the view intent throws, for example when no
            // app can handle the URL.
            BrowserUtils.INSTANCE.openBrowser(getContext());
        }
    }

    /**
     * Spins loadingImage once in one second and then holds for half a second, repeating in a 1.5
     * second cycle.
     */
    private void startLoadingAnimation() {
        // 第一个阶段：0-360度，1秒
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
        animator1.setDuration(1000);
        animator1.setInterpolator(new LinearInterpolator());
        
        // 第二个阶段：停在 360 度，0.5秒
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(loadingImage, "rotation", 360f, 360f);
        animator2.setDuration(500);
        animator2.setInterpolator(new LinearInterpolator());
        
        // 组合动画：先执行第一个，再执行第二个
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2);
        
        // 循环动画
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.start();
            }
        });
        
        loadingAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * Starts a fresh round: it resets the counter, drops any pending poll so two rounds never
     * overlap, and posts the first query without delay.
     */
    private void startPolling() {
        LogUtils.dTag(TAG, "=== startPolling 开始 ===");
        // Also reached from the complete button on the waiting page, where the identifier may be
        // missing; the button then has no visible effect.
        if (TextUtils.isEmpty(currentOutRegisterNo)) {
            LogUtils.dTag(TAG, "startPolling: currentOutRegisterNo 为空，无法开始轮询");
            return;
        }
        LogUtils.dTag(TAG, "startPolling: currentOutRegisterNo = " + currentOutRegisterNo);
        polling = true;
        pollCount = 0;
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
        LogUtils.dTag(TAG, "startPolling: 已启动轮询，pollCount = " + pollCount);

        // The first query is only posted, so the loading page is on screen before that request is
        // built.
        showState(STATUS_PROCESSING, "等待验证信息");
        LogUtils.dTag(TAG, "=== startPolling 结束 ===");
    }

    private void clearLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
    }

    /**
     * Clears the flag first so that responses already in flight cannot reschedule, then removes
     * the pending poll; calling it again has no further effect.
     */
    private void stopPolling() {
        LogUtils.dTag(TAG, "stopPolling: 停止轮询，pollCount = " + pollCount);
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * 提交认证信息到服务器
     */
    private void submitCertification() {
        // Without form data there is nothing to submit; hasSubmittedFillin stays false, so a later
        // PASSED result could try again.
        if (certifyData == null) {
            Toaster.showLong("认证数据异常，请重新认证");
            return;
        }

        // userInfo is captured here and updated in place by the success callback.
        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        if (userInfo == null || userInfo.getUserId() == null) {
            Toaster.showLong("用户信息异常，请重新登录");
            return;
        }

        // 构建 CertificationApi 请求
        CertificationApi.Request request = new CertificationApi.Request();
        // Text fields come from certifyData, and outRegisterNo links this submission to the
        // registration whose status was just reported PASSED.
        request.setCourier_id(userInfo.getUserId())
                .setName(certifyData.getName())
                .setId_card(certifyData.getIdCardNumber())
                .setContact_mobile(certifyData.getContactName())  // 联系人电话
                .setContact_name(certifyData.getCity())    // 联系人姓名
                .setProvince(certifyData.getContactId())
                .setCity(certifyData.getAddress())
                .setOutRegisterNo( currentOutRegisterNo)
                .setDistrict(certifyData.getContactPhone());

        // 设置照片文件
        File facePhotoFile = certifyData.getHeadPhotoFile();
        // Photos are attached only when the file still exists on disk; a missing file sends the
        // request without that picture rather than failing.
        if (facePhotoFile != null && facePhotoFile.exists()) {
            LogUtils.dTag(TAG, "fillin 上传数据: facePhotoFile.exists() " + facePhotoFile.exists());
            request.setId_card_hand_pic(facePhotoFile);
        }

        File idCardPhotoFile = certifyData.getIdCardPhotoFile();
        if (idCardPhotoFile != null && idCardPhotoFile.exists()) {
            LogUtils.dTag(TAG, "fillin 上传数据: idCardPhotoFile.exists() " + idCardPhotoFile.exists());
            request.setId_card_front_pic(idCardPhotoFile);
        }
        LogUtils.dTag(TAG, "fillin 上传数据: " + GsonUtils.toJson(request));

        // Set before sending, so that a repeated PASSED response during the upload does not start
        // a second request.
        hasSubmittedFillin = true;
        com.hjq.http.EasyHttp.post(this)
                .api(request)
                .request(new OnUpdateListener<HttpData<CertificationApi.Response>>() {
                    @Override
                    public void onSucceed(HttpData<CertificationApi.Response> result) {
                        if (result.isRequestSuccess()) {
                            // 更新用户认证状态
                            int courierStatus = result.getData().getCourier_status();
                            // The new courier status is written onto the shared user object, which
                            // is then pushed back through setValue so the app-wide user reflects
                            // the certification.
                            userInfo.setCourierStatus(courierStatus);
                            UserSession.getInstance().getUserInfo().setValue(userInfo);
                            // 提交成功
                            EventBus.getDefault().post(new MessageEvent(16));
                            // Lets onBackPressed return RESULT_OK even if the user leaves without
                            // pressing the success button.
                            certifySucceeded = true;
                            // On the success page, showState chooses between the finish and
                            // deposit buttons based on userInfo.hasDeposit().
                            showState(STATUS_PASSED, "");
                        } else {
                            // Clearing the flag on failure lets a PASSED result from another
                            // polling round submit again.
                            hasSubmittedFillin = false;
                            showState(STATUS_FAILED, "提交认证信息失败：" + result.getRespMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network failure also clears the flag, which permits resubmission.
                        hasSubmittedFillin = false;
                        LogUtils.eTag(TAG, "提交认证信息失败", e);
                        showState(STATUS_FAILED, "提交认证信息失败，请稍后重试");
                    }

                    @Override
                    public void onProgress(int progress) {
                        // 记录文件上传进度
                        LogUtils.dTag(TAG, "fillin 上传进度: " + progress + "%");
                    }
                });
    }

    /**
     * 提交老版本实名认证信息到服务器
     */
    private void submitCertificationOld() {
        // Submits the same form through CertificationOldApi without any certification URL or
        // status polling. It is reached from the tv_no_alipay_account button, so
        // currentOutRegisterNo may still be null here.
        if (certifyData == null) {
            Toaster.showLong("认证数据异常，请重新认证");
            return;
        }

        UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
        if (userInfo == null || userInfo.getUserId() == null) {
            Toaster.showLong("用户信息异常，请重新登录");
            return;
        }

        // Unlike submitCertification, this path shows its own loading indicator, which both
        // callbacks dismiss first.
        showLoading("提交中...");

        CertificationOldApi.Request request = new CertificationOldApi.Request();
        request.setCourier_id(userInfo.getUserId())
                .setName(certifyData.getName())
                .setId_card(certifyData.getIdCardNumber())
                .setContact_mobile(certifyData.getContactName())  // 联系人电话
                .setContact_name(certifyData.getCity())    // 联系人姓名
                .setProvince(certifyData.getContactId())
                .setCity(certifyData.getAddress())
                .setOutRegisterNo(currentOutRegisterNo)
                .setDistrict(certifyData.getContactPhone());

        // 设置照片文件
        File facePhotoFile = certifyData.getHeadPhotoFile();
        if (facePhotoFile != null && facePhotoFile.exists()) {
            LogUtils.dTag(TAG, "fillin 上传数据: facePhotoFile.exists() " + facePhotoFile.exists());
            request.setId_card_hand_pic(facePhotoFile);
        }

        File idCardPhotoFile = certifyData.getIdCardPhotoFile();
        if (idCardPhotoFile != null && idCardPhotoFile.exists()) {
            LogUtils.dTag(TAG, "fillin 上传数据: idCardPhotoFile.exists() " + idCardPhotoFile.exists());
            request.setId_card_front_pic(idCardPhotoFile);
        }
        LogUtils.dTag(TAG, "fillin 上传数据: " + GsonUtils.toJson(request));

        // This flag is shared with the polling path, so a later PASSED result skips the other
        // submission while this request is pending or after it has succeeded.
        hasSubmittedFillin = true;
        com.hjq.http.EasyHttp.post(this)
                .api(request)
                .request(new OnUpdateListener<HttpData<CertificationOldApi.Response>>() {
                    @Override
                    public void onSucceed(HttpData<CertificationOldApi.Response> result) {
                        dismissLoading();
                        if (result.isRequestSuccess()) {
                            // 更新用户认证状态
                            int courierStatus = result.getData().getCourier_status();
                            userInfo.setCourierStatus(courierStatus);
                            UserSession.getInstance().getUserInfo().setValue(userInfo);
                            // 提交成功
                            EventBus.getDefault().post(new MessageEvent(16));
                            certifySucceeded = true;
                            showState(STATUS_PASSED, "");
                        } else {
                            hasSubmittedFillin = false;
                            showState(STATUS_FAILED, "提交认证信息失败：" + result.getRespMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        dismissLoading();
                        hasSubmittedFillin = false;
                        LogUtils.eTag(TAG, "提交认证信息失败", e);
                        // Falls back to a generic text when the exception or its message is
                        // missing.
                        String errorMsg = (e != null && !TextUtils.isEmpty(e.getMessage())) 
                                ? "提交认证信息失败：" + e.getMessage() 
                                : "提交认证信息失败，请稍后重试";
                        showState(STATUS_FAILED, errorMsg);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // 记录文件上传进度
                        LogUtils.dTag(TAG, "fillin 上传进度: " + progress + "%");
                    }
                });
    }

    /**
     * Hides all five containers before showing one, so exactly one state page is visible. A null
     * or unknown state, STATUS_DEFAULT included, shows the start page, and the comparison here is
     * case-sensitive, unlike the status check in handleQueryStatus.
     */
    private void showState(@Nullable String state, @Nullable String message) {
        // 隐藏所有容器
        oauthLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.GONE);

        // 清除加载动画
        clearLoadingAnimation();

        // 根据状态显示对应容器
        if (STATUS_FAILED.equals(state)) {
            failLayout.setVisibility(View.VISIBLE);
            // An empty message, such as a blank respMsg, becomes a generic failure text.
            errorInfoText.setText(TextUtils.isEmpty(message) ? "认证失败，请重试" : message);
        } else if (STATUS_WAITING.equals(state)) {
            waitingLayout.setVisibility(View.VISIBLE);
        } else if (STATUS_PASSED.equals(state)) {
            successLayout.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
            // Without a user, the success container is shown but its text and buttons keep
            // whatever they held before.
            if (userInfo == null || userInfo.getUserId() == null) {
                LogUtils.dTag(TAG, "startAliCertification: 用户信息为空");
                return;
            }
            // With a deposit the user can finish; without one, the page says the data awaits
            // review and offers the deposit payment screen.
            if (userInfo.hasDeposit()) {
                resultInfoText.setText("恭喜你，实名认证成功");
                successSubmitButton.setVisibility(View.VISIBLE);
                payDepositButton.setVisibility(View.GONE);
            } else {
                resultInfoText.setText("信息已提交等待审核");
                successSubmitButton.setVisibility(View.GONE);
                payDepositButton.setVisibility(View.VISIBLE);
            }
        } else if (STATUS_PROCESSING.equals(state)) {
            loadingLayout.setVisibility(View.VISIBLE);
            // A new looping animation starts each time the loading page is shown.
            startLoadingAnimation();
        } else {
            oauthLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when polling ends in PASSED or FAILED, so a later callback cannot reuse a stale
     * identifier.
     */
    private void clearLastOutRegisterNo() {
        getPrefs().edit().remove(KEY_LAST_OUT_REGISTER_NO).apply();
    }

    /**
     * Builds the launch intent for callback URIs; SINGLE_TOP with CLEAR_TOP brings an existing
     * instance forward and delivers the intent to onNewIntent instead of stacking a second screen.
     */
    public static Intent buildIntent(@NonNull Context context, @Nullable Uri schemeUri) {
        Intent intent = new Intent(context, CertificateOverActivity.class);
        if (schemeUri != null) {
            intent.putExtra(EXTRA_SCHEME_URI, schemeUri.toString());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private SharedPreferences getPrefs() {
        // Private preference file that holds only the saved outRegisterNo.
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_over;
    }

    @Override
    protected void initData() {
        // The PASSED shortcut skips certifyData and any callback URI. Otherwise the form data is
        // read first, because handleSchemeIntent may start polling, and both the queries and the
        // PASSED submission use it.
        LogUtils.dTag(TAG, "=== CertificateOverActivity initData 开始 ===");
        Intent intent = getIntent();
        LogUtils.dTag(TAG, "initData: Intent = " + intent);
        LogUtils.dTag(TAG, "initData: Intent action = " + (intent != null ? intent.getAction() : "null"));
        LogUtils.dTag(TAG, "initData: Intent data = " + (intent != null ? intent.getData() : "null"));
        // A null intent leaves the screen unchanged.
        if (intent == null) {
            return;
        }
        // 检查是否已经是认证成功状态
        String uiStatus = intent.getStringExtra(KEY_UI_STATUS);
        if (STATUS_PASSED.equals(uiStatus)) {
            // 如果已经是认证成功状态，直接显示成功页面
            showState(STATUS_PASSED, "");
        } else {
            // 获取传递的认证数据
            certifyData = intent.getParcelableExtra(EXTRA_CERTIFY_DATA);
            LogUtils.dTag(TAG, "initData: certifyData = " + (certifyData != null ? "not null" : "null"));
            if (certifyData != null) {
                LogUtils.dTag(TAG, "initData: certifyData 详情:");
                LogUtils.dTag(TAG, "  - name = " + certifyData.getName());
                LogUtils.dTag(TAG, "  - idCardNumber = " + certifyData.getIdCardNumber());
                LogUtils.dTag(TAG, "  - contactName = " + certifyData.getCity());
                LogUtils.dTag(TAG, "  - contactPhone = " + certifyData.getContactName());
                LogUtils.dTag(TAG, "  - province = " + certifyData.getContactId());
                LogUtils.dTag(TAG, "  - city = " + certifyData.getAddress());
                LogUtils.dTag(TAG, "  - district = " + certifyData.getContactPhone());
                LogUtils.dTag(TAG, "  - facePhotoPath = " + certifyData.getHeadPhotoPath());
                LogUtils.dTag(TAG, "  - idCardPhotoPath = " + certifyData.getIdCardPhotoPath());
            }
            handleSchemeIntent(intent);
        }
        LogUtils.dTag(TAG, "=== CertificateOverActivity initData 结束 ===");
    }

    @Override
    public void initView() {
        setTitle("实名认证");
        //空数据
        oauthLayout = findViewById(R.id.ll_oauth);
        //等待验证
        waitingLayout = findViewById(R.id.ll_waiting);
        // 加载中
        loadingLayout = findViewById(R.id.ll_loading);
        // 结果页提示文字
        resultInfoText = findViewById(R.id.tv_result_info);
        // 成功
        successLayout = findViewById(R.id.ll_result_success);

        failLayout = findViewById(R.id.ll_result_fail);
        //认证失败
        errorInfoText = findViewById(R.id.tv_error_info);
        // 加载动画
        loadingImage = findViewById(R.id.imag_loading);
        TextView authSubmit = findViewById(R.id.tv_auth_submit);
        successSubmitButton = findViewById(R.id.tv_success_submit);
        TextView errorSubmit = findViewById(R.id.tv_error_submit);
        // 支付保证金按钮
        payDepositButton = findViewById(R.id.tv_pay_deposit);

        // 空数据页面点击发起认证
        authSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Start page: requests a certification URL and opens it.
                startAliCertification();
            }
        });

        // 成功页面点击完成，返回结果并关闭
        successSubmitButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // 失败页面点击，返回空数据页面
        errorSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showState(STATUS_DEFAULT, "");
            }
        });

        // 支付保证金按钮点击跳转到保证金支付界面
        payDepositButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(getContext(), GuaranteeFeePaymentActivity.class);
                startActivity(intent);
            }
        });

        // 等待页面完成授权，开始轮询
        findViewById(R.id.tv_auth_complete).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Manual path when no callback URI arrives; it polls with the identifier still in
                // the field, which startPolling requires to be non-empty.
                startPolling();
            }
        });

        // 等待页面返回按钮，返回空数据页面
        findViewById(R.id.tv_wait_back).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showState(STATUS_DEFAULT, "");
            }
        });

        // 无支付宝账户登记按钮，调用实名认证老接口
        findViewById(R.id.tv_no_alipay_account).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Bypasses the URL flow and submits directly with the form data passed in
                // EXTRA_CERTIFY_DATA.
                submitCertificationOld();
            }
        });

        // 设置初始状态
        showState(STATUS_DEFAULT, "");
    }

    @Override
    public void onBackPressed() {
        // Reports success to the caller only after a fillin request succeeded in this instance;
        // otherwise no result is set.
        if (certifySucceeded) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending poll keeps pollRunnable from running queryCertifyStatus after the
        // activity is destroyed.
        stopPolling();
        clearLoadingAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.dTag(TAG, "=== onNewIntent 被调用 ===");
        LogUtils.dTag(TAG, "onNewIntent: Intent = " + intent);
        LogUtils.dTag(TAG, "onNewIntent: Intent action = " + (intent != null ? intent.getAction() : "null"));
        LogUtils.dTag(TAG, "onNewIntent: Intent data = " + (intent != null ? intent.getData() : "null"));
        super.onNewIntent(intent);
        // setIntent keeps getIntent consistent with the latest callback before it is handled.
        setIntent(intent);
        handleSchemeIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从认证页面返回时显示等待状态
        if (certifyUrlOpened && stoppedAfterCertifyUrl && !polling) {
            showState(STATUS_WAITING, "");
        }
        certifyUrlOpened = false;
        stoppedAfterCertifyUrl = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that follows openCertifyUrl is recorded; other stops leave the flag false.
        if (certifyUrlOpened) {
            stoppedAfterCertifyUrl = true;
        }
    }
}
