/*
 * Shows a dialog in which the user types a six-digit SMS verification code and checks it with the
 * server. InputCertificateDialog builds the dialog. Key presses collect in builder, and each
 * character shows one of six dot views. When the sixth character arrives, checkIsError sends the
 * code, and a match is reported through OnVerificationSuccessListener. A resend link is tied to a
 * CountDownTimerTextView: it is disabled while the countdown runs and enabled again when it ends.
 * The host activity must call InputCertificateDialog before any other public method, because that
 * call sets the views and the activity that the rest use.
 */
package com.selvotec.android.onlineprescribe.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SignatureActivity;
import com.selvotec.android.onlineprescribe.entity.ValidverifyCodeEntity;
import com.selvotec.android.pharma.activities.activity.PrescriptionEnsureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the countdown listener for its own timer view, so onStart and onFinish switch the resend
 * link.
 */
public class VertifyCodeDialogUtils implements CountDownTimerTextView.CountDownListener {
    private Activity             mActivity;
    /**
     * Holds the digits typed so far, at most six, and each digit has a matching visible dot in
     * viewList.
     */
    private StringBuilder        builder;
    private CountDownTimerTextView countDownTimerTextView;
    /**
     * Six dot views that mirror the digits in builder by position.
     */
    ArrayList<View>              viewList;
    private TextView             tvForgetcerTifity;
    private SecurityEditText ed_input_pwd;
    private TextView         tipString;
    public  OnVerificationSuccessListener onVerificationSuccessListener;
    private TextView         tvErrorTip;
    private String           mPhone;

    public VertifyCodeDialogUtils(OnVerificationSuccessListener onVerificationSuccessListener) {
        this.onVerificationSuccessListener = onVerificationSuccessListener;
    }

