/*
 * Entry screen for face capture. initView fills the liveness actions (Eye and Mouth), copies
 * thresholds from FaceConfigLoader into the SDK's FaceConfig, and starts SDK initialization
 * asynchronously. The init callbacks set isInit on the UI thread. Tapping the start button asks
 * for the camera permission, and when it is granted it opens a capture activity with request code
 * 100. A RESULT_OK reply closes this screen as well. The SDK is released in onDestroy. The order
 * in initView matters: context and livenessList must be ready before initFaceSdk reads them.
 */
package net.belmelor.kfwknight.ui.face;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.base.AppBarActivity;
import net.belmelor.kfwknight.event.MessageEvent;
import net.belmelor.kfwknight.permission.PermissionCallback;
import net.belmelor.kfwknight.permission.PermissionHelper;
import net.belmelor.kfwknight.util.SingleClickListener;

import org.greenrobot.eventbus.EventBus;

public class FaceDetectStartActivity extends AppBarActivity implements View.OnClickListener {
    private static final String TAG = "FaceDetectStartActivity";

    private Context context;
    private boolean isInit = false;
    /**
     * Passed to the SDK config in applyFaceConfig, so it must be filled before that call.
     */
    public List<LivenessTypeEnum> livenessList = new ArrayList<>();

    //启动不同的人脸采集页面
    private boolean useLivenessMode = true; //活检，true：启动活体
    //false：检测，启动动作采集

    private void setLivenessStrategy() {
        // Cleared first so repeated calls do not add Eye and Mouth twice.
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
    }


    private void initFaceSdk() {
        //初始化配置
        boolean isConfigSuccess = applyFaceConfig();
        // If the config fails to load, the SDK is never initialized and isInit stays false.
        if (!isConfigSuccess) {
            showToast("初始化失败 = json配置文件解析出错");
            return;
        }
        // Initialization completes asynchronously. Both callbacks switch to the UI thread before
        // touching isInit or showing a toast.
        FaceSDKManager.getInstance().initialize(this.context, "YOUR_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化成功");
                        isInit = true;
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
                        isInit = false;
                    }
                });
            }
        });
    }


    /**
     * 配置 基础配置
     */
    private boolean applyFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();


        FaceConfigLoader loader = FaceConfigLoader.getInstance();
        // A null from getConfig after this load makes the whole method return false before
        // anything is written to the SDK.
        loader.load(context.getApplicationContext(), 0);
        FaceConfigValues bean = loader.getConfig();
        if (bean == null) {
            return false;
        }
        //SINGLE:单人脸模糊度检测
        config.setBlurnessValue(bean.getBlurnessValue());
        //GLOBAL:全图的亮度检测
        config.setBrightnessValue(bean.getBrightnessValue());
        config.setBrightnessMaxValue(bean.getBrightnessMaxValue());
        //SINGLE: 单人脸的左眼遮挡检
        config.setOcclusionLeftEyeValue(bean.getOcclusionLeftEyeValue());
        //SINGLE: 单人脸的右眼遮挡检
        config.setOcclusionRightEyeValue(bean.getOcclusionRightEyeValue());
        //SINGLE: 单人脸的鼻子遮挡检
        config.setOcclusionNoseValue(bean.getOcclusionNoseValue());
        //SINGLE: 单人脸的嘴巴遮挡检
        config.setOcclusionMouthValue(bean.getOcclusionMouthValue());
        //SINGLE: 单人脸的左脸颊遮挡检
        config.setOcclusionLeftContourValue(bean.getOcclusionLeftContourValue());
        //SINGLE: 单人脸的右脸颊遮挡检
        config.setOcclusionRightContourValue(bean.getOcclusionRightContourValue());
        //SINGLE: 单人脸的下颚遮挡检测
        config.setOcclusionChinValue(bean.getOcclusionChinValue());
        //SINGLE: 单人脸的头部姿态角Pitch(上下)的角度阈值
        config.setHeadPitchValue(bean.getHeadPitchValue());
        //SINGLE: 单人脸的头部姿态角度Yaw(左右)的角度阈值
        config.setHeadYawValue(bean.getHeadYawValue());
        //SINGLE: 单人脸的头部姿态角度Roll(翻滚)的角度阈值
        config.setHeadRollValue(bean.getHeadRollValue());
        //SINGLE: 单人脸的大小阈值
        config.setMinFaceSize(200);
        //IMAGE: 没有人脸得分阈值
        config.setNotFaceValue(0.6f);
        //SINGLE: 单人脸的双眼闭合检测阈值
        config.setEyeClosedValue(0.7f);
        //SINGLE: 单人脸的融合信息集合大小
        config.setCacheImageNum(3);
        // The list object itself is handed over, so it must already hold Eye and Mouth when this
        // runs.
        config.setLivenessTypeList(livenessList); //SINGLE: 单人脸活体的动作活体检测
        config.setLivenessRandom(true); //SINGLE: 单人脸活体的动作随机
        //提示音开关，true为开启；false为关闭
        config.setSound(true);
        config.setScale(1.0f);
        //图片高度
        config.setCropHeight(640);
        //图片宽度
        config.setCropWidth(480);
        //人脸框尺寸图像规格将扩充
        config.setEnlargeRatio(1.5f);
        //通用的检测超时时间
        config.setTimeDetectModule(15 * 1000);
        //通用的检测抠图的最小距离
        config.setFaceFarRatio(0.4f);
        //通用的检测抠图的最大距离
        config.setFaceClosedRatio(1.0f);
        // The edited config is written back to the SDK. The returned true only reports that the
        // values loaded.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }


    private void showToast(String msg) {
        // Reads the context field, so it works only after initView has set it.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceDetectStartActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // Must come before initFaceSdk, because applyFaceConfig and showToast read context.
        context = this;
        // Runs before initFaceSdk so the config receives the Eye and Mouth actions.
        setLivenessStrategy();
        initFaceSdk();

        ImmersionBar.with(this)
                .titleBar(R.id.title_bar)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f)
                .init();

        Button startGather = findViewById(R.id.but_start_gather);
        startGather.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.but_start_gather) {
                    // The camera permission is requested on every tap. Collection starts only when
                    // the callback's all flag is true, so a partial or denied grant does nothing.
                    XXPermissions.with(FaceDetectStartActivity.this)
                            .permission("android.permission.CAMERA")
                            .interceptor(new PermissionCallback(PermissionHelper.createHelper()))
                            .request((permissions, all) -> {
                                if (all) {
                                    startFaceCollection();
                                }
                            });
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches startFaceCollection. FaceLivenessExpActivity returns RESULT_OK
        // after a successful capture, so this screen closes right after it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The MessageEvent with code 171 is posted only after the default back handling has run.
        EventBus.getDefault().post(new MessageEvent(171));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK that initFaceSdk initialized.
        FaceSDKManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 启动采集
     */
    public void startFaceCollection() {
        Intent intent;
        // useLivenessMode is never reassigned in this class, so the liveness screen is always the
        // one opened.
        if (useLivenessMode) {
            intent = new Intent(context, FaceLivenessExpActivity.class);
        } else {
            intent = new Intent(context, FaceDetectExpActivity.class);
        }
        startActivityForResult(intent, 100);
    }

}
