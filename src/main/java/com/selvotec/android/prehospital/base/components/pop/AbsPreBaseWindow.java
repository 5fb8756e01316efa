/*
 * Wraps a PopupWindow. The constructor first builds the content view through the overridable
 * getPopView, which calls setLayoutId and then init. It then creates the popup around that view,
 * applies the animation when the id is positive, and sets an empty background. Every dismissal of
 * the inner popup calls onDismiss. After dismiss, the popup and view references are cleared, so an
 * instance can be shown only until it is dismissed.
 */
package com.selvotec.android.prehospital.base.components.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * description ：其他所有模式都是由此基类扩展得来的
 */
public abstract class AbsPreBaseWindow {

    private View mPopView;

    private BasePopupWindow mBasePopupWindow;


    protected AbsPreBaseWindow(Context context, int width, int height, boolean focusable){
        // This must run before the popup is created, because BasePopupWindow reads mPopView in its
        // super call.
        mPopView = getPopView(context);

        mBasePopupWindow = new BasePopupWindow(this, width, height, focusable);

        int animId = setAnimationStyle();
        // An id of zero or less leaves the popup's default animation in place.
        if(animId > 0)
            mBasePopupWindow.setAnimationStyle(animId);
        mBasePopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    protected abstract int setLayoutId();



    protected abstract void init(View view, Context context);

    protected abstract void onDismiss();





    /**
     * The default inflates with no parent, so layout parameters on the XML root are dropped.
     */
    protected View getPopView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(setLayoutId(), null);
        init(view, context);
        return view;
    }

    abstract int setAnimationStyle();



    protected void showAtLocation(View parent, int gravity, int x , int y){
        mBasePopupWindow.showAtLocation(parent, gravity, x ,y);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff){
        mBasePopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        // The null check makes a second dismiss call a no-op.
        if(mBasePopupWindow != null) {
            mBasePopupWindow.dismiss();
            mBasePopupWindow = null;
            mPopView = null;
        }
    }


    static private class BasePopupWindow extends PopupWindow{

        /**
         * A weak reference, so the popup does not keep its owner alive.
         */
        private WeakReference<AbsPreBaseWindow> mAnchor;

        public BasePopupWindow(AbsPreBaseWindow basePre, int width, int height, boolean focusable) {
            super(basePre.mPopView, width, height, focusable);
            mAnchor = new WeakReference<AbsPreBaseWindow>(basePre);
        }

        /**
         * The override ensures that both the owner's dismiss and direct calls on this popup reach
         * onDismiss.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            AbsPreBaseWindow preBasePopWin = mAnchor.get();
            if(preBasePopWin != null)
                preBasePopWin.onDismiss();
        }
    }

}
