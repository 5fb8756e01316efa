/*
 * Shows and edits a doctor's free-clinic setting. getData loads the current detail from the
 * server, and setData fills the labels and seeds the shared request object. The wheel dialogs,
 * setRange and the phone checkbox then overwrite fields of that same request. checkSetBtnState
 * compares the user's picks in nameString, timeLong and rangeString with the loaded detailResponse
 * to enable or disable the commit button, and isChange exposes the result. Committing sends the
 * request through yzEdit, and the remaining code builds the contact-assistant dialogs for leaving
 * a message, calling the assistant or posting a suggestion through SendAdviceAPI.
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
import android.widget.LinearLayout;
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
import com.selvotec.android.basic.yizhen.api.YzDetailAPI;
import com.selvotec.android.basic.yizhen.api.YzEditAPI;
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

public class DetailFragment extends AbsBaseFragment implements View.OnClickListener {
    private RelativeLayout rlPhone;
    private CheckBox checkBox;
    private TextView tvArgee;// 同意协议
    private LinearLayout llState;
    private TextView tvSratus; // 状态
    private TextView tvNamePlaces;// 医针名额
    private TextView tvRange;// 范围,疾病范围
    private TextView tvTimeLong;// 时长
    private Button btnCommitHelper;// 确定
    private TextView tvConnectHelper;// 联系医助
    private WheelSelectDialog namePlacesDialog;
    private WheelSelectDialog resTimeDialog;
    /**
     * Settings payload shared by setData, the wheel dialogs, setRange, the checkbox listener and
     * yzEdit; each writer creates it when it is still null, so whichever runs first creates the
     * instance the others then fill.
     */
    private YzSettingRequestDto request = null;// 设置医针请求
    /**
     * Last loaded server detail and the baseline for checkSetBtnState; while it is null, no pick
     * can enable the commit button.
     */
    private YzDetailResponse detailResponse = null;// 详情相应
    /**
     * User picks, each null until its dialog or setRange delivers a value; checkSetBtnState treats
     * null as unchanged.
     */
    private String nameString = null;
    private String timeLong = null;
    private String rangeString = null;
    /**
     * Written only by checkSetBtnState; it is also true when the checkbox is unticked, even though
     * the button is then disabled.
     */
    private boolean isChange = false;

    @Override
    protected int getContentLayout() {
        return R.layout.bas_yz_fragment_detail;
    }

    @Override
    public void setFragmentType(int flag) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // ButterKnife injection runs first and the views are then looked up by hand, both on the
        // same inflated contentView.
        ButterKnife.inject(this, contentView);
        initView(contentView);
    }

    private void initView(View view) {
        rlPhone = (RelativeLayout) view.findViewById(R.id.rlPhone);
        checkBox = (CheckBox) view.findViewById(R.id.check_phone);
        tvArgee = (TextView) view.findViewById(R.id.tvArgee);
        tvArgee.setOnClickListener(this);
        llState = (LinearLayout) view.findViewById(R.id.llState);
        tvSratus = (TextView) view.findViewById(R.id.tv_status);
        tvNamePlaces = (TextView) view.findViewById(R.id.tvNamePlaces);
        tvRange = (TextView) view.findViewById(R.id.tvRange);
        tvTimeLong = (TextView) view.findViewById(R.id.tvTimeLong);
        btnCommitHelper = (Button) view.findViewById(R.id.btnCommitHelper);
        btnCommitHelper.setOnClickListener(this);
        view.findViewById(R.id.rlRange).setOnClickListener(this);
        view.findViewById(R.id.rlNamePalces).setOnClickListener(this);
        view.findViewById(R.id.rlTime).setOnClickListener(this);
        tvConnectHelper = (TextView) view.findViewById(R.id.tvConnectHelper);
        tvConnectHelper.setOnClickListener(this);
        // Built once here so SendAdviceAPI.onSuccess can show it later; both this dialog and
        // mDialogChangeDevice send their clicks to DialogContactAssistant.
        mDialogCallAssistant = Dialog.getDialogAccess().setDialogTag("Dialog_Assistant").
                setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您").setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());
        mDialogChangeDevice = new DialogAccessNoBlur(getActivity(), new DialogContactAssistant());
        // Loading starts only after every view field above is bound, so setData can use them.
        getData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh repeats the initial load; setData then overwrites the request fields the new
        // response supplies, replacing earlier picks.
        getData();
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // Offline, a toast is shown and the fragment enters its error state without sending a
        // request. Online, the detail API is queued through the shared API helper, and success
        // stores detailResponse before setData so the button check has its baseline.
        if (!BaseApplication.isConnection()) {
            ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            YzDetailAPI api = new YzDetailAPI(this, new HttpListener<YzDetailResponse>() {
                @Override
                public void onFail(int errCode, String errorMsg) {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    ToastUtil.longShow(errorMsg);
                }

                @Override
                public void onSuccess(YzDetailResponse response) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    detailResponse = response;
                    setData(response);
                }
            });
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    /**
     * 加载初始数据
     *
     * @param response
     */
    private void setData(YzDetailResponse response) {
        // Does nothing once the fragment is detached, since getString and the views need a host
        // activity.
        if (getActivity() != null) {
            // The request is created before the null-response check, so even an empty response
            // leaves a non-null request for the dialogs and the commit.
            if (request == null) {
                request = new YzSettingRequestDto();
            }
            if (response == null || response.content == null) {
                return;
            }
            // A missing or blank number keeps the request's current value; the trim only tests for
            // blankness, and Integer.valueOf parses the raw string, so "10" gives 10.
            if (response.content.limitNum != null && !TextUtils.isEmpty(response.content.limitNum.trim())) {
                request.limitNum = Integer.valueOf(response.content.limitNum);
            }
            if (response.content.limitDuration != null && !TextUtils.isEmpty(response.content.limitDuration.trim())) {
                request.limitDuration = Integer.valueOf(response.content.limitDuration);
            }
            if (response.content.helpDuration != null && !TextUtils.isEmpty(response.content.helpDuration.trim())) {
                request.helpDuration = Integer.valueOf(response.content.helpDuration);
            }
            // Also shows the duration label, e.g. "30" followed by the duration unit string.
            if (response.content.helpDuration != null && !TextUtils.isEmpty(response.content.helpDuration.trim())) {
                request.helpDuration = Integer.valueOf(response.content.helpDuration);
                tvTimeLong.setText(response.content.helpDuration + getString(R.string.bas_str_yz_set_duration));
            }
            // The disease list is copied even when null, unlike the numeric fields.
            request.diseaseList = response.content.diseaseList;
            tvNamePlaces.setText(response.content.getlimitNumAndDuration());
            tvRange.setText(response.content.diseaseList);
            UtilLog.e("BX", "================response.content.statu" + response.content.statu);
            // Status 0 and 3 show the state row with the on or off text, 1 and 2 hide it, and any
            // other value leaves the row as it was.
            if (0 == response.content.statu) {
                tvSratus.setText(getString(R.string.bas_str_yz_detail_status_on));
                llState.setVisibility(LinearLayout.VISIBLE);
            } else if (1 == response.content.statu) {
                llState.setVisibility(LinearLayout.GONE);
            } else if (2 == response.content.statu) {
                llState.setVisibility(LinearLayout.GONE);
            } else if (3 == response.content.statu) {
                tvSratus.setText(getString(R.string.bas_str_yz_detail_status_off));
                llState.setVisibility(LinearLayout.VISIBLE);
            }

            if (response.content.getmIsYiZhenValid()) {
                tvConnectHelper.setText("有问题或关闭义诊，请联系医助");
            } else {
                tvConnectHelper.setText("有问题？联系医助");
            }

            // When isOpenTel is 1, the phone row is hidden and openTel is forced to 0. Otherwise
            // the row is shown, and the listener writes 1 when the box is ticked and 0 when it is
            // unticked.
            if (1 == response.content.isOpenTel) {
                rlPhone.setVisibility(RelativeLayout.GONE);
                request.openTel = 0;
            } else {
                rlPhone.setVisibility(RelativeLayout.VISIBLE);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // checkSetBtnState runs before openTel is written, but it only reads
                        // checkBox.isChecked(), which already holds the new state.
                        if (isChecked) {
                            checkSetBtnState();
                            request.openTel = 1;
                        } else {
                            checkSetBtnState();
                            request.openTel = 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * 义诊设置
     */
    private void yzEdit(YzSettingRequestDto request) {
        // Offline only toasts and shows no loading dialog; online, the shared loading dialog is
        // dismissed in both callbacks.
        if (!BaseApplication.isConnection()) {
            ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.loading));
            YzEditAPI api = new YzEditAPI(this, request, new HttpListener<YzSettingResponse>() {
                @Override
                public void onSuccess(YzSettingResponse response) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    // A response without content shows its message, and a null response shows
                    // nothing. Only isSuccess 1 with an attached fragment opens the success
                    // screen; any other value just closes the loading dialog.
                    if (response == null || response.content == null) {
                        if (response != null) {
                            ToastUtil.longShow(response.msg);
                        }
                    } else {
                        if (1 == response.content.isSuccess && getActivity() != null) {
                            getActivity().startActivity(new Intent(getActivity(), SettingSuccessActiviy.class));
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errorMsg) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    // A failure shows a fixed tip rather than errorMsg.
                    ToastUtil.longShow(R.string.bas_str_yz_fail_tip);
                }
            });
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    /**
     * 设置疾病范围string
     */
    public void setRange(String str) {
        // Takes the chosen disease range from outside the fragment; it updates the label, the
        // request and rangeString, then rechecks the button.
        tvRange.setText(str);
        if (request == null) {
            request = new YzSettingRequestDto();
        }
        request.diseaseList = str;
        rangeString = str;
        checkSetBtnState();
    }

    /**
     * 设置生效按钮状态
     */
    private void checkSetBtnState() {
        // The button is enabled only when the box is ticked and a pick differs from the loaded
        // detail, tested in the order count, duration, range and stopping at the first difference.
        // Example: the detail has helpDuration "30" and the user picks 45, so timeLong is "45",
        // differs, and the button enables; picking 30 gives "30", which is equal, so the range
        // check decides.
        if (!checkBox.isChecked()) {
            btnCommitHelper.setEnabled(false);
            isChange = true;
            return;
        }

        if (null != detailResponse && detailResponse.content != null) {
            // The count label string is compared with limitNumAndDuration as stored in the detail.
            if (null != nameString && !nameString.equals(detailResponse.content.limitNumAndDuration)) {
                btnCommitHelper.setEnabled(true);
                isChange = true;
                return;
            }

            if (null != timeLong && !timeLong.equals(detailResponse.content.helpDuration)) {
                btnCommitHelper.setEnabled(true);
                isChange = true;
                return;
            }

            if (null != rangeString && !rangeString.equals(detailResponse.content.diseaseList)) {
                btnCommitHelper.setEnabled(true);
                isChange = true;
                return;
            }
        }

        // Reached when no pick differs or no detail has loaded yet.
        btnCommitHelper.setEnabled(false);
        isChange = false;
    }

    @Override
    public void onClick(View v) {
        // The click trace is reported first for every view, including ones the switch ignores.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.rlNamePalces:
                showSelecNamePlacestDialog();
                break;
            case R.id.rlTime:
                showSelecResTimeDialog();
                break;
            case R.id.rlRange:
                // Opens the range picker with the current label text under "rerange". Because
                // startActivityForResult is called on the activity with request code 2, the result
                // reaches the host activity, not this fragment's onActivityResult.
                Intent intent = new Intent(getActivity(), RangeActivity.class);
                intent.putExtra("rerange", tvRange.getText());
                getActivity().startActivityForResult(intent, 2);
                break;
            case R.id.btnCommitHelper:
                // Sends the request as currently filled; the button is clickable only after
                // checkSetBtnState enables it.
                yzEdit(request);
                break;
            case R.id.tvConnectHelper:
                showHelp();
                break;
            case R.id.tvArgee:// 开通电话
                getActivity().startActivity(new Intent(getActivity(), TelOrderApplyServerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 选择名额和时间
     */
    public void showSelecNamePlacestDialog() {
        // A new type 1 dialog is built on each tap and, when a request exists, is given its
        // current limitDuration and limitNum as arguments.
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
            public void getStringShow(String string) {
                // Only this callback rechecks the button; the count and period callbacks below
                // just write into the request.
                tvNamePlaces.setText(string);
                nameString = string;
                checkSetBtnState();
            }

            @Override
            public void getStringCountSelect(int selectCount) {
                if (request == null) {
                    request = new YzSettingRequestDto();
                }
                request.limitNum = selectCount;
            }

            @Override
            public void getStringNameSelect(String selectString) {
                if (request == null) {
                    request = new YzSettingRequestDto();
                }
                // Period labels map to limitDuration codes (weekly 0, monthly 1, quarterly 2); any
                // other label keeps the previous code.
                if ("每周".equalsIgnoreCase(selectString)) {
                    request.limitDuration = 0;
                } else if ("每月".equalsIgnoreCase(selectString)) {
                    request.limitDuration = 1;
                } else if ("每季度".equalsIgnoreCase(selectString)) {
                    request.limitDuration = 2;
                }
            }

            @Override
            public void getTimeLongselect(int selectString) {

            }
        });
        namePlacesDialog.show(getFragmentManager(), "");
    }

    public void showSelecResTimeDialog() {
        // A type 2 dialog given the current helpDuration; only its duration callback does
        // anything.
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
                // The picked number becomes helpDuration, the label text with its unit, and
                // timeLong as text (45 gives "45") for the comparison in checkSetBtnState.
                request.helpDuration = selectString;
                tvTimeLong.setText(selectString + getString(R.string.bas_str_yz_set_duration));
                timeLong = selectString + "";
                checkSetBtnState();
            }

            @Override
            public void getStringShow(String string) {

            }

            @Override
            public void getStringCountSelect(int selectCount) {

            }

            @Override
            public void getStringNameSelect(String selectString) {

            }
        });
        resTimeDialog.show(getFragmentManager(), "");
    }

    public void showHelp() {
        // While the contact dialog is open the field is non-null, so repeated taps do not stack
        // dialogs. Every button click and the back key dismiss it and clear the field, so the next
        // tap builds a fresh one.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            //医生助理
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            //建议按钮
                            SendAdviceAPI api = new SendAdviceAPI(DetailFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;
                    }

                    //联系医助快点击消失
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Returning true consumes the back key after the dialog is closed.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    //联系医助中的 发送建议接口
    public static class SendAdviceAPI extends AbsAPIRequestNew<DetailFragment, DoctorInfo> {

        /**
         * The base request is given the fragment and passes it back to onSuccess and onError;
         * adviceType is fixed at "1".
         */
        public SendAdviceAPI(DetailFragment newIndexFragment) {
            super(newIndexFragment);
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
        public void onSuccess(DetailFragment freeClicnicDetailFragment, DoctorInfo doctorInfo) {
            // Shows the confirmation only when both the fragment and the parsed result are
            // present.
            if (freeClicnicDetailFragment != null && doctorInfo != null) {
                freeClicnicDetailFragment.mDialogCallAssistant.showD(freeClicnicDetailFragment.getFragmentManager());
            }
        }

        @Override
        public void onError(DetailFragment newIndexFragment, int errorCode, String msg) {
            Toast.makeText(newIndexFragment.getActivity(), R.string.send_advice_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mDialogContact and mDialogCall are null whenever their dialogs are closed;
     * mDialogCallAssistant and mDialogChangeDevice are built once in initView.
     */
    private SelvotecDialogContact mDialogContact;
    private SelvotecDialogCallAssistant mDialogCall;
    private DialogFragmentAccess mDialogCallAssistant;
    private DialogAccessNoBlur mDialogChangeDevice;

    public void showCallAssistant() {
        // Same single-instance pattern as showHelp: only the call button places a call, but any
        // click or the back key closes and clears the dialog.
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                    }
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
        // ACTION_CALL dials directly and needs the CALL_PHONE permission. The intent is started
        // only if Eutils.checkResponseIntent accepts it; otherwise a toast says dialling is
        // unsupported.
        Uri uri = Uri.parse("tel:" + HdfBaseInfo.getInstance().getHdfPhone());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        if (Eutils.checkResponseIntent(getActivity(), intent)) {
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.device_no_support_dial, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared click handler for both pre-built dialogs. If the change-device dialog is showing and
     * a sync helper exists, it closes that dialog and starts sync 17; it then closes the assistant
     * confirmation if that is showing.
     */
    class DialogContactAssistant implements IDialog {

        @Override
        public void onClickButton(View view) {
            if (mDialogChangeDevice.isShowing() && HelperFactory.getInstance().getSynHelper() != null) {
                mDialogChangeDevice.closeDialog();
                HelperFactory.getInstance().getSynHelper().startSyn(17);
            }
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            // Returning false leaves the back key unhandled here.
            return false;
        }
    }

    /**
     * Lets the host ask whether the last button check found a pending change, which is also true
     * when the box is unticked.
     */
    public boolean isChange() {
        return isChange;
    }
}
