/*
 * Shows why a doctor's certification was refused and offers the matching way to resubmit.
 * onViewCreated binds the views, wires the contract and resubmit clicks, reads the userId extra
 * and calls requestData, which requests doctoruser_auditRefuseInfo for that user. onRequestSuccess
 * fills the title and message and stores auditReason in mRefusetype, which both labels the
 * resubmit button and decides where its click leads. Back handling in onBackKeyPressed and
 * onKeyDown depends on the isBackHome extra. goLogin removes the entry saved under SHARE_FILE_MIMA
 * before calling reLogin.
 */
package com.selvotec.android.doctor.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorCertificationFailedV1Activity extends BaseActivity {

    private static final String TAG = "DoctorCertificationFail";
    /**
     * Result code that goLogin sets before reLogin; IdCardAuthenticationSuccessActivity uses the
     * same value.
     */
    public final int RESULT_EXIT = -11;
    @InjectView(R.id.iv_identification_failed)
    ImageView mIvIdentificationFailed;
    @InjectView(R.id.tv_doctor_certification_title)
    TextView mTvDoctorCertificationTitle;
    @InjectView(R.id.tv_identification_failed_conternt)
    TextView mTvIdentificationFailedConternt;
    /**
     * Not annotated, so onViewCreated fills this field and mTvIdentifacationContract with
     * findViewById on the root view after ButterKnife.inject.
     */
    TextView mBtnIdentificationFailed;
    TextView mTvIdentifacationContract;
    /**
     * Holds content.auditReason from the last successful response. It stays null until then, and
     * while it is null the resubmit click does nothing.
     */
    private String mRefusetype;
    private String mUserId;

    /**
     * Created on the first contract click and reused for later ones.
     */
    private LoginActivity.LoginSelvotecDialogCallAssistant mSelvotecDialogCallAssistant;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_certification_v1;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this);
        mBtnIdentificationFailed = (TextView) rootView.findViewById(R.id.btn_identification_failed);
        mTvIdentifacationContract = (TextView) rootView.findViewById(R.id.tv_identifacation_contract);

        mTvIdentifacationContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the clicked view, with this listener's class and method signature, to
                // MobileDispatcher.monitorListener before the click's own work.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/register/DoctorCertificationFailedV1Activity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (mSelvotecDialogCallAssistant == null) {
                    mSelvotecDialogCallAssistant = new LoginActivity.LoginSelvotecDialogCallAssistant();
                }
                mSelvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
            }
        });
        mBtnIdentificationFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/register/DoctorCertificationFailedV1Activity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // mRefusetype is null before the response arrives or when the response had no
                // content, so such clicks are ignored.
                if (mRefusetype != null) {
                    UmengUtil.umengClick(DoctorCertificationFailedV1Activity.this, "resubmit");
                    // Reason "1" reopens the doctor information form and passes on isBackHome;
                    // reason "2" goes to ID card upload; any other reason does nothing.
                    if (RETUSE_DOCTOR_MESSAGE.equals(mRefusetype)) {
                        //重新填写信息
                        DoctorApplyV1Activity.startActivity(
                                DoctorCertificationFailedV1Activity.this, mUserId, getIntent().getBooleanExtra("isBackHome", false));
                    } else if (REFUSE_IDCARD_MESSAGE.equals(mRefusetype)) {
                        //重新提交身份信息
                        RegisterUploadIDCardActivity.startActivity(DoctorCertificationFailedV1Activity.this, mUserId);
                    }
                }
            }
        });
        // Read before requestData, which sends this id as userId; a missing extra gives null.
        mUserId = getIntent().getStringExtra("userId");
        requestData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("审核失败");
    }

    @Override
    protected void onBackKeyPressed() {
        // With mIsOnKeyDown set, back opens LoginActivity and closes this screen. Otherwise
        // isBackHome true just finishes, and a false or missing extra calls goLogin.
        if (mIsOnKeyDown) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (getIntent().getBooleanExtra("isBackHome", false)) {
                finish();
            } else {
                goLogin();
            }
        }
    }

    /**
     * 后退退出
     */
    public static void startActivity(Activity activity, String userId) {
        // No isBackHome extra is set, so back on the opened screen defaults to goLogin.
        Intent intent = new Intent(activity, DoctorCertificationFailedV1Activity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * 后退回到首页
     */
    public static void startActivity(Activity activity, String userId, boolean isBackHome) {
        // isBackHome true makes back simply finish the screen; the value is also forwarded when
        // the information form is reopened.
        Intent intent = new Intent(activity, DoctorCertificationFailedV1Activity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isBackHome", isBackHome);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 101 keeps this screen open; a result for any other request
        // code closes it.
        if (requestCode == 101) {
            return;

        }
        finish();

    }

    private boolean mIsOnKeyDown = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first branch needs a non-repeating back press. The second takes any back press,
        // including repeats. Both return true, so the key is consumed, while other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && mIsOnKeyDown) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("isBackHome", false)) {
                finish();
            } else {
                goLogin();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    public void goLogin() {
        // Removes the SHARE_FILE_MIMA entry, sets RESULT_EXIT as this activity's result, then
        // calls reLogin on a new MyUserLogListener.
        ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");

        setResult(RESULT_EXIT);
        MyUserLogListener userLogListener = new MyUserLogListener();
        userLogListener.reLogin();
    }


    private void requestData() {
        // Without network, status 4 is set and nothing is sent, and onReload can retry. Otherwise
        // status 2 is set and the request goes out with this activity as callback and RefuseEntity
        // as the response type.
        if (!NetWorkUtil.checkNetWork()) {
            setStatus(4);
            return;
        }
        setStatus(2);
        new BaseRequest.Builder()
                .api("doctoruser_auditRefuseInfo")
                .put("userId", mUserId)
                .clazz(RefuseEntity.class)
                .callback(this)
                .request();
    }

    @Override
    protected void onRequestSuccess(long i, BaseRequest baseRequest,
                                    ResponseEntity responseEntity) {
        super.onRequestSuccess(i, baseRequest, responseEntity);
        // Status 3 is set before content is checked. A response without content therefore leaves
        // the layout's texts and a null mRefusetype.
        setStatus(3);
        RefuseEntity refuseEntity = (RefuseEntity) responseEntity;
        if (refuseEntity.content != null) {
            mTvDoctorCertificationTitle.setText(refuseEntity.content.title);
            mTvIdentificationFailedConternt.setText(refuseEntity.content.message);
            mRefusetype = refuseEntity.content.auditReason;
            // Any auditReason other than "1" or "2" leaves the button's layout text in place.
            if (RETUSE_DOCTOR_MESSAGE.equals(mRefusetype)) {
                mBtnIdentificationFailed.setText("重新填写信息");
            } else if (REFUSE_IDCARD_MESSAGE.equals(mRefusetype)) {
                mBtnIdentificationFailed.setText("重新提交身份认证信息");
            }
        }

    }

    @Override
    protected boolean onRequestFailed(long i, BaseRequest baseRequest, ResponseEntity responseEntity) {
        // Shows the response's msg as a toast and returns whatever the superclass decides.
        setStatus(4);
        ToastUtil.shortShow(responseEntity.msg);
        return super.onRequestFailed(i, baseRequest, responseEntity);
    }

    @Override
    public void onReload() {
        // Repeats the same request with the same mUserId.
        super.onReload();
        requestData();
    }

    /**
     * Type given to clazz in requestData; onRequestSuccess reads its content's title, message and
     * auditReason.
     */
    static final class RefuseEntity extends ResponseEntity {

        static final class Content {
            String title;
            String message;
            String auditReason;

        }

        Content content;
    }
    /**
     * auditReason values compared in both the click handler and onRequestSuccess: "1" leads to the
     * information form and "2" to ID card upload.
     */
    private final String RETUSE_DOCTOR_MESSAGE = "1";
    private final String REFUSE_IDCARD_MESSAGE = "2";
}
