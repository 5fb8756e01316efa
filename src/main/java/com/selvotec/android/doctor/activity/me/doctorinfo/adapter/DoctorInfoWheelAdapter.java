/*
 * Serves a list of strings to a wheel picker through the WheelAdapter interface, returning items
 * by position and reporting a fixed maximum length.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.adapter;

import com.selvotec.android.posttreatment.widget.WheelAdapter;

import java.util.List;

public class DoctorInfoWheelAdapter implements WheelAdapter {
    private List<String> dataArray;

    public DoctorInfoWheelAdapter(List<String> dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public String getItem(int index) {
        // Indices outside the list, negatives included, return null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return dataArray.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return dataArray.size();
    }

    @Override
    public int getMaximumLength() {
        // Fixed at 5, whatever the strings in the list hold.
        return 5;
    }
}
