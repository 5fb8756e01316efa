/*
 * Builds and shows a dialog where the user types a medicine name and marks it as self-made or not,
 * then hands both to a MedicalSearchFragment. builder() inflates the layout, wires the two choice
 * buttons and creates the Dialog, so it must run before any setter, listener method or show(),
 * which all use the views it looks up. The isSelf field is shared between the choice buttons and
 * the confirm handler, and the confirm handler will not close the dialog until a name is typed and
 * a choice is made. Each click handler first passes the clicked view to
 * MobileDispatcher.monitorListener, then does its own work.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.MedicalSearchFragment;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加药品的输入对话框
 */
public class AddMedicineInputDialog {

    /**
     * Used to inflate the layout and look up system services, and cast to an Activity in show(),
     * so it must be an Activity for show() to work.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView title;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Read once in the constructor; builder() uses its width to size the dialog.
     */
    private Display display;
    private EditText etContent;

    //是否是自制药（1=是 0=不是 -1=未选择）
    private int isSelf = -1;

    /**
     * The two choice buttons act as a pair with at most one highlighted; tapping the highlighted
     * one again clears the choice.
     */
    private Button btnIsSelf;
    private Button btnNotSelf;

    public AddMedicineInputDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates dialog_add_medicine, keeps references to its views and creates the Dialog with
     * AlertDialogStyle; returns this so the setters can be chained.
     */
    public AddMedicineInputDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_add_medicine, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.tv_title);
        tvCancel = (TextView) view.findViewById(R.id.tv_left);
        tvConfirm = (TextView) view.findViewById(R.id.tv_right);
        etContent = (EditText) view.findViewById(R.id.et_content);

        btnIsSelf = (Button) view.findViewById(R.id.btn_is_self);
        btnNotSelf = (Button) view.findViewById(R.id.btn_not_self);

        btnIsSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/base/components/dialog/AddMedicineInputDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Tapping the already selected button clears it: isSelf goes back to -1 and the
                // button looks unselected. Otherwise this button is highlighted, the other one is
                // reset and isSelf becomes 1. For example, from 0 one tap gives 1 and a second tap
                // gives -1.
                if (1 == isSelf) {
                    isSelf = -1;
                    btnIsSelf.setBackgroundResource(R.drawable.blue_stroke_white_btn_bg);
                } else {
                    btnIsSelf.setBackgroundResource(R.drawable.blue_selft_selected);
                    btnNotSelf.setBackgroundResource(R.drawable.blue_stroke_white_btn_bg);
                    isSelf = 1;
                }
            }
        });

        btnNotSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/base/components/dialog/AddMedicineInputDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Mirror of the other button with the value 0: tapping when isSelf is 0 clears it
                // to -1, otherwise it selects 0 and resets the other button's background.
                if (0 == isSelf) {
                    isSelf = -1;
                    btnNotSelf.setBackgroundResource(R.drawable.blue_stroke_white_btn_bg);
                } else {
                    btnNotSelf.setBackgroundResource(R.drawable.blue_selft_selected);
                    btnIsSelf.setBackgroundResource(R.drawable.blue_stroke_white_btn_bg);
                    isSelf = 0;
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is attached, its background layout is resized to 85% of the display width,
        // truncated to int (1080 px gives 918 px), and its height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AddMedicineInputDialog setTitle(String msg) {
        title.setText(msg);
        return this;
    }

    /**
     * Fills the field and moves the cursor to the end of the text, so typing continues after the
     * given name.
     */
    public AddMedicineInputDialog setContent(String msg) {
        etContent.setText(msg);
        etContent.setSelection(etContent.getEditableText().length());
        return this;
    }

    /**
     * Cancel without a fragment hides the keyboard tied to the input field and dismisses. Calling
     * either setCancelListener again replaces this handler.
     */
    public AddMedicineInputDialog setCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/base/components/dialog/AddMedicineInputDialog$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same as the no-argument form, but when the fragment is a MedicalSearchFragment its
     * handleCancelMedical() runs before the dismiss; other fragment types only get the dismiss.
     */
    public AddMedicineInputDialog setCancelListener(final AbsBaseFragment baseFragment) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/base/components/dialog/AddMedicineInputDialog$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                if (baseFragment instanceof MedicalSearchFragment) {
                    ((MedicalSearchFragment) baseFragment).handleCancelMedical();
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Input is checked only for a MedicalSearchFragment. An empty or whitespace-only name, or
     * isSelf still -1, shows a toast and returns early, leaving the dialog open. Otherwise the
     * trimmed name and isSelf (1 or 0) go to handleMedical and the dialog closes. For any other
     * fragment type the dialog just closes.
     */
    public AddMedicineInputDialog setConfirmListener(final AbsBaseFragment baseFragment) {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/base/components/dialog/AddMedicineInputDialog$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The keyboard is hidden first, so it is gone even when validation keeps the
                // dialog open.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                if (baseFragment instanceof MedicalSearchFragment) {
                    if (TextUtils.isEmpty(etContent.getText()) || TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtil.shortShow("请输入药名");
                        return;
                    }
                    if (-1 == isSelf) {
                        ToastUtil.shortShow("请选择是否是自制药");
                        return;
                    }

                    ((MedicalSearchFragment) baseFragment).handleMedical(etContent.getEditableText().toString().trim(), isSelf);
                }
                // Neither isSelf nor the typed text is reset here, so showing the same instance
                // again keeps the previous choice and name.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Asks for the soft keyboard on the input field with a delay, then shows the dialog; context
     * must be an Activity because of the cast.
     */
    public void show() {
        KeyboardUtils.showSoftInputDelay((Activity) context, etContent);

        dialog.show();
    }

    /**
     * Returns false before builder() has created the dialog, instead of failing on null.
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

}
