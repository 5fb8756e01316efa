/*
 * One case-info section holding a title, styled subtitle lines and their color settings, and a
 * list of attachments.
 */
package com.selvotec.android.onecase.entity;

import java.util.List;

public class BingLiInfoEntity {

    public List<AttachmentInfo> attachment;
    public List<String> subtitle;
    public String subtitleColor;
    public String subtitlePoint;
    public String changeLine;

    public String title;
    public String proposalTitle;
    public String patientType;
}
