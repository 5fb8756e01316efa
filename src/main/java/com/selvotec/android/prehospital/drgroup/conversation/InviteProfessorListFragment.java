/*
 * Lists the professors a doctor may invite into a conversation and sends the invitation. init
 * reads the conversationId extra, wires the activity's next button and issues InviteProfessorAPI;
 * its success either fills the list with content.superiors or marks the fragment empty, and
 * onRefresh repeats the same request. Rows change the selection through the MyCallBack methods
 * here, which read and replace the fragment's data. The button takes the first checked professor,
 * remembers it and opens a confirmation dialog. Confirming sends ConfirmInviteProfessorAPI, which
 * closes the dialog and, on success, finishes the activity with result 100.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroup.entity.ConfirmInvite;
import com.selvotec.android.prehospital.drgroup.entity.ProfessorInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 选择师资列表的Fragment
 */
public class InviteProfessorListFragment extends AbsPreBaseListFragment implements MyCallBack, View.OnClickListener, SimpleDialog.IOnSimpleDialogCilck {
    /**
     * Found in the host activity's layout, not in this fragment's list view.
     */
    Button button;//下一步的按钮

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_invite_professor_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onRefresh() {
        // Reuses the conversationId read in init, so it relies on init having run first.
        InviteProfessorAPI request = new InviteProfessorAPI(this,
                HelperFactory.getInstance().
                        getGlobalHelper().getSpaceId(), conversationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Each row gets this fragment as its callback, so a row click reads and rewrites the
        // fragment's own data.
        return new InviteProfessorFragmentItem(InviteProfessorListFragment.this);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The content view is cast to ListView below, so the base class must supply a ListView
        // here or the casts throw ClassCastException.
        super.init(savedInstanceState, contentView);
        ButterKnife.inject(this, contentView);
        //用自己的divider
        ((ListView) contentView).setDivider(getResources().getDrawable(R.color.pre_white_gray));
        ((ListView) contentView).setDividerHeight(1);
        //去掉headerView底部的divider
        ((ListView) contentView).setHeaderDividersEnabled(false);

        // Searches the whole activity layout, which must already contain select_professor when
        // this runs.
        button = (Button) getActivity().findViewById(R.id.select_professor);
        button.setOnClickListener(this);
        // Read from the starting intent's extras. It is kept for the list request, for onRefresh
        // and for the invitation sent in onButton1Click.
        conversationId = getActivity().getIntent().getExtras().getString("conversationId");
        InviteProfessorAPI request = new InviteProfessorAPI(this,
                HelperFactory.getInstance().
                        getGlobalHelper().getSpaceId(), conversationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Kept so that onButton2Click can close it and the confirm request can dismiss it when the
     * response arrives.
     */
    SimpleDialog confirmDialog;         //对话框

    //实现回调类中的方法
    @Override
    public ArrayList<ProfessorInfo.Professor> getInviteData() {
        // Raw cast of the base list's data; it holds Professor entries because InviteProfessorAPI
        // put them there.
        return (ArrayList) getData();
    }

    private String conversationId;

    @Override
    public void setInviteData(ArrayList list) {
        // Replaces the fragment's data with the list a row click has rewritten.
        setData(list);
    }

    /**
     * Set when the dialog opens; onButton1Click sends its spaceId as the superior space.
     */
    private ProfessorInfo.Professor selectedProfessor;//选择要邀请的专家

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Only the next button is handled; any other view reaching this listener does nothing.
        if (view.getId() == button.getId()) {
            //先判断有没有选择专家
            //循环判断，有isCheck这个，说明选中了，如果都没有选中，提示用户
            ArrayList<ProfessorInfo.Professor> list = getInviteData();
            int num = list.size();

            boolean notSelectProfessor = true;
            // The loop stops at the first checked entry, so that professor is both named in the
            // dialog and remembered for the request.
            for (int i = 0; i < num; i++) {
                //如果有哪一个Checked，就弹出确认对话框并跳出循环
                if (true == list.get(i).isChecked) {
                    notSelectProfessor = false;


                    // The dialog asks the user to confirm inviting the named doctor into the
                    // conversation, with confirm and cancel buttons wired back to this fragment.
                    confirmDialog = SimpleDialog.getDialog(getActivity()).setCotnentText("您确定邀请" + list.get(i).name + "医生进入会话吗?").
                            setButton1Text("确认").setButton2Text("取消").setDialogClick(this);
                    selectedProfessor = list.get(i);
                    confirmDialog.showDialog();
                    break;

                }
            }

            //如果没有选择专家，让用户选择
            if (notSelectProfessor) ToastUtil.shortShow("您未选择任何专家");
        }

    }

    @Override
    public void onButton1Click() {
        // The user's own space goes as juniorSpaceId and the chosen professor's spaceId as
        // superiorSpaceId. The dialog is passed along and stays open until a response handler
        // dismisses it.
        ConfirmInviteProfessorAPI request = new ConfirmInviteProfessorAPI(this, this.confirmDialog, HelperFactory.getInstance().
                getGlobalHelper().getSpaceId(), this.selectedProfessor.spaceId, this.conversationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    public void onButton2Click() {
        // Cancel only closes the dialog. selectedProfessor and the checked flags stay, so pressing
        // next again reopens the dialog for the same professor.
        confirmDialog.dismissDialog();
    }

    /**
     * 确定邀请
     */

    public static class ConfirmInviteProfessorAPI extends AbsAPIRequestNew<InviteProfessorListFragment, ConfirmInvite> {
        /**
         * Dialog taken from the fragment; it is dismissed on both success and error.
         */
        SimpleDialog mDialog;

        public ConfirmInviteProfessorAPI(InviteProfessorListFragment reference, SimpleDialog dialog, String juniorSpaceId, String superiorSpaceId, String conversationId) {
            super(reference);
            mDialog = dialog;
            putParams("juniorSpaceId", juniorSpaceId);
            putParams("superiorSpaceId", superiorSpaceId);
            putParams("conversationId", conversationId);
        }

        @Override
        public Class<ConfirmInvite> getClazz() {
            return ConfirmInvite.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_applySuperiorInConversation";
        }

        @Override
        public void onSuccess(InviteProfessorListFragment inviteProfessorListFragment, ConfirmInvite confirmInvite) {

            // A null content counts as failure: the fragment shows its empty state and a toast
            // asks the user to contact the site's assistant at the listed number.
            if (confirmInvite.content == null) {

                inviteProfessorListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                ToastUtil.shortShow("邀请失败，请联系网站医生助理（"+HdfBaseInfo.getInstance().getHdfPhone()+"）");
            } else {


                inviteProfessorListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                // Result code 100 is set for the starting activity before this activity finishes.
                inviteProfessorListFragment.getActivity().setResult(100);
                inviteProfessorListFragment.getActivity().finish();
            }
            mDialog.dismissDialog();

        }

        @Override
        public void onError(InviteProfessorListFragment inviteProfessorListFragment, int errorCode, String msg) {
            // Request errors show the same failure toast but leave the fragment status as it was.
            ToastUtil.shortShow("邀请失败，请联系网站医生助理（"+HdfBaseInfo.getInstance().getHdfPhone()+"）");
            mDialog.dismissDialog();
        }
    }

    /**
     * 初始化列表
     */

    public static class InviteProfessorAPI extends AbsAPIRequestNew<InviteProfessorListFragment, ProfessorInfo> {
        public InviteProfessorAPI(InviteProfessorListFragment reference, String spaceId, String conversationId) {
            super(reference);
            putParams("spaceId", spaceId);
            putParams("conversationId", conversationId);
        }

        @Override
        public Class<ProfessorInfo> getClazz() {
            return ProfessorInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_getSuperiorDoctorsByJuniorspaceId";
        }

        @Override
        public void onSuccess(InviteProfessorListFragment inviteProfessorListFragment, ProfessorInfo professorInfo) {
            // A missing content, a missing superiors list or an empty one all show the empty state
            // instead of the list.
            if (professorInfo.content == null || professorInfo.content.superiors == null || professorInfo.content.superiors.size() == 0) {
                inviteProfessorListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                inviteProfessorListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                inviteProfessorListFragment.setData(professorInfo.content.superiors);
            }
        }

        @Override
        public void onError(InviteProfessorListFragment inviteProfessorListFragment, int errorCode, String msg) {
            // Errors go to the base fragment's default handling.
            inviteProfessorListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

}
