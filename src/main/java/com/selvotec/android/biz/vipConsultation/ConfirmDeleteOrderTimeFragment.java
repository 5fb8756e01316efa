/*
 * Lets the user confirm deleting service time slots that still have booked patients, after first
 * choosing whether to accept or refuse those patients. init binds the views and reads the delete
 * request and the earlier server response from the host activity's intent. It then lists each
 * affected date with its times and resets the choice. onClick stores the choice in action. The
 * delete click sends deleteType, dateId, the slot list and action through CommitDeleteTimeApi
 * while a loading dialog is shown. The response callback dismisses the dialog and either closes
 * the activity or reports failure.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.api.CommitDeleteTimeApi;
import com.selvotec.android.biz.vipConsultation.entity.DeleteTimeSuccessEntity;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:确认删除有预约患者的服务时间
 */
public class ConfirmDeleteOrderTimeFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Value of content.isSuccess in the response that means the deletion went through; any other
     * value is treated as a failure.
     */
    private static final String DELETE_SUCCESS = "1";
    /**
     * Action codes sent as the request's action: "1" and "2" come from the two option clicks, and
     * "4" marks that no option has been chosen yet.
     */
    private static final String ACTION_ACCEPT_PATIENT_COME = "1";
    private static final String ACTION_REFUSE_PATIENT_COME = "2";
    private static final String ACTION_NO_CHOICE = "4";

    @InjectView(R.id.ll_delete_time)
    LinearLayout llDeleteTime;
    @InjectView(R.id.accept_patient_come)
    LinearLayout acceptPatientCome;
    @InjectView(R.id.refuse_patient_come)
    LinearLayout refusePatientCome;
    @InjectView(R.id.delete)
    TextView tvDelete;
    @InjectView(R.id.cancel)
    TextView tvCancel;
    @InjectView(R.id.patient_num)
    TextView tvPatientNum;
    @InjectView(R.id.delete_vip_time_notice_word)
    TextView deleteVipTimeNoticeWord;
    @InjectView(R.id.accept_patient_come_icon)
    ImageView acceptPatientComeIcon;
    @InjectView(R.id.refuse_patient_come_icon)
    ImageView refusePatientComeIcon;

    /**
     * Response received through the intent extra "deleteTimeSuccessEntity"; its content supplies
     * orderCnt for the two texts and orderList for the date rows.
     */
    private DeleteTimeSuccessEntity deleteTimeSuccessEntity;
    /**
     * Starts at the no-choice code and changes only in initDocMethodToPatient and the two click
     * handlers; the request reads it when the delete is sent.
     */
    private String action = ACTION_NO_CHOICE; // 客户端处理方式：1：接受患者就诊， 2：拒绝患者就诊
    /**
     * deleteType, dateId and deleteTimeInfoList come from intent extras and are passed unchanged
     * to the request's getters.
     */
    private String deleteType;
    private String dateId;
    private ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> deleteTimeInfoList;


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_confirm_delete_order_time_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be injected before listeners are set or text is written, because until then
        // the fields are null.
        ButterKnife.inject(this, contentView);

        acceptPatientCome.setOnClickListener(this);
        refusePatientCome.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // All four values are read from the host activity's intent, so that activity must be
        // started with the extras "deleteTimeSuccessEntity", "deleteType", "dateId" and
        // "deleteList".
        deleteTimeSuccessEntity = (DeleteTimeSuccessEntity) getActivity().getIntent().getSerializableExtra("deleteTimeSuccessEntity");
        deleteType = getActivity().getIntent().getStringExtra("deleteType");
        dateId = getActivity().getIntent().getStringExtra("dateId");
        deleteTimeInfoList = (ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo>) getActivity().getIntent().getSerializableExtra("deleteList");
        tvPatientNum.setText(deleteTimeSuccessEntity.content.orderCnt);
        // The notice string takes the same order count as its format argument.
        deleteVipTimeNoticeWord.setText(getString(R.string.delete_vip_time_notice_word, deleteTimeSuccessEntity.content.orderCnt));


        // Date rows are built only when the response carries at least one order; otherwise
        // llDeleteTime stays empty.
        if (deleteTimeSuccessEntity != null
                && deleteTimeSuccessEntity.content != null
                && deleteTimeSuccessEntity.content.orderList != null
                && deleteTimeSuccessEntity.content.orderList.size() > 0) {
            setNeedConfirmOrderTime();
        }
        // Runs last, so the screen opens with both options unselected and action set to the
        // no-choice code.
        initDocMethodToPatient();

    }

    /**
     * 设置需要手动确认的订单的就诊日期和时间
     */
    private void setNeedConfirmOrderTime() {
        // Returns before inflating anything when there are no orders, so the success status below
        // is set only after at least one row is added.
        if (deleteTimeSuccessEntity.content == null || deleteTimeSuccessEntity.content.orderList == null || deleteTimeSuccessEntity.content.orderList.size() == 0) {
            return;
        }
        StringBuilder timeFormed;

        for (int i = 0; i < deleteTimeSuccessEntity.content.orderList.size(); i++) {
            // One row per order: it is inflated with no parent, filled with the date and the
            // joined times, then appended to llDeleteTime in list order.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.biz_order_time_item, null);
            TextView date = (TextView) view.findViewById(R.id.date);
            // The time view's id comes from the com.selvotec.media R class rather than the app's
            // own R.
            TextView time = (TextView) view.findViewById(com.selvotec.media.R.id.time);
            timeFormed = new StringBuilder();
            if (deleteTimeSuccessEntity.content.orderList.get(i).timeList != null && deleteTimeSuccessEntity.content.orderList.get(i).timeList.size() > 0) {
                for (int j = 0; j < deleteTimeSuccessEntity.content.orderList.get(i).timeList.size(); j++) {
                    // A separator follows every time except the last. For example,
                    // ["09:00","10:00","11:00"] becomes "09:00、10:00、11:00", a single time is
                    // shown alone, and a null or empty list leaves the time text empty.
                    if (j < deleteTimeSuccessEntity.content.orderList.get(i).timeList.size() - 1) {
                        timeFormed.append(deleteTimeSuccessEntity.content.orderList.get(i).timeList.get(j) + "、");
                    } else {
                        timeFormed.append(deleteTimeSuccessEntity.content.orderList.get(i).timeList.get(j));
                    }
                }
            }

            date.setText(deleteTimeSuccessEntity.content.orderList.get(i).date);
            time.setText(timeFormed.toString());
            llDeleteTime.addView(view);
        }

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    /**
     * 初始化诊疗方式
     */
    private void initDocMethodToPatient() {
        acceptPatientComeIcon.setImageResource(R.drawable.biz_vip_unselected_icon);
        refusePatientComeIcon.setImageResource(R.drawable.biz_vip_unselected_icon);
        // With action back at the no-choice code, the delete click refuses to submit until one
        // option is tapped.
        action = ACTION_NO_CHOICE;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // The clicked view is handed to MobileDispatcher for monitoring before the click is
        // handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/ConfirmDeleteOrderTimeFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.accept_patient_come:
                // The analytics event is sent only when Config.RELEASE is true; the selection
                // below happens either way.
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "UMengVipConfirmDeleteOrderTimeAcceptPatientCome");

                clickAcceptPatientComeBtn();
                break;
            case R.id.refuse_patient_come:
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "UMengVipHomeServiceBusiness");

                clickRefusePatientComeBtn();
                break;
            case R.id.delete:
                // Blocks sending the no-choice code: a toast asks the user to pick a handling
                // option, and no request is made.
                if (ACTION_NO_CHOICE.equals(action)) {
                    ToastUtil.longShow("请选择有预约患者的处理方式");
                    return;
                }
                // The request is queued first and the shared loading dialog is shown afterwards;
                // both response callbacks dismiss that same instance.
                commitDeleteInfo();
                LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.please_wait));
                break;
        }
    }

    private void clickAcceptPatientComeBtn() {
        // The two options act as a radio pair: selecting one marks its icon and clears the other,
        // so at most one shows as selected.
        acceptPatientComeIcon.setImageResource(R.drawable.biz_vip_selected_icon_new);
        refusePatientComeIcon.setImageResource(R.drawable.biz_vip_unselected_icon);
        action = ACTION_ACCEPT_PATIENT_COME;
    }

    private void clickRefusePatientComeBtn() {
        acceptPatientComeIcon.setImageResource(R.drawable.biz_vip_unselected_icon);
        refusePatientComeIcon.setImageResource(R.drawable.biz_vip_selected_icon_new);
        action = ACTION_REFUSE_PATIENT_COME;
    }

    private void commitDeleteInfo() {

        // Each getter returns the fragment's current field, so the request gets whatever action
        // holds when a getter is called, not a value fixed when it was built.
        HelperFactory.getInstance().getAPIHelper().putAPI(new CommitDeleteTimeApi(new CommitDeleteTimeApi.CommitDeleteTimeApiRequset() {
            @Override
            public ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> setDeleteTimeList() {
                return deleteTimeInfoList;
            }

            @Override
            public String getDeleteType() {
                return deleteType;
            }

            @Override
            public String getAction() {
                return action;
            }

            @Override
            public String getDateId() {
                return dateId;
            }
        }, new CommitDeleteTimeApi.CommitDeleteTimeApiRespone() {

            @Override
            public void onSuccess(DeleteTimeSuccessEntity entity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // Only DELETE_SUCCESS closes the host activity. Any other value keeps the screen
                // open with a failure toast, and the chosen action stays set.
                if (DELETE_SUCCESS.equals(entity.content.isSuccess)) {
                    getActivity().finish();
                    ToastUtil.longShow("删除成功");
                } else {
                    ToastUtil.longShow("删除失败");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // On a request error the fragment switches to its error status instead of showing
                // a toast.
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }));
    }
}
