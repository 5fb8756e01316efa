/*
 * Lets the user pick one reply-gift option from a list and sends the choice to the server. The
 * constructor builds the content view and one radio row per GiveReplyContent, and onCheckedChanged
 * keeps only one row checked. The OK button maps the checked index back into the same list to
 * build a doctorbaseflow_giveReplyChance request. While the request runs, OK is unclickable and a
 * loading dialog shows. On success the callback is notified, a toast appears and the dialog closes
 * after 500 ms; on failure the button is restored. The optional GiveReplyTimesCallback is told
 * when the request starts and when it succeeds.
 */
package com.selvotec.android.flow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.ButtonParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速回复 赠送次数弹窗
 */

public class GiveReplyTimesDialog extends Dialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private View mContentView;
    private ViewGroup radioLayout;

    private View btnCancel, btnOk;

    /**
     * mRadioButtons holds the buttons in the same order as mGiveReplyContentList, so an index
     * found in one is valid in the other.
     */
    private final String mBaseFlowId;
    private final ArrayList<RadioButton> mRadioButtons = new ArrayList<>();
    private final ArrayList<ButtonParams.GiveReplyContent> mGiveReplyContentList;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Dialog loadingDialog;
    /**
     * Holds the id of the latest request, which onSuccess compares against to recognise its reply.
     */
    private long mGiveReplyRequestId;
    private GiveReplyTimesCallback mCallback;

    public GiveReplyTimesDialog(@NonNull Context context,
                                ArrayList<ButtonParams.GiveReplyContent> giveReplyContent,
                                @NonNull String baseFlowId) {
        super(context, R.style.FloatNormalDialogStyle);
        this.mContext = context;
        this.mGiveReplyContentList = giveReplyContent;
        this.mBaseFlowId = baseFlowId;
        // The whole view is built in the constructor rather than in onCreate, so the radio rows
        // exist as soon as the dialog object does.
        init();
    }

    private void init() {
        mContentView = View.inflate(mContext, R.layout.dialog_give_reply_times, null);
        setContentView(mContentView);
        // The cancel id comes from a different R class, and onClick's switch must match that same
        // constant.
        btnCancel = mContentView.findViewById(com.suirui.zhumu.R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnOk = mContentView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        radioLayout = (ViewGroup) mContentView.findViewById(R.id.radioLayout);
        addRadioViews();
    }

    private void addRadioViews() {
        // With a null or empty list no rows are added, so tapping OK can only show the "nothing
        // chosen" toast.
        if (mGiveReplyContentList == null || mGiveReplyContentList.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        RadioButton rb;
        TextView tvHint;
        ButtonParams.GiveReplyContent giveReplyContent;
        for (int i = 0, size = mGiveReplyContentList.size(); i < size; i++) {
            giveReplyContent = mGiveReplyContentList.get(i);
            view = inflater.inflate(R.layout.item_give_reply_dlg_radiobtn, null);
            // Rows after the first get a top margin of dimen_20. The first row keeps the layout's
            // own params.
            if (i > 0) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20);
                view.setLayoutParams(params);
            }
            rb = (RadioButton) view.findViewById(R.id.radioButton);
            tvHint = (TextView) view.findViewById(R.id.tvHint);
            // The listener is set and the button added to mRadioButtons before setChecked, so
            // default choices pass through onCheckedChanged. For example, if items 0 and 1 are
            // both default, checking item 1 finds item 0 in the list and unchecks it, so item 1
            // wins.
            rb.setOnCheckedChangeListener(this);
            mRadioButtons.add(rb);
            // title is parsed as HTML, while content is shown as plain text.
            rb.setText(Html.fromHtml(giveReplyContent.title));
            boolean defaultChoosed = giveReplyContent.isDefaultChoosed();
            rb.setChecked(defaultChoosed);
            tvHint.setText(giveReplyContent.content);
            radioLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/GiveReplyTimesDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case com.suirui.zhumu.R.id.btnCancel:
                cancel();
                break;
            case R.id.btnOk:
                okClick();
                break;
            default:
                break;
        }
    }

    private void okClick() {
        // -1 means no row is checked. The user gets a toast and no request is sent.
        int checkedIndex = getCheckedIndex();
        if (checkedIndex == -1) {
            ToastUtil.shortShow("请选择赠送时限");
            return;
        }
        ButtonParams.GiveReplyContent checkedContent = mGiveReplyContentList.get(checkedIndex);
        giveReplyRequest(checkedContent);
        // Blocks repeat taps until onFailed makes the button clickable again. On success the
        // dialog closes instead.
        btnOk.setClickable(false);
        showLoading();
    }

    private void giveReplyRequest(ButtonParams.GiveReplyContent checkedContent) {
        if (mCallback != null) {
            // The callback is notified before the request is built and sent.
            mCallback.onGiveReplyRequestStart();
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.clazz(ResponseEntity.class);
        builder.api("doctorbaseflow_giveReplyChance");
        // The userId comes from the current User singleton, and the selected option's type and
        // value are sent unchanged.
        builder.put("userId", String.valueOf(User.getInstance().getUserId()));
        builder.put("baseFlowId", mBaseFlowId);
        builder.put("type", checkedContent.type);
        builder.put("value", checkedContent.value);
        builder.callback(requestCallback);
        mGiveReplyRequestId = builder.request();
    }

    private int getCheckedIndex() {
        RadioButton rb;
        // Returns the first checked index. Because onCheckedChanged keeps at most one button
        // checked, this is the only checked one.
        for (int i = 0, size = mRadioButtons.size(); i < size; i++) {
            rb = mRadioButtons.get(i);
            if (rb.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        list.add(buttonView);
        list.add(Boolean.valueOf(isChecked));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/GiveReplyTimesDialog", "onCheckedChanged",
                "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        // Uncheck events are ignored, including those caused by the loop below, which stops the
        // listener from recursing.
        if (!isChecked) {
            return;
        }
        RadioButton rb;
        for (int i = 0, size = mRadioButtons.size(); i < size; i++) {
            rb = mRadioButtons.get(i);
            if (rb.isChecked() && !rb.equals(buttonView)){
                rb.setChecked(false);
            }
        }
        // OK is enabled once any option has been checked.
        btnOk.setEnabled(true);
    }


    private RequestCallbackV2 requestCallback = new RequestCallbackV2() {
        @Override
        public void onSuccess(long requestId, BaseRequest baseRequest, ResponseEntity responseEntity) {
            // Only the reply to the latest request hides the loading dialog, notifies the callback
            // and shows the toast. The delayed close below runs for any success.
            if (mGiveReplyRequestId == requestId) {
                hideLoading();
                onGiveReplySuccess();
                ToastUtil.longShow("赠送成功");
            }
            // Closes the dialog through cancel 500 ms later, posted on the main looper's handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    cancel();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 500);
        }

        @Override
        public void onFailed(long requestId, BaseRequest baseRequest, ResponseEntity responseEntity) {
            hideLoading();
            // Shows the server's msg and makes OK clickable again so the user can retry.
            ToastUtil.shortShow(responseEntity.msg);
            btnOk.setClickable(true);
        }
    };

    private void onGiveReplySuccess() {
        if (mCallback == null) {
            return;
        }
        mCallback.onGiveReplySuccess();
    }

    public void setCallback(GiveReplyTimesCallback callback) {
        this.mCallback = callback;
    }

    public interface GiveReplyTimesCallback {
        void onGiveReplyRequestStart();
        void onGiveReplySuccess();
    }

    private void showLoading() {
        // The loading dialog is created on first use and reused afterwards. It cannot be cancelled
        // by the back key or an outside touch, so only hideLoading removes it.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getProgressDialog(mContext, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
