/*
 * Lets a doctor write a suggestion on a patient case, pick doctors to remind with @, attach photos
 * or voice clips, and post it. init reads the draft text and the starting @ list from the host
 * activity's intent, and onActivityResult replaces the @ list when the picker returns. connect
 * checks the network and the content, shows a waiting dialog, and uploads any attachments through
 * UploadResManager. Once that upload completes, sendApi builds MyApi, which picks the update or
 * the add endpoint by whether a SuggestId extra exists. Success closes the activity; an upload or
 * request failure offers a retry that calls connect again.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtListActivity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.PatientCaseBaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineSendSuggestFragment extends AbsPreBaseFragment {

    @InjectView(R.id.fragment_suggent_at_flow)
    TextFlowLayout fragmentSuggentAtFlow;
    @InjectView(R.id.fragment_suggent_at)
    RelativeLayout fragmentSuggentAt;
    @InjectView(R.id.fragment_suggent_video)
    ImageView fragmentSuggentVideo;
    @InjectView(R.id.fragment_suggent_edit)
    EditText fragmentSuggentEdit;
    @InjectView(R.id.fragment_suggent_atlist_hinttext)
    TextView fragmentSuggentAtlistHinttext;
    /**
     * Doctors chosen for @ reminders. init swaps a missing extra for an empty list so MyApi can
     * iterate it, and AtListActivity receives it as the current selection.
     */
    ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList;
    /**
     * Created on the first send, then reused by later sends and by the retry paths that dismiss
     * it.
     */
    WaitingDialog wait;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_sendsuggest;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        // The intent belongs to the host activity, so whoever starts it must supply atList,
        // caseContent, patientCaseId and related extras.
        Intent intent = getActivity().getIntent();
        atList = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) intent.getSerializableExtra("atList");
        // With no preset list, an empty list is kept and the flow layout is given no items.
        if (atList == null) {
            atList = new ArrayList<>();
            fragmentSuggentAtFlow.setDate(R.layout.pre_item_atlist_flow, Collections.EMPTY_LIST);
        } else {
            initAtList();
        }
        String caseContent = intent.getStringExtra("caseContent");
        if (caseContent != null) {
            fragmentSuggentEdit.setText(caseContent);
            // Puts the cursor after the prefilled text, for example at index 12 for a 12-character
            // draft, so typing continues the draft.
            fragmentSuggentEdit.setSelection(caseContent.length());
        }
    }

    private void initAtList() {
        // Each doctor becomes one "@name" tag, and the hint shows only when nobody is selected.
        // removeAllViews runs first so tags from an earlier selection are cleared before the new
        // set is drawn.
        if (atList.size() > 0) {
            fragmentSuggentAtlistHinttext.setVisibility(View.GONE);
            ArrayList<String> strings = new ArrayList<>();
            for (AtDataEntity.ContentEntity.DoctorListEntity entity : atList) {
                strings.add("@" + entity.doctorName);
            }
            fragmentSuggentAtFlow.removeAllViews();
            fragmentSuggentAtFlow.setDate(R.layout.pre_item_atlist_flow, strings);
        } else {
            fragmentSuggentAtlistHinttext.setVisibility(View.VISIBLE);
            fragmentSuggentAtFlow.removeAllViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result carrying data replaces atList with its
        // "atList" extra and redraws the tags.
        if (resultCode == Activity.RESULT_OK && data != null) {
            atList = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) data.getSerializableExtra("atList");
            initAtList();
        }
    }

    public void connect() {
        // A null network type is treated as offline, and nothing is sent.
        String netType = HelperFactory.getInstance().getAppInfoHelper().getNetType();
        if (netType == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            // Attachments are collected from the child fragments. A send needs non-blank text or
            // at least one attachment, so "   " with no attachments is rejected with a prompt.
            List<BaseEntity> listData = FragmentShowData.getListData(getChildFragmentManager());
            String trim = fragmentSuggentEdit.getText().toString().trim();
            if ((trim != null && !trim.equals("")) || (listData != null && listData.size() > 0)) {
                // The dialog is shown before either path so that the upload callbacks and the API
                // callbacks can both dismiss it.
                if (wait == null) {
                    wait = WaitingDialog.getDialog(getActivity()).setCotnentText("发表中");
                }
                wait.showDialog();
                // With attachments, the request waits for the upload, whose completion callback
                // calls sendApi with the list it receives; without attachments, the text is sent
                // at once.
                if (listData != null && listData.size() > 0) {
                    UploadResManager upRes = new UploadResManager();
                    //开启上传
                    upRes.upload(new myUpdataRes(this, listData));
                } else {
                    sendApi(null);
                }
            } else {
                ToastUtil.longShow("请输入建议内容");
            }
        }
    }


    private void sendApi(List<BaseEntity> list) {
        // The content sent is the untrimmed edit text; connect used the trimmed text only to
        // decide whether to send.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, getActivity().getIntent().getStringExtra("patientCaseId"), atList, list, fragmentSuggentEdit.getText().toString()));
    }

    @Override
    public void setFragmentType(int type) {

    }

    @OnClick(R.id.fragment_suggent_video)
    public void onTalk(View view) {
        showTalkDialog();
    }

    @OnClick(R.id.fragment_suggent_at)
    public void onAtClick(View view) {
        // Opens the picker with the current selection; its answer comes back through
        // onActivityResult.
        AtListActivity.startAtListActivityForFragment(this, getActivity().getIntent().getStringExtra("patientCaseId"), atList);
    }

    private void showTalkDialog() {
        // Hands the edit box to the voice input dialog helper.
        FlyTekUtil.showDialog(getActivity(), fragmentSuggentEdit);
    }

    /**
     * Builds every request parameter in its constructor; the endpoint name chosen there is what
     * getApi returns, and replies are parsed as plain ResponseData.
     */
    static class MyApi extends AbsAPIRequestNew<OnlineSendSuggestFragment, ResponseData> {
        String ApiMethod;

        public MyApi(OnlineSendSuggestFragment sr, String pid, ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList, List<BaseEntity> caseList, String caseContent
        ) {
            super(sr);
            putParams("pid", pid);
            // A SuggestId extra means an existing suggestion is being edited, so its id is sent
            // and the update method is used; otherwise a new suggestion is added.
            String suggestId = sr.getActivity().getIntent().getStringExtra("SuggestId");
            if (suggestId != null) {
                putParams("patientCaseSuggestionId", suggestId);
                ApiMethod = "patientcasediscussion_updatePatientCaseSuggestion";
            } else {
                ApiMethod = "patientcasediscussion_addSuggestion4PatientCase";
            }
            Gson gson = new Gson();
            ArrayList<String> strings = new ArrayList<>();
            // Reminded doctors are sent as a JSON array of their owner ids, for example
            // ["a1","b2"] for two doctors, or [] when none are chosen.
            for (AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity : atList) {
                strings.add(doctorListEntity.doctorOwnerId);
            }
            putParams("remindDoctorOwnerIds", gson.toJson(strings));
            // contents is a JSON list. It starts with the text, when non-empty, tagged with the
            // caseContentId extra, then holds one entry per photo or voice entity in list order;
            // entities of other types are left out.
            List<PatientCaseBaseEntity> patientCaseBaseEntities = new ArrayList<>();
            if (caseContent != null && !caseContent.equals("")) {
                String caseContentId = sr.getActivity().getIntent().getStringExtra("caseContentId");
                patientCaseBaseEntities.add(PatientCaseBaseEntity.newText(caseContent, caseContentId));
            }
            if (caseList != null)
                for (final BaseEntity entity : caseList) {
                    if (entity instanceof PhotoEntity) {
                        patientCaseBaseEntities.add(PatientCaseBaseEntity.newPhoto(entity.server_id, entity.sid));
                    } else if (entity instanceof VoiceEntity) {
                        patientCaseBaseEntities.add(PatientCaseBaseEntity.newAudio(entity.server_id, ((VoiceEntity) entity).time, entity.sid));
                    }
                }
            putParams("contents", gson.toJson(patientCaseBaseEntities));
        }


        @Override
        public Class getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return ApiMethod;
        }

        @Override
        public void onSuccess(final OnlineSendSuggestFragment sendSuggestFragment, ResponseData responseData) {
            // connect always creates the wait dialog before any request is made. Finishing the
            // host activity ends the flow after a successful post.
            sendSuggestFragment.wait.dismissDialog();
            sendSuggestFragment.getActivity().finish();
        }

        @Override
        public void onError(final OnlineSendSuggestFragment sendSuggestFragment, int errorCode, String msg) {
            sendSuggestFragment.wait.dismissDialog();
            // Cancel keeps the draft on screen. Retry reruns connect, which checks the network and
            // content again and uploads the attachments again.
            final SimpleDialog simpleDialog = SimpleDialog.getDialog(sendSuggestFragment.getActivity()).setCotnentText("发表失败，确定重试").setButton1Text("取消").setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    sendSuggestFragment.wait.dismissDialog();
                    simpleDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();
                    sendSuggestFragment.connect();
                }
            });
        }
    }

    /**
     * Carries the fragment and the attachment list to UploadResManager, which reads the list
     * through getResList and reports results back.
     */
    static class myUpdataRes implements UploadResManager.UploadResRequest {
        OnlineSendSuggestFragment sendSuggestFragment;

        List<BaseEntity> listData;

        public myUpdataRes(OnlineSendSuggestFragment sendSuggestFragment, List<BaseEntity> listData) {
            this.sendSuggestFragment = sendSuggestFragment;
            this.listData = listData;
        }

        @Override
        public List<BaseEntity> getResList() {
            return listData;
        }

        @Override
        public void onProgress(long length, long readLength) {

        }

        @Override
        public void onResponse(int count, List<BaseEntity> listData, int position, boolean isComplete) {
            // Only the completing callback sends the request; earlier per-item callbacks do
            // nothing. sendApi receives the list handed to this callback.
            if (isComplete) {
                sendSuggestFragment.sendApi(listData);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int count, String msg) {
            // An upload failure offers the same cancel or retry choice as a failed request. The
            // waiting dialog stays open until cancel is picked.
            final SimpleDialog simpleDialog = SimpleDialog.getDialog(sendSuggestFragment.getActivity()).setCotnentText("发表失败，确定重试").setButton1Text("取消").setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    sendSuggestFragment.wait.dismissDialog();
                    simpleDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();
                    sendSuggestFragment.connect();
                }
            });

        }
    }
}
