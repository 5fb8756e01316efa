/*
 * Shows an error page with a reload button inside a given ViewGroup and removes it again.
 * showLoading stores the group and displays the page, and onCreateView wires the button so a tap
 * calls the listener's onRefresh. hideLoading removes the error view from the stored group, so it
 * must be called after showLoading.
 */
package com.selvotec.android.prehospital.brandcollege.study.statuspage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.statuspage.StatusPage;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ArticalErrorPager extends StatusPage {

    private Button mBtRefesh;
    private IReloadListener mListener;
    private View mErrorView;
    private ViewGroup mViewGroup;

    public ArticalErrorPager(IReloadListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_error;
    }

    @Override
    protected void onCreateView(View contentView) {
        mErrorView = contentView;
        // Because the error view is clickable, it takes taps itself instead of letting them reach
        // views behind it.
        mErrorView.setClickable(true);
        mBtRefesh = (Button) contentView.findViewById(R.id.btn_reload);
        mBtRefesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/study/statuspage/ArticalErrorPager$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The listener comes from the constructor and is called without a null check, so
                // callers must pass one.
                mListener.onRefresh();
            }
        });
    }

    @Override
    protected void onDestroyView() {

    }

    public interface IReloadListener {
        public void onRefresh();
    }

    public void hideLoading() {
        mViewGroup.removeView(mErrorView);
    }

    public void showLoading(ViewGroup vg) {
        mViewGroup = vg;
        display(vg, this);
    }
}
