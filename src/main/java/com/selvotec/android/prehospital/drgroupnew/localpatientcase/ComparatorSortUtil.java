/*
 * Orders patient course wrappers, suggestion wrappers and Schedule rows by their creation time,
 * newest first unless built with asc set to true.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import selvotec.sqlite.doctor.Schedule;

import java.util.Comparator;

public class ComparatorSortUtil implements Comparator<Object> {
    boolean asc = false; //false 降序 true升序

    public ComparatorSortUtil(boolean asc) {
        this.asc = asc;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        if (asc) {
            return sort(convertObject2Long(lhs), convertObject2Long(rhs));
        } else {
            // Swapping the arguments reverses the order; for example, ctimes 5 and 9 with asc
            // false give sort(9, 5) = 1, so the 9 item comes first.
            return sort(convertObject2Long(rhs), convertObject2Long(lhs));
        }

    }

    private long convertObject2Long(Object object) {
        if (object instanceof PatientCourseWrapper) {
            return ((PatientCourseWrapper) object).getCtime();
        } else if (object instanceof PatientCourseSuggestionWrapper) {
            return ((PatientCourseSuggestionWrapper) object).getCtime();
        } else if (object instanceof Schedule) {
            return ((Schedule) object).getCtime();

        }
        // Any other type counts as ctime -1, placing it before all real times in ascending order
        // and after them in descending order.
        return -1;
    }

    /**
     * Returns only the sign of the difference, without subtracting, so large time gaps cannot
     * overflow an int.
     */
    private int sort(long o1, long o2) {
        if (o1 > o2)
            return 1;
        else if (o1 == o2)
            return 0;
        else
            return -1;
    }
}
