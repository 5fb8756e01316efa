/*
 * Full-screen dialog fragment showing a title and one wheel of strings, reporting the chosen index
 * through a CallBack. Builder.create packs title and items into the arguments and hands the
 * callback over directly. onCreateDialog binds views, wires clicks, then fills title and wheel, in
 * that order since later steps use fields initView sets. Cancel and confirm pass the wheel's
 * current index to the callback, then dismiss; a tap on ll_content only dismisses.
 */
package com.selvotec.android.doctor.activity.netcase.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.yizhen.widget.WheelAdapter;
import com.selvotec.android.basic.yizhen.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CustomWheelDialog extends DialogFragment implements View.OnClickListener {

    private View mLlContent;
    private TextView mTvTitle;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private WheelView mWheelView;
    /**
     * Set only by Builder.create and not stored in the arguments, so a fragment built any other
     * way has none; onClick checks for null before each call.
     */
    private CallBack mCallBack;

    private static String KEY_TITLE = "title";
    private static final String KEY_WHEEL_DATAS = "wheelDatas";

    public static class Builder {

        private String mTitle;
        private CallBack mCallBack;
        private String[] mWheelDatas;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCallBack(CallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        public Builder setWheelDatas(String[] wheelDatas) {
            mWheelDatas = wheelDatas;
            return this;
        }

        /**
         * Each call makes a new fragment; a null item array is stored as is and later shows as an
         * empty wheel.
         */
        public CustomWheelDialog create() {
            CustomWheelDialog customWheelDialog = new CustomWheelDialog();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, mTitle);
            bundle.putStringArray(KEY_WHEEL_DATAS, mWheelDatas);
            customWheelDialog.setArguments(bundle);
            customWheelDialog.mCallBack = mCallBack;
            return customWheelDialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_wheel_dialog, null);
        initView(view);
        dialog.setContentView(view);
        setListeners();
        refreshData();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after super.onStart so the dialog window exists; matching the parent in both
            // directions makes the layout fill the screen.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    private void setListeners() {
        mLlContent.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    private void refreshData() {
        mTvTitle.setText(getArguments().getString(KEY_TITLE));
        mWheelView.setAdapter(new WheelAdapter() {

            // Read from the arguments once, when the adapter is built.
            private String[] wheelDatas = getArguments().getStringArray(KEY_WHEEL_DATAS);

            @Override
            public int getItemsCount() {
                return wheelDatas != null ? wheelDatas.length : 0;
            }

            @Override
            public String getItem(int index) {
                // Guards against a null array and an out-of-range index, returning "" instead of
                // throwing; with 3 items, index 3 or -1 gives "".
                return wheelDatas != null && index >= 0 && index < wheelDatas.length ? wheelDatas[index] : "";
            }

            @Override
            public int getMaximumLength() {
                return 20;
            }
        });
    }

    private void initView(View v) {
        mLlContent = v.findViewById(R.id.ll_content);
        mTvTitle = (TextView) v.findViewById(R.id.tv_wheel_title);
        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        mWheelView = (WheelView) v.findViewById(R.id.wheel_view);
    }

    /**
     * Both methods receive the wheel's current index, which points into the array passed to
     * setWheelDatas.
     */
    public interface CallBack {

        void onCancel(int position);

        void onConfirm(int position);
    }

    @Override
    public void onClick(View view) {
        // Hands the clicked view, with this class path and the method name and signature strings,
        // to MobileDispatcher.monitorListener before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/netcase/widget/CustomWheelDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.ll_content:
                dismiss();
                break;
            case R.id.btn_cancel:
                if (mCallBack != null) {
                    // The callback runs before dismiss, while the dialog is still showing; both
                    // buttons report a position, cancel included.
                    mCallBack.onCancel(mWheelView.getCurrentItem());
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (mCallBack != null) {
                    mCallBack.onConfirm(mWheelView.getCurrentItem());
                }
                dismiss();
                break;
        }
    }
}
