/*
 * Hosts a web view fragment that shows a reward page and lets the doctor share it. The page
 * address comes from the rewardUrl extra. When that is blank, a fixed common or special reward
 * page is chosen by the isCommenReward flag. Tapping share in the action bar queues a
 * GetInvitedShareInfoAPI request built with the fragment, and the share data reaches the fragment
 * through dealSuccess. Back steps through the web view's history before leaving the screen.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.me.servicestar.api.GetInvitedShareInfoAPI;
import com.selvotec.android.basic.me.servicestar.entity.InviteShareInfoEntity;
import com.selvotec.android.basic.me.servicestar.fragment.RewardWebViewFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.UmengShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class RewardWebViewActivity extends AbsBaseActivity {
    /**
     * Intent extra keys. IS_COMMEN_REWARD is only read here, since neither start method puts it.
     */
    public static final String REWARD_URL = "rewardUrl";
    public static final String IS_COMMEN_REWARD = "isCommenReward";
    public static final String NEED_LOAD_DIALOG_INFO = "needLoadDialogInfo";

    private RewardWebViewFragment mFragment;
    private String mRewardUrl;
    private UmengShareUtil mUmengShareUtil;
    private String mShareContent = "";
    private String mShareTitle = "";
    private String mShareUrl = "";
    private String mShareImg = "";

    private final String COMMEN_REWARD_URL = " http://m.medportal.example/touch/weixindoctor/commenreward"; // 普通奖励
    private final String SPECIAL_REWARD_URL = "http://m.medportal.example/touch/weixindoctor/specialreward";// 特别奖励

    /**
     * Passes false for needLoadDialogInfo, and this class never reads that extra itself.
     */
    public static void startRewardWebViewActivity(Activity activity, String rewardUrl) {
//        启动时，没有加载 Dialog 中的信息。所以传入false
        startActivity(activity, rewardUrl, false);
    }

    public static void startActivity(Activity activity, String rewardUrl, boolean needLoadDialogInfo) {
        // With a null activity the call does nothing and logs nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, RewardWebViewActivity.class);
            intent.putExtra(REWARD_URL, rewardUrl);
            intent.putExtra(NEED_LOAD_DIALOG_INFO, needLoadDialogInfo);

            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_service_star_reward;
    }

    @Override
    protected void init() {
        mFragment = (RewardWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        mRewardUrl = getIntent().getStringExtra(REWARD_URL);
        mRewardUrl = getIntent().getStringExtra(REWARD_URL);
        // Example: with no rewardUrl and no isCommenReward extra, the flag reads false, so the
        // special reward page is used.
        if (StringUtils.isBlank(mRewardUrl)) {
            mRewardUrl = getIntent().getBooleanExtra(IS_COMMEN_REWARD, false) ? COMMEN_REWARD_URL : SPECIAL_REWARD_URL;
        }

        initSocialSDK();

    }

    private void initSocialSDK() {
        mUmengShareUtil = new UmengShareUtil(this);
    }

    /**
     * Returns the address resolved in init, so it is null before init runs.
     */
    public String getRewardUrl() {
        return mRewardUrl;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected Object getActionBarRightValue() {
        View rightView = LayoutInflater.from(this).inflate(R.layout.ptt_activity_invited_doctor_actionbar_right, null);
        TextView actionBarRight = (TextView) rightView.findViewById(R.id.id_actionbar_right_text);
        actionBarRight.setText("分享");
        actionBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(RewardWebViewActivity.this, "doctor_registration_explainpage_share");
                if (NetWorkUtil.checkNetWork()) {
                    // The request is sent only when checkNetWork reports a connection, and each
                    // tap queues a new request.
                    getShareInfo();
                }
            }
        });
        return rightView;
    }


    /**
     * 获取邀请分享信息
     */
    private void getShareInfo() {
        // The API object is built with the fragment and handed to the shared API helper from
        // HelperFactory.
        GetInvitedShareInfoAPI shareInfoAPI = new GetInvitedShareInfoAPI(mFragment);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(shareInfoAPI);
    }

    /**
     * Only forwards the share data to the fragment, so init must already have set mFragment.
     */
    public void dealSuccess(InviteShareInfoEntity shareInfo) {
        mFragment.dealSuccess(shareInfo);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view can go back, so each press steps one page back. With
        // no history left, it falls through to the inherited handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengUtil.umengClick(this, "doctor_registration_explainpage");

        if (KeyBoardManager.isActive(this)) {
            // 隐藏软键盘
            KeyBoardManager.hide(this);
        }
    }

}
