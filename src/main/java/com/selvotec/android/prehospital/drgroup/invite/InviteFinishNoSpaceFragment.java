/*
 * Shows the result screen after a doctor's contact phone is handed over, and submits that phone
 * for the current invitation. init reads the "contacts" extra from the hosting activity, fills the
 * confirmation text from the shared InviteDao instance and queues a SendDocContactsRequest;
 * onRefresh queues a new one. The request reads mInviteDao and mContacts in its constructor, so
 * both must be set before it is built. The two buttons either return home, or clear part of the
 * invite state and restart the invite flow on a screen chosen by the source kept in InviteDao.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.SendContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteFinishNoSpaceFragment extends AbsPreBaseFragment implements View.OnClickListener {

    private TextView mTvDoctorFinish;
    private TextView mTvInviteAgain;
    private TextView mTvInviteFinish;
    private InviteDao mInviteDao;
    /**
     * Phone string from the "contacts" extra, sent as the "phone" parameter. It must be assigned
     * before any SendDocContactsRequest is created.
     */
    private String mContacts;

    @Override
    protected int getContentLayout() {

        return R.layout.pre_fragment_nospace_invite_finish;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        mInviteDao = InviteDao.getInstance();
        mTvDoctorFinish = (TextView) contentView.findViewById(R.id.pre_tv_doctor_finish);
        mTvInviteFinish = (TextView) contentView.findViewById(R.id.pre_tv_invite_finish);
        mTvInviteAgain = (TextView) contentView.findViewById(R.id.pre_tv_invite_again);
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // Relies on the host being started through InviteFinishNoSpaceActivity.startActitity,
        // which always supplies a bundle with this key.
        mContacts = bundle.getString("contacts");
        if (mInviteDao != null) {
            mTvDoctorFinish.setText(mInviteDao.getmDoctorName() + "医生的联系方式已提交给医助");
        }
        mTvInviteFinish.setOnClickListener(this);
        mTvInviteAgain.setOnClickListener(this);

        // 初始化数据
        SendDocContactsRequest sendDocContactsRequest = new SendDocContactsRequest(this);
        // Order matters: the request constructor reads mContacts and mInviteDao, so it is built
        // only after both are set above.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendDocContactsRequest);
    }

    @Override
    protected void onRefresh() {

        super.onRefresh();
        // 初始化数据
        SendDocContactsRequest sendDocContactsRequest = new SendDocContactsRequest(this);
        // A new request is built each time, so the current mContacts and invitation id are read
        // again.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendDocContactsRequest);
    }

    @Override
    public void setFragmentType(int fragmentType) {

        
    }

    @Override
    public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// Reports the click to MobileDispatcher with the view, class path, method name and
		// signature before any navigation.
		MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/drgroup/invite/InviteFinishNoSpaceFragment","onClick","onClick(Landroid/view/View;)V");
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.pre_tv_invite_finish:// 组建完毕，跳转到首页

                intent.setClass(getActivity(), HomeActivity.class);
                startActivity(intent);

                break;
            case R.id.pre_tv_invite_again:
                // Clears part of the invite state before another invite starts; which values are
                // cleared is decided by InviteDao.clearPartValue.
                mInviteDao.clearPartValue();
                // Source "0" goes to DistrictAndProvinceActivity, but only when getNetType reports
                // a network. Any other source goes straight to CooperationActivity without that
                // check.
                if (mInviteDao.getmSource().equals("0")) {
                    if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
						DistrictAndProvinceActivity.startActitity(getActivity());
                    } else {
                        ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                    }
                } else {
					CooperationActivity.startActitity(getActivity());
                }

                break;
        }
    }

    /**
     * Posts invitationId and phone to doctorgroup_addPhone4Invitation. Both parameters are
     * captured once, at construction.
     */
    private class SendDocContactsRequest extends AbsAPIRequestNew<InviteFinishNoSpaceFragment, SendContactsInfo> {

        public SendDocContactsRequest(InviteFinishNoSpaceFragment target) {

            super(target);
            putParams("invitationId", mInviteDao.getmInvitationId());
            putParams("phone", mContacts);

        }

        @Override
        public Class<SendContactsInfo> getClazz() {

            return SendContactsInfo.class;
        }

        @Override
        public String getApi() {

            return "doctorgroup_addPhone4Invitation";
        }

        @Override
        public void onSuccess(InviteFinishNoSpaceFragment inviteFinishNoSpaceFragment,
                              SendContactsInfo sendContactsInfo) {

            // Only errorCode 0 is handled; any other code does nothing here. isSuccess "1" marks
            // the fragment successful. Any other value only shows the failure toast and leaves the
            // status unchanged.
            if (sendContactsInfo.errorCode == 0) {
                if (sendContactsInfo.content.isSuccess.equals("1")) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                } else {
                    ToastUtil.longShow("提交失败");
                }
            }
        }

        @Override
        public void onError(InviteFinishNoSpaceFragment inviteFinishNoSpaceFragment, int errrCode, String errorMsg) {

            ToastUtil.longShow("提交失败");
            // Shows the failure toast and marks the fragment as errored, then passes the code and
            // message to the base error handling.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            inviteFinishNoSpaceFragment.defaultErrorHandle(errrCode, errorMsg);
        }
    }
}
