/*
 * Wraps a BaseDialog holding a title, one EditText and two buttons, configured through setters
 * before showDialog is called. Both buttons send clicks to onClick, which requires a listener set
 * by setButtonClickListenter. The left button calls back, then hides the keyboard and closes. The
 * right button closes without a callback if the trimmed text equals the content set earlier. It
 * shows a toast and stays open if the text matches one of the existing item values. Otherwise it
 * calls back and closes. An optional length filter counts characters while discounting whitespace
 * at the ends.
 */
package com.selvotec.android.internethospital.checklist;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自定义编辑对话框
 */
public class CustomEditTextDialog implements android.view.View.OnClickListener {

    private BaseDialog baseDialog;
    private TextView title_tv;

    private Button left_bt;
    private Button right_bt;

    private EditText content_et;
    // 自定义对话框编辑框限制输入字数
    private int editLimitedNum;
    private Context mContext;
    /**
     * Set only by setEditText with non-empty text; while it stays "", the right button's
     * unchanged-text shortcut never applies.
     */
    private String originContent = "";
    /**
     * Null means the right button skips the duplicate check.
     */
    private Set<String> existItemValues;
    /**
     * Only picks the wording of the duplicate-item toast.
     */
    private boolean isJianYanType;

    public CustomEditTextDialog(Context context, int theme) {
        this.mContext = context;
        baseDialog = new BaseDialog(context, theme);
        View v = View.inflate(context, R.layout.dialog_custom_edit_text, null);
        title_tv = (TextView) v.findViewById(R.id.pre_custom_dialog_title_tv);
        content_et = (EditText) v.findViewById(R.id.custom_dialog_content_et);
        left_bt = (Button) v.findViewById(R.id.pre_custom_dialog_left_bt);
        right_bt = (Button) v.findViewById(R.id.pre_custom_dialog_right_bt);
        left_bt.setOnClickListener(this);
        right_bt.setOnClickListener(this);
        baseDialog.setContentView(v);

        // Defaults to five visible lines; setEditMaxLines can change this later.
        setEditMaxLines(5);
    }

    public CustomEditTextDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    // 显示对话框
    public void showDialog() {
        baseDialog.showAllFill();
    }

    // 隐藏对话框
    public void dismissDialog() {
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
    }

    // 获取编辑框的内容
    public String getEditContent() {
        // Trimmed, so the unchanged and duplicate checks ignore whitespace at the ends.
        return content_et.getText().toString().trim();
    }

    // 设置编辑框最大可输入字数
    public void setEditLimitedNum(int limitedNum) {
        // Non-positive limits are ignored; a valid one replaces every filter already on the
        // EditText.
        if (limitedNum > 0) {
            editLimitedNum = limitedNum;
            content_et.setFilters(new InputFilter[]{new MaxTextLengthFilterNoToast(limitedNum)});
        }
    }

    // 设置编辑框最大行数
    public void setEditMaxLines(int maxLines) {
        if (maxLines > 0) {
            content_et.setMaxLines(maxLines);
        }
    }

    // 设置编辑框行数
    public void setEditLines(int lines) {
        if (lines > 0) {
            content_et.setLines(lines);
        }
    }

