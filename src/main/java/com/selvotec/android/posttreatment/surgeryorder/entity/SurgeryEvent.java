/*
 * Small event object carrying one from string, set once through its constructor.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

public class SurgeryEvent {
    public String from;

    public SurgeryEvent(String from){
        this.from = from;
    }
}
