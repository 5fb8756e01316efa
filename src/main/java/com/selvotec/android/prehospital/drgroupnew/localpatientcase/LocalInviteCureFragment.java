/*
 * Lets the user compose an invite message. The text box starts with a default message and the
 * cursor at its end. Two rows act as a one-of-two choice between surgery and diagnosis, a video
 * control opens a dialog tied to the text box, and a doctor row opens the conversation screen.
 * Views are bound by ButterKnife in init, so every handler relies on init having run first.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class LocalInviteCureFragment extends AbsPreBaseFragment {
    @InjectView(R.id.fragment_invitecure_showdoc)
    LinearLayout fragmentInvitecureShowdoc;
    @InjectView(R.id.fragment_invitecure_surgery)
    LinearLayout fragmentInvitecureSurgery;
    @InjectView(R.id.fragment_invitecure_diagnose)
    LinearLayout fragmentInvitecureDiagnose;
    @InjectView(R.id.fragment_invitecure_video)
    ImageView fragmentInvitecureVideo;
    @InjectView(R.id.fragment_invitecure_edit)
    EditText fragmentInvitecureEdit;
    @InjectView(R.id.fragment_invitecure_showdoc_content)
    TextView fragmentInvitecureShowdocContent;
    @InjectView(R.id.fragment_invitecure_surgery_src)
    ImageView fragmentInvitecureSurgerySrc;
    @InjectView(R.id.fragment_invitecure_diagnose_src)
    ImageView fragmentInvitecureDiagnoseSrc;


    @Override
    protected int getContentLayout() {
        return R.layout.pre_drgroup_patient_local_fragment_invitecure;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The status is set to success at once because nothing is loaded. Binding must come before
        // the setText calls that use the edit field.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        String content = getActivity().getString(R.string.pre_drgroup_invite_cure_default_content);
        fragmentInvitecureEdit.setText(content);
        // Setting the selection to content.length() puts the cursor after the default text rather
        // than before it.
        fragmentInvitecureEdit.setSelection(content.length());
    }

    /**
     * 0 手术，1 诊断
     */
    int goal;

    /**
     * Choosing a goal shows the tick on its own row and clears the other row's image to a
     * transparent color, so at most one row is ticked. goal is not read within this class.
     */
    @OnClick(R.id.fragment_invitecure_surgery)
    public void onSurgery(View view) {
        goal = 0;
        fragmentInvitecureDiagnoseSrc.setImageResource(R.color.clear);
        fragmentInvitecureSurgerySrc.setImageResource(R.drawable.pre_icon_right);
    }


    @OnClick(R.id.fragment_invitecure_diagnose)
    public void onDiagnose(View view) {
        goal = 1;
        fragmentInvitecureSurgerySrc.setImageResource(R.color.clear);
        fragmentInvitecureDiagnoseSrc.setImageResource(R.drawable.pre_icon_right);
    }

    @OnClick(R.id.fragment_invitecure_video)
    public void onTalk(View view) {
        showTalkDialog();
    }

    @OnClick(R.id.fragment_invitecure_showdoc)
    public void onShowdock(View view) {
        Tips2CreateConversationActivity.startActivity(getActivity());
    }


    @Override
    public void setFragmentType(int type) {

    }

    /**
     * Hands the activity and the message field to FlyTekUtil's dialog.
     */
    private void showTalkDialog() {
        FlyTekUtil.showDialog(getActivity(), fragmentInvitecureEdit);
    }
}
