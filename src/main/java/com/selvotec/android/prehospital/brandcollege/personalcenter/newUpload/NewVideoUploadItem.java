/*
 * Renders one TXUploadInfo as a row in the upload list of VideoDownloadUploadActivity and handles
 * the row's clicks and its checkbox. init binds the widgets, and bindData then fills them from the
 * info and stores it in mVideoInfo, which the click handlers and dialogs read later. The
 * activity's isEdit flag decides behavior: in edit mode, clicks toggle the checkbox and
 * onCheckedChanged keeps info.isChecked in step. Otherwise, the state area pauses or resumes the
 * upload, and the row area plays the video once it has passed review. Both prompt dialogs are
 * created once per item and reused, and a field holds the info each one acts on.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity;
import com.selvotec.android.prehospital.brandcollege.video.LocalVideoPlayerActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.android.prehospital.brandcollege.video.txPlayer.TxVideoPlayActivity;
import com.selvotec.android.prehospital.brandcollege.video.txdownload.TxDownloadVideoInfo;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewVideoUploadItem extends AbsAdapterItem<TXUploadInfo> implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.check_box)
    CheckBox mCheckBox;
    @InjectView(R.id.iv_video_image)
    ImageView mIvVideoImage;
    @InjectView(R.id.tv_video_name)
    TextView  mTvVideoName;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.tv_video_size)
    TextView  mTvVideoSize;
    @InjectView(R.id.tv_state)
    TextView  mTvState;
    @InjectView(R.id.iv_state)
    ImageView mIvState;
    @InjectView(R.id.iv_status)
    ImageView mIvStatus;
    @InjectView(R.id.rl_container)
    RelativeLayout container;

    /**
     * Last info given to bindData; null until the first bind, and it is replaced whenever the item
     * is rebound to another row.
     */
    private TXUploadInfo mVideoInfo;
    private VideoDownloadUploadActivity mActivity;
    private SimpleDialog                mPlayPromptDialog; // 播放本地视频提示
    /**
     * Download record that the play prompt's second button plays; reassigned on every
     * showPlayLocalPromptDialog call.
     */
    private TxDownloadVideoInfo         mPlayPromptInfo;
    private SimpleDialog                mUploadPromptDialog; // 非wifi提示
    /**
     * Info that the upload prompt's confirm button uploads; reassigned on every
     * showUploadNoticeDialog call.
     */
    private TXUploadInfo                mUploadPromptInfo;


    public NewVideoUploadItem(VideoDownloadUploadActivity activity) {
        super();
        this.mActivity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.college_item_upload_video;
    }

    @Override
    public void init(View rootView) {
        // Must run before bindData, because every widget field stays null until it is injected
        // here.
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void bindData(TXUploadInfo info) {
        // Stored first, so that a checked-change callback fired during the calls below already
        // sees the new info.
        this.mVideoInfo = info;

        //设置check状态
        if (mActivity.isEdit()) {
            mCheckBox.setVisibility(View.VISIBLE);
            //已上传的数据 check 按钮不选中
            mCheckBox.setChecked(info.isChecked && !(info.status == 4));
            mCheckBox.setOnCheckedChangeListener(this);
        } else {
            mCheckBox.setVisibility(View.GONE);
            // Detaching the listener outside edit mode keeps later toggles from changing
            // info.isChecked or the delete button.
            mCheckBox.setOnCheckedChangeListener(null);
        }

        //视频图片
        final String imageUrl = info.videoImageUrl;
        // Image sources in order: the remote URL (loaded at 200 by 200), then the local video
        // path, then the default icon.
        if (!TextUtils.isEmpty(imageUrl)) {
            HelperFactory.getInstance().getImaghelper().check_load(imageUrl, mIvVideoImage, R.drawable.pre_local_video_default_icon, 200, 200);
        } else {
            if (!TextUtils.isEmpty(info.videoPath)) {
                ImageLoader.getInstance().loadImage(info.videoPath, mIvVideoImage, R.drawable.pre_local_video_default_icon);
            } else {
                mIvVideoImage.setImageResource(R.drawable.pre_local_video_default_icon);
            }
        }
        //视频名称
        mTvVideoName.setText(info.videoName);

        if (info.status == 4) {
            // Status 4 is the finished state: the bar is hidden and the size text becomes the
            // duration.
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax((int) info.videoSize);
            mProgressBar.setProgress((int) info.uploadedSize);
        }

        if (info.status == 4) {
            mTvVideoSize.setText(info.duration);
        } else {
            // Shows uploaded and total size, each passed through Utils.convert2Standard and joined
            // with a slash.
            String size = Utils.convert2Standard(info.uploadedSize) + "/" + Utils.convert2Standard(info.videoSize);
            mTvVideoSize.setText(size);

        }

        mTvState.setText(info.getStateMessage(mTvState.getContext()));

        // No action icon for statuses 4, 6, 7 and 8. Statuses 1 and 2 get the pause icon, because
        // onStateClicked pauses them. Every other status gets the start icon, though
        // onStateClicked acts only on 3 and 5.
        if (info.status == 4 || info.status == 6
                || info.status == 7 || info.status == 8) {
            mIvState.setVisibility(View.GONE);
        } else if (info.status == 2 || info.status == 1) {
            mIvState.setVisibility(View.VISIBLE);
            mIvState.setBackgroundResource(R.drawable.pause_updown_list);
        } else {
            mIvState.setVisibility(View.VISIBLE);
            mIvState.setBackgroundResource(R.drawable.download_updown_list);
        }

        // The review badge appears only on finished rows; server rows use serverStatus "1" for
        // under review, "3" for passed and "2" for not passed.
        if (info.status == 4) {
            mIvStatus.setVisibility(View.VISIBLE);
            if (info.isServerData) {
                if ("1".equals(info.serverStatus)) {
                    // 审核中
                    mIvStatus.setImageResource(R.drawable.updown_status_checking);
                } else if ("3".equals(info.serverStatus)) {
                    // 通过
                    mIvStatus.setImageResource(R.drawable.updown_status_pass);
                } else if ("2".equals(info.serverStatus)) {
                    // 未通过
                    mIvStatus.setImageResource(R.drawable.updown_status_nopass);
                }
            } else {
                // A finished row that has no server data is always shown as under review.
                mIvStatus.setImageResource(R.drawable.updown_status_checking);
            }
        } else {
            mIvStatus.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_container, R.id.rl_state})
    public void onClick(View v) {
        // The monitoring call runs before the fast-click check, so clicks that are then dropped
        // are still reported.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/personalcenter/newUpload/NewVideoUploadItem", "onClick",
                "onClick(Landroid/view/View;)V");
        if (CollegeUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_state:
                onStateClicked();
                break;
            case R.id.rl_container:
                onItemClicked();
                break;
        }
    }

    private void onStateClicked() {
        if (mActivity.isEdit()) {
            // Toggling fires onCheckedChanged, because the listener is attached whenever edit mode
            // is on.
            mCheckBox.toggle();
        } else {
            // The connection is checked before any upload action, pausing included.
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow(R.string.net_break);
                return;
            }
            if (mVideoInfo != null) {
                if (mVideoInfo.status == 2 || mVideoInfo.status == 1) {
                    VideoHelper.getNewUploadManager().pauseUpload(mVideoInfo);
                } else if (mVideoInfo.status == 3 || mVideoInfo.status == 5) {
                    // On a non-wifi connection, the warning dialog appears until the user has
                    // confirmed it once; after that, resumes start directly. Statuses other than
                    // 1, 2, 3 and 5 do nothing.
                    if (!NetWorkUtil.isWifiConnected() && !VideoHelper.isShownRecord()) {
                        showUploadNoticeDialog(mVideoInfo);
                    } else {
                        VideoHelper.getNewUploadManager().uploadVideo(mVideoInfo);
                    }
                }
            }
        }
    }

    private void onItemClicked() {
        if (mActivity.isEdit()) {
            mCheckBox.toggle();
        } else {
            // mVideoInfo is not null-checked here, so bindData must have run before this click.
            if (mVideoInfo.status == 4) {  //上传完成
                if (mVideoInfo.isServerData) {
                    if ("3".equals(mVideoInfo.serverStatus)) {//通过
                        // 1、非wifi时先判断有没有下载该视频
                        if (NetWorkUtil.isNetworkConnected() && !NetWorkUtil.isWifiConnected()) {
                            TxDownloadVideoInfo videoInfo = VideoHelper.getNewDownloadManager().getDownloadVideoInfo(mVideoInfo.uuid);
                            if (videoInfo == null) {
                                // 2、如果未下载该视频则直接播放该视频
                                TxVideoPlayActivity.startActivity(mActivity, mVideoInfo.uuid, mVideoInfo.sourceType);
                            } else {
                                // 3、如果下载了该视频，询问是播放该视频还是下载的本地视频
                                showPlayLocalPromptDialog(videoInfo);
                            }
                        } else { // wifi 或无网络情况
                            TxVideoPlayActivity.startActivity(mActivity, mVideoInfo.uuid, mVideoInfo.sourceType);
                        }
                    } else {
                        // serverStatus 为 1 时是审核中，2不通过，3 通过
                        ToastUtil.longShow("视频正在审核中，无法播放");
                    }
                } else {
                    ToastUtil.longShow("视频正在审核中，无法播放");
                }
            } else {
                ToastUtil.longShow("视频正在上传中...");
            }
        }
    }

    /**
     * 播放本地视频提示Dialog
     */
    private void showPlayLocalPromptDialog(final TxDownloadVideoInfo videoInfo) {
        // The dialog is built once and reused; at click time its callbacks read mVideoInfo and
        // the videoInfo passed on the latest call.
        if (mPlayPromptDialog == null) {
            // Button 1 streams the current mVideoInfo online, and button 2 plays the local file of
            // mPlayPromptInfo.
            mPlayPromptDialog = SimpleDialog.getDialog(mActivity)
                    .setCotnentText("该视频在本地存在，播放本地视频？")
                    .setButton1Text("不了，继续")
                    .setButton2Text("播放本地视频")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            if (CollegeUtils.isFastClick()) return;
                            mPlayPromptDialog.dismissDialog();
                            TxVideoPlayActivity.startActivity(mActivity, mVideoInfo.uuid, mVideoInfo.sourceType);
                        }

                        @Override
                        public void onButton2Click() {
                            if (CollegeUtils.isFastClick()) return;
                            mPlayPromptDialog.dismissDialog();
                            LocalVideoPlayerActivity.start(mActivity, mPlayPromptInfo.videoPath);
                        }
                    });
        }
        // Assigned before showing, so button 2 plays the copy found on this call rather than one
        // from an earlier row.
        mPlayPromptInfo = videoInfo;
        mPlayPromptDialog.showDialog();
    }

    /**
     * 非wifi 提示Dialog
     */
    private void showUploadNoticeDialog(final TXUploadInfo videoInfo) {
        // A null info shows no dialog.
        if (videoInfo != null) {
            // Built once and reused; the upload button uploads the videoInfo passed on the latest
            // call.
            if (mUploadPromptDialog == null) {
                mUploadPromptDialog = SimpleDialog.getDialog(mActivity)
                        .setCotnentText("目前非wifi，上传可能由运营商收取费用")
                        .setButton1Text("确定").setButton2Text("取消")
                        .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                            @Override
                            public void onButton1Click() {
                                // Records that the warning was shown, so the check in
                                // onStateClicked skips the dialog from then on.
                                VideoHelper.setShownRecord(true);
                                VideoHelper.getNewUploadManager().uploadVideo(mUploadPromptInfo);
                                mUploadPromptDialog.dismissDialog();
                            }

                            @Override
                            public void onButton2Click() {
                                mUploadPromptDialog.dismissDialog();
                            }
                        });
                // Not cancelable, so the dialog closes only through one of its two buttons.
                mUploadPromptDialog.setCancelable(false);
            }
            mUploadPromptInfo = videoInfo;
            mUploadPromptDialog.showDialog();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        list.add(button);
        list.add(Boolean.valueOf(isChecked));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/personalcenter/newUpload/NewVideoUploadItem",
                "onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        if (mVideoInfo != null) {
            // Reverting a finished row: a user check shows the toast, clears isChecked and calls
            // setChecked(false). This fires this method again with false, which clears it once
            // more without a toast and stops there, because the box is already unchecked.
            if (mVideoInfo.status == 4) {
                //上传完成状态不可选中
                if (isChecked) {
                    ToastUtil.longShow("已上传的课程暂时不可删除");
                }
                mVideoInfo.isChecked = false;
                button.setChecked(false);
            } else {
                mVideoInfo.isChecked = isChecked;
                // The activity recomputes its delete button from the rows' isChecked flags after
                // each change.
                mActivity.refreshDeleteButtonState();
            }
        }
    }
}
