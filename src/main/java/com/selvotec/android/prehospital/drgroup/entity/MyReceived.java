/*
 * Response whose content list is package-private and reached through getContent and setContent;
 * MyReceivedInfo resolves from this same package, since it is not imported.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class MyReceived extends ResponseData {

    List<MyReceivedInfo> content;

    public List<MyReceivedInfo> getContent() {
        return content;
    }

    public void setContent(List<MyReceivedInfo> content) {
        this.content = content;
    }
}
