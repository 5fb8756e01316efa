/*
 * Collects an optional subtitle of up to 30 trimmed characters, then publishes the voice
 * recordings held by the first-step fragment as a club voice activity. The typed title is copied
 * into the local field and into ClubHomeActivity.sayTitle, and onResume reloads it from the
 * activity. setDialogFragentIndex must be called before any publish, because publishing reads the
 * recordings through that dialog fragment. A tap runs validation, then publish, then commit, then
 * upLoadVoice. After the upload, the createVoice request runs, and goToDetails shows a success
 * dialog whose confirm button closes the dialog fragment and opens the article details.
 */
package com.selvotec.android.biz.memberclub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.InputFilterUtils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.WaitingDialog;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.libs.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SayToMemberSecondStepFragment extends Fragment {

    /**
     * Inflated view, kept so publish can hide the soft keyboard against it.
     */
    private View root ;
    private EditText et_title ;
    private ClubHomeActivity clubHomeActivity ;
    /**
     * Trimmed title mirrored by the text watcher and written back in onViewStateRestored.
     */
    private String title = "" ;
    /**
     * Owning dialog fragment; it supplies voiceList and timeList through
     * mSayToMemberFirstStepFragment and is dismissed after a successful publish.
     */
    private SayToMemberDialogFragment index ;

    /**
     * Created lazily on the first upload and reused afterwards; each upload callback dismisses it.
     */
    private  WaitingDialog mUploadDialog;

    /**
     * Must run before either publish button is tapped, since publish and upLoadVoice dereference
     * index.
     */
    public void setDialogFragentIndex(SayToMemberDialogFragment index) {
        this.index = index;

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The EditText has saving disabled, so its text is restored here from the field instead of
        // by the framework.
        et_title.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after view-state restore, so the activity's copy of the title wins and outlives
        // recreation of this fragment.
        et_title.setText(clubHomeActivity.sayTitle) ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.say_to_member_first_step, container, false);
        initView(view);
        root = view ;
        return view;
    }

    private void initView(View view) {

        // Assumes the host is ClubHomeActivity; any other host throws a ClassCastException here.
        clubHomeActivity = (ClubHomeActivity) getActivity() ;
        final TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        et_title = (EditText) view.findViewById(R.id.et_title);
        et_title.setSaveEnabled(false);
        //标题
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed text, so "  ab " shows 2/30.
                tv_number.setText(et_title.getText().toString().trim().length() + "/30");
                title = et_title.getText().toString().trim() ;
                clubHomeActivity.sayTitle = et_title.getText().toString().trim() ;
                //小标题文字限制后加判断
                if (s != null) {
                    int number = s.toString().trim().length();
                    // Over 30 trimmed characters, the text is cut to its first 30. The setText
                    // call fires afterTextChanged again, which then sees 30 and stops. Typing a
                    // 31st character shows the toast and leaves 30 characters with the cursor at
                    // the end.
                    if (number > 30) {
                        ToastUtil.showToastOnce("最多输入30个字");
                        et_title.setText(s.toString().trim().substring(0, 30));
                        et_title.setSelection(s.toString().trim().substring(0, 30).length());
                        title = s.toString().trim().substring(0, 30);
                        clubHomeActivity.sayTitle = s.toString().trim().substring(0, 30) ;
                    }
                }
            }
        });

        // tv_next_step publishes without a title, and tv_publish_second publishes with one after
        // full validation.
        final TextView tv_next_step = (TextView) view.findViewById(R.id.tv_next_step);
        final TextView tv_publish_second = (TextView) view.findViewById(R.id.tv_publish_second);

        //第二个发布
        tv_publish_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the view and a listener signature to MobileDispatcher before the click is
                // handled.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/SayToMemberSecondStepFragment$2", "onClick", "onClick(Landroid/view/View;)V");
                if (verifyString(et_title.getText().toString())){
                    publish(false);
                }
            }
        });

        //不带小标题发布
        tv_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/SayToMemberSecondStepFragment$3", "onClick", "onClick(Landroid/view/View;)V");
                // The title is not sent on this path, but typed text that contains special
                // characters still blocks publishing.
                if (InputFilterUtils.hasSpecialCharacter(et_title.getText().toString().trim())){
                    ToastUtil.showToastOnce("请不要输入特殊字符") ;
                }else {
                    publish(true);
                }

            }
        });
    }


    private void publish(boolean isNoTitle) {
        // Repeated quick taps are dropped, so only one upload starts. If the first-step fragment
        // is null, the tap does nothing.
        if (!Utils.isFastClick()) {
            KeyboardUtil.hideSoftInputOnFragment(getActivity(), root);
            if (null != index.mSayToMemberFirstStepFragment) {
                commit(isNoTitle);
            }

        }
    }

    /**
     * Checks run in order: blank, then fewer than 2 trimmed characters, then special characters.
     * The first failure shows its toast and returns false. For example, "a" fails only the length
     * check.
     */
    private boolean verifyString(String sstring){
        boolean flag = false ;
         if (StringUtils.isBlank(et_title.getText().toString().trim())) {
            ToastUtil.showToastOnce("请输入小标题");
        } else if (et_title.getText().toString().trim().length() < 2) {
            ToastUtil.showToastOnce("最少输入两个字");
        } else if (InputFilterUtils.hasSpecialCharacter(sstring.trim())){
            ToastUtil.showToastOnce("请不要输入特殊字符");
        }else {
             flag = true ;
         }

        return flag ;
    }
    /**
     * Public entry point that goes straight to the upload; the flag means "publish without title".
     */
    public void commit(boolean isNoTitle) {
        upLoadVoice(isNoTitle);
    }

    /**
     * 上传语音接口
     */
    private void upLoadVoice(final boolean bofangTitle) {
        // Shows the waiting dialog before the upload starts; the success, error and cancel
        // callbacks each close it.
        if (mUploadDialog == null) {
            mUploadDialog = new WaitingDialog();
        }
        mUploadDialog.showD();
        UploadResManager mUploadResManager = new UploadResManager();
        // The upload list is the first step's voiceList, and its callbacks return the uploaded
        // ids.
        UploadManager mUploadManager = new UploadManager(mUploadResManager, index.mSayToMemberFirstStepFragment.voiceList, new UploadManager.UploadRequest() {
            @Override
            public void onSuccess(String s, List<String> list) {
                mUploadDialog.dismiss();
                // Once the dialog is closed this step is detached and its first step is gone, so
                // nothing is published.
                if (getActivity() == null) {
                    return;
                }
                // Each returned id is paired with the duration at the same index of timeList, so
                // ids must come back in recording order. Two ids give two Voice entries with
                // durations timeList[0] and timeList[1].
                ArrayList<SayToMemberFirstStepFragment.Voice> voiceList = new ArrayList<>();
                // A null id list sends no request; the waiting dialog is already closed at this
                // point.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        SayToMemberFirstStepFragment.Voice voice = new SayToMemberFirstStepFragment.Voice();
                        voice.id = list.get(i);
                        voice.duration = index.mSayToMemberFirstStepFragment.timeList.get(i);
                        voiceList.add(voice);
                    }
                    // The club id comes from the host activity's intent extra, and the voices are
                    // sent as a JSON array.
                    BaseRequest.Builder baseRequest = new BaseRequest.Builder().api("doctormemberclub_createVoice")
                            .put("memberClubId", getActivity().getIntent().getStringExtra("clubId"))
                            .put("voiceJson", GsonUtil.toJson(voiceList))
                            .clazz(SayToMemberFirstStepFragment.UpLoadEntity.class)
                            .callback(new RequestCallbackV2<SayToMemberFirstStepFragment.UpLoadEntity>() {
                                @Override
                                public void onSuccess(long id, BaseRequest request, SayToMemberFirstStepFragment.UpLoadEntity o) {
                                    // The new activity id from the response is passed on to the
                                    // success dialog.
                                    goToDetails(o.content.activityId);
                                }

                                @Override
                                public void onFailed(long id, BaseRequest request, SayToMemberFirstStepFragment.UpLoadEntity o) {
                                    // A failure shows the server's message in a long toast.
                                    ToastUtil.longShow(o.msg);
                                }
                            });
                    // Only the tv_publish_second path sends the title, trimmed the same way it was
                    // validated.
                    if (!bofangTitle) {
                        baseRequest.put("title", et_title.getText().toString().trim());
                    }
                    baseRequest.request();

                }
            }

            @Override
            public void onError() {
                mUploadDialog.dismiss();
                ToastUtil.longShowWithImage("上传失败", R.drawable.submit_error);
            }

            @Override
            public void cancel() {
                mUploadDialog.dismiss();
            }
        });
        // Starts the upload; all results arrive later through the callbacks above.
        mUploadResManager.upload(mUploadManager, "main_uploadattach4article");

    }

    public void goToDetails(final String activityId) {
        // Returns quietly if the fragment is no longer attached, because the dialog needs an
        // activity context.
        if (getActivity() == null) {
            return;
        }
        GeneralDialog dialog = new GeneralDialog(getActivity());
        // The dialog cannot be dismissed by back or by an outside touch, so the user has to
        // confirm.
        dialog.builder().setMsg("发布活动成功")
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/SayToMemberSecondStepFragment$5", "onClick", "onClick(Landroid/view/View;)V");
                        // A blank activity id leaves the dialog fragment open and opens no details
                        // screen.
                        if (StringUtils.isNotBlank(activityId)) {
                            index.dismiss();
                            ClubArticleDetailsActivity.startActivity(getActivity(), activityId);
                        }
                    }
                })
                .show();
    }


}
