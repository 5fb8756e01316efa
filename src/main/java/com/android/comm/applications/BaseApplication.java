/*
 * Application class that wires the framework's network, config, activity adapter and error-page
 * helpers, and tracks open activities on a static stack. attachBaseContext installs multidex and
 * configures the Sophix patch manager before onCreate runs. onCreate then optionally loads a new
 * patch, creates the stack and registers this object with ActivityManager as the handler for
 * adding and removing activities. The stack drives the top-activity lookups, exit and exitToHome.
 * A separate foreground flag is set from outside through setAppForeground and setAppBackground.
 */
package com.android.comm.applications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.selvotec.android.base.app.AbsApplication;
import com.selvotec.android.base.app.ActivityManager;
import com.selvotec.android.base.app.BaseAppConfig;
import com.selvotec.android.base.app.DoctorAppConfig;
import com.selvotec.android.base.frameworks.ActivityAdapter;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.statuspage.HttpRequestStatusChangeHelper;
import com.selvotec.android.base.http.DefaultHttpErrorDispatcher;
import com.selvotec.android.base.http.NetWorker;
import com.selvotec.android.base.http.VolleyNetWorker;
import com.selvotec.android.base.logs.DoctorLogWorker;
import com.selvotec.android.base.trace.TraceUtils;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.UmTracer;
import com.selvotec.android.base.utils.logs.Logs;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.libs.router.Router;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Stack;

/**
 * AbsApplication实现类 - 便于添加一些默认实现
 */
public class BaseApplication extends AbsApplication implements ActivityManager.ActivityManagerInternal {

    /**
     * The most recently added activity is on top. The stack is created in onCreate.
     */
    private static Stack<FragmentActivity> mActivities;
    /**
     * The last added activity whose simple class name is "HomeActivity". removeActivity does not
     * clear it; exit does.
     */
    private FragmentActivity mHomeActivity;

    /**
     * Set only through setAppForeground and setAppBackground, independently of the system queries
     * in isAppOnForeground and isRunningForeground.
     */
    private boolean isAppForeground;

