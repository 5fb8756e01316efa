/*
 * Shows the rules of the invite-doctor event inside InviteDoctorEventRuleActivity. init binds the
 * views, keeps the host activity, queues GetInviteDoctorEventRuleApi and wires the invite button,
 * and onRefresh queues the request again. The success callback fills the title, the three rule
 * lines and the end, foot and statement texts from the response. The invite button does not use
 * the rule response; it takes the share info held by the host activity and opens the share dialog.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.text.Html;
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
import com.selvotec.android.onlineprescribe.api.GetInviteDoctorEventRuleApi;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventRuleEntity;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorEventRuleFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_head)
    TextView mTvHead;
    @InjectView(R.id.tv_content_0)
    TextView mTvContent0;
    @InjectView(R.id.tv_content_1)
    TextView mTvContent1;
    @InjectView(R.id.tv_content_2)
    TextView mTvContent2;
    @InjectView(R.id.tv_end)
    TextView mTvEnd;
    @InjectView(R.id.btn_invite)
    Button mBtnInvite;
    @InjectView(R.id.tv_foot)
    TextView mTvFoot;
    @InjectView(R.id.tv_statement)
    TextView mTvStatement;
    private InviteDoctorEventRuleActivity mActivity;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInviteDoctorEventRuleApi(this));
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        // The cast throws ClassCastException if this fragment is placed in any activity other than
        // InviteDoctorEventRuleActivity.
        mActivity = (InviteDoctorEventRuleActivity) getActivity();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInviteDoctorEventRuleApi(this));
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventRuleFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Unconfirmed doctors are stopped with a toast before the share info is read.
                if (User.getInstance().isUnConfirmedDoctor()) {
                    ToastUtil.longShow("您尚未通过认证，还不能邀请其他医生");
                } else {
                    InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity shareInfo = mActivity.getShareInfo();
                    // There is no share info when the activity was opened without the extra, and
                    // the click then does nothing.
                    if (shareInfo == null) {
                        return;
                    }
                    InviteDoctorShareDialogFragment fragment = InviteDoctorShareDialogFragment.getInstance(shareInfo);
                    fragment.show(getFragmentManager(), "dialogfragment_invite_doctor");
                }
            }
        });



    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_invite_doctor_event_rule;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 得到邀请医生活动的规则并展示。
     */
    public void dealGetInviteDoctorEventRuleSuccess(InviteDoctorEventRuleEntity response) {
        // Late responses for a host that is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (response != null && response.getContent() != null) {
            InviteDoctorEventRuleEntity.ContentEntity content = response.getContent();
            mTvHead.setText(content.getTitle());
            mTvEnd.setText(content.getEnd());
            mTvFoot.setText(content.getFoot());
            mTvStatement.setText(content.getStatement());
            InviteDoctorEventRuleEntity.ContentEntity.RulesEntity rules = content
                    .getRules();
            // Without a rules object, the three rule lines keep their previous text while the
            // other fields are still set.
            if (rules != null) {
                // The first rule goes through Html.fromHtml with five &nbsp; entities so that its
                // leading indent survives HTML whitespace collapsing; the other two use five plain
                // spaces. This HTML path also interprets any markup in rule 1.
                mTvContent0.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+rules.getRule1()));
                mTvContent1.setText("     "+rules.getRule2());
                mTvContent2.setText("     "+rules.getRule3());
            }
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            // 错误页面
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    public void dealGetInviteDoctorEventRuleError(int status, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Shows the error state, then toasts the server message.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }

}
