/*
 * Shows the consultation and reservation settings and lets the user apply for the service, change
 * booking times, open the common questions page or contact support. On every resume or refresh,
 * initData queues a GetSettingInfo request unless offline. Its onSuccess fills the injected views
 * and stores sUrl, isConsultation and applyCanClick, and onClick reads those values later. Views
 * are bound in init, which has to run before any response arrives. The contact dialog lives in
 * mDialogContact; it is created on demand and cleared after any button or back press.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.adapter.TimeListAdapter;
import com.selvotec.android.biz.vipConsultation.api.GetCallAPI;
import com.selvotec.android.biz.vipConsultation.entity.GetSettingInfoEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;

/**
 * vip预约
 */
public class SettingFragment extends AbsBaseFragment {
    @InjectView(R.id.standard_price)
    TextView mStandardPrice;
    @InjectView(R.id.active_price)
    TextView mActivePrice;
    @InjectView(R.id.active_pay_price)
    TextView mActivePayPrice;
    @InjectView(R.id.active_hdf_price)
    TextView mActiveHdfPrice; // 补贴金额
    @InjectView(R.id.active_hdf_price_title)
    TextView mActiveHdfPriceTitle; // 补贴小标题
    @InjectView(R.id.standard_to_apply)
    TextView mApply; // 申请开通
    @InjectView(R.id.booking_time_week)
    TextView mBookingTimeWeek;
    @InjectView(R.id.standard_vip_price_layout)
    RelativeLayout mStandardPriceLay;
    @InjectView(R.id.line_1)
    View line_1;
    @InjectView(R.id.active_vip_price_layout)
    RelativeLayout mActivePriceLay;
    @InjectView(R.id.booking_time_week_layout)
    RelativeLayout mBookingTimeWeekLay;
    @InjectView(R.id.between_standard_and_active_line)
    View mBetweenLine;
    /**
     * Non-null only while the contact dialog is open; showHelp treats null as not shown, so a
     * second tap on call does not stack another dialog.
     */
    private ContactAssistantDialog mDialogContact;
    /**
     * Replaced with a new dialog each time the call option is chosen.
     */
    private CallAssistantDialog mDialogCall;

    // 是否可以点击
    private boolean applyCanClick = false;
    /**
     * Set from commonQAUrl in onSuccess and sent as the "url" extra to SettingProblemsActivity; it
     * is null before the first successful response.
     */
    private String sUrl;
    /**
     * Starts at "0", so tv_modify does nothing until a response stores a different value.
     */
    private String isConsultation = "0";
    @InjectView(R.id.timelist)
    ListView listview;
    @InjectView(R.id.one_timelist)
    ListView mOnelistview;
    @InjectView(R.id.time_layout)
    LinearLayout timeLayout;
    @InjectView(R.id.standard_pay_price_title)
    TextView tvStandardPayPriceTitle;
    @InjectView(R.id.tv_timelist_title)
    TextView tvTimelist;
    @InjectView(R.id.tv_one_timelist_title)
    TextView tvOneTimelist;

