/*
 * Requests one page of the referral list with status "SEND" for the current user's space, using
 * the endpoint name from getApi and the response type from getClazz. On a zero errorCode,
 * onSuccess first passes the page info to the hosting PhaTransferListActivity's "by me" tab count,
 * then hands the whole entity to the fragment if it is a PhaTransferByMeListFragment.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferByMeListFragment;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferListActivity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class PhaGetTransferByMelistApi extends
        AbsPhaAPIRequestNew<AbsBaseDragListFragment, PhaTransferListItemEntity> {

    private String statue;

    /**
     * nowPage goes out unchanged; the user id is joined with "" so that every parameter is a
     * string.
     */
    public PhaGetTransferByMelistApi(AbsBaseDragListFragment reference, String nowPage) {
        super(reference);
        this.statue = statue;
        putParams("ownerSpaceId", "" + User.getInstance().getUserId());
        putParams("nowPage", nowPage);
        // "SEND" is the only difference from the request PhaGetTransferToMelistApi builds, which
        // sends "RECEIVE".
        putParams("status", "SEND");
    }

    @Override
    public Class<PhaTransferListItemEntity> getClazz() {
        return PhaTransferListItemEntity.class;
    }

    @Override
    public String getApi() {
        return "patientcasediscussion_getReferralList";
    }

    @Override
    public void onSuccess(AbsBaseDragListFragment absBaseFragment, PhaTransferListItemEntity listEntity) {
        // A detached fragment or a null entity is dropped silently, and the fragment status is
        // left as it was.
        if (absBaseFragment == null || absBaseFragment.getActivity() == null || listEntity == null)
            return;
        // A non-zero errorCode also does nothing here, so the fragment is not moved to the error
        // state.
        if(listEntity.errorCode==0){
            ((PhaTransferListActivity)absBaseFragment.getActivity()).upTabNumberByMe(listEntity.content.pageInfo);
            // Any other AbsBaseDragListFragment gets only the tab count update and no list data.
            if(absBaseFragment instanceof PhaTransferByMeListFragment){
                ((PhaTransferByMeListFragment)absBaseFragment).callBackData(listEntity);
            }
        }
    }
    @Override
    public void onError(AbsBaseDragListFragment absBaseFragment, int errorCode, String msg) {
        absBaseFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
