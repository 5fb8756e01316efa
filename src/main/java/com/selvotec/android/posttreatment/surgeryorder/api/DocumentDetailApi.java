/*
 * Fetches a reservation document's details through doctoroperation_getdocumentdetail for
 * NotPayReservationFragment, keyed by space ID and documentId. Success only switches the fragment
 * to its success status; the parsed DocumentDetailEntity is not passed on. Failure runs the
 * fragment's default error handling with the code and message, and then sets its error status.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.surgeryorder.entity.DocumentDetailEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.NotPayReservationFragment;

/**
 * 获取预约单详情
 */
public class DocumentDetailApi extends AbsAPIRequestNew<NotPayReservationFragment, DocumentDetailEntity> {

    public DocumentDetailApi(NotPayReservationFragment reference, String documentId) {
        super(reference);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("documentId", documentId);
    }

    @Override
    public Class<DocumentDetailEntity> getClazz() {
        return DocumentDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getdocumentdetail";
    }

    @Override
    public void onSuccess(NotPayReservationFragment reference, DocumentDetailEntity object) {
        reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(NotPayReservationFragment reference, int errorCode, String msg) {
        // Default handling runs first, with the raw code and message, before the status switches
        // to error.
        reference.defaultErrorHandle(errorCode, msg);
        reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
