/*
 * Shows and submits a settings form built from a period limit (limitDuration with limitNum), a
 * per-session duration (helpDuration) and a range text (diseaseList), all held in one shared
 * YzSettingRequestDto. On init it fetches current details through YzDiseaStrAPI to seed the range
 * label and the request. The wheel dialogs and setRange then write into that request, and each
 * change calls checkSetBtnState to decide whether the submit button is enabled. Submitting sends
 * the request through YzSettingAPI and opens SettingSuccessActiviy when the reply reports success.
 * A separate help path chains a contact dialog to a call dialog, a phone dial, or SendAdviceAPI,
 * whose success shows a prebuilt acknowledgement dialog.
 */
package com.selvotec.android.basic.yizhen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.comm.application.BaseApplication;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogAccessNoBlur;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.basic.yizhen.api.YzDiseaStrAPI;
import com.selvotec.android.basic.yizhen.api.YzSettingAPI;
import com.selvotec.android.basic.yizhen.entity.YzDetailResponse;
import com.selvotec.android.basic.yizhen.entity.YzSettingRequestDto;
import com.selvotec.android.basic.yizhen.entity.YzSettingResponse;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.basic.yizhen.widget.WheelSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyServerActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SettingFragment extends AbsBaseFragment implements View.OnClickListener {
    private WheelSelectDialog namePlacesDialog;
    private WheelSelectDialog resTimeDialog;
    private TextView tvNamePlaces;
    private TextView tvRange;
    private TextView tvTimeLong;

    /**
     * Shared form state, created lazily by whichever callback touches it first; the code treats -1
     * in limitNum, limitDuration and helpDuration as "not chosen yet".
     */
    private YzSettingRequestDto request = null;
    /**
     * Range string as last returned by the server, kept so getIsHaveContent can tell whether the
     * user changed it.
     */
    private String reDises = null;
    private RelativeLayout rlPhone;
    private TextView tvArgee;
    /**
     * Stays 0 unless toggelPhoneArgee stores another value; yzSet reads it to decide on openTel.
     */
    private int mIsOpenPhone;
    private Button btnCommitHelper;
    private TextView tvConnectHelper;
    /**
     * Agreement checkbox; while it is unchecked the submit button stays disabled whatever the
     * other values are.
     */
    private CheckBox checkBox;

    @Override
    protected int getContentLayout() {
        return R.layout.bas_yz_fragment_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection runs before the manual findViewById calls, and the success status is set up
        // front so the content shows while data loads.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        initView(contentView);
    }

    private void initView(View view) {
        tvNamePlaces = (TextView) view
                .findViewById(R.id.tvNamePlaces);
        tvRange = (TextView) view.findViewById(R.id.tvRange);
        tvTimeLong = (TextView) view.findViewById(R.id.tvTimeLong);
        rlPhone = (RelativeLayout) view.findViewById(R.id.rlPhone);
        checkBox = (CheckBox) view.findViewById(R.id.check_phone);
        btnCommitHelper = (Button) view.findViewById(R.id.btnCommitHelper);
        btnCommitHelper
                .setOnClickListener(this);
        // Checking reruns the full validation rather than enabling directly, so a ticked box alone
        // never enables submit; unchecking disables unconditionally.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkSetBtnState();
                } else {
                    btnCommitHelper.setEnabled(false);
                }
            }
        });
        tvArgee = (TextView) view.findViewById(R.id.tvArgee);
        tvArgee.setOnClickListener(this);
        view.findViewById(R.id.rlRange)
                .setOnClickListener(this);
        view.findViewById(R.id.rlNamePalces).setOnClickListener(this);
        view.findViewById(R.id.rlTime).setOnClickListener(this);
        tvConnectHelper = (TextView) view.findViewById(R.id.tvConnectHelper);
        tvConnectHelper.setOnClickListener(this);
        // The acknowledgement dialog is built once here and shown later by
        // SendAdviceAPI.onSuccess; it shares the DialogContactAssistant handler with
        // mDialogChangeDevice.
        mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());
        mDialogChangeDevice = new DialogAccessNoBlur(getActivity(), new DialogContactAssistant());
        // Fetch runs last so every view the callbacks write to is already bound.
        getData();
    }

    private void getData() {
        // Without a connection no request is made: a toast is shown and the fragment goes to error
        // status, from which onRefresh can retry.
        if (BaseApplication.isConnection()) {
            LoadingDialog.getLoadingDialogInstance().show(
                    getFragmentManager(),
                    getString(R.string.loading));
            YzDiseaStrAPI api = new YzDiseaStrAPI(this,
                    new HttpListener<YzDetailResponse>() {
                        @Override
                        public void onFail(final int errCode, final String errorMsg) {
                            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                            ToastUtil.longShow(errorMsg);
                        }

                        @Override
                        public void onSuccess(final YzDetailResponse response) {
                            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                            if (response != null) {
                                // The server's range seeds both the request and reDises with the
                                // same string, so getIsHaveContent reports no range change until
                                // the user picks another one.
                                if (response.content != null) {
                                    if (null == request) {
                                        request = new YzSettingRequestDto();
                                    }
                                    request.diseaseList = response.content.diseaseList;
                                    reDises = response.content.diseaseList;
                                    tvRange.setText(response.content.diseaseList);
                                    // Only the helper link's label depends on the validity flag;
                                    // the click target stays the same.
                                    if (response.content.getmIsYiZhenValid()) {
                                        tvConnectHelper.setText("有问题或关闭义诊，请联系医助");
                                    } else {
                                        tvConnectHelper.setText("有问题？联系医助");
                                    }
                                }
                            }
                        }
                    }
            );
            // Queuing hands the call to the API helper, so the callbacks above run later, after
            // this method returns.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        } else {
            ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        getData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * 0 shows the phone row and 1 hides it; any other value leaves the row as it is but is still
     * stored. The null checks let this run before initView has bound the row, while the value is
     * still recorded.
     */
    public void toggelPhoneArgee(int openPhone) {
        if (openPhone == 0) {
            if (rlPhone != null) {
                rlPhone.setVisibility(View.VISIBLE);
            }
        } else if (openPhone == 1) {
            if (rlPhone != null) {
                rlPhone.setVisibility(View.GONE);
            }
        }
        mIsOpenPhone = openPhone;
    }

    /**
     * Writes the chosen range into both the label and the request, then revalidates so the button
     * reflects the new range.
     */
    public void setRange(String str) {
        tvRange.setText(str);
        if (null == request) {
            request = new YzSettingRequestDto();
        }
        request.diseaseList = str;
        checkSetBtnState();
    }

    /**
     * Returns false when request is null. Otherwise it returns true if helpDuration or
     * limitDuration is chosen, or the trimmed range differs (ignoring case) from the server's, or
     * the checkbox is unchecked. limitNum is not consulted. For example, helpDuration 30 gives
     * true at once. With both durations -1, a range equal to reDises and the box checked, the
     * result is false.
     */
    public boolean getIsHaveContent() {
        boolean fa = false;
        if (null != request) {
            if (request.helpDuration != -1) {
                fa = true;
                // Debug log only; it marks which branch produced true.
                UtilLog.e("BX", "================true1");
            } else {
                if (request.limitDuration != -1) {
                    fa = true;
                    UtilLog.e("BX", "================true2");
                } else {
                    if (null != request.diseaseList && null != reDises && !reDises.equalsIgnoreCase(request.diseaseList.trim())) {
                        fa = true;
                        UtilLog.e("BX", "================true3");
                    } else {
                        if (!checkBox.isChecked()) {
                            fa = true;
                        }
                    }
                }
            }
        }
        return fa;
    }

    /**
     * Enabling needs the box checked, a request, limitNum and limitDuration both not -1,
     * helpDuration not -1 and a non-empty range. For example, 3, 1, 15 and "x" with the box ticked
     * enable the button, while helpDuration -1 with the rest unchanged disables it. A null
     * checkbox skips the first rule.
     */
    private void checkSetBtnState() {
        if (checkBox != null) {
            if (!checkBox.isChecked()) {
                btnCommitHelper.setEnabled(false);
                return;
            }
        }
        if (null == request) {
            btnCommitHelper.setEnabled(false);
        } else {
            // Both parts of the period limit must be chosen together; either one still -1 disables
            // the button.
            if (request.limitNum != -1 && request.limitDuration != -1) {
                if (request.helpDuration == -1) {
                    btnCommitHelper.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(request.diseaseList)) {
                        btnCommitHelper.setEnabled(false);
                    } else {
                        btnCommitHelper.setEnabled(true);
                    }
                }
            } else {
                btnCommitHelper.setEnabled(false);
            }
        }
    }

    /**
     * Mutates the passed request in place before sending it; openTel is written only when
     * mIsOpenPhone is 0, otherwise the DTO keeps whatever openTel it already holds.
     */
    private void yzSet(YzSettingRequestDto request) {
        if (mIsOpenPhone == 0) {
            request.openTel = 1;
        }
        LoadingDialog.getLoadingDialogInstance().show(
                getFragmentManager(),
                getString(R.string.loading));
        YzSettingAPI api = new YzSettingAPI(this, request,
                new HttpListener<YzSettingResponse>() {
                    @Override
                    public void onSuccess(final YzSettingResponse o) {
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        // Navigation needs isSuccess equal to 1 and an attached activity. A reply
                        // with content but any other isSuccess shows nothing. A null reply or null
                        // content shows the server message, or the fallback tip when the reply
                        // itself is null.
                        if (o != null && o.content != null) {
                            if (1 == o.content.isSuccess && getActivity() != null) {
                                getActivity().startActivity(new Intent(
                                        getActivity(),
                                        SettingSuccessActiviy.class));
                            }
                        } else {
                            ToastUtil.longShow(o != null ? o.msg : getString(R.string.bas_str_yz_fail_tip));
                        }
                    }

                    @Override
                    public void onFail(final int errCode, final String errorMsg) {
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        // Transport failures always show the fixed fail tip, ignoring errCode and
                        // errorMsg.
                        ToastUtil.longShow(R.string.bas_str_yz_fail_tip);
                    }
                });
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the tracing agent before dispatch.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.rlNamePalces:
                showSelecNamePlacestDialog();
                break;
            case R.id.rlTime:
                showSelecResTimeDialog();
                break;
            case R.id.rlRange:
                // The current label is passed as "rerange". Because the activity, not the
                // fragment, starts it with request code 1, the result reaches the activity's
                // onActivityResult, which must forward it here (for example through setRange).
                Intent intent = new Intent(getActivity(), RangeActivity.class);
                intent.putExtra("rerange", tvRange.getText());
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.btnCommitHelper:
                // Connectivity is rechecked at submit time, since it may have dropped after the
                // initial load.
                if (BaseApplication.isConnection()) {
                    yzSet(request);
                } else {
                    ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
                }
                break;
            case R.id.tvConnectHelper:
                showHelp();
                break;
            case R.id.tvArgee:
                getActivity().startActivity(new Intent(getActivity(), TelOrderApplyServerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 wheel for the period limit; the current limitDuration and limitNum travel in the
     * arguments only when a request already exists.
     */
    public void showSelecNamePlacestDialog() {
        namePlacesDialog = new WheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(WheelSelectDialog.TYPEKEY, 1);
        if (null != request) {
            bundle.putInt("limitDuration", request.limitDuration);
            bundle.putInt("limitNum", request.limitNum);
        }
        namePlacesDialog.setArguments(bundle);
        namePlacesDialog.setClickListener(new WheelSelectDialog.GetStringNameListener() {

            @Override
            public void getTimeLongselect(int selectString) {
            }

            @Override
            public void getStringShow(String show) {
                // Updates the label and revalidates; the values it validates come from
                // getStringNameSelect and getStringCountSelect.
                tvNamePlaces.setText(show);
                checkSetBtnState();
            }

            @Override
            public void getStringNameSelect(String selectString) {
                if (request == null) {
                    request = new YzSettingRequestDto();
                }
                // The three period labels map to 0, 1 and 2 in order; any other string leaves
                // limitDuration unchanged.
                if (("每周").equalsIgnoreCase(selectString)) {
                    request.limitDuration = 0;
                } else if (("每月").equalsIgnoreCase(selectString)) {
                    request.limitDuration = 1;
                } else if (("每季度").equalsIgnoreCase(selectString)) {
                    request.limitDuration = 2;
                }
            }

            @Override
            public void getStringCountSelect(int number) {
                if (request == null) {
                    request = new YzSettingRequestDto();
                }
                request.limitNum = number;
            }
        });
        namePlacesDialog.show(getFragmentManager(), "");
    }

    /**
     * Type 2 wheel for the per-session duration, seeded with the current helpDuration when a
     * request exists.
     */
    public void showSelecResTimeDialog() {
        resTimeDialog = new WheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(WheelSelectDialog.TYPEKEY, 2);
        if (null != request) {
            bundle.putInt("helpDuration", request.helpDuration);
        }
        resTimeDialog.setArguments(bundle);
        resTimeDialog.setClickListener(new WheelSelectDialog.GetStringNameListener() {
            @Override
            public void getTimeLongselect(int selectString) {
                if (request == null) {
                    request = new YzSettingRequestDto();
                }
                // Stores the minutes and shows them with a per-session suffix; for example, 30
                // becomes "30分钟/次". It then revalidates.
                request.helpDuration = selectString;
                tvTimeLong.setText(selectString + "分钟" + "/次");
                checkSetBtnState();
            }

            @Override
            public void getStringShow(String show) {

            }

            @Override
            public void getStringNameSelect(String selectString) {

            }

            @Override
            public void getStringCountSelect(int number) {

            }
        });
        resTimeDialog.show(getFragmentManager(), "");
    }

    /**
     * Each dialog field is non-null only while its dialog is up, which stops showHelp and
     * showCallAssistant from stacking a second copy.
     */
    private SelvotecDialogContact mDialogContact;
    private SelvotecDialogCallAssistant mDialogCall;
    private DialogAccessNoBlur mDialogChangeDevice;
    private DialogFragmentAccess mDialogCallAssistant;


    public void showHelp() {
        // A new contact dialog is built each time, because every button press and back press sets
        // the field to null after dismissing.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // Sends the suggestion request; on success SendAdviceAPI shows
                            // mDialogCallAssistant, and on error it shows a toast.
                            SendAdviceAPI api = new SendAdviceAPI(
                                    SettingFragment.this);
                            HelperFactory.getInstance().getAPIHelper()
                                    .putNewAPI(api);
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(
                                    new Intent(getActivity(),
                                            AdviceActivity.class));
                            break;
                        default:
                            break;
                    }
                    // This runs after any button branch, so the contact dialog closes even when it
                    // opens the call dialog on top.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Returning true consumes the back press after dismissing and clearing the
                    // field.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    public void showCallAssistant() {
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                        default:
                            break;
                    }
                    // Every button press closes the dialog, but only the call button dials.
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    public void assistantCall() {
        // Builds a CALL intent for the stored phone number and starts it only if some activity can
        // handle it; otherwise a short toast is shown.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + HdfBaseInfo.getInstance().getHdfPhone()));
        if (Eutils.checkResponseIntent(getActivity(), intent)) {
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.device_no_support_dial, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler shared by two dialogs: it closes whichever one is showing. For the device dialog
     * it also starts sync 17, but only when a sync helper exists, so without one that dialog stays
     * open.
     */
    class DialogContactAssistant implements IDialog {
        @Override
        public void onClickButton(View view) {
            if (mDialogChangeDevice.isShowing()) {
                if (HelperFactory.getInstance().getSynHelper() != null) {
                    mDialogChangeDevice.closeDialog();
                    HelperFactory.getInstance().getSynHelper()
                            .startSyn(17);
                }
            }
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            // Returning false leaves the back press to default handling.
            return false;
        }

    }

    /**
     * Static nested request that reaches the fragment only through the reference passed to the
     * base class. It posts adviceType "1" to doctoruser_sendSuggestion and parses the reply as
     * DoctorInfo.
     */
    public static class SendAdviceAPI
            extends
            AbsAPIRequestNew<SettingFragment, DoctorInfo> {

        public SendAdviceAPI(SettingFragment reference) {
            super(reference);
            putParams("adviceType", "1");
        }

        @Override
        public Class<DoctorInfo> getClazz() {
            return DoctorInfo.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public void onSuccess(SettingFragment freeClicnicSettingFragment,
                              DoctorInfo doctorInfo) {
            // A missing fragment or an empty body does nothing; only a parsed DoctorInfo shows the
            // acknowledgement dialog.
            if (freeClicnicSettingFragment != null) {
                if (doctorInfo != null) {
                    freeClicnicSettingFragment.mDialogCallAssistant
                            .showD(freeClicnicSettingFragment
                                    .getFragmentManager());
                }
            }

        }

        @Override
        public void onError(SettingFragment newIndexFragment, int errorCode,
                            String msg) {
            // Errors are dropped when the fragment reference is gone; otherwise a fixed failure
            // toast is shown.
            if (newIndexFragment == null) {
                return;
            }
            Toast.makeText(newIndexFragment.getActivity(),
                    R.string.send_advice_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
