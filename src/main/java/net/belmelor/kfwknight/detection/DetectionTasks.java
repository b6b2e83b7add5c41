/*
 * Builds the ordered list of check streams that the activity concatenates, and routes a tapped
 * item to the settings action of the task matching its action code.
 */
package net.belmelor.kfwknight.detection;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.detection.tasks.BatteryOptimizationTask;
import net.belmelor.kfwknight.detection.tasks.LocationDetectionTask;
import net.belmelor.kfwknight.detection.tasks.NetworkSignalTask;
import net.belmelor.kfwknight.detection.tasks.NotificationTask;
import net.belmelor.kfwknight.detection.tasks.VolumeDetectionTask;

public class DetectionTasks {

    public static List<Observable<DetectionItem>> createTasks(Activity activity) {
        List<Observable<DetectionItem>> tasks = new ArrayList<>();
        // Each check gets a fresh DetectionItem to fill. Results arrive under concat in this list
        // order: network, volume, location, battery, notification.
        tasks.add(new NetworkSignalTask(activity).runCheck(new DetectionItem()));
        tasks.add(new VolumeDetectionTask(activity).runCheck(new DetectionItem()));
        tasks.add(new LocationDetectionTask(activity).runCheck(new DetectionItem()));
        tasks.add(new BatteryOptimizationTask(activity).runCheck(new DetectionItem()));
        tasks.add(new NotificationTask(activity).runCheck(new DetectionItem()));
        return tasks;
    }

    public static void runAction(DetectionItem item, Activity activity) {
        Log.d("start_action", "doAction: " + item.actionType);
        // Passed items need no action, so tapping them does nothing beyond the log line.
        if (item.passed) {
            return;
        }
        // A new task object is made per tap; VOLUME and any unlisted code fall through every
        // branch and do nothing.
        if (item.actionType == ActionType.NETWORK) {
            new NetworkSignalTask(activity).openSettings(item);
        } else if (item.actionType == ActionType.LOCATION) {
            new LocationDetectionTask(activity).openSettings(item);
        } else if (item.actionType == ActionType.NOTIFICATION) {
            new NotificationTask(activity).openSettings(item);
        } else if (item.actionType == ActionType.BATTERY) {
            new BatteryOptimizationTask(activity).openSettings(item);
        }

    }
}
