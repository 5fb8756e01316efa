/*
 * Requests one page of the referral list with status "RECEIVE" for the current user's space. On a
 * zero errorCode it updates the hosting PhaTransferListActivity's "to me" tab count, then passes
 * the entity to a PhaTransferToMeListFragment. Both a failed response and onError put the fragment
 * in the error state, but only while it is still attached to an activity.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferToMeListFragment;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class PhaGetTransferToMelistApi extends
        AbsPhaAPIRequestNew<AbsBaseDragListFragment, PhaTransferListItemEntity> {

    private String statue;

    /**
     * nowPage is sent as given; ownerSpaceId is the user id turned into a string by joining it
     * with "".
     */
    public PhaGetTransferToMelistApi(AbsBaseDragListFragment reference, String nowPage) {
        super(reference);
        this.statue = statue;
        putParams("ownerSpaceId", "" + User.getInstance().getUserId());
        putParams("nowPage", nowPage);
        // "RECEIVE" selects the incoming referrals; PhaGetTransferByMelistApi sends the same
        // request with "SEND".
        putParams("status", "RECEIVE");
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
        // Returning before any other check means a detached fragment is never touched, not even to
        // show the error state.
        if (absBaseFragment == null || absBaseFragment.getActivity() == null )
            return;
        if (listEntity != null&&listEntity.errorCode==0) {
            ((PhaTransferListActivity)absBaseFragment.getActivity()).upTabNumberToMe(listEntity.content.pageInfo);
            // Fragments of another type get only the tab count update.
            if(absBaseFragment instanceof PhaTransferToMeListFragment){
                ((PhaTransferToMeListFragment)absBaseFragment).callBackData(listEntity);
            }
        }else{
            // A null entity or a non-zero errorCode puts the fragment in the error state, as
            // onError here does too.
            absBaseFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
    @Override
    public void onError(AbsBaseDragListFragment absBaseFragment, int errorCode, String msg) {
        // This is the same guard as in onSuccess, so an error that arrives after the fragment has
        // detached is ignored.
        if (absBaseFragment == null || absBaseFragment.getActivity() == null )
            return;
        absBaseFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
