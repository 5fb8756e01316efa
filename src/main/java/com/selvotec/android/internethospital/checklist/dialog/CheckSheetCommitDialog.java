/*
 * Asks the doctor for the hospital level at which the patient's test must be done before a sheet
 * is submitted. onCreateDialog builds the view, preselects a level from the stored hospitalLevel
 * preference and tracks radio changes in the public hospitalLevel field. Confirm is refused until
 * a button is checked; it then dismisses the dialog and calls the listener's submit(), which takes
 * no arguments, so the caller reads hospitalLevel. onResume sends a UmengUtil click event chosen
 * by the listener's type.
 */
package com.selvotec.android.internethospital.checklist.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.CreateCheckSheetFragment;
import com.selvotec.android.internethospital.checklist.CreateInspectionSheetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * （医生向）提交检验检查单的对话框
 */
public class CheckSheetCommitDialog extends DialogFragment {

    /**
     * Set only through the int constructor. A value of 1 replaces the title text in initView, and
     * any other value, including the default 0, keeps the layout's title.
     */
    int type;//1: 检验单
    /**
     * Starts as the stored preference value and becomes HIGH or LOW when a radio button is picked.
     * submit() carries nothing, so this public field is how the choice leaves the dialog.
     */
    public String hospitalLevel;//医院类型

    @InjectView(R.id.tv_hospital_title)
    TextView tvTitle;
    @InjectView(R.id.rg_hospital_group)
    RadioGroup rgHospitalGroup;
    @InjectView(R.id.rb_third_hospital)
    RadioButton rbThirdHospital;
    @InjectView(R.id.rb_second_above_hospital)
    RadioButton rbSecondAboveHospital;


    /**
     * Set after construction. When it is null, confirm only dismisses the dialog and onResume
     * sends no event.
     */
    private CheckSheetCommitDialogListener listener;

    public interface CheckSheetCommitDialogListener{
        void submit();
    }

    /**
     * The system recreates the dialog after a rotation or process death through this constructor.
     */
    public CheckSheetCommitDialog() {
    }

    public CheckSheetCommitDialog(int type) {
        this.type = type;
    }

    /**
     * Call this before showing the dialog; an instance the system recreates has no listener.
     */
    public void setCommitListener(CheckSheetCommitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type and the listener live only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity(), R.style.FloatNormalDialogStyle);

        View v = getActivity().getLayoutInflater().inflate(R.layout.check_sheet_commit_dialog, null);

        // Fills the view fields through the injector, so it must run before initView, which reads
        // them.
        ButterKnife.inject(this, v);

        initView();

        d.setContentView(v);
        // Touching outside closes the dialog without calling submit().
        d.setCanceledOnTouchOutside(true);

        return d;
    }

    private void initView() {
        if (type == 1) {
            tvTitle.setText(" 患者做检验的医院需要");
        }

        // HIGH checks rbThirdHospital and LOW checks rbSecondAboveHospital. Any other value,
        // including null, leaves both buttons unchecked, so confirm stays refused until the doctor
        // picks one.
        hospitalLevel = SharedPreferencesHelper.getInstace().getValue("hospitalLevel");
        if ("HIGH".equals(hospitalLevel)){
            rbThirdHospital.setChecked(true);
        }else if ("LOW".equals(hospitalLevel)){
            rbSecondAboveHospital.setChecked(true);
        }

        // The listener is attached after the initial setChecked calls, so the preselection never
        // passes through it; hospitalLevel already holds the stored value in that case.
        rgHospitalGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                List<Object> list = new ArrayList<>();
                list.add(group);
                list.add(Integer.valueOf(checkedId));
                // Hands the group, the checked id and this method's class and signature descriptor
                // strings to MobileDispatcher before the level is updated.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/dialog/CheckSheetCommitDialog$1",
                        "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");

                switch (checkedId) {
                    case R.id.rb_third_hospital:
                        hospitalLevel = "HIGH";
                        break;
                    case R.id.rb_second_above_hospital:
                        hospitalLevel = "LOW";
                        break;
                    // A change to any other id, such as the -1 that clearCheck gives, leaves
                    // hospitalLevel as it was.
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() can return null, so the window is sized only when a dialog exists.
        if (dialog != null) {
            //根据屏幕大小动态变化大小
            WindowManager wm = getActivity().getWindowManager();
            Display d = wm.getDefaultDisplay();
            WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            // Width is four fifths of the display width in integer math; for example, 1080 * 4 / 5
            // = 864 px. Multiplying before dividing keeps the precision, and the height follows
            // the content.
            p.width = d.getWidth() * 4 / 5;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(p);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @OnClick({R.id.tv_bt_cancel, R.id.tv_bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bt_cancel:
                // Cancel closes the dialog without notifying the listener.
                getDialog().dismiss();
                break;
            case R.id.tv_bt_confirm:
                // Tests the buttons rather than hospitalLevel, because hospitalLevel can still
                // hold a stored value that matches neither button.
                if (!rbThirdHospital.isChecked() && !rbSecondAboveHospital.isChecked()) {
                    ToastUtil.longShow("请先选择");
                    break;
                }
                // The dialog is dismissed before submit() runs, so the listener acts on an already
                // closing dialog and can read hospitalLevel.
                getDialog().dismiss();

                if (listener != null) {
                    listener.submit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four view fields bound in onCreateDialog; they stay null until the view is
        // built again.
        ButterKnife.reset(this);
    }


    //************************统计**************************//

    @Override
    public void onResume() {
        // The event name depends on the listener's runtime type, and the two checks are
        // independent. With no listener, or a listener of neither type, nothing is sent. The event
        // goes out before super.onResume() on each resume.
        if (listener != null) {
            //检验单
            if(listener instanceof CreateCheckSheetFragment){
                UmengUtil.umengClick(getActivity(), "workstation_Hospitalrequirements1");
            }
            //检查单
            if(listener instanceof CreateInspectionSheetFragment) {
                UmengUtil.umengClick(getActivity(), "workstation_Hospitalrequirements2");
            }
        }
        super.onResume();
    }

}
