/*
 * Event, sent through the app's IBaseEvent mechanism, that closes the article editing flow;
 * getData returns the optional string, or null when built with the no-argument constructor.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * Description:关闭文章编辑流程的事件
 */
public class CloseArticleProcessEvent implements IBaseEvent {
    String data;

    public CloseArticleProcessEvent(String data) {
        this.data = data;
    }
    public CloseArticleProcessEvent(){

    }
    @Override
    public Object getData() {
        return data;
    }
}
