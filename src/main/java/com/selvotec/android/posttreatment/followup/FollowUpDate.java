/*
 * Holds the date text of a header row inserted between follow-up entries.
 */
package com.selvotec.android.posttreatment.followup;

public class FollowUpDate {

    public String formatTime;

    public FollowUpDate(String formatTime) {
        this.formatTime = formatTime;
    }
}
