/*
 * Lists the faculties of the user's own hospital as keys and their doctors as values in a
 * two-level map list, and sends invitations to the ticked doctors. loadData fetches the faculties
 * together with the first faculty's doctors. parsingFacultyData then builds one item per faculty
 * and records the faculty ids in the same order. Tapping a faculty with no doctors fetches them by
 * id and stores them at the tapped position. Ticks live on each Entity's isSelect and are counted
 * in selectedDoctorNum, which is pushed to the host activity's confirm button. onSubmit sends one
 * request with all ticked, invitable doctors; on success it resets the count and opens the
 * confirmation screen with SAME_HOSPTIAL.
 */
package com.selvotec.android.prehospital.drgroupnew.invitedoctor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.SendInviteBean;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctor4HosptialFragment extends AbsPreBaseMapListFragment {
    /**
     * Count of ticked doctors across all faculties; onValuesClick raises and lowers it, and it is
     * reset to zero after a send or when offline.
     */
    private int selectedDoctorNum;
    /**
     * One doctor row. isAllowInvitation is compared with "0" (already invited, cannot be ticked)
     * and "1" (may be sent); isSelect is the local tick.
     */
    public class Entity {
        public String headImgUrl;
        public String name;
        public String hospitalName;
        public String educateGrade;
        public String position;
        public String doctorId;
        public String isAllowInvitation;
        public String text;
        public boolean isSelect;
    }
    /**
     * Reply for a single faculty's doctors, used by LoadOtherDateRequest.
     */
    public class HosptialAllDoctor extends ResponseData {
        public List<Entity> content;
    }
    private class LoadOtherDateRequest extends AbsAPIRequestNew<InviteDoctor4HosptialFragment, HosptialAllDoctor> {
        /**
         * Copied from the outer keyPosition when the request object is built, which is right after
         * onKeysClick updates it.
         */
        private final int facultyPosition = keyPosition;

        public LoadOtherDateRequest(InviteDoctor4HosptialFragment hosptialFragment, String hospitalFacultyId) {
            super(hosptialFragment);
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            putParams("hospitalFacultyId", hospitalFacultyId);
        }

        @Override
        public Class<HosptialAllDoctor> getClazz() {
            return HosptialAllDoctor.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_showDoctorInfos4Faculty";
        }

        @Override
        public void onSuccess(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, HosptialAllDoctor doctor) {
            // An empty or failed reply leaves the faculty's list unset, so tapping that faculty
            // again triggers another fetch.
            if (doctor.content==null||doctor.errorCode!=0){
                return;
            }
            // Fills the faculty that was selected when the request was made, even if another
            // faculty was tapped meanwhile.
            mDataList.get(facultyPosition).list=doctor.content;
            InviteDoctor4HosptialFragment.this.notifyDataSetChanged();
        }

        @Override
        public void onError(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, int errorCode, String msg) {
            inviteDoctor4HosptialFragment.defaultErrorHandle(errorCode, msg);
            inviteDoctor4HosptialFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
    private class SendInvite extends AbsAPIRequestNew<InviteDoctor4HosptialFragment,SendInviteBean>{

        public SendInvite(InviteDoctor4HosptialFragment reference,List<String> doctorsId) {
            super(reference);
            // Builds a JSON-style string array by hand; ids a, b, c give ["a","b","c"], and a
            // single id a gives ["a"]. onSubmit never builds this with zero ids.
            int len=doctorsId.size();
            StringBuilder result = new StringBuilder();
            if (len==1){
                result.append("[\""+doctorsId.get(0)+"\"]");
            }else{
                for (int i=0;i<len;i++){
                    if (i==0){
                        result.append("[\""+doctorsId.get(i)+"\",");
                    }else if (i==len-1){
                        result.append("\"" + doctorsId.get(i)+"\"]");
                    }else{
                        result.append("\""+doctorsId.get(i)+"\",");
                    }
                }
            }
            putParams("doctorIds", result.toString());
        }

        @Override
        public Class<SendInviteBean> getClazz() {
            return SendInviteBean.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_sendInvitationByDoctorIds";

        }

        @Override
        public void onSuccess(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, SendInviteBean sendInviteBean) {
            // The sent doctors were already set to "0" in onSubmit, so the redraw shows them with
            // the invited icon.
            InviteDoctor4HosptialFragment.this.notifyDataSetChanged();
            selectedDoctorNum=0;
            mActivity.setBtnConfirm(selectedDoctorNum);
            mActivity.btnConfirm.setClickable(true);
            mActivity.dialog.dismissDialog();
            // Opens the confirmation screen with SAME_HOSPTIAL, so its continue button returns to
            // this hospital list.
            HaveSendInviteActivity.startActivity(InviteDoctor4HosptialFragment.this.getActivity(),HaveSendInviteActivity.SAME_HOSPTIAL);
        }

        @Override
        public void onError(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, int errorCode, String msg) {
            mActivity.dialog.dismissDialog();
            inviteDoctor4HosptialFragment.defaultErrorHandle(errorCode, msg);
            inviteDoctor4HosptialFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
    /**
     * Fetches the faculty list of the user's own hospital along with the doctors of its first
     * faculty.
     */
    private class LoadDateRequest extends AbsAPIRequestNew<InviteDoctor4HosptialFragment,HosptialAllFaculty>  {

        public LoadDateRequest(InviteDoctor4HosptialFragment reference) {
            super(reference);
        }

        @Override
        public Class<HosptialAllFaculty> getClazz() {
            return HosptialAllFaculty.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_showFacultys4OwnHospital";
        }

        @Override
        public void onSuccess(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, HosptialAllFaculty doctor) {
            // The reply may arrive after the fragment is detached; returning early keeps it from
            // touching views or the activity.
            if (!InviteDoctor4HosptialFragment.this.isAdded()){
                return;
            }
            if (doctor==null||doctor.errorCode!=0){
                inviteDoctor4HosptialFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }
            // The confirm bar becomes visible only after a successful load.
            mActivity.setBtnVisible(true);
            // mDataList must be assigned before setData, because onKeysClick and
            // LoadOtherDateRequest index into it by key position.
            inviteDoctor4HosptialFragment.mDataList=inviteDoctor4HosptialFragment.parsingFacultyData(doctor);
            inviteDoctor4HosptialFragment.setData(inviteDoctor4HosptialFragment.mDataList);
            inviteDoctor4HosptialFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(InviteDoctor4HosptialFragment inviteDoctor4HosptialFragment, int errorCode, String msg) {
            inviteDoctor4HosptialFragment.defaultErrorHandle(errorCode, msg);
            inviteDoctor4HosptialFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
    private LayoutInflater mInflater;
    private List<MapListDataItem> mDataList;
    /**
     * Set from getActivity in init; the request callbacks and onSubmit use it to update the
     * confirm button and the dialog.
     */
    public static InviteDoctor4HosptialActivity mActivity;
    /**
     * Filled in faculty order by parsingFacultyData; onKeysClick reads it by key position to fetch
     * that faculty's doctors.
     */
    private List<String> hosptialAllFacultyId=new ArrayList<String>();
    private int allKysNumber;
    /**
     * Name of the selected faculty. getKeyView compares by text, so two faculties with the same
     * name would both be highlighted.
     */
    private String selectedKeyOpsiton = "";
    /**
     * Position of the last tapped faculty, read by the next LoadOtherDateRequest.
     */
    private int keyPosition = 0;
    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity=(InviteDoctor4HosptialActivity) getActivity();
        mInflater = LayoutInflater.from(getActivity());
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
    }

    private void loadData() {
        setKeyListSpacing(0);
        setValueListSpacing(0);
        LoadDateRequest request = new LoadDateRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    private void loadData(String hospitalFacultyId) {
        LoadOtherDateRequest request= new LoadOtherDateRequest(this,hospitalFacultyId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    private List<MapListDataItem> parsingFacultyData(HosptialAllFaculty aFaculty){
        List<MapListDataItem> mList=new ArrayList<MapListDataItem>();

        List<HosptialAllFaculty.ContentEntity.FacultyInfoArrEntity> facultyDatas=aFaculty.content.facultyInfoArr;
        // The title takes the hospital name from the first doctor, because the faculty entries
        // carry no hospital name.
        List<Entity> doctorDatas=aFaculty.content.doctorInfoArr;//第一个科室的医生
        if (doctorDatas != null && doctorDatas.size() > 0) {
            ((InviteDoctor4HosptialActivity)getActivity()).setTitleBar(doctorDatas.get(0).hospitalName);
        }
        if (facultyDatas != null && facultyDatas.size() > 0)
        {
            allKysNumber=facultyDatas.size();
            for (int i=0;i<allKysNumber;i++){
                HosptialAllFaculty.ContentEntity.FacultyInfoArrEntity facultyInfoArrEntity=facultyDatas.get(i);
                hosptialAllFacultyId.add(facultyInfoArrEntity.facultyId);
                MapListDataItem item = new MapListDataItem();
                // Only item 0 receives doctors here; the other items start with no list, and
                // onKeysClick treats that as the cue to fetch.
                if (i==0){
                    item.list=doctorDatas;
                }
                item.t=facultyInfoArrEntity.faculty;
                mList.add(item);
            }
        }
        // Selects the first faculty, if there is one.
        if (mList.size() > 0) {
            selectedKeyOpsiton = (String) mList.get(0).t;
        }
        return mList;
    }

    @Override
    public View getKeyView(View convertView, Object object) {
        // A new view is inflated on every call, ignoring convertView, so the highlight always
        // follows the current selectedKeyOpsiton.
        View v = mInflater.inflate(R.layout.pre_item_docotr_4_hosptial_invite_key,null);
        TextView cover_key = (TextView) v.findViewById(R.id.pre_item_covered_key_tv);
        cover_key.setText(object.toString());
        // The selected faculty gets a white background and the others a light grey, 0xffe8e8e8.
        if (selectedKeyOpsiton.equals(object.toString())) {
            cover_key.setBackgroundColor(Color.WHITE);
        } else {
            cover_key.setBackgroundColor(0xffe8e8e8);
        }
        return v;
    }
    @Override
    public View getValuesView(View convertView, Object object) {
        ValueViewHolde holde;
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.pre_item_docotr_4_hosptial_invite,null);
            holde = new ValueViewHolde();
            holde.headImageIv= (RoundCornerImageView) convertView.findViewById(R.id.pre_item_doctor_head_iv);
            holde.doctorNameTv= (TextView) convertView.findViewById(R.id.pre_item_covered_value_name_tv);
            holde.hospitalNameTv= (TextView) convertView.findViewById(R.id.pre_item_covered_value_hospital_tv);
            holde.ivDrSelect= (ImageView) convertView.findViewById(R.id.pre_item_iv_coodr_sel);
            convertView.setTag(holde);
        }else{
            holde = (ValueViewHolde) convertView.getTag();
        }

        Entity entity= (Entity) object;
        //头像判空
        String url=entity.headImgUrl==null?null:entity.headImgUrl.trim();
        // A null or whitespace-only URL shows the default image; any other URL is loaded
        // untrimmed.
        if (url==null||url.equals("")){
            holde.headImageIv.setImageResource(R.drawable.default_doc);
        }else{
            HelperFactory.getInstance().getImaghelper().load(entity.headImgUrl,holde.headImageIv);
        }
        //医生已被邀请 显示已被邀请
        if(entity.isAllowInvitation.equals("0")){
            // The "0" test comes first, so an invited doctor shows the invited icon even while
            // isSelect is still true.
            holde.ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
        }else if (entity.isSelect){
            holde.ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        }else{
            holde.ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
        holde.doctorNameTv.setText(entity.name);
        // Position and grade are joined with two spaces.
        holde.hospitalNameTv.setText(entity.position+"  "+entity.educateGrade);
        return convertView;
    }

    @Override
    public void onKeysClick(int position, Object object) {
        // The highlight is updated before any fetch, so the key list redraws at once while the
        // doctors load.
        selectedKeyOpsiton = (String) mDataList.get(position).t;
        setOnKeyClickIsRefresh(true);
        keyPosition=position;
        // A fetch is made only when this faculty's list is missing or empty; faculties already
        // loaded are shown from memory.
        if (((MapListDataItem) getData().get(position)).list==null||((MapListDataItem) getData().get(position)).list.size()==0){
            loadData(hosptialAllFacultyId.get(position));
        }
    }

    @Override
    public void onValuesClick(int keyPosition, int valPosition, Object object) {
        // Taps on invited doctors are ignored, leaving both the tick and the count unchanged.
        if (getSelected(keyPosition, valPosition)) {
            return;
        }
        // Each tap toggles isSelect and moves the count to match; ticking two doctors and then
        // unticking one leaves 1, shown as "(1)".
        if (((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isSelect){
            ((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isSelect=!((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isSelect;
            selectedDoctorNum--;
        }else{
            ((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isSelect=((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isSelect?false:true;
            selectedDoctorNum++;
        }
        mActivity.setBtnConfirm(selectedDoctorNum);
        notifyDataSetChanged();

    }
    private boolean getSelected(int keyPosition, int valPosition){
        return  ((Entity) ((MapListDataItem) getData().get(keyPosition)).list.get(valPosition)).isAllowInvitation.equals("0")?true:false;
    }

    @Override
    protected void onRefresh() {
        // Refresh makes confirm clickable again, then reloads the faculty list from the first
        // request.
        mActivity.btnConfirm.setClickable(true);
        loadData();
    }

    public void onSubmit() {
        // When offline, the count is reset, the button is disabled and the dialog is dismissed
        // before the error status is shown.
        if (!NetWorkUtil.isNetworkConnected()) {
            selectedDoctorNum = 0;
            mActivity.setBtnConfirm(selectedDoctorNum);
            mActivity.btnConfirm.setClickable(false);
            mActivity.dialog.dismissDialog();
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }else {
            List<String> doctorsId=new ArrayList<String>();
            List<MapListDataItem> mapList = getData();
            int listSize=mapList.size();
            // Walks every faculty whose doctors have been loaded, not just the one on screen, so
            // ticks made under other faculties are sent too.
            for (int i=0;i<listSize;i++){
                List<Entity> entityList=mapList.get(i).list;
                if (entityList==null||entityList.size()==0){
                    continue;
                }
                int entityListSize=entityList.size();
                for (int j=0;j<entityListSize;j++){
                    Entity entity = entityList.get(j);
                    // Setting "0" before the request keeps these doctors from being collected
                    // again by a later submit.
                    if (entity.isSelect&&entity.isAllowInvitation.equals("1")){
                        //点击完之后 就不允许被邀请状态
                        entity.isAllowInvitation="0";
                        doctorsId.add(entity.doctorId);
                    }
                }
            }
            UtilLog.i("doctorsId=" + doctorsId.size());
            // Returns without a request when nothing was collected.
            if (doctorsId.size()==0){
                return;
            }
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendInvite(this,doctorsId));
        }

    }


    /**
     * Caches the row's views on the row through setTag, so recycled rows in getValuesView skip
     * findViewById.
     */
    class ValueViewHolde{
        public RoundCornerImageView headImageIv;
        public TextView doctorNameTv;
        public TextView hospitalNameTv;
        public ImageView ivDrSelect;
    }

    //关于获取全科室的实体类
    public class HosptialAllFaculty extends ResponseData{
        /**
         * Holds the faculty list and the doctors of the first faculty only; the other faculties'
         * doctors come from LoadOtherDateRequest.
         */
        public ContentEntity content;
        public class ContentEntity {
            public List<Entity> doctorInfoArr;
            public List<FacultyInfoArrEntity> facultyInfoArr;
            public class FacultyInfoArrEntity{
                public String faculty;
                public String facultyId;
            }
        }
    }
}
