/*
 * Hosts a web fragment that shows the patient sign-in reward page, and chooses which page to load
 * in init. An explicit URL extra is used first; otherwise a query parameter from the intent's data
 * URI or a boolean extra picks the common or the special reward page. The fragment reads the
 * result through getRewardUrl. The action-bar share button queues an InviteShareAPI that reports
 * to the fragment, dealSuccess forwards a share result to it, and the back key steps back through
 * the web view history first.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InviteShareAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InviteShareEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninIntroductionFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientSigninIntroductionActivity extends AbsBaseActivity {

    public static final String REWARD_URL = "rewardUrl";
    /**
     * Extra saying whether the dialog info should be loaded; the reward web launcher always sends
     * false.
     */
    public static final String NEED_LOAD_DIALOG_INFO = "needLoadDialogInfo";

    /**
     * This one key is read two ways: as a query parameter of the intent's data URI and as a
     * boolean intent extra.
     */
    public static final String IS_COMMEN_REWARD = "isCommenReward";

    /**
     * Fallback pages used when no explicit reward URL is given.
     */
    private final String COMMEN_REWARD_URL = " https://m.medical-portal.example/touch/weixindoctor/commenreward";
    private final String SPECIAL_REWARD_URL = "https://m.medical-portal.example/touch/weixindoctor/specialreward";

    private PatientSigninIntroductionFragment mFragment;
    private String mRewardUrl;

    public static void startRewardWebViewActivity(Activity activity, String url) {
        startActivity(activity, url, false);
    }

    /**
     * When activity is null, nothing is started.
     */
    public static void startActivity(Activity activity, String url, boolean needLoadDialogInfo) {
        if (activity != null) {
            Intent intent = new Intent(activity, PatientSigninIntroductionActivity.class);
            intent.putExtra(REWARD_URL, url);
            intent.putExtra(NEED_LOAD_DIALOG_INFO, needLoadDialogInfo);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_patient_signin_introduction;
    }

    @Override
    protected void init() {
        mFragment = (PatientSigninIntroductionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Stays empty unless the intent carries a data URI that has the query parameter.
        String urlIndex="";
        Intent intent=getIntent();
        if(intent!=null){
            Uri uri=intent.getData();
            if(uri!=null)
            urlIndex=uri.getQueryParameter(IS_COMMEN_REWARD);
        }
        mRewardUrl = getIntent().getStringExtra(REWARD_URL);
        // Order of choice: a non-blank REWARD_URL extra always wins. Otherwise, if the URI
        // parameter is present, the value "commenreward" picks the common page and any other value
        // picks the special page; without the parameter, the boolean extra picks, and its default
        // of false means the special page. Example: a URI with the parameter set to "abc" and no
        // URL extra gives the special page.
        if(!TextUtils.isEmpty(urlIndex)){
            if(StringUtils.isBlank(mRewardUrl)){
                if(urlIndex.equals("commenreward")){
                    mRewardUrl=COMMEN_REWARD_URL;
                }else{
                    mRewardUrl=SPECIAL_REWARD_URL;
                }
            }
        }else if(StringUtils.isBlank(mRewardUrl)){
            if(getIntent().getBooleanExtra(IS_COMMEN_REWARD,false)){
                mRewardUrl=COMMEN_REWARD_URL;
            }else{
                mRewardUrl=SPECIAL_REWARD_URL;
            }
        }
    }

    /**
     * The fragment reads the URL chosen in init through this getter.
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
        View view = LayoutInflater.from(this).inflate(R.layout.brand_common_actionbar_right, null);
        TextView share = (TextView) view.findViewById(R.id.id_actionbar_right_text);
        share.setText(R.string.brand_common_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click to the monitoring dispatcher before the click is handled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/activity/PatientSigninIntroductionActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(PatientSigninIntroductionActivity.this, "doctor_registration_explainpage_share");
                // The share request is sent only when the network check passes; otherwise the tap
                // does nothing past the analytics event.
                if (NetWorkUtil.checkNetWork()) {
                    getShareInfo();
                }
            }
        });
        return view;
    }

    private void getShareInfo() {
        // The fragment is given to the API as its receiver, and the request is queued through the
        // shared API helper.
        InviteShareAPI api = new InviteShareAPI(mFragment);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * Lets the share result reach the fragment through the activity.
     */
    public void dealSuccess(InviteShareEntity entity) {
        mFragment.dealSuccess(entity);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back in the web view history and consumes the event; only when
        // there is no history does it fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics event on each resume and hides any keyboard that is still showing.
        UmengUtil.umengClick(this, "doctor_registration_explainpage");
        if (KeyBoardManager.isActive(this)) {
            KeyBoardManager.hide(this);
        }
    }
}
