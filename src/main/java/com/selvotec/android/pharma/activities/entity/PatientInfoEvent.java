/*
 * Event carrying a patient's name, id and disease; getData returns the event itself, so receivers
 * read the public fields straight from it.
 */
package com.selvotec.android.pharma.activities.entity;

import com.selvotec.android.base.event.IBaseEvent;

public class PatientInfoEvent implements IBaseEvent<PatientInfoEvent> {

    public String patientName;
    public String patientId;
    public String disease;

    /**
     * No checks are made; each argument, null included, is stored as given.
     */
    public PatientInfoEvent(String patientName,String patientId,String disease) {
        this.patientName = patientName;
        this.patientId = patientId;
        this.disease = disease;
    }

    @Override
    public PatientInfoEvent getData() {
        return this;
    }
}
