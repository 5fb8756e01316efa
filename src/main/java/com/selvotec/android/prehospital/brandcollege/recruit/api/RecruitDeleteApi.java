/*
 * Sends a stop request for one recruit, identified by its id, and reports the outcome. The
 * caller's callback runs on success, and the fragment's default handling runs for most errors.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitDeleteEntity;

public class RecruitDeleteApi extends AbsAPIRequestNew<AbsPreBaseFragment, RecruitDeleteEntity> {

    public RecruitDeleteApi(AbsPreBaseFragment reference, String recruitId, IRecruitDeleteApiCallback callback) {
        super(reference);
        this.putParams("recruitId", recruitId);
        // The callback may be null; onSuccess then does nothing.
        this.callback = callback;
    }

    @Override
    public Class<RecruitDeleteEntity> getClazz() {
        return RecruitDeleteEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_stopRecruit";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment preBaseFragment, RecruitDeleteEntity recruitDeleteEntity) {
        if (this.callback != null) {
            this.callback.update();
        }
    }

    @Override
    public void onError(AbsPreBaseFragment preBaseFragment, int errno, String errmsg) {
        // The server message is toasted for every error. Errno 81403 gets only that toast, and
        // every other code also goes through the fragment's default handler.
        ToastUtil.longShow(errmsg);
        if (errno == 81403) {

        } else {
            preBaseFragment.defaultErrorHandle(errno, errmsg);
        }
    }

    public interface IRecruitDeleteApiCallback {
        void update();
    }

    private IRecruitDeleteApiCallback callback;
}
