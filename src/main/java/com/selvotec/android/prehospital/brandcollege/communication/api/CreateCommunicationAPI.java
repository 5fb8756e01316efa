/*
 * Request for the communication_publishCommunication action, posting a new communication for a
 * school with optional text, image ids, video id and remind list. The user id comes from the User
 * singleton at construction time, so the request is tied to whoever is logged in when it is built.
 * The parsed CreateCommunicationEntity or the error code and message go to the callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CreateCommunicationEntity;

public class CreateCommunicationAPI extends AbsAPIRequestUltra<AbsAPICallback,CreateCommunicationEntity> {

    public CreateCommunicationAPI(AbsAPICallback t, String schoolId, String textContent, String imgAttachmentIds, String videoId, String remindUserIds, boolean isRemindAll, String patientId) {
        super(t);
        putParams("userId",  User.getInstance().getUserId() + "");
        putParams("schoolId", schoolId);
        // Each optional field is left out when null or empty rather than sent blank.
        if(!TextUtils.isEmpty(textContent)){
            putParams("textContent", textContent);
        }
        if(!TextUtils.isEmpty(imgAttachmentIds)){
            putParams("imgAttachmentIds", imgAttachmentIds);
        }
        if(!TextUtils.isEmpty(videoId)){
            // The video id goes under the same key name, smallVideoInfoId, that UploadVideoHelper
            // reads from its upload response.
            putParams("smallVideoInfoId", videoId);
        }
        if(!TextUtils.isEmpty(remindUserIds)){
            putParams("remindCollegeUserIds", remindUserIds);
        }
        // The flag is always sent, as "1" when reminding everyone and "0" otherwise.
        if(isRemindAll){
            putParams("isRemindAll", "1");
        } else {
            putParams("isRemindAll", "0");
        }
        putParams("pId", patientId);
    }

    @Override
    public Class<CreateCommunicationEntity> getClazz() {
        return CreateCommunicationEntity.class;
    }

    @Override
    public String getApi() {
        return "communication_publishCommunication";
    }

    @Override
    public void onSuccess(AbsAPICallback t, CreateCommunicationEntity data) {
        t.onSuccess(data);
    }

    @Override
    public void onError(AbsAPICallback t, int errorCode, String msg) {
        t.onError(errorCode,msg);
    }
}
