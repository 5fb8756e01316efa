/*
 * Hosts BrandIntroductionFragment, which holds a WebView, under an action bar with a title and a
 * share text button. init looks the fragment up by id and keeps it in mFragment. The share button
 * asks the fragment for share info when the network check passes. The action bar arrow and the
 * hardware back key both step the WebView back through its history first. They leave the screen
 * only once the WebView has no history left.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.BrandIntroductionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建服务明星
 */

public class BrandIntroductionActivity extends AbsBaseActivity {

    /**
     * Taken from the layout in init, and null if that id does not resolve to a fragment; both back
     * paths check for null.
     */
    private BrandIntroductionFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_brand_introduction;
    }

    @Override
    protected void init() {
        mFragment = (BrandIntroductionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_brand_introduction);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.brand_service_star_establish);
    }

    @Override
    protected Object getActionBarRightValue() {
        View rightView = LayoutInflater.from(this).inflate(
                R.layout.brand_common_actionbar_right, null);
        // The right side of the bar is this inflated view, but only its text child gets a click
        // listener, so taps elsewhere on it do nothing.
        TextView tv = (TextView) rightView.findViewById(R.id.id_actionbar_right_text);
        tv.setText(getResources().getString(R.string.share_article_title_right));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click to MobileDispatcher with this listener's class and method
                // signature before the real handling runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/activity/BrandIntroductionActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Without network the share request is skipped.
                if(NetWorkUtil.checkNetWork()){
                    mFragment.getShareInfo();
                }
            }
        });
        return rightView;
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Going back in the WebView consumes the press. The screen closes only when the page
        // history is empty, or when the fragment or its WebView is missing.
        if (mFragment != null && mFragment.getWebView() != null && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return;
        }
        super.onActionBarLeft(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the action bar arrow: returning true stops the default handling from
        // closing the activity while the WebView can still go back.
        if (keyCode == KeyEvent.KEYCODE_BACK &&  mFragment != null && mFragment.getWebView() != null && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BrandIntroductionActivity.class);
        activity.startActivity(intent);
    }
}
