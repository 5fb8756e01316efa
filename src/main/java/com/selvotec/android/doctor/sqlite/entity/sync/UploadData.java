/*
 * Upload payload that holds one list per local table type, nine lists in all (courses, patients,
 * refs, groups, course content, patient refs, suggestions, suggestion content and schedules), plus
 * a userId string. It extends the empty SyncBaseData, so every field is declared here.
 */
package com.selvotec.android.doctor.sqlite.entity.sync;

import com.google.gson.GsonBuilder;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.Schedule;

import java.util.ArrayList;
import java.util.List;

// Short field names are the serialized JSON keys of the upload payload
public class UploadData extends SyncBaseData {
    public List<PatientCourse> c;
    public List<Patient> p;
    public List<Ref> r;
    public List<PatientGroup> g;
    public List<PatientCourseContent> cc;
    public List<PatientRef> pp;
    public List<PatientCourseSuggestion> ps;
    public List<PatientCourseSuggestionContent> psc;
    public List<Schedule> ds;
    public String userId;

    /**
     * Standalone entry point that sets each of the nine lists to an empty ArrayList, leaves userId
     * null, and then builds a Gson instance with GsonBuilder.
     */
    public static void main(String[] args) {
        UploadData uploadData = new UploadData();
        uploadData.c = new ArrayList<PatientCourse>();
        uploadData.p = new ArrayList<Patient>();
        uploadData.r = new ArrayList<Ref>();
        uploadData.g = new ArrayList<PatientGroup>();
        uploadData.cc = new ArrayList<PatientCourseContent>();
        uploadData.pp = new ArrayList<PatientRef>();
        uploadData.ps = new ArrayList<PatientCourseSuggestion>();
        uploadData.psc = new ArrayList<PatientCourseSuggestionContent>();
        uploadData.ds = new ArrayList<Schedule>();

        new GsonBuilder().create();
    }
}
