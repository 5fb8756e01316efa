/*
 * Screen that hosts the patient sign-in list fragment and surrounds it with navigation entries: a
 * reward icon, a header, a material-claim link, an action-bar menu and a draggable activity badge.
 * init binds the views through ButterKnife, finds the fragment and wires the click handlers. It
 * also adds the hidden TouchMoveView to the root layout. showProudEntry and the ReflashTopSlogan
 * event change what is visible afterwards, so they depend on init having run first. The action-bar
 * popup builds five tagged entries, and popListOnItemClick maps each tag to a destination screen.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindow;
import com.selvotec.android.doctor.patientdetail.PatientDetailPopupWindowEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninDialogActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninDialogEntity;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.android.prehospital.managepatients.ManagePatientsActivity;
import com.selvotec.android.widgets.TouchMoveView;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.webview.WebPageRouter;
import com.sina.weibo.sdk.utils.LogUtil;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientSigninListActivity extends AbsDoctorActivity implements PatientDetailPopupWindow.PopListOnItemClickListener {

    public static final String NEED_LOAD_DIALOG_INFO = "needLoadDialogInfo";

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.iv_reward_icon) ImageView mIv_reward_icon;
    @InjectView(R.id.id_header) LinearLayout llHeader;
    /**
     * Plain View rather than a TextView, so only click handling is used on it.
     */
    @InjectView(R.id.tv_goto_material) View tv_goto_material;//前往申领资料

    private PatientSigninListFragment mFragment;
    private PatientSigninDialogEntity mPatientSigninCntInfoEntity;
    private boolean isShowRewardDialog;
    /**
     * Supplies the double-click guard used by the reward icon handler.
     */
    private SupplyDataHelper mHelper = new SupplyDataHelper();
    /**
     * Created in code by initTouchView rather than injected; it stays GONE until showProudEntry
     * decides to show it.
     */
    TouchMoveView tmv_activity_patientsignin;
    private TextView tv_totalCountView;
    private TextView tv_totalMoney;

    @Override
    protected void init() {
        // Clears the window background so that only the inflated layout supplies the backdrop.
        getWindow().setBackgroundDrawable(null);
        // Must run before any use of rl_root, mIv_reward_icon, llHeader or tv_goto_material below,
        // since those fields are null until injection assigns them.
        ButterKnife.inject(this);
        openEventBus();
        // The fragment is found by id in this activity's layout, and the cast requires it to be a
        // PatientSigninListFragment.
        mFragment = (PatientSigninListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_patientsignin_list);
        mFragment.setIsAppendDate();
        mIv_reward_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each handler first passes the clicked view and its listener identity to
                // MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientsignin/PatientSigninListActivity$1", "onClick", "onClick(Landroid/view/View;)V");
                // isFastDoubleClick suppresses a second tap that follows too soon, so one burst of
                // taps opens the web page once.
                if (!mHelper.isFastDoubleClick()) {
                    WebPageRouter.go(PatientSigninListActivity.this, "https://m.selvotec.com/touch/auth/index?redirectUrl=https%3A%2F%2Fm.selvotec.com%2Ftouch%2Fdoctorapi%2Fredpacket");
                }
            }
        });
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientsignin/PatientSigninListActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                ReportGreetingActivity.startActivity(PatientSigninListActivity.this);
            }
        });

        // Runs after injection because it appends the badge to rl_root.
        initTouchView();
        tv_goto_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientsignin/PatientSigninListActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getContext(), "reportlist_receive");
                // Reads the stored "applyWuliaoUrl" preference. If it holds an empty string, the
                // built-in MaterialActivity opens; any other stored value is passed to Router as
                // the destination.
                if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                    MaterialActivity.startActivity(PatientSigninListActivity.this);
                } else {
                    Router.go(PatientSigninListActivity.this, -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                }
            }
        });
    }

    /**
     * Builds the floating badge in code, pinned to the parent's bottom-right corner.
     */
    private void initTouchView() {
        tmv_activity_patientsignin = new TouchMoveView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Offsets the badge 25dp from the right edge and 112dp from the bottom; dp2px converts
        // these values for the screen density.
        layoutParams.setMargins(0,0, ACommonHelper.dp2px(this,25),ACommonHelper.dp2px(this,112));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmv_activity_patientsignin.setLayoutParams(layoutParams);
        // Starts hidden so nothing shows until showProudEntry receives activity info that enables
        // it.
        tmv_activity_patientsignin.setVisibility(View.GONE);
        rl_root.addView(tmv_activity_patientsignin);
    }

    /**
     * Shows the reward dialog at most once per stored flag. It reads the current user's flag, and
     * when the flag is true it writes false back before launching the dialog. A later call for the
     * same user therefore sees false and does nothing, unless something sets the flag to true
     * again.
     */
    public void showRewardDialogForInit() {
        isShowRewardDialog = HelperFactory.getInstance().getGlobalHelper().getIsShowRewardDialog(User.getInstance().getUserId());
        if (isShowRewardDialog) {
            isShowRewardDialog = false;
            HelperFactory.getInstance().getGlobalHelper().putIsShowRewardDialog(User.getInstance().getUserId(), isShowRewardDialog);
            PatientSigninDialogActivity.startActivity(PatientSigninListActivity.this);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_patientsignin_list;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.signin_actionbar_title);
    }

    @Override
    protected void onActionBarRight(View view) {

    }

    @Override
    protected Object getActionBarRightValue() {
        // Inflates a fresh right-hand action-bar view each time it is requested; its click handler
        // builds a new popup on every tap.
        View rightView = LayoutInflater.from(this).inflate(R.layout.pre_patientsighlistframent_tiltright, null);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientsignin/PatientSigninListActivity$4", "onClick", "onClick(Landroid/view/View;)V");
                PatientDetailPopupWindow popupWindow = new PatientDetailPopupWindow(PatientSigninListActivity.this);
                ArrayList<PatientDetailPopupWindowEntity> entities = new ArrayList<>();
                // The array index becomes the entity tag, and popListOnItemClick switches on that
                // value. Reordering this array therefore changes which screen each label opens.
                String[] popEntities = {"报到欢迎词", "通知提醒", "患教文章", "调查表", "批量分组"};
                for (int i = 0; i < popEntities.length; i++) {
                    PatientDetailPopupWindowEntity entity = new PatientDetailPopupWindowEntity();
                    entity.name = popEntities[i];
                    entity.tag = i;
                    entities.add(entity);
                }
                popupWindow.setList(entities);
                popupWindow.setOnItemClickListener(PatientSigninListActivity.this);
                // Anchors the dropdown 55dp to the left of and 8dp below the tapped view,
                // converted to pixels for the screen density.
                popupWindow.showAsDropDown(v, -UtilsContext.dip2px(PatientSigninListActivity.this, 55.0F),
                        UtilsContext.dip2px(PatientSigninListActivity.this, 8.0F));
            }
        });
        return rightView;
    }

    @Override
    public void popListOnItemClick(int position) {
        // Positions 1 to 4 open ManagePatientsActivity with a distinct mode code. In release
        // builds they also log a named analytics event, with the user name as its value. Position
        // 0 skips analytics, and any value outside 0 to 4 does nothing.
        switch (position) {
            case 0:
                ReportGreetingActivity.startActivity(PatientSigninListActivity.this);
                break;
            case 1:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "PatientRegistration_GroupMessage", User.getInstance().getUserName());
                }
                ManagePatientsActivity.startManageActivity(this, 65328);
                break;
            case 2:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "PatientRegistration_ShareArticle", User.getInstance().getUserName());
                }
                ManagePatientsActivity.startManageActivity(this, 65329);
                break;
            case 3:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "PatientRegistration_Survey", User.getInstance().getUserName());
                }
                ManagePatientsActivity.startManageActivity(this, 65330);
                break;
            case 4:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "PatientRegistration_BatchSetGroup", User.getInstance().getUserName());
                }
                ManagePatientsActivity.startManageActivity(this, 65331);
                break;
        }

    }

    /**
     * Same as the two-argument form with needLoadDialogInfo false.
     */
    public static void startActivity(Activity ctx) {
        startActivity(ctx, false);
    }

    public static void startActivity(Activity ctx, boolean needLoadDialogInfo) {
        // A null caller is logged and ignored, so no Intent is built.
        if (ctx == null) {
            UtilLog.e("activity is null");
            return;
        }
        Intent intent = new Intent(ctx, PatientSigninListActivity.class);
        // Passes the flag under NEED_LOAD_DIALOG_INFO for the started activity to read from its
        // Intent.
        intent.putExtra(NEED_LOAD_DIALOG_INFO, needLoadDialogInfo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts a page view on every resume, including returns from screens opened here, not just
        // the first creation.
        UmengUtil.umengClick(this, "doctor_registration_patientlistpage");
    }

    public void showHeader() {
        llHeader.setVisibility(View.VISIBLE);
    }

    public void hideHeader() {
        llHeader.setVisibility(View.GONE);
    }

    /**
     * Event handler that toggles the header: when the event reports audio, the header is hidden;
     * otherwise it is shown.
     */
    public void onEvent(ReflashTopSlogan reflashTopSlogan) {
        LogUtil.d(" = = onEvent = = reflashTopSlogan:", reflashTopSlogan.hasAudio() + "");
        if (reflashTopSlogan.hasAudio()) {
            hideHeader();
        } else {
            showHeader();
        }
    }

    /**
     * Requires a non-null activityInfo. The badge is shown only when isShow is "1" and joinId is
     * not blank. If isShow is "1" but joinId is blank, the badge keeps whatever visibility it
     * already had. Any other isShow value hides it.
     */
    public void showProudEntry(final PatientSigninEntity.ActivityInfo activityInfo) {
        if ("1".equals(activityInfo.isShow)) {
            if (!StringUtils.isBlank(activityInfo.joinId)) {
                initProudEntryView(activityInfo);
                tmv_activity_patientsignin.setVisibility(View.VISIBLE);
                // A tap handler is attached only when activityUrl has text, and it routes to that
                // address.
                if (StringUtils.isNotBlank(activityInfo.activityUrl)) {
                    tmv_activity_patientsignin.setOnClick(new TouchMoveView.OnClick() {

                        @Override
                        public void onClick(View view) {
                            Router.go(PatientSigninListActivity.this, -1, activityInfo.activityUrl);
                        }
                    });
                }
            }
        } else {
            tmv_activity_patientsignin.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a new content view on every call and swaps it into the badge. A joinId of "0" picks
     * the layout without totals; any other value picks the layout that shows count and money.
     */
    private void initProudEntryView(PatientSigninEntity.ActivityInfo activityInfo) {
        if ("0".equals(activityInfo.joinId)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_move_view_no_layout, null);
            tmv_activity_patientsignin.setRootView(inflate);
        } else {
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_move_view_layout, null);
            tmv_activity_patientsignin.setRootView(inflate);
            tv_totalCountView = (TextView) inflate.findViewById(R.id.tv_totalCount);
            tv_totalMoney = (TextView) inflate.findViewById(R.id.tv_totalMoney);
            // Blank totals leave the text views with the layout's default text.
            if (StringUtils.isNotBlank(activityInfo.totalCount)) {
                tv_totalCountView.setText(activityInfo.totalCount);
            }
            if (StringUtils.isNotBlank(activityInfo.totalMoney)) {
                // For example, a totalMoney of "12.5" is shown as "+12.5元".
                tv_totalMoney.setText("+" + activityInfo.totalMoney + "元");
            }
        }

    }

}
