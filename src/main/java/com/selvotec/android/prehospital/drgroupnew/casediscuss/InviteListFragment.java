/*
 * Shows the doctors already in a patient case discussion as a grid and lets the user invite more.
 * loadData posts GetDrDocListApi, whose CallBack refills docList, stores the result in the static
 * mDoctorList and sets a MyAdapter that adds a trailing add cell when isAdd is set. Tapping that
 * cell opens the selection screen through selectCooperationAndClusterListManager, with current
 * members preselected. InviteListActivity then fills arList and calls submitData, whose
 * SubmitDrDataApi posts the spaceIds and reloads on success or offers a retry on error.
 * loadDataToWhichPage is a second route: it fetches cooperation data and lets decideToWhichPage
 * pick one of two selection activities.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.manager.SelectCooperationAndClusterListManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.GetDrDocListApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InviteListFragment extends AbsPreBaseFragment {
    /**
     * Lets the dialog callbacks in submitError reach this fragment's activity.
     */
    InviteListFragment fragment = this;
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @InjectView(R.id.pre_fragment_doctor_invited)
    GridView preFragmentDoctorInvited;
    private InviteListActivity mActivity;
    String mPatientCaseId;
    boolean mIsAdd;

    @Override
    protected int getContentLayout() {
        return R.layout.invite_list_fragment;
    }

    List<String> spaceIdList = new ArrayList<>();
    public HashSet<CooperationDoctorEntity.DoctorListEntity> arList;//save the list and will be use in submit data API
    /**
     * CallBack refills this list in place on each load; the activity subtracts it from arList, and
     * decideToWhichPage converts it for the selection screens.
     */
    public ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> docList = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are injected before the click listener is set and before any load result can reach
        // the grid.
        ButterKnife.inject(this,contentView);
        mActivity = (InviteListActivity) getActivity();
        // The manager is created only when absent; InviteListActivity also calls it to handle the
        // selection result.
        if(selectCooperationAndClusterListManager == null)
        selectCooperationAndClusterListManager = new SelectCooperationAndClusterListManager();
        mPatientCaseId = getActivity().getIntent().getStringExtra("patientCaseId");
        // isAdd defaults to true when the extra is missing, so the add cell is shown.
        mIsAdd = getActivity().getIntent().getBooleanExtra("isAdd",true);
        loadData();

        preFragmentDoctorInvited.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/casediscuss/InviteListFragment$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                //preselect the doctors already invited
                HashSet<PhaCooperationItemEntity> savePhaCooperationSet = new HashSet<>();
                // Each preselected entity carries only the spaceId of a doctor from the last
                // successful load.
                for (int i = 0 ; i < mDoctorList.size();i++){
                    PhaCooperationItemEntity entity = new PhaCooperationItemEntity();
                    entity.spaceId = mDoctorList.get(i).spaceId;
                    savePhaCooperationSet.add(entity);
                }
                selectCooperationAndClusterListManager.addCooperation(savePhaCooperationSet);
                // The screen is started from the activity, so its result arrives in
                // InviteListActivity.onActivityResult under INVITED_REQUEST_CODE.
                selectCooperationAndClusterListManager.startSelectCooperationAndClusterListForResult(mActivity, INVITED_REQUEST_CODE);
            }
        });

    }
    /**
     * Shared by both selection launches and by the activity's result check.
     */
    public static final int INVITED_REQUEST_CODE = 18;
    public SelectCooperationAndClusterListManager selectCooperationAndClusterListManager;
    public WaitingDialog wait;

    /**
     * Being static, this list is shared by all instances and outlives any one fragment; CallBack
     * replaces it with the latest loaded list.
     */
    public static List<AtDataEntity.ContentEntity.DoctorListEntity>  mDoctorList = new ArrayList<>();


    static class CallBack implements GetDrDocListApi.AtListCallBack{
        private InviteListFragment fragment;
        private List<AtDataEntity.ContentEntity.DoctorListEntity> list;
        private boolean isAdd;
        public CallBack(InviteListFragment fragment,List<AtDataEntity.ContentEntity.DoctorListEntity> docList,boolean isAdd){
            this.fragment = fragment;
            list = docList;
            this.isAdd=isAdd;
        }
        @Override
        public void onSuccess(List<AtDataEntity.ContentEntity.DoctorListEntity> doctorList) {
            // list is the fragment's docList and is refilled in place so other references to it
            // stay valid; doctorList itself goes to the adapter and to mDoctorList.
            if (!list.isEmpty())
                list.clear();
            for (AtDataEntity.ContentEntity.DoctorListEntity docEntity : doctorList)
                list.add(docEntity);
            // status change
            if (!isAdd&&doctorList.size()==0){
                fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }else {
                fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }

            fragment.preFragmentDoctorInvited.setAdapter(new MyAdapter(doctorList,fragment.getActivity() ,isAdd));
            mDoctorList = doctorList;
        }
    }

    /**
     * Reuses one SimpleDialog. Cancel finishes the activity; retry dismisses the dialog, creates
     * the waiting dialog if it is missing and resubmits the same arList.
     */
    public void submitError(){
        if(dialog == null)
            dialog = SimpleDialog.getDialog(getActivity());
        dialog.setButton1Text("取消").setButton2Text("重试").setCotnentText("医生信息提交失败").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                fragment.getActivity().finish();
            }

            @Override
            public void onButton2Click() {
                dialog.dismissDialog();
                if (wait == null) {
                    wait = WaitingDialog.getDialog(getActivity()).setCotnentText("提交中");
                }
                wait.showDialog();
                submitData();
            }
        }).showDialog();
    }

    /**
     * Sends the case id as pid and the chosen doctors' spaceIds as a JSON array string; for
     * example, spaceIds s1 and s2 give ["s1","s2"].
     */
    static class SubmitDrDataApi extends AbsAPIRequestNew<InviteListFragment,ResponseData>{
        private List<AtDataEntity.ContentEntity.DoctorListEntity> list;
        public SubmitDrDataApi(InviteListFragment reference,String patientCaseId, List<CooperationDoctorEntity.DoctorListEntity> dList) {
            super(reference);
            this.putParams("pid", patientCaseId);
            ArrayList<String> strings = new ArrayList<>();
            for (CooperationDoctorEntity.DoctorListEntity doctorListEntity : dList) {
                strings.add(doctorListEntity.spaceId);
            }
            this.putParams("spaceIds",new Gson().toJson(strings));
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_createPatientCaseDiscussion";
        }

        @Override
        public void onSuccess(InviteListFragment inviteListFragment, ResponseData responseData) {
            // Success hides the waiting dialog and reloads the grid so it includes the new
            // members.
            inviteListFragment.wait.dismissDialog();
            inviteListFragment.loadData();
            inviteListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(InviteListFragment inviteListFragment, int errorCode, String msg) {
            inviteListFragment.wait.dismissDialog();
            inviteListFragment.submitError();
        }
    }
    /**
     * Grid adapter with one cell per doctor, plus a final add cell when isAdd is set.
     */
    static class MyAdapter extends BaseAdapter {
        Context context;
        List<AtDataEntity.ContentEntity.DoctorListEntity> list;
        boolean isAdd;

        public MyAdapter(List<AtDataEntity.ContentEntity.DoctorListEntity> list,Context context,boolean isAdd){
            this.context = context;
            this.list =list;
            this.isAdd = isAdd;
        }

        @Override
        public int getCount() {
            // Three doctors give 4 cells with isAdd and 3 without; a null list gives 0.
            return list!=null?isAdd?list.size()+1:list.size():0;
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only positions past the doctors, which is only the add cell, are clickable.
            return position>=list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.invite_list_fragment_item,null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Views are looked up on every call, so the holder only keeps the references set here.
            viewHolder.inviteDoctorNameIv = (ImageView)convertView.findViewById(R.id.invite_doctor_name_iv);
            viewHolder.inviteDoctorNameTv = (TextView) convertView.findViewById(R.id.invite_doctor_name_tv);
            if (position<list.size()){
                AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity = list.get(position);
                // An empty headImgUrl falls back to the default picture, and the image helper is
                // given the same picture as its fallback.
                if (!doctorListEntity.headImgUrl.isEmpty()){
                    HelperFactory.getInstance().getImaghelper().check_load(doctorListEntity.headImgUrl,viewHolder.inviteDoctorNameIv, R.drawable.default_doc);
                }else{
                    viewHolder.inviteDoctorNameIv.setImageResource(R.drawable.default_doc);
                }
                viewHolder.inviteDoctorNameTv.setText(doctorListEntity.doctorName);
            }else{
                // The add cell clears the name text so a recycled doctor cell shows no stale name.
                viewHolder.inviteDoctorNameIv.setImageResource(R.drawable.pre_btn_add_doctor);
                viewHolder.inviteDoctorNameTv.setText("");

            }
            return convertView;
        }
        static class ViewHolder{
            public ImageView inviteDoctorNameIv;
            public TextView inviteDoctorNameTv;
        }
    }

    public void loadData(){
        // Each load builds a new CallBack bound to docList and the current mIsAdd.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDrDocListApi(this,mPatientCaseId,new CallBack(this,docList,mIsAdd)));
    }
    private SimpleDialog dialog;
    public void submitData(){
        // Copies arList into a list; InviteListActivity sets arList before calling this.
        SubmitDrDataApi request = new SubmitDrDataApi(this,mPatientCaseId,new ArrayList<>(arList));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }


    /**
     * Created on first use by loadDataToWhichPage and read by LoadDrDataRequest.
     */
    private ProgressBarDialog waitDialog;
    /**
     * As an inner class, its callbacks use the outer fragment's waitDialog.
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<InviteListFragment, CooperationDoctorEntity>{

        public LoadDrDataRequest(InviteListFragment reference) {
            super(reference);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(InviteListFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // Ignored once the fragment has no activity. With content present it goes on only
            // while waitDialog is still showing, so dismissing the wait cancels navigation;
            // missing content just dismisses the dialog.
            if (InviteListFragment.this.getActivity() != null){
                if (cooperationDoctorEntity != null && cooperationDoctorEntity.content != null)
                {
                    if (waitDialog.isShowing())
                    {
                        caseDiscussFragment.content = cooperationDoctorEntity.content;
                        decideToWhichPage();
                    }

                }
                else
                {
                    waitDialog.dismissDialog();
                }
            }
        }

        @Override
        public void onError(InviteListFragment caseDiscussFragment, int errorCode, String msg) {
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode,msg);
        }
    }

    /**
     * Offline, it only shows a toast; otherwise it shows the progress dialog and posts
     * LoadDrDataRequest, whose success leads to decideToWhichPage.
     */
    public void loadDataToWhichPage()
    {
        if (!NetWorkUtil.isNetworkConnected())
        {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        }
        else
        {
            if (waitDialog == null)
            {
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            }
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
        }
    }

    public CooperationDoctorEntity.ContentEntity content;
    public void decideToWhichPage()
    {
        // A missing flag is treated as "0".
        if (content.isHasTopContacts == null)
        {
            content.isHasTopContacts = "0";
        }

        if (content.isHasTopContacts.trim().equals("0"))//只有同事
        {
            // Both screens get the current members and the content, and starting them from the
            // activity routes the result to InviteListActivity under INVITED_REQUEST_CODE.
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
            intent.putExtra("discuss_doctor",convertToDocInfoList(docList));
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, INVITED_REQUEST_CODE);
        }
        else
        {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("discuss_doctor",convertToDocInfoList(docList));
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, INVITED_REQUEST_CODE);
        }
        // The dialog is dismissed only after the selection screen has been launched.
        if (waitDialog != null && getActivity() != null)
            waitDialog.dismissDialog();
    }

    /**
     * Converts the doctor entities into DiscussDrInfo items.
     */
    public ArrayList<DiscussDrInfo> convertToDocInfoList( List<AtDataEntity.ContentEntity.DoctorListEntity> docList)
    {
        // Copies name, picture URL and spaceId in list order; an empty input gives an empty list.
        ArrayList<DiscussDrInfo> docInfoList = new ArrayList<>();
        if (!docList.isEmpty())
        {
            for (int i =0; i < docList.size(); i++)
            {
                DiscussDrInfo temp = new DiscussDrInfo();
                temp.setDrName(docList.get(i).doctorName);
                temp.setPicUrl(docList.get(i).headImgUrl);
                temp.setSpaceId(docList.get(i).spaceId);
                docInfoList.add(temp);
            }
        }
        return docInfoList;
    }
}
