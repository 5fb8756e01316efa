/*
 * Response wrapper whose content holds a list of doctor names, with toString at both levels for
 * printing the nested values.
 */
package com.selvotec.android.posttreatment.casefolder.patients.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DoctorNames extends ResponseData
{

    public DoctorNames.DoctorInfo content;

    /**
     * A non-static inner class, so each instance needs an enclosing DoctorNames.
     */
    public class DoctorInfo
    {
        public List<String> doctorNames;

        @Override
        public String toString()
        {
            // Prints the list's own toString inside quotes, for example doctorName='[A, B]'.
            return "QuestionnaireInfo{" +
                   "doctorName='" + doctorNames + '\'' +
                   '}';
        }
    }


    @Override
    public String toString()
    {
        return "DoctorInfos{" +
               "content=" + content +
               '}';
    }
}
