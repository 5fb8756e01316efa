/*
 * Shows one diagnosis suggestion or treatment course record of an online patient case as a list
 * row, and lets the user who created it edit it on click or delete it on long press. bindData
 * saves the record's fields, then showAttachments turns its attachment entries into photo, voice
 * and DICOM entities for a nested grid. Any entry of another type becomes the text shown in the
 * remark view, and the remind list becomes the @ list. These fields live on the item, so onClick,
 * onLongClick and the delete dialog act on the record bound last. The constructor starts a
 * database lookup whose callback saves the patient's site sid, which the grid then passes to its
 * detail screens.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.DicomAdapterItem;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.PhotoAdapterItemNew;
import com.selvotec.android.doctor.patientdetail.VoiceAdapterItemNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.posttreatment.casefolder.FileDetailActivity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetServerPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailEntity.ContentEntity.AttachmentListEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;

import selvotec.sqlite.doctor.Patient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The row item is its own click and long-click listener, so both handlers read the state left by
 * the latest bindData call.
 */
public class GetPatientCourseAdapter extends
        AbsAdapterItem<PatientCaseDetailListEntity> implements OnLongClickListener,
        OnClickListener {

    private View view_patient_course_bg;


    private TextView preCourseDiagnose;
    private TextView preSuggestionCreateTime;
    private TextView preCourseRemark;
    private TextView attachmentSize;
    private RelativeLayout preAttachmentContent;
    private LinearLayout preContentLayout;
    private ImageView   preIsPrivate;
    private GridView list_new;
    /**
     * These are the contentType values matched in getAttachmentsList; an entry that matches none
     * of the first three is taken as the record's text content.
     */
    private static final String PHONTO = "ATTACHMENT";
    private static final String RECORD = "RECORD";
    private static final String DICOM = "DICOM";
    private static final String TEXT = "TEXT";

    private TextView tvCouseName;

    private SimpleDateFormat sf = null;
    // 诊断建议 TYPE = 1
    private String type;
    /**
     * A patientCaseDetailType equal to this marks a diagnosis suggestion; bindData, onClick and
     * the delete dialog treat every other value as a treatment course.
     */
    private static final String TYPE_SUGGEST = "1";

    /**
     * This is compared with the current user's id as a string, and only a match unlocks editing
     * and deletion.
     */
    private String createUserId;
    private String sid;
    private OnlinePatientCaseDetailListFragment fragment;
    private SimpleDialog deleteDialog;
    /**
     * These hold the content and sid of the last non-media attachment; showAttachments resets both
     * to "" on each bind.
     */
    private String caseContent;
    private String caseContentId;

    /**
     * This patient id is passed to the edit screens and to DeleteSuggestAPI.
     */
    private String pid;

    // 进入发送诊断建议的数据
    private ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList; // @列表
    /**
     * The media entities of the bound record, passed to the edit screens; the grid adapter uses
     * the same list object.
     */
    private ArrayList<BaseEntity> attachList;
    private String courseType; // 疗程标题
    /**
     * occurDate is parsed as a long, and a blank value gives 0; it is set only for course records,
     * so a suggestion record leaves the previous value in place.
     */
    private long courseTime; //疗程时间
    private RelativeLayout rlCourseSugLayout;

    private OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity patientCaseDetailListEntity;
    /**
     * Filled in by the GetWebSitePatientID callback and null until it arrives; goShowDetail passes
     * it on as refPatientSid.
     */
    private String webSiteId;
    private String getWebId;

    /**
     * The lookup starts only when getWebId is not blank; Long.valueOf throws NumberFormatException
     * if it is not numeric.
     */
    public GetPatientCourseAdapter(OnlinePatientCaseDetailListFragment fragment,String pid, String getWebId){
        this.fragment = fragment;
        this.pid = pid;
        this.getWebId = getWebId;
        if(StringUtils.isNotBlank(getWebId)) {
            HelperFactory.getInstance().getDbHelper().exe(new GetWebSitePatientID(Long.valueOf(getWebId), true));
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_patient_course;
    }

    /**
     * Looks up the row's views once, when the row view is created, and attaches this item as the
     * listener for the title and the suggestion layout.
     */
    @Override
    public void init(View parent) {
        preAttachmentContent = (RelativeLayout) parent.findViewById(R.id.pre_attachment_content);
        preSuggestionCreateTime = (TextView) parent.findViewById(R.id.pre_suggestion_create_time);
        tvCouseName= (TextView) parent.findViewById(R.id.tv_couse_name);
        preCourseDiagnose = (TextView)parent. findViewById(R.id.pre_course_diagnose);
        preCourseRemark = (TextView)parent. findViewById(R.id.pre_course_remark);
        preContentLayout = (LinearLayout)parent. findViewById(R.id.pre_content_layout);
        preIsPrivate = (ImageView)parent. findViewById(R.id.pre_is_private);
        attachmentSize = (TextView) parent.findViewById(R.id.tv_attachment_size);
        list_new = (GridView) parent.findViewById(R.id.list_new);
        view_patient_course_bg = parent.findViewById(R.id.view_patient_course_bg);

        rlCourseSugLayout = (RelativeLayout) parent.findViewById(R.id.rl_course_sug_layout);

        // 设置监听
        tvCouseName.setOnClickListener(this);
        rlCourseSugLayout.setOnClickListener(this);
        rlCourseSugLayout.setOnLongClickListener(this);
    }

    @Override
    public void bindData(PatientCaseDetailListEntity data) {
        patientCaseDetailListEntity = data;
        type = data.patientCaseDetailType;
        sid = data.sid; // 诊断/疗程的sid 用来作为修改的intent传递
        // Suggestions hide the diagnosis line; courses show courseType and keep it, with
        // courseTime, for the edit screen.
        if(TYPE_SUGGEST.equals(type)){
            preCourseDiagnose.setVisibility(View.GONE);
        }else{
            preCourseDiagnose.setVisibility(View.VISIBLE);
            preCourseDiagnose.setText(data.courseType);
            courseType = data.courseType;
            if(StringUtils.isNotBlank(data.occurDate)){
                courseTime = Long.parseLong(data.occurDate);
            }else{
                courseTime = 0l;
            }
        }

        createUserId = data.createUserId;
        // ctime must be a numeric string, since Long.parseLong throws on null or non-digits; the
        // result is formatted with the "yyyy.MM.dd" pattern.
        String time = getDateToString(Long.parseLong(data.ctime));
        preSuggestionCreateTime.setText(time);

        String title = data.title;
        tvCouseName.setText(title);
        // A title containing "@" turns red and any other title blue; a null title would throw
        // here.
        if(title.indexOf("@") != -1){
            tvCouseName.setTextColor(fragment.getResources().getColor(R.color.red));
        }else{
            tvCouseName.setTextColor(fragment.getResources().getColor(R.color.blue));
        }

        String isSecret = data.isSecret;
        // "0" hides the private icon and any other non-empty value shows it; a null or empty value
        // leaves whatever visibility a reused row already had.
        if(isSecret!=null && !"".equals(isSecret)){
            preIsPrivate.setVisibility("0".equals(isSecret)?View.GONE:View.VISIBLE);
        }
        //显示附件
        showAttachments(data);

        if(StringUtils.isNotBlank(caseContent)){
            preContentLayout.setVisibility(View.VISIBLE);
            preCourseRemark.setVisibility(View.VISIBLE);
            preCourseRemark.setText(caseContent);
        }else{
            preCourseRemark.setVisibility(View.GONE);
            // With no text content, the content layout stays visible only when the diagnosis line
            // is showing, that is, for course records.
            preContentLayout.setVisibility(preCourseDiagnose.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 格式化时间
     */
    private String getDateToString(long time) {
        return LocalPatientCaseUtil.convertLong2String(time,"yyyy.MM.dd");
    }


    /**
     *展示附件
     */
    private void showAttachments(PatientCaseDetailListEntity data){

        // Clearing these first keeps a record without a text entry from showing the previous
        // record's text.
        caseContent = "";
        caseContentId = "";
        //没有图片、语音、附件时
        if(data.attachmentList == null || data.attachmentList.size() == 0){
            // Fresh empty lists mean the edit screens get no leftover attachments or @ entries
            // from a record bound earlier.
            attachList = new ArrayList<BaseEntity>();
            atList = new ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>();
            preAttachmentContent.setVisibility(View.GONE);
        }else{
            ArrayList<BaseEntity> images = new ArrayList<BaseEntity>();
            // Besides returning the media list, this also sets attachList, caseContent and
            // caseContentId.
            List<BaseEntity> list_five = getAttachmentsList(data.attachmentList.size(),data);
            if(list_five!=null && list_five.size() > 0){
                // The count badge appears only above five media items; for example, seven items
                // show "7", and five or fewer hide it.
                if(list_five.size() > 5){
                    attachmentSize.setVisibility(View.VISIBLE);
                    attachmentSize.setText(list_five.size()+"");
                }else{
                    attachmentSize.setVisibility(View.GONE);
                }
                preAttachmentContent.setVisibility(View.VISIBLE);
            }else{
                preAttachmentContent.setVisibility(View.GONE);
            }

            // A new adapter is set even when the list is empty, so the grid never keeps the
            // previous record's items.
            list_new.setAdapter(new MyGridViewAdapter(list_five));

            // 加入 @列表--进入诊断建议或疗程时所需要的参数
            atList = new ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>();
            if(data.remindList!=null && data.remindList.size()>0) {
                for (int i = 0; i < data.remindList.size(); i++){
                    // DoctorListEntity is a nested inner class, so an enclosing AtDataEntity and
                    // ContentEntity must be built for every entry.
                    AtDataEntity.ContentEntity.DoctorListEntity entity = (new AtDataEntity()).new ContentEntity().new DoctorListEntity();
                    entity.doctorName = data.remindList.get(i).doctorName;
                    entity.doctorOwnerId = data.remindList.get(i).doctorOwnerId;
                    atList.add(entity);
                }
            }
        }
    }

    /**
     * Copies fields by type: photos take content as net_url and scontent as thumbnail, while DICOM
     * takes scontent as net_url and content as url. For example, entries [ATTACHMENT, TEXT,
     * RECORD] give a photo and a voice entity, and the TEXT entry's content becomes caseContent;
     * if there are several non-media entries, the last one wins.
     */
    private List<BaseEntity> getAttachmentsList(int size, PatientCaseDetailListEntity data){
        List<BaseEntity> list_five = new ArrayList<BaseEntity>();
        for (int i = 0; i < size; i++) {
            AttachmentListEntity entity = data.attachmentList.get(i);
            String contentType = entity.contentType;
            if (PHONTO.equals(contentType)) {
                PhotoEntity photo = new PhotoEntity();
                photo.net_url = entity.content;
                photo.server_id = entity.attachId;
                photo.thumbnailUrl = entity.scontent;
                photo.sid = entity.sid;
                photo.category_name = entity.categoryName;
                list_five.add(photo);

            }else if (RECORD.equals(contentType)) {
                VoiceEntity voice = new VoiceEntity();
                voice.net_url = entity.content;
                voice.time = entity.second;
                voice.server_id = entity.attachId;
                voice.sid = entity.sid;
                voice.category_name = entity.categoryName;
                list_five.add(voice);
            } else if (DICOM.equals(contentType)) {
                DicomEntity dicom = new DicomEntity();
                dicom.net_url = entity.scontent;
                dicom.url = entity.content;
                dicom.sid = entity.sid;
                dicom.category_name = entity.categoryName;
                dicom.server_id = entity.attachId;
                list_five.add(dicom);
            }else{
                caseContent = data.attachmentList.get(i).content;
                caseContentId = data.attachmentList.get(i).sid;
            }
        }
        // The cast is safe because list_five was created as an ArrayList just above.
        attachList = (ArrayList<BaseEntity>) list_five;
        return list_five;
    }


    /**
     * 附件的gridview
     */
    public class MyGridViewAdapter extends BaseAdapter implements
            VoiceAdapterItemNew.IVoiceAdapterItemNew, PhotoAdapterItemNew.IPhotoAdapterItem,
            DicomAdapterItem.OnDicomClickListener{

        /**
         * Every item callback below goes to goShowDetail with the clicked position.
         */
        public List<BaseEntity> list;

        public MyGridViewAdapter(List<BaseEntity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are three view types, one for each item class, so a recycled view's tag always
            // matches the entity being bound.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Voice maps to 0, photo to 1, and anything else, which means DICOM here, to 2.
            return list.get(position) instanceof VoiceEntity ? 0 : list.get(position) instanceof PhotoEntity ? 1 : 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AbsHorizontalAdapterItem item = null;
            // Views are created only when convertView is null and are otherwise reused by their
            // tag; the view types make a recycled view come back only for the same entity type.
            // An entity of any other type leaves item null and causes a NullPointerException.
            if (convertView == null) {
                if (list.get(position) instanceof VoiceEntity) {
                    item = new VoiceAdapterItemNew(this);
                } else if (list.get(position) instanceof PhotoEntity) {
                    item = new PhotoAdapterItemNew(this);
                } else if (list.get(position) instanceof DicomEntity) {
                    item = new DicomAdapterItem(this);
                }
                // Inflated from the application-wide context with no parent, so the item layout's
                // root layout parameters are not applied.
                convertView = LayoutInflater.from(
                        HelperFactory.getInstance().getContext()).inflate(
                        item.getItemLayout(), null, false);
                item.init(convertView);
                convertView.setTag(item);
            } else {
                item = (AbsHorizontalAdapterItem) convertView.getTag();
            }

            item.bindData(list.get(position), position);

            return convertView;
        }

        @Override
        public void onClickPhoto(PhotoEntity photoEntity, int position) {
            goShowDetail(position);
        }

        @Override
        public void onClickVoice(VoiceEntity voiceEntity, int position) {

            goShowDetail(position);

        }

        @Override
        public void onDicomClick(DicomEntity entity, int position) {
            goShowDetail(position);

        }

        /**
         * More than five items open FileDetailActivity with the whole list and ignore the
         * position; otherwise CourseAttachDetailActivity opens at the clicked position, with 1
         * passed as its request code.
         */
        public void goShowDetail(int postion){
            PatientInfoListTypeDataNew pDate = new  PatientInfoListTypeDataNew();
            pDate.list = list;
            pDate.refPatientSid = webSiteId;
            if(pDate.list.size() > 5){
                FileDetailActivity.startFileDetailActivity(HelperFactory
                        .getInstance().getTopActivity(), pDate);
            } else {
                CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(
                        HelperFactory.getInstance().getTopActivity(),
                        pDate, postion, 1,
                        false, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/GetPatientCourseAdapter", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
        case R.id.rl_course_sug_layout: //诊断建议、疗程
            // Only the record's creator opens an edit screen; for anyone else the click does
            // nothing.
            if (createUserId != null
                    && createUserId.equals(String.valueOf(User.getInstance()
                    .getUserId()))) {
                // Both edit screens receive the sid, @ list, attachments and text content taken
                // from the latest bindData.
                if(TYPE_SUGGEST.equals(type)){
                    OnlineSendSuggestActivity.startSuggestActivity(fragment.getActivity(),pid,sid,atList,attachList,caseContent,caseContentId);
                }else{
                    AddOnlinePatientCourseActivity.startAddPatientActivity(fragment.getActivity(),pid,sid,courseType,courseTime,atList,attachList,caseContent,caseContentId);
                }
            }
            break;
        case R.id.tv_couse_name:
            ArrayList<String> mList = new ArrayList<String>();
            // The remind screen opens only when there is more than one entry; two reminded
            // doctors, for example, give two names each prefixed with "@".
            if(patientCaseDetailListEntity.remindList != null && patientCaseDetailListEntity.remindList.size() > 1){
                for (int i = 0 ; i < patientCaseDetailListEntity.remindList.size(); i++){
                    mList.add("@"+patientCaseDetailListEntity.remindList.get(i).doctorName);
                }
                RemindDoctorActivity.startRemindDoctorActivity(fragment.getActivity(),mList);
            }
            break;
        }
    }

    /**
     * Returns false for anyone but the creator, so the long press is not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/GetPatientCourseAdapter", "onLongClick",
                "onLongClick(Landroid/view/View;)Z");
        // 长按删除自己的诊断建议或疗程
        if (createUserId != null
                && createUserId.equals(String.valueOf(User.getInstance()
                .getUserId()))) {
            // The dialog is kept in a field so that its button callbacks can dismiss it.
            deleteDialog = SimpleDialog.getDialog(fragment.getActivity())
                    .setCotnentText("确定要删除吗?")
                    .setButton1Text("确定").setButton2Text("取消")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                        @Override
                        public void onButton1Click() {
                            // The delete request is chosen by record type, and the dialog closes
                            // as soon as the request is queued, without waiting for the response.
                            if(TYPE_SUGGEST.equals(type)){
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(
                                        new DeleteSuggestAPI(fragment,sid,pid));
                            }else{
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(
                                        new DeleteCourseAPI(fragment,sid));
                            }
                            deleteDialog.dismissDialog();

                        }

                        @Override
                        public void onButton2Click() {
                            deleteDialog.dismissDialog();
                        }
                    });
            deleteDialog.showDialog();

            // Returning true consumes the long press, so Android does not also deliver a click to
            // this view.
            return true;
        }
        return false;
    }

    //  删除已有的诊断建议
    public class DeleteSuggestAPI extends
            AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        /**
         * Sends the suggestion's sid as patientCaseSuggestionId together with pid.
         */
        public DeleteSuggestAPI(OnlinePatientCaseDetailListFragment reference,String patientCaseSuggestionId,String pid) {
            super(reference);
            putParams("patientCaseSuggestionId",patientCaseSuggestionId);
            putParams("pid",pid);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_deletePatientCaseSuggestion";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            // Calls the fragment's onResume directly, so whatever the fragment does on resume runs
            // again once the deletion succeeds.
            onlinePatientCaseDetailListFragment.onResume();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            // Errors go to the fragment's default error handling and nothing on this row changes.
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, msg);
        }


    }

    //  删除已有的疗程
    public class DeleteCourseAPI extends
            AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, ResponseData> {

        /**
         * Only the course sid is sent, as patientCourseId.
         */
        public DeleteCourseAPI(OnlinePatientCaseDetailListFragment reference,String patientCourseId) {
            super(reference);
            putParams("patientCourseId",patientCourseId);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_deletePatientCourse";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, ResponseData responseData) {
            // Same success path as the suggestion deletion: the fragment's onResume runs directly.
            onlinePatientCaseDetailListFragment.onResume();
        }


        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String msg) {
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode,msg);
        }
    }

    /**
     * 获得该患者对应的网站 sid
     */
    private class GetWebSitePatientID extends
            GetServerPatientByIdOrServerIdRequest {

        /**
         * The constructor above always passes true for flag.
         */
        public GetWebSitePatientID(long pid,boolean flag) {
            super(pid, flag);
        }


        @Override
        public void onCallBack(Patient patient) {
            // A null patient leaves webSiteId unchanged, so a failed lookup keeps it null.
            if(patient != null) {
                webSiteId = patient.getSid();
            }

        }

        @Override
        public void onError(DbError e) {
            super.onError(e);
        }


    }
}
