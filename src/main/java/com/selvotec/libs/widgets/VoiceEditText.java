/*
 * Wraps an EditText with a microphone button for voice input and a label showing the allowed
 * length range. setAdapter supplies the range, the hint text and color, and the Activity used to
 * request the runtime audio permission. Tapping the microphone checks RECORD_AUDIO first, then
 * opens a speech dialog that is created on first use and given the same EditText. getInput reads
 * back whatever text is present.
 */
package com.selvotec.libs.widgets;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 带输入字数限制提示.支持语音输入
 */
public class VoiceEditText extends RelativeLayout {

    /**
     * Permission requests from this view use this code, so the host Activity can pick out their
     * result.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 101; //声音权限申请的请求码

    private EditText mEtInput = null;
    private ImageView mIvVoice = null;
    private TextView mTvNumber = null;
    /**
     * Stays null until the first microphone tap made while the permission is held.
     */
    private IFlyTekDialog mTekDialog = null;

    private Adapter mAdapter;

    public VoiceEditText(Context context) {
        super(context);
        init(context);
    }

    public VoiceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.libs_voice_edittext, this, true);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mIvVoice = (ImageView) findViewById(R.id.iv_microphone);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mIvVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/libs/widgets/VoiceEditText$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                showVoiceDialog();
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setMinMaxInputNumber(adapter.getMinInputNumber(), adapter.getMaxInputNumber());
        // The color resource is resolved to a color value through Resources.getColor. The
        // adapter's default resource is used unless a subclass overrides it.
        setTextHint(adapter.getTextHint(), getResources().getColor(adapter.getTextHintColorRes()));
    }

    /**
     * @return 返回输入框的内容
     */
    public String getInput() {
        return mEtInput.getText().toString();
    }

    /**
     * 点击话筒展示语音转文字
     */
    private void showVoiceDialog() {
        // Without the permission the method always returns here. It either logs, when no adapter
        // or Activity is available, or asks the Activity for RECORD_AUDIO. Either way the dialog
        // opens only on a tap made after the permission is granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (mAdapter == null || mAdapter.getActivity() == null) {
                UtilLog.i("缺少权限，请调用 bindActivity(Activity )");
            } else {
                ActivityCompat.requestPermissions(mAdapter.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            }
            return;
        }
        // Created once and reused on later taps, bound to this view's input field.
        if (mTekDialog == null) {
            mTekDialog = new IFlyTekDialog(getContext(), mEtInput);
        }
        mTekDialog.beginListen();
    }

    /**
     * 设置文本字数限制,该值为 -1 ~ -1 时不显示文字提示
     *
     * @param mim 最小值
     * @param max 最大值
     */
    private void setMinMaxInputNumber(int mim, int max) {
        // Only when both values are -1 is the label hidden. For example, (0, 200) shows "0~200",
        // while (-1, 200) still shows "-1~200".
        if (mim == -1 && max == -1) {
            mTvNumber.setVisibility(GONE);
        } else {
            mTvNumber.setVisibility(VISIBLE);
            mTvNumber.setText(mim + "~" + max);
        }
    }

    private void setTextHint(@NonNull String hint, int color) {
        mEtInput.setHint(hint);
        mEtInput.setHintTextColor(color);
    }

    public static abstract class Adapter {

        /**
         * @return 返回文本输入提示, 不希望显示则返回 -1 ~ -1
         */
        public abstract int getMinInputNumber();

        /**
         * @return 返回文本输入提示, 不希望显示则返回 -1 ~ -1
         */
        public abstract int getMaxInputNumber();

        @NonNull
        public abstract String getTextHint();

        public abstract Activity getActivity();

        @ColorRes
        public int getTextHintColorRes() {
            // Default hint color resource, which subclasses may override.
            return R.color.color_969696;
        }
    }
}