    // 设置编辑框输入类型和可输入的字符
    public void setEditTextStyle(int inputType, String digits) {
        content_et.setInputType(inputType);
        if (!TextUtils.isEmpty(digits)) {
            // Applied after setInputType, because setting the input type also resets the key
            // listener; this restricts typed characters to those in digits.
            content_et.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    /*
     * 设置baseDialog的setCanceledOnTouchOutside属性
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        baseDialog.setCanceledOnTouchOutside(flag);
    }

    // 设置对话框标题和编辑框提示
    public void setTitleAndHint(String title, String hintStr) {
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(hintStr)) {
            content_et.setHint(hintStr);
        }
    }

    //设置对话框编辑框内容
    public void setEditText(String content) {
        // Empty content is ignored and clears neither the field nor originContent.
        if (!TextUtils.isEmpty(content)) {
            originContent = content;
            content_et.setText(content);
        }
    }

    // 设置按钮的文本
    public void setLeftAndRightButtonText(String leftTextStr, String rightTextStr) {
        if (leftTextStr != null && !leftTextStr.equals("")) {
            left_bt.setText(leftTextStr);
        }
        if (rightTextStr != null && !rightTextStr.equals("")) {
            right_bt.setText(rightTextStr);
        }
    }

    // 设置对话框标题是否显示
    public void setTitleIsShow(boolean isShow) {
        if (isShow) {
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
    }

    // 用户点击事件的监听器，为接口形式
    private IEditTextDialogClickListener clickListener;

    public interface IEditTextDialogClickListener {
        public void customDialogLeftClick(View v);

        public void customDialogRightClick(View v);
    }

    // 设置按钮监听器
    public void setButtonClickListenter(IEditTextDialogClickListener clickListenter) {
        this.clickListener = clickListenter;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,"com/selvotec/android/internethospital/checklist/CustomEditTextDialog","onClick","onClick(Landroid/view/View;)V");
        // Throws for any click before a listener is set, including on the left button.
        if (this.clickListener == null) {
            throw new RuntimeException("Please set listenter, 'setButtonClickListenter()' method!");
        }
        switch (v.getId()) {
            case R.id.pre_custom_dialog_left_bt:
                // 对话框左边按钮点击回调
                clickListener.customDialogLeftClick(v);
                hideInputMethod(content_et);
                dismissDialog();
                break;
            case R.id.pre_custom_dialog_right_bt:
                // 对话框右边按钮点击回调
                if (!TextUtils.isEmpty(originContent) && originContent.equals(getEditContent())) {
                    hideInputMethod(content_et);
                    dismissDialog();
                } else if (existItemValues != null && existItemValues.contains(getEditContent())) {
                    if (isJianYanType) {
                        ToastUtil.longShow("已存在相同可选的检验项目");
                    } else {
                        ToastUtil.longShow("已存在相同可选的检查项目");
                    }
                } else {
                    clickListener.customDialogRightClick(v);
                    hideInputMethod(content_et);
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    // 收起编辑框的软键盘
    public void hideInputMethod() {
        hideInputMethod(content_et);
    }

    protected void hideInputMethod(View view) {
        if (view == null || mContext == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) (mContext.getSystemService(mContext.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设定当前界面已存在的检查检验可选项目
     */
    public void setItemValues(Set<String> itemValues) {
        this.existItemValues = itemValues;
    }

    /**
     * 当前界面是否为检验界面
     */
    public void setJianYanType(boolean isJianYanType) {
        this.isJianYanType = isJianYanType;
    }

    /**
     * 自定义输入框限制字数过滤器，不Toast提示
     */
    class MaxTextLengthFilterNoToast implements InputFilter {
        /**
         * Holds the maximum number of characters, not counting whitespace at either end of the
         * text.
         */
        private int mMaxLength;

        public MaxTextLengthFilterNoToast(int max) {
            mMaxLength = max;
        }

        /**
         * Works out the room left. The edit is applied to a copy, the whitespace at its ends is
         * counted as spaceDiff, and keep = max - (dest length - spaceDiff - replaced length).
         * Example: max 5, dest "abcd", pasting "xyz" at 4 gives spaceDiff 0 and keep 1, so only
         * "x" goes in. With max 10, dest "  abcdefgh" (10 characters) and "i" typed at the end,
         * spaceDiff is 2 and keep is 2, so the "i" is accepted.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(dest.toString());
            stringBuilder.insert(dstart, source);

            int spaceDiff;
            // When a multi-character input ends in a space or newline, the input's own end
            // whitespace is taken out of spaceDiff, so that pasted whitespace is not counted as
            // free.
            if (source.length() > 1 && (source.toString().endsWith(" ") || source.toString().endsWith("\n"))) {
                spaceDiff = stringBuilder.toString().length() - stringBuilder.toString().trim().length() - (source.toString().length() - source.toString().trim().length());
            } else {
                spaceDiff = stringBuilder.toString().length() - stringBuilder.toString().trim().length();
            }
            // 设置剩余可输入字数
            int keep = mMaxLength - (dest.length() - spaceDiff - (dend - dstart));

            // Large spaceDiff values can push keep above the limit, so it is capped at mMaxLength.
            if (keep > mMaxLength) {
                keep = mMaxLength;
            }

            // Returning "" rejects the input, null accepts it unchanged, and a subsequence keeps
            // only the first keep characters.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // keep original
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
