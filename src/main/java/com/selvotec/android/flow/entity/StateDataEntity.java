/*
 * State card extending BaseTempletEntity with a direction, remaining-time strings, an optional
 * guide button, action buttons, content rows that may each carry a button, and workstation
 * buttons.
 */
package com.selvotec.android.flow.entity;

import java.util.ArrayList;

public class StateDataEntity extends BaseTempletEntity {
    public String direction;
    public String remainingTime;
    public String showRemainingTime;
    public GuideBtn guideBtn;
    public ArrayList<StateButton> button;
    public ArrayList<DataInfo> data;
    public ArrayList<ServiceDeskEntity> workStations;

    public static class DataInfo {
        public String content;
        public StateButton button;
    }

    /**
     * StateButton adds confirmation and secondary text to the generic button; isEnabled comes from
     * BaseButtonEntity.
     */
    public static class StateButton extends BaseButtonEntity<Scheme> {
        public String confirmText;
        public String subText;
    }

    public static class Scheme {
        public String type;
        public String text;
        public String coordinate;
        public ButtonParams params;
    }

    /**
     * GuideBtn keeps enable as a raw string with no boolean helper.
     */
    public static class GuideBtn {
        public String text;
        public String type;
        public String coordinate;
        public String enable;
    }


}
