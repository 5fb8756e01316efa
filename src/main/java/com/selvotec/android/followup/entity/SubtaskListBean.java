/*
 * Carries one subtask of a follow-up task as plain strings. Because it implements Serializable, a
 * bean can be put whole into an Intent or a Bundle.
 */
package com.selvotec.android.followup.entity;

import java.io.Serializable;

/**
 * 随访任务下的一个子任务（关心提醒、复查、患教文章、调查表）：subtaskType为类型，
 * sourceId为文章或调查表的id，itemType为"create"表示本地新建，isDeleted为"1"表示内容已删除
 */
public class SubtaskListBean implements Serializable {
    /**
     * Null until set; nothing here creates an id.
     */
    private String subtaskId;
    private String subtaskType;
    private String subtaskContent;
    private String sourceId;
    /**
     * Compared as a string, so only the exact value "create" has the meaning given above; null is
     * simply another value.
     */
    private String itemType;
    private String title;
    private String url;
    /**
     * A string flag: compare it with "1" instead of parsing it. Null reads the same as any other
     * value that is not "1".
     */
    private String isDeleted;

    public String getSubtaskId() {
        return subtaskId;
    }

    public void setSubtaskId(String subtaskId) {
        this.subtaskId = subtaskId;
    }

    public String getSubtaskType() {
        return subtaskType;
    }

    public void setSubtaskType(String subtaskType) {
        this.subtaskType = subtaskType;
    }

    public String getSubtaskContent() {
        return subtaskContent;
    }

    public void setSubtaskContent(String subtaskContent) {
        this.subtaskContent = subtaskContent;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
