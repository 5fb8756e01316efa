/*
 * Wraps a PatientCourseSuggestion so its suggestion contents come from a list supplied by the
 * caller. The constructor copies the id, the timing, type and patient fields and the five reserved
 * fields from an existing record. Callers then attach the contents with setContents.
 * getSuggestContents returns whatever was attached, or null if setContents was never called.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;

import java.util.ArrayList;

public class PatientCourseSuggestionWrapper extends PatientCourseSuggestion {

    /**
     * Copies field by field; the contents are not copied here and must be set afterwards with
     * setContents.
     */
    public PatientCourseSuggestionWrapper(PatientCourseSuggestion ex){
        setId(ex.getId());
        setSid(ex.getSid());
        setPid(ex.getPid());
        setCtime(ex.getCtime());
        setUtime(ex.getUtime());
        setType(ex.getType());
        setPatientId(ex.getPatientId());
        setReserved_field_1(ex.getReserved_field_1());
        setReserved_field_2(ex.getReserved_field_2());
        setReserved_field_3(ex.getReserved_field_3());
        setReserved_field_4(ex.getReserved_field_4());
        setReserved_field_5(ex.getReserved_field_5());
    }


    public ArrayList<PatientCourseSuggestionContent> contents;

    /**
     * Returns the attached list itself, so changes made to it by a caller show up in this wrapper.
     */
    @Override
    public ArrayList<PatientCourseSuggestionContent> getSuggestContents() {
        return contents;
    }

    public void setContents(ArrayList<PatientCourseSuggestionContent> contents) {
        this.contents = contents;
    }
}
