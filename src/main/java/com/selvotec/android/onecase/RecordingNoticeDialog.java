/*
 * Bottom-anchored dialog that shows a recording notice with an agree checkbox, a close button and
 * an OK button. OK is enabled only when both the countdown flag and the agreement flag are true;
 * the Runnable countdown ticks once a second from five seconds and updates the button text, while
 * show() marks the countdown as done. Pressing OK only notifies OnAgreeRecordingNoticeListener and
 * does not dismiss the dialog. Static helpers store and read a per-user flag in SharedPreferences
 * recording that the notice was shown.
 */
package com.selvotec.android.onecase;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：录音须知弹窗
 */
public class RecordingNoticeDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,Runnable{
    public static final int BACKGROUND_COLOR = 0x80000000;
    private Context mContext;

    private View mMenuView;
    private Button btnOk;
    private View btnClose;
    private TextView tvNotice;
    private CheckBox cbAgree;
    private TextView tvCheckboxAgree;
    /**
     * The two flags together decide whether OK is enabled.
     */
    private boolean isDownTimerOk=false;
    private boolean isAgreeNotice=false;
    private OnAgreeRecordingNoticeListener agreeListener;
    /**
     * A countdown of 5000 ms in steps of 1000 ms.
     */
    private static final int DOWN_TIMER_DUATION=5*1000;
    private static final int DOWN_TIMER_DELAY =1000;
    /**
     * Remaining countdown time in milliseconds.
     */
    private int curDuation=DOWN_TIMER_DUATION;

    public RecordingNoticeDialog(Context context,
                                 OnAgreeRecordingNoticeListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.agreeListener=listener;
        initView();
        // Set after the views are built; the back key does not dismiss the dialog.
        setCancelable(false);//不响应返回键取消
    }

    public RecordingNoticeDialog(Context context,
                                 String noticeText,
                                 OnAgreeRecordingNoticeListener listener) {
        this(context,listener);
        // Runs after the delegated constructor, because tvNotice only exists once initView has
        // run.
        setNoticeText(noticeText);
    }

    public void setNoticeText(String noticeText){
        // Null or empty text leaves the layout's default notice in place.
        if (!TextUtils.isEmpty(noticeText)) {
            tvNotice.setText(noticeText);
        }
    }

    public static interface OnAgreeRecordingNoticeListener {
        void onAgreeRecordingNoticeClick();
    }


    public void initView() {
        // Without a context the dialog gets no content view and no views are looked up.
        if (null == mContext) {
            return;
        }
        mMenuView = View.inflate(mContext, R.layout.biz_telorder_recording_notice,
                null);

        // 设置弹窗的View
        this.setContentView(mMenuView);

        Window dialogWindow = this.getWindow();
        // Anchored to the bottom with full width and content height.
        dialogWindow.setGravity(Gravity.BOTTOM);


        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);// 点击窗口外不取消

        tvNotice= (TextView) mMenuView.findViewById(R.id.tv_notice);
        btnOk= (Button) mMenuView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnClose=mMenuView.findViewById(R.id.ibtn_close);
        btnClose.setOnClickListener(this);

        cbAgree=(CheckBox) mMenuView.findViewById(R.id.cb_agree);
        cbAgree.setOnCheckedChangeListener(this);
        tvCheckboxAgree=(TextView) mMenuView.findViewById(R.id.tv_checkbox_agree);
        tvCheckboxAgree.setOnClickListener(this);
    }

    private Handler handler=new Handler();
    @Override
    public void show() {
        // The OK button is enabled on every show, and startDownTimer is never called from show, so
        // the countdown counts as done and ticking the agree checkbox keeps OK enabled.
        isDownTimerOk=true;
        btnOk.setEnabled(true);
        super.show();
    }

    /**
     * The key is "isRecordingNoticeShowed" plus the user id, so each user gets a separate flag;
     * user id 42 gives "isRecordingNoticeShowed42".
     */
    public static void saveShowed() {
        SharedPreferencesHelper.getInstace().putBooleanValue(getSPKey(),true);
    }
    private static String getSPKey() {
        StringBuffer buffer=new StringBuffer("isRecordingNoticeShowed");
        buffer.append(User.getInstance().getUserId());
        return buffer.toString();
    }
    public static boolean isHaveShowed() {
        return SharedPreferencesHelper.getInstace().getBooleanValue(getSPKey());
    }

    private void resetCheckBox(){
        isAgreeNotice =false;
        // If the box was checked, this fires onCheckedChanged, which disables OK.
        cbAgree.setChecked(false);
    }
    /**
     * Clears the done flag, shows 5 on the button, and schedules the first tick one second later.
     */
    private void startDownTimer(){
        isDownTimerOk=false;
        curDuation=DOWN_TIMER_DUATION;
        int timer=curDuation/1000;
        String btnText=mContext.getResources().getString(R.string.play_recording_timer,timer);
        btnOk.setText(btnText);
        handler.postDelayed(this,DOWN_TIMER_DELAY);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingNoticeDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.ibtn_close:
                this.dismiss();
                break;
            case R.id.tv_checkbox_agree:
                // Tapping the label toggles the checkbox, which then goes through
                // onCheckedChanged.
                cbAgree.setChecked(!cbAgree.isChecked());

                break;
            case R.id.btn_ok:
                //通知外部已同意录音须知
                if (agreeListener != null) {
                    // The dialog stays open; closing it is up to the listener.
                    agreeListener.onAgreeRecordingNoticeClick();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton v, boolean b) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(Boolean.valueOf(b));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordingNoticeDialog", "onCheckedChanged",
                "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        this.isAgreeNotice =b;
        // Unchecking always disables OK; checking enables it only when the countdown flag is
        // already set.
        btnOk.setEnabled(isDownTimerOk &&isAgreeNotice);
    }

    @Override
    public void run() {
        MobileDispatcher.CloudwiseThreadStart();
        // Trace: 5000 becomes 4000 and shows 4, then 3, 2 and 1; on the fifth tick it reaches 0,
        // which sets the flag and shows the final text.
        curDuation=curDuation-DOWN_TIMER_DELAY;
        if(curDuation<=0){
            isDownTimerOk=true;
            btnOk.setEnabled(isDownTimerOk&&isAgreeNotice);
            btnOk.setText(R.string.play_recording);
        }else{
            // Reposts itself each second until the time runs out.
            handler.postDelayed(this, DOWN_TIMER_DELAY);
            int timer=curDuation/1000;
            String btnText=mContext.getResources().getString(R.string.play_recording_timer,timer);
            btnOk.setText(btnText);
        }
        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
    }

}
