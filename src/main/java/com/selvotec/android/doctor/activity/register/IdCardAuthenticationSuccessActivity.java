/*
 * Shows a title and hint passed in as extras and, from its complete button, ends the current
 * login. startActivity packs title, hintMessage and isNewRegister into the intent, and initView
 * copies them to the views. onViewClicked then uses isNewRegister to choose between logging out to
 * LoginAndRegisterActivity and calling reLogin. The title bar is hidden and the back hook is
 * empty, so in this class the button is the screen's own exit.
 */
package com.selvotec.android.doctor.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;

public class IdCardAuthenticationSuccessActivity extends BaseActivity {

    private static final String TAG = "IdCardAuthenticationSuc";
    @InjectView(R.id.iv_plus)
    ImageView mIvPlus;
    @InjectView(R.id.tv_idauthentication_title)
    TextView mTvIdauthenticationTitle;
    @InjectView(R.id.tv_idauthentication_content)
    TextView mTvIdauthenticationContent;
    @InjectView(R.id.tv_idauthentication_complete)
    TextView mTvIdauthenticationComplete;
    /**
     * Holds the isNewRegister extra. "1" marks a new registration; anything else, including null,
     * takes the reLogin path.
     */
    private String isNewRegister;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_authentication_success;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Missing extras give null, which leaves the text views empty.
        isNewRegister = getIntent().getStringExtra("isNewRegister");
        mTvIdauthenticationContent.setText(getIntent().getStringExtra("hintMessage"));
        mTvIdauthenticationTitle.setText(getIntent().getStringExtra("title"));

    }

    /**
     * Left empty, so a back press routed through this hook does nothing in this class.
     */
    @Override
    protected void onBackKeyPressed() {

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.hide();
    }

    @OnClick(R.id.tv_idauthentication_complete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_idauthentication_complete:
                // Utils.isFastClick drops a click that follows another too closely, on top of the
                // debounce in the view binding.
                if (Utils.isFastClick()) {
                    return;
                }
                if (NEW_REGISTER.equals(isNewRegister)) {
                    // New registrations clear SHARE_FILE_MIMA, set RESULT_EXIT, log out and bring
                    // up LoginAndRegisterActivity. FLAG_ACTIVITY_CLEAR_TOP closes the activities
                    // above it if it is already in the task.
                    ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
                    setResult(RESULT_EXIT);
                    MyUserLogListener userLogListener = new MyUserLogListener();
                    userLogListener.logout();
                    Intent intent = new Intent();
                    intent.setClass(this, LoginAndRegisterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Other callers get the same clearing and result, then reLogin instead of
                    // logout, and no activity is started here.
                    ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
                    setResult(RESULT_EXIT);
                    MyUserLogListener userLogListener = new MyUserLogListener();
                    userLogListener.reLogin();
                }
                break;
        }
    }

    private final String NEW_REGISTER = "1";
    /**
     * Same value as DoctorCertificationFailedV1Activity.RESULT_EXIT.
     */
    public final int RESULT_EXIT = -11;

    /**
     * @param isNewRegister 1 是新注册的进来的
     */
    public static void startActivity(Activity activity, String title, String hintMessage, String isNewRegister) {
        // Only the three string extras are set. isNewRegister "1" selects the logout path in
        // onViewClicked.
        Intent intent = new Intent(activity, IdCardAuthenticationSuccessActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hintMessage", hintMessage);
        intent.putExtra("isNewRegister", isNewRegister);
        activity.startActivity(intent);
    }
}
