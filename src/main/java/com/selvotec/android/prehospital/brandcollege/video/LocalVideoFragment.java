/*
 * Lists the device's local videos in a grid, grouped by the day each was created, and opens an
 * upload-details screen when a video is tapped. Each resume starts a fresh LoadVideoTask, which
 * reports back through success. That callback folds consecutive results into one LocalVideoEntity
 * per day, passes the list to the base list fragment and shows the activity's bottom bar. The
 * school id and video type are read once from the host LocalVideoActivity in init and forwarded on
 * every tap.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.LocalVideoItem;
import com.selvotec.android.prehospital.brandcollege.entity.LocalVideoEntity;
import com.selvotec.android.prehospital.brandcollege.video.util.LoadVideoTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocalVideoFragment extends AbsPreBaseListFragment implements LoadVideoTask.ILoadVideoListener, LocalVideoItem.IGridItemClickListener {

    /**
     * Replaced on every resume, so it always refers to the most recently started load.
     */
    private LoadVideoTask task;
    private ArrayList<LocalVideoEntity> mList = new ArrayList<>();
    private String schoolId = "";
    private String videoType = "";
    private LocalVideoActivity activity;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_local_video_fragment;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_local_video_fragment_empty_layout;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new LocalVideoItem(getActivity(), this);
    }

    @Override
    public void setFragmentType(int type) {

    }
    @Override
    protected void init(Bundle savedInstanceState) {
        task = new LoadVideoTask(getActivity(), this);
        // The cast requires LocalVideoActivity as host; any other host throws ClassCastException
        // here.
        activity = (LocalVideoActivity) getActivity();
        schoolId = activity.getSchoolId();
        videoType = activity.getVideoType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the previous load without interrupting it, so every return to the screen reloads
        // the list.
        if (!task.isCancelled()) {
            task.cancel(false);
        }
        task = new LoadVideoTask(getActivity(), this);
        task.execute();
    }

    @Override
    public void success(List<LoadVideoTask.VideoInfo> result) {
        // The task can finish after the fragment is detached; without a host activity the view
        // lookups below would fail, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if (result != null && result.size() != 0) {
            mList.clear();
            String preItemCreateDate = "";
            ArrayList<LocalVideoEntity.VideoThumb> videoThumbList = new ArrayList<>();
            final DateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            for (LoadVideoTask.VideoInfo videoInfo : result) {
                String createDateFormat = df.format(new Date(videoInfo.createDate));
                // Only consecutive items with the same date share a group, so the task's ordering
                // decides grouping; on a date change the finished day is flushed before a new one
                // starts.
                if (!preItemCreateDate.equals(createDateFormat)) { // 如果上一条刷新的时候的日期,和当前bean的日期不同,说明当前bean是另外一天形成的
                    if (videoThumbList.size() != 0) {
                        addLocalVideoEntity(mList, videoThumbList, preItemCreateDate);
                    }
                    // The group buffer is reused; addLocalVideoEntity copies it, so clearing here
                    // leaves already added entities intact.
                    videoThumbList.clear();
                }

                LocalVideoEntity.VideoThumb videoThumb = new LocalVideoEntity.VideoThumb();
                videoThumb.videoPath = videoInfo.path;
                videoThumb.videoId = videoInfo.videoId;
                videoThumb.size = videoInfo.size;
                // Dividing by 1000 gives the seconds that formatElapsedTime expects, e.g. 125000
                // becomes 125 and is shown as "02:05".
                videoThumb.videoDuration = videoInfo.duration / 1000;
                videoThumb.duration = DateUtils.formatElapsedTime(new StringBuilder(8), videoThumb.videoDuration);
                videoThumb.thumbnail = videoInfo.thumbnail;
                videoThumbList.add(videoThumb);
                preItemCreateDate = createDateFormat;
                // The last item has no later date change to trigger a flush, so its group is added
                // here when indexOf reports the final index.
                if (result.indexOf(videoInfo) == result.size() - 1) {
                    addLocalVideoEntity(mList, videoThumbList, preItemCreateDate);
                }
            }

            List list = mList;
            setData(list);
            getActivity().findViewById(R.id.pre_local_video_bottom_line).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.pre_local_video_bottom_layout).setVisibility(View.VISIBLE);

        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);// 空页面状态
            getActivity().findViewById(R.id.pre_local_video_bottom_layout).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.pre_local_video_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1000 × 1024 × 1024 bytes.
     */
    private static final long MAX_VIDEO_LENGTH = 1048576000;// 1000M

    private void addLocalVideoEntity(ArrayList<LocalVideoEntity> list, ArrayList<LocalVideoEntity.VideoThumb> videoThumbList, String preDate) {
        LocalVideoEntity localVideoEntity = new LocalVideoEntity();
        localVideoEntity.date = preDate;
        localVideoEntity.videoThumb = new ArrayList<>(videoThumbList);
        list.add(localVideoEntity);
    }

    @Override
    public void onGridItemClick(LocalVideoEntity.VideoThumb data) {
        String videoPath = data.videoPath;
        // Larger files are refused with a toast and never reach the upload screen; exactly
        // 1048576000 bytes still passes.
        if (data.size > MAX_VIDEO_LENGTH) {// 大于1000M
            ToastUtil.longShow("目前只支持<1000M的视频自主上传，大视频请联系医助");
            return;
        }
        CompleteVideoInfoActivity.startActivityForResult(getActivity(), data.size, videoPath, schoolId, data.videoDuration,videoType, 748);
    }
}
