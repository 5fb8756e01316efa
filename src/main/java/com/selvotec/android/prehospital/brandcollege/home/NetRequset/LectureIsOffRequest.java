/*
 * Checks whether a lecture is offline before LectureFragment opens its web detail page, sending
 * the current user id and the lecture id. If isOff equals "1", a toast says the lecture is offline
 * and the fragment reloads its data. Otherwise startLectureWebActivity is called.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;

/**
 * 判断是否允许进入讲座详情
 */
public class LectureIsOffRequest extends AbsAPIRequestNew<LectureFragment, IsSuccessEntity> {

    public LectureIsOffRequest(LectureFragment reference, String lectureId) {
        super(reference);
        putParams("userId", String.valueOf(User.getInstance().getUserId()));
        putParams("lectureId", lectureId);

    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_isCourseOffLine";
    }

    @Override
    public void onSuccess(LectureFragment fragment, IsSuccessEntity response) {
        if ("1".equals(response.content.isOff)) {
            //讲座已下线
            ToastUtil.longShow("讲座已下线");
            fragment.loadData();
        } else {
            fragment.startLectureWebActivity();
        }
    }

    @Override
    public void onError(LectureFragment fragment, int errorCode, String msg) {
        // Error code -1 produces neither a toast nor a reload; every other code shows the message
        // and reloads the fragment's data.
        if (errorCode != -1) {
            ToastUtil.longShow(msg);
            fragment.loadData();
        }
    }

}
