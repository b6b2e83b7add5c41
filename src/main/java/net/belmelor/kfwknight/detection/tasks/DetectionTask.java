/*
 * Base for the detection checks: each subclass fills in a DetectionItem through runCheck's
 * Observable and can send the user to a settings screen through openSettings.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.app.Activity;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.detection.DetectionItem;

/**
 * 检测任务基类
 */
public abstract class DetectionTask {
    /**
     * Held weakly so a pending task does not keep the activity alive; subclasses check get() for
     * null before using it.
     */
    protected WeakReference<Activity> activityRef;
    public DetectionTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
    
    /**
     * 运行检测任务
     * @param item 对应检测项数据
     * @return Observable<DetectionItem> 检测结果
     */
    public abstract Observable<DetectionItem> runCheck(DetectionItem item);

    /**
     * 打开对应的系统设置页面
     */
    public abstract void openSettings(DetectionItem item);
}