    @Override
    public void onCreate() {
        // 初始化 SharedPreferencesHelper，便于后边判断是否可以热修复
        SharedPreferencesHelper.getInstace().init(getApplicationContext());

        // The helper must be initialized first because this flag is read from it. The patch query
        // runs before super.onCreate.
        if(SharedPreferencesHelper.getInstace().getBooleanValue("enableHotfix")){
            Log.i("SophixManager", "queryAndLoadNewPatch");
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
        super.onCreate();

        mActivities = new Stack<>();

        // 赋值
        Logs.setLogWorker(new DoctorLogWorker());
        TraceUtils.getInstance().setTracer(new UmTracer());
        ActivityManager.getInstance().setActivityManagerInternal(this);
    }

    @Override
    protected NetWorker getNetworker() {
        return new VolleyNetWorker(this);
    }

    @Override
    protected BaseAppConfig getBaseAppConfig() {
        return new DoctorAppConfig(this);
    }

    @Override
    public ActivityAdapter getDefaultActivityAdapter(BaseActivity activity) {
        return new DoctorActivityAdapter(activity);
    }

    @Override
    protected HttpRequestStatusChangeHelper getDefaultStatusPageDispatcher() {
        return new DefaultHttpErrorDispatcher();
    }

    @Override
    public void dealSpecialErrorCode(int errCode, final String msg) {
        switch (errCode) {
            // For this code, the server message is passed as updateTip to the update route, opened
            // on the top activity if it is still alive. All other codes are ignored.
            case 999999:
                Activity activity = getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    Router.go(activity,-1,"hdf://common/updateWithParams?updateTip="+msg);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void addActivity(FragmentActivity activity) {
        // Null is ignored. The same activity added twice is pushed twice.
        if (activity != null) {
            mActivities.push(activity);
            String activityName = activity.getClass().getSimpleName();
            // Matches on simple name, so a class named HomeActivity in any package counts.
            if (activityName.equals("HomeActivity")) {
                mHomeActivity = activity;
            }
        }

    }

    public Stack<FragmentActivity> getActivityStack() {
        return mActivities;
    }

    public FragmentActivity getTopActivity() {
        return mActivities.empty() ? null : mActivities.peek();
    }

    @Override
    public void removeActivity(FragmentActivity activity) {
        // Stack.remove(Object) drops only the first matching entry from the bottom, so a duplicate
        // further up stays.
        if (activity != null && mActivities.contains(activity)) {
            mActivities.remove(activity);
        }
    }

    /**
     * @param isAppExit true - app退出，false - 返回主界面
     */
    public void exit(boolean isAppExit) {
        // Finishes every activity that is not already finishing, then empties the stack. For a
        // full exit it also stops video, notifies Umeng and has Sophix kill the process.
        if (!mActivities.empty()) {
            for (Activity activity : mActivities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            mActivities.clear();
        }

        if (isAppExit) {
            VideoHelper.exit();
            MobclickAgent.onKillProcess(getApplicationContext());
            SophixManager.getInstance().killProcessSafely();
        }

        mHomeActivity = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so Sophix is configured here before onCreate
        // asks it to query for patches.
        super.attachBaseContext(base);
        MultiDex.install(base);
        initSophix();
    }

    /**
     * 判断当前应用是否在最前台
     */
    public boolean isAppOnForeground() {
        // True only when a process named exactly like the package has foreground importance. A
        // null process list gives false.
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) return false;
        String packageName = getPackageName();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, packageName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    //判断是否在前台
    public boolean isRunningForeground() {
        android.app.ActivityManager mActivityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // No running task counts as not in the foreground.
        List<android.app.ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        if (tasks.isEmpty()) return false;
        // getRunningTasks(1) returns at most the top task, whose top activity's package is
        // compared with this one.
        ComponentName topActivity = tasks.get(0).topActivity;
        String currentPackageName = topActivity.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * @param name 判断当前Activity是否处在栈顶
     */
    public boolean equalsTopActivity(String name) {
        // Compares simple class names; an empty stack gives false.
        return !(getTopActivity() == null) && getTopActivity().getClass().getSimpleName().equals(name);
    }

    /**
     * app 返回主页
     */
    public void exitToHome() {
        // Walks from the top down and finishes entries until it reaches HomeActivity or a null or
        // finishing entry. For example, [Home, A, B] finishes B and then A. [Home, A (finishing),
        // B] finishes only B. Entries stay on the stack.
        Stack<FragmentActivity> activityStack = getActivityStack();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            FragmentActivity activity = activityStack.get(i);
            if (activity != null && !activity.isFinishing()) {
                String activityName = activity.getClass().getSimpleName();
                if (!activityName.equals("HomeActivity")) {
                    activity.finish();
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * @return 主页
     */
    public FragmentActivity getHomeActivity() {
        return mHomeActivity;
    }

    public void setAppForeground() {
        isAppForeground = true;
    }

    public void setAppBackground() {
        isAppForeground = false;
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }


    /**
     * Sophix 热更新
     */
    private void initSophix() {
        // Stays empty if the package lookup throws, and the empty value is passed on unchanged.
        String appVersion = "";
        try {
            PackageManager pManager = getPackageManager();
            if (pManager != null) {
                PackageInfo pi = pManager.getPackageInfo(getPackageName(), 0);
                appVersion = pi.versionName;
            }
        } catch (Exception e) {
        }

        // The builder chain ends with initialize(), which applies the version, key, debug flag and
        // load listener set before it.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey("YOUR_SOPHIX_AES_KEY")
                .setEnableDebug(false)

                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载失败（内部引擎异常）时清空本地补丁, 防止失败补丁重复加载
                        if (code == 13) {
                            SophixManager.getInstance().cleanPatches();
                        }
                    }
                }).initialize();

    }


}
