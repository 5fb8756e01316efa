/*
 * Base for order-detail fragments: setFragmentType, updataUI and setEntity do nothing here, so
 * subclasses override the ones they use. isShowCancelStatus checks a response and sets the
 * fragment's error or success status.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;

public abstract class OrderBaseFragment extends AbsBaseFragment {

    @Override
    public void setFragmentType(int fragmentType) {

    }

    public void updataUI(OrderDetailEntity s) {

    }

    public void setEntity(OrderDetailEntity s) {

    }

    /**
     * Returns true for a null response, null content or a non-zero error code.
     */
    protected boolean isShowCancelStatus(OrderDetailEntity s) {
        if (s== null||s.content==null) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return true;
        }
            // This path alone also passes the code and message to defaultErrorHandle; success is
            // set only when false is returned.
            if (s.errorCode != 0) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                defaultErrorHandle(s.errorCode, s.msg);
                return true;
            }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        return false;
    }


}
