/* Stand-in for the Baidu location SDK's LocationClientOption (not served): the options the app
 * sets, kept as given. */
package com.baidu.location;

public class LocationClientOption {

    private String addrType;
    private boolean isNeedAddress;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
