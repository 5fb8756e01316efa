/*
 * List fragment showing an invitation received from a doctor. It reads the doctor details and
 * invitationId from the host activity's intent and fills a header with them. On start it requests
 * the invitation info. Accept in the footer, or the confirm button in the refuse dialog, sends the
 * accept request, and success opens the finished screen. The dialog's other button opens the
 * refused screen without a request.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroup.entity.OwnRecAcceptInfo;
import com.selvotec.android.prehospital.drgroup.entity.OwnReceived;
import com.selvotec.android.prehospital.drgroup.invite.OwnReceivedFinishedAcitivity;
import com.selvotec.android.prehospital.drgroup.invite.OwnReceivedRefusedActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnReceivedFrament extends AbsBaseListFragment {
    OwnRecievedDialog dialog;
    String text = "";
    String doctorname;
    String headimgurl;
    String doctorworkdetail;
    /**
     * Built on the first showDialog call and reused after that.
     */
    SimpleDialog baseDialog;
    @Override
    protected void onInitHeader(View view) {
        super.onInitHeader(view);
        // doctorname is also passed to the adapter item and to both follow-up screens.
        doctorname = getActivity().getIntent().getStringExtra("doctorname");
        headimgurl = getActivity().getIntent().getStringExtra("headimgurl");
        doctorworkdetail = getActivity().getIntent().getStringExtra("doctorworkdetail");
        ImageView doctorphoto = (ImageView) view.findViewById(R.id.pre_gui_photo);
        TextView docname = (TextView) view.findViewById(R.id.pre_ownreceived_doctorname);
        TextView docdetail = (TextView) view.findViewById(R.id.pre_ownreceived_doctorworkdetail);
        docname.setText(doctorname);
        docdetail.setText(doctorworkdetail);
        HelperFactory.getInstance().getImaghelper().load(headimgurl,doctorphoto);


    }


    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_ownreceived_headitem;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
    }



    @Override
    protected void onInitFooter(View view) {
        super.onInitFooter(view);
        Button accept = (Button) view.findViewById(R.id.accept);
        Button refuse = (Button) view.findViewById(R.id.refuse);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the clicked view and the handler's class, method and descriptor strings
                // to MobileDispatcher before the click is handled.
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/apply/OwnReceivedFrament$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The invitation id sent here is the "invitationId" extra, as used in init.
                AcceptApiRequest request = new AcceptApiRequest(OwnReceivedFrament.this,
                        getActivity().getIntent().getStringExtra("invitationId"));
                // Sends the accept request through the API helper; its success callback opens the
                // finished screen.
                HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/apply/OwnReceivedFrament$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Refuse sends nothing to the server here; it only shows the confirmation dialog.
                showDialog();

            }
        });

    }

    @Override
    protected int getFooterLayout() {
        // Only an OwnReceivedActivity host gets the accept and refuse footer; any other host gets
        // 0.
        return getActivity() instanceof OwnReceivedActivity ? R.layout.pre_ownreceivedfooter_item : 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Each call builds a new item with whatever doctorname holds at that moment.
        return new OwnReceivedAdapterItem(doctorname);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Asks for the invitation info using the invitationId extra as soon as the fragment
        // initialises.
        String invitationId = getActivity().getIntent().getStringExtra("invitationId");
        LoginApiRequest request = new LoginApiRequest(this, invitationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void showDialog() {
        if (baseDialog == null) {
            baseDialog = SimpleDialog.getDialog(getActivity())
                    .setButton1Text("确定拒绝")
                    .setButton2Text("接受申请")
                    .setCotnentText("你确定要拒绝吗")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            // The callbacks use the baseDialog field, which is assigned before any
                            // click can arrive.
                            baseDialog.dismissDialog();
                            Intent intent = new Intent(getActivity(), OwnReceivedRefusedActivity.class);
                            intent.putExtra("doctorname", doctorname);
                            startActivity(intent);
                        }

                        @Override
                        public void onButton2Click() {
                            baseDialog.dismissDialog();
                            // Does the same as the footer's accept button.
                            AcceptApiRequest request = new AcceptApiRequest(OwnReceivedFrament.this,
                                    getActivity().getIntent().getStringExtra("invitationId"));
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);

                        }
                    });
            baseDialog.showDialog();
        } else {
            baseDialog.showDialog();
        }

    }

    /**
     * Posts the invitationId to the invitation info endpoint and expects an OwnReceived response.
     */
    public class LoginApiRequest extends AbsAPIRequestNew<OwnReceivedFrament, OwnReceived> {

        public LoginApiRequest(OwnReceivedFrament ref, String invitationId) {
            super(ref);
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
        public void onSuccess(OwnReceivedFrament absBaseFragment, OwnReceived ownReceived) {
            // On success it only marks the fragment's status as success.
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(OwnReceivedFrament absAPIRequest, int reason, String description) {
            absAPIRequest.defaultErrorHandle(reason, description);
        }
    }
    /**
     * Posts the invitationId to the accept endpoint and expects an OwnRecAcceptInfo response.
     */
    public class AcceptApiRequest extends AbsAPIRequestNew<OwnReceivedFrament, OwnRecAcceptInfo> {

        public AcceptApiRequest(OwnReceivedFrament ref, String invitationId) {
            super(ref);
            putParams("invitationId", invitationId);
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
        public void onSuccess(OwnReceivedFrament absBaseFragment, OwnRecAcceptInfo ownReceived) {
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            // The enclosing fragment is the one passed as ref at both call sites, so the new
            // screen opens from the same fragment.
            Intent intent = new Intent(OwnReceivedFrament.this.getActivity(), OwnReceivedFinishedAcitivity.class);
            intent.putExtra("doctorname", doctorname);
            OwnReceivedFrament.this.startActivity(intent);
        }

        @Override
        public void onError(OwnReceivedFrament absAPIRequest, int reason, String description) {
            absAPIRequest.defaultErrorHandle(reason, description);
        }
    }
}
