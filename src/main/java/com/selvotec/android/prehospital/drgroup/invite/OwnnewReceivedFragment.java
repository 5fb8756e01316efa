/*
 * Shows a received doctor-group invitation and lets the user accept or refuse it. init reads the
 * invitation id and the inviter's details from the host activity's intent, builds the refusal
 * dialog, and queues OwnRecApiRequest, whose success fills the header and a bullet list of the
 * inviter's work. Accepting needs the agreement checkbox ticked and a reported network type; it
 * queues AcceptApiRequest, whose success opens OwnReceivedFinishedAcitivity. Refusing goes through
 * the dialog and RefuseApiRequest, whose success opens OwnReceivedRefusedActivity. The three
 * nested requests receive the fragment as their first callback argument and write its fields and
 * views directly.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroup.entity.OwnRecAcceptInfo;
import com.selvotec.android.prehospital.drgroup.entity.OwnRecRefuseInfo;
import com.selvotec.android.prehospital.drgroup.entity.OwnReceived;

import java.util.ArrayList;
import java.util.List;

public class OwnnewReceivedFragment extends AbsPreBaseFragment {
    TextView doctor_work, work_item;
    /**
     * Accumulates the bullet list built in OwnRecApiRequest.onSuccess; it starts empty so the
     * first item begins the string.
     */
    String text = "";

    @Override
    public void setFragmentType(int intExtra) {
        // The argument is ignored; the fragment is marked successful here, and each request marks
        // it again when it succeeds.
        this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_myrecfra_layout;
    }

    /**
     * Agreement checkbox; both accept paths, the button and the dialog's second button, send
     * nothing until it is checked.
     */
    CheckBox pre_owerec_checkbox;
    TextView pre_ownrec_agreement;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // showDialog builds the dialog from mactivity, so it relies on this having run before
        // init.
        mactivity = activity;
    }

    Activity mactivity;

    @Override
    protected void init(Bundle icicle, View totalView) {
        ButterKnife.inject(this, totalView);
        final View header = totalView.findViewById(R.id.pre_ownreceivedfgitem_header);
        View footer = totalView.findViewById(R.id.pre_ownreceivedfgitem_footer);
        pre_owerec_checkbox = (CheckBox) totalView.findViewById(R.id.pre_owerec_checkbox);
        pre_ownrec_agreement = (TextView) totalView.findViewById(R.id.pre_ownrec_agreement);
        pre_ownrec_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/OwnnewReceivedFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opening the agreement page also ticks the checkbox, so the user does not have to
                // come back and tick it by hand.
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                startActivity(intent);
                pre_owerec_checkbox.setChecked(true);
            }
        });
        TextView pre_invitation_receiver = (TextView) header.findViewById(R.id.pre_ownreceived_doctorname);
        cotext = this.getActivity();
        doctorphoto = (ImageView) header.findViewById(R.id.pre_gui_photo);
        docname = (TextView) header.findViewById(R.id.pre_ownreceived_doctorname);
        docdetail = (TextView) header.findViewById(R.id.pre_ownreceived_doctorworkdetail);
        doctor_work = (TextView) totalView.findViewById(R.id.doctor_work);
        work_item = (TextView) totalView.findViewById(R.id.work_item);
        accept = (Button) footer.findViewById(R.id.accept);
        refuse = (Button) footer.findViewById(R.id.refuse);
        // These extras come from the host activity's intent; invitationId keys all three requests,
        // and doctorname and doctorworkdetail feed the dialog text, so they must be read before
        // showDialog.
        invitationId = getActivity().getIntent().getStringExtra("invitationId");
        doctorname = getActivity().getIntent().getStringExtra("doctorname");
        headimgurl = getActivity().getIntent().getStringExtra("headimgurl");
        doctorworkdetail = getActivity().getIntent().getStringExtra("doctorworkdetail");
        // Only builds the refusal dialog; nothing is shown until showMyDialog, and the dialog text
        // is fixed from the extras read just above.
        showDialog();
        // Loads the invitation's help info; the header and work list are filled only when this
        // request succeeds.
        OwnRecApiRequest ownRecApiRequest = new OwnRecApiRequest(this, invitationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(ownRecApiRequest);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/OwnnewReceivedFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Two checks in order: the agreement is ticked, then getNetType reports a non-null
                // network type; each failed check shows its own toast and sends no request.
                if (pre_owerec_checkbox.isChecked()) {
                    if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                        // The spaceId comes from the global helper, not from the intent.
                        AcceptApiRequest acceptApiRequest = new AcceptApiRequest(OwnnewReceivedFragment.this, invitationId, HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(acceptApiRequest);
                    } else {
                        ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                    }

                } else {
                    ToastUtil.longShow("请勾选好大夫在线合作协议");
                }
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/OwnnewReceivedFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Refusal is not sent directly; the dialog first asks for confirmation and also
                // offers to accept instead.
                showMyDialog();
            }
        });

    }


    ImageView doctorphoto;
    TextView docname;
    TextView docdetail;
    Context cotext;
    Button accept;
    Button refuse;
    String doctorname;
    String doctorworkdetail;
    String invitationId;
    String headimgurl;


    /**
     * Fetches what the inviter's role involves, keyed by invitationId, and fills the fragment's
     * views on success.
     */
    public static class OwnRecApiRequest extends AbsAPIRequestNew<OwnnewReceivedFragment, OwnReceived> {

        public OwnRecApiRequest(OwnnewReceivedFragment reference, String invitationId) {
            super(reference);
            putParams("invitationId", invitationId);
        }

        @Override
        public Class<OwnReceived> getClazz() {
            return OwnReceived.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_showInvitationHelpInfoByInvitationId";
        }


        @Override
        public void onSuccess(OwnnewReceivedFragment absBaseFragment, OwnReceived ownReceived) {
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            for (int i = 0; i < ownReceived.content.size(); i++) {

                // Each content entry becomes one bullet line appended to text; e.g. entries "a"
                // and "b" give "·a\n·b\n". text is not reset first, so a second success would
                // append the list again.
                absBaseFragment.text = absBaseFragment.text + "·" + ownReceived.content.get(i) + "\n";
            }
            // Name and detail come from the intent extras read in init, not from the response.
            absBaseFragment.docname.setText(absBaseFragment.doctorname);
            absBaseFragment.docdetail.setText(absBaseFragment.doctorworkdetail);
            absBaseFragment.doctor_work.setText(absBaseFragment.doctorname + "医生做哪些工作");
            absBaseFragment.work_item.setText(absBaseFragment.text);
            // The avatar is loaded from headimgurl into the header image through the shared image
            // helper.
            HelperFactory.getInstance().getImaghelper().load(absBaseFragment.headimgurl, absBaseFragment.doctorphoto);


        }

        @Override
        public void onError(OwnnewReceivedFragment ownReceivedFrament, int errorCode, String msg) {
            // Each of the three requests hands errors to the fragment's defaultErrorHandle with
            // the code and message unchanged.
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }


    }

    SimpleDialog baseDialog;

    public void showDialog() {

        // Built once; later calls keep the existing dialog, so its text reflects the extras at the
        // first build.
        if (baseDialog == null) {
            baseDialog = SimpleDialog.getDialog(mactivity)
                    .setButton1Text("确定拒绝")
                    .setButton2Text("接受申请组建合作网络")
                    .setCotnentText(doctorname + "医生是" + doctorworkdetail.replaceAll(" ", "") + "真诚希望"
                            + "邀请您一起合作。您确定要拒绝么？")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {


                        @Override
                        public void onButton1Click() {
                            // Button 1 confirms the refusal: the dialog closes first, then
                            // RefuseApiRequest is queued only if a network type is reported.
                            baseDialog.dismissDialog();
                            if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                                RefuseApiRequest refuseApiRequest = new RefuseApiRequest(OwnnewReceivedFragment.this, invitationId, HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(refuseApiRequest);
                            } else {
                                ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                            }
                        }

                        @Override
                        public void onButton2Click() {
                            // Button 2 repeats the accept button's checks and request, so the user
                            // can still accept from the refusal dialog.
                            baseDialog.dismissDialog();
                            if (pre_owerec_checkbox.isChecked()) {
                                if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                                    AcceptApiRequest acceptApiRequest = new AcceptApiRequest(OwnnewReceivedFragment.this, invitationId, HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                                    HelperFactory.getInstance().getAPIHelper().putNewAPI(acceptApiRequest);
                                } else {
                                    ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                                }

                            } else {
                                ToastUtil.longShow("请勾选好大夫在线合作协议");
                            }
                        }
                    });
        }


    }

    public void showMyDialog() {
        // Does nothing if showDialog has not built the dialog yet.
        if (baseDialog != null) baseDialog.showDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog when the fragment is destroyed so it does not stay on a window that
        // is going away.
        if (baseDialog != null) {
            baseDialog.dismissDialog();
        }
    }


    /**
     * Accepts the invitation in the given space; on success opens the finished screen with the
     * inviter's name and the response's groupTotal.
     */
    public static class AcceptApiRequest extends AbsAPIRequestNew<OwnnewReceivedFragment, OwnRecAcceptInfo> {

        public AcceptApiRequest(OwnnewReceivedFragment reference, String invitationID, String spaceid) {
            super(reference);
            putParams("invitationId", invitationID);
            putParams("spaceId", spaceid);
        }

        @Override
        public Class<OwnRecAcceptInfo> getClazz() {
            return OwnRecAcceptInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_acceptedInvitationByInvitationId";
        }


        @Override
        public void onSuccess(OwnnewReceivedFragment absBaseFragment, OwnRecAcceptInfo ownReceived) {
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            Intent intent = new Intent(absBaseFragment.getActivity(), OwnReceivedFinishedAcitivity.class);
            intent.putExtra("doctorname", absBaseFragment.doctorname);
            // groupTotal is read from the response content and passed on under the extra key
            // "groupTotal".
            intent.putExtra("groupTotal", ownReceived.content.groupTotal);
            absBaseFragment.startActivity(intent);
        }

        @Override
        public void onError(OwnnewReceivedFragment ownReceivedFrament, int errorCode, String msg) {
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }


    }

    /**
     * Refuses the invitation with the same two parameters AcceptApiRequest sends.
     */
    public static class RefuseApiRequest extends AbsAPIRequestNew<OwnnewReceivedFragment, OwnRecRefuseInfo> {

        public RefuseApiRequest(OwnnewReceivedFragment reference, String invitationID, String spaceid) {
            super(reference);
            putParams("invitationId", invitationID);
            putParams("spaceId", spaceid);
        }

        @Override
        public Class<OwnRecRefuseInfo> getClazz() {
            return OwnRecRefuseInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_refuseInvitationByInvitationId";
        }


        @Override
        public void onSuccess(OwnnewReceivedFragment absBaseFragment, OwnRecRefuseInfo ownReceived) {
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            Intent intent = new Intent(absBaseFragment.getActivity(), OwnReceivedRefusedActivity.class);
            // OwnReceivedRefusedActivity reads this "doctorname" extra for its title and message.
            intent.putExtra("doctorname", absBaseFragment.doctorname);
            absBaseFragment.startActivity(intent);
        }

        @Override
        public void onError(OwnnewReceivedFragment ownReceivedFrament, int errorCode, String msg) {
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }


    }

}
