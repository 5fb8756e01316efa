/*
 * Dialog for entering a phone number, built through Builder.create for a given type. The OK button
 * checks the text against a mobile pattern and then a landline pattern, using patterns set on the
 * builder when present and built-in ones otherwise. A match closes the dialog and passes the type
 * and text to OnComfirmListener; a miss shows an error in the info line. show focuses the input
 * and asks for the keyboard, and dismiss hides it.
 */
package com.selvotec.android.prehospital.questionnaire.freecall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入电话号码的对话框，输入内容经过正则表达式校验.
 */
public class TelphoneNumberDialog extends Dialog {
    private EditText mEditText = null;
    private TextView mCancel = null;
    private TextView mOk = null;
    private TextView mInfo = null;
    private TextView mTitle = null;
    /**
     * Built-in mobile pattern: an 11-digit number that starts with 1 and whose second digit is 3
     * to 9.
     */
    private static final String CHEKC_PHONE = "^1[3456789][0-9]{9}$"; // 正则匹配手机号码的正则表达式
    /**
     * Built-in landline pattern: 0, a nonzero digit and one or two more area digits, an optional
     * hyphen, then seven or eight digits starting with 2 to 9. For example, 010-23456789 has area
     * 010 and local part 23456789.
     */
    private static final String CHECK_TEL = "0[1-9][0-9]{1,2}[\\-]?[2-9][0-9]{6,7}"; // 正则匹配固话的正则表达式
    private OnComfirmListener mListener = null;

    public TelphoneNumberDialog(Context context) {
        super(context);
    }

    public TelphoneNumberDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TelphoneNumberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        // 请求焦点
        if (mEditText != null) {
            mEditText.requestFocus();
        }
        // Runs after super.show, so the window exists when the keyboard is requested for the
        // focused input.
        KeyboardUtil.showSoftInputDelay(getOwnerActivity(), mEditText);

    }

    @Override
    public void dismiss() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled before super.dismiss, while the dialog's window is still
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    /**
     * 用正则表达式校验输入
     */
    private static boolean isCheck(String reg, String tel) {

        // Compiles the pattern on every call and uses matches, so the whole input must fit. A
        // pattern that fits only part of the text fails.
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(tel);
        return m.matches();
    }

    public static class Builder {
        private Context mContext;
        private OnComfirmListener mListener;
        private String mCheckPhone = null;
        private String mCheckTel = null;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * type decides the title and info text, and it is handed back unchanged in onComfirm.
         * Values other than 1 and 2 leave the layout's own texts.
         */
        public TelphoneNumberDialog create(final int type) {
            final TelphoneNumberDialog dialog = new TelphoneNumberDialog(mContext,
                    R.style.FloatNormalDialogStyle);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.biz_sf_telphone_input_dialog, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Touching outside does not close the dialog; only the buttons or back do.
            dialog.setCanceledOnTouchOutside(false);

            dialog.mEditText = (EditText) layout.findViewById(R.id.edittext);

            dialog.mCancel = (TextView) layout.findViewById(R.id.cancel);
            dialog.mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/questionnaire/freecall/TelphoneNumberDialog$Builder$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    dialog.dismiss();
                }
            });
            dialog.mOk = (TextView) layout.findViewById(R.id.ok);
            dialog.mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/questionnaire/freecall/TelphoneNumberDialog$Builder$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    String message = dialog.mEditText.getText().toString();
                    // Empty patterns are replaced by the built-in ones on the first OK click and
                    // stay replaced in this builder. Each check runs on the raw text, so
                    // surrounding spaces make it fail.
                    if (TextUtils.isEmpty(mCheckPhone)) {
                        mCheckPhone = CHEKC_PHONE;
                    }
                    if (TextUtils.isEmpty(mCheckTel)) {
                        mCheckTel = CHECK_TEL;
                    }
                    // Mobile is tried first, then landline. Both branches dismiss before
                    // notifying, so the listener runs with the dialog already closed.
                    if (isCheck(mCheckPhone, message)) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onComfirm(type, message);
                        }
                    } else if (isCheck(mCheckTel, message)) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onComfirm(type, message);
                        }
                    } else {
                        // mInfo is assigned below, after this listener is set, but before any
                        // click can run, so it is set here.
                        dialog.mInfo.setText("请输入正确的号码");
                        dialog.mInfo.setTextColor(mContext.getResources().getColor(R.color.color_ff4d52));
                    }
                }
            });
            dialog.mInfo = (TextView) layout.findViewById(R.id.info);
            dialog.mTitle = (TextView) layout.findViewById(R.id.title);
            // 2 and 1 match the activity's TYPE_PATIENT and TYPE_DOCTOR. The patient type clears
            // the info line, and the doctor type shows a gray note.
            if (type == 2) {
                dialog.mInfo.setText("");
                dialog.mTitle.setText("患者号码");
            } else if (type == 1) {
                dialog.mInfo.setText("您的号码不会展示给患者");
                dialog.mInfo.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
                dialog.mTitle.setText("我的号码");
            }
            return dialog;
        }

        public Builder setOnComfirmListener(OnComfirmListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Null or empty values make the OK check fall back to the built-in patterns.
         */
        public Builder setCheckPhoneNumber(String checkPhone, String checkTel) {
            mCheckPhone = checkPhone;
            mCheckTel = checkTel;
            return this;
        }
    }

    /**
     * Called from the OK click, after dismiss, with the type given to create and the number
     * exactly as typed.
     */
    public interface OnComfirmListener {
        void onComfirm(int type, String number);
    }
}
