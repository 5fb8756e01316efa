/*
 * Shared red packet flags, two numeric codes and the three page types of the open dialog. canOpen
 * and canOpenInFlow are public mutable statics shared by all callers.
 */
package com.selvotec.android.biz.redpacket.consts;

public class Consts {

    public static boolean canOpen = true;

    public static boolean canOpenInFlow = true;

    public static final int OUT_OF_DATE = 3300002;

    public static final int MSG_ERROR = 3300001;

    //拆弹窗在三个页面的类型
    public static final int HINT_HOME = 0;

    public static final int HINT_FLOW = 1;

    public static final int HINT_ME = 2;

}