    /**
     * Inflates the layout, wires close, dismiss and resend handling, and returns the dialog
     * without showing it. When phone is empty, the user's registered mobile number is used, and
     * that number is both masked in the tip and checked before any resend.
     */
    public Dialog InputCertificateDialog(final Activity activity, String phone) {
        mActivity = activity;
        mPhone = TextUtils.isEmpty(phone) ? User.getInstance().getUserMobile() : phone;
        //友盟统计点击事件
        UmengUtil.umengClick(activity, "enterpassword_visit");
        WindowManager windowManager = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.onlineprescribe_dialog_input_certificate, null);
        countDownTimerTextView = (CountDownTimerTextView) view.findViewById(R.id.count_down_text);
        initWidget(view);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        tipString = (TextView) view.findViewById(R.id.tv_tip_string1);
        tipString.setText("验证码已发送至您的注册手机" + getRatingPhone(mPhone));
        // The tip can only be wrapped once the TextView has a real width, so wrapping waits for
        // the first layout pass.
        tipString.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Makes the dialog content as wide as the display.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/view/VertifyCodeDialogUtils$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(activity, "prescribe_verification_close");
                // Clears the typed digits first, so the next time the dialog opens it starts
                // empty.
                clearTextStr();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Two host activities use KeyboardUtil's delayed hide, and every other activity
                // uses hintKbOne.
                if (mActivity instanceof SignatureActivity || mActivity instanceof PrescriptionEnsureActivity) {
                    KeyboardUtil.hideSoftInputDelay(mActivity);
                } else {
                    hintKbOne(mActivity);
                }
            }
        });
        // Assigned only here, so checkIsError checks it for null before showing the mismatch tip.
        tvErrorTip = (TextView) view.findViewById(R.id.tv_error_Tip);
        return dialog;
    }

    /**
     * 实现文本的自动换行
     *
     * @param tv 文本
     * @return 经换行处理后的字符
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        final StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则执行 折行 操作
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    final char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // Example: with an available width of 100 and characters 30 wide, the first
                    // three characters sum to 90 and fit. The fourth brings the total to 120, so a
                    // break is added and the counter is reset, and --cnt measures that fourth
                    // character again at the start of the new line.
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line gets a newline here, so the final one is removed below unless the
            // original text also ended with a newline.
            sbNewText.append("\n");
        }

        //把结尾多余的 \n 去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    /**
     * 隐藏手机号中间四位
     */
    private String getRatingPhone(String phone) {
        // Numbers longer than ten characters keep characters 0–2 and 7–10. For example,
        // "12345678901" becomes "123***8901". Shorter numbers are returned unmasked.
        if (phone.length() > 10) {
            return phone.substring(0, 3) + "***" + phone.substring(7, 11);
        } else {
            return phone;
        }
    }

    private void hintKbOne(Activity msgList) {

        if (msgList != null && !msgList.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) msgList.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Toggles the keyboard rather than only hiding it, and only when the input method
                // reports that it is active.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showKeyBoard() {
        if (mActivity != null) {
            // Focus is needed first so the delayed show targets the hidden code field.
            ed_input_pwd.requestFocus();
            KeyboardUtil.showSoftInputDelay(mActivity, ed_input_pwd);
        }
    }

    private void initWidget(View v) {
        tvForgetcerTifity = (TextView) v.findViewById(R.id.tv_forget_certifity);
        tvForgetcerTifity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/view/VertifyCodeDialogUtils$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(mActivity, "prescribe_verification_resent");
                // The countdown is reset before the network and phone checks, so it also restarts
                // when no resend request is made.
                beforeCountDown();// 开始验证码计时
                if (NetWorkUtil.checkNetWork() && StringUtils.isNotBlank(mPhone)) {
                    // The host activity sends the SMS itself, with a flag that marks the send as a
                    // resend.
                    if (mActivity instanceof SignatureActivity) {
                        ((SignatureActivity) mActivity).signatureFragment.isClickRestartSendCode = true;
                        ((SignatureActivity) mActivity).signatureFragment.sendVertifyCode();
                    }
                    if (mActivity instanceof PrescriptionEnsureActivity) {
                        ((PrescriptionEnsureActivity) mActivity).setResend(true);
                        ((PrescriptionEnsureActivity) mActivity).sendVertifyCode();
                    }
                }
            }
        });

        initViews(v);
    }

    public void beforeCountDown() {
        // 60 × 1000 = 60000 ms, so sixty seconds, and the timer text is wrapped so it reads like
        // "(59s)".
        countDownTimerTextView.setLength(60 * 1000).setCountDownListener(VertifyCodeDialogUtils.this)
                              .setTextBefore("(").setTextAfter("s)").beforeCountDown();
    }

    public void errorCountDown() {
        countDownTimerTextView.errorCountDown();
    }

    public void startCountDown() {
        countDownTimerTextView.startCountDown();
    }

    public void startCountDown(long time) {
        countDownTimerTextView.setLength(time).setCountDownListener(VertifyCodeDialogUtils.this)
                              .setTextBefore("(").setTextAfter("s)").beforeCountDown().startCountDown();
    }

    /**
     * isRest chooses between startCountDownWithReset and startCountDown, after the same setup used
     * by the other overloads.
     */
    public void startCountDown(long time, boolean isRest) {
        if (isRest) {
            countDownTimerTextView.setLength(time).setCountDownListener(VertifyCodeDialogUtils.this)
                                  .setTextBefore("(").setTextAfter("s)").beforeCountDown().startCountDownWithReset();
        } else {
            countDownTimerTextView.setLength(time).setCountDownListener(VertifyCodeDialogUtils.this)
                                  .setTextBefore("(").setTextAfter("s)").beforeCountDown().startCountDown();
        }
    }

    private void initViews(View view) {
        // 初始化控件
        builder = new StringBuilder();

        ed_input_pwd = getViewById(view, R.id.ed_input_pwd);
        // The field is only a hidden key sink, because every typed character is moved into builder
        // and shown as a dot.
        ed_input_pwd.setCursorVisible(false);
        int[] viewIds = {R.id.view_one, R.id.view_two, R.id.view_three, R.id.view_four, R.id.view_five, R.id
                .view_six};
        viewList = new ArrayList<>();
        for (int id : viewIds) {
            View v = getViewById(view, id);
            viewList.add(v);
        }
        ed_input_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Deleting the field's content below fires this callback again with empty text,
                // and this check makes that second call do nothing.
                if (s.toString().length() != 0) {
                    // Input beyond six characters is discarded. A paste is taken one character at
                    // a time until builder holds six.
                    for (int i = 0; i < s.length() && builder.length() < 6; i++) {
                        builder.append(s.charAt(i));
                        setTextValue();
                    }
                    // Emptying the field keeps it ready for the next key, since the digits live
                    // only in builder.
                    s.delete(0, s.length());
                }
            }
        });
        // Backspace on an empty field gives no text change, so deletion comes through this key
        // listener instead.
        ed_input_pwd.setDelKeyEventListener(new SecurityEditText.OnDelKeyEventListener() {

            @Override
            public void onDeleteClick() {
                delTextValue();
            }
        });
    }

    /**
     * 设置文本内容
     */
    private void setTextValue() {
        String typedCode = builder.toString();
        int len = typedCode.length();
        if (len <= 6) {
            // Shows the dot at index len − 1. For example, the third digit makes view_three
            // visible.
            viewList.get(len - 1).setVisibility(View.VISIBLE);
        }
        // A complete code is checked at once, with no confirm step.
        if (len == 6) {
            checkIsError(typedCode);

        }
    }

    /**
     * 清除文本内容
     */
    public void clearTextStr() {
        if (viewList != null) {
            for (View view : viewList) {
                view.setVisibility(View.GONE);
            }
        }
        // Starts a new buffer only when initViews has already created one. The error tip is left
        // as it is.
        if (builder != null) {
            builder = new StringBuilder();
        }
    }

    /**
     * 删除密码
     */
    private void delTextValue() {
        String typedCode = builder.toString();
        int len = typedCode.length();
        if (len == 0)
            return;
        // Removes the last digit and hides its dot. For example, with four digits, view_four is
        // hidden and three digits remain.
        if (len > 0 && len <= 6) {
            builder.delete(len - 1, len);
            // Only lengths up to six have a dot view to hide.
            viewList.get(len - 1).setVisibility(View.GONE);
        }
    }

    /**
     * Posts the user id and the six-digit code through the shared API helper. A mismatch shows the
     * error tip and clears the input, and a request error clears the input and shows the message
     * as a toast.
     */
    private void checkIsError(final String verifyCode) {

        BaseAPI api = new BaseAPI(new AbsAPIRequest() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", "" + User.getInstance().getUserId());
                map.put("verifyCode", verifyCode);
                return map;
            }

            @Override
            public String getApi() {
                return "recipe_checkDoctorCode4Recipe";
            }
        }, new AbsAPIResponse<ValidverifyCodeEntity>() {
            @Override
            public void onSuccess(ValidverifyCodeEntity responseData) {
                // The response is ignored if the activity is gone or finishing, or if the body has
                // no content.
                if (mActivity != null && !mActivity.isFinishing() && responseData != null && responseData.content
                        != null) {
                    if (responseData.content.getIsSuccess()) {
                        onVerificationSuccessListener.onVertificationSuccess(verifyCode);
                    } else {
                        if (tvErrorTip != null) {
                            tvErrorTip.setVisibility(View.VISIBLE);
                            clearTextStr();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                clearTextStr();
                ToastUtil.longShow(msg);
            }

            @Override
            public Class getClazz() {
                return ValidverifyCodeEntity.class;
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }

    /**
     * T is inferred from the assignment target, so a view of another type fails with
     * ClassCastException where the result is assigned.
     */
    public static <T extends View> T getViewById(View viewGroup, int viewId) {
        return (T) viewGroup.findViewById(viewId);
    }

    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself only on API 16 and above, and on older versions it runs
            // on every layout.
            if (Build.VERSION.SDK_INT >= 16) {
                tipString.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            String newText = autoSplitText(tipString);
            // An empty result keeps the original text.
            if (!TextUtils.isEmpty(newText)) {
                tipString.setText(newText);
            }
        }
    }

    /**
     * 验证成功回调接口
     */
    public interface OnVerificationSuccessListener {
        void onVertificationSuccess(String verifyCode);
    }

    @Override
    public void onStart() {
        // Greys out and disables resend while the countdown runs.
        tvForgetcerTifity.setEnabled(false);
        tvForgetcerTifity.setTextColor(mActivity.getResources().getColor(R.color.color_text_afafaf));
    }

    @Override
    public void onFinish() {
        // Stops the timer view before resend is enabled again.
        countDownTimerTextView.cleanTimer();
        tvForgetcerTifity.setEnabled(true);
        tvForgetcerTifity.setTextColor(mActivity.getResources().getColor(R.color.color_blue));
    }
}
