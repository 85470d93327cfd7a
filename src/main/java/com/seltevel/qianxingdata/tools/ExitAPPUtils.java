/*
 * Keeps one eagerly created instance that holds every activity passed to addActivity. exit
 * finishes them in registration order, then clears the list so a later exit starts empty.
 */
package com.seltevel.qianxingdata.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出应用时关闭记下的所有Activity
 */
public class ExitAPPUtils {

    private static ExitAPPUtils instance = new ExitAPPUtils();
    private List<Activity> activities = new ArrayList<>();

    public static ExitAPPUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
