package com.selvotec.android.posttreatment.surgeryorder.fragment;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;

/**
 * Base for order fragments; the empty hooks are meant for subclasses to override.
 */
public abstract class OrderBaseFragment extends AbsBaseFragment {

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void updataUI(OrderDetailEntity s) {

    }

    public void setEntity(OrderDetailEntity s) {

    }

    /**
     * Returns true only for a null response or null content; an error code still returns false.
     */
    protected boolean isShowCancelStatus(OrderDetailEntity s) {
        if (s== null||s.content==null) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return true;
        }
            // After the error handler runs, status is set back to 65283 below, so the 65284 here
            // is overwritten.
            if (s.errorCode != 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                defaultErrorHandle(s.errorCode, s.msg);

            }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        return false;
    }


}
