/*
 * Renders one patient course in a list and handles its actions. bindData fills the date, course
 * type and text remark, and turns each ATTACHMENT, RECORD and DICOM content into a photo, voice or
 * DICOM entity for a nested MyGridViewAdapter grid. A click opens the update screen with those
 * entities; a long click asks for confirmation and then runs MyDeleteItemRequest behind a waiting
 * dialog. init must run before bindData and the click handlers, because it injects the views and
 * builds both dialogs.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import selvotec.sqlite.doctor.PatientCourseContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientCourseAdapterItem extends AbsAdapterItem<PatientCourseWrapper> {

    /**
     * The last bound course, read by the click handler and by the delete request's callbacks.
     */
    public PatientCourseWrapper patientCourse;

    @InjectView(R.id.pre_local_course_name)
    TextView patientName;
    @InjectView(R.id.pre_local_course_diagnose)
    TextView diagnose;
    @InjectView(R.id.pre_local_course_remark)
    TextView remark;
    @InjectView(R.id.pre_drgroup_patient_attachment_content)
    RelativeLayout attachmentContent;
    @InjectView(R.id.pre_drgroup_patient_attachment_size)
    TextView attachmentSize;
    @InjectView(R.id.pre_local_suggestion_create_time)
    TextView timeTitle;
    @InjectView(R.id.pre_local_patient_grid_view)
    GridView gridView;
    @InjectView(R.id.pre_drgroup_patient_course_layout)
    LinearLayout linearLayout;

    /**
     * 长按删除对话框
     */
    private SimpleDialog deleteDialog;

    /**
     * Supplies the Activity for dialogs and screen launches, and receives the deletion result.
     */
    private LocalPatientCourseDetailListFragment mFragment;

    /**
     * Set when a non-blank TEXT content is found during bindData, and reset to false at the end of
     * the branch that has contents.
     */
    private boolean isHaveText = false;
    /**
     * 加载对话框
     **/
    public WaitingDialog dialogWaiting;

    public PatientCourseAdapterItem(LocalPatientCourseDetailListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_patient_course_item;
    }

    /**
     * The entities are rebuilt on each bind that has contents. Without contents they are reset
     * to an empty list, because this item is reused by the list.
     */
    private ArrayList<BaseEntity> entities;
    /**
     * A fresh adapter, which starts its own sid lookup, is built on every bind that has contents.
     */
    private MyGridViewAdapter adapter;


    @OnLongClick(R.id.pre_drgroup_patient_course_layout)
    public boolean onPatientCourseLongClicked(View v) {
        // deleteDialog exists only after init; returning true consumes the long click, so no plain
        // click follows it.
        deleteDialog.showDialog();

        return true;
    }

    @OnClick(R.id.pre_drgroup_patient_course_layout)
    public void onPatientCourseClicked(View v) {

        // entities is null only before the first bind, and an empty list is passed in its place.
        if (entities == null) {
            entities = new ArrayList<>(0);
        }
        // Hands the update screen the course, the remark text currently shown, and the entities
        // built by the last bind.
        AddOrUpdateLocalPatientCourseActivity.startUpdatePatientCourseForResutl(mFragment.getActivity(), patientCourse.getPatientId(), patientCourse, 24, remark.getText().toString(), entities);
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // Both dialogs are created from the fragment's activity at init, so the fragment must be
        // attached by then.
        dialogWaiting = WaitingDialog.getDialog(mFragment.getActivity());
        dialogWaiting.setCotnentText("正在加载");

        // Only the second button deletes; each button dismisses the dialog first.
        deleteDialog = SimpleDialog.getDialog(mFragment.getActivity()).setCotnentText("确定要删除吗?")
                .setButton1Text("取消").setButton2Text("确定")
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton2Click() {
                        deleteDialog.dismissDialog();
                        doDeleteRequest();
                    }

                    @Override
                    public void onButton1Click() {
                        deleteDialog.dismissDialog();
                    }
                });
    }

    @Override
    public void bindData(PatientCourseWrapper course) {
        this.patientCourse = course;
        //归零
        remark.setText("");
        // The remark starts hidden and is shown again only by a non-blank TEXT content.
        remark.setVisibility(View.GONE);

        // ctime is multiplied by 1000L before it is formatted as yyyy.MM.dd, so the product is a
        // long.
        timeTitle.setText(LocalPatientCaseUtil.convertLong2String(patientCourse.getCtime() * 1000L, "yyyy.MM.dd"));

        patientName.setText("我发表了备注");

        diagnose.setText(patientCourse.getCourseType());

        List<PatientCourseContent> list = patientCourse.getPatientCourseContents();
        // With no contents the attachment area is hidden, so a reused item shows no leftover grid.
        if (list == null || list.size() == 0) {
            entities = new ArrayList<>();
            attachmentContent.setVisibility(View.GONE);
        } else {
            attachmentContent.setVisibility(View.VISIBLE);

            int attachSize = list.size();
            entities = new ArrayList<>();
            // Counts only ATTACHMENT, RECORD and DICOM contents, so TEXT and unknown types can
            // make it smaller than attachSize.
            int resSize = 0;
            for (int i = 0; i < attachSize; i++) {
                PatientCourseContent temp = list.get(i);
                String contentType = temp.getContentType();
                switch (contentType) {
                    case "ATTACHMENT": {
                        resSize++;
                        PhotoEntity photoEntity = new PhotoEntity();
                        String content = temp.getContent();
                        // With both sid and attachId empty, content goes to url as is. Otherwise a
                        // "/storage/" path stays in url, an "http" value goes to net_url with
                        // scontent as thumbnail, and any other value sets no URL.
                        if (StringUtils.isEmpty(temp.getSid())&&StringUtils.isEmpty(temp.getAttachId())) {
                            photoEntity.url = content;
                        } else if (content != null && content.trim().length() != 0) {
                            if (content.startsWith("/storage/")) {
                                photoEntity.url = content;
                            } else if (content.startsWith("http")) {
                                photoEntity.net_url = content;
                                photoEntity.thumbnailUrl = temp.getScontent();
                            }
                        }
                        photoEntity.id = temp.getId();
                        photoEntity.server_id = temp.getAttachId();
                        photoEntity.category_name = temp.getCategoryName();
                        entities.add(photoEntity);
                    }
                    break;
                    case "RECORD": {
                        resSize++;
                        VoiceEntity voiceEntity = new VoiceEntity();
                        // Uses the same sid and attachId test as photos, but does not check the
                        // prefix of content.
                        if (StringUtils.isEmpty(temp.getSid())&&StringUtils.isEmpty(temp.getAttachId())) {
                            voiceEntity.url = temp.getContent();
                        } else {
                            voiceEntity.net_url = temp.getContent();
                        }

                        voiceEntity.id = temp.getId();
                        voiceEntity.category_name = temp.getCategoryName();
                        voiceEntity.time = temp.getSecond();
                        entities.add(voiceEntity);
                    }
                    break;
                    case "TEXT": {
                        String text = temp.getContent();
                        if (text != null && text.trim().length() != 0) {
                            isHaveText = true;
                            remark.setVisibility(View.VISIBLE);
                            remark.setText(text);
                                // The attachment area is hidden only when this TEXT is the sole
                                // content; TEXT plus one RECORD gives attachSize 2 and keeps it
                                // visible.
                                if(attachSize==1){
                                    attachmentContent.setVisibility(View.GONE);
                                }
                        }
                    }
                    break;
                    case "DICOM":
                        resSize++;
                        DicomEntity dicomEntity = new DicomEntity();
                        dicomEntity.id = temp.getId();
                        dicomEntity.category_name = temp.getCategoryName();
                        dicomEntity.url = temp.getContent();
                        // For DICOM, content becomes url and scontent becomes net_url.
                        dicomEntity.net_url = temp.getScontent();
                        dicomEntity.server_id = temp.getAttachId();
                        entities.add(dicomEntity);
                        break;
                    default:
                        break;
                }
            }
            // Clears the remark when no non-blank TEXT set it during this bind.
            if(!isHaveText){
                remark.setText("");
                remark.setVisibility(View.GONE);
            }
            // The count badge shows only above five, e.g. 6 attachments show "6", which matches
            // the threshold at which MyGridViewAdapter opens the list screen.
            if (resSize > 5) {
                attachmentSize.setVisibility(View.VISIBLE);
                attachmentSize.setText(resSize + "");
            } else {
                attachmentSize.setVisibility(View.GONE);
            }
            // Reset so the next bind starts from false.
            isHaveText = false;
                adapter = new MyGridViewAdapter(patientCourse.getPatientId(), entities);
                gridView.setAdapter(adapter);
        }
    }

    public void doDeleteRequest() {
        // The request's callbacks dismiss this dialog: always on error, and on the result only
        // when it is true.
        dialogWaiting.showDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyDeleteItemRequest(this, mFragment, patientCourse));
    }

    //重写父类
    public static class MyDeleteItemRequest extends DeleteLocalPatientItemRequest {
        private PatientCourseAdapterItem mItem;
        private LocalPatientCourseDetailListFragment fragment;

        public MyDeleteItemRequest(PatientCourseAdapterItem item,
                                   LocalPatientCourseDetailListFragment fragment,
                                   Object obj) {
            // The course wrapper is passed as the object to delete.
            super(fragment.getActivity(), obj);
            mItem = item;
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            // Only a true result dismisses the waiting dialog and tells the fragment to refresh.
            if (aBoolean) {
                mItem.dialogWaiting.dismissDialog();
                //调用fragment的方法进行刷新
                fragment.onDeletePatientCourseSuccess(mItem.patientCourse);
            }
        }

        @Override
        public void onError(DbError error) {
            mItem.dialogWaiting.dismissDialog();
            // Shows the conflict dialog for this error before handing it on to the parent's
            // handling.
            AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
            super.onError(error);
        }
    }
}
