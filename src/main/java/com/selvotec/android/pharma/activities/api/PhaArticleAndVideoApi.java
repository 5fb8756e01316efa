/*
 * Loads an activity's article list for PhaArticleAndVideoFragment from one of two endpoints,
 * chosen by the type given to the constructor, and sends the activity id and the current space id.
 * Non-null content goes to parseData, a null entity or null content sets the empty status, and
 * errors go to defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.activities.activity.PhaArticleAndVideoActivity;
import com.selvotec.android.pharma.activities.entity.PhaArticleAndVideoEntity;
import com.selvotec.android.pharma.activities.fragment.PhaArticleAndVideoFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PhaArticleAndVideoApi extends AbsAPIRequestNew<PhaArticleAndVideoFragment, PhaArticleAndVideoEntity> {
    /**
     * Used only to pick the endpoint in getApi; it is never sent as a parameter.
     */
    private String type;
    public PhaArticleAndVideoApi(PhaArticleAndVideoFragment reference, String type,String activityId) {
        super(reference);
        this.type = type;
        putParams("activityId", activityId);
        // The space id is read from the global helper when the request is built, not passed in by
        // the caller.
        putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
    }

    @Override
    public Class getClazz() {
        return PhaArticleAndVideoEntity.class;
    }

    @Override
    public String getApi() {
        // Only a type equal to PhaArticleAndVideoActivity.VIDEO selects the video list; any other
        // value, null included, falls back to the text list.
        return PhaArticleAndVideoActivity.VIDEO.equals(type) ?
                "pharmaactivity_getActivityArticle4VideoList" : "pharmaactivity_getActivityArticle4TextList";
    }

    @Override
    public void onSuccess(PhaArticleAndVideoFragment phaArticleAndVideoFragment, PhaArticleAndVideoEntity phaArticleAndVideoEntity) {
        // An absent entity or content is shown as the empty state rather than as an error, and
        // parseData never receives null.
        if (phaArticleAndVideoEntity != null && phaArticleAndVideoEntity.content != null) {
            phaArticleAndVideoFragment.parseData(phaArticleAndVideoEntity.content);
        } else {
            phaArticleAndVideoFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    public void onError(PhaArticleAndVideoFragment phaArticleAndVideoFragment, int errorCode, String msg) {
        phaArticleAndVideoFragment.defaultErrorHandle(errorCode, msg);
    }
}
