/*
 * Runs the online consultation list screen, whose add button opens a popup menu leading to posting
 * a consultation, the service settings, or joining a video consultation room by number. init binds
 * the views, builds the loading and wrong-number dialogs, and then wires the back and add buttons.
 * The dialogs must exist before any click, because the join callbacks use them. Joining reads the
 * typed room number from an edit dialog and passes it with the doctor's name to
 * HDFZhuMuSDK.joinMeetingRoom. Each status callback then hides the loading dialog and, for
 * failures, shows a toast or the wrong-number dialog.
 */
package com.selvotec.android.consultationonline.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.util.PopupMenu;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上列表
 */

public class ConsultationOnlineListActivity extends AbsBaseActivity {
    @InjectView(R.id.iv_back)
    ImageView back;
    @InjectView(R.id.post_consultation)
    ImageView postConsultation;


    /**
     * Created once in init and reused for every click on the add button.
     */
    private PopupMenu popupMenu;
    /**
     * Built in initDialog, shown just before the join call, and hidden by the join status
     * callbacks.
     */
    private Dialog mLoadingDialog;




    protected int getLayoutID() {
        return R.layout.activity_consultation_online;
    }

    protected void init() {
        getWindow().setBackgroundDrawable(null);
        // Must run before the listeners below because it fills back and postConsultation; without
        // it the setOnClickListener calls would throw NullPointerException.
        ButterKnife.inject(this);
        // Dialogs are created here, before any listener can fire, so the join callbacks and the
        // wrong-number path always find them set.
        initDialog();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view, this listener's class path and the method descriptor to
                // MobileDispatcher before the button's own action runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsultationOnlineListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });


        popupMenu = new PopupMenu(this);
        postConsultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsultationOnlineListActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The item listener is set again on every click, replacing the previous one; menu
                // ids not matched by the switch are ignored.
                popupMenu.showLocation(R.id.post_consultation);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(int id) {
                        switch (id) {
                            case R.id.item1:
                                Intent intentToPost = new Intent(ConsultationOnlineListActivity.this, PostConsultationActivity.class);
                                startActivity(intentToPost);
                                break;
                            case R.id.item2:
                                // Delegates to a static helper of ConsulationOnlineSetAcitvity,
                                // with this activity as the context.
                                ConsulationOnlineSetAcitvity.setService(ConsultationOnlineListActivity.this);
                                break;
                            case R.id.item3:

                                gotoMetting();

                                break;
                        }
                    }
                });
            }
        });
    }


    /**
     * 视频诊室号码错误提示框
     *
     */

    private Dialog numErrorDialog;

    /**
     * Both dialogs are built once and kept in fields so that later callbacks can show or hide the
     * same instances.
     */
    private void initDialog() {
        mLoadingDialog = DialogUtils.getProgressDialog(this, "");
        //视频诊室错误提示框
        numErrorDialog = DialogUtils.get2BtnDialog(this, "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsultationOnlineListActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The isShowing check means a click arriving after the dialog is already gone does
                // nothing.
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsultationOnlineListActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
                // The phone number is read at click time, so a value set in HdfBaseInfo after init
                // is still the one dialled.
                String telNum = HdfBaseInfo.getInstance().getRemotePhone();
                PhoneUtil.callPhone(ConsultationOnlineListActivity.this, telNum);
            }
        });
    }

    /**
     * 输入视频诊室号码的对话框
     *
     */
    private CustomEditTextDialog customEditTextDialog;
    /**
     * Builds a new edit dialog on each call and replaces the field, so the right-button handler
     * reads the content of the dialog from the current call.
     */
    private void gotoMetting() {

        customEditTextDialog = new CustomEditTextDialog(this);
        customEditTextDialog.setTitleAndHint("输入视频诊室号码", "");
        customEditTextDialog.setLeftAndRightButtonText("关闭", "进入诊室");
        customEditTextDialog.setEditMaxLines(1);
        customEditTextDialog.setCanceledOnTouchOutside(false);
        // Requests a numeric input type for the room number field.
        customEditTextDialog.setEditTextStyle(InputType.TYPE_CLASS_NUMBER ,"1234567890");
        customEditTextDialog.showDialog();
        customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {

            @Override
            public void customDialogLeftClick(View view) {

            }

            @Override
            public void customDialogRightClick(View view) {
                // An empty or null entry only shows a toast and leaves the dialog open, so the
                // user can type again.
                if (TextUtils.isEmpty(customEditTextDialog.getEditContent())) {
                    ToastUtil.longShow("请输入诊室号");
                } else {
                    // The entry dialog closes and the loading dialog appears before the join call;
                    // the listener below is what later hides the loading dialog.
                    customEditTextDialog.dismissDialog();
                    mLoadingDialog.show();
                        // The room number is passed exactly as typed, together with the doctor's
                        // name taken from the User singleton.
                        HDFZhuMuSDK.getInstance().joinMeetingRoom(ConsultationOnlineListActivity.this, customEditTextDialog.getEditContent(),
                                User.getInstance().getDoctorName(), new HDFZhuMuSDK.StatusListener() {
                                    @Override
                                    public void onInitializeError(int errorCode, int internalErrorCode) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        ToastUtil.longShow("加载失败，请重试");
                                    }

                                    @Override
                                    public void onMeetingConnected(int errorCode, int internalErrorCode) {


                                    }

                                    @Override
                                    public void onMeetingReadyToJoin(int errorCode, int internalErrorCode) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(int meetingEvent, int errorCode, int internalErrorCode) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        ToastUtil.longShow("连接失败，请检查网络");
                                    }

                                    @Override
                                    public void onMeetingNotExist(int meetingEvent, int errorCode, int internalErrorCode) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        numErrorDialog.show();
                                    }
                                });
                }
            }
        });
        customEditTextDialog.showDialog();
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,ConsultationOnlineListActivity.class);
        context.startActivity(intent);
    }
}
