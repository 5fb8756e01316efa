/*
 * Plain request item for a submitted answer; duration is a string.
 */
package com.selvotec.android.onecase.entity;

public class AnswerSubmitEntity {
    public String attachmentId;

    public String type;

    public String content;

    public String duration;

}
