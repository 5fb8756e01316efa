/*
 * Event whose data is a type string; FINISH and REFRESH are the values defined for it, and getData
 * returns the string given to the constructor.
 */
package com.selvotec.android.followup.widget;

import com.selvotec.android.base.event.IBaseEvent;

public class HandleActivityCallBack implements IBaseEvent<String> {
    public static final String FINISH = "finish";//销毁所有相关页面
    public static final String REFRESH = "refresh";//刷新所有相关页面

    public HandleActivityCallBack(String type){
        this.type = type;
    }

    private String type;

    @Override
    public String getData() {
        return type;
    }
}
