/*
 * Base FragmentActivity for pages. onCreate first checks the required permissions. If any is
 * missing, it clears fragments, finishes, sets mIsFinishing and returns, so subclasses can skip
 * their own setup. Otherwise it calls onUpperActivityargs and registers a global-layout listener
 * on the decor view. That listener compares the visible window frame with the root view height and
 * calls the OnSoftKeyBoardStateListener callbacks only when the keyboard state changes; onDestroy
 * removes it. Subclasses supply the layout, title, buttons, progress, tips and network checks.
 */
package com.android.comm.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.comm.protool.OnSoftKeyBoardStateListener;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;

/**
 * Activity 模板：子类实现界面搭建的各个步骤（标题、按钮、初始化、找控件）以及进度与提示；
 * 本类负责调用 {@link #onUpperActivityargs()} 并在软键盘弹出/收起时回调。
 */
public abstract class AbstractActivity extends FragmentActivity implements OnSoftKeyBoardStateListener {

    protected final String TAG = getClass().getName();

    /** 可见区域比根视图矮出这个比例以上，认为软键盘弹出 */
    private static final float KEYBOARD_RATIO = 0.25f;

    /**
     * Last reported keyboard state; it starts false, so a first layout with the keyboard hidden
     * fires no callback.
     */
    private boolean mSoftKeyBoardShown;

    /** 缺少必要权限时本页在 onCreate 中即结束，子类据此跳过界面搭建 */
    protected boolean mIsFinishing;

    private final ViewTreeObserver.OnGlobalLayoutListener mKeyBoardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getRootView().getHeight();
            // A root height of zero means the view has not been laid out yet, and skipping it
            // avoids comparing against an empty frame.
            if (rootHeight == 0) {
                return;
            }
            // Example: with a root of 1920 px and a visible height of 1100 px, the difference is
            // 820, which is greater than 480 (1920 × 0.25), so the keyboard counts as shown.
            boolean shown = rootHeight - visible.height() > rootHeight * KEYBOARD_RATIO;
            // Callbacks fire only when the state flips, not on every layout pass.
            if (shown != mSoftKeyBoardShown) {
                mSoftKeyBoardShown = shown;
                if (shown) {
                    onSoftKeyBoardShow();
                } else {
                    onSoftKeyBoardHide();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            // Set after finish() so that subclass code running after super.onCreate can tell the
            // page is closing.
            mIsFinishing = true;
            return;
        }
        onUpperActivityargs();
        // Registered only after the permission check passes; a page that finished early never adds
        // it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mKeyBoardListener);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mKeyBoardListener);
        super.onDestroy();
    }

    /**
     * 读取上一个页面传来的参数，在 onCreate 中、设置界面之前调用；默认不读取
     */
    protected void onUpperActivityargs() {
    }

    protected abstract void onInitialize();

    protected abstract void onFindViews();

    protected abstract String onInitTitle();

    protected abstract void onLeftBtn(TextView leftBtn);

    protected abstract void onLeftTextBtn(TextView leftBtn);

    protected abstract void onRightBtn(TextView rightBtn);

    protected abstract void setChildContentView(int layoutResID);

    protected abstract void setChildContentView(View view);

    public abstract void showProgress();

    public abstract void removeProgress();

    public abstract void showTip(String tip);

    protected abstract void showTip(String tip, long displayTime);

    /**
     * 所在的 ActivityGroup 收到 onActivityResult 时转给当前子页面
     */
    public abstract void onParentActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract boolean isNetworkConnected();

    protected abstract boolean isWifiConnected();
}
