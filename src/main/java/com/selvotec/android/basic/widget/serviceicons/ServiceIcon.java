/*
 * 通用服务图标基类 (base class for service icons): a RelativeLayout that inflates its subclass's layout
 * into itself, holds the entrance data that drives it, and gates every tap. The constructors call
 * initView, which inflates, calls onViewCreate and registers the icon as its own click listener.
 * setData then stores the entrance and calls refreshData. onClick reads the entrance, so setData
 * must run before the first tap. A tap reaches the subclass's onViewClick only when
 * isPreDocCanClick is set, or when confirmation display is off and the doctor is not unverified.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.home.api.GetConfirmStatusApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的服务图标基类
 */

public abstract class ServiceIcon extends RelativeLayout implements View.OnClickListener {

    private IEntrance mEntrance;
    /**
     * When a subclass sets this to true, taps skip the confirmation-status and verification checks
     * and go straight to onViewClick.
     */
    protected boolean isPreDocCanClick = false;
    public ServiceIcon(Context context) {
        super(context);
        initView(context);
    }

    public ServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so onViewCreate, called next, can already look up
        // the inflated children.
        LayoutInflater.from(context).inflate(getContentLayout(), this, true);
        onViewCreate();

        if (mEntrance != null) {
            refreshData(mEntrance);
        }

        setOnClickListener(this);
    }

    /**
     * A null argument is ignored, so the previous entrance and its displayed data stay in place.
     * Final, so every subclass refreshes through refreshData.
     */
    final public void setData(IEntrance serviceDto) {
        if (null != serviceDto) {
            mEntrance = serviceDto;
            refreshData(mEntrance);
        }
    }

    /*判断医生是否可以使用*/
    protected boolean isDoctorEnabled() {
        // Only the exact type "unverified" blocks use. Null, empty or any other type counts as
        // enabled.
        return !"unverified".equals(getEntrance().getType());
    }

    /*如果未认证，禁止使用，则提示信息*/
    protected void unverifiedNotice() {
        ToastUtil.longShow("您的认证资料已提交，请耐心等待");
    }

    protected IEntrance getEntrance() {
        return mEntrance;
    }

    /**
     * A null icon URL leaves the ImageView untouched. Otherwise the image helper loads the URL and
     * uses the gray-circle drawable as its placeholder.
     */
    protected void loadIconImage(ImageView ivIcon) {
        if (getEntrance().getIconUrl() != null) {
            HelperFactory.getInstance()
                    .getImaghelper()
                    .load(getEntrance().getIconUrl(), ivIcon, R.drawable.ic_gray_circle);
        }
    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Passes the clicked view to the monitoring dispatcher before any checks, so even ignored
        // taps are reported.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/widget/serviceicons/ServiceIcon", "onClick", "onClick(Landroid/view/View;)V");
        // An entrance with a null or empty type is not actionable, so the tap is dropped.
        if (TextUtils.isEmpty(getEntrance().getType())) {
            return;
        }
        if (isPreDocCanClick) {
            onViewClick();
        } else {
            final Activity activity = HelperFactory.getInstance().getTopActivity();
            // When the global helper's display flag is "1", a confirmation-status call runs
            // instead of the subclass action. Its callback sends a local broadcast with the
            // serviceicons action, and onViewClick is not called on this path.
            if ("1".equals(HelperFactory.getInstance().getGlobalHelper().getIsDisplay())) {
                GetConfirmStatusApi getConfirmStatusApi = new GetConfirmStatusApi(activity);
                getConfirmStatusApi.getStatus(new GetConfirmStatusApi.VerOnClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        intent.setAction("com.selvotec.android.basic.widget.serviceicons");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }
                });
            } else {
                // For example, type "unverified" shows the pending-verification toast, while type
                // "open" calls onViewClick.
                if (!isDoctorEnabled()) {
                    unverifiedNotice();
                } else {
                    onViewClick();
                }
            }
        }
    }

    protected abstract int getContentLayout();

    protected abstract void onViewClick();

    protected abstract void refreshData(IEntrance serviceDto);

    protected abstract void onViewCreate();

}
