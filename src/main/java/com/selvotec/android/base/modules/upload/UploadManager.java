/*
 * Wraps one upload job run by UploadResManager and reports a single outcome to an UploadRequest.
 * The constructor splits the entities: those with no url but a server_id contribute only their id,
 * and the rest form the list returned by getResList. A timer cancels the job after 50 minutes
 * unless a finish, cancel or error callback stops it first. On finish, the new server ids are
 * appended and all ids are joined into one comma-separated string.
 */
package com.selvotec.android.base.modules.upload;

import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class UploadManager implements UploadResManager.UploadResRequest{

	/**
	 * This list is initialized before the constructor body runs, which setResList relies on when
	 * it adds the ids of entities already on the server.
	 */
	private List<String> attachmentIdList = new ArrayList<>();
    private UploadRequest mRequest;

    private UploadResManager mUploadResManager;
    private ArrayList<BaseEntity> baseEntities;

    private String attachmentIds;
    private Timer timer;

    public UploadManager(final UploadResManager urm,ArrayList<BaseEntity> baseEntities,UploadRequest request){
        this.baseEntities = setResList(baseEntities);
        mRequest = request;
        mUploadResManager = urm;
        timer = new Timer();
        // 3,000,000 ms is 50 minutes. The cancel call runs on the Timer's own thread, not the
        // caller's.
        timer.schedule(new TimerTask() {
            @Override public void run() {
                urm.cancle(UploadManager.this);
            }
        }, 3000000);
    }

    @Override
    public List<BaseEntity> getResList() {
        return baseEntities;
    }

    @Override
    public void onProgress(long allTotal, long lastTotal) {
        // 进度不做处理
    }

    @Override
    public void onResponse(int code, List<BaseEntity> entitys, int errorCode, boolean isFinish) {
        // Calls where isFinish is false are ignored. Ids are reported in order, existing ones
        // first and then new uploads, and duplicates are kept.
        if (isFinish) {
            UtilLog.e("上传成功");
            timer.cancel();
            // 上传成功
            for (BaseEntity mEntity : entitys) {
                if (!TextUtils.isEmpty(mEntity.server_id)) {
                    attachmentIdList.add(mEntity.server_id);
                }
            }

            setAttachmentIds();
            mRequest.onSuccess(attachmentIds, attachmentIdList);
        }
    }

    @Override
    public void onCancel() {
        UtilLog.e("UploadManager  onCancel!!!!!!!");
        timer.cancel();
        mRequest.cancel();
    }

    @Override
    public void onError(int error, String other) {
        UtilLog.e("UploadManager  onError!!!!!!!!");
        timer.cancel();
        mRequest.onError();
    }

    private void setAttachmentIds(){
        StringBuilder sb = new StringBuilder();
        // For example, ids [a, b, c] give "a,b,c", and an empty list gives an empty string.
        if(attachmentIdList!=null && attachmentIdList.size()>0){
            for(int i=0;i<attachmentIdList.size();i++){
                if(i<attachmentIdList.size()-1){
                    sb.append(attachmentIdList.get(i)+","); 
                }else{
                    sb.append(attachmentIdList.get(i)); 
                }
            }
        }
        attachmentIds = sb.toString();
    }

    private ArrayList<BaseEntity> setResList(ArrayList<BaseEntity> entitys){
        ArrayList<BaseEntity> baseEntities = new ArrayList<>();
        ArrayList<BaseEntity> tempEntities = entitys;
        // entitys must not be null. An entity whose url and server_id are both empty goes to the
        // upload list.
        for(int i=0;i<tempEntities.size();i++){
            BaseEntity entity = tempEntities.get(i);
            if(StringUtils.isEmpty(entity.url) && StringUtils.isNotEmpty(entity.server_id)){
                attachmentIdList.add(entity.server_id);
            }else{
                baseEntities.add(entity);
            }
        }

        return baseEntities;
    }
	
	public interface UploadRequest {

        public void onSuccess(String attachmentIds, List<String> attachmentIdList);

		public void cancel();

		public void onError();
		
	}

    public void cancelUpload(){
        UtilLog.e("cancelUpLoad -------------------------mUploadResManager = "+mUploadResManager);
        if(mUploadResManager!= null){
            mUploadResManager.cancle();
        }
    }

}
