/*
 * Requests the detail of one warm-heart order by presentOrderId from
 * doctorpresent_warmHeartOrderDetail, with the reply parsed as WarmHeartDetailInfoEntity. The
 * result is handed to the fragment's callBack, or the fragment is put into its error state on
 * failure.
 */
package com.selvotec.android.biz.present.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.present.WarmHeartDetailFragment;
import com.selvotec.android.biz.present.entity.WarmHeartDetailInfoEntity;

public class WarmHeartListDetailInfoApi extends AbsAPIRequestNew<WarmHeartDetailFragment, WarmHeartDetailInfoEntity> {
    public WarmHeartListDetailInfoApi(WarmHeartDetailFragment reference, String presentOrderId) {
        super(reference);
        putParams("presentOrderId", presentOrderId);
    }

    @Override
    public Class<WarmHeartDetailInfoEntity> getClazz() {
        return WarmHeartDetailInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorpresent_warmHeartOrderDetail";
    }

    @Override
    public void onSuccess(WarmHeartDetailFragment warmHeartDetailFragment, WarmHeartDetailInfoEntity data) {
        // Passes the whole entity, not just its content; getStatus on it gives "" when content is
        // null, so the fragment can read a status without its own null check.
        warmHeartDetailFragment.callBack(data);
    }

    @Override
    public void onError(WarmHeartDetailFragment warmHeartDetailFragment, int errorNo, String error) {
        // Any request error only switches the fragment to the status FRAGMENT_STATUS_ERROR; the error number and
        // text are not shown.
        warmHeartDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }


}
