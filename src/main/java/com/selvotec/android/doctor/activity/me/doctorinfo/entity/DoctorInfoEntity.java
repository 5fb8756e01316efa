/*
 * Response model for a doctor's profile: personal details, hospitals, text fields, feature flags
 * held as strings, and lists of cooperating doctors and assistants.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorInfoEntity extends ResponseEntity {

    public DoctorInfo content;

    /**
     * Static and Serializable; its list fields hold the nested Hospital, Cooperations and
     * Assistant types, which also implement Serializable.
     */
    public static class DoctorInfo implements Serializable {
        public String doctorName;
        public String sex;
        public String birthday;
        public String age;
        public String headImage;
        public String headImageOrigin;
        /**
         * A doctor may list several hospitals, each with its name and faculty.
         */
        public ArrayList<Hospital> hospital;
        public String educateGrade;
        public String intro;
        public String grade;
        public String welcomeInfo;
        public String specialize;
        public String isOpenSurgery;
        public String isOpenRecipe;
        public ArrayList<Cooperations> myCooperationDoctorInfos;
        public ArrayList<Assistant> myAssistantInfos;
        public String addAssistantUrl;
        public String isPhoneOpened;
        public String isCaseOpened;
        public String isBookingOpened;
        public String diagAddressStatus;
    }

    /**
     * Inner, not static, so creating one needs an enclosing DoctorInfoEntity; the same holds for
     * Cooperations and Assistant below.
     */
    public class Hospital implements Serializable {
        public String hospitalName;
        public String hospitalFacultyName;
    }

    public class Cooperations implements Serializable {
        public String name;
        public String hospitalFacultyName;
        public String hospitalName;
        public String grade;
    }

    public class Assistant implements Serializable {
        public String name;
        public String grade;
    }
}
