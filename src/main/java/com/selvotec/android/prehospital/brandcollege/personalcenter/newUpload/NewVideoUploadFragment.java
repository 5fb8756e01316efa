/*
 * Lists the user's uploaded videos, filled first from the server's full upload list and then kept
 * current through upload manager callbacks. Init sets up the upload and download managers,
 * registers this fragment as upload listener, shows loading and fetches the server list, turning
 * each entry into a TXUploadInfo with status 4. Progress events redraw at most every 500 ms, state
 * events redraw at once, and delete events drop the matching entry. The hosting
 * VideoDownloadUploadActivity drives selection and deletion: checked items not at status 4 go to
 * VideoUploadDeleteAPI, and on success they leave the list and the upload manager, and edit mode
 * ends.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.DeleteUploadVideoEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.android.prehospital.brandcollege.video.txupload.ServerVideoInfoEntity;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.txupload.UploadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewVideoUploadFragment extends AbsBaseListFragment implements UploadListener {

    /**
     * Time in ms of the last progress-driven redraw; starting at 0 lets the first progress event
     * redraw at once.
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
        // The item gets the host activity by cast, so this fragment must sit inside a
        // VideoDownloadUploadActivity; init makes the same cast.
        return new NewVideoUploadItem((VideoDownloadUploadActivity) getActivity());
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.college_fragment_video_upload_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        VideoHelper.getNewUploadManager().init(getContext());
        // From here on, upload progress, state and delete events arrive through the listener
        // methods below.
        VideoHelper.getNewUploadManager().setUploadListener(this);
        VideoHelper.getNewDownloadManager().init(getActivity());

        setDividerHeight(0);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        ((VideoDownloadUploadActivity) getActivity()).refreshEditButtonState();
        ((VideoDownloadUploadActivity) getActivity()).refreshDeleteButtonState();
        getServerData();
    }

    /**
     * 上传进度改变监听
     */
    @Override
    public void onUploadProgressChanged() {
        //刷新限制：500ms，防止刷新过于频繁，UI卡顿
        long currentTime = System.currentTimeMillis();
        // For example, events at 300 and 600 ms after the last redraw: only the one at 600 redraws
        // and becomes the new reference time, since more than 500 ms must pass.
        if (currentTime - lastProgressRefreshTime > 500) {
            updata();
            lastProgressRefreshTime = currentTime;
        }
    }

    /**
     * 上传状态改变监听
     */
    @Override
    public void onUploadStateChanged() {
        updata();
    }

    /**
     * 任务删除监听
     * @param uuid
     */
    @Override
    public void onDeleteTask(String uuid) {
        // Only the first entry with that uuid is removed from the list getData returns, and a
        // redraw follows only when such an entry was found.
        List<TXUploadInfo> list = (List<TXUploadInfo>) getData();
        TXUploadInfo deleteInfo = null;
        for (TXUploadInfo info : list) {
            if (info.uuid.equals(uuid)) {
                deleteInfo = info;
                break;
            }
        }
        if (deleteInfo != null) {
            list.remove(deleteInfo);
            updata();
        }
    }

    //网络获取 服务器  视频数据
    private void getServerData(){
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getUploadVideoListAll");
        builder.clazz(ServerVideoInfoEntity.class);
        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity response) {
                // A null response or any nonzero error code counts as failure: a toast and the
                // error state, with no change to the list.
                if(response == null || response.errorCode != 0){
                    ToastUtil.longShow("获取服务端数据失败");
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    return;
                }
                List<ServerVideoInfoEntity.Content> serverVideoInfos = ((ServerVideoInfoEntity) response).content;
                // A null or empty content list leads to the empty state instead.
                if(serverVideoInfos != null && serverVideoInfos.size() > 0){

                    List<TXUploadInfo> txUploadInfos = new ArrayList<>();

                    for(ServerVideoInfoEntity.Content serverVideoInfo : serverVideoInfos){
                        TXUploadInfo uploadInfo = new TXUploadInfo();

                        // Server entries get status 4, which hasItemSelected and
                        // deleteSelectedItem exclude from selection and deletion.
                        uploadInfo.status = 4;
                        uploadInfo.sourceType = serverVideoInfo.sourceType;
                        uploadInfo.duration = serverVideoInfo.duration;
                        // The server sourceId serves as the uuid, the key onDeleteTask matches on.
                        uploadInfo.uuid = serverVideoInfo.sourceId;
                        uploadInfo.fileId = serverVideoInfo.fileId;
                        uploadInfo.videoUrl = serverVideoInfo.fileUrl;
                        uploadInfo.videoName = serverVideoInfo.sourceName;
                        uploadInfo.videoImageUrl = serverVideoInfo.screenshotUrl;

                        uploadInfo.isServerData = true;
                        // The server's own status is kept apart in serverStatus, since status is
                        // fixed at 4.
                        uploadInfo.serverStatus = serverVideoInfo.status;
                        txUploadInfos.add(uploadInfo);

                    }
                    addData(txUploadInfos);
                }else{
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                }
            }
        });
    }

    //获取列表数据条数
    public int getListItemCount() {
        List list = getData();
        return list == null ? 0 : list.size();
    }

    //清空界面选择，并刷新界面
    public void resetSelectedAndRefresh(){
        List<TXUploadInfo> uploadInfos = getData();
        Iterator<TXUploadInfo> iterator = uploadInfos.iterator();
        while (iterator.hasNext()) {
            iterator.next().isChecked = false;
        }
        updata();
    }

    public boolean hasItemSelected(){
        boolean result = false;
        List<TXUploadInfo> list = getData();
        if (list != null && list.size() != 0) {
            for (TXUploadInfo txUploadInfo : list){
                //已上传到服务端的，不算选中
                if(txUploadInfo.isChecked && txUploadInfo.status != 4){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //删除选中项
    public void deleteSelectedItem() {
        List<TXUploadInfo> list = (List<TXUploadInfo>) getData();
        if (list == null || list.size() == 0) {
            return;
        }
        List<TXUploadInfo> deleteList = new ArrayList<>();
        for (TXUploadInfo txUploadInfo : list){
            // Same filter as hasItemSelected, so checked server entries alone leave deleteList
            // empty.
            if (txUploadInfo.isChecked && txUploadInfo.status != 4) {
                deleteList.add(txUploadInfo);
            }
        }

        // With nothing eligible, no request is sent and only the host's delete button state is
        // refreshed.
        if(deleteList.size() > 0){
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "删除中...");

            VideoUploadDeleteAPI api = new VideoUploadDeleteAPI(this, deleteList);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }else{
            ((VideoDownloadUploadActivity) getActivity()).refreshDeleteButtonState();
        }
    }

    /**
     * 删除请求返回后的处理
     * @param entity
     * @param deleteList
     */
    public void dealSuccessDelete(DeleteUploadVideoEntity entity, List<TXUploadInfo> deleteList){
        LoadingDialog.getLoadingDialogInstance().dismiss();
        // Deletion counts as done only when the content's isSuccess is the string "1"; any other
        // value, or a missing entity or content, keeps the list and shows a failure toast.
        if (entity != null && entity.getContent() != null && "1".equals(entity.getContent().getIsSuccess())) {
            List<UploadData> list = (List<UploadData>) getData();
            for(TXUploadInfo txUploadInfo : deleteList){
                // Each deleted entry is removed from the displayed list before the upload manager
                // forgets it.
                list.remove(txUploadInfo);
            }
            setData(list);

            //从上传管理器删除
            VideoHelper.getNewUploadManager().delete(deleteList);

            //退出编辑状态
            ((VideoDownloadUploadActivity) getActivity()).setEdit(false);
        } else {
            Utils.logD("删除上传列表：失败");
            ToastUtil.longShow("删除失败");
        }
    }

    public void dealErrorDelete(int errorCode, String msg){
        LoadingDialog.getLoadingDialogInstance().dismiss();
        Utils.logD("删除上传列表：失败，msg=" + msg);
        ToastUtil.longShow(msg);
    }




}
