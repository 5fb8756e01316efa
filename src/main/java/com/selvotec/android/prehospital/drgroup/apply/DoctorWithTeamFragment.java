/*
 * Fragment that shows a single text view. init injects it from the content view, marks the
 * fragment successful and sets fixed text, and a click changes the text and opens
 * MyReceivedInvitationActivity.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvitationActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class DoctorWithTeamFragment extends AbsBaseFragment {

    @InjectView(R.id.my_zhidao_zhuanjia)
    TextView textView;

    @Override protected int getContentLayout() {
        return R.layout.pre_doctorwithteam_frament;
    }

    /**
     * Every fragment type simply marks loading as successful, and no data is fetched.
     */
    @Override public void setFragmentType(int fragmentType) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override protected void init(Bundle savedInstanceState, View contentView) {
        // Injection must come before the textView calls below, which would otherwise hit a null
        // field.
        ButterKnife.inject(this,contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        textView.setText("456789");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                textView.setText("222222");
                Intent intent = new Intent(getActivity(), MyReceivedInvitationActivity.class);
                startActivity(intent);
            }
        });
    }

}
