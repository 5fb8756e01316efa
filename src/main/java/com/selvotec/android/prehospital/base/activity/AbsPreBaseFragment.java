/*
 * Builds a fragment whose root is a ViewAnimator holding four pages in a fixed order: loading,
 * content, empty and error. It switches between those pages by status code. onCreateView inflates
 * the pages from overridable layout ids and init hooks, and onActivityCreated then hands the
 * content page to the subclass's init. defaultErrorHandle maps server error codes to a page
 * switch, a toast or a dialog. The class also gives a resume callback once per attach, opt-in
 * EventBus registration and a one-second double-click guard.
 */
package com.selvotec.android.prehospital.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class AbsPreBaseFragment extends Fragment {
    /**
     * 加载中
     **/
    public static final int FRAGMENT_STATUS_LOADING = 0xFF01;

    /**
     * 数据为空
     **/
    public static final int FRAGMENT_STATUS_EMPTY = 0xFF02;

    /**
     * 加载成功
     **/
    public static final int FRAGMENT_STATUS_SUCCESS = 0xFF03;

    /**
     * 加载失败
     **/
    public static final int FRAGMENT_STATUS_ERROR = 0xFF04;

    /**
     * 密码修改
     **/
    public static final int PWD_CHANGED = 888;

    /**
     * 强制下线
     **/
    public static final int FORCE_LONG_OUT = 800;

    /**
     * 医生未审核
     **/
    public static final int DOCTOR_NOT_VERIFY = 3056;

    /**
     * 数据类型错误
     **/
    public static final int REFUSE_TYPE_ABNORMAL = 8001;

    /**
     * 拒绝服务更新
     **/
    public static final int REFUSE_TYPE_REFUSE = 8000;

    /**
     * 默认的数据空 布局
     */
    public static final int NO_LAYOUT = 0;

    private static final String TAG = AbsBaseFragment.class.getSimpleName();
    /**
     * Starts as loading and is only updated by setFragmentStatus once mViewAnimator exists, so a
     * status set before onCreateView is dropped and not remembered.
     */
    private int mFragmentStatus = FRAGMENT_STATUS_LOADING;
    private ViewAnimator mViewAnimator;

    private View mRootView;
    private View mContentView;

    /**
     * 每次 attach 后只触发一次 onFragmentResume
     */
    private boolean isCreaded;

    /**
     * Set by openEventBus, and eventPost posts nothing until it is true; it is not reset here,
     * even after onDestroy unregisters.
     */
    private boolean mEventBusOpened;

    protected int getFragmentStatus() {
        return mFragmentStatus;
    }

    /**
     * 设置当前 fragment 状态并切换显示的布局
     *
     * @param fragmentStatus
     */
    public void setFragmentStatus(int fragmentStatus) {
        // Child indexes follow the order in which onCreateView adds pages: 0 loading, 1 content, 2
        // empty, 3 error. Before the view exists the call does nothing at all, and an unknown
        // status updates the stored value but leaves the page unchanged.
        if (mViewAnimator != null) {
            final int childCount = mViewAnimator.getChildCount();
            UtilLog.i(childCount + "");
            mFragmentStatus = fragmentStatus;
            switch (fragmentStatus) {
                case FRAGMENT_STATUS_EMPTY:
                    if (childCount >= 2) {
                        mViewAnimator.setDisplayedChild(2);
                    }

                    break;
                case FRAGMENT_STATUS_ERROR:
                    if (childCount >= 3) {
                        mViewAnimator.setDisplayedChild(3);
                    }
                    break;
                case FRAGMENT_STATUS_LOADING:
                    // The loading page only needs the animator to have at least one child.
                    if (childCount != 0) {
                        mViewAnimator.setDisplayedChild(0);
                    }

                    break;
                case FRAGMENT_STATUS_SUCCESS:
                    if (childCount >= 1) {
                        mViewAnimator.setDisplayedChild(1);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns false only when error is non-zero and either msg is null or the view is not built
     * yet; nothing is shown in those cases, so the caller must handle the error itself. Zero means
     * success and switches to the content page even with a null msg.
     */
    public boolean defaultErrorHandle(int error, String msg) {
        boolean result = true;
        if (error == 0) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else if (msg == null) {
            result = false;
        } else if (null == mViewAnimator) {
            result = false;
        } else {
            // The advice text on the error page is made visible for every handled error and hidden
            // again only for an unverified doctor.
            View tv_advice2 = mViewAnimator.findViewById(R.id.tv_advice2);
            if (tv_advice2 != null) {
                tv_advice2.setVisibility(View.VISIBLE);
            }
            switch (error) {
                case FORCE_LONG_OUT:
                    Dialog.getDialogPwdChanged().showD(getFragmentManager());
                    break;
                case PWD_CHANGED:
                    // Inserts a space before a zero that follows that character, then converts
                    // full-width characters to ASCII: 12288, the ideographic space, becomes a
                    // normal space, and each char from 65281 to 65374 is shifted down by 65248, so
                    // 65313 (full-width A) becomes 65, A.
                    char[] c = msg.replace("们0", "们 0").toCharArray();
                    for (int i = 0; i < c.length; i++) {
                        if (c[i] == 12288) {
                            c[i] = (char) 32;
                            continue;
                        }
                        if (c[i] > 65280 && c[i] < 65375) {
                            c[i] = (char) (c[i] - 65248);
                        }
                    }
                    Dialog.getDialogOffLineNotification().setContent(String.valueOf(c)).showD(getFragmentManager());
                    break;
                case REFUSE_TYPE_REFUSE:
                case REFUSE_TYPE_ABNORMAL:
                    // Both refusal codes show a one-button dialog whose button starts a new login
                    // through MyUserLogListener.reLogin.
                    GeneralDialog dialog = new GeneralDialog(getActivity()).builder();
                    dialog.setMsg("账户信息已失效，请重新登录");
                    dialog.setPositiveButton("我知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/prehospital/base/activity/AbsPreBaseFragment$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            MyUserLogListener listener = new MyUserLogListener();
                            listener.reLogin();
                        }
                    });
                    dialog.show();
                    break;
                // A parse failure only shows msg as a toast and leaves the current page as it is.
                case AbsAPIRequestUltra.ERROR_DATA_PARSE:
                    ToastUtil.longShow(msg);
                    break;
                case DOCTOR_NOT_VERIFY:
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    TextView tvError = (TextView) mViewAnimator.findViewById(R.id.error);
                    if (tvError != null) {
                        tvError.setText(msg);
                    }
                    if (tv_advice2 != null) {
                        tv_advice2.setVisibility(View.GONE);
                    }
                    break;
                // -1 also only toasts the message, without switching page.
                case -1:
                    ToastUtil.longShow(msg);
                    break;
                // Any other code shows the error page with msg in its error text view, if the
                // error layout has one.
                default:
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    tvError = (TextView) mViewAnimator.findViewById(R.id.error);
                    if (tvError != null) {
                        tvError.setText(msg);
                    }

                    break;
            }
        }
        return result;
    }

    /**
     * Takes errorCode and msg from the response, so response must not be null.
     */
    protected boolean defaultErrorHandle(ResponseData response) {
        int error = response.errorCode;
        String msg = response.msg;
        return defaultErrorHandle(error, msg);
    }

    @Override
    public Context getContext() {
        return SelvotecApplication.getInstance().getApplicationContext();
    }

    /**
     * 在init()方法中完成内容页 view 的加载与 findView
     */

    protected abstract void init(Bundle savedInstanceState, View contentView);

    /**
     * 获得加载中 那个圈圈的布局
     *
     * @return
     */
    protected int getLoadingLayout() {
        return R.layout.a_loading;
    }

    /**
     * 初始化加载中布局
     *
     * @param view
     */
    protected void onLoadingLayoutInit(View view) {

    }

    protected int getContentLayout() {
        return R.layout.a_content;
    }

    /**
     * 初始化内容页布局
     *
     * @param view
     */
    protected void onContentLayoutInit(View view) {

    }

    /**
     * 初始化空数据布局
     *
     * @param view
     */
    protected void onEmptyLayoutInit(View view) {

    }

    protected int getEmptyLayout() {
        return R.layout.pre_empty;
    }

    /**
     * 获得错误页布局
     *
     * @return
     */
    protected int getErrorLayout() {
        return R.layout.a_error;
    }

    /**
     * 初始化错误布局
     *
     * @param view
     */
    protected void onErrorLayoutInit(View view) {
        // Wires the reload action only when the error layout contains btn_reload; a custom error
        // layout without that id gets no reload action.
        Button mButton = (Button) view.findViewById(R.id.btn_reload);
        if (mButton != null) {
            mButton.setOnClickListener(new ErrorClickListener());
        }
    }

    /**
     * Routes the reload button to onRefresh, so a subclass's override of onRefresh decides what
     * reloading does.
     */
    private class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/base/activity/AbsPreBaseFragment$ErrorClickListener", "onClick",
                    "onClick(Landroid/view/View;)V");
            AbsPreBaseFragment.this.onRefresh();
        }
    }

    /**
     * The base behaviour only shows the loading page; an override that skips super leaves the
     * error page on screen.
     */
    protected void onRefresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
    }

    /**
     * Final, so every subclass gets the same four-page structure; pages are customized through the
     * get...Layout and on...LayoutInit hooks. Pages must be added in this order because
     * setFragmentStatus selects them by index.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UtilLog.i("onCreateView---->" + System.currentTimeMillis());
        View view;
        mRootView = inflater.inflate(R.layout.a_view_animator, container, false);
        mViewAnimator = (ViewAnimator) mRootView.findViewById(R.id.va_view_animator);
        view = inflater.inflate(getLoadingLayout(), null, false);
        GifImageView mGifImageView = (GifImageView) view.findViewById(R.id.giv);
        GifDrawable gifFromAssets = null;
        // If the loading GIF asset cannot be opened, the stack trace is printed and the loading
        // page is shown without the animation.
        try {
            gifFromAssets = new GifDrawable(getResources().getAssets(), "niudefu_loading.gif");
            if (mGifImageView != null) {
                mGifImageView.setBackground(gifFromAssets);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        onLoadingLayoutInit(view);

        mViewAnimator.addView(view);
        // The content view is kept so that onActivityCreated can pass it to init.
        mContentView = inflater.inflate(getContentLayout(), null, false);
        onContentLayoutInit(mContentView);
        mViewAnimator.addView(mContentView);

        view = inflater.inflate(getEmptyLayout(), null, false);
        onEmptyLayoutInit(view);
        mViewAnimator.addView(view);

        view = inflater.inflate(getErrorLayout(), null, false);
        onErrorLayoutInit(view);
        mViewAnimator.addView(view);
        UtilLog.i("onCreateView  end---->" + System.currentTimeMillis());
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after onCreateView, so contentView is already inflated and has been through
        // onContentLayoutInit.
        init(savedInstanceState, mContentView);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPauseOnBase(this, null);
    }

    public abstract void setFragmentType(int fragmentType);

    @Override
    public void onDestroy() {
        // Unregisters only if registered, so fragments that never called openEventBus pass through
        // unaffected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 开启 Event Bus 订阅者
     */
    protected void openEventBus() {
        // Registers this fragment itself, so the subclass must declare the EventBus subscriber
        // methods.
        mEventBusOpened = true;
        EventBus.getDefault().register(this);
    }

    /**
     * 发射事件
     *
     * @param event
     */
    protected void eventPost(IBaseEvent event) {
        // Events are dropped without notice unless openEventBus ran first.
        if (mEventBusOpened) {
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onResume() {
        // isCreaded is cleared in onAttach, so onFragmentResume runs on the first resume after
        // each attach, before super.onResume, and not on later resumes.
        if (!isCreaded) {
            isCreaded = true;
            onFragmentResume();
        }
        super.onResume();
        UmengUtil.umengOnFragmentResumeOnBase(this, null);
    }

    @Override
    public void onAttach(Activity activity) {
        isCreaded = false;
        super.onAttach(activity);
    }

    protected void onFragmentResume() {

    }

    protected void onFragmentPause() {

    }

    private long lastClickTime = 0;

    /**
     * 是否快速点击，与上次记录的点击间隔在1秒以内时返回 true
     *
     * @return
     */
    public boolean isFastDoubleClick() {
        // Example: the first call finds lastClickTime at 0, so timeD is the whole clock value; it
        // returns false and records the time. A call 500 ms later returns true without updating
        // lastClickTime, so rapid clicks stay blocked until 1000 ms after the last accepted one. A
        // zero or negative gap, as after a clock change, counts as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
