/*
 * Keeps one process-wide stack of Activity references, static so every AppManager instance sees
 * the same one, with the last element as the foreground page. addActivity pushes an activity and
 * records the application context at the same time. Activities leave through removeActivity,
 * finishActivity, or the bulk finishAllActivity and AppExit paths. The bulk operations loop over a
 * copy of the stack, so an activity that removes itself while being finished or recreated cannot
 * disturb the loop. getGlobalContext falls back to the top activity's application when no context
 * was recorded yet.
 */
package com.altano.appresource;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. BaseActivity and CoreActivity add themselves in onCreate and leave
 * it in finish() or onDestroy; the top of the stack is the current activity. The same stack is reached as
 * com.galveza.baseview.AppManager and com.galveza.baseview.BaseViewManager.
 */
public class AppManager {

    /**
     * Order is push order. addActivity moves a re-added activity to the top, so each activity
     * appears at most once.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;
    private static Context globalContext;

    protected AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * The main screen is open when an activity named MainActivity is on the stack: a second launch
     * then routes its intent into the running app instead of starting over.
     */
    public static boolean isMainInit() {
        for (Activity activity : activityStack) {
            // Matches on the simple class name only, so a class named MainActivity in any package
            // counts. Activities that are already finishing are ignored because they are on their
            // way out.
            if ("MainActivity".equals(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void setGlobalContext(Context context) {
        // Always stores the application context rather than the given one, so the static field
        // does not hold on to an activity. A null argument clears it.
        globalContext = context == null ? null : context.getApplicationContext();
        // Also publishes the Application to CoreApplication.baseApplication, so code reading that
        // field sees the same instance.
        if (globalContext instanceof android.app.Application) {
            CoreApplication.baseApplication = (android.app.Application) globalContext;
        }
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // the activity's application is the one running now
        setGlobalContext(activity);
        // Removing before adding keeps each activity once and moves it to the top; for example,
        // stack [A, B] with A added again becomes [B, A].
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * The top activity, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // finish is called only on activities not already finishing, so an activity on its way
            // out is not finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Copies and clears first, so an onDestroy that calls removeActivity during the loop finds
        // an empty stack rather than the list being iterated.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Recreates every open activity (after a language or theme change), the given one last.
     */
    public void recreateActivity(Activity activity) {
        // Loops over a copy because recreating an activity leads to it being destroyed and added
        // again, which changes the stack.
        for (Activity open : new ArrayList<>(activityStack)) {
            if (open != activity && !open.isFinishing()) {
                open.recreate();
            }
        }
        // The given activity is recreated after all the others. A null argument skips this step.
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }

    /**
     * Leaves the app: every activity is finished. The process is left to the system.
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
    }

    public void exit(Context context, boolean isBackground) {
        AppExit(context, isBackground);
    }

    public Context getGlobalContext() {
        // Fills the context from the top activity when setGlobalContext was never called. With an
        // empty stack the result stays null.
        if (globalContext == null && !activityStack.isEmpty()) {
            setGlobalContext(activityStack.lastElement());
        }
        return globalContext;
    }

    public Context getContext() {
        return getGlobalContext();
    }

    public int getActivityCount() {
        return activityStack.size();
    }
}
