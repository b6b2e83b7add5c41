/*
 * Keeps a static list of registered activities so they can all be finished together. New
 * activities go to the front and duplicates are ignored. finishAllActivity finishes each one, then
 * empties the list.
 */
package net.belmelor.kfwknight.drd.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: Activity管理器
 */
public class FinishActivityUtils {

    private static List<Activity> actList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!actList.contains(activity)) {
            actList.add(0, activity);
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : actList) {
            if (activity != null) {
                activity.finish();
            }
        }
        actList.clear();
    }
}
