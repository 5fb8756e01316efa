/*
 * Collects a new follow-up entry (a date handed in from outside, a set of time points, a mode and
 * a place) and submits it to the server. The host calls setDate before the view exists, because
 * init copies mShowDate into tvDate only once. The time and place rows open separate selection
 * screens, whose results come back through refreshTimeData and refreshLocationData, while the
 * radio rows set mMoudle. addTimeInfo checks all four pieces before queuing the request, and
 * exitAddTime asks for confirmation when chosen times or a place would be lost.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.api.IncreaseConsultationTimeApi;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IncreaseDiaTimeFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_start_time_content)
    TextView tvStartTime;
    @InjectView(R.id.tv_start_time_layout)
    RelativeLayout layStartTime;
    @InjectView(R.id.tv_place)
    TextView tvPlace;
    @InjectView(R.id.tv_no_place)
    TextView tvNoPlace;
    @InjectView(R.id.rb_moudle_one)
    RadioButton rdOne;
    @InjectView(R.id.rb_moudle_repeat)
    RadioButton rdRepeat;

    /**
     * mDate holds the dash-separated form sent with the request and to the time-selection screen,
     * and mShowDate the form shown in tvDate; both stay empty until setDate runs.
     */
    private String mDate = "";
    private String mShowDate = "";
    /**
     * Stays empty until a radio row is tapped, so there is no default mode and addTimeInfo rejects
     * the entry until one is picked.
     */
    private String mMoudle = "";
    private ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace;
    private ArrayList<VipDiaTimeInfo.ItemTime> mItemTimeList;
    /**
     * Mode values copied into mMoudle by the two radio rows and passed unchanged to
     * IncreaseConsultationTimeApi.
     */
    private static String DIA_MOUDLE_ONE = "0";
    private static String DIA_MOUDLE_REPEAT = "1";

    @Override
    protected int getContentLayout() {
        return R.layout.biz_vip_increase_time_setting_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        tvDate.setText(mShowDate);
    }

    @OnClick({R.id.tv_start_time_layout, R.id.lay_rb_moudle_one, R.id.lay_rb_moudle_repeat, R.id.tv_place_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time_layout:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaTime");//统计添加回访时间点
                }
                goToTimeSelect();
                break;
            case R.id.lay_rb_moudle_one:
                rdOne.setChecked(true);
                rdRepeat.setChecked(false);
                mMoudle = DIA_MOUDLE_ONE;
                break;
            case R.id.lay_rb_moudle_repeat:
                rdOne.setChecked(false);
                rdRepeat.setChecked(true);
                mMoudle = DIA_MOUDLE_REPEAT;
                break;
            case R.id.tv_place_layout:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "UMengVipIncreaseDiaPlace");//统计添加回访地点
                }
                goToPlaceSelect();
                break;
        }
    }

    /**
     * 选择地点
     */
    private void goToPlaceSelect() {
        ChoiceDiaPlaceActivity.startChoiceDiagnosisPlaceActivity(getActivity(), mDiagnosisPlace);
    }

    /**
     * 选择时间
     */
    private void goToTimeSelect() {
        ChoiceDiaTimeActivity.startChoiceDiaTimeActivity(getActivity(), mItemTimeList, mDate);
    }

    /**
     * 刷新地点
     */
    public void refreshLocationData(ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace) {
        // A null place is ignored and the previous choice is kept. A place with an empty name is
        // still stored, so addTimeInfo accepts it, while the view shows the no-place label instead
        // of a name.
        if (diagnosisPlace != null) {
            mDiagnosisPlace = diagnosisPlace;
            if (!TextUtils.isEmpty(mDiagnosisPlace.locationName)) {
                tvNoPlace.setVisibility(View.GONE);
                tvPlace.setVisibility(View.VISIBLE);
                tvPlace.setText(mDiagnosisPlace.locationName);
            } else {
                tvNoPlace.setVisibility(View.VISIBLE);
                tvPlace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新回访时间点
     */
    public void refreshTimeData(ArrayList<VipDiaTimeInfo.ItemTime> timeList) {
        // A non-empty list is kept by reference, not copied; for three items the label shows the
        // count 3. A null or empty list clears the held list in place, which also empties the
        // caller's list if it is the same object. It leaves mItemTimeList non-null but empty,
        // which addTimeInfo and exitAddTime both treat as having no times.
        if (timeList != null && timeList.size() > 0) {
            mItemTimeList = timeList;
            tvStartTime.setText("共设置了" + timeList.size() + "个时间点");
        } else {
            if (mItemTimeList != null) {
                mItemTimeList.clear();
            }
            tvStartTime.setText("未选择");
        }
    }

    /**
     * 设置时间
     */
    public void setDate(String year, String month, String day) {
        // Each part goes through StrUtils.isBlank before joining, giving one form with 年/月/日 for
        // display and one with dashes for the request. Only the fields change here, so tvDate
        // shows the value only if this runs before init.
        mShowDate = StrUtils.isBlank(year) + "年" + StrUtils.isBlank(month) + "月" +
                StrUtils.isBlank(day) + "日";
        mDate = StrUtils.isBlank(year) + "-" + StrUtils.isBlank(month) + "-" +
                StrUtils.isBlank(day);
    }

    /**
     * 保存新添加的回访信息
     */
    public void addTimeInfo() {
        // Checks run in this order, and the first failure shows its own message and stops:
        // network, at least one time point, a chosen mode, then a place.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet),
                    R.drawable.common_attention);
            return;
        }
        if (mItemTimeList == null || mItemTimeList.size() < 1) {
            ToastUtil.longShow(getResources().getString(R.string.biz_increase_time_no_time));
            return;
        }
        if (TextUtils.isEmpty(mMoudle)) {
            ToastUtil.longShow(getResources().getString(R.string.increase_time_setting_null));
            return;
        }
        if (mDiagnosisPlace == null) {
            ToastUtil.longShow(getResources().getString(R.string.biz_increase_time_no_location));
            return;
        }
        // The loading dialog is shown before the request is queued. The API object receives the
        // fragment along with the stored date, times, place id and mode.
        LoadingDialog.getLoadingDialogInstance().show(getActivity().getSupportFragmentManager(),
                getString(R.string.please_wait));
        IncreaseConsultationTimeApi api = new IncreaseConsultationTimeApi(this, mDate, mItemTimeList,
                mDiagnosisPlace.locationId, mMoudle);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 退出添加回访时间
     */
    public void exitAddTime() {
        // Leaving is silent only when there are no time points and no place; a chosen mode alone
        // does not trigger the prompt.
        if ((mItemTimeList == null || mItemTimeList.size() <= 0) && mDiagnosisPlace == null) {
            getActivity().finish();
            return;
        }
        final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1)
                .setButtonOne("确定取消").setButtonTwo("我再想想");
        mDialogExit.setContent("确定要取消吗");
        // The left button closes the dialog and finishes the activity, and the right one only
        // closes it. The back key dismisses the dialog and returns true to report the key as
        // handled.
        mDialogExit.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_dialog_horizontal_left:
                        mDialogExit.closeDialog();
                        getActivity().finish();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        mDialogExit.closeDialog();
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
    public void setFragmentType(int type) {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }
}
