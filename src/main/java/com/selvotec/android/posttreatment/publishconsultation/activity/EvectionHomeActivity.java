/*
 * Loads the business-trip home data and shows one of two fragments, depending on whether the
 * feature is open for this user. init registers with EventBus and starts a load by passing this
 * activity to EvectionHomeApi. initFragment is the public method that takes the resulting
 * EvectionHomeEntity: it hides the loading view and then either shows the error layout or hands
 * off to initShowFragment. The reload button and the two EventBus events start the same load
 * again. Back goes to HomeActivity when the activity was started with the backToHome extra.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.publishconsultation.api.EvectionHomeApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.SetDateBackCallBackEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.NotEvectionHomeFragment;
import com.selvotec.android.posttreatment.publishconsultation.fragment.OpenEvectionHomeFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 出差行程首页
 */
public class EvectionHomeActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that only startActivityBackToHome sets and only onBackPressed reads.
     */
    private static final String EXTRA_BACK_TO_HOME = "backToHome";
    LinearLayout error_layout;
    LinearLayout loading_layout;
    Button btn_reload;
    /**
     * Set from the response in initShowFragment and stays false until a load succeeds. A failed
     * reload leaves the value from the previous success in place.
     */
    private boolean evectionIsOpen = false;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_evection_home_layout;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        error_layout = (LinearLayout) findViewById(R.id.error_layout);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(this);
        // Registered before the first load and paired with the unregister in onDestroy, so both
        // onEvent reloads work for the whole life of the activity.
        EventBus.getDefault().register(this);
        loader();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.publish_consultion_title);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/publishconsultation/activity/EvectionHomeActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Switches back to the loading state before asking again; initFragment hides the loading
        // layout once a result arrives.
        if (v.getId() == R.id.btn_reload) {
            loading_layout.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.GONE);
            loader();
        }
    }

    private void loader() {
        // Each call queues a new EvectionHomeApi with a fresh Fragment, so a reload and an event
        // arriving close together start separate requests.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new EvectionHomeApi(new Fragment(), this));
    }

    public void initFragment(EvectionHomeEntity entity) {
        loading_layout.setVisibility(View.GONE);
        // A null entity, missing content or a nonzero errorCode all end at the error layout with
        // its reload button. Any fragment already shown stays in its container.
        if (entity == null || entity.content == null) {
            error_layout.setVisibility(View.VISIBLE);
            return;
        }
        if (entity.errorCode != 0) {
            error_layout.setVisibility(View.VISIBLE);
            return;
        }
        initShowFragment(entity);
    }

    /**
     * Each successful load replaces the fragment in the container with a new one. Repeated
     * reloads therefore show a single fragment.
     */
    private void initShowFragment(EvectionHomeEntity entity) {
        // Only the exact string "1" counts as open; null, "0" or any other value selects
        // NotEvectionHomeFragment.
        evectionIsOpen = "1".equals(entity.content.evectionIsOpen);
        if (!evectionIsOpen) {
            NotEvectionHomeFragment fragment = new NotEvectionHomeFragment();
            fragment.setEntity(entity.content);
            // commitAllowingStateLoss lets the replace go through even if the result arrives after
            // the activity state has been saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.ptt_reservation_fragment_layout,
                    fragment).commitAllowingStateLoss();
        } else {
            OpenEvectionHomeFragment fragment = new OpenEvectionHomeFragment();
            fragment.setEntity(entity.content);
            getSupportFragmentManager().beginTransaction().replace(R.id.ptt_reservation_fragment_layout,
                    fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Entry without the extra, so back behaves normally and returns to the caller.
     */
    public static void startEvectionHomeActivity(Activity activity) {
        Intent it = new Intent(activity, EvectionHomeActivity.class);
        activity.startActivity(it);
    }

    /**
     * 入口 带返回按钮，返回值HomeActivity
     * @param activity
     */
    public static void startActivityBackToHome(Activity activity) {
        Intent it = new Intent(activity, EvectionHomeActivity.class);
        it.putExtra(EXTRA_BACK_TO_HOME, true);
        activity.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        //主界面入口
        if(getIntent().getBooleanExtra(EXTRA_BACK_TO_HOME, false)){
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and removes
            // the activities above it, this one included, instead of stacking a new home screen.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * Reflects only the last successful load.
     */
    public boolean getEvectionIsOpen() {
        return evectionIsOpen;
    }

    /**
     * PublishConsultationSetDateActivity posts SetDateBackCallBackEntity when it is left by back.
     * This event and GoOnPublishCallbackEntity both trigger a fresh load so the fragment shows
     * current data.
     */
    public void onEvent(SetDateBackCallBackEntity backCallBackEntity) {
        loader();
    }

    public void onEvent(GoOnPublishCallbackEntity backCallBackEntity) {
        loader();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
