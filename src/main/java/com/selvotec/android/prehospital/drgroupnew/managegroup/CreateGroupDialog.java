/*
 * A dialog for typing a group name, with a live counter of how much of a 20-unit length budget is
 * left. Each character in the range U+4E00 to U+9FA5 costs one unit and every other character
 * costs half a unit. Only the two-argument constructor inflates the layout and wires the views, so
 * setTitle, setText and the buttons rely on it. Every edit runs the watcher, which recounts the
 * whole text and cuts it back when the budget runs out. OK hands the current text to the listener
 * set through setListener, while Cancel dismisses the dialog.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateGroupDialog extends Dialog implements android.view.View.OnClickListener {

    private ICreateGroupListener mListener;

    private TextView mTvOk;

    private TextView mTvCancel;
    private TextView mTvRemain;
    private TextView mTvTitle;

    private EditText mEtName;

    /**
     * A float because non-ideograph characters cost 0.5 each; for example "ab" leaves 19.0 and "a"
     * leaves 19.5.
     */
    private float mRemainNum = 20;

    public CreateGroupDialog(Context context) {
        super(context);
    }

    public CreateGroupDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.biz_dialog_creat_group);
        initView();
    }

    protected CreateGroupDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.edittext);
        mTvCancel = (TextView) findViewById(R.id.cancel);
        mTvOk = (TextView) findViewById(R.id.ok);
        mTvRemain = (TextView) findViewById(R.id.remain);
        mTvTitle = (TextView) findViewById(R.id.create_title);
        mEtName.addTextChangedListener(mWatcher);
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setText(String name) {
        // set name
        mEtName.setText(name);
        // 将光标移至文字末尾
        Editable ea = mEtName.getText();
        // Puts the cursor after the last character. The name must be non-null because its length
        // is read here.
        Selection.setSelection(ea, name.length());
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = s.toString();
            int strLength = name.length();
            // Reset on every edit because the cost is recounted over the full text, not adjusted
            // by the change alone.
            mRemainNum = 20;
            char everyChar;
            for (int i = 0; i < strLength; ++i) {
                everyChar = name.charAt(i);
                int charType = getCharMode(everyChar);
                // 中文
                if (charType == 1) {
                    mRemainNum--;
                } else {
                    mRemainNum -= 0.5;
                }
                // The text is cut at the first character that drives the budget below zero. With
                // 21 ideographs, the 21st (i = 20) makes it -1, so the first 20 are kept. With 41
                // Latin letters, the 41st (i = 40) makes it -0.5, so 40 are kept. Calling setText
                // fires this watcher again on the shorter text, and that pass updates the counter.
                // This is why the current pass returns early.
                if (mRemainNum < 0) {
                    String wantStr = name.substring(0, i);
                    mEtName.setText(wantStr);
                    Editable ea = mEtName.getText();
                    // Places the cursor at i, which is the end of the truncated text.
                    Selection.setSelection(ea, i);
                    ToastUtil.longShow("组名最长20字");
                    return;
                }
            }
            // The int cast drops any half unit, so 19.5 shows as 19.
            mTvRemain.setText(String.valueOf((int) mRemainNum));
        }
    };

    /**
     * 判断当前是英文还是中文，0 英文 1 汉字
     */
    private int getCharMode(char everyChar) {
        // Tests a single-character string, so the result is 1 only when that one char lies in the
        // ideograph range. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher m = p.matcher(String.valueOf(everyChar));
        if (m.matches()) {
            return 1;
        }
        return 0;
    }

    public void setListener(ICreateGroupListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (mEtName != null) {
            // The field is null when one of the constructors that skip initView was used. Focus is
            // requested before the keyboard is asked for, so the keyboard targets this field.
            mEtName.requestFocus();
        }
        KeyboardUtil.showSoftInputDelay(getOwnerActivity(), mEtName);
    }

    @Override
    public void dismiss() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the window goes away, while this dialog's context is still
        // attached.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    public interface ICreateGroupListener {
        public void onOkClick(String name);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the monitoring agent before the button is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/managegroup/CreateGroupDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.ok:
                // OK does not dismiss the dialog; the listener decides. setListener must have been
                // called before the user taps OK.
                mListener.onOkClick(mEtName.getText().toString());
                break;

            default:
                break;
        }
    }
}
