/*
 * Abstract activity base that builds every page inside a shared default layout. onCreate registers
 * the page with the application and gets an ActivityAdapter, which then receives lifecycle calls
 * and the status-page hooks. It finishes the page when necessary permissions are missing, except
 * for the first activity; otherwise it inflates the subclass layout into the content container,
 * sets up the title bar with a back item and can tint a translucent status bar. As a
 * RequestCallback it routes failed requests to StatusPageManager unless a subclass intercepts
 * them. It swaps empty, loading and error pages over the content by status code, caching each
 * inflated page for reuse.
 */
package com.selvotec.android.base.frameworks;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.app.AbsApplication;
import com.selvotec.android.base.frameworks.statuspage.StatusPageManager;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.HttpHelper;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.permission.PermissionManager;
import com.selvotec.android.base.trace.TraceUtils;
import com.selvotec.android.base.utils.logs.Logs;
import com.selvotec.android.utils.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements RequestCallback {

    public static final int INT_STATUS_EMPTY = 1;// 空布局状态码

    public static final int INT_STATUS_LOADING = 2;// 加载中状态码

    public static final int INT_STATUS_NORMAL = 3;// 普通状态码

    public static final int INT_STATUS_ERROR = 4;// 错误状态码

    protected static final int NO_LAYOUT_ID = 0; // 没有布局ID

    private static final String TAG = BaseActivity.class.getSimpleName(); // 当前类名

    private ViewGroup mRootView = null;// 页面根布局

    private ViewGroup mContentView = null; // 页面内容布局

    private TitleBarLayout.TitleBar mTitleBar = null; // 标题拦

    private ActivityAdapter mActivityAdapter = null; // 页面适配器

    /**
     * Starts as normal, which shows no status page; setStatusChanged compares against this to skip
     * a switch to the status already shown.
     */
    private int mCurrentStatus = INT_STATUS_NORMAL;

    /**
     * Status page views keyed by status code, filled lazily by setStatusChanged and kept after
     * removal so later switches reuse them; the normal status never gets an entry.
     */
    private SparseArray<View> mStatusPage = new SparseArray<>();

    /**
     * 获取根布局
     * @return 根布局
     */
    @SuppressWarnings("unused")
    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * 获取内容布局
     * @return 内容布局
     */
    public ViewGroup getContentView() {
        return mContentView;
    }

    /**
     * <p>是否是应用启动的那个Activity</p>
     * <p/>
     * 默认没有启动权限的Activity将会退出，但是应用启动的第一个Activity是个例外
     * 重写此方法，如果当前Activity是应用首个页面，则返回true
     * @return true 是应用首个页面
     */
    protected boolean isFirstActivity() {
        return false;
    }

    /**
     * 返回键监听
     */
    protected void onBackKeyPressed() {
        // Both the title bar back item and the hardware back key call this, so overriding it
        // changes both.
        finish();
    }

    /**
     * 获取布局ID
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 内容布局创建完成
     * @param rootLayout 内容布局的根View
     */
    protected abstract void onViewCreated(View rootLayout);

    /**
     * 标题拦创建完成
     * @param titleBar 标题拦
     */
    protected abstract void onTitleBarCreated(final TitleBarLayout.TitleBar titleBar);

    /**
     * 系统顶层拦初始化完成
     * @param manager 系统顶层拦
     */
    protected void onSystemBarTintManagerInited(SystemBarTintManager manager) {
        // An override replaces this default tint unless it calls super.
        manager.setStatusBarTintEnabled(true);
        manager.setStatusBarTintResource(R.color.base_libs_status_bar_color);
    }

    /**
     * Final, so subclasses customize through getLayoutId, onViewCreated, onTitleBarCreated and the
     * other hooks; each explicit exit here (early return, thrown exception, normal end) calls
     * insertActivityLifeCycleMethod to pair with the enter call made first.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // 链路数据插入
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // 添加Activity
        AbsApplication.getApplication().addActivity(this);
        // 获取当前类名(含包名)
        Log.i("HDF-Page-Activity", getClass().getCanonicalName());

        // Created before the permission check, so the adapter gets onCreate even when the page
        // finishes right after.
        mActivityAdapter = AbsApplication.getApplication()
                .getDefaultActivityAdapter(this);
        mActivityAdapter.onCreate(savedInstanceState);

        // A page lacking necessary permissions finishes before any view is built, so mRootView,
        // mContentView and mTitleBar stay null; a subclass returning true from isFirstActivity is
        // exempt.
        if (!PermissionManager.Check.hasNecessaryPermissions(this) && !isFirstActivity()) {
            // 没有必要权限
            Logs.i(TAG, "no permission");
            // 一旦没有授予权限则结束当前Activity
            finish();
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            return;
        }

        // Every page is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 加载默认布局
        setContentView(R.layout.base_libs_default_activity);

        mRootView = (ViewGroup) findViewById(R.id.base_libs_base_layout_root);
        // ============= 添加内容布局
        mContentView = (ViewGroup) findViewById(R.id.base_layout_content);
        // A subclass returning NO_LAYOUT_ID (0) gets a RuntimeException naming its class;
        // otherwise its layout is appended to mContentView and onViewCreated receives the inflated
        // layout's own root.
        int inflateLayoutId = getLayoutId();
        if (inflateLayoutId != NO_LAYOUT_ID) {
            View contentRootView = inflate(inflateLayoutId, mContentView, true);
            onViewCreated(contentRootView);
        } else {
            // 没有 contentView 则直接抛异常
            RuntimeException exception = new RuntimeException("No Layout ID : " +
                    getClass().getCanonicalName());
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            throw exception;
        }
        // ============= 添加内容布局

        // 初始化TitleBar
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.base_libs_base_layout_title);
        // Runs after onViewCreated, so onTitleBarCreated can reach views the subclass already set
        // up.
        mTitleBar = titleBarLayout.getTitleBar();
        TitleBarItem backIcon = mTitleBar.newLeftItem();
        backIcon.setIcon(R.drawable.base_libs_title_bar_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用于自动埋点
                List<Object> indexs = new ArrayList<>();
                indexs.add(v);
                // Reports the click to the dispatcher by this anonymous class's JVM name and
                // method descriptor, then delegates to onBackKeyPressed.
                MobileDispatcher.monitorListener(indexs, "com/selvotec/android/base/frameworks/BaseActivity$1", "onClick", "onClick(Landroid/view/View;)V");

                onBackKeyPressed();
            }
        });
        // 标题拦初始化完成
        onTitleBarCreated(mTitleBar);
        // 是否打开沉浸式状态拦
        if (isOpenImmersiveStatusBar()) {
            // FLAG_TRANSLUCENT_STATUS is set only from API 19; below that the tint manager is
            // still created and handed to the hook.
            if (Build.VERSION.SDK_INT >= 19) {
                Window window = getWindow();
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            onSystemBarTintManagerInited(systemBarTintManager);
        }
        // Trace failures are swallowed so page creation still reaches the closing dispatcher call.
        try {
            TraceUtils.getInstance().onClick(this, "tech_activity_name", this.getClass().getCanonicalName());
        } catch (Exception e) {

        }
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityAdapter != null) {
            mActivityAdapter.onResume();
        }
        TraceUtils.getInstance().onActivityResume(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityAdapter != null) {
            mActivityAdapter.onPause();
        }
        TraceUtils.getInstance().onActivityPause(this, null);
    }

    /**
     * 按下按键监听
     * @param keyCode 按键code
     * @param event   按键event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back handling goes through onBackKeyPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 自定义返回按键
            onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分发触摸事件，点击输入框以外区域时隐藏软键盘
     * @param ev 当前触摸事件
     * @return 是否需要继续处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Judged on ACTION_UP, where the finger lifts; the event is passed to super in every case,
        // so the touch still reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (isShouldHideSoftInput(v, ev) && imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; e.g. an EditText at (100,200) sized 300x50 keeps the keyboard for a touch at
     * (150,220) but hides it for (150,260); edges count as outside because the comparisons are
     * strict.
     */
    protected boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if (event.getX() > left && event.getY() > top
                    && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * @deprecated 使用 {@link #onSystemBarTintManagerInited(SystemBarTintManager)}
     */
    @Deprecated
    protected int getStatusBarTintResource() {
        return R.color.color_46a0f0;
    }

    /**
     * 加载布局
     * @param layoutId     布局Layout ID
     * @param root         父布局
     * @param attachToRoot 是否添加到 ROOT
     */
    protected final View inflate(int layoutId, ViewGroup root,
                                 boolean attachToRoot) {
        // Inflates detached so root only supplies layout params, then adds it by hand; the return
        // value is therefore the inflated layout's root rather than root, which onViewCreated and
        // loadStatusPage rely on.
        View rootView = getLayoutInflater().inflate(layoutId, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Final, so every permission result is handed to PermissionManager with this activity.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    /**
     * 请求成功回调
     * @param id     请求ID
     * @param builder 请求参数
     * @param entity   请求返回数据
     */
    protected void onRequestSuccess(long id, BaseRequest builder, ResponseEntity entity) {

    }

    /**
     * 请求失败回调
     * @param id     请求ID
     * @param builder 请求参数
     * @param entity   返回参数
     */
    protected boolean onRequestFailed(long id, BaseRequest builder, ResponseEntity entity) {
        return false;
    }

    /**
     * A null entity or a nonzero errorCode counts as failure; onRequestFailed returning true skips
     * the shared StatusPageManager error handling.
     */
    @Override
    public final void onReceived(final long id, final BaseRequest builder, final ResponseEntity entity) {
        if (entity == null || entity.errorCode != 0) {
            boolean isInterrupt = onRequestFailed(id, builder, entity);
            if (!isInterrupt) {
                StatusPageManager.getInstance().onError(this, id, builder, entity);
            }
        } else {
            onRequestSuccess(id, builder, entity);
        }
    }

    /**
     * Only logs a warning unless overridden.
     */
    public void onReload() {
        Logs.w(TAG, "警告：你可能需要重写 onReload() 方法，在 Activity " + getClass());
    }

    /**
     * 创建一个基于当前页面的请求创建器
     * @return 请求创建器
     */
    protected final BaseRequest.Builder newRequestBuilder() {
        // Requests built here report back to onReceived of this activity.
        return new BaseRequest.Builder().callback(this);
    }

    /**
     * 是否打开沉浸式状态拦
     * @return true open, false close
     */
    protected boolean isOpenImmersiveStatusBar() {
        return getResources().getBoolean(R.bool.base_libs_is_open_immersive_status_bar);
    }

    @Override
    protected void onDestroy() {
        // 结束该场景的网络请求
        HttpHelper.getInstance().remove(this);
        // Matches the addActivity in onCreate; this also runs for pages that finished on the
        // permission check.
        AbsApplication.getApplication().removeActivity(this);
        if (mActivityAdapter != null) {
            mActivityAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        if (mActivityAdapter != null) {
            mActivityAdapter.onStart();
        }
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    protected void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        if (mActivityAdapter != null) {
            mActivityAdapter.onStop();
        }
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mActivityAdapter != null) {
            mActivityAdapter.onRestart();
        }
    }

    /**
     * 设置当前布局状态
     * @param status 布局状态码
     */
    public void setStatus(int status) {
        // Passes code 0 and null desc and tag; these reach a status page only when it is first
        // inflated, since cached pages are reattached without them.
        setStatus(status, 0, null, null);
    }

    /**
     * 设置当前布局状态
     * @param status 布局状态码
     * @param code   布局状态值
     * @param desc   布局状态描述
     * @param tag    布局状态标记
     */
    public void setStatus(int status, int code, String desc, Object tag) {
        setStatusChanged(status, code, desc, tag);
    }

    /**
     * Example: from normal (3) to loading (2) nothing is removed, since normal has no cached view,
     * and the loading page is inflated, cached and added; back to 3 only hides and detaches it; a
     * later switch to 2 reattaches that same view.
     */
    private void setStatusChanged(int status, int code, String desc, Object tag) {
        if (mCurrentStatus == status) {
            return;
        }

        // 移除当前状态显示
        ViewGroup parent = getLayoutLocateAt(status);
        View current = mStatusPage.get(mCurrentStatus);
        // 移除当前状态
        if (current != null) {
            current.setVisibility(View.GONE);
            ViewGroup currentParent = (ViewGroup) current.getParent();
            if (currentParent != null) {
                currentParent.removeView(current);
            }
        }

        // 记录新的状态
        mCurrentStatus = status;

        // Normal shows only the content itself, so nothing is added.
        if (status == INT_STATUS_NORMAL) {
            // 普通状态
            return;
        }

        // 从之前加载过的状态中查找当前状态的布局，如果找到则复用，反之，新布局
        View contentRootView;
        View statusRootView = mStatusPage.get(status);
        if (statusRootView != null) {
            // 之前加载过该状态布局，则复用该布局
            contentRootView = statusRootView;
            // Reattached and made visible because it was set GONE and removed when last replaced.
            parent.addView(contentRootView);
            contentRootView.setVisibility(View.VISIBLE);
        } else {
            // 该状态布局从未被加载过，新加载一个布局
            contentRootView = loadStatusPage(status, code, desc, tag);
            mStatusPage.put(status, contentRootView);

            parent.addView(contentRootView);
        }
    }

    /**
     * Status codes other than empty, error and loading fall back to mContentView.
     */
    private ViewGroup getLayoutLocateAt(int status) {
        ViewGroup parent = null;
        switch (status) {
            case INT_STATUS_EMPTY:
                parent = getEmptyLayoutLocateAt();
                break;
            case INT_STATUS_ERROR:
                parent = getErrorLayoutLocateAt();
                break;
            case INT_STATUS_LOADING:
                parent = getLoadingLayoutLocateAt();
                break;
            default:
                parent = mContentView;
                break;
        }
        return parent;
    }

    /**
     * layoutId stays 0 for codes other than empty, error or loading; the page is inflated against
     * the content view for layout params only, and the matching created hook gets code, desc and
     * tag.
     */
    private View loadStatusPage(final int status, int code, String desc, Object tag) {
        int layoutId = 0;
        switch (status) {
            case INT_STATUS_EMPTY:
                layoutId = getEmptyLayoutId();
                break;
            case INT_STATUS_ERROR:
                layoutId = getErrorLayoutId();
                break;
            case INT_STATUS_LOADING:
                layoutId = getLoadingLayoutId();
                break;
        }
        View view = inflate(layoutId, getContentView(), false);
        switch (status) {
            case INT_STATUS_EMPTY:
                onEmptyLayoutCreated(view, code, desc, tag);
                break;
            case INT_STATUS_ERROR:
                onErrorLayoutCreated(view, code, desc, tag);
                break;
            case INT_STATUS_LOADING:
                onLoadingLayoutCreated(view, code, desc, tag);
                break;
        }
        return view;
    }

    /**
     * Without an adapter these return NO_LAYOUT_ID; subclasses may override them to supply their
     * own status layouts.
     */
    protected int getEmptyLayoutId() {
        return mActivityAdapter == null ? NO_LAYOUT_ID : mActivityAdapter.getEmptyLayoutId();
    }

    protected int getErrorLayoutId() {
        return mActivityAdapter == null ? NO_LAYOUT_ID : mActivityAdapter.getErrorLayoutId();
    }

    protected int getLoadingLayoutId() {
        return mActivityAdapter == null ? NO_LAYOUT_ID : mActivityAdapter.getLoadingLayoutId();
    }

    /**
     * Each created hook forwards to the adapter by default, so overriding without super bypasses
     * the adapter's setup.
     */
    protected void onEmptyLayoutCreated(View contentRootView, int code, String desc, Object tag) {
        if (mActivityAdapter != null) {
            mActivityAdapter.onEmptyLayoutCreated(contentRootView, code, desc, tag);
        }
    }

    protected void onErrorLayoutCreated(View contentRootView, int code, String desc, Object tag) {
        if (mActivityAdapter != null) {
            mActivityAdapter.onErrorLayoutCreated(contentRootView, code, desc, tag);
        }
    }

    protected void onLoadingLayoutCreated(View contentRootView, int code, String desc, Object tag) {
        if (mActivityAdapter != null) {
            mActivityAdapter.onLoadingLayoutCreated(contentRootView, code, desc, tag);
        }
    }

    /**
     * Status pages attach to mContentView by default, beside the inflated page layout; override to
     * place one elsewhere.
     */
    protected ViewGroup getEmptyLayoutLocateAt() {
        return mContentView;
    }

    protected ViewGroup getErrorLayoutLocateAt() {
        return mContentView;
    }

    protected ViewGroup getLoadingLayoutLocateAt() {
        return mContentView;
    }
}
