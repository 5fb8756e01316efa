/*
 * Service icon for video consultation. If the doctor is not enabled, a click asks for a numeric
 * video room number and joins that room through HDFZhuMuSDK. A loading dialog stays up until the
 * SDK reports it is ready or reports an error, and an unknown room opens an error dialog that can
 * call the assistant's phone. If the doctor is enabled, the click opens either the introduction
 * page or the consultation list, depending on the entry type. The loading and error dialogs are
 * built once per instance in initDialog and reused on every click.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.activity.ConsulationOnlineIntroduceActivity;
import com.selvotec.android.consultationonline.activity.ConsultationOnlineListActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.widget.CustomEditTextDialog;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络咨询
 */

public class OnlineAdvisoryServiceIcon extends DefaultServiceIconBase {
    /**
     * Both dialogs are created by every constructor.
     */
    private Dialog numErrorDialog;
    /**
     * Spinner shown while joining a video room. It is reused across clicks, so the SDK callbacks
     * hide it rather than dismiss it.
     */
    private Dialog mLoadingDialog;
    /**
     * Rebuilt on each click while the doctor is not enabled. The button listener reads this field,
     * so it uses the newest dialog.
     */
    private CustomEditTextDialog customEditTextDialog;

    public OnlineAdvisoryServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialog();
    }

    public OnlineAdvisoryServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog();
    }

    public OnlineAdvisoryServiceIcon(Context context) {
        super(context);
        // Only this constructor sets the inherited isPreDocCanClick flag; the attribute-based
        // constructors leave it unchanged.
        isPreDocCanClick = true;
        initDialog();
    }

    /**
     * Both dialogs are bound to the activity that is on top when the icon is constructed, not when
     * it is clicked.
     */
    private void initDialog() {
        mLoadingDialog = DialogUtils.getProgressDialog(HelperFactory.getInstance().getTopActivity(), "");
        numErrorDialog = DialogUtils.get2BtnDialog(HelperFactory.getInstance().getTopActivity(), "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/basic/widget/serviceicons/OnlineAdvisoryServiceIcon$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Guard so dismiss is called only on a dialog that is showing.
                        if (numErrorDialog.isShowing()) {
                            numErrorDialog.dismiss();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/basic/widget/serviceicons/OnlineAdvisoryServiceIcon$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (numErrorDialog.isShowing()) {
                            numErrorDialog.dismiss();
                        }
                        // The second button closes the error dialog first and then dials the phone
                        // number held in HdfBaseInfo.
                        String telNum = HdfBaseInfo.getInstance().getRemotePhone();
                        PhoneUtil.callPhone(HelperFactory.getInstance().getTopActivity(), telNum);
                    }
                });
    }

    @Override
    protected void onViewClick() {
        //远程门诊
        UmengUtil.umengClick(getContext(), "home_videorequest");
        // Not enabled: ask for a room number and join it directly.
        if (!isDoctorEnabled()) {//未开通
            customEditTextDialog = new CustomEditTextDialog(HelperFactory.getInstance().getTopActivity());
            customEditTextDialog.setTitleAndHint("输入视频诊室号码", "");
            customEditTextDialog.setEditTextStyle(InputType.TYPE_CLASS_NUMBER, "1234567890");
            customEditTextDialog.setLeftAndRightButtonText("关闭", "进入诊室");
            customEditTextDialog.setEditMaxLines(1);
            customEditTextDialog.setCanceledOnTouchOutside(false);
            customEditTextDialog.showDialog();
            customEditTextDialog.setButtonClickListenter(new CustomEditTextDialog.IEditTextDialogClickListener() {
                @Override
                public void customDialogLeftClick(View view) {

                }

                @Override
                public void customDialogRightClick(View view) {
                    // An empty entry shows a toast and leaves the input dialog open for another
                    // try.
                    if (TextUtils.isEmpty(customEditTextDialog.getEditContent())) {
                        ToastUtil.longShow("请输入诊室号");
                    } else {
                        // Closes the input dialog and shows the spinner until one of the callbacks
                        // below hides it.
                        customEditTextDialog.dismissDialog();
                        mLoadingDialog.show();
                        // Joins with the room number exactly as typed, under the doctor's name
                        // from User.
                        HDFZhuMuSDK.getInstance().joinMeetingRoom(HelperFactory.getInstance().getTopActivity(), customEditTextDialog.getEditContent(), User.getInstance().getDoctorName(),
                                new HDFZhuMuSDK.StatusListener() {

                                    @Override
                                    public void onInitializeError(int eventType, int errorCode) {
                                        // Each failure path hides the spinner before reporting,
                                        // and hide keeps the dialog available for the next
                                        // attempt.
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        ToastUtil.longShow("加载失败，请重试");
                                    }

                                    @Override
                                    public void onMeetingReadyToJoin(int eventType, int errorCode) {
                                        // Being ready to join ends the loading state; nothing else
                                        // is done here.
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                    }

                                    @Override
                                    public void onMeetingConnected(int eventType, int errorCode) {

                                    }

                                    @Override
                                    public void onNetworkError(int errorCode, int flags, int eventType) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        ToastUtil.longShow("连接失败，请检查网络");
                                    }


                                    @Override
                                    public void onMeetingNotExist(int errorCode, int flags, int eventType) {
                                        if (mLoadingDialog.isShowing()) {
                                            mLoadingDialog.hide();
                                        }
                                        // An unknown room number shows the error dialog built in
                                        // initDialog, which offers to call the assistant.
                                        numErrorDialog.show();
                                    }
                                });
                    }
                }
            });
            customEditTextDialog.showDialog();
        } else {//已开通
            // Enabled: a closed entry opens the introduction page. Any other type, including a
            // null type, opens the consultation list.
            if (IEntrance.TYPE_CLOSE.equals(getEntrance().getType())) {//关闭状态，进入介绍页面
                ConsulationOnlineIntroduceActivity.startActivity(HelperFactory.getInstance().getTopActivity());
            } else {
                ConsultationOnlineListActivity.startActivity(HelperFactory.getInstance().getTopActivity());
            }
        }
    }
}
