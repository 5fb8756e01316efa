/*
 * Helpers for the new-case form. They measure text with CJK ideographs counted double, test
 * whether every form field is empty, and turn a birth Calendar into an age label or an age in
 * years into a birth timestamp. They also build a max-length InputFilter and reject repeat clicks
 * within one second. Only isFastDoubleClick keeps state, in mLastClickTime, so the clicks it
 * guards should share one instance.
 */
package com.selvotec.android.doctor.patients;

import android.text.InputFilter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.util.TextHelper;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * 创建病历辅助类
 */

public class CreateCaseHelper
{

    private long mLastClickTime;
    public static final String AGE_YEAR =  "岁";
    public static final String AGE_MONTH ="个月";
    public static final String AGE_DAY = "天";


    /**
     * Each char in the range u4e00 to u9fa5 counts 2 and any other char counts 1, so "ab" plus one
     * ideograph gives 4. A supplementary character is two chars and counts 2.
     */
    public int getLength(String c) {

        int valueLength = 0;

        String chinese = "[\u4e00-\u9fa5]";

        for (int i = 0; i < c.length(); i++) {

            String temp = c.substring(i, i + 1);

            if (temp.matches(chinese)) {

                valueLength += 2;

            } else {

                valueLength += 1;

            }
        }

        return valueLength;
    }

    public boolean isInputContent(String name, String sex, String age, long birth, String phoneNumber,
                                  String  visitProvince, String visitCity, String medicalCard,
                                  String patientCardNumber,
                                  String mIdiagnose, String markName) {
        // Returns true only when every field is blank and birth is 0, that is, when nothing has
        // been entered.
        return StringUtils.isBlank(markName)  && StringUtils.isBlank(name)
                && StringUtils.isBlank(sex) && StringUtils.isBlank(age)
                && birth ==0 && StringUtils.isBlank(phoneNumber)
                && StringUtils.isBlank(visitCity)
                && StringUtils.isBlank(visitProvince)
                && StringUtils.isBlank(medicalCard)
                && StringUtils.isBlank(patientCardNumber)
                && StringUtils.isBlank(mIdiagnose);
    }


    public String calculateAge(Calendar birthYear) {
        if (birthYear == null) {
            return null;
        }
        String ageInterval = "";
        Calendar cal = Calendar.getInstance();
        int dayDiff = cal.get(Calendar.DAY_OF_MONTH) - birthYear.get(Calendar.DAY_OF_MONTH);
        int monthDiff = cal.get(Calendar.MONTH) - birthYear.get(Calendar.MONTH);
        int years = cal.get(Calendar.YEAR) - birthYear.get(Calendar.YEAR);
        // Borrows from the month before today's month, using that month's length. Example: today
        // is day 5 and the birth day is 20, with the same month index two years back. dayDiff is
        // -15 and becomes 14 after adding 29 days; monthDiff goes to -1, then 11, and years drops
        // to 1, giving 1岁11个月.
        if (dayDiff < 0) {
            monthDiff --;
            cal.add(Calendar.MONTH, -1);
            dayDiff += cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (monthDiff < 0) {
            monthDiff = (monthDiff + 12) % 12;
            years--;
        }
        UtilLog.d("calculateAge：year==" + years + ";month==" + monthDiff + ";day==" + dayDiff);
        // Under one year shows only months, or only days when months are 0. Years 1 to 9 add
        // months when they are non-zero, and 10 or more show years alone.
        if (years == 0) {
            ageInterval = monthDiff == 0 ? new StringBuilder().append(dayDiff).append(AGE_DAY).toString()
                    : new StringBuilder().append(monthDiff).append(AGE_MONTH).toString();
        } else {
            if (years < 10) {
                ageInterval = monthDiff == 0 ? new StringBuilder().append(years).append(AGE_YEAR).toString()
                        : new StringBuilder().append(years).append(AGE_YEAR).append(monthDiff).append(AGE_MONTH).toString();
            } else {
                ageInterval = new StringBuilder().append(years).append(AGE_YEAR).toString();
            }
        }
        return ageInterval;
    }

    /**
     * 获取输入字符长度
     *
     * @param length 字符长度
     * @return 过滤器
     */
    public InputFilter[] getInputFilter(int length) {
        return new InputFilter[]{new InputFilter.LengthFilter(length)};
    }

    public long calculateBirth(String age) {
        Calendar calendar = Calendar.getInstance();
        // Keeps today's month, day and time of day, moving only the year. Integer.valueOf throws
        // on a null or non-numeric age, and a lenient Calendar rolls a day such as Feb 29 into a
        // month that has it.
        calendar.set(calendar.get(Calendar.YEAR) - Integer.valueOf(age), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        UtilLog.d("save: inputAge==" + age + ";calculateBirth==" + TextHelper.getCDate(calendar.getTime().getTime()));
        return calendar.getTime().getTime();
    }

    /**
     * 判断快速快速双击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // mLastClickTime is not updated while rejecting, so the one-second window runs from the
        // last accepted click; a difference of 0 ms is accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
