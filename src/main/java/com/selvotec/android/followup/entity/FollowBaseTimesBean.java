/*
 * One selectable base time for a follow-up plan: a display name, whether extra input is needed,
 * the hint text for that input, and a short code. CreatePlanInfoEntity and EditPlanInfoEntity both
 * use it.
 */
package com.selvotec.android.followup.entity;

/**
 * baseTimeName : 术后
 * hasInput : 1
 * inputHintStr : 如：术后第3天
 */

public class FollowBaseTimesBean {
    private String baseTimeName;
    /**
     * In the JSON samples hasInput is "1" when an input field is needed and "0" otherwise, and
     * inputHintStr is empty when it is "0".
     */
    private String hasInput;
    private String inputHintStr;

    private String baseTimeShort;

    public String getBaseTimeName() {
        return baseTimeName;
    }

    public void setBaseTimeName(String baseTimeName) {
        this.baseTimeName = baseTimeName;
    }

    public String getHasInput() {
        return hasInput;
    }

    public void setHasInput(String hasInput) {
        this.hasInput = hasInput;
    }

    public String getInputHintStr() {
        return inputHintStr;
    }

    public void setInputHintStr(String inputHintStr) {
        this.inputHintStr = inputHintStr;
    }

    public String getBaseTimeShort() {
        return baseTimeShort;
    }

    public void setBaseTimeShort(String baseTimeShort) {
        this.baseTimeShort = baseTimeShort;
    }
}
