/*
 * Carries one flag telling receivers whether the list to refresh is the problem pool.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

public class RefreshListEvent {

    private boolean mIsProblemPool;

    public RefreshListEvent(boolean isProblemPool) {
        mIsProblemPool = isProblemPool;
    }

    public boolean getIsProblemPool() {
        return mIsProblemPool;
    }
}
