/*
 * Loads the questionnaire (scale) list of an activity for PhaQuestionnaireFragment, sending the
 * activity id and the space id read from the global helper. Non-null content goes to parseData, a
 * missing entity or missing content sets the empty status, and errors go to defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.activities.entity.PhaQuestionnaireEntity;
import com.selvotec.android.pharma.activities.fragment.PhaQuestionnaireFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PhaQuestionnaireApi extends AbsAPIRequestNew<PhaQuestionnaireFragment, PhaQuestionnaireEntity> {
    public PhaQuestionnaireApi(PhaQuestionnaireFragment reference, String activityId) {
        super(reference);
        putParams("activityId", activityId);
        putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
    }

    @Override
    public Class getClazz() {
        return PhaQuestionnaireEntity.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_getActivityScalesList";
    }

    @Override
    public void onSuccess(PhaQuestionnaireFragment phaQuestionnaireFragment, PhaQuestionnaireEntity phaQuestionnaireEntity) {
        // A null response or null content is treated as an empty list rather than an error, so the
        // fragment shows its empty state and parseData never gets null.
        if (phaQuestionnaireEntity != null && phaQuestionnaireEntity.content != null) {
            phaQuestionnaireFragment.parseData(phaQuestionnaireEntity.content);
        } else {
            phaQuestionnaireFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    public void onError(PhaQuestionnaireFragment phaQuestionnaireFragment, int errorCode, String msg) {
        // Error handling is left entirely to the fragment's default handler, and no toast is shown
        // on this path.
        phaQuestionnaireFragment.defaultErrorHandle(errorCode,msg);
    }
}
