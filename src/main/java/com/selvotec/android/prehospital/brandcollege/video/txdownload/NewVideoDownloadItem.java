/*
 * Fills one row of the download list from a TxDownloadVideoInfo and handles taps on that row.
 * bindData picks the progress bar, size text and state icon from the info's status code and shows
 * the checkbox only in the host's edit mode. In edit mode a tap toggles the checkbox, and the
 * change is written back to the info. Otherwise a tap on the row opens a finished video in the
 * local player, and a tap on the state icon pauses or starts the download through the download
 * manager. Over mobile data, a start first asks for confirmation until the user has confirmed
 * once.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.util.ArrayList;
import java.util.List;

public class NewVideoDownloadItem extends AbsAdapterItem<TxDownloadVideoInfo> implements CompoundButton.OnCheckedChangeListener {
    /**
     * The host activity supplies the edit-mode flag and refreshes its edit and delete buttons.
     */
    private VideoDownloadUploadActivity mActivity;
    /**
     * The info from the latest bindData; click and checkbox handlers act on it, so a recycled row
     * acts on the video it now shows. It is null until the first bind.
     */
    private TxDownloadVideoInfo mVideoInfo;
    /**
     * Built on first use and then reused by this row.
     */
    private SimpleDialog mDownloadPromptDialog;

    @InjectView(R.id.check_box)
    CheckBox mCheckBox;
    @InjectView(R.id.iv_video_image)
    ImageView mIvVideoImage;
    @InjectView(R.id.tv_video_name)
    TextView mTvVideoName;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.tv_video_size)
    TextView mTvVideoSize;
    @InjectView(R.id.tv_state)
    TextView mTvState;
    @InjectView(R.id.iv_state)
    ImageView mIvState;

    public NewVideoDownloadItem(VideoDownloadUploadActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.college_item_download_video;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(TxDownloadVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        // mVideoInfo is assigned before setChecked, so if a listener from an earlier bind is still
        // attached, the resulting change event writes the same flag back to the new info and not
        // the old one. Outside edit mode the listener is removed, so nothing is written.
        if (mActivity.isEdit()) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setChecked(videoInfo.isChecked);
            mCheckBox.setOnCheckedChangeListener(this);
        } else {
            mCheckBox.setVisibility(View.GONE);
            mCheckBox.setOnCheckedChangeListener(null);
        }
        String videoImageUrl = videoInfo.screenshot;
        // A null or empty screenshot shows the default icon; otherwise the image loads at 200 by
        // 200 with the default icon passed as fallback.
        if (!TextUtils.isEmpty(videoImageUrl)) {
            HelperFactory.getInstance().getImaghelper().
                    check_load(videoImageUrl, mIvVideoImage, R.drawable.pre_local_video_default_icon, 200, 200);
        } else {
            mIvVideoImage.setImageResource(R.drawable.pre_local_video_default_icon);
        }
        mTvVideoName.setText(videoInfo.videoname);
        // Status 5 is the value set when a download succeeds; the bar is hidden with INVISIBLE, so
        // it still takes up space in the row.
        if (videoInfo.status == 5) {
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax((int) videoInfo.videoLength);
            mProgressBar.setProgress((int) videoInfo.downloadedLength);
        }
        // Codes 0, 5 and 6 show the duration, while 1 to 4 show downloaded over total size in
        // readable units. Any other code leaves the text as it was.
        switch (videoInfo.status) {
            case 0:
            case 5:
            case 6:
                mTvVideoSize.setText(videoInfo.duration);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                String videoSize = Utils.convert2Standard(videoInfo.downloadedLength) + "/" + Utils.convert2Standard(videoInfo.videoLength);
                mTvVideoSize.setText(videoSize);
                break;
        }
        mTvState.setText(videoInfo.getStatusMessage());
        // The icon is hidden for 5 and 3, shows pause for 1 and 2, and shows download for every
        // other code.
        if (videoInfo.status == 5 || videoInfo.status == 3) {
            mIvState.setVisibility(View.GONE);
        } else {
            if (videoInfo.status == 2 || videoInfo.status == 1) {//下载中或者准备中
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setBackgroundResource(R.drawable.pause_updown_list);
            } else {
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setBackgroundResource(R.drawable.download_list);
            }
        }
    }

    @OnClick({R.id.iv_state, R.id.rl_container})
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Each click is first passed, with the method's signature, to a monitoring dispatcher, and
        // only then handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/video/txdownload/NewVideoDownloadItem", "onClick",
                "onClick(Landroid/view/View;)V");
        // Clicks that arrive too soon after the previous one are dropped for both views.
        if (!CollegeUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.rl_container:
                    onItemClicked();
                    break;
                case R.id.iv_state:
                    onStateClicked();
                    break;
            }
        }
    }

    private void onItemClicked() {
        if (mActivity.isEdit()) {
            // The listener is attached in edit mode, so toggle also updates the info's checked
            // flag and the delete button.
            mCheckBox.toggle();
        } else {
            // Outside edit mode a row tap does something only for status 5; any other status
            // ignores it.
            if (mVideoInfo.status == 5) {
                LocalVideoPlayerActivity.start(mActivity, mVideoInfo.videoPath);
            }
        }
    }

    private void onStateClicked() {
        if (mActivity.isEdit()) {
            mCheckBox.toggle();
        } else {
            // With no network the tap only shows a toast, even when it would pause.
            if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow(R.string.net_break);
                return;
            }
            if (mVideoInfo != null) {
                if (mVideoInfo.status == 2 || mVideoInfo.status == 1) {
                    // The icon is hidden until a later bind shows the new status, so the same
                    // download cannot be paused twice in a row.
                    mIvState.setVisibility(View.GONE);
                    VideoHelper.getNewDownloadManager().pause(mVideoInfo);
                } else {
                    // Over mobile data the dialog shows until a confirmation has set the shown
                    // record; after that, and on wifi, the download starts at once.
                    if (!NetWorkUtil.isWifiConnected() && !VideoHelper.isShownRecord()) {
                        showDownloadNoticeDialog(mVideoInfo);
                    } else {
                        download(mVideoInfo);
                    }
                }
            }
        }
    }

    private void showDownloadNoticeDialog(final TxDownloadVideoInfo videoInfo) {
        if (videoInfo != null) {
            // The dialog is built once per row, and its confirm handler reads the row's current
            // info, so a recycled row starts the video it now shows.
            if (mDownloadPromptDialog == null) {
                mDownloadPromptDialog = SimpleDialog.getDialog(mActivity)
                        .setCotnentText("目前非wifi，下载可能由运营商收取费用")
                        .setButton1Text("确定")
                        .setButton2Text("取消")
                        .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                            @Override
                            public void onButton1Click() {
                                // Setting the record makes later starts over mobile data skip the
                                // dialog.
                                VideoHelper.setShownRecord(true);
                                download(mVideoInfo);
                                mDownloadPromptDialog.dismissDialog();
                            }

                            @Override
                            public void onButton2Click() {
                                mDownloadPromptDialog.dismissDialog();
                            }
                        });
                // Only the two buttons can close the dialog.
                mDownloadPromptDialog.setCancelable(false);
            }
            mDownloadPromptDialog.showDialog();
        }
    }

    private void download(TxDownloadVideoInfo videoInfo) {
        if (videoInfo != null) {
            mIvState.setVisibility(View.GONE);
            // Status 4 resumes through the manager's download. Any other status retries, except
            // status 5, which is never restarted. Both callers pass mVideoInfo, so checking
            // mVideoInfo tests the same object.
            if (videoInfo.status == 4) {
                VideoHelper.getNewDownloadManager().download(videoInfo, true);
            } else {
                if (mVideoInfo.status != 5) {
                    VideoHelper.getNewDownloadManager().retry(videoInfo);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        list.add(buttonView);
        list.add(Boolean.valueOf(isChecked));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/video/txdownload/NewVideoDownloadItem", "onCheckedChanged",
                "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        // The checked flag is kept on the info, so it survives row recycling and is read later by
        // hasItemSelected and deleteSelectedItem.
        if (mVideoInfo != null) {
            mVideoInfo.isChecked = isChecked;
            mActivity.refreshDeleteButtonState();
        }
    }
}
