/*
 * Lets a user name a scale, pick photos and save them as one entry, in three chained server steps.
 * The right title button first checks the title on the server. If the title is not a duplicate,
 * each photo is uploaded and its server id is collected in service_id_list. Once all photos are
 * done, a save request sends the title, the ids as a JSON array and the share flag. The save reply
 * waits two seconds on a worker thread and comes back through the handler, which closes the
 * activity with RESULT_OK on success or offers a retry. One progress dialog field and one custom
 * dialog field are shared across these steps.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.CustomDialog;
import com.selvotec.android.prehospital.base.components.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UploadPhotographFragment extends AbsPreBaseFragment implements Handler.Callback {
    @InjectView(R.id.pre_questionaire_btn_title_left) TextView btn_title_left;
    @InjectView(R.id.pre_questionaire_tv_title) TextView tv_title;
    @InjectView(R.id.pre_questionaire_btn_title_right) TextView btn_title_right;
    @InjectView(R.id.pre_questionaire_name_ed) EditText pre_questionaire_name_ed;
    @InjectView(R.id.pre_is_shear_cb) CheckBox pre_is_shear_cb;

    //EVENT IDs
    private final String SCALE_CHECKTITLE = "scale_checkDuplicationForScaleTitle";
    private final String SCALE_SAVEATTACHMENT = "scale_saveScaleByAttachment";
    /**
     * Message code that carries the save reply from SleepThread back to handleMessage.
     */
    private final int THREAD_SLEEP_END = 909265;

    //KEYs
    private final String SUCCESS_FLAG = "success_flag";
    private final int FLAG_RESULT = 14548945;
    /**
     * Server ids of uploaded photos, in the order the replies arrive; cleared before each upload
     * run and serialized into the save request.
     */
    List<String> service_id_list = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment, so the message posted from
     * SleepThread is handled there and not on the worker thread.
     */
    private Handler mHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case THREAD_SLEEP_END:
                UploadEntit.Result uploadEntit = (UploadEntit.Result) msg.obj;
                // A screen turned or closed during the wait has detached this fragment, and there
                // is no activity left to answer.
                if (isAdded()) {
                    saveScaleByAttachmentCallBack(uploadEntit);
                }
                break;

            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    /**
     * Holds the reply for two seconds off the calling thread, then hands it to the fragment's
     * handler. An interrupt only cuts the wait short, and the message is still sent.
     */
    private static class SleepThread implements Runnable {
        UploadPhotographFragment fragment;
        UploadEntit.Result uploadEntit;

        public SleepThread(UploadPhotographFragment fragment, UploadEntit.Result uploadEntit) {
            this.fragment = fragment;
            this.uploadEntit = uploadEntit;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            try {
                Thread.sleep(2 * 1000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message msg = fragment.mHandler.obtainMessage();
            msg.what = fragment.THREAD_SLEEP_END;
            msg.obj = uploadEntit;
            fragment.mHandler.sendMessage(msg);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_questionaire_uploadp;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Sets the status to success at once; init itself fetches nothing before the form is
        // shown.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The embedded FragmentShowData holds the chosen photos, and every later read of the photo
        // list goes through the child fragment manager.
        fragmentShowData = (FragmentShowData) getChildFragmentManager().findFragmentById(R.id.pre_fragment_choose_input_method);
        fragmentShowData.setIsShowVoice(false);
        fragmentShowData.setIsShowSelectDialog(false);
        // Caps the items at 20, which also bounds the first progress step in PhotoUploadesManager
        // (90 / 20 = 4).
        fragmentShowData.setMaxAddCount(20);
    }

    /**
     * Dispatches on which request answered. A title check starts the photo upload, and a save
     * reply is delayed two seconds on a new thread before it reaches
     * saveScaleByAttachmentCallBack. Any other method name is ignored.
     */
    public void requestSuccess(String api_method, UploadEntit.Result uploadEntit) {
        if (api_method.equals(SCALE_CHECKTITLE)) {
            photoUploadManager(uploadEntit);
        } else if (api_method.equals(SCALE_SAVEATTACHMENT)) {
            Thread thread = new Thread(new SleepThread(this, uploadEntit));
            thread.start();
        }
    }

    /**
     * A failure at any step shows the server message and closes the progress dialog, leaving the
     * form as it was so the user can tap save again.
     */
    public void requestError(String api_method, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        dismisDialog();
    }

    /**
     * 图片上传管理
     *
     * @param uploadEntit
     */
    private void photoUploadManager(UploadEntit.Result uploadEntit) {
        // "0" means the title is free; any other value is handled as a duplicate.
        if (uploadEntit.isDuplication.equals("0")) {
            final List<BaseEntity> list = FragmentShowData.getListData(getChildFragmentManager());
            // Cleared so that ids from an earlier or retried run are not sent with this one.
            service_id_list.clear();
            try {

                UploadResManager urm = new UploadResManager();
                // The manager's constructor reads progressDialog, so the dialog created in
                // checkTitleRequest must already exist.
                PhotoUploadesManager purm = new PhotoUploadesManager(this, urm, list);
                urm.upload(purm);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.longShow("服务器忙，请稍后再试~");
                dismisDialog();
            }


        } else {
            // Suggests the current name with "(1)" appended, so "Pain" becomes "Pain(1)". The
            // dialog's right button writes that name into the field, and the user then has to save
            // again.
            String dialog_msg = String.format(getString(R.string.pre_questionnaire_title_repeat), pre_questionaire_name_ed.getText().toString() + "(1)");
            dismisDialog();
            repeatQuestionaireDialog(dialog_msg, true);
        }
    }

    /**
     * 关闭dialog
     */
    private void dismisDialog() {
        // The null check is needed because the dialog is only created once a title check starts.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    ProgressDialog progressDialog;

    /**
     * 检查量表名是否存在，并调上传图片的接口
     */
    private void checkTitleRequest() {
        final String title_name = pre_questionaire_name_ed.getText().toString();
        // Validation stops at the first problem, an empty name and then an empty photo list. In
        // either case no dialog or request is created.
        if (title_name.equals("")) {
            ToastUtil.longShow(getString(R.string.pre_questionnaire_edit_name));
        } else {
            List<BaseEntity> list = FragmentShowData.getListData(getChildFragmentManager());
            if (list == null || list.size() == 0) {
                ToastUtil.longShow(getString(R.string.pre_questionnaire_edit_photo));
            } else {
                // A new dialog is made for each attempt and overwrites the field, so later dismiss
                // calls reach only the newest one.
                progressDialog = new ProgressDialog();
                progressDialog.showDialog(getActivity());
                progressDialog.setContentMsg(getString(R.string.pre_upload_content_msg));
                UploadPhotographRequest request = new UploadPhotographRequest(this, SCALE_CHECKTITLE);
                request.setParams("title", title_name);
                request.setParams("userId", String.valueOf(User.getInstance().getUserId()));
                HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
            }
        }
    }

    /**
     * 保存量表
     */
    protected void saveAttchmentRequest() {

        String title_name = pre_questionaire_name_ed.getText().toString();
        // The share flag is sent as "1" or "0".
        String isShare = pre_is_shear_cb.isChecked() ? "1" : "0";
        // Gson writes the ids as a JSON array string, e.g. ["12","15"] for two photos.
        String patientAttachmentIds = new Gson().toJson(service_id_list);
        UploadPhotographRequest request = new UploadPhotographRequest(this, SCALE_SAVEATTACHMENT);
        request.setParams("title", title_name);
        request.setParams("userId", String.valueOf(User.getInstance().getUserId()));
        request.setParams("patientAttachmentIds", patientAttachmentIds);
        request.setParams("isShare", isShare);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);

    }

    /**
     * 保存量表CallBack
     *
     * @param uploadEntit
     */
    private void saveScaleByAttachmentCallBack(UploadEntit.Result uploadEntit) {
        // Closes the dialog first, so neither outcome leaves it on screen.
        dismisDialog();
        // "1" is success: the caller gets RESULT_OK with isAdd=true and this activity finishes.
        // Any other value opens the retry dialog.
        if (uploadEntit.result.equals("1")) {
            ToastUtil.longShow(getString(R.string.pre_questionnaire_save_success));
            Intent data = new Intent();
            data.putExtra("isAdd", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            uploadFieldDialog();
        }
    }


    FragmentShowData fragmentShowData;
    //关闭，完成按钮的监听
    @OnClick({R.id.pre_questionaire_btn_title_left, R.id.pre_questionaire_btn_title_right})
    public void onClick(View view) {
        // The left button leaves, with a confirmation if anything was entered. The right button
        // starts the save chain.
        switch (view.getId()) {
            case R.id.pre_questionaire_btn_title_left:
                back();
                break;

            case R.id.pre_questionaire_btn_title_right:
                checkTitleRequest();
                break;

            default:
                break;

        }
    }

    private void back() {
        // If a name or any photo was entered, a confirm dialog appears whose right button finishes
        // the activity; otherwise the activity finishes at once.
        if (finshIsShowDialog()) {
            repeatQuestionaireDialog(getString(R.string.pre_questionnaire_cancel_msg), false);
        } else {
            getActivity().finish();
        }
    }

    /**
     * 判断是否输入有图片或录入试卷名称
     *
     * @return true：有数据，false：没有数据
     */
    private boolean finshIsShowDialog() {
        String questionaireName = pre_questionaire_name_ed.getText().toString();
        List<BaseEntity> list = fragmentShowData.getListData(getChildFragmentManager());
        // True when the name is non-empty or at least one photo is present.
        return (questionaireName != null && !questionaireName.equals(""))
                || (list != null && list.size() != 0);

    }

    /**
     * Shared by the failure dialog and the duplicate/exit dialog. Each new dialog replaces this
     * reference, and the button listeners dismiss through the field.
     */
    CustomDialog baseDialog;

    /**
     * 上传失败的时候的dialog
     */
    private void uploadFieldDialog() {
        if (baseDialog != null) {
            baseDialog = null;
        }
        baseDialog = new CustomDialog(getActivity(), R.style.BaseDialog);
        baseDialog.setTitleIsShow(true);
        baseDialog.setCanlceElable(false);
        baseDialog.setLeftAndRightButtonText(getString(R.string.pre_cancel), getString(R.string.pre_again_save));
        baseDialog.setTitleAndMsg(getString(R.string.pre_questionnaire_error_title), getString(R.string.pre_questionnaire_error_msg));
        baseDialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View v) {
                baseDialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View v) {
                baseDialog.dismissDialog();
                // Retry restarts from the title check, not from the save, so all photos are
                // uploaded again and service_id_list is rebuilt.
                checkTitleRequest();
            }
        });
        baseDialog.showDialog();
    }

    /**
     * 显示试卷标题重复dialog和退出时的dialog
     *
     * @param dialogMsg
     * @param isRepeat
     */
    private void repeatQuestionaireDialog(String dialogMsg, final boolean isRepeat) {
        if (baseDialog != null) {
            baseDialog = null;
        }
        baseDialog = new CustomDialog(getActivity(), R.style.BaseDialog);
        baseDialog.setTitleIsShow(false);
        baseDialog.setCanlceElable(false);
        baseDialog.setMsgTextColor(Color.BLACK);
        baseDialog.setTitleAndMsg(null, dialogMsg);
        baseDialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View v) {
                baseDialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View v) {
                baseDialog.dismissDialog();
                // isRepeat picks the outcome: true renames the title with "(1)", false leaves the
                // screen.
                if (isRepeat) {
                    pre_questionaire_name_ed.setText(pre_questionaire_name_ed.getText().toString() + "(1)");
                } else {
                    getActivity().finish();
                }
            }
        });
        baseDialog.showDialog();
    }

    /**
     * Behaves the same as the left title button.
     */
    public void onBackpress() {
        back();
    }

    /**
     * Feeds the photo list to UploadResManager and turns its callbacks into progress updates, id
     * collection and the final save. Progress reserves 90 for the images and sets 99 once the
     * upload is finished.
     */
    private static class PhotoUploadesManager implements UploadResManager.UploadResRequest {
        private List<BaseEntity> uploadList;
        private final int PROGRESS_IMAGE_TOTAL = 90;
        private final int PROGRESS_TOTAL = 99;
        private UploadPhotographFragment fragment;
        private Timer timer;

        PhotoUploadesManager(final UploadPhotographFragment fragment, final UploadResManager urm, List<BaseEntity> uploadList) {
            this.uploadList = uploadList;
            this.fragment = fragment;
            // Starts at one image's share; with 4 photos that is 90 / 4 = 22 in integer division.
            this.fragment.progressDialog.setmProgress(PROGRESS_IMAGE_TOTAL / uploadList.size());
            timer = new Timer();
            // After 30 minutes (30 * 60 * 1000 ms) the upload is cancelled through the manager,
            // unless it completed first.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    urm.cancle(PhotoUploadesManager.this);
                }
            }, 30 * 60 * 1000l);

        }

        @Override
        public List<BaseEntity> getResList() {
            return uploadList;
        }

        @Override
        public void onProgress(long total, long current) {

        }

        @Override
        public void onResponse(int status, List<BaseEntity> list, int position, boolean isComplete) {
            // Each reply's server id is appended, so the order of the ids follows the order of the
            // replies.
            fragment.service_id_list.add(list.get(position).server_id);
            if (isComplete) {
                // Only the completing reply triggers the save. The timer is cancelled so the
                // 30-minute cancel cannot fire afterwards.
                fragment.saveAttchmentRequest();
                fragment.progressDialog.setmProgress(PROGRESS_TOTAL);
                timer.cancel();
            } else {
                // Shows one step ahead of the finished image: with 4 photos, positions 0, 1 and 2
                // give 45, 67 and 90, and completion then sets 99.
                fragment.progressDialog.setmProgress((position + 2) * PROGRESS_IMAGE_TOTAL / list.size());
            }

        }

        @Override
        public void onCancel() {
            fragment.progressDialog.dismiss();
        }

        @Override
        public void onError(int errorCode, String msg) {
            // An upload error goes straight to the failure dialog, whose retry restarts at the
            // title check.
            fragment.progressDialog.dismiss();
            fragment.uploadFieldDialog();
        }
    }
}
