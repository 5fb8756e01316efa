/*
 * Plain serializable record for one case row inside a group: selection, discussion and importance
 * flags, patient details held as strings, and a creation time held as a long.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import java.io.Serializable;

/**
 * 分组内的病例列表
 */
public class CaseInnerGroup {

    /**
     * 一个病例行：选中、讨论中、重点关注标记，患者信息和创建时间（秒）
     */
    public static class CaseInnerGroupInfo implements Serializable {
        public boolean isSelect;
        public boolean isDiscuss;
        public boolean isImportant;
        public String patientName;
        public String patientGender;
        public String patientAge;
        public String caseConfirm;
        public long caseData;
    }
}
