/*
 * Hosts the screen for completing a video's details and controls its upload button.
 * startActivityForResult packs the video's duration, path, size, school id and type into the
 * intent. When a tap passes the fast-click and network checks, init's listener finds
 * CompleteVideoInfoFragment by tag and calls its setVideoCallBack. Off Wi-Fi, a warning dialog
 * comes first unless VideoHelper records that the warning was already accepted.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;

import java.util.ArrayList;
import java.util.List;

public class CompleteVideoInfoActivity extends AbsPreBaseActivity
{

    @InjectView(R.id.pre_upload_video_btn)
    Button           preUploadVideoBtn;

    private SimpleDialog dialog;

    private boolean      isPost;

    @Override
    protected int getLayoutID() {

        return R.layout.pre_complete_video_info_activity;
    }

    /**
     * The requestCode goes to activity.startActivityForResult, so the caller receives this
     * screen's result under that code.
     */
    public static void startActivityForResult(Activity activity, long videoSize
            , String videoPath, String schoolId, long videoDuration, String videoType, int requestCode) {
        Intent intent = new Intent(activity, CompleteVideoInfoActivity.class);
        intent.putExtra("videoDuration", videoDuration);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoSize", videoSize);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("videoType", videoType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isOpenActionBar() {

        return true;
    }

    @Override
    protected String getActionBarTitle() {

        return "完善视频信息";
    }

    @Override
    protected void onActionBarLeft(View leftMenu) {

        KeyboardUtil.hideSoftInput(this);
        finish();
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        preUploadVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/video/CompleteVideoInfoActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");

                // Utils.isFastClick filters out repeated taps, and a tap with no network does
                // nothing.
                if (!Utils.isFastClick()) {
                    // The fragment must already be added under the tag
                    // "CompleteVideoInfoFragment", since it is used without a null check.
                    CompleteVideoInfoFragment fragment = (CompleteVideoInfoFragment) getSupportFragmentManager()
                            .findFragmentByTag("CompleteVideoInfoFragment");
                    if (NetWorkUtil.checkNetWork()) {
                        // On Wi-Fi, or once the warning has been accepted, the callback runs at
                        // once. On other networks before that, the dialog shows instead.
                        if (!NetWorkUtil.isWifiConnected() && !VideoHelper.isShownRecord()) {
                            displayDialog(fragment);
                        } else
                        {
                            fragment.setVideoCallBack();
                        }
                    }
                }

            }

        });
    }

    /**
     * This is public so that code outside the activity can enable or disable the upload button.
     */
    public void setButtonEnabled(boolean enabled) {
        preUploadVideoBtn.setEnabled(enabled);
    }

    private void displayDialog(final CompleteVideoInfoFragment fragment) {
        // The dialog is built once and then reused; later calls only show it again, so its click
        // listener keeps the fragment passed on the first call.
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setCotnentText("现在为非wifi，上传可能会产生流量费用，由运营商收取");
            dialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                @Override
                public void onButton2Click() {
                    // Accepting records the warning as shown, so later taps off Wi-Fi skip the
                    // dialog, and then setVideoCallBack runs.
                    VideoHelper.setShownRecord(true);
                    fragment.setVideoCallBack();
                }

                @Override
                public void onButton1Click() {

                    // The other button only dismisses the dialog; no upload callback runs.
                    dialog.dismissDialog();

                }
            });
            dialog.setCancelable(false);
            dialog.showDialog();
        } else {
            dialog.showDialog();
        }
    }
}
