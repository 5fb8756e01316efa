/*
 * Builds and places a small popup of up to three text actions (copy, delete, reuse), all inflated
 * from one layout. The constructor inflates the view and calls setLayout, which hides unwanted
 * actions, sets divider visibility and creates the PopupWindow; it then wires the clicks. The show
 * methods only position that same window. Each click reports the view to MobileDispatcher and then
 * calls the matching listener interface, so callers must set a listener through its setter for
 * every action they show, because the handlers call those fields without a null check.
 */
package com.selvotec.android.flow.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 复制弹窗
 */
public class CopyPopWindow {

    private View view;
    private TextView mCopyTv;
    private TextView mDeleteTv;
    private TextView mTvReuse;
    private View mViewLine;
    private View mViewLine2;

    private PopupWindow mPopupWindow;
    private final Activity mActivity;

    public CopyPopWindow(Activity activity, boolean isShowDel, boolean isShowCopy, boolean isShowReuse) {
        mActivity = activity;
        view = View.inflate(activity, R.layout.newflow_copy_popupwindow,
                null);
        // setLayout is where mPopupWindow gets created, so it must run before setClick and before
        // the two window calls below.
        setLayout(isShowDel, isShowCopy, isShowReuse);
        setClick();

        // An ARGB value of all zeros gives a fully transparent background, so only the inflated
        // view's own drawing is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
    }

    /**
     * 设置控件布局
     */
    private void setLayout(boolean isShowDel, boolean isShowCopy, boolean isShowReuse) {
        this.mCopyTv = (TextView) view.findViewById(R.id.tv_copy);
        this.mDeleteTv = (TextView) view.findViewById(R.id.tv_delete);
        this.mViewLine = view.findViewById(R.id.view_line);
        this.mTvReuse = (TextView) view.findViewById(R.id.tv_reuse);
        this.mViewLine2 = view.findViewById(R.id.view_line_2);
        if (isShowDel) {
            mDeleteTv.setVisibility(View.VISIBLE);
        } else {
            mDeleteTv.setVisibility(View.GONE);
        }
        if (isShowCopy) {
            mCopyTv.setVisibility(View.VISIBLE);
        } else {
            mCopyTv.setVisibility(View.GONE);
        }
        if (isShowReuse) {
            mTvReuse.setVisibility(View.VISIBLE);
        } else {
            mTvReuse.setVisibility(View.GONE);
        }
        //设置分割线是否显示
        if (isShowCopy && isShowDel && isShowReuse) {
            // Reached only when all three actions show. This is the one place mViewLine2 is made
            // visible; the other branches leave it as the layout declares it.
            mViewLine.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (isShowCopy && isShowDel) {
            // Copy plus delete, and in the next branch copy plus reuse, get one divider and a
            // window that wraps its content.
            mViewLine.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (isShowCopy && isShowReuse) {
            mViewLine.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            // Every other combination lands here, for example delete and reuse without copy, a
            // single action, or none. The first divider is hidden and the width is fixed at
            // DensityUtils.dip2px(mActivity, 50) instead of wrapping.
            mViewLine.setVisibility(View.GONE);
            mPopupWindow = new PopupWindow(view, DensityUtils.dip2px(mActivity, 50),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置控件点击事件
     */
    private void setClick() {
        // None of these handlers dismisses the popup, so a listener that wants it closed must call
        // dismiss itself.
        mCopyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                List<Object> list = new ArrayList<>();
                list.add(clickedView);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/CopyPopWindow$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                mICopyClickListener.onCopyClicked();
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/CopyPopWindow$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                mIDelClickListener.onDelClicked();
            }
        });
        mTvReuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/CopyPopWindow$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                mIReuseClickListener.onReuseClicked();
            }
        });

    }

    /**
     * 显示PopupWindow
     */
    public void showPopWindow(View parent) {
        // Does nothing when there is no activity or when it is finishing, so no window is shown
        // for an activity that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        int[] location = new int[2];
        // Places the popup at the anchor's top-left position in the window, raised by dip2px(20).
        // For example, an anchor at (100, 400) with dip2px returning 40 puts the popup at (100,
        // 360).
        parent.getLocationInWindow(location);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],
                location[1] - DensityUtils.dip2px(mActivity, 20));
    }

    /**
     * 显示PopupWpindow
     */
    public void showPopWindow(View parent, float x, float y) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // x and y are used as window coordinates, such as a touch point. The popup is shifted left
        // by dip2px(60) and up by dip2px(55) from that point.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                (int) x - DensityUtils.dip2px(mActivity, 60),
                (int) y - DensityUtils.dip2px(mActivity, 55));
    }

    /**
     * 显示PopupWpindow
     */
    public void showPopWindowLeft(View parent, float x, float y) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Works like the touch-point variant but shifts left only by dip2px(30), so the popup
        // starts further right relative to the point.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                (int) x - DensityUtils.dip2px(mActivity, 30),
                (int) y - DensityUtils.dip2px(mActivity, 55));
    }

    /**
     * 判断是否显示
     */
    public boolean isShowing() {
        // Returns false when no window exists. In practice every branch of setLayout creates one.
        return mPopupWindow == null ? false : mPopupWindow.isShowing();
    }

    /**
     * 关闭PopupWindow
     */
    public void dismiss() {
        // Dismisses only while showing, so calling it again after the popup closes does nothing.
        if (mPopupWindow != null && isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private IDelClickListener mIDelClickListener;
    private ICopyClickListener mICopyClickListener;
    private IReuseClickListener mIReuseClickListener;

    public void setIDelClickListener(IDelClickListener IDelClickListener) {
        this.mIDelClickListener = IDelClickListener;
    }

    public void setICopyClickListener(ICopyClickListener ICopyClickListener) {
        this.mICopyClickListener = ICopyClickListener;
    }

    public void setIReuseClickListener(IReuseClickListener IReuseClickListener) {
        this.mIReuseClickListener = IReuseClickListener;
    }

    /**
     * Each of the three single-method callbacks is invoked only from the matching click handler
     * built in setClick.
     */
    public interface IDelClickListener {
        void onDelClicked();
    }

    public interface ICopyClickListener {
        void onCopyClicked();
    }

    public interface IReuseClickListener {
        void onReuseClicked();
    }
}
