package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitSelectAreaFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitSelectAreaEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Requests the patient distribution for a school, for the user held by the User singleton, and
 * shows the result in the select-area fragment. A reply with no entries is shown as empty.
 */
public class RecruitSelectAreaApi extends AbsAPIRequestNew<RecruitSelectAreaFragment, RecruitSelectAreaEntity> {

    public RecruitSelectAreaApi(RecruitSelectAreaFragment reference, String schoolId) {
        super(reference);
        this.putParams("isMap", "0");
        this.putParams("schoolId", schoolId);
        // The user id becomes a request string through string concatenation, and isMap is always
        // sent as "0".
        this.putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<RecruitSelectAreaEntity> getClazz() {
        return RecruitSelectAreaEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_patientDistribution";
    }

    @Override
    public void onSuccess(RecruitSelectAreaFragment recruitSelectAreaFragment, RecruitSelectAreaEntity recruitSelectAreaEntity) {
        // The entity itself is dereferenced without a null check. Empty is chosen when content is
        // null or when both list and other have no items; for example, a list of size 0 and an
        // other of size 2 still reach initData.
        if (recruitSelectAreaEntity.getContent() == null) {
            recruitSelectAreaFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        } else {
            if (recruitSelectAreaEntity.getContent().getList().size() <= 0 && recruitSelectAreaEntity.getContent().getOther().size() <= 0) {
                recruitSelectAreaFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                // Data is bound before the status switches to success, the reverse of the order in
                // the list request.
                recruitSelectAreaFragment.initData(recruitSelectAreaEntity);
                recruitSelectAreaFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    @Override
    public void onError(RecruitSelectAreaFragment recruitSelectAreaFragment, int errno, String errmsg) {
        // Here errno 81403, not 81205, closes the activity before the toast.
        if (errno == 81403) {
            recruitSelectAreaFragment.getActivity().finish();
            ToastUtil.longShow(errmsg);
        } else {
            ToastUtil.longShow(errmsg);
            recruitSelectAreaFragment.defaultErrorHandle(errno, errmsg);
        }
    }
}
