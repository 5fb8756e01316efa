/*
 * Single callback method; the result's isFail tells a failed fix apart from a good one.
 */
package com.selvotec.android.base.locations;

/**
 * Result of LocationHelper.requestLocation, delivered on the main thread.
 */
public interface LocationListener {
    void onReceiveLocation(HospitalLocation location);
}
