/*
 * Fetches a hint and offers two choices. onViewCreated reads the userId extra, and requestData
 * fetches the hint, whose title fills mTvHint1 and whose message lines fill mTvHint2. The confirm
 * button opens RegisterUploadIDCardActivity for that user, while the noAtHere text shows a fixed,
 * non-cancellable notice dialog that is built once and reused. Results arrive in an inline
 * RequestCallback rather than the activity's own request hooks, and onReload repeats the request.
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

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class IdentityOnlineAuthenticationActivity extends BaseActivity {

    private static final String TAG = "IdentityOnlineAuthentic";
    @InjectView(R.id.iv_identityOnlineAuthentication_banner)
    ImageView mIvIdentityOnlineAuthenticationBanner;
    @InjectView(R.id.tv_hint1)
    TextView mTvHint1;
    @InjectView(R.id.tv_hint2)
    TextView mTvHint2;
    @InjectView(R.id.btn_identityOnlineAuthentication_confirm)
    TextView mBtnIdentityOnlineAuthenticationConfirm;
    @InjectView(R.id.tv_identityOnlineAuthentication_noAtHere)
    TextView mTvTestNoAtHere;
    /**
     * Set from the extra in onViewCreated and passed on to RegisterUploadIDCardActivity;
     * requestData itself does not send it.
     */
    private String mUserId;
    /**
     * Built by initDialog on first use, then reused by showDialog.
     */
    private GeneralDialog mHintMessageDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_online_authentication;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this);
        mUserId = getIntent().getStringExtra("userId");
        initData();
    }

    private void initData() {
        requestData();

    }

    private void requestData() {
        // Without network, status 4 is set and no request is made; otherwise status 2 is set
        // before the request goes out.
        if (!NetWorkUtil.checkNetWork()) {
            setStatus(4);
            return;
        }
        setStatus(2);
        new BaseRequest.Builder()
                .api("doctoruser_identificationTip")
                .clazz(IdentityOnlineEntity.class)
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long i, BaseRequest baseRequest,
                                           ResponseEntity responseEntity) {
                        // A null response shows an error toast and sets status 4, the same status
                        // as a non-zero errorCode.
                        if (responseEntity == null) {
                            ToastUtil.longShow("数据出错啦~");
                            setStatus(4);
                            return;
                        }
                        switch (responseEntity.errorCode) {

                            // errorCode 0 is the only success path; any other code sets status 4
                            // and toasts the server's msg.
                            case 0:
                                // Status 3 is set before the content check. Missing content or
                                // hintmessage therefore only shows a toast and leaves the hint
                                // views unchanged.
                                setStatus(3);
                                IdentityOnlineEntity identityOnlineEntity = (IdentityOnlineEntity) responseEntity;
                                if (identityOnlineEntity.content == null
                                        || identityOnlineEntity.content.hintmessage == null) {
                                    ToastUtil.longShow("数据出错啦~");
                                    return;
                                }
                                mTvHint1.setText(identityOnlineEntity.content.hintmessage.title);
                                StringBuilder stringBuffer = new StringBuilder();
                                // A null message list is skipped and leaves the text empty.
                                // For ["a","b"] the text becomes "a\nb".
                                if (identityOnlineEntity.content.hintmessage.message != null) {
                                    for (String temp : identityOnlineEntity.content.hintmessage.message) {
                                        stringBuffer.append(temp + "\n");
                                    }
                                }
                                // drop the trailing line break
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                                }
                                mTvHint2.setText(stringBuffer.toString());
                                break;
                            default:
                                setStatus(4);
                                ToastUtil.longShow(responseEntity.msg);
                                break;
                        }
                    }
                })
                .request();
    }

    private void showDialog() {
        if (mHintMessageDialog == null) {
            initDialog();
        }
        mHintMessageDialog.show();
    }

    /**
     * setCancelable(false) and setCancelableOnTouchOutside(false) leave the positive button, which
     * dismisses the dialog, as the way to close it.
     */
    private void initDialog() {
        mHintMessageDialog = new GeneralDialog(this);
        mHintMessageDialog.builder()
                .setTitle("医小助提示")
                .setCancelableOnTouchOutside(false)
                .setCancelable(false)
                .setMsg("您的基础信息已提交成功。证件准备好后，可继续提交身份信息完成身份认证。")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the view to MobileDispatcher.monitorListener before dismissing.
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/register/IdentityOnlineAuthenticationActivity$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        mHintMessageDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.hide();

    }

    /**
     * Left empty, so a back press routed through this hook does nothing in this class.
     */
    @Override
    protected void onBackKeyPressed() {

    }

    @Override
    public void onReload() {
        super.onReload();
        requestData();

    }

    /**
     * Both views share this handler. Each case checks Utils.isFastClick first, so a click that
     * follows too closely returns early.
     */
    @OnClick({R.id.btn_identityOnlineAuthentication_confirm, R.id.tv_identityOnlineAuthentication_noAtHere})
    public void initListener(View view) {
        switch (view.getId()) {
            case R.id.btn_identityOnlineAuthentication_confirm:
                if (Utils.isFastClick()) {
                    return;
                }
                // Passes the online_identity_authentication key to UmengUtil.umengClick, then
                // opens ID card upload with mUserId.
                UmengUtil.umengClick(this, "online_identity_authentication");
                RegisterUploadIDCardActivity.startActivity(this, mUserId);
                break;
            case R.id.tv_identityOnlineAuthentication_noAtHere:
                if (Utils.isFastClick()) {
                    return;
                }
                showDialog();
                break;
        }
    }

    public static void startActivity(Activity activity, String userId) {
        // Sets RESULT_OK on the calling activity before starting this one, so that caller reports
        // OK when it finishes.
        Intent intent = new Intent(activity, IdentityOnlineAuthenticationActivity.class);
        intent.putExtra("userId", userId);
        activity.setResult(RESULT_OK);
        activity.startActivity(intent);
    }

    /**
     * Type given to clazz in requestData. The callback reads content.hintmessage, whose title and
     * message list fill the two hint views.
     */
    static final class IdentityOnlineEntity extends ResponseEntity {


        static final class HintMessage {
            String title;
            List<String> message;
        }

        static final class Content {
            HintMessage hintmessage;
        }

        Content content;
    }
}
