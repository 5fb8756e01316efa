/*
 * Uploads a doctor's archive attachments for the logged-in user and space, and reports to
 * CommitCertificateImageFragment. The constructor wraps the photo list in a one-entry map keyed by
 * the type and sends that map as JSON under "attachments". On either result the fragment's status
 * is set to FRAGMENT_STATUS_SUCCESS. Success also hands the parsed CommitRecordInfoResultEntity to
 * the fragment, and error toasts the message.
 */
package com.selvotec.android.onlineprescribe.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitCertificateImageFragment;
import com.selvotec.android.onlineprescribe.entity.CommitRecordInfoResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class CommitRecordInfoApi extends AbsAPIRequestNew<CommitCertificateImageFragment, CommitRecordInfoResultEntity> {

    /**
     * Holds only the single type-to-photos entry built in the constructor.
     */
    private Map<String, List<String>> map;

    public CommitRecordInfoApi(CommitCertificateImageFragment callback, List<String> photoDataList, String type) {
        super(callback);
        map = new HashMap<>();
        // For example, type "front" with photos ["p1","p2"] becomes the attachments string
        // {"front":["p1","p2"]}.
        map.put(type, photoDataList);
        // userId and spaceId are turned into strings by prefixing "".
        putParams("userId", "" + User.getInstance().getUserId());
        putParams("spaceId", "" + User.getInstance().getSpaceId());
        putParams("attachments", new Gson().toJson(map));
    }

    @Override
    public Class<CommitRecordInfoResultEntity> getClazz() {
        return CommitRecordInfoResultEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_doctorArchiveUpload";
    }

    @Override
    public void onSuccess(CommitCertificateImageFragment commitCertificateImageFragment, CommitRecordInfoResultEntity commitRecordInfoResultEntity) {
        commitCertificateImageFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        commitCertificateImageFragment.handleCommitInfoResult(commitRecordInfoResultEntity);
    }

    @Override
    public void onError(CommitCertificateImageFragment commitCertificateImageFragment, int errorNo, String error) {
        commitCertificateImageFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        ToastUtil.longShow(error);
    }
}
