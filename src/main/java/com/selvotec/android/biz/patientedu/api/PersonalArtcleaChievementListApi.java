/*
 * Groups two requests used by the personal achievements fragment: one fetches the doctor's
 * patient-education work totals, the other a page of quote records. Both send the current user's
 * id, and the second also sends a page number and size. Each success is handed to the fragment's
 * callBackData, which accepts either entity type. Failures are only logged and never passed to the
 * fragment.
 */
package com.selvotec.android.biz.patientedu.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.PersonalArticleaChievementFragment;
import com.selvotec.android.biz.patientedu.entity.PersonalArtcleChievementEntity;
import com.selvotec.android.biz.patientedu.entity.PersonalArtcleCountEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * Holder only; it has no members apart from the two nested request classes.
 */
public class PersonalArtcleaChievementListApi {

    //患者教育作品统计
    public static class PersonalArtcleaChievementHeadrListApi extends AbsAPIRequestNew<PersonalArticleaChievementFragment, PersonalArtcleCountEntity> {

        public static final String USER_ID = "userId";//医生ID

        public PersonalArtcleaChievementHeadrListApi(PersonalArticleaChievementFragment personalArticleaChievementFragment) {
            super(personalArticleaChievementFragment);
            // Only the current user's id is sent, since the totals need no paging.
            putParams(USER_ID, "" + User.getInstance().getUserId());

        }

        @Override
        public Class<PersonalArtcleCountEntity> getClazz() {
            return PersonalArtcleCountEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getPatientTeachAchievementsCount";
        }

        @Override
        public void onSuccess(PersonalArticleaChievementFragment personalArticleaChievementFragment, PersonalArtcleCountEntity personalArtcleCountEntity) {
            // Uses the same callBackData name as the paged request below; the argument type tells
            // the fragment which result arrived.
            personalArticleaChievementFragment.callBackData(personalArtcleCountEntity);
        }

        @Override
        public void onError(PersonalArticleaChievementFragment personalArticleaChievementFragment, int errorCode, String msg) {
            // Logged only, so on failure the fragment's view stays as it was.
            UtilLog.e("====PersonalArtcleaChievementHeadrListApi==" + errorCode + "===" + msg);
        }
    }


    //引用统计
    public static class PersonalArtcleaChievementListquotedinfoApi extends AbsAPIRequestNew<PersonalArticleaChievementFragment, PersonalArtcleChievementEntity> {
        public static final String USER_ID = "userId";//医生ID
        /**
         * The page number is sent under the key "pageId", not "nowPage".
         */
        private static final String NOW_PAGE = "pageId";
        private static final String PAGE_SIZE = "pageSize";

        public PersonalArtcleaChievementListquotedinfoApi(PersonalArticleaChievementFragment personalArticleaChievementFragment, String nowPage, String pageSize) {
            super(personalArticleaChievementFragment);
            putParams(USER_ID, "" + User.getInstance().getUserId());
            // String.valueOf on a String gives the same text, or "null" if pageSize is null;
            // likewise "" + nowPage turns a null into "null".
            putParams(PAGE_SIZE, String.valueOf(pageSize));
            putParams(NOW_PAGE, "" + nowPage);
        }

        @Override
        public Class<PersonalArtcleChievementEntity> getClazz() {
            return PersonalArtcleChievementEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorarticle_getPatientTeachRelatedInfo";
        }

        @Override
        public void onSuccess(PersonalArticleaChievementFragment personalArticleaChievementFragment, PersonalArtcleChievementEntity personalArtcleChievementEntity) {
            personalArticleaChievementFragment.callBackData(personalArtcleChievementEntity);
        }

        @Override
        public void onError(PersonalArticleaChievementFragment personalArticleaChievementFragment, int errorCode, String msg) {
            // As with the totals request, errors reach only the log.
            UtilLog.e("====PersonalArtcleaChievementListquotedinfoApi==" + errorCode + "===" + msg);
        }
    }
}
