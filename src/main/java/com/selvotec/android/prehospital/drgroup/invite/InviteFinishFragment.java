/*
 * Final invitation screen. As soon as it is created, it sends the invitation stored in the shared
 * InviteDao to the doctorgroup_sendInvitationBydoctorId API and shows the result. A successful
 * reply writes the space flag and invitation id back into InviteDao, then picks one of two layouts
 * from that flag. An error reply logs, shows a toast and marks the fragment as failed, and
 * onRefresh sends the same request again. The text views then lead home, to the contacts screen,
 * or into a new invitation that keeps the space, source, cooperation choices and price but drops
 * the doctor.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.InviteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:邀请完成Fragment
 */
public class InviteFinishFragment extends AbsPreBaseFragment implements View.OnClickListener {

    private TextView mTvFinish;

    private TextView mTvSendInvite;// 您已向textview发出邀请
    private TextView mTvDoctor;//医生还未注册个人网站
    private TextView mTvDoctorContact;//现在搜索通讯录
    private TextView mTvInviteAgain;// 现在再次邀请
    private TextView mTvReturnMain;//现在返回主页

    private TextView mTvDoctorFinish;
    private LinearLayout mSpaceLayout;
    private LinearLayout mNoSpaceLayout;

    private InviteDao mInviteDao;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_invite_finish;
    }

    /**
     * Left empty; the status is set from the request callbacks instead.
     */
    @Override
    public void setFragmentType(int status) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View parentView) {
        mInviteDao = InviteDao.getInstance();
        mSpaceLayout = (LinearLayout) parentView.findViewById(R.id.pre_llayout_space_finish);
        mTvDoctorFinish = (TextView) parentView.findViewById(R.id.pre_tv_doctor_finish);
        mTvFinish = (TextView) parentView.findViewById(R.id.pre_tv_finish);

        mNoSpaceLayout = (LinearLayout) parentView.findViewById(R.id.pre_llayout_nospace_finish);
        mTvSendInvite = (TextView) parentView.findViewById(R.id.pre_tv_send_invite);
        mTvDoctor = (TextView) parentView.findViewById(R.id.pre_tv_doctor);
        mTvDoctorContact = (TextView) parentView.findViewById(R.id.pre_tv_doctor_contact);
        mTvInviteAgain = (TextView) parentView.findViewById(R.id.pre_tv_invite_again);
        mTvReturnMain = (TextView) parentView.findViewById(R.id.pre_tv_return_main);

        mTvFinish.setOnClickListener(this);
        mTvInviteAgain.setOnClickListener(this);
        mTvDoctorContact.setOnClickListener(this);
        mTvInviteAgain.setOnClickListener(this);
        mTvReturnMain.setOnClickListener(this);

        // The request reads InviteDao in its constructor, so the values set by earlier screens
        // must already be in place when this fragment is created.
        SendInvitationRequest invitationInfo = new SendInvitationRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(invitationInfo);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/InviteFinishFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        // One empty intent serves both branches that go home; each case sets its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.pre_tv_finish:
                intent.setClass(getActivity(), HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.pre_tv_doctor_contact:
                DoctorContactsActivity.startActitity(getActivity());
                break;
            case R.id.pre_tv_invite_again:
                // Clears the doctor-specific fields before choosing where to restart.
                // clearPartValue keeps the source, which is read next.
                mInviteDao.clearPartValue();
                // Entry from the district path restarts at district selection and needs a non-null
                // network type. Any other source, including the empty default, restarts at the
                // cooperation screen with no network check.
                if (mInviteDao.getmSource().equals(InviteDao.SOURCE_DISTRICT)) {
                    if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                        DistrictAndProvinceActivity.startActitity(getActivity());
                    } else {
                        ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                    }
                } else {
                    CooperationActivity.startActitity(getActivity());
                }
                break;
            case R.id.pre_tv_return_main:
                intent.setClass(getActivity(), HomeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefresh() {
        // Builds a fresh request, so it picks up the current InviteDao values.
        super.onRefresh();
        SendInvitationRequest invitationInfo = new SendInvitationRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(invitationInfo);
    }

    private void showLayout() {
        if (mInviteDao != null) {
            // Only an isSpace of exactly "0" shows the no-space layout with the two doctor-name
            // messages; any other value, including empty, shows the space layout. Each branch
            // hides the other layout, so only one is visible.
            if (mInviteDao.getmIsSpace().equals("0")) {
                mNoSpaceLayout.setVisibility(View.VISIBLE);
                mSpaceLayout.setVisibility(View.GONE);
                mTvSendInvite.setText("已向" + mInviteDao.getmDoctorName() + "医生发出邀请");
                mTvDoctor.setText(mInviteDao.getmDoctorName() + "还未注册个人网站");
            } else {
                mSpaceLayout.setVisibility(View.VISIBLE);
                mNoSpaceLayout.setVisibility(View.GONE);
                mTvDoctorFinish.setText("已向" + mInviteDao.getmDoctorName() + "医生发出邀请");
            }
        }
    }

    /**
     * Inner rather than static, so it can reach the fragment's mInviteDao and showLayout. All
     * parameters are copied from InviteDao when the request is built.
     */
    private class SendInvitationRequest extends AbsAPIRequestNew<InviteFinishFragment, InviteInfo> {

        public SendInvitationRequest(InviteFinishFragment reference) {
            super(reference);

            putParams("spaceId", mInviteDao.getmSpacId());
            putParams("doctorId", mInviteDao.getmDoctorId());
            putParams("applicationId", mInviteDao.getmApplicationId());

            // The Integer list is copied to an array and sent as a JSON string. For example,
            // choices [2, 0] become the parameter value "[2,0]", and no choices give "[]".
            Integer[] arr = new Integer[mInviteDao.getmCooperationIntentionArr().size()];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = mInviteDao.getmCooperationIntentionArr().get(i);
            }
            Gson gson = new Gson();
            String cooperationIntentionArr = gson.toJson(arr);
            putParams("cooperationIntentionArr", cooperationIntentionArr);
            putParams("presentPrice", mInviteDao.getmPresentPrice());
        }

        @Override
        public Class<InviteInfo> getClazz() {
            return InviteInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_sendInvitationBydoctorId";
        }

        @Override
        public void onSuccess(InviteFinishFragment inviteFinishFragment, InviteInfo result) {
            // A reply whose errorCode is not 0 changes neither InviteDao nor the fragment status.
            if (result.errorCode == 0) {
                mInviteDao.setmIsSpace(result.content.isSpace);
                mInviteDao.setmInvitationId(result.content.invitationId);
                showLayout();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(InviteFinishFragment inviteFinishFragment, int errorCode, String msg) {
            UtilLog.i("doctorgroup_sendInvitationBydoctorId error");
            ToastUtil.longShow("邀请失败");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            inviteFinishFragment.defaultErrorHandle(errorCode, msg);
        }
    }
}
