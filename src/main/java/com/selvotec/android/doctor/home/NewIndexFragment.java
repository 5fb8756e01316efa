/*
 * Drives the doctor home screen: it fills the bound widgets from a DoctorInfo record and turns
 * taps into navigation, dialogs and server requests. The record comes either from the global cache
 * during init or from GetDoctorInfoAPI, which onResume sends on every resume. That request's
 * callbacks set getInfoStatus, and on success call aftergetInfoFromServer, which runs updateView
 * and caches the record. getInfoStatus and mClickStatus are shared state between tap handlers and
 * setters. A tap on network consult or publish schedule after a failed load records a pending
 * action and reloads. The matching setter then performs that action when the new data arrives.
 */
package com.selvotec.android.doctor.home;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogAccessNoBlur;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.activity.FreeActivity;
import com.selvotec.android.doctor.activity.SubsidyNotice;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderOpenServicesActivity;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.activity.clinic.ClinicMainActivity;
import com.selvotec.android.doctor.activity.me.LoginPasswordActivity;
import com.selvotec.android.doctor.activity.me.MeActivity;
import com.selvotec.android.doctor.activity.telorder.TelOrderActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsActivity;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.patients.CreateCaseActivity;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.prehospital.drgroup.conversation.ConversationListActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactBelowActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactHighActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.support.v7a.appcompat.utils.datetime.TimeHelper;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class NewIndexFragment extends AbsBaseFragment
{
    private static final String TAG = NewIndexFragment.class.getSimpleName();

    public static final int NULL_VALUE = -1;
    public static final String ADVICE_TYPE = "adviceType";
    /**
     * ZERO and ONE are compared against the server's flag values. -ONE, equal to NULL_VALUE, is
     * the value the setters treat as a failed fetch: they log it and leave visibility untouched.
     */
    public static final int ZERO = 0;
    public static final int ONE = 1;
    /**
     * The three load states (5, 6, 7) and the two pending-click codes (4 and 3) differ from each
     * other and from ZERO. mClickStatus uses ZERO to mean that no action is pending.
     */
    public static final int GET_INFO_STATUS_GETTING = ZERO + 5;
    public static final int GET_INFO_STATUS_ERROR = ZERO + 6;
    public static final int GET_INFO_STATUS_SUCCESS = ZERO + 7;
    public static final int PUBLISH_SHEDULE = ZERO + 4;
    public static final int NET_QUERY = ZERO + 3;
    @InjectView(R.id.rl_index_publish_shedule)
    public RelativeLayout publishShedule;
    @InjectView(R.id.line4)
    public View viewLineBottom;
    @InjectView(R.id.iv_index_banner)
    public ImageView indexBanner;
    @InjectView(R.id.line_index_today_patient)
    public View viewLineRed;
    @InjectView(R.id.iv_index_red_point)
    public ImageView redPoint;
    @InjectView(R.id.iv_index_doctor_photo)
    public ImageView doctorPhoto;
    @InjectView(R.id.tv_index_doctor_workstation)
    public TextView doctorWorkstation;
    @InjectView(R.id.tv_index_doctor_name)
    public TextView doctorName;
    @InjectView(R.id.rl_index_allowance)
    public RelativeLayout parentAllowance;
    @InjectView(R.id.tv_index_suring)
    public TextView isConfirmed;
    @InjectView(R.id.tv_index_sync)
    public TextView indexSync;
    @InjectView(R.id.iv_index_free_now)
    public ImageView freeNow;
    @InjectView(R.id.va_index_sync)
    public ViewAnimator syncRotate;
    @InjectView(R.id.rl_index_look_case_and_add_register)
    public RelativeLayout lookCaseAndAddRegister;
    @InjectView(R.id.rl_index_today_patient)
    public RelativeLayout todayLookCase;
    @InjectView(R.id.tv_index_today_patient_count)
    public TextView todayLookCaseCount;
    @InjectView(R.id.rl_index_add_register)
    public RelativeLayout addRegister;
    @InjectView(R.id.tv_index_add_register_count)
    public TextView addRegisterCount;
    @InjectView(R.id.rl_index_allowance_sub)
    public RelativeLayout allowanceSub;
    @InjectView(R.id.rl_index_network_consult)
    public RelativeLayout networkConsult;
    @InjectView(R.id.rl_index_telephone_consult)
    public RelativeLayout telConsult;
    @InjectView(R.id.rl_index_referral_appointment)
    public RelativeLayout referralAppointment;
    @InjectView(R.id.tv_index_patient_manage_count)
    public TextView patientManageCount;
    @InjectView(R.id.tv_index_network_consult_count)
    public TextView networkConsultCount;
    @InjectView(R.id.tv_index_referral_appointment_count)
    public TextView referralAppointmentCount;
    @InjectView(R.id.tv_index_telephone_consult_count)
    public TextView telConsultCount;
    @InjectView(R.id.tv_index_referral_appointment_apply)
    public TextView referralAppointmentApply;
    @InjectView(R.id.tv_index_telephone_consult_apply)
    public TextView telConsultApply;
    @InjectView(R.id.tv_report_today)
    public TextView reportToday;
    @InjectView(R.id.ll_index_hospital_and_clinic)
    public LinearLayout hospitalAndClinic;
    @InjectView(R.id.rl_index_pact)
    public RelativeLayout rl_index_pact;
    @InjectView(R.id.rl_index_pact_count)
    public TextView rl_index_pact_count;
    @InjectView(R.id.ptt_mypatient_share)
    public ImageView mypatientShare;
    /**
     * Set to true when the sync row is tapped, just before the sync starts.
     */
    public boolean isTouchSync = false;
    /**
     * Starts at the int default 0, which matches no GET_INFO_STATUS constant until init or a
     * server callback sets it. In that state netQuery and clickPublish do nothing, because no
     * record exists yet and no switch case matches.
     */
    public int getInfoStatus;
    /**
     * REQUEST_CODE_ME has the same value as REQUST_BOOK, and MeActivity is launched with
     * REQUST_BOOK. All these codes go to getActivity().startActivityForResult, so results arrive
     * at the hosting activity's onActivityResult, not at this fragment.
     */
    private static final int REQUEST_CODE_ME = 0xff01;
    private static final int REQUST_BOOK = 0xff01;
    private static final int REQUST_TEL = 0xff02;
    private static final int REQUST_CODE_CASE = 0xff03;
    public static final String SHOW_TODAY = "show_today";
    public static final String BOOK_ORDER_TAB = "BookingOrderTabActivity";
    private DoctorInfo mDoctorInfo;
    /**
     * mArgument is static, so a value passed to setDeviceArgument outlives this instance and is
     * seen by any later NewIndexFragment. aftergetInfoFromServer reads it only on its first
     * successful load.
     */
    private static String mArgument;
    private DialogAccessNoBlur mDialogChangeDevice;
    private DialogWaiting mDialogWait;
    /**
     * Holds the action to perform after a reload that a tap started, either NET_QUERY or
     * PUBLISH_SHEDULE. Both GetDoctorInfoAPI callbacks reset it to ZERO.
     */
    private int mClickStatus;
    /**
     * Shared by several launch methods. Each one assigns a new Intent before adding extras, so no
     * extras carry over from a previous launch.
     */
    private Intent intent;
    private Resources mResources;
    private DialogFragmentAccess mDialogCallAssistant;
    /**
     * Restricts the change-device dialog and the base-info request in aftergetInfoFromServer to
     * this instance's first successful load.
     */
    private boolean mIsFirst = true;

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        setFragmentStatus(REQUST_CODE_CASE);
        // Views must be bound before the cached-data branch below, because updateView writes
        // straight into the injected fields.
        ButterKnife.inject(this, contentView);
        // Nearly every setter and toast reads strings and colours through mResources, so it must
        // be set before updateView can run below.
        mResources = HelperFactory.getInstance().getContext().getResources();
        // This dialog and mDialogCallAssistant share the DialogContactAssistant callback, which
        // closes whichever of the two is showing when a button is pressed.
        mDialogChangeDevice = new DialogAccessNoBlur(getActivity(), new DialogContactAssistant());
        mDialogCallAssistant = Dialog
                .getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了")
                .setDOnClick(new DialogContactAssistant());
        // netQuery and clickPublish show this waiting dialog when they start a reload, and either
        // GetDoctorInfoAPI callback closes it.
        mDialogWait = Dialog.getDialogWaiting().setContent("数据加载中");
        // With cached local data the screen is drawn at once. The status is set to SUCCESS before
        // updateView so the setters see a completed load; mClickStatus is still ZERO, so nothing
        // is launched. If local data exists but no DoctorInfo is cached, getInfoStatus stays 0.
        if (HelperFactory.getInstance().getGlobalHelper() != null && HelperFactory.getInstance().getGlobalHelper().getIsLocalHaveData() > 0)
        {
            UtilLog.v("---->本地有数据");
            if (HelperFactory.getInstance().getGlobalHelper().getDoctorInfo() != null)
            {
                getInfoStatus = GET_INFO_STATUS_SUCCESS;
                updateView(HelperFactory.getInstance().getGlobalHelper().getDoctorInfo());
            }
        }
        else
        {
            // Stays GETTING until the request sent from onResume answers. Success moves it to
            // SUCCESS; an error moves it to ERROR only when the local-data flag is -1.
            getInfoStatus = GET_INFO_STATUS_GETTING;
            UtilLog.v("---->HelperFactory.getInstance().getGlobalHelper()为空或本地无数据");
        }
    }

    /**
     * 更新组件内容
     * 
     * @param info
     */
    public void updateView(DoctorInfo info)
    {
        // A null record is only logged, and the widgets keep their previous content.
        if (info == null)
        {
            UtilLog.e("---->参数有误，更新组件失败");
        }
        else
        {
            // mDoctorInfo must be assigned before the setters run. setAddRegister and the three
            // count setters read their numbers from mDoctorInfo rather than from their argument.
            // Both refer to the same object here, so they agree.
            mDoctorInfo = info;
            UtilLog.i("医生的基本信息---->" + mDoctorInfo.content.toString());
            // The patient total comes from the local database, not from info. Its callback fills
            // the text in asynchronously.
            getAllPatientCount();
            updateDoctorHead(mDoctorInfo);
            setIndexBanner(mDoctorInfo);
            setDoctorName(mDoctorInfo);
            setDoctorWorkstation(mDoctorInfo);
            setReportToday(mDoctorInfo);
            setFreeNow(mDoctorInfo);
            setLookCaseAndAddRegister(mDoctorInfo);
            setTodayLookCase(mDoctorInfo);
            setAddRegister(mDoctorInfo);
            // setNetworkConsult and setPublishShedule can start an activity or show a toast when a
            // tap is pending. A reload that follows such a tap therefore performs the action
            // during this pass.
            setNetworkConsult(mDoctorInfo);
            setTelConsult(mDoctorInfo);
            setReferralAppointment(mDoctorInfo);
            setParentAllowance(mDoctorInfo);
            setReferralAppointmentCount(mDoctorInfo);
            setTelConsultCount(mDoctorInfo);
            setNetworkConsultCount(mDoctorInfo);
            setAllowanceSub(mDoctorInfo);
            setPublishShedule(mDoctorInfo);
            setRedPoint(mDoctorInfo);
            setReferralAppointmentApply(mDoctorInfo);
            setTelConsultApply(mDoctorInfo);
            setHospitalAndClinic(mDoctorInfo);
            setIsConfirmed(mDoctorInfo);
            // updataPact also stores the superior-doctor flag, which onClick later reads to choose
            // between the two pact screens.
            updataPact(mDoctorInfo);
        }
    }

    private void updataPact(DoctorInfo mDoctorInfo)
    {
        // A cooperationMark above zero shows its number, so 5 shows "5". Zero or a negative value
        // hides the count.
        if (mDoctorInfo.content.cooperationMark > 0)
        {
            rl_index_pact_count.setVisibility(View.VISIBLE);
            rl_index_pact_count.setText("" + mDoctorInfo.content.cooperationMark);
        }
        else
        {
            rl_index_pact_count.setVisibility(View.GONE);
        }
        // getPact() in onClick returns the value stored here. A value of 1 opens the high pact
        // screen and passes "1" to the conversation list; any other value opens the lower pact
        // screen and passes "0".
        HelperFactory.getInstance().getGlobalHelper().putPact(mDoctorInfo.content.isSuperiorDoctor);
    }

    public void setDeviceArgument(String argument)
    {
        // Only takes effect if called before the first successful load, because
        // aftergetInfoFromServer checks mArgument once per instance.
        mArgument = argument;
    }

    public void setDoctorName(DoctorInfo info)
    {
        if (info != null && info.content != null && info.content.hostName != null)
        {
            doctorName.setText(info.content.hostName);
        }
    }

    public void setDoctorWorkstation(DoctorInfo info)
    {
        if (info != null && info.content != null && info.content.hostName != null)
        {
            // The label is the host name followed directly by the doc_workstation string resource.
            doctorWorkstation.setText(info.content.hostName + mResources.getString(R.string.doc_workstation));
        }
    }

    public void setIndexBanner(DoctorInfo info)
    {
        // Only the first banner is used, both here and in clickShare. A null or empty list hides
        // the image.
        if (info != null && info.content != null && info.content.bannerInfos != null)
        {
            if (info.content.bannerInfos.size() == 0)
            {
                indexBanner.setVisibility(View.GONE);
            }
            else
            {
                indexBanner.setVisibility(View.VISIBLE);
                UtilLog.i("imgUrl---->" + info.content.bannerInfos.get(0).imgUrl);
                HelperFactory.getInstance().getImaghelper().load(info.content.bannerInfos.get(0).imgUrl, indexBanner, R.drawable.index_banner_default);
            }
        }
        else
        {
            indexBanner.setVisibility(View.GONE);
        }
    }

    public void setReportToday(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // The today count, the orange_f colour and the template string are passed to
            // TextHelper, which builds the text shown.
            reportToday.setText(TextHelper.replaceAndHighlightNum(info.content.patientSignForToday,
                    mResources.getColor(R.color.orange_f),
                    mResources.getString(R.string.today_report_patient_count)));
        }
    }

    public void setFreeNow(DoctorInfo info)
    {
        // A flag above zero shows the button and zero hides it. -1 is only logged, and any other
        // negative value changes nothing.
        if (info != null && info.content != null && info.content.isShowFreeButton > ZERO)
        {
            freeNow.setVisibility(View.VISIBLE);
        }
        else if (info.content.isShowFreeButton == ZERO)
        {
            freeNow.setVisibility(View.GONE);
        }
        else if (info.content.isShowFreeButton == -ONE)
        {
            UtilLog.v("---->isShowFreeButton获取有误");
        }
    }

    public void setLookCaseAndAddRegister(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // If both counts are non-zero, the container and the red divider show. If both are
            // zero, the container hides and the divider keeps its state. If exactly one is
            // non-zero, for example bookingCnt 3 and needIllnessCnt 0, the container shows without
            // the divider. A negative count counts as non-zero.
            if (info.content.bookingCnt != ZERO && info.content.needIllnessCnt != ZERO)
            {
                lookCaseAndAddRegister.setVisibility(View.VISIBLE);
                viewLineRed.setVisibility(View.VISIBLE);
            }
            else if (info.content.bookingCnt == ZERO && info.content.needIllnessCnt == ZERO)
            {
                lookCaseAndAddRegister.setVisibility(View.GONE);
            }
            else
            {
                viewLineRed.setVisibility(View.GONE);
                lookCaseAndAddRegister.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTodayLookCase(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // A count over 99 shows the ninety_nine_plus string, so 150 shows that text and 42
            // shows "42". Zero or below hides the row.
            if (info.content.needIllnessCnt > ZERO)
            {
                todayLookCase.setVisibility(View.VISIBLE);
                if (info.content.needIllnessCnt > 99)
                {
                    todayLookCaseCount.setText(mResources.getString(R.string.ninety_nine_plus));
                }
                else
                {
                    todayLookCaseCount.setText(info.content.needIllnessCnt + "");
                }
            }
            else
            {
                todayLookCase.setVisibility(View.GONE);
            }
        }
    }

    public void setAddRegister(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // Uses the same 99 cap as setTodayLookCase, applied to the booking count. The shown
            // number is read from mDoctorInfo.
            if (info.content.bookingCnt > ZERO)
            {
                addRegister.setVisibility(View.VISIBLE);
                if (info.content.bookingCnt > 99)
                {
                    addRegisterCount.setText(mResources.getString(R.string.ninety_nine_plus));
                }
                else
                {
                    addRegisterCount.setText(mDoctorInfo.content.bookingCnt + "");
                }
            }
            else
            {
                addRegister.setVisibility(View.GONE);
            }
        }
    }

    public void setNetworkConsult(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // A flag of 1 shows the entry and -1 is only logged. Any other value hides the entry.
            if (info.content.isShowZixun == ONE)
            {
                networkConsult.setVisibility(View.VISIBLE);
                // Resolves a NET_QUERY left pending by netQuery's ERROR branch: with the service
                // shown, NetConsultActivity opens. The status is already SUCCESS here, because
                // onSuccess sets it before calling aftergetInfoFromServer.
                if (getInfoStatus == GET_INFO_STATUS_SUCCESS && mClickStatus == NET_QUERY)
                {
                    getActivity().startActivityForResult(new Intent(getActivity(), NetConsultActivity.class), REQUST_CODE_CASE);
                }
            }
            else if (info.content.isShowZixun == -ONE)
            {
                // With -1, a pending NET_QUERY gets no feedback, and onSuccess clears it right
                // after this pass.
                UtilLog.e("---->isShowZixun获取有误");
            }
            else
            {
                networkConsult.setVisibility(View.GONE);
                if (getInfoStatus == GET_INFO_STATUS_SUCCESS && mClickStatus == NET_QUERY)
                {
                    // When the service is off, the pending tap ends with the sorry_no_open toast
                    // instead of a screen.
                    Toast.makeText(getActivity(), mResources.getString(R.string.sorry_no_open), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void setTelConsult(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            if (info.content.isShowPhone == ONE)
            {
                telConsult.setVisibility(View.VISIBLE);
            }
            else if (info.content.isShowPhone == -ONE)
            {
                UtilLog.e("---->isShowPhone获取有误");
            }
            else
            {
                telConsult.setVisibility(View.GONE);
            }
        }
    }

    public void setReferralAppointment(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            if (info.content.isShowJiahao == ONE)
            {
                referralAppointment.setVisibility(View.VISIBLE);
            }
            else if (info.content.isShowJiahao == -ONE)
            {
                UtilLog.e("---->isShowJiahao获取有误");
            }
            else
            {
                referralAppointment.setVisibility(View.GONE);
            }
        }
    }

    public void setParentAllowance(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // Role 4 shows the allowance block and -1 is only logged. Any other role hides the
            // block.
            if (info.content.userRole == 4)
            {
                parentAllowance.setVisibility(View.VISIBLE);
            }
            else if (info.content.userRole == -ONE)
            {
                UtilLog.e("---->userRole获取有误");
            }
            else
            {
                parentAllowance.setVisibility(View.GONE);
            }
        }
    }

    public void setReferralAppointmentCount(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // Any non-zero count shows the badge, including a negative one such as -2, which shows
            // "-2". Only counts over 99 are replaced by the ninety_nine_plus string.
            if (info.content.jiahaoRedTipCnt != ZERO)
            {
                referralAppointmentCount.setVisibility(View.VISIBLE);
                if (info.content.jiahaoRedTipCnt > 99)
                {
                    referralAppointmentCount.setText(mResources.getString(R.string.ninety_nine_plus));
                }
                else
                {
                    referralAppointmentCount.setText(mDoctorInfo.content.jiahaoRedTipCnt + "");
                }
            }
            else
            {
                referralAppointmentCount.setVisibility(View.GONE);
            }
        }
    }

    public void setTelConsultCount(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            if (info.content.telOrderTipCnt != ZERO)
            {
                telConsultCount.setVisibility(View.VISIBLE);
                if (info.content.telOrderTipCnt > 99)
                {
                    telConsultCount.setText(mResources.getString(R.string.ninety_nine_plus));
                }
                else
                {
                    telConsultCount.setText(mDoctorInfo.content.telOrderTipCnt + "");
                }
            }
            else
            {
                telConsultCount.setVisibility(View.GONE);
            }
        }
    }

    public void setNetworkConsultCount(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            if (info.content.zixunRedTipCnt != ZERO)
            {
                networkConsultCount.setVisibility(View.VISIBLE);
                if (info.content.zixunRedTipCnt > 99)
                {
                    networkConsultCount.setText(mResources.getString(R.string.ninety_nine_plus));
                }
                else
                {
                    networkConsultCount.setText(mDoctorInfo.content.zixunRedTipCnt + "");
                }
            }
            else
            {
                networkConsultCount.setVisibility(View.GONE);
            }
        }
    }

    public void setAllowanceSub(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // Subsidy flags above zero show the entry, -1 is only logged, and zero or other
            // negatives hide it.
            if (info.content.isOpenSubsidy > ZERO)
            {
                allowanceSub.setVisibility(View.VISIBLE);
            }
            else if (info.content.isOpenSubsidy == -ONE)
            {
                UtilLog.e("---->isOpenSubsidy获取有误");
            }
            else
            {
                allowanceSub.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs role 4 and a non-blank, non-zero numeric spaceId. A null or non-numeric spaceId is
     * treated as zero. A pending PUBLISH_SHEDULE tap is resolved here after a
     * reload, just as NET_QUERY is in setNetworkConsult.
     */
    public void setPublishShedule(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // isBlank runs first, so trim() is never reached with null. toLong returns 0 for text
            // it cannot parse. For example, " 12 " trims to "12" and shows the entry, while "abc"
            // becomes 0 and hides it. A role other than 4 hides it even when spaceId is valid.
            if (info.content.userRole == 4 && StringUtils.isBlank(info.content.spaceId) == false
                    && NumberUtils.toLong(info.content.spaceId.trim(), 0L) != 0)
            {
                publishShedule.setVisibility(View.VISIBLE);
                viewLineBottom.setVisibility(View.VISIBLE);
                // A pending PUBLISH_SHEDULE opens ClinicMainActivity here. clickPublish's own
                // SUCCESS branch checks only role 4, not spaceId.
                if (getInfoStatus == GET_INFO_STATUS_SUCCESS && mClickStatus == PUBLISH_SHEDULE)
                {
                    getActivity().startActivity(new Intent(getActivity(), ClinicMainActivity.class));
                }
            }
            else if (info.content.userRole == -ONE)
            {
                UtilLog.e("---->userRole获取有误");
            }
            else
            {
                publishShedule.setVisibility(View.GONE);
                viewLineBottom.setVisibility(View.GONE);
                if (getInfoStatus == GET_INFO_STATUS_SUCCESS && mClickStatus == PUBLISH_SHEDULE)
                {
                    Toast.makeText(getActivity(), mResources.getString(R.string.sorry_no_open), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void setRedPoint(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // hasUnread above zero shows the red dot, -1 is only logged, and other values hide it.
            if (info.content.hasUnread > ZERO)
            {
                redPoint.setVisibility(View.VISIBLE);
            }
            else if (info.content.hasUnread == -ONE)
            {
                UtilLog.e("---->站内信获取有误");
            }
            else
            {
                redPoint.setVisibility(View.GONE);
            }
        }
    }

    public void setReferralAppointmentApply(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // The apply label shows when isOpenJiahao is 0. That is the same value for which
            // referralAppointment opens the service-opening screen.
            if (info.content.isOpenJiahao == ZERO)
            {
                referralAppointmentApply.setVisibility(View.VISIBLE);
            }
            else if (info.content.isOpenJiahao == -ONE)
            {
                UtilLog.e("---->转诊预约申请按钮的展示获取有误");
            }
            else
            {
                referralAppointmentApply.setVisibility(View.GONE);
            }
        }
    }

    public void setTelConsultApply(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // The telephone apply label shows when isOpenPhone is 0. That is the same value for
            // which phoneQuery opens the apply screen.
            if (info.content.isOpenPhone == ZERO)
            {
                telConsultApply.setVisibility(View.VISIBLE);
            }
            else if (info.content.isOpenPhone == -ONE)
            {
                UtilLog.e("---->电话咨询申请按钮的展示获取有误");
            }
            else
            {
                telConsultApply.setVisibility(View.GONE);
            }
        }
    }

    public void setHospitalAndClinic(DoctorInfo info)
    {
        // Rows are rebuilt only when the list has entries. removeAllViews runs first, so repeated
        // updates do not stack duplicate rows. A null or empty list leaves the previous rows in
        // place.
        if (HelperFactory.getInstance() != null
                && HelperFactory.getInstance().getContext() != null
                && info != null && info.content != null
                && info.content.hospital != null
                && info.content.hospital.size() > 0)
        {
            hospitalAndClinic.removeAllViews();
            for (int i = 0; i < info.content.hospital.size(); i++)
            {
                TextView tv = (TextView) View.inflate(HelperFactory.getInstance().getContext(), R.layout.a_activity_index_textview, null);
                // Each row reads the hospital name and the faculty name joined by one space.
                tv.setText(info.content.hospital.get(i).hospitalName + " " + info.content.hospital.get(i).hospitalFacultyName);
                hospitalAndClinic.addView(tv);
            }
        }
    }

    public void setIsConfirmed(DoctorInfo info)
    {
        if (info != null && info.content != null)
        {
            // The label shows while isConfirmed is 0, -1 is only logged, and other values hide it.
            if (info.content.isConfirmed == ZERO)
            {
                isConfirmed.setVisibility(View.VISIBLE);
            }
            else if (info.content.isConfirmed == -ONE)
            {
                UtilLog.e("---->isConfirmed获取有误");
            }
            else
            {
                isConfirmed.setVisibility(View.GONE);
            }
        }
    }

    public void updateDoctorHead(DoctorInfo info)
    {
        // Skips when the fragment has no activity, which the pixel conversion needs, or when the
        // URL is null or empty. The current photo then stays.
        if (getActivity() != null && info != null && info.content != null && info.content.headImage != null && info.content.headImage.length() != 0)
        {
            UtilLog.v("---->设置医生头像");
            // The same 100dp-derived size is used for both width and height, so the image is
            // requested square.
            int px = UtilsContext.dip2px(getActivity(), 100.0F);
            HelperFactory.getInstance().getImaghelper().load(info.content.headImage, doctorPhoto, px, px);
        }
    }

    public void getAllPatientCount()
    {
        // The database helper runs the count query and reports through onError or onCallBack. A
        // total of 12 is shown as "(12)". A failure only logs and leaves the previous text.
        HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(1)
        {
            @Override
            public void onError(DbError error)
            {
                UtilLog.e("---->读取本地患者总人数失败：" + error);
            }

            @Override
            public void onCallBack(Long aLong)
            {
                UtilLog.i("---->读取本地患者总人数：" + aLong);
                patientManageCount.setText("(" + aLong + ")");
            }
        });
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.a_fragment_index;
    }

    @OnClick({
            R.id.rl_index_publish_shedule,
            R.id.rl_index_contact_assistant,
            R.id.rl_index_me,
            R.id.iv_index_free_now,
            R.id.iv_index_banner,
            R.id.rl_index_allowance_sub,
            R.id.tv_index_know_allownce,
            R.id.rl_index_today_patient,
            R.id.rl_index_add_register,
            R.id.rl_index_patient_manage,
            R.id.rl_index_network_consult,
            R.id.rl_index_pact,
            R.id.rl_index_pactlist,
            R.id.rl_index_telephone_consult,
            R.id.rl_index_referral_appointment,
            R.id.ll_index_sync,
            R.id.iv_index_create_patient_case
    })
    public void onClick(View view)
    {
        // NBSEventTrace records the click before dispatch. Each case below needs its id in the
        // @OnClick list, or taps on that view never reach this method.
        NBSEventTrace.onClickEvent(view);
        UtilLog.i("onClick---->" + view.getId());
        switch (view.getId())
        {
            case R.id.rl_index_publish_shedule:
                clickPublish();
                break;
            case R.id.rl_index_contact_assistant:
                showContact();
                break;
            case R.id.rl_index_me:
                clickMe();
                break;
            case R.id.iv_index_free_now:
                getActivity().startActivity(new Intent(getActivity(), FreeActivity.class));
                break;
            case R.id.iv_index_banner:
                clickShare();
                break;
            case R.id.rl_index_allowance_sub:
                getPatientSigninList();// 补贴管理
                break;
            case R.id.tv_index_know_allownce:
                knowSubsidy();
                break;
            case R.id.rl_index_today_patient:
                telOrder();// 电话咨询病历资料
                break;
            case R.id.rl_index_add_register:
                reportToday();// 今日加号患者
                break;
            case R.id.rl_index_patient_manage:// 患者管理
                GroupsActivity.startGroupsActivity(getActivity());
                break;
            case R.id.rl_index_network_consult:
                netQuery();
                break;
            case R.id.rl_index_pact:
            {
                // getPact() returns what updataPact stored from isSuperiorDoctor. A value of 1
                // opens DoctorPactHighActivity; any other value opens DoctorPactBelowActivity.
                if (HelperFactory.getInstance().getGlobalHelper().getPact() == 1)
                {
                    DoctorPactHighActivity.startPactHighActivity(getActivity());
                }
                else
                {
                    DoctorPactBelowActivity.startPactBelowActivity(getActivity());
                }
                break;
            }
            case R.id.rl_index_pactlist:
            {
                // The same flag is passed on as the string "1" or "0".
                if (HelperFactory.getInstance().getGlobalHelper().getPact() == 1)
                {
                    ConversationListActivity.startActitity(getActivity(), "1");
                }
                else
                {
                    ConversationListActivity.startActitity(getActivity(), "0");
                }
                break;
            }
            case R.id.rl_index_telephone_consult:
                phoneQuery();
                break;
            case R.id.rl_index_referral_appointment:
                referralAppointment();
                break;
            case R.id.ll_index_sync:
                // isTouchSync is set before startSyn is called. The sync helper receives the code
                // as written.
                isTouchSync = true;
                HelperFactory.getInstance().getSynHelper().startSyn(0x00000010);
                break;
            case R.id.iv_index_create_patient_case:
                CreateCaseActivity.startCreateNewCaseActivity(getActivity(), 40963);
                break;
            default:
                break;
        }
    }

    public void referralAppointment()
    {
        if (mDoctorInfo != null && mDoctorInfo.content != null)
        {
            UtilLog.v("---->转诊预约");
            UtilLog.v("转诊预约状态---->" + mDoctorInfo.content.isOpenJiahao);
            // isOpenJiahao 0 opens the service-opening screen and 1 opens the booking tabs. Any
            // other value, -1 included, opens the audit screen. Nothing happens before the first
            // record is loaded.
            if (mDoctorInfo.content.isOpenJiahao == ZERO)
            {
                UtilLog.v("---->未开通转诊预约");
                getActivity().startActivityForResult(new Intent(getActivity(), BookingOrderOpenServicesActivity.class), REQUST_BOOK);
            }
            else if (mDoctorInfo.content.isOpenJiahao == ONE)
            {
                UtilLog.v("---->已开通转诊预约");
                getActivity().startActivityForResult(new Intent(getActivity(), BookingOrderTabActivity.class), REQUST_BOOK);
            }
            else
            {
                UtilLog.v("---->转诊预约待审核");
                getActivity().startActivityForResult(new Intent(getActivity(), BookingOrderApplyAuditActivity.class), REQUST_BOOK);
            }
        }
    }

    public void reportToday()
    {
        UtilLog.v("---->今日加号患者");
        intent = new Intent(getActivity(), BookingOrderTabActivity.class);
        // This launch adds only the BOOK_ORDER_TAB extra, set to true. It is not started for a
        // result.
        intent.putExtra(BOOK_ORDER_TAB, true);
        getActivity().startActivity(intent);
    }

    public void telOrder()
    {
        UtilLog.v("---->通话前要看的病历资料");
        intent = new Intent(getActivity(), TelOrderActivity.class);
        // This launch adds only the SHOW_TODAY extra, set to 1.
        intent.putExtra(SHOW_TODAY, 1);
        getActivity().startActivity(intent);
    }

    public void phoneQuery()
    {
        if (mDoctorInfo != null && mDoctorInfo.content != null)
        {
            UtilLog.v("---->电话咨询");
            UtilLog.v("电话咨询开通状态---->" + mDoctorInfo.content.isOpenPhone);
            // Only the values 1, 2 and 0 launch a screen, each with REQUST_TEL. Any other
            // isOpenPhone value, -1 included, does nothing.
            if (mDoctorInfo.content.isOpenPhone == ONE)
            {
                UtilLog.v("---->电话咨询已开通");
                intent = new Intent(getActivity(), TelOrderNewActivity.class);
                getActivity().startActivityForResult(intent, REQUST_TEL);
            }
            else if (mDoctorInfo.content.isOpenPhone == 2)
            {
                UtilLog.v("---->电话咨询正在审核中");
                intent = new Intent(getActivity(), TelOrderApplyAuditActivity.class);
                getActivity().startActivityForResult(intent, REQUST_TEL);
            }
            else if (mDoctorInfo.content.isOpenPhone == ZERO)
            {
                UtilLog.v("---->电话咨询未开通");
                intent = new Intent(getActivity(), TelOrderApplyShowActivity.class);
                getActivity().startActivityForResult(intent, REQUST_TEL);
            }
        }
    }

    public void netQuery()
    {
        // The guard lets ERROR through even when no record exists, so a failed first load can
        // still be retried from here. In every other state a loaded record is required.
        if (getInfoStatus == GET_INFO_STATUS_ERROR || (mDoctorInfo != null && mDoctorInfo.content != null))
        {
            UtilLog.v("网上咨询---->getInfoStatus:" + getInfoStatus);
            switch (getInfoStatus)
            {
                case GET_INFO_STATUS_GETTING:
                    Toast.makeText(getActivity(), mResources.getString(R.string.geting_net_info), Toast.LENGTH_SHORT).show();
                    break;
                case GET_INFO_STATUS_ERROR:
                    // A reload starts only when the network is up and the wait dialog is not
                    // already showing, so a second tap cannot send a duplicate request. NET_QUERY
                    // is stored first so that setNetworkConsult can act on it when the data
                    // arrives. If only the dialog is showing, the net_break toast appears as well.
                    if (NetWorkUtil.isNetworkConnected() && mDialogWait.isShowing() == false)
                    {
                        mClickStatus = NET_QUERY;
                        mDialogWait.showD();
                        getDoctorInfo();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), mResources.getString(R.string.net_break), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_INFO_STATUS_SUCCESS:
                    // With a loaded record, a service that is not open does nothing here, whereas
                    // the reload path shows sorry_no_open.
                    if (mDoctorInfo.content.isShowZixun == ONE)
                    {
                        getActivity().startActivityForResult(new Intent(getActivity(), NetConsultActivity.class), REQUST_CODE_CASE);
                    }
                    break;
            }
        }
    }

    public void clickShare()
    {
        if (NetWorkUtil.isNetworkConnected())
        {
            // Requires a network and at least one banner. The first banner's jumpUrl and
            // shareContent go to the web view, and isShowShare equal to 1 becomes the true share
            // flag.
            if (mDoctorInfo != null && mDoctorInfo.content != null && mDoctorInfo.content.bannerInfos != null && mDoctorInfo.content.bannerInfos.size() > ZERO)
            {
                UtilLog.i("jumpUrl---->" + mDoctorInfo.content.bannerInfos.get(0).jumpUrl);
                UtilLog.i("isShowShare---->" + mDoctorInfo.content.bannerInfos.get(0).isShowShare);
                UtilLog.i("shareTitle---->" + mDoctorInfo.content.bannerInfos.get(0).shareContent);
                WebViewActivity.startWebViewActivity(getActivity(), WebViewActivity.MEANDDOCTOR, mDoctorInfo.content.bannerInfos.get(0).jumpUrl,
                        mDoctorInfo.content.bannerInfos.get(0).shareContent, mDoctorInfo.content.bannerInfos.get(0).isShowShare == ONE);
            }
        }
        else
        {
            Toast.makeText(getActivity(), mResources.getString(R.string.net_break), Toast.LENGTH_SHORT).show();
        }
    }

    public void clickPublish()
    {
        // Follows the same state machine as netQuery, but uses PUBLISH_SHEDULE and the
        // geting_publish_info toast. The pending action is resolved in setPublishShedule.
        if (getInfoStatus == GET_INFO_STATUS_ERROR || (mDoctorInfo != null && mDoctorInfo.content != null))
        {
            UtilLog.v("出停诊---->getInfoStatus:" + getInfoStatus);
            switch (getInfoStatus)
            {
                case GET_INFO_STATUS_GETTING:
                    Toast.makeText(getActivity(), mResources.getString(R.string.geting_publish_info), Toast.LENGTH_SHORT).show();
                    break;
                case GET_INFO_STATUS_ERROR:
                    // Shows the net_break toast when the network is down or the wait dialog is
                    // already showing.
                    if (NetWorkUtil.isNetworkConnected() && mDialogWait.isShowing() == false)
                    {
                        mClickStatus = PUBLISH_SHEDULE;
                        mDialogWait.showD();
                        getDoctorInfo();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), mResources.getString(R.string.net_break), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_INFO_STATUS_SUCCESS:
                    // Checks only role 4 here. The spaceId rule affects the entry's visibility,
                    // not this launch.
                    if (mDoctorInfo.content.userRole == 4)
                    {
                        getActivity().startActivity(new Intent(getActivity(), ClinicMainActivity.class));
                    }
                    break;
            }
        }
    }

    public void clickMe()
    {
        UtilLog.v("---->点击我");
        // MeActivity is started with REQUST_BOOK, so its result comes back with the same code as
        // the booking screens.
        getActivity().startActivityForResult(new Intent(getActivity(), MeActivity.class), REQUST_BOOK);
    }

    public void knowSubsidy()
    {
        UtilLog.v("---->了解补贴政策");
        getActivity().startActivityForResult(new Intent(getActivity(), SubsidyNotice.class), 0);
    }

    public void clickAccountDetail()
    {
        // Requires subsidyViewUrl. When STATE_APPLICATION_USER_CHECK_PWD is false,
        // LoginPasswordActivity receives the url and pwd_state 3 instead of the web view opening
        // directly.
        if (null != mDoctorInfo && null != mDoctorInfo.content && null != mDoctorInfo.content.subsidyViewUrl)
        {
            UtilLog.v("---->点击帐户明细");
            if (SelvotecApplication.STATE_APPLICATION_USER_CHECK_PWD)
            {
                UtilLog.i("jumpUrl---->" + mDoctorInfo.content.subsidyViewUrl);
                WebViewActivity.startWebViewActivity(getActivity(), WebViewActivity.SUBSIDYACCOUNT, mDoctorInfo.content.subsidyViewUrl);
            }
            else
            {
                intent = new Intent(getActivity(), LoginPasswordActivity.class);
                intent.putExtra("url", mDoctorInfo.content.subsidyViewUrl);
                intent.putExtra("pwd_state", 3);
                getActivity().startActivity(intent);
            }
        }
    }

    public void sendAdvice()
    {
        // The request carries adviceType "1". Success shows the assistant confirmation dialog
        // built in init; failure shows the send_advice_fail toast.
        SendAdviceAPI api = new SendAdviceAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void showContact()
    {
        // The null check stops a second tap from stacking another dialog while one is open. Both
        // callbacks dismiss the dialog and null the field, so the next tap builds a fresh one.
        if (null == mDialogContact)
        {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog()
            {
                @Override
                public void onClickButton(View view)
                {
                    UtilLog.i("onClickButton---->" + view.getId());
                    switch (view.getId())
                    {
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            // Choosing call opens the call-assistant dialog before this contact
                            // dialog is dismissed below.
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            sendAdvice();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        default:
                            break;
                    }
                    if (null != mDialogContact)
                    {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack()
                {
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    private SelvotecDialogContact mDialogContact;

    public void showCallAssistant()
    {
        // Uses the same lazy pattern as showContact. Only the call button dials, but every button
        // and the back key close the dialog.
        if (null == mDialogCall)
        {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog()
            {
                @Override
                public void onClickButton(View view)
                {
                    UtilLog.i("onClickButton---->" + view.getId());
                    switch (view.getId())
                    {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                        default:
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack()
                {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }

    }

    private SelvotecDialogCallAssistant mDialogCall;

    /**
     * 联系助理
     */
    public void assistantCall()
    {
        // ACTION_CALL dials the number from HdfBaseInfo directly. When Eutils.checkResponseIntent
        // rejects the intent, the device_no_support_dial toast shows instead.
        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + HdfBaseInfo.getInstance().getHdfPhone()));
        if (Eutils.checkResponseIntent(getActivity(), intent))
        {
            getActivity().startActivity(intent);
        }
        else
        {
            Toast.makeText(getActivity(), mResources.getString(R.string.device_no_support_dial), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after each successful load: it renders first and then caches the record in the global
     * helper. updateView may fire a pending click action along the way.
     */
    public void aftergetInfoFromServer(DoctorInfo info)
    {
        // 显示UI内容
        updateView(info);
        // 在内存中保存一份信息;
        HelperFactory.getInstance().getGlobalHelper().putDoctorInfo(info);
        if (mIsFirst)
        {
            UtilLog.i("---->登陆后本地存储信息：" + HelperFactory.getInstance().getGlobalHelper().getDoctorInfo().toString());
            mIsFirst = false;
            UtilLog.i("首次进入首页界面，进行更换了设备判断、触发同步并联网获取最新电话号码");
            // The change-device dialog appears only when the static argument equals "000" and an
            // activity is attached. Its buttons go to DialogContactAssistant, which starts a sync
            // when it closes this dialog.
            if (mArgument != null && "000".equals(mArgument) && getActivity() != null)
            {
                if (mDialogChangeDevice != null)
                {
                    UtilLog.v("---->弹出更换设备对话框");
                    mDialogChangeDevice.show();
                }
            }
            else
            {
                UtilLog.v("---->不弹出更换设备对话框，直接触发同步");
                if (HelperFactory.getInstance().getSynHelper() != null)
                {
                }
            }
            // Base info is requested once per instance, after the change-device check, whichever
            // branch ran.
            getBaseInfo();
        }
        else
        {
            UtilLog.i("重复进入首页界面");
        }
    }

    public void getDoctorInfo()
    {
        // The three-argument constructor sends shareTime as "0". The user id is turned into text
        // by concatenation.
        GetDoctorInfoAPI api = new GetDoctorInfoAPI((this), "" + User.getInstance().getUserId(), 0L);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void getBaseInfo()
    {
        GetBaseInfoAPI api = new GetBaseInfoAPI((this), "" + User.getInstance().getUserId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    public void setFragmentType(int fragmentType)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The record is reloaded on every resume, so returning from any launched screen refreshes
        // counts and badges.
        getDoctorInfo();
        String checkTime = HelperFactory.getInstance().getGlobalHelper().getUpdateCheckTime("" + User.getInstance().getUserId());
        String nowTime = TimeHelper.getInstance().getDayTime(System.currentTimeMillis());
        // The update check runs whenever today's day string differs from the time stored for this
        // user.
        if (!nowTime.equals(checkTime))
            AppUpateNew.getInstance().checkUpdate(getActivity(), "0");
    }

    public void startSync(boolean isSyncing)
    {
        if (isSyncing)
        {
            // Child 1 is the syncing view, shown with the syncing label. Child 0 restores the idle
            // view and the start_sync label.
            syncRotate.setDisplayedChild(1);
            indexSync.setText(mResources.getString(R.string.syncing));
        }
        else
        {
            syncRotate.setDisplayedChild(0);
            indexSync.setText(mResources.getString(R.string.start_sync));
        }
    }

    public static class GetDoctorInfoAPI extends AbsAPIRequestNew<NewIndexFragment, DoctorInfo>
    {
        public GetDoctorInfoAPI(NewIndexFragment reference, String doctorId)
        {
            super(reference);
            putParams("userId", doctorId);
        }

        public GetDoctorInfoAPI(NewIndexFragment reference, String doctorId, long shareTime)
        {
            super(reference);
            putParams("userId", doctorId);
            putParams("shareTime", String.valueOf(shareTime));
        }

        @Override
        public Class<DoctorInfo> getClazz()
        {
            // The response is parsed as DoctorInfo, the same type that updateView reads.
            return DoctorInfo.class;
        }

        @Override
        public String getApi()
        {
            return "index_getIndexInfo4Doctor";
        }

        @Override
        public void onSuccess(NewIndexFragment newIndexFragment, DoctorInfo doctorInfo)
        {
            // A response with no content is ignored. The status, the wait dialog and any pending
            // click all stay as they were.
            if (newIndexFragment != null && doctorInfo != null && doctorInfo.content != null)
            {
                UtilLog.i("获取医生信息成功---->" + doctorInfo.content.toString());
                // The order matters. The status becomes SUCCESS, the wait dialog closes, and
                // rendering then performs any pending action. Only after that is mClickStatus
                // cleared, so later reloads cannot repeat the action.
                newIndexFragment.getInfoStatus = GET_INFO_STATUS_SUCCESS;
                if (newIndexFragment.mDialogWait.isShowing())
                {
                    newIndexFragment.mDialogWait.closeDialog();
                }
                newIndexFragment.aftergetInfoFromServer(doctorInfo);
                newIndexFragment.mClickStatus = ZERO;
                // reFresh receives true only when isShowNewShareForGreenDot is 1.
                newIndexFragment.reFresh(doctorInfo.content.isShowNewShareForGreenDot == ONE);
            }
        }

        @Override
        public void onError(NewIndexFragment newIndexFragment, int errorCode, String msg)
        {
            if (newIndexFragment != null)
            {
                if (msg != null)
                {
                    UtilLog.e("获取医生信息失败---->" + errorCode + ":" + msg.toString());
                }
                // The pending click is cleared on any error, so a failed reload never launches its
                // screen later.
                newIndexFragment.mClickStatus = ZERO;
                // Only these codes are passed to defaultErrorHandle. Any other code is only
                // logged.
                switch (errorCode)
                {
                    case -1:
                    case 800:
                    case 888:
                    case 8000:
                    case 8001:
                    case 65296:
                        newIndexFragment.defaultErrorHandle(errorCode, msg);
                        break;

                    default:
                        break;
                }
                if (newIndexFragment.mDialogWait.isShowing())
                {
                    UtilLog.i("关闭对话框");
                    newIndexFragment.mDialogWait.closeDialog();
                }

                // The status turns ERROR only when the local-data flag is -1. Otherwise it keeps
                // its value, such as SUCCESS from cached data.
                if (HelperFactory.getInstance().getGlobalHelper().getIsLocalHaveData() == -ONE)
                {
                    newIndexFragment.getInfoStatus = GET_INFO_STATUS_ERROR;
                    UtilLog.i("isHaveData---->" + newIndexFragment.getInfoStatus);
                }
                // In ERROR these two entries are forced visible, so the user can still tap them.
                // Their handlers then retry the load.
                if (newIndexFragment.getInfoStatus == GET_INFO_STATUS_ERROR)
                {
                    newIndexFragment.networkConsult.setVisibility(View.VISIBLE);
                    newIndexFragment.publishShedule.setVisibility(View.VISIBLE);
                    newIndexFragment.viewLineBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static class GetBaseInfoAPI extends AbsAPIRequestNew<NewIndexFragment, BaseInfo>
    {
        public GetBaseInfoAPI(NewIndexFragment reference, String doctorId)
        {
            super(reference);
            putParams("userId", doctorId);
        }

        @Override
        public Class<BaseInfo> getClazz()
        {
            return BaseInfo.class;
        }

        @Override
        public String getApi()
        {
            return "doctoruser_getBaseInfo";
        }

        @Override
        public void onSuccess(NewIndexFragment newIndexFragment, BaseInfo baseInfo)
        {
            if (newIndexFragment != null && baseInfo != null)
            {
                UtilLog.i("获取电话号码成功---->" + baseInfo.toString());
                // The base info is kept in the global helper. A failure is only logged, and
                // nothing is retried in this class.
                HelperFactory.getInstance().getGlobalHelper().putBaseInfo(baseInfo);
            }
        }

        @Override
        public void onError(NewIndexFragment newIndexFragment, int errorCode, String msg)
        {

            if (msg != null)
            {
                UtilLog.e("获取电话号码失败---->" + errorCode + ":" + msg);
            }
        }
    }

    public static class SendAdviceAPI extends AbsAPIRequestNew<NewIndexFragment, DoctorInfo>
    {

        public SendAdviceAPI(NewIndexFragment reference)
        {
            super(reference);
            // Sends adviceType as the text "1".
            putParams(ADVICE_TYPE, ONE + "");
        }

        @Override
        public Class<DoctorInfo> getClazz()
        {
            return DoctorInfo.class;
        }

        @Override
        public String getApi()
        {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public void onSuccess(NewIndexFragment newIndexFragment, DoctorInfo tDoctorInfo)
        {
            if (newIndexFragment != null && tDoctorInfo != null)
            {
                UtilLog.i("发送回电话提醒成功---->" + tDoctorInfo.content.toString());
                // On success, the assistant confirmation dialog built in init is shown through the
                // fragment manager.
                newIndexFragment.mDialogCallAssistant.showD(newIndexFragment.getFragmentManager());
            }
        }

        @Override
        public void onError(NewIndexFragment newIndexFragment, int errorCode, String msg)
        {
            UtilLog.e("发送回电话提醒失败---->" + errorCode + "::" + msg);
            if (newIndexFragment != null)
            {
                // The failure toast is shown only while the fragment reference is still set.
                Toast.makeText(newIndexFragment.getActivity(), newIndexFragment.mResources.getString(R.string.send_advice_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getPatientSigninList()
    {
        PatientSigninListActivity.startActivity(getActivity());
    }

    public void reFresh(boolean newShare)
    {
        UtilLog.i("share==reFresh==" + newShare);
        if (newShare)
        {
            mypatientShare.setVisibility(View.VISIBLE);
        }
        else
        {
            mypatientShare.setVisibility(View.GONE);
        }
        // Stores 1 or 0 in the global helper so that other code can read the share state through
        // hasSharePatients.
        HelperFactory.getInstance().getGlobalHelper().putSharePatients(newShare ? ONE : ZERO);
        UtilLog.i("share==reFresh=hasSharePatients=" + HelperFactory.getInstance().getGlobalHelper().hasSharePatients());
    }

    class DialogContactAssistant implements IDialog
    {
        @Override
        public void onClickButton(View view)
        {
            // Serves both dialogs. The change-device dialog closes only when a sync helper exists,
            // and the sync starts right after; without a helper it stays open.
            if (mDialogChangeDevice.isShowing())
            {
                if (HelperFactory.getInstance().getSynHelper() != null)
                {
                    mDialogChangeDevice.closeDialog();
                    UtilLog.i("---->更换了设备对话框消失后，触发同步");
                    HelperFactory.getInstance().getSynHelper().startSyn(0x00000011);
                }
            }
            if (mDialogCallAssistant.isShowing())
            {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack()
        {
            // Returns false, whereas the contact and call dialogs' handlers dismiss their dialog
            // and return true.
            return false;
        }
    }
}
