/*
 * Wraps an EditText in a FrameLayout with a character counter and an optional voice-input button.
 * Every text change passes through afterTextChanged. It fires the min-length callback when the
 * text is empty or shorter than minAlertLength, shows a toast and fires the max-length callback
 * when the length reaches maxAlertLength, passes the text to the after-change listener, and
 * finally redraws the counter. setLengthText shows either how many characters are still needed or
 * current/maximum, with red highlights. Voice input works only after initVoiceInput has received
 * an Activity; the button then hides the keyboard and opens the FlyTekUtil dialog aimed at the
 * inner field.
 */
package com.selvotec.android.biz.telconsult.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EditTextPlus extends FrameLayout implements TextWatcher, View.OnClickListener {

    private static final int COLOR_TEXT_LENGTH_NORMAL = 0xff969696;
    private static final int COLOR_TEXT_LENGTH_ALERT = 0xffff0000;
    private EditText edtContent;
    private TextView tvCurLength;
    /**
     * At 0 the counter never shows the still-needed form, but an empty field still triggers the
     * min-length callback.
     */
    private int minAlertLength = 0;
    /**
     * Default limit used by the toast, the max callback and the counter; only setMaxAlertLength
     * installs a matching input filter.
     */
    private int maxAlertLength = 2000;
    private Context context;
    private AfterTextChangedListener afterTextChangedListener;
    private OnTextLengthAlertListener onTextLengthAlertListener;

    private View btnVoiceInput;
    private Activity activity;
    private String toastTip;
    /**
     * When false, reaching the maximum still fires onMaxLengthAlert but shows no toast.
     */
    private boolean isCanToastTip = true;
    public void setIsCanToastTip(boolean isCanToastTip){
        this.isCanToastTip = isCanToastTip;
    }
    public void setToastTip(String toastTip){
        this.toastTip = toastTip;
    }
    public EditTextPlus(Context context) {
        super(context);
        init(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_edittext_plus, this);
        edtContent = (EditText) findViewById(R.id.et);
        // -1 is View.NO_ID. Clearing the inner views' ids makes view-state saving skip them, so
        // several EditTextPlus instances in one layout do not share child ids.
        edtContent.setId(-1);
        tvCurLength = (TextView) findViewById(R.id.tv_words_length);
        tvCurLength.setId(-1);

        edtContent.addTextChangedListener(this);
        btnVoiceInput = findViewById(R.id.btn_voice_input);
        btnVoiceInput.setId(-1);
        btnVoiceInput.setOnClickListener(this);
    }

    /**
     * 设置字数变化的监听器
     *
     * @param onTextLengthAlertListener 字数变化的监听器
     */
    public void setOnTextLengthAlertListener(OnTextLengthAlertListener onTextLengthAlertListener) {
        this.onTextLengthAlertListener = onTextLengthAlertListener;
    }
    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener){
        this.afterTextChangedListener = afterTextChangedListener;
    }

    /**
     * 获取字数的警戒线   如果输入的内容长度小于此值 则会经过回调进行处理
     */
    public int getMinAlertLength() {
        return minAlertLength;
    }

    /**
     * 设置字数警戒线   如果输入的内容长度小于此值 则会经过回调进行处理
     */
    public void setMinAlertLength(int minAlertLength) {
        this.minAlertLength = minAlertLength;
        // Only redraws the counter; no length callback fires until the text next changes.
        setLengthText(edtContent.length());    //进行提示框ui更新
    }

    @Override
    public void setOnTouchListener(OnTouchListener l){
        // The listener goes to the inner field rather than this frame, so touches on the counter
        // or voice button are not reported to it.
        edtContent.setOnTouchListener(l);
    }

    /**
     * 设置字数上限    如果输入的内容大于此警戒线，则不能继续输入，同时会经过回调进行处理
     */
    public void setMaxAlertLength(int maxAlertLength) {
        this.maxAlertLength = maxAlertLength;
        // Replaces any existing filters on the field with a single LengthFilter, so further input
        // stops at the new maximum.
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxAlertLength)});
        setLengthText(edtContent.length());    //进行提示框ui更新
    }

    public void setMinLines(int minLines){
        edtContent.setMinLines(minLines);
    }
    public void setMaxLines(int maxLines){
        edtContent.setMaxLines(maxLines);
    }

    public Editable getText() {
        return edtContent.getText();
    }

    public void setText(CharSequence text) {
        edtContent.setText(text);
    }

    public void showLengthWatcher() {
        tvCurLength.setVisibility(VISIBLE);
    }

    public void hideLengthWatcher() {
        tvCurLength.setVisibility(GONE);
    }

    /**
     * 初始化语音输入
     */
    @NonNull
    public void initVoiceInput(Activity activity) {
        // A null activity is ignored: the button's visibility and the stored activity stay as they
        // were.
        if (activity != null) {
            this.activity = activity;
            btnVoiceInput.setVisibility(VISIBLE);
        }
    }

    public void setVoiceInputDisabled() {
        btnVoiceInput.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //处理字数限制
        final int length = s.length();
        // An empty field counts as too short even when minAlertLength is 0, so clearing the text
        // always fires onMinLengthAlert.
        if (length == 0 || length < minAlertLength) {
            if (onTextLengthAlertListener != null) {
                onTextLengthAlertListener.onMinLengthAlert(s);
            }
        } else if (length >= maxAlertLength) {
            if(isCanToastTip){
                if(TextUtils.isEmpty(toastTip)){
                    // The default message embeds the current maximum, for example 2000 with the
                    // default value.
                    ToastUtil.shortShow("最多" + maxAlertLength + "字哦");
                }else{
                    ToastUtil.shortShow(toastTip);
                }

            }

            if (onTextLengthAlertListener != null) {
                onTextLengthAlertListener.onMaxLengthAlert(s);
            }
        }

        if (afterTextChangedListener != null){
            afterTextChangedListener.afterTextChanger(s);
        }

        // The counter is redrawn last, after both callbacks have run.
        setLengthText(length);
    }

    private void setLengthText(final int length) {
        //设置字数变化的提示
        StringBuffer lengthBuffer = new StringBuffer();
        // Example: with minAlertLength 10 and length 3, this branch shows the still-needed text
        // with 7 in red.
        if (minAlertLength > 0 && length < minAlertLength) {
            lengthBuffer.append("最少还要描述<font color=\"#ff0000\">");
            lengthBuffer.append(minAlertLength - length);
            lengthBuffer.append("</font>个字");
        } else {
            // With a maximum of 2000, length 0 gives a red 0/2000, length 150 a plain 150/2000,
            // and length 2000 a red 2000/2000.
            if (length == 0 || length < minAlertLength || length >= maxAlertLength) {
                lengthBuffer.append("<font color=\"#ff0000\">").append(length).append("</font>");
            } else {
                lengthBuffer.append(length);
            }
            lengthBuffer.append("/").append(maxAlertLength);
        }
        // Html.fromHtml turns the font tags into colored spans in the counter view.
        tvCurLength.setText(Html.fromHtml(lengthBuffer.toString()));
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/widget/EditTextPlus", "onClick",
                "onClick(Landroid/view/View;)V");
        // init registers this listener only on the voice button, so a click here always means a
        // voice-input request.
        voiceInput();
    }

    /**
     * 语音输入
     */
    private void voiceInput() {
        // Does nothing until initVoiceInput has stored an Activity. The keyboard is hidden first,
        // then the voice dialog writes into edtContent.
        if (activity != null) {
            //隐藏键盘
            KeyboardUtil.hideSoftInput(activity);
            //弹出语音输入对话框
            FlyTekUtil.showDialog(activity, edtContent);
        }
    }

        public void setSelection(int length){
        if(edtContent != null){
            // Clamps the index to the text bounds because EditText.setSelection throws for an
            // out-of-range index; with 5 characters, 9 becomes 5 and -2 becomes 0.
            if(length>edtContent.getText().length()){
                length=edtContent.getText().length();
            }
            if(length<0){
                length = 0;
            }
            edtContent.setSelection(length);
        }

    }

    public void setHint(CharSequence hint){
        edtContent.setHint(hint);
    }

    /**
     * 字数限制监听
     */
    public interface OnTextLengthAlertListener {
        /**
         * 超过上限触发
         */
        void onMaxLengthAlert(Editable s);

        /**
         * 低于警戒线触发
         */
        void onMinLengthAlert(Editable s);
    }
    /**
     * 文本变化监听
     */
    public interface AfterTextChangedListener{
        /**
         * 文本变化后触发
         */
        void afterTextChanger(Editable s);
    }
}
