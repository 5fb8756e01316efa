/*
 * Carries one follow-up request built by the fragment: the form fields, the picked dates as
 * strings, and type 1 for check or 2 for consultation, with helpers to test and flatten the dates.
 */
package com.selvotec.android.posttreatment.table;

/**
 * 发送下次复查/复诊的请求所需要的信息
 */
public class FurtherNotificationInfo {


    /**是什么*/
    public String furtherProject;

    /**病人id*/
    public String patientId;

    /**什么时间*/
    public String[] furtherTime;

    /**友情提示*/
    public String message;

    /**
     * 类型：1 复查，2 复诊
     */
    public int type;

    /**
     * Joins the dates with commas and drops the trailing one, so {"d1","d2"} gives "d1,d2"; null
     * or empty gives "".
     */
    public String toFurtherTime(){
        String time;
        if(furtherTime==null||furtherTime.length==0){
            time="";
        }else{
            StringBuilder sb=new StringBuilder();
            for(String i:furtherTime){
                sb.append(i).append(",");
            }
            sb.deleteCharAt(sb.length()-1);
            time=sb.toString();
        }

        return time;
    }

    public boolean isFurtherTimeEmpty(){
        return furtherTime==null||furtherTime.length==0;
    }

    @Override
    public String toString()
    {
        return "FurtherNotificationInfo{" +
                "furtherProject='" + furtherProject + '\'' +
                ", patientId='" + patientId + '\'' +
                ", furtherTime='" + furtherTime + '\'' +
                ", message='" + message + '\'' +
                ", type=" + type +
                '}';
    }
}
