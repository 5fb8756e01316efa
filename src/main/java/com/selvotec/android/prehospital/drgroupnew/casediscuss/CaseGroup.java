/*
 * Plain serializable record of one group in the case-picking list: its name and its case count,
 * which is kept as a string.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import java.io.Serializable;

/**
 * 选择病例时的分组列表
 */
public class CaseGroup {

    /**
     * 一个分组：名称和分组内病例数
     */
    public static class CaseGroupInfo implements Serializable {
        public String groupName;
        public String memNumber;
    }
}
