/*
 * Composes a text message to one patient and sends it through the app's request layer.
 * onViewCreated reads the patient extras, fills the default text with the doctor's name and caps
 * the input at 140 characters while the user types. Tapping send runs checkInputContent, which
 * rejects input that is empty, too long or contains characters outside the allowed set. It then
 * shows a waiting dialog and calls sendMessage. A reply with isSuccess "1" finishes with
 * RESULT_OK; any other outcome keeps the screen open with a toast.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.SendMessageInvitePatientEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendMessageActivity extends BaseActivity {
    @InjectView(R.id.tv_yellow_tip)
    TextView tvYellowTip;
    @InjectView(R.id.tv_default_text)
    TextView tvDefaultText;
    @InjectView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @InjectView(R.id.et_msg)
    EditText etMsg;
    private String patientName;
    private String patientId;
    private String patientType;
    private String mobile;
    private AwaitingDialog loadingDialog;

    /**
     * The providerType argument is stored under the "patientType" key, which is the key
     * onViewCreated reads.
     */
    public static void startActivity(Activity context, String patientName, String patientId, String providerType, String mobile, int requestCode) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientType", providerType);
        intent.putExtra("mobile", mobile);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.followup_activity_send_message;
    }

    @Override
    protected void onViewCreated(View contentView) {
        ButterKnife.inject(this);
        loadingDialog = new AwaitingDialog();
        mobile = getIntent().getStringExtra("mobile");
        patientId = getIntent().getStringExtra("patientId");
        patientName = getIntent().getStringExtra("patientName");
        patientType = getIntent().getStringExtra("patientType");
        tvDefaultText.setText(getString(R.string.default_text, User.getInstance().getDoctorName()));

        // onTextChanged keeps a copy of the new text, and afterTextChanged cuts it to 140
        // characters and moves the cursor to the end. For example, pasting up to 150 characters
        // keeps the first 140. The setText call fires this watcher again, but the text is then 140
        // long, so it does not cut a second time.
        etMsg.addTextChangedListener(new TextWatcher() {
            String message = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                message = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (message.length() > 140) {
                    ToastUtil.showToastOnce("输入文字过多，请控制在140字以内");
                    message = message.substring(0, 140);
                    etMsg.setText(message);
                    etMsg.setSelection(message.length());
                }
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle(patientName);
    }

    @OnClick(R.id.tv_send_msg)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_msg:
                checkInputContent();
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the trimmed text, so leading and trailing spaces neither count toward the limit nor
     * are sent. The dialog is shown only after every check passes.
     */
    private void checkInputContent() {
        String content = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.longShow("请输入发送短信的内容");
            return;
        } else if (content.length() > 140) {
            ToastUtil.longShow("输入文字过多，请控制在140字以内");
            return;
        } else {
            // This uses the same allowed-character rule as ReviewTaskActivity: letters, digits, _
            // + = ~, punctuation, whitespace and the CJK range. An emoji makes the match fail.
            matcher = pattern.matcher(content);
            if (!matcher.matches()) {
               ToastUtil.longShow("不支持表情等特殊符号");
                return;
            }
        }
        loadingDialog.show(this, "正在发送");
        sendMessage(content);
    }

    private void sendMessage(String content) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        // The value held in patientId is sent under the name patientCaseId.
        builder.put("patientCaseId", patientId);
        builder.put("patientType", patientType);
        builder.put("content", content);
        builder.put("mobile", mobile);
        builder.api("patientclub_judgePatientAndSendSMS4PatientCase");
        builder.clazz(SendMessageInvitePatientEntity.class);
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long startTime, BaseRequest request, ResponseEntity response) {
                // A reply of another type leaves the dialog open and does nothing else.
                if (response instanceof SendMessageInvitePatientEntity) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // Only the exact string "1" counts as sent. Any other value, including null,
                    // shows the retry toast and keeps the screen open.
                    if ("1".equals(((SendMessageInvitePatientEntity)response).content.isSuccess)) {
                        ToastUtil.longShow("短信发送成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.longShow("短信发送失败，请重试");
                    }
                }

            }

            @Override
            public void onFailed(long startTime, BaseRequest request, ResponseEntity response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // The message shown comes from the failed response's msg field.
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }

    private final String reg = "^[a-zA-Z0-9_\\+\\=\\~\\p{P}\\s\\u4e00-\\u9fa5]+$";//限定输入字符
    private Pattern pattern = Pattern.compile(reg);
    Matcher matcher;
}
