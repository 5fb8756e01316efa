/*
 * Plain holder that pairs a cell's text with a flag saying whether to show the no-data state.
 */
package com.selvotec.android.prehospital.managepatients.entity;

public class PatientManageDate {
        public  PatientManageDate(String cellContent, boolean isShowNoData){
                this.cellContent=cellContent;
                this.isShowNoData=isShowNoData;
        }
        public String cellContent;
        public boolean isShowNoData;
}
