/*
 * Plain holder, not a ResponseData, for a helpInfo list of strings kept in a package-private field
 * with a getter and a setter.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import java.util.ArrayList;

public class OwnReceivedInfo {
    ArrayList<String> helpInfo;

    public ArrayList<String> getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(ArrayList<String> helpInfo) {
        this.helpInfo = helpInfo;
    }
}
