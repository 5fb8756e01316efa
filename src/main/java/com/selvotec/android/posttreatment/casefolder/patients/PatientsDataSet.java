/*
 * Holds a patient list and presents it to a list adapter in one of two forms: as given (time
 * mode), or in name mode as a flattened list where each first-letter group is preceded by a header
 * Patient. setData stores the list and runs sort, which builds the grouped list for the current
 * sort type, so setSortType only has an effect once setData runs again. getCount, getItem and
 * getItemType all read from whichever list seperatePage selects. Header rows carry GROUP_NAME in
 * reserved field 1, which getItemType reports as view type 1 against 0 for patient rows.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import com.selvotec.android.prehospital.drgroupnew.utils.FirstLetterTools;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对要显示的病人数据进行分类和保存， 可能分类有下面两种，简单类型和按名排序分类
 */
public class PatientsDataSet {

    public final static int SORT_TYPE_TIME = 0;// 按添加时间排
    public final static int SORT_TYPE_NAME = 1;// 按字母排序

    /**
     * Group order for name mode: A to Z, then '#'. A first-letter key that is not in this array is
     * never looked up, so its patients do not appear in the grouped list.
     */
    private final static char[] LETTERS = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z', '#'};

    private int mSortType = SORT_TYPE_TIME;

    private List<Patient> mPatients = new ArrayList<Patient>();

    /**
     * Rebuilt by sort in name mode; it mixes synthetic header Patients with the real ones.
     */
    private List<Patient> mPatientWithGroupName = new ArrayList<Patient>();

    public int getCount() {
        // In name mode the count includes the header rows, so it is larger than the number of
        // patients.
        return seperatePage() ? mPatientWithGroupName.size() : mPatients.size();
    }

    /**
     * Marker put in reserved field 1 of header rows so getItemType can tell them apart from
     * patients.
     */
    private static final String GROUP_NAME = "groupname";

    public int getItemTypeCount() {
        // Two view types: 0 for patient rows and 1 for group headers.
        return 2;
    }

    public int getItemType(int position) {
        // In time mode every position is type 0; in name mode a row is type 1 only when its
        // reserved field 1 equals GROUP_NAME.
        int type = 0;
        if (seperatePage()) {
            Patient pa = mPatientWithGroupName.get(position);
            String group = pa.getReserved_field_1();
            // 分组类型
            if (group != null && !group.equals("")) {
                if (group.equals(GROUP_NAME)) {
                    type = 1;
                }
            }
        }
        return type;
    }

    public void setSortType(int type) {
        mSortType = type;
    }

    public void setData(List<Patient> patients) {
        // The caller's list object itself is kept, so later changes to it show through getData and
        // time-mode getItem, while the grouped list stays as built until setData runs again.
        mPatients = patients;
        sort();
    }

    public Patient getItem(int position) {
        return seperatePage() ? mPatientWithGroupName.get(position) : mPatients
                .get(position);
    }

    public List<Patient> getData() {
        return mPatients;
    }

    private boolean seperatePage() {
        // Any type other than SORT_TYPE_TIME reads from the grouped list, including unknown
        // values, for which sort leaves that list as it was.
        return mSortType != SORT_TYPE_TIME ? true : false;
    }

    private void sort() {
        switch (mSortType) {
            case SORT_TYPE_TIME:
                if (mPatientWithGroupName != null) {
                    // Time mode needs no grouping, so leftover header rows from an earlier name
                    // sort are dropped.
                    mPatientWithGroupName.clear();
                }
                break;
            case SORT_TYPE_NAME:
                Patient patient = null;
                char o;
                List<Patient> list;
                Map<Character, List<Patient>> map = new HashMap<Character, List<Patient>>();
                // Buckets each patient under the first-letter character returned by
                // FirstLetterTools for its name.
                for (int i = 0, len = mPatients.size(); i < len; i++) {
                    patient = mPatients.get(i);
                    o = FirstLetterTools.getFirstLetterAsChar(patient.getName(),
                            false);
                    list = map.get(o);
                    if (list == null) {
                        list = new ArrayList<Patient>();
                        map.put(o, list);
                    }
                    list.add(patient);
                }
                if (mPatientWithGroupName != null) {
                    mPatientWithGroupName.clear();
                } else {
                    mPatientWithGroupName = new ArrayList<Patient>();
                }
                // Walks LETTERS in order and, for each non-empty bucket, adds a header whose name
                // is the letter, followed by the bucket sorted with LetterComparator. With
                // patients Li, Wang and Liu under L, W and L, the result is [L header, the two L
                // patients in comparator order, W header, Wang].
                for (int i = 0, len = LETTERS.length; i < len; i++) {
                    list = map.get(LETTERS[i]);
                    if (list != null) {
                        Patient tpatient = new Patient();
                        tpatient.setName(String.valueOf(LETTERS[i]));
                        tpatient.setReserved_field_1(GROUP_NAME);
                        mPatientWithGroupName.add(tpatient);
                        Collections.sort(list, new LetterComparator());
                        mPatientWithGroupName.addAll(list);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Orders patients in a bucket by name: a null name sorts before a non-null one, then the
     * letter strings from getLettets are compared character by character, and fully equal strings
     * fall back to ctime and id.
     */
    private class LetterComparator implements Comparator<Patient> {

        public int compare(Patient p1, Patient p2) {
            String s1 = p1.getName();
            String s2 = p2.getName();
            if (s1 == null && s2 != null) {
                return -1;
            } else if (s1 != null && s2 == null) {
                return 1;
            }

            String l1 = FirstLetterTools.getLettets(s1);
            String l2 = FirstLetterTools.getLettets(s2);

            if (l1 == null && l2 != null) {
                return -1;
            } else if (l1 != null && l2 == null) {
                return 1;
            } else if (l1 == null && l2 == null) {
                return 0;
            }
            char[] chs1 = l1.toCharArray();
            char[] chs2 = l2.toCharArray();

            // A string that runs out first sorts earlier: "LI" against "LIU" returns -1 at index
            // 2. At the first differing character, characters of different classes compare by
            // getLetterType, so '1' against 'A' gives 2 - 3 = -1 and the digit sorts first;
            // characters of the same class compare by char code.
            for (int i = 0; i < chs1.length || i < chs2.length; i++) {
                if (i >= chs1.length) {
                    return -1;
                }
                if (i >= chs2.length) {
                    return 1;
                }
                if (chs1[i] != chs2[i]) {
                    int t1 = getLetterType(chs1[i]);
                    int t2 = getLetterType(chs2[i]);
                    if (t1 == t2) {
                        return chs1[i] - chs2[i];
                    } else {
                        return t1 - t2;
                    }
                }
            }

            // Equal letter strings sort newest ctime first, then by ascending id.
            if (p1.getCtime() != p2.getCtime())
                return p1.getCtime() > p2.getCtime() ? -1
                        : (p1.getCtime() < p2.getCtime() ? 1 : 0);
            else
                return (int) (p1.getId() - p2.getId());
        }

        /**
         * Class rank used at the first differing character: other characters (1) sort before
         * digits (2), and digits before uppercase A to Z (3).
         */
        private int getLetterType(char ch) {
            if (ch >= 'A' && ch <= 'Z') {
                return 3;
            } else if (ch >= '0' && ch <= '9') {
                return 2;
            } else {
                return 1;
            }
        }

    }

}
