/*
 * Links locally downloaded image files to their PatientImage rows and uploads single images on
 * request, as one step of a chain that ends by starting SyncPatientCourseContent. execute, if
 * canExecute allows it for this user key and TTL, matches the image URLs still needing download
 * against the URL-to-path map from PatientCaseResourceProxy, sets the local path on each matching
 * row, and saves them in one batch. Upload is separate: sync2Server posts one image through
 * PostFileClient, and onEntityCallback stores the returned attachment ID. After a successful
 * upload the callback can resume a SyncPatientCase upload linked through setGoToInfo.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.utils.ImageUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientImage;
import com.selvotec.android.doctor.entity.User;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SyncPatientImage extends SyncEntity {

    /**
     * Joined with the user ID in getEntityKey to form the key passed to canExecute.
     */
    private static final String EntityName = "PatientImage";
    private static final int TTL = 300;
    private PatientCaseSvc patientCaseSvc;

    public SyncPatientImage(final Context context) {
        super(context);
        patientCaseSvc = new PatientCaseSvc(context);
    }

    public static String getEntityKey() {
        return EntityName + "_" + User.getInstance().getUserId();
    }

    public void execute() {
        UtilLog.i("sync:entity ", "SyncPatientImage");
        if (!canExecute(getEntityKey(), TTL)) {
            goSyncNextStep();
            return;
        }
        UtilLog.i("sync:entity ", "SyncPatientImage execute");

        // Maps each image URL already fetched to its local file path.
        Map<String, String> alreadyDownImageMap = PatientCaseResourceProxy.getInstance(context).getDownImageMap();

        Map<String, String> urlAndSuffixMap = PatientImage.queryNeedDownUrlAndSuffixMap();

        Iterator<String> iterator = urlAndSuffixMap.keySet().iterator();

        String url;
        String filePath;
        PatientImage pi;
        LinkedList<PatientImage> piList = new LinkedList<PatientImage>();
        while (iterator.hasNext()) {
            url = iterator.next();
            // Only URLs already present in the download map are handled; the others keep their
            // rows unchanged.
            if (alreadyDownImageMap.containsKey(url)) {
                filePath = alreadyDownImageMap.get(url);
                pi = PatientImage.findByServerUrl(url);
                // A URL with no matching image row is skipped.
                if (pi != null) {
                    pi.setRawFilePath(filePath);
                    piList.add(pi);
                }
            }
        }
        // All updated rows are written in one batch call.
        PatientImage.batchSave(piList);

        PatientImage.queryNeedDownUrlAndSuffixMap();

        // The chain moves on without waiting for any image uploads.
        goSyncNextStep();

    }

    protected void sync2DownloadAll() {
        // 服务器端无需发送全量的数据
    }

    protected void sync2UploadAll() {
    }

    public void sync2Client() {
    }

    /**
     * A null entity or any type other than PatientImage is ignored without a callback, so nothing
     * downstream resumes.
     */
    public void sync2Server(final BaseEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity instanceof PatientImage) {
            PatientImage pi = (PatientImage) entity;

            String fileName = pi.getRawFilePath();

            PostFileClient postFileClient = new PostFileClient();
            // The file posted is the one ImageUtil.saveBitmapFile returns for the row's raw path.
            postFileClient.setPostFile(ImageUtil.saveBitmapFile(fileName, true));
            postFileClient.setActionName("main_addAttachment");

            postFileClient.setPostParam("userId", User.getInstance().getUserId());
            // The local row ID is sent as clientId so the reply can be matched back to the row.
            postFileClient.setPostParam("clientId", pi.getId());
            postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
            postFileClient.setPostParam("deviceType", "android");

            // Passing this routes the upload result to onEntityCallback.
            postFileClient.setCallBack(this);
            // 异步发送post请求
            postFileClient.asyncPost();
        }
    }

    public void goSyncNextStep() {
        UtilLog.i("sync:entity ", "SyncPatientImage stop");
        SyncPatientCourseContent spcc = new SyncPatientCourseContent(context);
        spcc.execute();
    }

    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        // Item对象单个数据get请求处理逻辑
        if (actionName.equals("main_addAttachment") && getMapValueByKey(entity, "clientId").length() > 0) {

            PatientImage patientImage = PatientImage.find(Integer.valueOf(getMapValueByKey(entity, "clientId")));
            if (patientImage != null) {
                // Only the server attachment ID is stored on the row.
                patientImage.setServerId(getMapValueByKey(entity, "attachmentId"));
                patientCaseSvc.__updatePatientImageForSyncData(patientImage);
                // The linked patient case upload resumes only when both fields were set through
                // setGoToInfo and the image row was found.
                if (getGoToPatientCase() != null && getSyncPatientCase() != null) {
                    getSyncPatientCase().sync2Server(getGoToPatientCase());
                }
            }
        }
    }

    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
    }

    /**
     * Patient case whose upload waits on this image; set with syncPatientCase by setGoToInfo.
     */
    private Patient goToPatientCase;
    private SyncPatientCase syncPatientCase;

    public Patient getGoToPatientCase() {
        return goToPatientCase;
    }

    public SyncPatientCase getSyncPatientCase() {
        return syncPatientCase;
    }

    public void setGoToInfo(SyncPatientCase syncPatientCase, Patient goToPatientCase) {
        this.syncPatientCase = syncPatientCase;
        this.goToPatientCase = goToPatientCase;
    }

}