    /**
     * The loading status is set first so the base fragment shows loading in both branches.
     * Offline, it shows a toast and switches to the error status. Online, it hands the request to
     * the API helper, which later calls onSuccess or onError with this fragment.
     */
    public void initData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            GetSettingInfo api = new GetSettingInfo(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    @OnClick({R.id.tv_modify, R.id.call, R.id.standard_to_apply, R.id.problems})
    public void onClick(View v) {
        // The same four ids are also wired in the view injector, and both routes end here.
        switch (v.getId()) {
            // 修改预约时间
            case R.id.tv_modify:
                // Any value other than "0" passes, so both "1" and the pending values handled in
                // onSuccess's last branch allow opening SelectTimeActivity.
                if (!isConsultation.equals("0")) {
                    // Analytics events are only sent when Config.RELEASE is set.
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "UMengVipSeettingTimeChange");
                    }
                    SelectTimeActivity.startActivity(getActivity(), SelectTimeActivity.FROM_VIP);
                }
                break;
            // 联系客服
            case R.id.call:
                // 友盟修改联系客服点击量
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "UMengVipSeettingCallHelper");
                }
                showHelp();
                break;
            // 申请开通
            case R.id.standard_to_apply:
                // applyCanClick is true only after a response with isConsultation "0"; its default
                // of false ignores taps made before loading.
                if (applyCanClick) {
                    getActivity().startActivity(new Intent(getActivity(), IntroduceActivity.class));
                }
                break;
            // 常见问题
            case R.id.problems:
                // The network is checked again at tap time because the page the next activity
                // loads is remote.
                if (NetWorkUtil.isNetworkConnected()) {
                    Intent it = new Intent();
                    it.putExtra("url", sUrl);
                    it.setClass(getActivity(), SettingProblemsActivity.class);
                    startActivity(it);
                } else {
                    ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while a contact dialog is already shown.
     */
    public void showHelp() {
        if (mDialogContact == null) {
            mDialogContact = new ContactAssistantDialog();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {

                    // The three action buttons and the outside area are handled here; other ids
                    // fall through to the dismissal below.
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call:

                            // Uses the phone number held by HdfBaseInfo at the moment of the tap.
                            mDialogCall = new CallAssistantDialog(HdfBaseInfo.getInstance()
                                    .getConsultationPhone());
                            mDialogCall.show(SettingFragment.this.getFragmentManager(), "");
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // Queues SendAdviceAPI with this fragment as its reference, the same
                            // route initData uses.
                            GetCallAPI.SendAdviceAPI api = new GetCallAPI.SendAdviceAPI(SettingFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        case R.id.layout_out:
                            mDialogContact.dismiss();
                            mDialogContact = null;
                            break;
                    }
                    // Closes the contact dialog after any button. For layout_out it is already
                    // null, so this block is skipped and dismiss is not called twice.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Returns true so the back key is consumed by closing this dialog rather than
                    // passed on.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            });
            mDialogContact.show(SettingFragment.this.getFragmentManager(), "");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binds the fields that onSuccess writes; this must happen before onResume triggers
        // initData.
        ButterKnife.inject(this, contentView);
    }

    /**
     * Reloads every time the fragment returns to the foreground, for example after leaving
     * SelectTimeActivity, so the shown settings are fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    /**
     * Being static, it holds no hidden reference to a fragment; it only reaches one through the
     * reference passed to the base class. The API name selects the endpoint, and the response is
     * parsed into GetSettingInfoEntity.
     */
    public static class GetSettingInfo extends AbsAPIRequestNew<SettingFragment, GetSettingInfoEntity> {
        public GetSettingInfo(SettingFragment reference) {
            super(reference);
        }

        @Override
        public Class<GetSettingInfoEntity> getClazz() {
            return GetSettingInfoEntity.class;
        }

        @Override
        public String getApi() {
            return "consultation_getConsultationAndReservationInfos";
        }

        @Override
        public void onSuccess(SettingFragment settingFragment, GetSettingInfoEntity getInfoEntity) {
            // A response without content shows the empty status, and no view is changed.
            if (getInfoEntity.content != null) {
                String mCommonQAUrl = getInfoEntity.content.commonQAUrl;
                settingFragment.sUrl = mCommonQAUrl;
                // 已开通标准图文服务
                if (getInfoEntity.content.isConsultation.equals("1")) {
                    // isConsultationHide为1时价格后附加说明
                    if (getInfoEntity.content.isConsultationHide != null && !"".equals(getInfoEntity.content.isConsultationHide) && getInfoEntity.content.isConsultationHide.equals("1")) {
                        // Builds blue price text followed by black description text; each part
                        // first goes through StrUtils.isBlank.
                        String html = "<font color='#48aeff'>" + StrUtils.isBlank(getInfoEntity.content.price) + "</font>" + "<font color='#000000'>" + StrUtils.isBlank(getInfoEntity.content.consultationHideDesc) + "</font>";
                        settingFragment.mStandardPrice.setText(Html.fromHtml(html));
                    } else {
                        settingFragment.mStandardPrice.setText(StrUtils.isBlank(getInfoEntity.content.price));

                    }
                    // Once the service is open, the apply button is hidden.
                    settingFragment.mApply.setVisibility(View.GONE);
                } else if (getInfoEntity.content.isConsultation.equals("0")) {    // 该医生并没有申请开通标准图文服务
                    settingFragment.applyCanClick = true;
                    settingFragment.mStandardPrice.setText("");
                    settingFragment.mApply.setVisibility(View.VISIBLE);
                    settingFragment.mApply.setText("申请开通");
                    settingFragment.mStandardPrice.setText("尚未开通");
                    settingFragment.mApply.setBackgroundResource(R.drawable.biz_shape_backgroud_orange);
                } else {
                    // 已经申请开通但是后台运营没有审核通过
                    settingFragment.applyCanClick = false;
                    settingFragment.mStandardPrice.setText("");
                    settingFragment.mApply.setVisibility(View.VISIBLE);
                    settingFragment.mApply.setText("待审核");
                    settingFragment.mStandardPrice.setText("待审核");
                    settingFragment.mApply.setBackgroundResource(R.drawable.biz_shape_backgroud_gray);
                }
                // The title is only replaced when the description is non-empty; otherwise it keeps
                // its current text.
                if (!TextUtils.isEmpty(getInfoEntity.content.consultationDesc)) {
                    settingFragment.tvStandardPayPriceTitle.setText(getInfoEntity.content.consultationDesc);
                }

                // Stored for onClick's tv_modify check.
                settingFragment.isConsultation = getInfoEntity.content.isConsultation;
                // isReservation=1 显示预约价格
                if (getInfoEntity.content.isReservation.equals("1")) {
                    settingFragment.mActivePriceLay.setVisibility(View.VISIBLE);
                    settingFragment.line_1.setVisibility(View.VISIBLE);
                    settingFragment.mActivePrice.setText(StrUtils.isBlank(getInfoEntity.content.discountPrice));
                    settingFragment.mActivePayPrice.setText(StrUtils.isBlank(getInfoEntity.content.payPrice));
                    settingFragment.mActiveHdfPrice.setText(StrUtils.isBlank(getInfoEntity.content.selvotecPrice));
                } else {
                    settingFragment.mActivePriceLay.setVisibility(View.GONE);
                    settingFragment.line_1.setVisibility(View.GONE);
                }
                // isShowSubsidy为1时显示补贴
                if (getInfoEntity.content.isShowSubsidy != null && "1".equals(getInfoEntity.content.isShowSubsidy)) {
                    settingFragment.mActiveHdfPrice.setVisibility(View.VISIBLE);
                    settingFragment.mActiveHdfPriceTitle.setVisibility(View.VISIBLE);
                } else {
                    settingFragment.mActiveHdfPrice.setVisibility(View.GONE);
                    settingFragment.mActiveHdfPriceTitle.setVisibility(View.GONE);
                }
                // 多时间
                boolean repeatList = (getInfoEntity.content.bookingTimeListRepeat != null && getInfoEntity.content.bookingTimeListRepeat.size() > 0);
                boolean temporaryList = (getInfoEntity.content.bookingTimeListTemporary != null && getInfoEntity.content.bookingTimeListTemporary.size() > 0);
                if (repeatList || temporaryList) {
                    // 多时间
                    settingFragment.mBookingTimeWeekLay.setVisibility(View.GONE);
                    settingFragment.timeLayout.setVisibility(View.VISIBLE);
                } else {
                    settingFragment.mBookingTimeWeekLay.setVisibility(View.VISIBLE);
                    settingFragment.timeLayout.setVisibility(View.GONE);
                }
                // 重复时间
                if (repeatList) {
                    settingFragment.listview.setVisibility(View.VISIBLE);
                    settingFragment.tvTimelist.setVisibility(View.VISIBLE);
                    // A new adapter is created on each response, so the list always reflects the
                    // latest data.
                    TimeListAdapter adapter = new TimeListAdapter(settingFragment.getActivity(), getInfoEntity.content.bookingTimeListRepeat);
                    settingFragment.listview.setAdapter(adapter);
                } else {
                    settingFragment.listview.setVisibility(View.GONE);
                    settingFragment.tvTimelist.setVisibility(View.GONE);
                }
                // 临时时间为一次时间
                if (temporaryList) {
                    settingFragment.mOnelistview.setVisibility(View.VISIBLE);
                    settingFragment.tvOneTimelist.setVisibility(View.VISIBLE);
                    TimeListAdapter adapter = new TimeListAdapter(settingFragment.getActivity(), getInfoEntity.content.bookingTimeListTemporary);
                    settingFragment.mOnelistview.setAdapter(adapter);
                } else {
                    settingFragment.mOnelistview.setVisibility(View.GONE);
                    settingFragment.tvOneTimelist.setVisibility(View.GONE);
                }
                // The success status is set only after all views are filled.
                settingFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                settingFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(SettingFragment settingFragment, int errorCode, String msg) {
            // Switches to the error status first, then lets the base class handle the code and
            // message.
            settingFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            settingFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    @Override
    public void setFragmentType(int fragment_type_simple) {

    }
}
