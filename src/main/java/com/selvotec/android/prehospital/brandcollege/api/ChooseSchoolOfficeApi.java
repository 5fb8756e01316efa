/*
 * Fetches the faculty list and sets the fragment's state from the result, sending no parameters. A
 * missing content list marks an error. A non-empty list is passed to initData before the success
 * status is set. An empty list marks the page empty. On failure it both toasts the message and
 * runs the fragment's default error handling. Neither callback checks the fragment for null.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.ChooseSchoolOfficeEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ChooseSchoolOfficeFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ChooseSchoolOfficeApi extends AbsAPIRequestNew<ChooseSchoolOfficeFragment, ChooseSchoolOfficeEntity>{

    public ChooseSchoolOfficeApi(ChooseSchoolOfficeFragment reference) {
        super(reference);
    }

    @Override
    public Class<ChooseSchoolOfficeEntity> getClazz() {
        return ChooseSchoolOfficeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getFacultyList";
    }

    @Override
    public void onSuccess(ChooseSchoolOfficeFragment fragment, ChooseSchoolOfficeEntity responseData) {
        // A null list is treated as an error, which is kept apart from an empty list that shows
        // the empty status.
        if (responseData.getContent() == null) {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            if (responseData.getContent() != null && responseData.getContent().size() > 0) {
                fragment.initData(responseData);
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            } else {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            }

        }
    }

    @Override
    public void onError(ChooseSchoolOfficeFragment fragment, int errorCode, String msg) {

        // The toast shows the server message first, and then the fragment's default handler also
        // receives the same code and message.
        ToastUtil.longShow(msg);
        fragment.defaultErrorHandle(errorCode , msg);
    }
}
