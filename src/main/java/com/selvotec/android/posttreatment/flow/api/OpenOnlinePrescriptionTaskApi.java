/*
 * Posts a suggestion to doctoruser_sendSuggestion with advice type 3 and the current user's id. On
 * success the reply goes to CommitRecordFragment.dealOpenOnlinePrescriptionTaskSuccess. The
 * request carries nothing from the fragment beyond these two fixed parameters.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.activity.CommitRecordFragment;
import com.selvotec.android.posttreatment.flow.entity.OpenOnlinePrescriptionTaskEntity;

public class OpenOnlinePrescriptionTaskApi extends AbsAPIRequestNew<CommitRecordFragment, OpenOnlinePrescriptionTaskEntity> {

    public OpenOnlinePrescriptionTaskApi(CommitRecordFragment fragment) {
        super(fragment);
        putParams("adviceType", "3");
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<OpenOnlinePrescriptionTaskEntity> getClazz() {
        return OpenOnlinePrescriptionTaskEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_sendSuggestion";
    }

    @Override
    public void onSuccess(CommitRecordFragment fragment, OpenOnlinePrescriptionTaskEntity response) {
        // The fragment receives the parsed entity as it is; no fields are checked here.
        fragment.dealOpenOnlinePrescriptionTaskSuccess(response);

    }

    /**
     * This handler is empty, so a failed request produces no callback to the fragment.
     */
    @Override
    public void onError(CommitRecordFragment fragment, int errorCode, String msg) {

    }
}
