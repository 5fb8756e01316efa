/*
 * A fragment that sends an invitation to a cooperating doctor for a surgery or a consultation on a
 * patient case. The doctor is picked in CooperateDocListActivity and comes back through
 * onActivityResult, which stores it in doc and shows the name. The two option rows set goal to 1
 * or 0, and the text box holds the message. connect checks the network, doctor and message, shows
 * the waiting dialog, and queues MyApi. MyApi closes the host activity on success or offers a
 * retry that calls connect again. ButterKnife.inject in init must run before any bound field is
 * used.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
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
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.CooperateDocListActivity;

/**
 * 邀请会诊或手术
 */
public class InviteCureFragment extends AbsPreBaseFragment {
    /**
     * Sent as the "goal" parameter: 1 after tapping the surgery row and 0 after tapping the
     * diagnose row. It starts at 1, so surgery is what gets sent if neither row is tapped.
     */
    int goal = 1;
    /**
     * The doctor returned by the picker, or null until a result arrives. Its doctorId is sent by
     * connect, and the same object is handed back to the picker when it is reopened.
     */
    AtDataEntity.ContentEntity.DoctorListEntity doc;
    /**
     * Created on the first send and reused for later sends and retries; MyApi.onError dismisses
     * it.
     */
    WaitingDialog wait;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_invitecure;
    }

    /**
     * Left empty: the fragment does not react to a fragment type.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result that carries data replaces doc.
        if (resultCode == Activity.RESULT_OK && data != null) {
            doc = (AtDataEntity.ContentEntity.DoctorListEntity) data.getSerializableExtra("doc");
            // connect later decides whether a doctor was chosen by reading this text, not by
            // checking doc.
            fragmentInvitecureShowdocContent.setText(doc.doctorName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init(Bundle savedInstanceState, View v) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Binds fields and click handlers through InviteCureFragment$$ViewInjector; every later
        // use of the bound views depends on this call.
        ButterKnife.inject(this, v);
        // Puts the cursor after any text already in the message box.
        fragmentInvitecureEdit.setSelection(fragmentInvitecureEdit.length());
    }

    public void connect() {
        // A null network type is treated as offline, so a toast is shown and nothing is sent.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
            return;
        }
        // The doctor selection is judged by the displayed name, which is filled only by
        // onActivityResult.
        String docname = fragmentInvitecureShowdocContent.getText().toString().trim();

        if (docname == null || docname.equals("")) {
            ToastUtil.longShow("请选择医生");
            return;
        } else {
            // The variable is reused to hold the trimmed message, which is sent as "summary".
            docname = fragmentInvitecureEdit.getText().toString().trim();
            if (docname == null || docname.equals("")) {
                ToastUtil.longShow("请填写留言");
                return;
            }
            // Length counts UTF-16 chars after trimming. For example, a 100-char message passes,
            // while a 101-char message shows the limit toast.
            if (docname.length() > 100) {
                ToastUtil.longShow("留言不能超过100字");
                return;
            }
            if (wait == null) {
                wait = WaitingDialog.getDialog(getActivity()).setCotnentText("发送中");
            }
            wait.showDialog();
            // Queues the request. The result comes back to MyApi.onSuccess or MyApi.onError
            // together with this fragment instance.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, doc.doctorId, goal, docname));
        }

    }

    /**
     * A static nested class, so it holds no implicit outer reference. The fragment goes to the
     * superclass, which passes it back into the callbacks.
     */
    static class MyApi extends AbsAPIRequestNew<InviteCureFragment, ResponseData> {

        public MyApi(InviteCureFragment inviteCureFragment, String docId, int goal, String docname) {
            super(inviteCureFragment);
            // The case id is read from the host activity's intent under the same key that
            // onShowdock uses.
            putParams("patientCaseId", inviteCureFragment.getActivity().getIntent().getStringExtra("patientCaseId"));
            putParams("cooperationDoctorId", docId);
            // goal travels as the string "1" or "0".
            putParams("goal", String.valueOf(goal));
            putParams("summary", docname);
        }

        @Override
        public Class getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_sendInvitation4ConsultationOrOperation";
        }

        @Override
        public void onSuccess(final InviteCureFragment inviteCureFragment, ResponseData responseData) {
            // On success the whole host activity is closed.
            inviteCureFragment.getActivity().finish();
        }

        @Override
        public void onError(final InviteCureFragment inviteCureFragment, int errorCode, String msg) {
            // Hides the progress dialog, then offers cancel or retry.
            inviteCureFragment.wait.dismissDialog();
            final SimpleDialog simpleDialog = SimpleDialog.getDialog(inviteCureFragment.getActivity()).setCotnentText("发送失败，确定重试").setButton1Text("取消").setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    simpleDialog.dismissDialog();

                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();
                    // Retry runs connect from the start, so the network check and form checks
                    // repeat and the current form values are sent again.
                    inviteCureFragment.connect();

                }
            });
        }
    }

    @InjectView(R.id.fragment_invitecure_showdoc)
    LinearLayout fragmentInvitecureShowdoc;
    @OnClick(R.id.fragment_invitecure_showdoc)
    public void onShowdock(View v) {
        // Opens the picker for a result. The chosen doctor arrives in onActivityResult as the
        // "doc" extra.
        CooperateDocListActivity.startCooperateDocListActivityForFragment(this, getActivity().getIntent().getStringExtra("patientCaseId"), doc);
    }

    @InjectView(R.id.fragment_invitecure_surgery)
    LinearLayout fragmentInvitecureSurgery;
    @OnClick(R.id.fragment_invitecure_surgery)
    public void onSurgery(View v) {
        // The two rows are exclusive: each sets goal and moves the tick icon onto its own image
        // while clearing the other.
        goal = 1;
        fragmentInvitecureDiagnoseSrc.setImageResource(R.color.clear);
        fragmentInvitecureSurgerySrc.setImageResource(R.drawable.pre_icon_right);
    }

    @InjectView(R.id.fragment_invitecure_diagnose)
    LinearLayout fragmentInvitecureDiagnose;
    @OnClick(R.id.fragment_invitecure_diagnose)
    public void onDiagnose(View v) {
        goal = 0;
        fragmentInvitecureSurgerySrc.setImageResource(R.color.clear);
        fragmentInvitecureDiagnoseSrc.setImageResource(R.drawable.pre_icon_right);
    }

    @InjectView(R.id.fragment_invitecure_video)
    ImageView fragmentInvitecureVideo;
    @OnClick(R.id.fragment_invitecure_video)
    public void onTalk(View v) {
        showTalkDialog();
    }

    @InjectView(R.id.fragment_invitecure_edit)
    EditText fragmentInvitecureEdit;
    @InjectView(R.id.fragment_invitecure_showdoc_content)
    TextView fragmentInvitecureShowdocContent;
    @InjectView(R.id.fragment_invitecure_surgery_src)
    ImageView fragmentInvitecureSurgerySrc;
    @InjectView(R.id.fragment_invitecure_diagnose_src)
    ImageView fragmentInvitecureDiagnoseSrc;

    private void showTalkDialog() {
        // Passes the activity and the message field to FlyTekUtil.showDialog.
        FlyTekUtil.showDialog(getActivity(), fragmentInvitecureEdit);
    }
}
