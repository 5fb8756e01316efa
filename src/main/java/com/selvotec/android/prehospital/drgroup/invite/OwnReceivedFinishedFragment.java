/*
 * Content of the finished-invitation screen. init binds the views, reads "doctorname" and
 * "groupTotal" from the hosting activity's intent, shows them, marks the fragment successful and
 * wires the finish button to HomeActivity. LoginApiRequest posts an invitationId to
 * doctorgroup_acceptedInvitationByInvitationId. On success it replaces groupTotal and the total
 * text with the server's count.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.OwnReceivedFinishedInfo;

import java.util.ArrayList;
import java.util.List;

public class OwnReceivedFinishedFragment extends AbsPreBaseFragment {
    String doctorname;
    /**
     * Starts as the "groupTotal" extra and is replaced by the server value when LoginApiRequest
     * succeeds.
     */
    String groupTotal;

    @InjectView(R.id.pre_ownreceived_doctorname)
    TextView pre_ownreceived_doctorname;
    @InjectView(R.id.pre_finish)
    Button pre_finish;
    @InjectView(R.id.pre_ownreceived_doctorworkdetail)
    TextView groupTotalnum;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {

        return R.layout.pre_ownreceivedfinishitem_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // Views must be injected before the setText calls below, or the fields are still null.
        ButterKnife.inject(this, contentView);
        doctorname = getActivity().getIntent().getStringExtra("doctorname");
        groupTotal = getActivity().getIntent().getStringExtra("groupTotal");
        // A missing extra shows as "null" inside the sentence, since string concatenation turns
        // null into that text.
        pre_ownreceived_doctorname.setText("您与" + doctorname + "医生合作网络创建成功");
        // Shows the raw extra here. LoginApiRequest.onSuccess later replaces it with a fixed
        // sentence around the count.
        groupTotalnum.setText(groupTotal);

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        pre_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                // Reports the click to MobileDispatcher, naming the anonymous listener class,
                // before going home.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/OwnReceivedFinishedFragment$1", "onClick", "onClick(Landroid/view/View;)V");

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    public static class LoginApiRequest extends AbsAPIRequestNew<OwnReceivedFinishedFragment, OwnReceivedFinishedInfo> {
        public LoginApiRequest(OwnReceivedFinishedFragment target, String invitationId) {
            super(target);
            putParams("invitationId", invitationId);
        }

        @Override
        public Class<OwnReceivedFinishedInfo> getClazz() {
            return OwnReceivedFinishedInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_acceptedInvitationByInvitationId";
        }

        @Override
        public void onSuccess(OwnReceivedFinishedFragment absBaseFragment, OwnReceivedFinishedInfo ownReceivedFinishedInfo) {
            // Sets the success status first, then writes the count into both the field and
            // groupTotalnum. For example, groupTotal "5" puts 5 inside the fixed sentence.
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            absBaseFragment.groupTotal = ownReceivedFinishedInfo.content.groupTotal;
            absBaseFragment.groupTotalnum.setText("您的合作专家增至" + absBaseFragment.groupTotal + "位");
        }

        @Override
        public void onError(OwnReceivedFinishedFragment ownReceivedFrament, int errorCode, String msg) {
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);

        }
    }
}
