/*
 * Shows the download list held by the shared download manager and keeps it current while downloads
 * run. init registers this fragment as the manager's listener, so manager events reach the four
 * callback methods. Additions and deletions call refresh, which re-reads the list and switches
 * between the empty layout and the list. Status changes only redraw the rows, and progress redraws
 * are limited to one every 500 ms. The edit-mode helpers count, find, clear and delete checked
 * rows and ask the host VideoDownloadUploadActivity, to which the fragment casts its activity, to
 * update its buttons.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;

import java.util.ArrayList;
import java.util.List;

public class NewVideoDownloadFragment extends AbsBaseListFragment implements TxDownloadListener {
    /**
     * Time of the last progress-driven redraw in milliseconds; starting at 0 makes the first
     * progress event redraw.
     */
    private long lastProgressRefreshTime = 0;


    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new NewVideoDownloadItem((VideoDownloadUploadActivity) getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDividerHeight(0);
        // The manager is set up and this fragment registered as its listener before the first
        // refresh, so later status, progress, add and delete events reach this fragment.
        VideoHelper.getNewDownloadManager().init(getActivity());
        VideoHelper.getNewDownloadManager().setDownloadListener(this);
        refresh();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.college_fragment_video_download_empty;
    }

    private void refresh() {
        List<TxDownloadVideoInfo> infos = VideoHelper.getNewDownloadManager().getDownloadVideoInfo();
        // The empty check picks the empty layout or the list; the host's edit button is refreshed
        // afterwards because the item count may have changed.
        if (infos.isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        setData(VideoHelper.getNewDownloadManager().getDownloadVideoInfo());
        ((VideoDownloadUploadActivity) getActivity()).refreshEditButtonState();
    }

    @Override
    public void onStatusChanged() {
        // Status changes call updata instead of refresh, so the manager's list is not re-read or
        // re-sorted here.
        updata();
    }

    @Override
    public void onProgressChanged() {
        long currentTime = System.currentTimeMillis();
        // Throttle list refreshes to at most one every 500 ms
        if (currentTime - lastProgressRefreshTime > 500L) {
            updata();
            // The timestamp moves only when a redraw happens: with the last redraw at 1000, an
            // event at 1300 is skipped and one at 1501 redraws; a skipped event is not queued.
            lastProgressRefreshTime = currentTime;
        }
    }

    @Override
    public void appendNewDownload() {
        refresh();
    }


    @Override
    public void deleteItem() {
        refresh();
    }

    public int getListItemCount() {
        List<TxDownloadVideoInfo> data = getData();
        // Null data counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void resetSelectedAndRefresh() {
        List<TxDownloadVideoInfo> infos = VideoHelper.getNewDownloadManager().getDownloadVideoInfo();
        // The flags are cleared on the manager's objects, which refresh then hands back to the
        // list, so every row shows as unchecked.
        for (TxDownloadVideoInfo info : infos) {
            info.isChecked = false;
        }
        refresh();
    }

    public boolean hasItemSelected() {
        List<TxDownloadVideoInfo> txDownloadVideoInfos = getData();
        if (txDownloadVideoInfos == null || txDownloadVideoInfos.size() == 0) {
            return false;
        }

        // Returns at the first checked row.
        for (TxDownloadVideoInfo info : txDownloadVideoInfos) {
            if (info.isChecked) {
                return true;
            }
        }
        return false;
    }

    public void deleteSelectedItem() {
        List<TxDownloadVideoInfo> txDownloadVideoInfos = getData();
        if (txDownloadVideoInfos == null || txDownloadVideoInfos.size() == 0) {
            return;
        }
        List<TxDownloadVideoInfo> deleteList = new ArrayList<TxDownloadVideoInfo>();
        for (TxDownloadVideoInfo info : txDownloadVideoInfos) {
            if (info.isChecked) {
                deleteList.add(info);
            }
        }
        // With at least one checked row the manager deletes them and edit mode ends; with none,
        // only the host's delete button state is refreshed.
        if (deleteList.size() > 0) {
            VideoHelper.getNewDownloadManager().delete(deleteList);

            ((VideoDownloadUploadActivity) getActivity()).setEdit(false);

        } else {
            ((VideoDownloadUploadActivity) getActivity()).refreshDeleteButtonState();
        }
    }
}
