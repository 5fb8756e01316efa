/*
 * Wraps a PatientCourse so its course contents come from a list supplied by the caller. The
 * constructor copies identity, course type, occurrence date, mark, creator, creation time, patient
 * id and reserved fields from an existing record. Callers then attach the contents with
 * setContents. getPatientCourseContents returns that list, or null if setContents was never
 * called.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;

import java.util.ArrayList;

public class PatientCourseWrapper extends PatientCourse {

    /**
     * Contents are not copied here, so a new wrapper reports null contents until setContents runs.
     */
    public PatientCourseWrapper(PatientCourse ex){
        setId(ex.getId());
        setSid(ex.getSid());
        setPid(ex.getPid());
        setCourseType(ex.getCourseType());
        setOccurDate(ex.getOccurDate());
        setMark(ex.getMark());
        setType(ex.getType());
        setPatientId(ex.getPatientId());
        setCreateUserId(ex.getCreateUserId());
        setCreateUserName(ex.getCreateUserName());
        setCtime(ex.getCtime());
        setReserved_field_1(ex.getReserved_field_1());
        setReserved_field_2(ex.getReserved_field_2());
        setReserved_field_3(ex.getReserved_field_3());
        setReserved_field_4(ex.getReserved_field_4());
        setReserved_field_5(ex.getReserved_field_5());
    }

    public ArrayList<PatientCourseContent> contents;

    /**
     * Returns the same list object passed to setContents, with no copy made.
     */
    @Override
    public ArrayList<PatientCourseContent> getPatientCourseContents() {
        return contents;
    }

    public void setContents(ArrayList<PatientCourseContent> contents) {
        this.contents = contents;
    }
}
