/*
 * Asks whether a patient and case already have a regroup relationship. Instead of calling a
 * fragment method, it writes the answer straight into fields of FlowDetailFragment. Those fields
 * (mIsBiuldRelationship, isCharge and refuseMsg) only reflect the server after this request
 * succeeds. An error runs the empty onError and leaves them as they were.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.IsBiuldRelatioshipEntity;

/**
 * 是否绑定关系
 *
 */

public class IsBiuldRelationshipAPI extends AbsAPIRequestNew<FlowDetailFragment, IsBiuldRelatioshipEntity> {
    public IsBiuldRelationshipAPI(FlowDetailFragment fragment, String patientId, String caseId) {
        super(fragment);
        // Appending an empty string to a null id produces the text "null" rather than leaving the
        // value missing.
        putParams("patientId", patientId + "");
        putParams("caseId", caseId + "");
    }

    @Override
    public Class<IsBiuldRelatioshipEntity> getClazz() {
        return IsBiuldRelatioshipEntity.class;
    }

    @Override
    public String getApi() {
        return "patientcasediscussion_isHasRegroupRelationShip";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, IsBiuldRelatioshipEntity entity) {
        if (fragment != null && entity != null) {
            if (entity.content != null) {
                // This line only ever sets the flag to true. Any isHasReply value other than "1"
                // leaves the earlier value in place.
                if (entity.content.isHasReply.equals("1")) {
                    fragment.mIsBiuldRelationship = true;
                }
                // isCharge and refuseMsg are copied whenever content is present, whatever the
                // reply flag says.
                fragment.isCharge = entity.content.isCharge;
                fragment.refuseMsg = entity.content.refuseMsg;
            }

        }
    }

    @Override
    public void onError(FlowDetailFragment fragment, int errorCode, String msg) {
    }
}
