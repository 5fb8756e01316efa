/*
 * Presents one patient-course suggestion as a list row and lets the user edit or delete it. init
 * injects the views and builds the waiting and delete-confirm dialogs, so it must run before
 * bindData or either click handler. bindData turns the suggestion's contents into photo and voice
 * entities for the grid and shows any text remark. A click opens the update screen with those
 * entities. A long click asks for confirmation and then runs MyDeleteItemRequest on the database
 * helper, whose callbacks close the waiting dialog and report to the owning fragment.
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
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import selvotec.sqlite.doctor.PatientCourseSuggestionContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SuggestAdapterItem extends AbsAdapterItem<PatientCourseSuggestionWrapper> {
    @InjectView(R.id.pre_local_suggestion_create_time)
    TextView preLocalSuggestionCreateTime;
    @InjectView(R.id.pre_local_course_name)
    TextView preLocalCourseName;
    @InjectView(R.id.pre_local_course_remark)
    TextView preLocalCourseRemark;
    @InjectView(R.id.pre_local_patient_grid_view)
    GridView preLocalPatientGridView;
    @InjectView(R.id.pre_drgroup_patient_attachment_size)
    TextView preDrgroupPatientAttachmentSize;
    @InjectView(R.id.pre_drgroup_patient_attachment_content)
    RelativeLayout preDrgroupPatientAttachmentContent;
    @InjectView(R.id.pre_drgroup_patient_course_suggest_layout)
    LinearLayout linearLayout;

    /**
     * Public because MyDeleteItemRequest dismisses it from its callbacks.
     */
    public WaitingDialog dialogWaiting;
    /**
     * The wrapper from the latest bindData, read by the click, delete and delete-callback paths.
     */
    public PatientCourseSuggestionWrapper suggestion;
    /**
     * Rebuilt on every bind and handed to both the grid adapter and the update screen.
     */
    private ArrayList<BaseEntity> entities;
    private MyGridViewAdapter adapter;
    private LocalPatientCourseDetailListFragment mFragment;
    /**
     * Cleared at the start and end of bindData, so it only means something during a bind.
     */
    private boolean isHaveText = false;
    private SimpleDialog deleteDialog;

    /**
     * The fragment supplies the activity for the dialogs and receives the delete result.
     */
    public SuggestAdapterItem(LocalPatientCourseDetailListFragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_patient_course_suggest_item;
    }

    @OnLongClick(R.id.pre_drgroup_patient_course_suggest_layout)
    public boolean onSuggestLongClicked(View view) {
        // Returning true consumes the long press, so no click follows it.
        deleteDialog.showDialog();
        return true;
    }

    @OnClick(R.id.pre_drgroup_patient_course_suggest_layout)
    public void onSuggestClicked(View view) {
        // Ensures the update screen always receives a list, even an empty one.
        if (entities == null) {
            entities = new ArrayList<>(0);
        }
        AddOrUpdateLocalPatientCourseSuggestionActivity.startUpdateSuggestionActivityForResult(mFragment.getActivity(), suggestion.getPatientId(), 25, entities, suggestion.getId());
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
        dialogWaiting = WaitingDialog.getDialog(mFragment.getActivity());
        dialogWaiting.setCotnentText("正在加载");
        // Button 1 cancels and button 2 confirms. Confirming closes this dialog before the waiting
        // dialog opens in doDeleteRequest.
        deleteDialog = SimpleDialog.getDialog(mFragment.getActivity()).setCotnentText("确定要删除吗?").setButton1Text("取消").setButton2Text("确定").
                setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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
    public void bindData(PatientCourseSuggestionWrapper suggestion) {
        preLocalCourseRemark.setVisibility(View.GONE);
        this.suggestion = suggestion;
        isHaveText = false;
        // ctime is in seconds and the formatter takes milliseconds, so a ctime of 2 becomes 2000
        // ms.
        preLocalSuggestionCreateTime.setText(LocalPatientCaseUtil.convertLong2String(suggestion.getCtime() * 1000L, "yyyy.MM.dd"));
        preLocalCourseName.setText("我发表了建议");
        List<PatientCourseSuggestionContent> list = suggestion.getSuggestContents();
        // With no contents the method returns early, clearing entities and leaving the grid
        // adapter from the previous bind untouched.
        if (list == null || (list != null && list.size() == 0)) {
            //隐藏附件grid view
            preDrgroupPatientAttachmentContent.setVisibility(View.GONE);
            entities = new ArrayList<>(0);
            return;
        }
        preDrgroupPatientAttachmentContent.setVisibility(View.VISIBLE);
        int attachSize = list.size();
        entities = new ArrayList<>();
        int resSize = 0;
        for (int i = 0; i < attachSize; i++) {
            PatientCourseSuggestionContent temp = list.get(i);
            // Content types other than ATTACHMENT, RECORD and TEXT are skipped and add no entity.
            if (temp.getContentType().equals("ATTACHMENT")) {
                //是图片
                resSize++;
                PhotoEntity photoEntity = new PhotoEntity();
                String content = temp.getContent();
                // A photo with neither sid nor attachId keeps its content as a local url.
                // Otherwise, a /storage/ path stays local, and an http address becomes net_url
                // with scontent as the thumbnail. Any other form leaves both URLs unset.
                if (StringUtils.isEmpty(temp.getSid()) && StringUtils.isEmpty(temp.getAttachId())) {
                    photoEntity.url = content;
                } else if (content.startsWith("/storage/")) {
                    photoEntity.url = content;
                } else if (content.startsWith("http")) {
                    photoEntity.net_url = content;
                    photoEntity.thumbnailUrl = temp.getScontent();
                }
                photoEntity.id = temp.getId();
                photoEntity.server_id = temp.getAttachId();
                entities.add(photoEntity);
            } else if (temp.getContentType().equals("RECORD")) {
                //是语音
                resSize++;
                VoiceEntity voiceEntity = new VoiceEntity();
                // Voice entries follow the same local-versus-network rule but skip the path check.
                // Any entry with a sid or attachId goes to net_url.
                if (StringUtils.isEmpty(temp.getSid()) && StringUtils.isEmpty(temp.getAttachId())) {
                    voiceEntity.url = temp.getContent();
                } else {
                    voiceEntity.net_url = temp.getContent();
                }
                voiceEntity.id = temp.getId();
                // getSecond supplies the clip length shown for the voice entity.
                voiceEntity.time = temp.getSecond();
                entities.add(voiceEntity);
            } else if (temp.getContentType().equals("TEXT")) {
                //是文字
                String text = temp.getContent();
                if (text == null || (text != null && text.trim().length() == 0)) {
                } else {
                    //显示字符串,同时隐藏附件显示框
                    isHaveText = true;
                    preLocalCourseRemark.setVisibility(View.VISIBLE);
                    preLocalCourseRemark.setText(temp.getContent());
                    // When the text is the only entry, the attachment frame is hidden. With text
                    // plus attachments, the frame stays visible.
                    if (attachSize == 1) {
                        //该目录下只有一个字符串,隐藏附件显示框
                        preDrgroupPatientAttachmentContent.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (!isHaveText) {
            preLocalCourseRemark.setVisibility(View.GONE);
        }
        // resSize counts photos and voices only. Seven of them show "7", while five or fewer hide
        // the count.
        if (resSize > 5) {
            //显示被隐藏的媒体数目
            preDrgroupPatientAttachmentSize.setVisibility(View.VISIBLE);
            preDrgroupPatientAttachmentSize.setText(resSize + "");
        } else {
            preDrgroupPatientAttachmentSize.setVisibility(View.GONE);
        }
        // A fresh adapter per bind keeps a recycled row from showing the previous suggestion's
        // media.
        adapter = new MyGridViewAdapter(suggestion.getPatientId(), entities);
        preLocalPatientGridView.setAdapter(adapter);
        isHaveText = false;
    }

    private boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    /**
     * The waiting dialog opens before the request is queued, and the request's callbacks close it.
     */
    public void doDeleteRequest() {
        dialogWaiting.showDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyDeleteItemRequest(this, mFragment, suggestion));
    }

    /**
     * A static class holding explicit references to the item and fragment, so its callbacks reach
     * the row that started the delete.
     */
    public static class MyDeleteItemRequest extends DeleteLocalPatientItemRequest {
        private SuggestAdapterItem mItem;
        private LocalPatientCourseDetailListFragment fragment;

        public MyDeleteItemRequest(SuggestAdapterItem mItem, LocalPatientCourseDetailListFragment fragment, Object deleteParam) {
            // deleteParam is the suggestion wrapper, so the base request deletes that suggestion.
            super(fragment.getActivity(), deleteParam);
            this.mItem = mItem;
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            // On a true result, the waiting dialog closes and the fragment gets the deleted
            // suggestion so it can update its list.
            if (aBoolean) {
                mItem.dialogWaiting.dismissDialog();
                fragment.onDeleteSuggestSuccess(mItem.suggestion);
            }
        }

        @Override
        public void onError(DbError error) {
            // Closes the waiting dialog, shows the conflict dialog for this error, and then hands
            // the error to the base request's own handling.
            mItem.dialogWaiting.dismissDialog();
            AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
            super.onError(error);
        }
    }
}
