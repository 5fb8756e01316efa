/*
 * Submits a recruit with its title, content, grade limit, number limit, area, end date and id, and
 * hands the reply to the recruitment fragment.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitmentEntity;

public class RecruitmentApi extends AbsAPIRequestNew<RecruitmentFragment, RecruitmentEntity> {


    /**
     * All values arrive as strings and go to putParams unchanged, recruitId included; no
     * validation happens here.
     */
    public RecruitmentApi(RecruitmentFragment reference, String schoolId, String title, String content, String gradeLimit, String limitNum, String area, String endDate, String recruitId) {
        super(reference);
        this.putParams("schoolId", schoolId);
        this.putParams("title", title);
        this.putParams("content", content);
        this.putParams("gradeLimit", gradeLimit);
        this.putParams("limitNum", limitNum);
        this.putParams("area", area);
        this.putParams("endDate", endDate);
        this.putParams("recruitId", recruitId);
    }

    @Override
    public Class<RecruitmentEntity> getClazz() {
        return RecruitmentEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_pushRecruit";
    }

    @Override
    public void onSuccess(RecruitmentFragment recruitmentFragment, RecruitmentEntity recruitmentEntity) {
        // The reply goes to initData without any null or content check, so that method must cope
        // with whatever entity arrives.
        recruitmentFragment.initData(recruitmentEntity);
    }

    @Override
    public void onError(RecruitmentFragment recruitmentFragment, int errno, String errmsg) {
        // The message is toasted for every error, and only codes other than 81403 reach the
        // default handler.
        ToastUtil.longShow(errmsg);
        if (errno == 81403) {

        } else {
            recruitmentFragment.defaultErrorHandle(errno, errmsg);
        }
    }
}
