/*
 * Shows the invite-doctor event page and fetches its share information. init binds the views,
 * wires three click listeners and queues GetInviteDoctorEventShareInfoApi, and onRefresh queues
 * the same request again. The success callback stores the share info in mShareInfo, which both the
 * share button and the rule link read, so those two clicks do nothing until a response with
 * content arrives. The reward text opens MyRewardActivity whatever the load state.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.GetInviteDoctorEventShareInfoApi;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorEventFragment extends AbsBaseFragment {

    @InjectView(R.id.btn_share)
    Button mBtnShare;
    @InjectView(R.id.tv_rule)
    TextView mTvRule;
    /**
     * Set from the response content in the success callback; it stays null until such a response
     * arrives.
     */
    private InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity mShareInfo;
    @InjectView(R.id.tv_reward)
    TextView mTvReward;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInviteDoctorEventShareInfoApi(this));
    }


    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        // Listeners are set after injection because they dereference the bound views.
        setClick();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInviteDoctorEventShareInfoApi(this));
    }

    private void setClick() {
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Unconfirmed doctors get a toast and no dialog, whether or not the share info has
                // loaded.
                if (User.getInstance().isUnConfirmedDoctor()) {
                    ToastUtil.longShow("您尚未通过认证，还不能邀请其他医生");
                } else {
                    if (mShareInfo != null) {
                        InviteDoctorShareDialogFragment fragment = InviteDoctorShareDialogFragment.getInstance(mShareInfo);
                        fragment.show(getFragmentManager(), "dialogfragment_invite_doctor");
                    }
                }
            }
        });


        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The rule screen receives the share info as an intent extra, so it is opened only
                // once that info exists.
                if (mShareInfo != null) {
                    InviteDoctorEventRuleActivity.startActivity(getActivity(), mShareInfo);
                }
            }
        });

        mTvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                MyRewardActivity.startActivity(getActivity());
            }
        });
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_invite_doctor_event;
    }

    /**
     * 得到邀请医生活动的分享内容。
     */
    public void dealGetInviteDoctorEventShareInfoSuccess(InviteDoctorEventShareInfo response) {
        // The response may arrive after the host activity is gone or finishing; in that case no
        // state is changed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null response or null content shows the error page, and mShareInfo keeps its previous
        // value.
        if (response != null && response.getContent() != null) {
            InviteDoctorEventShareInfo.ContentEntity content = response.getContent();
            mShareInfo = content.getShareInfo();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            // 错误页面
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }


    public void dealGetInviteDoctorEventShareInfoError(int status, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Shows the error state and toasts the server message.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view references once the view hierarchy is destroyed.
        ButterKnife.reset(this);
    }
}
