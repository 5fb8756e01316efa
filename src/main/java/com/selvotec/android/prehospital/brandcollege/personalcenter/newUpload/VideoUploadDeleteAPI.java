/*
 * Sends a delete request for the selected uploaded courses and reports the result to
 * NewVideoUploadFragment. The constructor joins the selected uuids into the courseIds parameter
 * and keeps the list. Success hands both the response and that same list to the fragment. Either
 * result is delivered only while the fragment's activity exists and is not finishing.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.newUpload;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.DeleteUploadVideoEntity;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;

import java.util.List;

public class VideoUploadDeleteAPI extends AbsAPIRequestNew<NewVideoUploadFragment, DeleteUploadVideoEntity> {

    private List<TXUploadInfo> mSelectedList;

    public VideoUploadDeleteAPI(NewVideoUploadFragment outer, List<TXUploadInfo> selectedList) {
        super(outer);
        this.mSelectedList = selectedList;
        // Every uuid is followed by a comma, so "a" and "b" give "a,b,", and an empty list sends
        // an empty string.
        StringBuffer sb = new StringBuffer();
        for (TXUploadInfo info : selectedList) {
            sb.append(info.uuid + ",");
        }
        putParams("courseIds", sb.toString());
    }

    @Override
    public Class<DeleteUploadVideoEntity> getClazz() {
        return DeleteUploadVideoEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_offlineCourse";
    }

    @Override
    public void onSuccess(NewVideoUploadFragment frag, DeleteUploadVideoEntity t) {
        // Skips delivery when the fragment has lost its activity or that activity is finishing.
        if (frag != null && frag.getActivity() != null && !frag.getActivity().isFinishing()) {
            frag.dealSuccessDelete(t, mSelectedList);
        }
    }

    @Override
    public void onError(NewVideoUploadFragment frag, int errorCode, String msg) {
        if (frag != null && frag.getActivity() != null && !frag.getActivity().isFinishing()) {
            frag.dealErrorDelete(errorCode, msg);
        }
    }
}
