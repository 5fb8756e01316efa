/*
 * Holds a date header's text and whether it is the first header.
 */
package com.selvotec.android.doctor.patientsignin;

public class TimeLineDateEntity {

    public String date;
    public boolean isFirst;

}
