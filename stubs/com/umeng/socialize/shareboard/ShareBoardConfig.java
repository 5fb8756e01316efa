/* Stand-in for the Umeng share SDK's ShareBoardConfig (not served): how the share board looks. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private boolean indicatorVisibility = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }
}
