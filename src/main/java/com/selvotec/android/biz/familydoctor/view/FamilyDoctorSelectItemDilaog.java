package com.selvotec.android.biz.familydoctor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyDoctorSelectItemDilaog extends DialogFragment implements View.OnClickListener {

    public static final String BUNDLE_ITEM = "item";
    private OnSelectedListener mOnSelectedListener;
    private Bundle bundle;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.family_doctor_select_item_dialog, null);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        Button btnCancel = (Button) view.findViewById(R.id.btn_negative);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/familydoctor/view/FamilyDoctorSelectItemDilaog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> items = bundle.getStringArrayList(BUNDLE_ITEM);
            for (int i = 0; i < items.size(); i++) {
                TextView textView = getItem(items.get(i));
                textView.setTag(i);
                textView.setOnClickListener(this);
                contentLayout.addView(textView);
            }
        }
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/view/FamilyDoctorSelectItemDilaog",
                "onClick", "onClick(Landroid/view/View;)V");
        try {
            int positon = (int) v.getTag();
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(positon);
            }
        } catch (Exception e) {

        }
        dismiss();
    }

    private TextView getItem(String item) {
        TextView tv = new TextView(getContext());
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(30, 0, 30, 0);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 50)));
        tv.setBackgroundResource(R.drawable.ptt_list_item_color_bg);
        return tv;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
