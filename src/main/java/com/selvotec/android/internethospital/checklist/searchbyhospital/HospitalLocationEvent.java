/*
 * Carries one HospitalLocation, which can be replaced through its setter, so a chosen province,
 * city or district can travel as a single object.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import com.selvotec.android.base.locations.HospitalLocation;

public class HospitalLocationEvent {
    private HospitalLocation location;

    public HospitalLocationEvent(HospitalLocation location) {
        this.location = location;
    }

    public HospitalLocation getLocation() {
        return location;
    }

    public void setLocation(HospitalLocation location) {
        this.location = location;
    }
}
