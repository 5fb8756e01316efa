/*
 * A non-fullscreen dialog with three entry buttons for photo, voice and manual input. Each click
 * is first reported to MobileDispatcher, then the dialog closes and SelectModeHelper opens the
 * matching screen. Titles and texts come from the host activity when it implements
 * IDialogFragmentSelectMode; otherwise empty strings are used. After navigating, the optional
 * IDialog set through setDOnClick receives the clicked view, and it also decides how the back key
 * is handled.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择录入方式的弹框（拍照、录音、手工录入），与 FragmentSelectMode 的三个按钮相同：
 * 选择后交给 SelectModeHelper 打开对应页面，标题和文字取自所在页面（IDialogFragmentSelectMode）。
 * 点击后弹框关闭，并把被点的按钮交给 setDOnClick 设置的 IDialog（可为空）。
 */
public class DialogFragmentSelectMode extends AbsDialogFragment implements View.OnClickListener {

    public static final String TAG = "DialogFragmentSelectMode";

    /**
     * Optional listener. When it is null, clicks still navigate and onKeyBack returns false.
     */
    private IDialog iDialog;
    private IDialogFragmentSelectMode iDialogFragmentSelectMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured only if the host activity implements the interface; otherwise it stays null and
        // the input screens get empty titles and text.
        if (activity instanceof IDialogFragmentSelectMode) {
            iDialogFragmentSelectMode = (IDialogFragmentSelectMode) activity;
        }
    }

    /**
     * Returns this so the call can be chained onto construction before the dialog is shown.
     */
    public DialogFragmentSelectMode setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayout() {
        return R.layout.a_fragment_recording;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        view.findViewById(R.id.ib_input_photo).setOnClickListener(this);
        view.findViewById(R.id.ib_input_record).setOnClickListener(this);
        view.findViewById(R.id.ib_input_disease).setOnClickListener(this);
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        // Passes the back key on to the IDialog. Without one it returns false.
        return iDialog != null && iDialog.onKeyBack();
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        // Passes the clicked view plus the class path and method signature so the click is
        // recorded before any handling.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/recording/DialogFragmentSelectMode",
                "onClick", "onClick(Landroid/view/View;)V");
        // Dismissing with state loss allowed lets the click close the dialog even if the host has
        // already saved its state.
        dismissAllowingStateLoss();
        switch (v.getId()) {
            case R.id.ib_input_photo:
                SelectModeHelper.gotoPhoto();
                break;
            case R.id.ib_input_record:
                SelectModeHelper.gotoVoice(iDialogFragmentSelectMode == null ? ""
                        : iDialogFragmentSelectMode.getVoiceTitle());
                break;
            case R.id.ib_input_disease:
                if (iDialogFragmentSelectMode == null) {
                    // Without a host interface, manual input opens with empty title, content and
                    // hint.
                    SelectModeHelper.gotoInput("", "", "");
                } else {
                    SelectModeHelper.gotoInput(iDialogFragmentSelectMode.getInputTitle(),
                            iDialogFragmentSelectMode.getInputContent(), iDialogFragmentSelectMode.getInputTextHit());
                }
                break;
            default:
                break;
        }
        // The listener is called after navigation has started, so it cannot stop the screen from
        // opening.
        if (iDialog != null) {
            iDialog.onClickButton(v);
        }
    }

    /**
     * 所在页面通过这个接口提供录入页的标题和文字
     */
    public interface IDialogFragmentSelectMode {
        String getInputContent();

        String getInputTextHit();

        String getInputTitle();

        String getVoiceTitle();
    }
}
