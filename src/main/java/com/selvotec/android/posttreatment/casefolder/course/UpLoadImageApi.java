/*
 * An upload request handed to UploadResManager. It supplies loadList as the resources to upload,
 * and when a response arrives it copies the uploaded photo's paths and ids into the entry at
 * srcPosition of srcList. That entry is then written to the local database through
 * UpdatePatientCourseContentRequest. On database success the fragment is asked to send the picture
 * and a ShareToDoctorEvent is posted. A cancel or any error dismisses the fragment's dialog
 * instead.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.ShareToDoctorEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UpLoadImageApi implements UploadResManager.UploadResRequest {

    private AttachDetailFragment attachDetailFragment;
    private List<BaseEntity> loadList;
    /**
     * srcPosition indexes srcList, the caller's list, whose entry is updated in place and then
     * persisted.
     */
    private int srcPosition;
    private List<BaseEntity> srcList;


    public UpLoadImageApi(AttachDetailFragment attachDetailFragment, List<BaseEntity> loadList, List<BaseEntity> srcList, int srcPosition) {
        this.attachDetailFragment = attachDetailFragment;
        this.loadList = loadList;
        this.srcList = srcList;
        this.srcPosition = srcPosition;
    }

    @Override
    public List<BaseEntity> getResList() {

        return loadList;
    }

    @Override
    public void onProgress(long count, long current) {

        //暂不提供进度显示
    }

    @Override
    public void onResponse(int taskPosition, List<BaseEntity> list, int position, boolean isComplete) {
        // Both entries must be PhotoEntity instances or the casts fail. srcPosition is fixed, so
        // every response writes into the same source entry, taking values from the returned list
        // at position.
        PhotoEntity entity = (PhotoEntity) this.srcList.get(this.srcPosition);
        PhotoEntity photoEntity = (PhotoEntity) list.get(position);
        entity.url = photoEntity.url;
        entity.net_url = photoEntity.net_url;
        entity.server_id = photoEntity.server_id;
        entity.category_name = photoEntity.category_name;
        entity.thumbnailUrl = photoEntity.thumbnailUrl;
        // The database request reads the source entry, so the field copies above must finish
        // first.
        updateLocalPatientCourseContent();

    }

    private void updateLocalPatientCourseContent() {

        //更新本地数据库
        HelperFactory.getInstance().getDbHelper().exe(new UpdatePatientCourseContentRequest(this.srcList.get(this.srcPosition)) {

            @Override
            public void onCallBack(Boolean aBoolean) {

                // The send step starts only after the local row is updated, so it sees the new
                // server id and net_url.
                attachDetailFragment.startSendPictureToPatientApi();
                EventBus.getDefault().post(new ShareToDoctorEvent());
            }

            @Override
            public void onError(DbError e) {

                super.onError(e);
                // On a database failure the dialog is dismissed and the message "Failed to update
                // image attachment data in the local database" is shown. No send or event happens.
                attachDetailFragment.dismissDialog();
                ToastUtil.longShow("更新图像附件数据到本地数据库失败！");

            }
        });
    }

    @Override
    public void onCancel() {

        attachDetailFragment.dismissDialog();
    }

    /**
     * Upload failures show the manager's own error text.
     */
    @Override
    public void onError(int taskPosition, String error) {

        attachDetailFragment.dismissDialog();
        ToastUtil.longShow(error);
    }
}
