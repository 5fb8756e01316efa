/*
 * Loads a doctor's online-consultation settings and lets the doctor change them. Each onResume
 * fetches the setting record, and setInfoDataForSetting copies it into the settingInfo field, the
 * cached strings (isOpenFree, priceStr, payPriceStr, countStr, isDoctorPay, freeCountPerDay) and
 * the views. Each click opens a dialog or posts one change request, and a successful response
 * updates only the affected fields and views. Some flows reload the whole record through
 * requestCaseSet instead. Click and dialog code reads settingInfo, so it relies on a first load
 * having succeeded. The order-pool and new-patient-push switches share IsOpenApi, which routes
 * every success back through setStatus.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.consts.Config;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.AssistantListActivity;
import com.selvotec.android.doctor.activity.netcase.api.GetNetCousultSettingInfoApi;
import com.selvotec.android.doctor.activity.netcase.api.SetFreePerDayApi;
import com.selvotec.android.doctor.activity.netcase.api.SubmitSettingInfoApi;
import com.selvotec.android.doctor.activity.netcase.entity.NetConsultSettingInfoEntity;
import com.selvotec.android.doctor.activity.netcase.entity.SubmitAddPriceBean;
import com.selvotec.android.doctor.activity.netcase.entity.SubmitOneCasePriceBean;
import com.selvotec.android.doctor.activity.netcase.entity.SubmitSettingInfoEntity;
import com.selvotec.android.doctor.activity.netcase.entity.WheelDialogDto;
import com.selvotec.android.doctor.activity.netcase.widget.CustomWheelDialog;
import com.selvotec.android.doctor.activity.netcase.widget.NetSettingWheelSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeTeamListActivity;
import com.selvotec.android.posttreatment.flow.netconsult.RefreshListEvent;
import com.selvotec.libs.router.Router;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 网上接诊设置界面
 */
public class NetCaseSetShowActivity extends ProfileLogicActivity implements android.view.View.OnClickListener {

    /** 新患者-开启提问区 */
    private static final String[] consulationStatusText = new String[] { "申请开启咨询区", "申请关闭新患者", "申请关闭咨询区" };
    /** 开启 */
    public static final String OPEN = "1";
    /** 关闭 */
    public static final String CLOSE = "0";
    /**
     * Request code for NetCaseSetActivity, started from the tv_reset click; onActivityResult
     * matches it to set isFromSet and, on OK, to call onRequest.
     */
    private static final int REQUEST_CODE_NET_CASE_SET = 0xff01;
    private View layoutContent;
    private CheckBox consultToggle;
    private TextView tvGradOrderContent;
    private CheckBox pushConsultToggle;
    private LinearLayout llQuestionPoolPush;
    private CheckBox switchIsProvideFree;
    private CheckBox switchIsDoctorPay;
    private RelativeLayout relativeLayoutOneSet;
    private TextView tvPriceAndTime;
    private TextView tvPayPriceHint;
    private TextView tvAddPrice;
    private TextView tvAddPriceHint;
    private TextView tvFree2payHint;
    private RelativeLayout rlPriceAndTime;
    private ViewGroup rlAddPrice;
    private View layoutDoctorPay;
    private View layoutFreeCountPerDay;
    private TextView tvFreeCountPerDay;
    /**
     * Taken from WheelDialogDto.getInstance(). It keeps the wheel index last picked in the
     * daily-limit dialog so the next opening starts there; a stored -1 means nothing was picked
     * yet and mDefaultPos is used instead.
     */
    private WheelDialogDto wheelDialogDto = null;

    private TextView tvRequired;

    private TextView tvOneTip;
    private TextView tvOnePrice;
    /**
     * Add-question package price as text, filled from consultPrice; setTvAddPrice shows it and
     * submitSettingInfo re-sends it.
     */
    private String priceStr;
    /**
     * Net consultation package price as text, filled from payConsultPrice and shown in
     * tvPriceAndTime with a 元 suffix.
     */
    private String payPriceStr;
    /**
     * Reply count that goes with priceStr; it is re-sent by submitSettingInfo and used for the
     * add-price label.
     */
    private String countStr;
    private String[] timesArray;

    /**
     * Built on first use by showSelectPriceAndTimesDialog and then reused, so it keeps the price
     * options from the record loaded at that time.
     */
    private Dialog addPriceDialog;
    /**
     * Built on first use by showAddPricesDialog and then reused.
     */
    private Dialog setPriceDialog;
    /**
     * Built on first use by showOnePricesDialog and then reused.
     */
    private Dialog setOneCasePriceDialog;

    private TextView tvEditConsulationStatus;

    private TextView tvConsulationStatus;

    private RelativeLayout mRlTeamEarnings;
    private TextView tvEditTeamEarnings;
    private TextView tvEditMyAssistants;
    private RelativeLayout mRlMyAssistants;
    private TextView mTvMyAssistants;

    private TextView tvTeamEarningsTitle;
    private TextView tvDoctorTeamTitle;
    private boolean bool;

    private Dialog doctorPayConfirmDialog;

