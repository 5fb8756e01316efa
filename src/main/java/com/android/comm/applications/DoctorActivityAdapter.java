/*
 * Supplies each activity's status-page layouts and lifecycle hooks. It names the empty, error and
 * loading layouts, makes the error page reload the activity on tap, and sets an animated GIF on
 * the loading page. On resume and pause it flips the application's foreground flag, and on resume
 * it resets the badge count for a logged-in user. BaseApplication returns one of these from
 * getDefaultActivityAdapter.
 */
package com.android.comm.applications;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.comm.badge.BadgeUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.ActivityAdapter;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 功能描述：处理Activity生命周期中的第三方配置
 * <p>
 *     ActivityAdapter 已经被废弃(详见{@link ActivityAdapter})，不要在ActivityAdapter中再添加新代码
 * ----------------------------------------------------------------------------------------------
 */
@Deprecated
public class DoctorActivityAdapter extends ActivityAdapter {

    /**
     * Static, so one reference is shared by all adapters. It stays null, and resume and pause skip
     * the flag, until an adapter's onCreate runs with an activity.
     */
    private static BaseApplication mApplication;

    public DoctorActivityAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.a_empty;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.a_error;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.layout.a_loading;
    }

    @Override
    protected void onEmptyLayoutCreated(View emptyLayout, int errno, String errmsg, Object data) {

    }

    @Override
    protected void onErrorLayoutCreated(View errorLayout, int errno, String errmsg, Object data) {
        // The view with id error_layout serves as the reload target; if it is absent, tapping the
        // page does nothing.
        View reloadButton = errorLayout.findViewById(R.id.error_layout);
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Reports the click to the monitoring agent before triggering the reload.
                    MobileDispatcher.monitorListener(list, "com/android/comm/applications/DoctorActivityAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (mActivity != null) {
                        mActivity.onReload();
                    }
                }
            });
        }
    }

    @Override
    protected void onLoadingLayoutCreated(View loadingLayout, int errno, String errmsg, Object data) {
        if (null != mActivity) {
            GifImageView iv = (GifImageView) loadingLayout.findViewById(R.id.giv);
            try {
                // Reads the GIF from assets. An IOException is printed and the view keeps its
                // background.
                Drawable gifDrawable = new GifDrawable(mActivity.getResources().getAssets(), "niudefu_loading.gif");
                if (iv != null) {
                    iv.setBackground(gifDrawable);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (mActivity != null) {
            // The cast requires the application object to be a BaseApplication.
            mApplication = (BaseApplication) mActivity.getApplication();
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onRestart() {
    }

    @Override
    protected void onResume(){
        if (mApplication != null){
            // Android pauses the old activity before resuming the new one, so during a switch the
            // flag goes false and then back to true.
            mApplication.setAppForeground();
        }

        if (User.getInstance().isLogined() && mActivity != null){
            BadgeUtil.resetBadgeCount(mActivity);
        }
    }

    @Override
    protected void onPause() {
        if (mApplication != null){
            mApplication.setAppBackground();
        }
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy() {

    }
}
