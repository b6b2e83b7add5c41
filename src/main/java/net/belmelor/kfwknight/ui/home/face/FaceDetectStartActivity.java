/*
 * Entry screen for face liveness detection. On create it sets the eye and mouth actions, copies
 * quality thresholds from a JSON config into the face SDK's config, and starts SDK initialization;
 * the init callback sets sdkInitialized on the UI thread. The start button is refused until
 * initialization succeeds, then opens a camera-permission dialog. A granted request opens the
 * liveness screen for a result, and a RESULT_OK answer closes this screen as well. The SDK is
 * released when this activity is destroyed.
 */
package net.belmelor.kfwknight.ui.home.face;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.permission.PermissionRequestHandler;
import net.belmelor.kfwknight.utils.DialogUtils;

public class FaceDetectStartActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "FaceDetectStartActivity";
    private Context context;

    /**
     * 活体检测的类型
     */
    public List<LivenessTypeEnum> livenessTypes = new ArrayList<>();

    /**
     * When true, FaceLivenessExpActivity is opened; when false, FaceDetectExpActivity. Nothing in
     * this class changes it, so the liveness screen is always used.
     */
    private boolean useLivenessExpActivity = true;
    /**
     * Set only on the UI thread by the init callbacks; onClick reads it to block detection until
     * the SDK reports success.
     */
    private boolean sdkInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_face_detect);

        context = this;
        // Order matters: the action list must be filled before initFaceSdk, which passes it into
        // the SDK config.
        initLivenessTypes();
        initViews();

        initFaceSdk();

    }

    private void initLivenessTypes() {
        livenessTypes.clear();
        livenessTypes.add(LivenessTypeEnum.Eye);
        livenessTypes.add(LivenessTypeEnum.Mouth);
    }

    private void initFaceSdk() {
        // If the JSON config cannot be read, the SDK is never initialized and sdkInitialized stays
        // false, so the start button keeps showing the waiting toast.
        if (!applyFaceConfig()) {
            showToast("初始化失败 = json配置文件解析出错");
            return;
        }

        // Each callback switches to the UI thread through runOnUiThread before it shows a toast or
        // changes the flag.
        FaceSDKManager.getInstance().initialize(context, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化成功");
                        sdkInitialized = true;
                    }
                });
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                        showToast("初始化失败 = " + errCode + ", " + errMsg);
                        // After a failure the start button stays blocked for the rest of this
                        // activity's life, because initialization is only tried in onCreate.
                        sdkInitialized = false;
                    }
                });
            }

        });

    }

    private void initViews() {
        findViewById(R.id.but_start_gather).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }

    private static void onCancelClick(View v) {
        // 取消操作无需额外处理
    }

    private void onPermissionResult(List<String> temp, boolean all) {
        // Partial grants are ignored; detection starts only when every requested permission, here
        // just the camera, was granted.
        if (!all) {
            return;
        }

        startLivenessCheck();
    }

    /**
     * Static bridge that lets FaceDetectPermissionCallback reach the private onPermissionResult;
     * the first argument is the activity to notify.
     */
    public static void onCameraPermissionGranted(FaceDetectStartActivity fragment, List<String> temp, boolean all) {
        fragment.onPermissionResult(temp, all);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by startLivenessCheck, so a successful liveness run closes
        // this screen too; any other result leaves it open for another try.
        if(requestCode==100 && resultCode==RESULT_OK){
            finish();
        }
    }

    private void requestCameraPermission(View clickedView) {
        // The request goes through PermissionRequestHandler as its interceptor and reports back to
        // FaceDetectPermissionCallback; the View parameter only exists to fit the dialog's
        // button-callback reference.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionRequestHandler())
                .request(new FaceDetectPermissionCallback(this));
    }

    private boolean applyFaceConfig() {
        // The SDK's current config object is fetched, changed in place and set back at the end, so
        // any value not touched here keeps what the SDK already held.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        FaceQualityManager manager = FaceQualityManager.getInstance();
        manager.loadConfig(context.getApplicationContext(), 0); // 读取json配置文件

        FaceQualityConfig configV2 = manager.getConfig(); // 得到json配置文件中的值
        // A null config aborts here, before any SDK value has been changed.
        if (configV2 == null) {
            return false;
        }

        config.setBlurnessValue(configV2.getBlurnessValue()); // 模糊度阀值
        config.setBrightnessValue(configV2.getBrightnessValue()); // 最小光照阀值
        config.setBrightnessMaxValue(configV2.getBrightnessMaxValue()); // 最大光照阀值
        config.setOcclusionLeftEyeValue(configV2.getOcclusionLeftEyeValue()); // 左眼遮挡阀值
        config.setOcclusionRightEyeValue(configV2.getOcclusionRightEyeValue()); // 右眼遮挡阀值
        config.setOcclusionNoseValue(configV2.getOcclusionNoseValue()); // 鼻子遮挡阀值
        config.setOcclusionMouthValue(configV2.getOcclusionMouthValue()); // 嘴巴遮挡阀值
        config.setOcclusionLeftContourValue(configV2.getOcclusionLeftContourValue()); // 左脸遮挡阀值
        config.setOcclusionRightContourValue(configV2.getOcclusionRightContourValue()); // 右脸遮挡阀值
        config.setOcclusionChinValue(configV2.getOcclusionChinValue()); // 下巴遮挡阀值
        config.setHeadPitchValue(configV2.getHeadPitchValue());
        config.setHeadYawValue(configV2.getHeadYawValue());
        config.setHeadRollValue(configV2.getHeadRollValue());

        // The values from here on are fixed in code rather than read from the JSON file, so
        // changing them means changing this method.
        config.setMinFaceSize(200); // 最小人脸阈值
        config.setNotFaceValue(0.6f); // 人脸检测阀值
        config.setEyeClosedValue(0.7f); // 睁闭眼阀值
        config.setCacheImageNum(3); // 抠图缓存張數


        config.setLivenessTypeList(livenessTypes); // 设置活体检测方式
        // With random on, the order in which the listed actions are asked for is left to the SDK.
        config.setLivenessRandom(true); // 设置是否开启随机动作
        config.setSound(true); // 设置是否开启语音


        config.setScale(1.0f); // 设置截取人脸缩放比
        // The crop is 480 wide by 640 high, a 3:4 portrait frame.
        config.setCropHeight(640); // 裁减高度
        config.setCropWidth(480); // 裁减宽度
        config.setEnlargeRatio(1.5f);
        // 15000 ms, which is 15 seconds, allowed for each single action.
        config.setTimeDetectModule(15000); // 单一活体检测动作超时

        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);

        FaceSDKManager.getInstance().setFaceConfig(config);

        return true;
    }

    public void startLivenessCheck() {
        Context context = FaceDetectStartActivity.this;

        // Request code 100 here must match the check in onActivityResult.
        Intent intent = useLivenessExpActivity ? new Intent(context, FaceLivenessExpActivity.class)
                : new Intent(context, FaceDetectExpActivity.class);
        startActivityForResult(intent, 100);
    }

    private void showToast(String s) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(s);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_start_gather) {
            // Until initSuccess has run, a tap only shows the waiting toast.
            if(!sdkInitialized){
                showToast("初始化中，请稍候...");
                return;
            }
            // The second action, "去开启", calls requestCameraPermission; the first, "取消", does
            // nothing further.
            DialogUtils.showDialogWithTwoActions(this, "权限提示", "人脸检测功能将调用系统照相机，需要相机权限，是否去开启权限？", "取消", FaceDetectStartActivity::onCancelClick, "去开启", this::requestCameraPermission);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK that onCreate initialized; the next launch of this screen initializes
        // it again.
        FaceSDKManager.getInstance().release();
    }

    /**
     * Plain launch with no extras; the caller gets no result back from this entry point.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, FaceDetectStartActivity.class));
    }

}
