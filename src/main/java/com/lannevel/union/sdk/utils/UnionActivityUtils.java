/*
 * Knows the app's current activity: registered by AdUnionTool.init for the app's activity
 * lifecycle, it keeps the activity last created or resumed until that activity is destroyed.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the current activity as a single process-wide listener that the lifecycle callbacks
 * update.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils instance = new UnionActivityUtils();

    /**
     * A weak reference lets the activity be garbage collected, so getCurrentActivity can return
     * null even before onActivityDestroyed runs.
     */
    private WeakReference<Activity> currentActivity;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Create and resume both overwrite the value, so returning to an earlier activity makes it
        // current again.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Start, pause, stop and save leave the value unchanged, so a paused activity stays current
     * until another one is created or resumed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The comparison is by identity, so destroying a background activity keeps the current
        // one. After the current activity goes, the value stays null until the next create or
        // resume; it does not fall back to an earlier activity.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
