/*
 * A full-screen popup that drops below the activity's action-bar custom view and wraps the
 * subclass layout in a half-transparent black backdrop. Tapping the backdrop dismisses it. The
 * base constructor calls getPopView, and so setLayoutId and init, before this constructor assigns
 * mActivity, so subclass fields are still unset while those callbacks run.
 */
package com.selvotec.android.prehospital.base.components.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：基于 ActionBar 的 popwindow
 */
public abstract class AbsPerActionBarPopWindow extends AbsPreBaseWindow {

    /**
     * Used only by show, to find the anchor view.
     */
    private AbsPreBaseActivity mActivity;
    protected AbsPerActionBarPopWindow(AbsPreBaseActivity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
    }

    @Override
    protected View getPopView(Context context) {
        RelativeLayout father = new RelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        father.setLayoutParams(params);
        // ARGB value: alpha 0x80, about 50%, over black, which dims the screen behind the popup.
        father.setBackgroundColor(0x80000000);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The backdrop is passed as parent so the layout's root parameters resolve as
        // RelativeLayout params, but attachToRoot is false because the view is added only after
        // init has run.
        View view = inflater.inflate(setLayoutId(), father, false);
        init(view, context);
        father.addView(view);

        // Clicks that reach the backdrop close the window.
        father.setOnClickListener(new ParentOnclickListener(this));

        return father;
    }

    @Override
    protected int setAnimationStyle() {
        // A positive id, so the base class applies it.
        return android.R.style.Animation_InputMethod;
    }

    public void show(){
        // Needs a support action bar with a custom view already set, otherwise this call fails.
        showAsDropDown(mActivity.getSupportActionBar().getCustomView(), 0, 0);
    }





    static private class ParentOnclickListener implements View.OnClickListener{
        /**
         * Held weakly so the listener does not keep the window alive.
         */
        private WeakReference<AbsPerActionBarPopWindow> mAnchor;

        private ParentOnclickListener(AbsPerActionBarPopWindow perActionBarPopWindow){
            mAnchor = new WeakReference<>(perActionBarPopWindow);
        }

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Reports the click to the monitoring agent before handling it.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/base/components/pop/AbsPerActionBarPopWindow$ParentOnclickListener",
                    "onClick", "onClick(Landroid/view/View;)V");
            AbsPerActionBarPopWindow perActionBarPopWindow = mAnchor.get();
            if(perActionBarPopWindow != null)
                perActionBarPopWindow.dismiss();
        }
    }
}
