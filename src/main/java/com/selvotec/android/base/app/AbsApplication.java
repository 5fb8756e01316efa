/*
 * Base application that, on creation, wires the app-wide singletons: it starts MobileDispatcher,
 * stores itself as the static instance, registers network monitoring, records display metrics, and
 * hands subclass-supplied objects to StatusPageManager, AppConfig and HttpHelper. Subclasses
 * provide those objects through the abstract factory methods, which are called from this onCreate,
 * so they run before any code a subclass places after its own super.onCreate().
 */
package com.selvotec.android.base.app;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.ActivityAdapter;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.statuspage.HttpRequestStatusChangeHelper;
import com.selvotec.android.base.frameworks.statuspage.StatusPageManager;
import com.selvotec.android.base.http.HttpHelper;
import com.selvotec.android.base.http.NetWorker;
import com.selvotec.android.base.http.NetworksHelper;
import com.selvotec.android.base.utils.logs.Logs;

public abstract class AbsApplication extends Application
{
    private static final String TAG = AbsApplication.class.getSimpleName();
    private static AbsApplication mApplicationInstance = null;

    @Override
    public void onCreate()
    {
        MobileDispatcher.CloudwiseInit(this);
        super.onCreate();
        // Set before the helpers below are set up; getApplication() returns null until this line
        // has run.
        mApplicationInstance = this;

        NetworksHelper.getInstance().register(this);
        DevicesInfo.init(this);
        StatusPageManager.getInstance().setHelper(getDefaultStatusPageDispatcher());
        BaseAppConfig appConfig = getBaseAppConfig();
        // AppConfig's getters need this call first, because set() is what creates their cache.
        AppConfig.set(appConfig);
        NetWorker netWorker = getNetworker();
        HttpHelper.getInstance().setNetWorker(netWorker);
    }

    public static AbsApplication getApplication()
    {
        return mApplicationInstance;
    }

    public abstract void dealSpecialErrorCode(int code, String msg);

    protected abstract HttpRequestStatusChangeHelper getDefaultStatusPageDispatcher();

    protected abstract NetWorker getNetworker();

    protected abstract BaseAppConfig getBaseAppConfig();

    public ActivityAdapter getDefaultActivityAdapter(BaseActivity activity)
    {
        return null;
    }

    /**
     * The default only logs; subclasses that track activities override both add and remove.
     */
    public void addActivity(FragmentActivity activity)
    {
        Logs.i(TAG, this + "#addActivity() 方法没有重写！");
    }
    public void removeActivity(FragmentActivity activity)
    {
        Logs.i(TAG, this + "#removeActivity 方法没有重写！");
    }
}
