/*
 * Hosts the main screen, where five tab fragments share one container and are switched by hiding
 * and showing them. A switch can come from the bottom radio buttons, the jump methods, boolean
 * intent extras, or a tab name read in onResume. On creation, users without an id are sent to
 * login; otherwise bottom-bar badges are refreshed from a network call. init binds views, builds
 * the fragments, records activity statistics and registers a push channel chosen by ROM type.
 * Every tab switch goes through the shared curFragment and mFragmentList, and two back presses
 * within two seconds exit the app.
 */
package com.selvotec.android.basic.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.badge.BadgeUtil;
import com.android.comm.consts.CommonConst;
import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.selvotec.android.base.SmartSDK;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.entity.HomeBottomCountEntity;
import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.basic.widget.NestRadioGroup;
import com.selvotec.android.biz.familydoctor.CommitPatientMsgFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsListFragment;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.start.SplashActivity;
import com.selvotec.android.doctor.util.ActiveManager;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.MyPatientFragment;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.ExportTeamFragment;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.router.Router;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HomeActivity extends AbsDoctorActivity
        implements GroupsListFragment.IGroupsListFragment {
    /**
     * onActivityResult compares this with resultCode, not requestCode, so any returned result
     * carrying this value switches to the patient tab.
     */
    public static final int REQUEST_CODE_SCALE = 0xFF02;
    /**
     * Time of the back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    /**
     * Result code that, when returned for REQUEST_CODE_ME, makes this activity finish and open the
     * login and register screen.
     */
    public static final int RESULT_EXIT = -11;
    /**
     * getEntryPageType also returns this value.
     */
    private static final int REQUEST_CODE_ME = 0xFF01;

    /**
     * Holds the five tab fragments in the order of the PAGE_ constants and RADIO_BUTTON_IDS, so
     * one index names the same tab in all three.
     */
    private ArrayList<Fragment> mFragmentList;
    private static final int[] RADIO_BUTTON_IDS = {R.id.rb_home_tab1, R.id.rb_home_tab2, R.id.rb_home_tab3
            , R.id.rb_home_tab4, R.id.rb_home_tab5};

    /**
     * ButterKnife.inject fills these in init, and they stay null until then, so nothing may touch
     * them before init runs.
     */
    @InjectView(R.id.nrg_home_bottom) NestRadioGroup mNestRadioGroup;
    @InjectView(R.id.iv_home_my_patient_point) ImageView ivMyPatientPoint;
    @InjectView(R.id.iv_home_college_point) ImageView ivHomeCollegeRedPoint;
    @InjectView(R.id.tv_home_team_point) TextView tvHomeHezuoPoint;
    @InjectView(R.id.tv_home_me_point) TextView tvHomeMePoint;

    /**
     * The fragment now shown; onPageSelected compares it by reference with the list entries, so it
     * must always hold one of them.
     */
    private Fragment curFragment;

    private HomeServiceFragment homeFragment;

    private ExportTeamFragment homeFragment3;

    private MeFragment meFragment;
    private CollegeHomeListFragment collegeFragment;

    private final static int PAGE_INDEX = 0;
    private final static int PAGE_PATIENT = 1;
    private final static int PAGE_EXPORTTEAM = 2;
    private final static int PAGE_COLLEGE = 3;
    private final static int PAGE_ME = 4;

    /**
     * Stays -1 until a bottom-count response arrives, then holds the last doctorCooperationTipCnt,
     * including -1 if the response carries that.
     */
    public int isShowInviteRedPoint = -1;

    /**
     * 解析获取运营的颗粒跳转信息
     */
    public String mStringTabType;

    @Override protected int getLayoutID() {
        return R.layout.bas_activity_home;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onCreate(savedInstanceState);
        Router.inject(this);
        SmartSDK.startTrace();

        // When the user id is 0, login is opened and this activity finishes; otherwise the user is
        // marked logged in and the setup below runs.
        if (!mIsFinishing) {
            if (User.getInstance().getUserId() == 0) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                isLoginSuccess = true;
                // The value is built from the user id, e.g. user 42 gives "search_history42".
                CommonConst.SEARCH_HISTORY =
                        "search_history" + User.getInstance().getUserId();
                // 请求底部导航栏数据
                callBottomCount();
                BadgeUtil.cleanBadgeCountForHomeActivity(this);
            }
        }
    }

    @Override protected void init() {
        // Binding comes first because initModule reads the two count badges, and initFragments
        // must run before homeFragment is used further down.
        ButterKnife.inject(this);
        //删除默认背景，提升性能，解决Overdraw
        getWindow().setBackgroundDrawable(null);
        //初始化Fragments
        initFragments();
        initModule();
        //用户活跃统计
        ActiveManager.accountActive(this, User.getInstance().getUserId() + "");
        ActiveManager.dailyActiveUsers(this, User.getInstance().getUserId() + "");
        //注册EventBus
        openEventBus();

        registerPush();

        // Only the presence of the extra matters, since any non-null value passes the argument to
        // the home fragment.
        if (getIntent() != null && getIntent().getStringExtra("isShowDialog") != null) {
            homeFragment.setDeviceArgument("000");
        }
        //检测更新
        AppUpateNew.getInstance().checkUpdate(this, homeFragment, "0");
        //清除解析患者详情缓存
        CommitPatientMsgFragment.cleanOutDateData();
    }

    /**
     * The token result is only logged, and nothing is stored here.
     */
    private void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override public void onResult(int rtnCode, TokenResult tokenResult) {
                Log.i("hdf_docotr", "get huawei token: end" + rtnCode);
            }
        });
    }

    private void getPushStatus() {
        // 获取Push通道状态
        HMSAgent.Push.getPushState();
    }

    private void registerPush() {
        // At most one push channel is set up. "getui" initializes Getui. "huawei" connects HMS,
        // requests a token and the push state, and stops the Getui service. Any other ROM type
        // registers nothing.
        if (SelvotecApplication.getRomType()
                .equals("getui")) {
            PushManager.getInstance().initialize(getApplicationContext());
        } else if (SelvotecApplication.getRomType().equals("huawei")) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override public void onConnect(int rst) {
                    Log.i("hdf_docotr", "HMS connect end:" + rst);
                }
            });
            // 获取token
            getToken();
            getPushStatus();
            // 华为通道下停止个推服务
            PushManager.getInstance().stopService(getApplicationContext());
        }
    }

    private void initModule() {
        // Both count badges start hidden, and refreshBottomPointCount shows them once counts
        // arrive.
        tvHomeMePoint.setVisibility(View.GONE);
        tvHomeHezuoPoint.setVisibility(View.GONE);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle. The
     * strict comparisons put edge pixels outside: with left 100 and width 200, x 100 counts as
     * outside and x 150 as inside, given y is within range.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth()
                    && event.getY() < top + v.getHeight()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }



    private void initFragments() {
        homeFragment = new HomeServiceFragment();
        // The patient fragment is kept only in the list, so index PAGE_PATIENT is the only way to
        // reach it.
        MyPatientFragment myPatientFragment = MyPatientFragment.createForHome();
        homeFragment3 = new ExportTeamFragment();
        meFragment = MeFragment.createForHome();
        collegeFragment = new CollegeHomeListFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(homeFragment);
        mFragmentList.add(myPatientFragment);
        mFragmentList.add(homeFragment3);
        mFragmentList.add(collegeFragment);
        mFragmentList.add(meFragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each fragment is added once, tagged by its simple class name, and hidden; later switches
        // only hide and show, so each tab keeps its state.
        for (Fragment f : mFragmentList) {
            ft.add(R.id.fl_container, f, f.getClass().getSimpleName());
            ft.hide(f);
        }
        ft.show(homeFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved.
        ft.commitAllowingStateLoss();
        // This must match the fragment shown above, or the first onPageSelected would hide the
        // wrong one.
        curFragment = homeFragment;
    }

    @Override protected boolean isHideActionBar() {
        return true;
    }

    @Override protected boolean isOpenActionBar() {
        return true;
    }

    @OnClick({R.id.rb_home_tab1, R.id.rb_home_tab2, R.id.rb_home_tab3, R.id.rb_home_tab4, R.id.rb_home_tab5})
    public void onClick(View view) {
        // Each tab hides the keyboard before switching, analytics events fire only in release
        // builds, and the fourth tab sends none.
        switch (view.getId()) {
            case R.id.rb_home_tab1:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "doctoer_space");
                }
                KeyBoardManager.hide(this);
                onPageSelected(0);
                break;
            case R.id.rb_home_tab2:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "my_patient");
                }
                KeyBoardManager.hide(this);
                onPageSelected(1);
                break;
            case R.id.rb_home_tab3:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "doctoer_group");
                }
                KeyBoardManager.hide(this);
                onPageSelected(2);
                // 切换到该页时刷新小红点
                callBottomCount();
                break;
            case R.id.rb_home_tab4:
                KeyBoardManager.hide(this);
                onPageSelected(3);
                break;
            case R.id.rb_home_tab5:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "my");
                }
                KeyBoardManager.hide(this);
                onPageSelected(4);
                break;
        }
    }

    public void onPageSelected(int position) {

        // position must be 0 to 4, the size of the list and the array, and reselecting the current
        // tab does nothing.
        if (curFragment != mFragmentList.get(position)) {
            // Checking the radio button keeps the bottom bar in step when the switch comes from
            // code rather than a tap.
            mNestRadioGroup.check(RADIO_BUTTON_IDS[position]);
            // The outgoing fragment is told it is invisible before the transaction, and the
            // incoming one is told it is visible after curFragment is updated.
            curFragment.setUserVisibleHint(false);
            getSupportFragmentManager().beginTransaction().hide(curFragment)
                    .show(mFragmentList.get(position)).commitAllowingStateLoss();
            curFragment = mFragmentList.get(position);
            curFragment.setUserVisibleHint(true);
        }
    }

    public void onEvent(UpdateCaseCallBack callback) {

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_ME with RESULT_EXIT leaves for the login and register screen, and any other
        // result equal to REQUEST_CODE_SCALE opens the patient tab.
        if (requestCode == REQUEST_CODE_ME && resultCode == HomeActivity.RESULT_EXIT) {
            finish();
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
        } else if (resultCode == REQUEST_CODE_SCALE) {
            onPageSelected(1);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses more than 2000 ms apart only show the toast and restart the window. For
            // example, after a press at 10000 ms, one at 11500 ms (1500 apart) exits, while one at
            // 12500 ms shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.longShow("再按一次返回键退出示例医生版");
                exitTime = System.currentTimeMillis();
            } else {
                onPause();
                // On the second press the app exits through HelperFactory and the login flag is
                // cleared.
                HelperFactory.getInstance().exit(true);
                isLoginSuccess = false;
            }
            // Consumes the back key, so it does not reach the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These IGroupsListFragment callbacks identify the home screen by REQUEST_CODE_ME and report
     * no patient (0) and no group list (null).
     */
    @Override public int getEntryPageType() {
        return REQUEST_CODE_ME;
    }

    @Override public long getPatientId() {
        return 0;
    }

    @Override public List<Long> getGroupIds() {
        return null;
    }

    /**
     * 更新底部导航栏的消息数量和提醒消息数量
     */
    public void refreshBottomPointCount(HomeBottomCountEntity.HomeBottomCountInfo entity) {
        UtilLog.e("college callBottomCount---------------");

        // The college dot shows only for the string "1"; otherwise it turns INVISIBLE and keeps
        // its space, while the other badges use GONE.
        if (StringUtils.isNotEmpty(entity.getShowDoctorCollegeRedPoint())
                && entity.getShowDoctorCollegeRedPoint().equals("1")) {
            ivHomeCollegeRedPoint.setVisibility(View.VISIBLE);
        } else {
            ivHomeCollegeRedPoint.setVisibility(View.INVISIBLE);
        }
        // 处理消息数量
        if (entity.unreadCnt != -1) {
            // An unreadCnt of -1 leaves the me badge and the fragments untouched. Above 0 the text
            // caps at 99, e.g. 7 shows "7" and 150 shows "99+". A value of 0 or another negative
            // hides the badge and passes the raw number on.
            if (entity.unreadCnt > 0) {
                tvHomeMePoint.setVisibility(View.VISIBLE);
                String countText;
                if (entity.unreadCnt <= 99) {
                    countText = String.valueOf(entity.unreadCnt);
                } else {
                    countText = "99+";
                }
                tvHomeMePoint.setText(countText);
                meFragment.refreshMessageCount(countText); //刷新我这里的小红点
                homeFragment.refreshMessageCount(countText); //刷新首页的我的模块的小红点
            } else {
                meFragment.refreshMessageCount(String.valueOf(entity.unreadCnt)); //刷新我这里的小红点
                homeFragment.refreshMessageCount(String.valueOf(entity.unreadCnt)); //刷新首页的我的模块的小红点
                tvHomeMePoint.setVisibility(View.GONE);
            }
        }
        // 顾客管理模块提醒小红点
        if (homeFragment.mPvCustomerHasnew != null) {
            // The customer dot is updated only while homeFragment's view field is non-null, and is
            // shown only when customerHasNew matches "1".
            if (Str.isEquals("1", entity.customerHasNew)) {
                homeFragment.mPvCustomerHasnew.setVisibility(View.VISIBLE);
            } else {
                homeFragment.mPvCustomerHasnew.setVisibility(View.GONE);
            }
        }
        // 合作服务提醒红点
        isShowInviteRedPoint = entity.doctorCooperationTipCnt; // 为了处理小红点
        // Both counts must be known (not -1), and the badge shows their sum with no cap, e.g. 2
        // and 3 give "5"; a sum of 0 hides it.
        if (entity.doctorCooperationTipCnt != -1 && entity.teamTipCnt != -1) {
            if ((entity.doctorCooperationTipCnt + entity.teamTipCnt) > 0) {
                tvHomeHezuoPoint.setVisibility(View.VISIBLE);
                String count = Str.toString(entity.doctorCooperationTipCnt + entity.teamTipCnt);
                tvHomeHezuoPoint.setText(count);
            } else {
                tvHomeHezuoPoint.setVisibility(View.GONE);
            }
        }
        //处理"我的病友"是否显示红点
        if (entity.patientCaseShareTip == 0) {
            ivMyPatientPoint.setVisibility(View.GONE);
        } else {
            ivMyPatientPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调用底部导航栏的接口
     */
    public void callBottomCount() {
        // The request is asynchronous, so the badges change only when the response arrives, and a
        // failed request leaves them as they were.
        final RequestBuilder builder = new RequestBuilder();
        builder.api("index_getBottomInfo4Doctor");
        builder.request(new RequestCallbackV3<HomeBottomCountEntity>() {
            @Override public Class<HomeBottomCountEntity> getClazz() {
                return HomeBottomCountEntity.class;
            }

            @Override public boolean onSuccess(APIRequest request, HomeBottomCountEntity entity) {
                // content must be non-null, since refreshBottomPointCount reads its fields
                // directly.
                refreshBottomPointCount(entity.content);
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String errorMessage) {
                return false;
            }
        });

    }

    /**
     * 跳转到合作医生页面
     */
    public void jumpDoctorPactFragment() {
        // Selecting the team tab from code triggers the same badge refresh as tapping it.
        onPageSelected(PAGE_EXPORTTEAM);
        // 重新刷新底部导航栏小红点数据
        callBottomCount();
    }

    /**
     * 跳转到工作台页面
     */
    public void jumpWorkFragment() {
        onPageSelected(PAGE_INDEX);
    }

    /**
     * 跳转到我页面
     */
    public void jumpMeFragment() {
        onPageSelected(PAGE_ME);
    }

    @Override protected void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        if (intent != null) {
            // The extras are checked in a fixed order and only the first true one jumps; all three
            // are then reset to false so a later resume does not jump again.
            boolean isJumpDoctorPactFragment = intent.getBooleanExtra("isJumpDoctorPactFragment",
                    false);
            boolean isJumpMePactFragment = intent.getBooleanExtra("isJumpMeFragment", false);
            boolean isJumpWorkFragment = intent.getBooleanExtra("isJumpWorkFragment", false);

            if (isJumpDoctorPactFragment) {
                jumpDoctorPactFragment();
            } else if (isJumpMePactFragment) {
                jumpMeFragment();
            } else if (isJumpWorkFragment) {
                jumpWorkFragment();
            }
            // 清除跳转tag
            intent.putExtra("isJumpDoctorPactFragment", false);
            intent.putExtra("isJumpMeFragment", false);
            intent.putExtra("isJumpWorkFragment", false);

            // 针对颗粒跳转切到运营要的tab，跳转后清空tab的值
            if (mStringTabType != null) {
                switch (mStringTabType) {
                    case "workspace":// > 工作台
                        onPageSelected(PAGE_INDEX);
                        break;
                    case "clique":// 圈子
                        onPageSelected(PAGE_EXPORTTEAM);
                        break;
                    case "patient":// 顾客
                        onPageSelected(PAGE_PATIENT);
                        break;
                    case "college":
                        onPageSelected(PAGE_COLLEGE);
                        break;
                    case "me":// 我
                        onPageSelected(PAGE_ME);
                        break;
                    default:
                        break;
                }
                //清空tab的值
                mStringTabType = null;
            }
        }
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so onResume and any later getIntent call see the new extras
        // instead of the launch intent.
        setIntent(intent);
        Router.inject(this);
    }

    public void reFresh(boolean hasShare) {
        UtilLog.i("share==reFresh==" + hasShare);
        // Stores the flag as 1 or 0 in the global helper and logs the stored value before and
        // after.
        HelperFactory.getInstance().getGlobalHelper().putSharePatients(hasShare ? 1 : 0);
        UtilLog.i("share==reFresh=hasSharePatients="
                + HelperFactory.getInstance().getGlobalHelper().hasSharePatients());
    }

    public void onEvent(UpdateShareCallBack callback) {
        if (callback != null) {
            // getData must return a Boolean, since it is cast and unboxed before being passed to
            // reFresh.
            boolean sherePaitientsRefresh = (boolean) callback.getData();
            UtilLog.i("HomeActivity==onEvent==" + sherePaitientsRefresh);
            reFresh(sherePaitientsRefresh);
        }
    }

}