    /**
     * Cancel button of the doctor-pay confirmation. The CheckBox has already toggled itself when
     * tapped, so flipping it back restores the state shown before the tap. Then the dialog closes
     * and nothing is sent.
     */
    View.OnClickListener onDoctorPayConfirmLeftClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean isDoctorPay = switchIsDoctorPay.isChecked();
            switchIsDoctorPay.setChecked(!isDoctorPay);
            if (doctorPayConfirmDialog != null && doctorPayConfirmDialog.isShowing()) {
                doctorPayConfirmDialog.cancel();
            }
        }
    };

    /**
     * Confirm button. It closes the dialog and submits the switch's new state as "1" or "0". The
     * cached isOpenFree, priceStr and countStr go with it, so the other three settings are re-sent
     * unchanged.
     */
    View.OnClickListener onDoctorPayConfirmRightClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (doctorPayConfirmDialog != null && doctorPayConfirmDialog.isShowing()) {
                doctorPayConfirmDialog.cancel();
            }
            String sisDoctorPay;
            boolean isDoctorPay = switchIsDoctorPay.isChecked();
            if (isDoctorPay) {
                sisDoctorPay = "1";
            } else {
                sisDoctorPay = "0";
            }
            submitSettingInfo(isOpenFree, priceStr, countStr, sisDoctorPay);
        }
    };

    /**
     * Last record received from the server. It stays null until the first successful load, and the
     * click handlers and dialog builders below read it directly.
     */
    private NetConsultSettingInfoEntity.SettingInfo settingInfo;

    /**
     * Choices for the daily free-case limit, loaded once from the case_size array. A server value
     * that is not in the list is inserted at index 5. The list outlives each onResume reload, so
     * an inserted value is found there on later loads.
     */
    private List<String> sizeCount;
    private NetSettingWheelSelectDialog mLimitNumDialog;
    /**
     * Index of the server's current daily limit in sizeCount; it starts the wheel while
     * wheelDialogDto holds no remembered position.
     */
    private int mDefaultPos;
    private int mDefaultTwoPos1;
    /**
     * Index of countStr in timesArray, or 0 when it is not found.
     */
    private int mDefaultTwoPos2;

    private DialogCaseSetNum dialogCaseSetNum;
    /**
     * Current daily free-case limit as text, set from caseNumber and replaced after a successful
     * postChangeCaseSize.
     */
    private String freeCountPerDay;
    /**
     * "1" (OPEN) when the free option is on. It becomes an empty string when the server omits the
     * field, and that reads as off.
     */
    private String isOpenFree;
    /**
     * Raw server string for the doctor-pay setting, passed unchanged in submitSettingInfo calls
     * that do not come from the doctor-pay switch.
     */
    private String isDoctorPay;

    /**
     * Mode codes passed to DialogUtils.getPriceDialog to tell the three price dialogs apart.
     */
    public static final int SET_PRICE = 1;
    public static final int ADD_PRICE = 2;
    public static final int ONE_PRICE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached only when mIsFinishing is false after the base onCreate.
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_netcase_set_show);
        }
    }

    @Override
    protected void onInitialize() {
        // Binds the views and registers this activity as their click listener; the analytics event
        // is sent only when Config.RELEASE is set. Content appears only after
        // setInfoDataForSetting makes ll_content and layoutContent visible.
        super.onInitialize();
        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "Setconsult");
        }
        layoutContent = findViewById(R.id.layout_content);

        consultToggle = (CheckBox) findViewById(R.id.consult_toggle);
        tvGradOrderContent = (TextView) findViewById(R.id.tv_consult_grad_order_content);
        pushConsultToggle = (CheckBox) findViewById(R.id.push_consult_toggle);
        consultToggle.setOnClickListener(this);
        pushConsultToggle.setOnClickListener(this);

        switchIsProvideFree = (CheckBox) findViewById(R.id.switch_is_provide_free);
        switchIsProvideFree.setOnClickListener(this);
        tvPriceAndTime = (TextView) findViewById(R.id.tv_price_and_time);
        tvPriceAndTime.setOnClickListener(this);
        tvPayPriceHint = (TextView) findViewById(R.id.tv_pay_price_hint);
        tvAddPrice = (TextView) findViewById(R.id.tv_add_price);
        tvAddPrice.setOnClickListener(this);
        tvAddPriceHint = (TextView) findViewById(R.id.tv_add_pay_price_hint);
        tvFree2payHint = (TextView) findViewById(R.id.tv_free2pay_hint);
        rlPriceAndTime = (RelativeLayout) findViewById(R.id.rl_price_and_time);
        rlAddPrice = (RelativeLayout) findViewById(R.id.rl_add_price);
        llQuestionPoolPush = (LinearLayout) findViewById(R.id.ll_question_pool_push);
        rlPriceAndTime.setOnClickListener(this);
        rlAddPrice.setOnClickListener(this);

        wheelDialogDto = WheelDialogDto.getInstance();
        layoutDoctorPay = findViewById(R.id.layout_doctor_pay);
        switchIsDoctorPay = (CheckBox) findViewById(R.id.switch_is_doctor_pay);
        switchIsDoctorPay.setOnClickListener(this);

        layoutFreeCountPerDay = findViewById(R.id.layout_free_count_per_day);
        layoutFreeCountPerDay.setOnClickListener(this);
        tvFreeCountPerDay = (TextView) findViewById(R.id.tv_free_count_per_day);
        tvRequired = (TextView) findViewById(R.id.tv_required);

        tvConsulationStatus = (TextView) findViewById(R.id.tv_consulation_status);
        tvEditConsulationStatus = (TextView) findViewById(R.id.tv_edit_consulation_status);
        tvEditConsulationStatus.setOnClickListener(this);

        tvOneTip = (TextView) findViewById(R.id.tv_one_price_hint);
        tvOnePrice = (TextView) findViewById(R.id.tv_one_price);
        relativeLayoutOneSet = (RelativeLayout) findViewById(R.id.rl_one_price);
        relativeLayoutOneSet.setOnClickListener(this);

        mTvMyAssistants = (TextView) findViewById(R.id.tv_my_assistants);
        tvEditMyAssistants = (TextView) findViewById(R.id.tv_edit_my_assistants);
        tvEditMyAssistants.setOnClickListener(this);
        tvEditTeamEarnings = (TextView) findViewById(R.id.tv_edit_team_earnings);
        tvEditTeamEarnings.setOnClickListener(this);
        mRlTeamEarnings = (RelativeLayout) findViewById(R.id.rl_team_earnings);
        tvDoctorTeamTitle = (TextView) findViewById(R.id.tv_doctor_team_title);
        tvTeamEarningsTitle = (TextView) findViewById(R.id.tv_team_earnings_title);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the settings are fetched again each time.
        // initSizeCount must come first because setInfoDataForSetting reads and may insert into
        // sizeCount.
        super.onResume();
        initSizeCount();
        requestCaseSet();
    }

    private void requestCaseSet() {
        // Queues the fetch, then shows the progress indicator. On success with content the record
        // goes to setInfoDataForSetting. A success without content only hides the progress, and an
        // error toasts the server message.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetNetCousultSettingInfoApi(new GetNetCousultSettingInfoApi.GetNetCousultSettingInfoApiRequest() {
        }, new GetNetCousultSettingInfoApi.GetNetCousultSettingInfoApiResponse() {

            @Override
            public void onSuccess(NetConsultSettingInfoEntity netConsultSettingInfoEntity) {
                removeProgress();
                if (netConsultSettingInfoEntity != null && netConsultSettingInfoEntity.content != null) {
                    setInfoDataForSetting(netConsultSettingInfoEntity.content);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                removeProgress();
                ToastUtil.longShow(msg, 17, 0, 0);
            }
        }));
        showProgress();
    }

    /**
     * Posts the net consultation package price chosen in the price dialog. Only a zero errorCode
     * with content replaces payPriceStr and the label, e.g. "30" becomes "30元". Other error codes
     * toast the server message and leave both unchanged.
     */
    private void submitSettingPriceInfo(final String netCasePackagePrice) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsetting_setNetCasePackagePrice");
        builder.clazz(SubmitSettingInfoEntity.class);
        builder.put("netCasePackagePrice", netCasePackagePrice);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                if (response != null) {
                    SubmitSettingInfoEntity entity = (SubmitSettingInfoEntity) response;
                    switch (response.errorCode) {
                    case 0:
                        removeProgress();
                        if (entity != null && entity.content != null) {

                            payPriceStr = netCasePackagePrice;
                            tvPriceAndTime.setText(payPriceStr + "元");
                        }
                        break;

                    default:
                        removeProgress();
                        ToastUtil.longShow(response.msg, 17, 0, 0);
                        break;
                    }
                }
            }
        });
        builder.request();
        showProgress();
    }

    /**
     * Posts the add-question package price. On success priceStr takes the chosen value, while the
     * label uses the price and count echoed by the server, e.g. 20 and 3 give "20元/3条回复"; countStr
     * is not changed here.
     */
    private void submitAddPriceInfo(final String paypriceStr) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsetting_setQuestionProductPrice");
        builder.clazz(SubmitAddPriceBean.class);
        builder.put("questionProductPrice", paypriceStr);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                if (response != null) {
                    SubmitAddPriceBean entity = (SubmitAddPriceBean) response;
                    switch (response.errorCode) {
                        case 0:
                            removeProgress();
                            if (entity.content != null) {
                                priceStr = paypriceStr;
                                setTvAddPrice(entity.content.questionProductPrice, entity.content.consultCount);
                            }
                            break;

                        default:
                            removeProgress();
                            ToastUtil.longShow(response.msg, 17, 0, 0);
                            break;
                    }
                }
            }
        });
        builder.request();
        showProgress();
    }

    /**
     * Sends all four free-consultation values in one request. The cached fields are overwritten
     * only when the response has content. On error they keep their old values, and
     * resetProvideFreeViews redraws the section from them, undoing the toggle the user just made.
     */
    private void submitSettingInfo(final String finalIsOpenFree, final String finalPriceStr,
            final String finalCountStr, final String isDoctorPay) {
        HelperFactory.getInstance().getAPIHelper().putAPI(new SubmitSettingInfoApi(finalIsOpenFree, finalPriceStr, finalCountStr, isDoctorPay,
                new SubmitSettingInfoApi.SubmitSettingInfoApiResponse() {

                    public void onSuccess(SubmitSettingInfoEntity submitSettingInfoEntity) {
                        removeProgress();
                        if (submitSettingInfoEntity != null && submitSettingInfoEntity.content != null) {
                            isOpenFree = finalIsOpenFree;
                            priceStr = finalPriceStr;
                            countStr = finalCountStr;
                            NetCaseSetShowActivity.this.isDoctorPay = isDoctorPay;
                            setStatusForIsThreeFree();
                        }
                    };

                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        removeProgress();
                        resetProvideFreeViews();
                        ToastUtil.longShow(errorMsg, 17, 0, 0);
                    };
                }));
        showProgress();
    }

    private void setStatusForIsThreeFree() {
        // Redraws the free section from the freshly stored isOpenFree. When it is on, the switch,
        // price label and doctor-pay switch are set, and requestCaseSet then reloads the full
        // record, which redraws the section again. When it is off, the free-count, doctor-pay and
        // hint views are hidden.
        boolean isThreeFree = OPEN.equals(isOpenFree);
        if (isThreeFree) {
            switchIsProvideFree.setChecked(true);
            tvPriceAndTime.setText(payPriceStr + "元");
            setOpened(switchIsDoctorPay, isDoctorPay);
            // isPlatformCharge() decides whether the doctor-pay row and its hint appear at all.
            if (settingInfo.isPlatformCharge()){
                tvFree2payHint.setVisibility(View.VISIBLE);
                layoutDoctorPay.setVisibility(View.VISIBLE);
            }else{
                tvFree2payHint.setVisibility(View.GONE);
                layoutDoctorPay.setVisibility(View.GONE);
            }
            requestCaseSet();
        } else {
            switchIsProvideFree.setChecked(false);
            layoutFreeCountPerDay.setVisibility(View.GONE);
            llQuestionPoolPush.setVisibility(View.GONE);
            layoutDoctorPay.setVisibility(View.GONE);
            tvFree2payHint.setVisibility(View.GONE);

            setOpened(switchIsDoctorPay, isDoctorPay);
        }
        // 是否三天免费，取消隐藏的开关
        llQuestionPoolPush.setVisibility(View.VISIBLE);
    }

    private void resetProvideFreeViews() {
        // Error-path counterpart of setStatusForIsThreeFree. The free CheckBox toggled itself on
        // tap, so this sets it and its dependent rows back to match the cached isOpenFree, which
        // still holds the server's last accepted value.
        if (isOpenFree.equals(OPEN)) {
            switchIsProvideFree.setChecked(true);
            layoutFreeCountPerDay.setVisibility(View.VISIBLE);
            llQuestionPoolPush.setVisibility(View.VISIBLE);
            if (settingInfo.isPlatformCharge()){
                tvFree2payHint.setVisibility(View.VISIBLE);
                layoutDoctorPay.setVisibility(View.VISIBLE);
            }else{
                tvFree2payHint.setVisibility(View.GONE);
                layoutDoctorPay.setVisibility(View.GONE);
            }
            setOpened(switchIsDoctorPay, isDoctorPay);
            tvPriceAndTime.setText(payPriceStr + "元");
        } else {
            switchIsProvideFree.setChecked(false);
            layoutFreeCountPerDay.setVisibility(View.GONE);
            llQuestionPoolPush.setVisibility(View.GONE);
            tvFree2payHint.setVisibility(View.GONE);
            layoutDoctorPay.setVisibility(View.GONE);
        }

    }

    @Override
    protected String onInitTitle() {
        return "网上接诊设置";
    }

    // 初始化每天自动接诊条数
    private List<String> initSizeCount() {
        // The list is built only once so that values inserted by setInfoDataForSetting survive
        // later reloads.
        if (sizeCount == null) {
            sizeCount = new ArrayList<String>();
            sizeCount.addAll(Arrays.asList(getResources().getStringArray(R.array.case_size)));
        }
        return sizeCount;
    }

    /**
     * Set by onActivityResult after NetCaseSetActivity returns OK or cancelled; doSetLitmitNumWork
     * reads it to skip posting one wheel selection, then clears it.
     */
    boolean isFromSet = false;
    /**
     * Set by every onActivityResult call, whatever the request code; cleared only in
     * doSetLitmitNumWork.
     */
    boolean resultFromSet = false;
    /**
     * Set in onRestart and cleared only in doSetLitmitNumWork.
     */
    boolean restart;

    @Override
    protected void onRestart() {
        super.onRestart();
        restart = true;
    }

    // 修改网上接诊限制数
    protected void postChangeCaseSize(final String number) {
        // Posts a new daily free-case limit. On success freeCountPerDay is updated and the label
        // shows a count, e.g. "10" gives "10个/天". A value that does not parse as an int is shown
        // as given. An error only hides the progress indicator.
        showProgress();
        SetFreePerDayApi setFreePerDayApi = new SetFreePerDayApi(number, new AbsAPICallback() {

            @Override
            public void onSuccess(ResponseData entity) {
                removeProgress();
                ToastUtil.longShow("设置成功", 17, 0, 0);
                freeCountPerDay = number;
                try {
                    int count = Integer.parseInt(number);
                    tvFreeCountPerDay.setText(String.format("%d个/天", count));
                } catch (Exception e) {
                    tvFreeCountPerDay.setText(number);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                removeProgress();
            }
        });
        HelperFactory.getInstance().getAPIHelper().putNewAPI(setFreePerDayApi);
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id; ids not listed fall to the empty default.
        switch (v.getId()) {
        case R.id.tv_edit_my_assistants:// 我的助手
            // The assistant link acts only when teamInfo carries a count. A count of "0" opens
            // addAssistantUrl through the router. Any other count opens the assistant list with
            // request code 1001, and an OK result from it reloads the settings in
            // onActivityResult.
            if (settingInfo.teamInfo != null && !TextUtils.isEmpty(settingInfo.teamInfo.myAssistantNum)) {
                if ("0".equals(settingInfo.teamInfo.myAssistantNum)) {
                    Router.go(this, -1, settingInfo.teamInfo.addAssistantUrl);
                } else {
                    AssistantListActivity.startActivity(this, 1001);
                }
            }
            break;
        case R.id.tv_edit_team_earnings:// 团队收益
        	UmengUtil.umengClick(this, "TDSY_T1ENTER");
            WorkTimeTeamListActivity.startActivity(this);
            break;
        case R.id.tv_edit_consulation_status:// 新患者
            showEiditConsulationDialog();
            break;
        case R.id.rl_price_and_time:
        case R.id.tv_price_and_time:
            showSelectPriceAndTimesDialog();
            break;
        case R.id.rl_add_price:
        case R.id.tv_add_price:
            showAddPricesDialog();
            break;

        // The CheckBox has already toggled, so its new state is what gets submitted; price, count
        // and doctor-pay values are re-sent from the cached fields.
        case R.id.switch_is_provide_free:
            String isOpen = OPEN;
            if (!switchIsProvideFree.isChecked()) {
                isOpen = CLOSE;
            }
            submitSettingInfo(isOpen, priceStr, countStr,isDoctorPay);
            break;
        case R.id.switch_is_doctor_pay:
            showDoctorPayConfirmDialog();
            break;
        case R.id.rl_one_price:
            showOnePricesDialog();
            break;
        case R.id.layout_free_count_per_day:
            showSelecLimitNumDialog();
            break;

        case R.id.tv_reset:
            Intent intent = new Intent();
            intent.setClass(NetCaseSetShowActivity.this, NetCaseSetActivity.class);
            startActivityForResult(intent, REQUEST_CODE_NET_CASE_SET);
            break;

        case R.id.consult_toggle:
            // The push toggle is disabled and unchecked here, before the server answers. If the
            // server reports the pool closed, setStatus also sends the push-off request.
            setPushEnabled(consultToggle.isChecked());
            String isOpen2 = "0";
            if (consultToggle.isChecked()) {
                isOpen2 = "1";
            }
            commitData("flowref_setOrderPoolSwitch", isOpen2);
            break;

        case R.id.push_consult_toggle:
             // Sends the push CheckBox's new checked state as "1" or "0"; setStatus syncs the box
             // to the value the server returns.
             commitData("flowref_setNewCaseNoticeOpen", pushConsultToggle.isChecked() ? "1" : "0");
            break;

        default:
            break;
        }
    }

    private void showEiditConsulationDialog() {
        // Wheel indexes map to status codes: 0 to "1", 1 to "2", 2 to "3". A request is sent only
        // when the chosen code differs from settingInfo.caseOpenStatus, so picking the current
        // status does nothing.
        new CustomWheelDialog.Builder().setWheelDatas(consulationStatusText).setCallBack(new CustomWheelDialog.CallBack() {

            @Override
            public void onConfirm(int selectPoint) {
                switch (selectPoint) {
                case 0:
                    if (!"1".equals(settingInfo.caseOpenStatus)) {
                        setNewCaseNoticeOpen("1");
                    }
                    break;
                case 1:
                    if (!"2".equals(settingInfo.caseOpenStatus)) {
                        setNewCaseNoticeOpen("2");
                    }
                    break;
                case 2:
                    if (!"3".equals(settingInfo.caseOpenStatus)) {
                        setNewCaseNoticeOpen("3");
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onCancel(int selectPoint) {
            }
        }).create().show(getSupportFragmentManager(), "editConsulationDialog");
    }

    private Dialog mSetCaseNoticeDialog;

    /**
     * Posts the chosen status code to flowref_setCaseOpenStatus. On a zero errorCode a one-button
     * notice is shown; otherwise the server message is toasted.
     */
    private void setNewCaseNoticeOpen(String status) {
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                if (response.errorCode == 0) {

                    mSetCaseNoticeDialog = DialogUtils.get1BtnDialog(NetCaseSetShowActivity.this, "您的申请已提交！",
                            "医生助理将在1个工作日内处理，请耐心等待！必要时会与您电话联系，请注意接听000-00开头的来电。", "知道了", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (mSetCaseNoticeDialog != null){
                                        mSetCaseNoticeDialog.dismiss();
                                    }
                                }
                            });
                    // Dismissal clears the field and reloads the record, so the new
                    // caseOpenStatusText and edit-link visibility come from the server rather than
                    // from local state.
                    mSetCaseNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mSetCaseNoticeDialog = null;
                            requestCaseSet();
                        }
                    });
                    mSetCaseNoticeDialog.show();
                } else {
                    ToastUtil.longShow(response.msg, 17, 0, 0);
                }

            }
        };
        new BaseRequest.Builder().api("flowref_setCaseOpenStatus").put("status", status).callback(requestCallback).request();
    }

    private void showDoctorPayConfirmDialog() {
        // The switch has already toggled. When it now reads checked, the title asks about
        // patientPay2DoctorPayStr; otherwise it asks about doctorPay2PatientPayStr. The two button
        // handlers either revert the toggle or submit it.
        boolean isDoctorPay = switchIsDoctorPay.isChecked();
        String title = "";
        if (isDoctorPay) {
            title = settingInfo.patientPay2DoctorPayStr;
        } else {
            title = settingInfo.doctorPay2PatientPayStr;
        }
        doctorPayConfirmDialog = DialogUtils.get2BtnDialog(NetCaseSetShowActivity.this, title, "", "取消", "确定", onDoctorPayConfirmLeftClick,
                onDoctorPayConfirmRightClick);
        doctorPayConfirmDialog.show();
    }

    /**
     * Opens the wheel in type 2 with the sizeCount entries. The start index is the remembered
     * wheelDialogDto position, or mDefaultPos while that position is -1. A pick goes through
     * doSetLitmitNumWork, and its first wheel index is stored for next time.
     */
    public void showSelecLimitNumDialog() {
        dialogCaseSetNum = DialogCaseSetNum.newInstance();
        mLimitNumDialog = new NetSettingWheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NetSettingWheelSelectDialog.TYPEKEY, 2);
        if (wheelDialogDto != null) {
            // 选择过的就用当初选择的position
            bundle.putInt(NetSettingWheelSelectDialog.TYPE_ONE_INDEX, wheelDialogDto.getTypeOnePos() == -1 ? mDefaultPos : wheelDialogDto.getTypeOnePos());
        }
        bundle.putStringArray(NetSettingWheelSelectDialog.LIMITNUM_ARRAY, sizeCount.toArray(new String[sizeCount.size()]));
        mLimitNumDialog.setArguments(bundle);
        mLimitNumDialog.setCommonSelectListener(new NetSettingWheelSelectDialog.CommonSelectListener() {
            @Override
            public void getLimitNumSelect(String str, int pos1, int pos2) {
                doSetLitmitNumWork(str);
                if (wheelDialogDto == null) {
                    wheelDialogDto = WheelDialogDto.getInstance();

                }
                // Stored even when "其他" was picked or the post was skipped, so the wheel reopens
                // at the last touched entry.
                wheelDialogDto.setTypeOnePos(pos1);
            }

            @Override
            public void getNameSelect(String name, String name2) {
            }
        });
        mLimitNumDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The "其他" entry posts nothing here; it opens the free-entry dialog, whose buttons call
     * onConfirm and onCancel below. Other entries are posted only when isFromSet is false. If
     * restart and resultFromSet are both true, both are cleared and the entry is posted once, by
     * the resultFromSet branch. isFromSet is always cleared at the end, so it blocks only one
     * selection.
     */
    private void doSetLitmitNumWork(String str) {
        if (str.equals("其他")) {
            dialogCaseSetNum = DialogCaseSetNum.newInstance();
            dialogCaseSetNum.show(getSupportFragmentManager(), "");
        } else {
            // Example: after NetCaseSetActivity returns OK, isFromSet is true, so the next wheel
            // pick posts nothing and only clears the flag; the pick after that is posted normally.
            if (!isFromSet) {
                if (restart && resultFromSet) {
                    restart = false;
                } else {
                    postChangeCaseSize(str);
                }
                if (resultFromSet == true) {
                    resultFromSet = false;
                    postChangeCaseSize(str);
                }
            }
        }
        isFromSet = false;
    }

    public void showSelectPriceAndTimesDialog() {
        // Built once from netConsultPriceList, lowestNetConsultPrice (read with Str.toInt) and
        // netConsultPriceDesc. A picked price is posted through submitSettingPriceInfo.
        if (addPriceDialog == null) {
            addPriceDialog = DialogUtils.getPriceDialog(NetCaseSetShowActivity.this, settingInfo.netConsultPriceList, SET_PRICE,
                    Str.toInt(settingInfo.lowestNetConsultPrice), settingInfo.netConsultPriceDesc, new DialogUtils.IOnClickSelected() {

                        @Override
                        public void getSelected(String str) {
                            submitSettingPriceInfo(str);
                        }
                    });
        }
        addPriceDialog.show();

    }

    public void showAddPricesDialog() {

        // Built once from chargeCasePriceList, lowestChargeCasePrice and chargeCasePriceDesc. A
        // picked price is posted through submitAddPriceInfo.
        if (setPriceDialog == null) {
            setPriceDialog = DialogUtils.getPriceDialog(NetCaseSetShowActivity.this, settingInfo.chargeCasePriceList, ADD_PRICE,
                    Str.toInt(settingInfo.lowestChargeCasePrice), settingInfo.chargeCasePriceDesc, new DialogUtils.IOnClickSelected() {

                        @Override
                        public void getSelected(String str) {
                            submitAddPriceInfo(str);
                        }
                    });
        }
        setPriceDialog.show();
    }

    public void showOnePricesDialog() {
        // Passes no preset list, only lowestOneCasePrice and oneCasePriceDesc. A picked price is
        // posted through submitOnePriceInfo.
        if (setOneCasePriceDialog == null) {
            setOneCasePriceDialog = DialogUtils.getPriceDialog(NetCaseSetShowActivity.this, null, ONE_PRICE,
                    Str.toInt(settingInfo.lowestOneCasePrice), settingInfo.oneCasePriceDesc, new DialogUtils.IOnClickSelected() {

                        @Override
                        public void getSelected(String str) {
                            submitOnePriceInfo(str);
                        }
                    });
        }
        setOneCasePriceDialog.show();
    }

    /**
     * Posts the per-reply price together with the current user's spaceId. On success the label
     * uses the price echoed by the server, e.g. "5" shows "5元/1次回复"; an error code toasts the
     * server message.
     */
    private void submitOnePriceInfo(final String paypriceStr) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_changeOneCasePrice");
        builder.clazz(SubmitOneCasePriceBean.class);
        builder.put("spaceId", User.getInstance().getSpaceId() + "");
        builder.put("price", paypriceStr);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                if (response != null) {
                    SubmitOneCasePriceBean entity = (SubmitOneCasePriceBean) response;
                    switch (response.errorCode) {
                    case 0:
                        removeProgress();
                        if (entity.content != null) {
                            tvOnePrice.setText(entity.content.oneCasePrice + "元/1次回复");
                        }
                        break;

                    default:
                        removeProgress();
                        ToastUtil.longShow(response.msg, 17, 0, 0);
                        break;
                    }
                }
            }
        });
        builder.request();
        showProgress();
    }

    /**
     * 直接走接口方式
     * 
     * @param Api
     * @param isOpen
     */
    private void commitData(String Api, String isOpen) {
        // Sends a single isOpen value to the named API. A new Fragment is passed as the request
        // reference, which IsOpenApi declares it does not need. The progress indicator is hidden
        // in setStatus or in IsOpenApi.onError.
        showProgress();
		Fragment fragment = new Fragment();
		AbsAPIRequestNew<Fragment, SuccessEntity> IsOPenApi = new IsOpenApi(fragment, Api, isOpen, NetCaseSetShowActivity.this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(IsOPenApi);
    }
    
    private void setPushEnabled(boolean needEnable) {
        // Disabling also unchecks the toggle, so a disabled push toggle never shows as on.
        if (needEnable){
            pushConsultToggle.setEnabled(true);
        }else{
            pushConsultToggle.setEnabled(false);
            pushConsultToggle.setChecked(false);
        }
    }

    /**
     * Returns the matching index, 0 when either argument is null, and array.length when the string
     * is absent.
     */
    private int getIndex(String[] array, String string) {
        if (array == null || string == null)
            return 0;
        for (int i = 0; i < array.length; i++) {
            if (string.equals(array[i])) {
                return i;
            }
        }
        return array.length;
    }

    private void setInfoDataForSetting(NetConsultSettingInfoEntity.SettingInfo settingInfo) {
        // Stores the record and redraws every section. Null price and count fields become empty
        // strings, so labels read "元" rather than "null元". submitSettingInfo also sends these
        // strings, so they must be set here before any switch is used.
        this.settingInfo = settingInfo;

        isOpenFree = settingInfo.isFreeForThree == null ? "" : settingInfo.isFreeForThree;
        timesArray = settingInfo.times;
        priceStr = settingInfo.consultPrice == null ? "" : settingInfo.consultPrice;
        payPriceStr = settingInfo.payConsultPrice == null ? "" : settingInfo.payConsultPrice;
        countStr = settingInfo.consultCount == null ? "" : settingInfo.consultCount;

        tvPriceAndTime.setText(payPriceStr + "元");
        tvPayPriceHint.setText(settingInfo.payConsultText);
        setTvAddPrice(priceStr, countStr);
        tvAddPriceHint.setText(settingInfo.increaseQuestionText);
        mDefaultTwoPos2 = getmDefaultTwoPos(timesArray, countStr);
        // The team block changes only when teamInfo is present; otherwise the assistant and
        // team-income views keep what they showed before.
        if (settingInfo.teamInfo != null) {
            String sSubTitle;
            if (TextUtils.isEmpty(settingInfo.teamInfo.myAssistantNum)) {
                sSubTitle = "线上门诊助手（0）";
            } else {
                // For example, myAssistantNum "2" gives "线上门诊助手（2人）" and the link reads 修改. An
                // empty count gives the fixed "（0）" title and the link reads 添加.
                sSubTitle = String.format("线上门诊助手（%s人）", settingInfo.teamInfo.myAssistantNum);
            }
            if (!TextUtils.isEmpty(settingInfo.teamInfo.myAssistantNum) && !"0".equals(settingInfo.teamInfo.myAssistantNum)) {
                tvEditMyAssistants.setText("修改");
            } else {
                tvEditMyAssistants.setText("添加");
            }
            mTvMyAssistants.setText(sSubTitle);

            if ("1".equals(settingInfo.teamInfo.showTeamIncome)) {
                tvTeamEarningsTitle.setVisibility(View.VISIBLE);
                mRlTeamEarnings.setVisibility(View.VISIBLE);
            } else {
                tvTeamEarningsTitle.setVisibility(View.GONE);
                mRlTeamEarnings.setVisibility(View.GONE);
            }
        }
        setConsulationStatusInfo();
        String isOpenOrderPool = settingInfo.isOpenOrderPool;
        boolean isConsultOpened = setOpened(consultToggle, isOpenOrderPool);
        tvGradOrderContent.setText(Html.fromHtml(settingInfo.openOrderPoolContent));

        String isOpenNewCaseNotice = settingInfo.newCaseNotice;
        boolean isPushOpened = setOpened(pushConsultToggle, isOpenNewCaseNotice);
        // The push toggle stays enabled when either the order pool or the push itself is on; it is
        // disabled only when both are off.
        if (!isConsultOpened && !isPushOpened){
            pushConsultToggle.setEnabled(false);
        }else {
            pushConsultToggle.setEnabled(true);
        }

        tvFree2payHint.setText(settingInfo.platformChargeTxt);

        tvOneTip.setText(settingInfo.oneCaseText);
        tvOnePrice.setText(settingInfo.oneCasePrice + "元/1次回复");

        // The free section follows settingInfo.isOpenFree(). Within it, the doctor-pay row and
        // hint are shown only when the platform charges.
        if (settingInfo.isOpenFree()) {
            switchIsProvideFree.setChecked(true);
            layoutFreeCountPerDay.setVisibility(View.VISIBLE);
            if (settingInfo.isPlatformCharge()){
                tvFree2payHint.setVisibility(View.VISIBLE);
                layoutDoctorPay.setVisibility(View.VISIBLE);
            }else{
                tvFree2payHint.setVisibility(View.GONE);
                layoutDoctorPay.setVisibility(View.GONE);
            }
        } else {
            switchIsProvideFree.setChecked(false);
            tvFree2payHint.setVisibility(View.GONE);
            layoutFreeCountPerDay.setVisibility(View.GONE);
            layoutDoctorPay.setVisibility(View.GONE);
        }

        llQuestionPoolPush.setVisibility(View.VISIBLE);

        boolean isOpenDoctorPay = settingInfo.isDoctorPay();
        // The raw string is kept for later submissions, while the switch uses the parsed boolean
        // from isDoctorPay().
        this.isDoctorPay = settingInfo.isDoctorPay;
        switchIsDoctorPay.setChecked(isOpenDoctorPay);

        String required = "";
        if (TextUtils.isEmpty(settingInfo.required)) {
            required = "您还未设置要求";
        } else {
            required = settingInfo.required;
        }
        tvRequired.setText(required);

        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);

        // A server limit missing from sizeCount is inserted at index 5, which requires the list to
        // hold at least five entries, and mDefaultPos then keeps its earlier value. A limit
        // already in the list sets mDefaultPos to its first index.
        freeCountPerDay = settingInfo.caseNumber;
        if (!TextUtils.isEmpty(freeCountPerDay)) {
            if (!sizeCount.contains(freeCountPerDay)) {
                sizeCount.add(5, freeCountPerDay);
            } else {
                mDefaultPos = getFirstPos(sizeCount, freeCountPerDay);
            }
            try {
                int count = Integer.parseInt(freeCountPerDay);
                tvFreeCountPerDay.setText(String.format("%d个/天", count));
            } catch (Exception e) {
                tvFreeCountPerDay.setText(freeCountPerDay);
            }
        }

        layoutContent.setVisibility(View.VISIBLE);
    }

    private void setTvAddPrice(String priceStr, String countStr) {
        // For example, price "20" and count "3" give "20元/3条回复".
        tvAddPrice.setText(priceStr + "元/" + countStr + "条回复");
    }

    private void setConsulationStatusInfo() {
        // The edit link is hidden when caseOpenStatus is "4" or "5" and shown for any other value,
        // including null.
        tvConsulationStatus.setText(settingInfo.caseOpenStatusText);
        tvEditConsulationStatus.setVisibility((!"4".equals(settingInfo.caseOpenStatus) && !"5".equalsIgnoreCase(settingInfo.caseOpenStatus)) ? View.VISIBLE : View.GONE);
    }

    private int getFirstPos(List<String> posList, String string) {
        // Returns the first index whose value equals string, or 0 when none matches, so a missing
        // value looks the same as index 0.
        int pos = 0;
        for (int i = 0; i < posList.size(); i++) {
            String value = posList.get(i);
            if (string.equals(value)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private int getmDefaultTwoPos(String[] strings, String string) {
        // Same search over an array: the first matching index, or 0 when none matches.
        int pos = 0;
        for (int i = 0; i < strings.length; i++) {
            String value = strings[i];
            if (string.equals(value)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private boolean setOpened(CheckBox cb, String open) {
        // Checks the box only for "1" (OPEN); any other value, including null or empty, unchecks
        // it. Returns the resulting checked state.
        boolean bool = true;
        if (OPEN.equals(open)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
            bool = false;
        }
        return bool;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For NetCaseSetActivity, OK calls onRequest, and both OK and cancel set isFromSet.
        // Request 1001 with OK reloads the settings. resultFromSet is set after any result.
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回，则进行提交处理
        if (requestCode == REQUEST_CODE_NET_CASE_SET && resultCode == RESULT_OK) {
            isFromSet = true;
            onRequest();
        } else if (requestCode == REQUEST_CODE_NET_CASE_SET && resultCode == RESULT_CANCELED) {
            isFromSet = true;
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            requestCaseSet();
        }
        resultFromSet = true;
    }

    // 要处理限制每天接诊人数的确定和取消按钮的回调
    public void onCancel(View v) {
        // Closes the free-entry dialog without posting anything.
        dialogCaseSetNum.disMissDialog();
    }

    public void onConfirm(View v) {
        // Accepts only digit strings in 1 to 50. Empty input or "3a" gives the not-filled toast,
        // "0" or "51" gives the range toast, and in both cases the dialog stays open. A valid
        // value is taken again from disMissDialog's return, which also closes the dialog, and is
        // posted only if non-empty.
        otherNum = dialogCaseSetNum.getDialogContent();
        boolean isNum = otherNum.matches("[0-9]+");
        if (!isNum) {
            ToastUtil.longShow("当前未填写限制数", 17, 0, 0);
            return;
        } else {
            int num = Integer.parseInt(otherNum);
            if (num < 1 || num > 50) {
                ToastUtil.longShow("请填写1-50内的整数", 17, 0, 0);
                return;
            }
        }
        otherNum = dialogCaseSetNum.disMissDialog();
        if (otherNum.length() != 0) {
            postChangeCaseSize(otherNum);
        }

    }

    private String otherNum;

    // 网路请求成功后设置状态
    private void setStatus(SuccessEntity entity, String api) {
        // Called by IsOpenApi on success, with the API name that was sent. A response without
        // content only hides the progress indicator.
        removeProgress();
        if (entity.content != null) {
            if ("flowref_setOrderPoolSwitch".equals(api)) {
                // A server value of "0" for the order pool also sends the push-off request and
                // disables the push toggle. In either case a RefreshListEvent(false) is posted on
                // the default EventBus so subscribers can reload.
                if ("0".equals(entity.content.isOpenOrderPool)) {
                    // 订单池关闭时，自动关闭新患者推送
                    commitData("flowref_setNewCaseNoticeOpen", "0");
                    pushConsultToggle.setEnabled(false);
                } else {
                    pushConsultToggle.setEnabled(true);
                }
                setOpened(consultToggle, entity.content.isOpenOrderPool);
                RefreshListEvent refreshListEvent = new RefreshListEvent(false);
                EventBus.getDefault().post(refreshListEvent);
            } else if ("flowref_setNewCaseNoticeOpen".equals(api)) {
                // For the push API, only the push toggle is synced to the server's newCaseNotice.
                setOpened(pushConsultToggle, entity.content.newCaseNotice);
            }
        }
    }

    /**
     * Request whose API name is set per call and which carries a single isOpen parameter. It holds
     * the activity directly instead of a reference, sends success to setStatus with its own API
     * name so the right switch is synced, and on error hides progress and toasts the message.
     */
    private static class IsOpenApi extends AbsAPIRequestNew<Fragment, SuccessEntity> {

        private String Api;
        private NetCaseSetShowActivity netCaseSetShowActivity;

        public IsOpenApi(Fragment reference, String Api, String isOpen, NetCaseSetShowActivity netCaseSetShowActivity){
            super(reference);
            putParams("isOpen", isOpen);
            this.Api = Api;
            this.netCaseSetShowActivity = netCaseSetShowActivity;
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<SuccessEntity> getClazz() {
            return SuccessEntity.class;
        }

        @Override
        public String getApi() {
            return Api;
        }

        @Override
        public void onSuccess(Fragment reference, SuccessEntity entity) {
            netCaseSetShowActivity.setStatus(entity, Api);
        }

        @Override
        public void onError(Fragment reference, int errorCode, String errorMessage) {
            netCaseSetShowActivity.removeProgress();
            ToastUtil.longShow(errorMessage, 17, 0, 0);
        }
    }

    /**
     * Response shape shared by both switch APIs. setStatus reads isOpenOrderPool for the
     * order-pool call and newCaseNotice for the push call.
     */
    private class SuccessEntity extends ResponseData{
        public Content content;
        public class Content{
                String isOpenOrderPool;
                String newCaseNotice;
            }
    }
}
