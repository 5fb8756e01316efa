/*
 * Collects one consultation time entry (a date, a set of time points, a place and a one-time or
 * weekly repeat mode) and submits it. The date and place lists are fetched by queuing API requests
 * that are handed this fragment, and the public show, goto, refresh and callSuccussBack methods
 * take results and update both fields and labels. Time points and places are chosen in other
 * activities, and refreshTimeData and refreshLocationData accept the chosen values. mDate,
 * mItemTimeList and mDiagnosisPlace are the shared state read by the time selector, the submit
 * checks and the exit check.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.ChoiceDiaTimeActivity;
import com.selvotec.android.biz.vipConsultation.business.api.BusinessDateListApi;
import com.selvotec.android.biz.vipConsultation.business.api.ConsultationLocationListApi;
import com.selvotec.android.biz.vipConsultation.business.api.IncreaseConsultationInfoApi;
import com.selvotec.android.biz.vipConsultation.business.entity.BusinessDateListEntiy;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.biz.vipConsultation.business.entity.IncreaseConsultationInfoEntity;
import com.selvotec.android.biz.vipConsultation.business.widget.SingleDateWheelSelectDialog;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IncreaseConsultationInfoFragment extends AbsBaseFragment
{
    @InjectView(R.id.tv_business_time_content)
    TextView tvDate;//日期
    @InjectView(R.id.tv_start_time_content)
    TextView tvStartTime;//时间点
    @InjectView(R.id.tv_place_tip)
    TextView tvPlaceTip;//地址提示
    @InjectView(R.id.tv_place)
    TextView tvPlace;//地址
    @InjectView(R.id.rb_moudle_one)
    RadioButton rdOne;//一次性 0
    @InjectView(R.id.rb_moudle_repeat)
    RadioButton rdRepeat;//循环 1

    /**
     * Mode codes sent with the submit request: "0" for a one-time entry, "1" for weekly repeat.
     */
    private static String DIA_MOUDLE_ONE = "0";//一次性
    private static String DIA_MOUDLE_REPEAT = "1";//循环

    /**
     * An empty mDate means no date has been picked yet; the time-point row and addTimeInfo both
     * refuse to go on while it is empty.
     */
    private String mDate = "";//日期
    private String mShowDate = "";//显示的字符
    /**
     * Starts at -1 (nothing picked) and is passed to the date wheel, so reopening it starts on the
     * last chosen row.
     */
    private int datePositionOfList= -1;//选中的日期在列表中的位置
    private ArrayList<VipDiaTimeInfo.ItemTime> mItemTimeList;//时间点
    private ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace;
    /**
     * Defaults to one-time, matching rdOne, until a mode row is tapped.
     */
    private String mMoudle = DIA_MOUDLE_ONE;//模式
    private SingleDateWheelSelectDialog singleDateWheelSelectDialog;
    /**
     * Read from the hosting activity's intent in init and checked after a successful submit; it is
     * null when the extra is missing.
     */
    private String from = "";

    @Override
    protected int getContentLayout() {
        return R.layout.biz_business_increase_consultation_info_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        // Marks the fragment as loaded at once, with no initial request. ButterKnife.inject must
        // run before any bound view field is read, since until then those fields are null.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        from = getActivity().getIntent().getStringExtra( IncreaseConsultationInfoActivity.INTENT_FROM );
        ButterKnife.inject(this, contentView);
    }

    @OnClick(
            {
                    R.id.btn_sure,//确定并保存
                    R.id.tv_date_layout,//日期
                    R.id.tv_start_time_layout,//时间点
                    R.id.tv_place_layout,//地点
                    R.id.lay_rb_moudle_one,//一次性
                    R.id.lay_rb_moudle_repeat,//每周重复

            })
    public void onClick(View v)
    {
        // One handler serves all six ids; the date, time and place rows log an analytics event in
        // release builds only, before acting.
        switch (v.getId()) {
            case R.id.btn_sure://确定
                addTimeInfo();
                break;
            case R.id.tv_date_layout://日期
                if (Config.RELEASE)
                {
                    MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaTime");//友盟统计，点击增加出诊时间按钮总次数，日期
                }
                goToDateSelect();

                break;
            case R.id.tv_start_time_layout://时间点
                if (Config.RELEASE)
                {
                    MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaTime");//友盟统计，点击增加出诊时间按钮总次数，时间点
                }
                // Time points depend on a date, so the time chooser opens only once a date is set;
                // otherwise a toast asks for the date first.
                if (mDate.equals("")) {
                    ToastUtil.longShow(getResources().getString(R.string.biz_business_increase_time_no_date_first));
                } else {
                    goToTimeSelect();
                }
                break;
            case R.id.lay_rb_moudle_one://一次性
                // The two radio buttons sit in separate rows, so exclusivity is kept by hand: each
                // row checks its own button, unchecks the other and records the mode code.
                rdOne.setChecked(true);
                rdRepeat.setChecked(false);
                mMoudle = DIA_MOUDLE_ONE;
                break;
            case R.id.lay_rb_moudle_repeat://每周重复
                rdOne.setChecked(false);
                rdRepeat.setChecked(true);
                mMoudle = DIA_MOUDLE_REPEAT;
                break;
            case R.id.tv_place_layout://地点
                if (Config.RELEASE)
                {
                    MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaPlace");//友盟统计，点击增加出诊时间按钮中新建地点次数（包括有无是新建地点）
                }
                goToPlaceSelect();
                break;
            default:
                break;
        }
    }

    /**
     * 请求日期列表，用于选择日期
     */
    private void goToDateSelect()
    {
        // With no connection, a toast is shown and nothing is requested, so no loading dialog is
        // left open.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else {
            // The loading dialog is shown before the request is queued, and the request is handed
            // this fragment.
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(),getString(R.string.please_wait));

            BusinessDateListApi.BusinessDateListAPI request = new BusinessDateListApi.BusinessDateListAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    public void showDateDialog(final  BusinessDateListEntiy entiy)
    {
        // The wheel is built from the fetched date list and opens at datePositionOfList, which is
        // -1 before any choice.
        singleDateWheelSelectDialog = new SingleDateWheelSelectDialog(entiy.content.dateList,datePositionOfList);
        singleDateWheelSelectDialog.show(getFragmentManager(), "");
        singleDateWheelSelectDialog.selecteListener(new SingleDateWheelSelectDialog.GetDateListener() {
            @Override
            public void getDate(BusinessDateListEntiy.BusinessDateEntiy dateItem, int curPosition)
            {
                // A null item changes nothing. Otherwise setDate updates mDate and the labels, and
                // the wheel position is saved for the next opening.
                if (dateItem != null) {
                    setDate(dateItem);
                    datePositionOfList = curPosition;
                }
            }
        });
    }

    /**
     * 去时间选择页面
     */
    private void goToTimeSelect()
    {
        // The current time list and date go to the choosing activity; mItemTimeList may still be
        // null here if no points were set.
        ChoiceDiaTimeActivity.startChoiceDiaTimeActivity(getActivity(), mItemTimeList,mDate);
    }

    /**
     * 去地址选择页面
     */
    private void goToPlaceSelect()
    {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(),getString(R.string.please_wait));

            ConsultationLocationListApi request = new ConsultationLocationListApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    public void gotoChoicePlace(ConsultationLocationListEntity mConsultationLocationList)
    {
        // The current place is passed along with the fetched list; mDiagnosisPlace is null until a
        // place has been set.
        ChoiceDiaPlaceActivity.startChoiceDiagnosisPlaceActivity(getActivity(),mConsultationLocationList.content.locationList , mDiagnosisPlace);
    }

    public void gotoIncresePlace()
    {
        IncreaseDiaPlaceActivity.startAddDiagnosisPlaceActivity(getActivity());
    }

    /**
     * 刷新选择地点View
     */
    public void refreshLocationData(ConsultationLocationListEntity.DiagnosisPlace sendDoctorCase) {
        // A null place clears the selection and brings back the tip, which also makes addTimeInfo
        // refuse to submit.
        if (sendDoctorCase != null) {
            mDiagnosisPlace = sendDoctorCase;
            // A place with an empty locationName is still stored, but only the tip is shown.
            if (!TextUtils.isEmpty(mDiagnosisPlace.locationName)) {
                tvPlace.setVisibility(View.VISIBLE);//地址
                tvPlaceTip.setVisibility(View.GONE);//地址提示
                String location = "";
                if(!"".equals(mDiagnosisPlace.province)){
                    location = mDiagnosisPlace.province+" ";
                }
                // The city is skipped when it is empty or equal to the province. For example,
                // province A, city A and name N give "A N", while province A, city B and name N
                // give "A B N".
                if(!"".equals(mDiagnosisPlace.city) && !mDiagnosisPlace.province.equals(mDiagnosisPlace.city)){
                    location += mDiagnosisPlace.city+" ";
                }
				if(!"".equals(mDiagnosisPlace.locationName)){
                    location += mDiagnosisPlace.locationName;
                }
                tvPlace.setText(location);
            } else {
                tvPlace.setVisibility(View.GONE);//地址
                tvPlaceTip.setVisibility(View.VISIBLE);//地址提示
            }
        } else {
            mDiagnosisPlace = null;
            tvPlace.setText("");
            tvPlace.setVisibility(View.GONE);//地址
            tvPlaceTip.setVisibility(View.VISIBLE);//地址提示
        }
    }

    public void refreshDateData()
    {
        // Shows the readable date text, or the placeholder when none has been set.
        if (!mShowDate.equals(""))
        {
            tvDate.setText(mShowDate);
        } else {
            tvDate.setText("请选择");
        }
    }


    public void setDate(BusinessDateListEntiy.BusinessDateEntiy dateItem)
    {
        // mDate is built as year-month-day, each part passed through StrUtils.isBlank, and is what
        // the submit request and the time chooser receive; mShowDate holds the displayed text.
        mDate = StrUtils.isBlank(dateItem.year) + "-" + StrUtils.isBlank(dateItem.month) + "-" + StrUtils.isBlank(dateItem.day);
        // Only a different date drops the chosen time points and resets their label; picking the
        // same entry again keeps them. The list is cleared in place, so any other holder of the
        // same list sees it empty.
        if (!dateItem.showContent.equals(mShowDate)) {
            mShowDate = dateItem.showContent;
            if (mItemTimeList != null) {
                mItemTimeList.clear();
            }
            tvStartTime.setText("请选择");
        }
        refreshDateData();
    }

    public void refreshTimeData(ArrayList<VipDiaTimeInfo.ItemTime> itemTime)
    {
        // A non-empty list replaces the stored reference and shows its size; for example, three
        // items give 共设置了3个时间点. A null or empty list clears the stored list and resets the label.
        if (itemTime != null && itemTime.size() > 0) {
            mItemTimeList = itemTime;
            tvStartTime.setText("共设置了" + itemTime.size() + "个时间点");
        } else {
            if (mItemTimeList != null) {
                mItemTimeList.clear();
            }
            tvStartTime.setText("请选择");
        }
    }

    public void addTimeInfo()
    {
        // Checks run in order (network, date, time points, place), and the first one that fails
        // shows its toast. Only when all pass is the request sent, with the place's locationId and
        // the mode code.
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else {
            if (mDate.equals("")) {
                ToastUtil.longShow(getResources().getString(R.string.biz_business_increase_time_no_date));
            } else if (mItemTimeList == null || mItemTimeList.size() < 1) {
                ToastUtil.longShow(getResources().getString(R.string.biz_business_increase_time_no_time));
            } else if (mDiagnosisPlace == null) {
                ToastUtil.longShow(getResources().getString(R.string.biz_business_increase_time_no_location));
            } else {
                //添加咨询信息
                LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(),getString(R.string.please_wait));

                IncreaseConsultationInfoApi api = new IncreaseConsultationInfoApi(this, mDate, mItemTimeList, mDiagnosisPlace.locationId, mMoudle);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
            }
        }
    }

    public void callSuccussBack(IncreaseConsultationInfoEntity mIncreaseEntity)
    {
        // An isSuccess of "0" counts as failure and any other value as success. On success, an
        // entry opened from the business info setting shows a dialog first; any other origin,
        // including a null from, finishes the activity at once.
        if (!mIncreaseEntity.content.isSuccess.equals("0"))
        {
            if(from != null && from.equals(IncreaseConsultationInfoActivity.INTENT_FROM_BUSINESS_SET_INFO)){
                showAddConsInfoSuccessDialog();
            }else{
                getActivity().finish();
            }
        }
        else
        {
            ToastUtil.longShow(R.string.increase_time_setting_fail);
        }
    }

    /**
     * 添加咨询信息成功后的弹框
     */
    public void showAddConsInfoSuccessDialog() {
        // The dialog cannot be dismissed by touching outside it, so the user leaves only through
        // 我知道了, which finishes the activity.
        new GeneralDialog(getActivity()).builder().setTitle("咨询时间地点添加成功,医助正在为您设置,设置完成后会显示在您的咨询信息中。").setCancelableOnTouchOutside(false)

                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/business/IncreaseConsultationInfoFragment$2", "onClick", "onClick(Landroid/view/View;)V");
                        getActivity().finish();
                    }
                }).show();
    }


    public void exitAddTime()
    {
            // Leaves at once only when nothing was entered: no shown date, no time points and no
            // place. The mode choice alone does not count, so picking weekly repeat and then
            // exiting asks nothing.
            if (mShowDate.equals("") && (mItemTimeList == null || mItemTimeList.size() <= 0) && mDiagnosisPlace == null) {
                getActivity().finish();
            } else {
                exitConfirm();
            }
    }

    private void exitConfirm()
    {
        // The left button 确定 closes the dialog and finishes the activity; the right button 我再想想
        // only closes the dialog.
        final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1).setButtonOne("确定").setButtonTwo("我再想想");
        mDialogExit.setContent("您输入的信息还没有保存，确定离开么？");
        mDialogExit.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()){
                    case R.id.tv_dialog_horizontal_left:
                        mDialogExit.closeDialog();
                        getActivity().finish();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        mDialogExit.closeDialog();
                        break;
                    default:
                        break;


                }
            }


            @Override
            public boolean onKeyBack() {
                mDialogExit.dismiss();
                return true;
            }
        }).showD(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onResume()
    {
        // Reports the page resume to Umeng through UmengUtil after the superclass has run.
        super.onResume();//友盟统计，增加出诊时间页面的读取
        UmengUtil.umengOnFragmentResume(this,null);
    }

    @Override
    public void setFragmentType(int type) {
    }
}
