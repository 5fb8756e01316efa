/*
 * Loads the school home data for one course type and fills TrainingHomeListFragment with it. Each
 * callback records the outcome in the fragment's public errorCode field. That field is 0 after a
 * successful response and holds the failing code otherwise, so the fragment can later check how
 * the last load ended.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class TrainingHomeRequest extends AbsAPIRequestNew<TrainingHomeListFragment, TrainingHomeEntity> {

    public TrainingHomeRequest(TrainingHomeListFragment reference, String schoolId, String courseType) {
        super(reference);
        putParams("schoolId", schoolId);
        putParams("type", courseType);
    }

    @Override
    public Class<TrainingHomeEntity> getClazz() {
        return TrainingHomeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getSchoolInfo";
    }

    @Override
    public void onSuccess(TrainingHomeListFragment departmentCollegeHomeListFragment, TrainingHomeEntity entity) {
        // A null entity shows the empty state. updateUI runs before the status switches to
        // success, so the view is already filled when it appears.
        if (entity == null) {
            departmentCollegeHomeListFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        } else {
            departmentCollegeHomeListFragment.updateUI(entity);
            departmentCollegeHomeListFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            departmentCollegeHomeListFragment.errorCode = 0;
        }
    }

    @Override
    public void onError(TrainingHomeListFragment departmentCollegeHomeListFragment, int errorCode, String msg) {
        // Default handling and the error status come first for every code. Only for 81205 is the
        // message then shown and the activity finished.
        departmentCollegeHomeListFragment.defaultErrorHandle(errorCode, msg);
        departmentCollegeHomeListFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        if (isFinsh(errorCode)) {
            ToastUtil.longShow(msg);
            departmentCollegeHomeListFragment.getActivity().finish();
        }
        departmentCollegeHomeListFragment.errorCode = errorCode;
    }

    private boolean isFinsh(int errorcode) {
        return errorcode == 81205;
    }
}
