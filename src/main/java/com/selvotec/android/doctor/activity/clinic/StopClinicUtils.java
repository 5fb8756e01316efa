/*
 * Checks, formats and fills in stop-clinic (停诊) periods held as ClinicDate entries, in two modes.
 * In mode one each entry is a start date and an end date. In mode two each entry is a date plus a
 * time-slot label stored in the end-time field. The date entries are filled by dealStartTime,
 * dealEndTime or dealEndTimeFormatTemp, which parse "yyyy-MM-dd" text through getTimeMillis and
 * set the split year, month, day, week and millisecond fields. The check, conflict and build
 * methods later read those fields. The check methods return an empty string when the input passes
 * and a prompt message otherwise. The conflict checks return true when two entries clash.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicDate;
import com.selvotec.android.prehospital.modules.calendar.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StopClinicUtils {
    /**
     * 检查是不是可以添加时间段
     * 
     * @param formatStartTime
     * @param formatEndTime
     * @param dateList
     */

    public static String checkIsCanAddBus(String formatStartTime,
            String formatEndTime, ArrayList<ClinicDate> dateList) {
        // An empty result means a new period may be added; otherwise the first problem found is
        // returned as the prompt to show.
        String showMsg = "";
        boolean isBreakCircle = false;
        // Only the empty string counts as missing here; a null start or end string falls through
        // to the list checks.
        if ("".equals(formatStartTime)) {
            showMsg = "请选择停诊时间";
        } else if ("".equals(formatEndTime)) {
            showMsg = "请选择结束日期";
        } else if (dateList != null && dateList.size() > 0) {
            // The flag stops any later entry from overwriting the first message found, although
            // the loop still runs to the end.
            for (int j = 1; j < dateList.size(); j++) {
                if (!isBreakCircle) {
                    if (TextUtils.isEmpty(dateList.get(j).getStarTime())) {
                        isBreakCircle = true;
                        showMsg = "请选择停诊时间";
                    } else if (TextUtils.isEmpty(dateList.get(j).getEndTime())) {
                        isBreakCircle = true;
                        showMsg = "请选择结束日期";
                    }
                }
            }
            if (!isBreakCircle) {
                // The limit applies before adding: with five entries already in the list, size 5 >
                // 4 yields the five-period message, so a sixth cannot be added.
                if (dateList.size() > 4) {
                    showMsg = "每次最多发布5个停诊时间";
                }
            }
        }
        return showMsg;
    }

    /**
     * 检查是否可以添加方式二时间段
     */

    public static String checkIsCanAddTemp(String formatStartTime,
            String formatEndTime, ArrayList<ClinicDate> dateList) {
        // Same flow as checkIsCanAddBus, but a missing end value is prompted as a time slot (时段)
        // rather than an end date, because in this mode the end field holds a slot label.
        String showMsg = "";
        boolean isBreakCircle = false;
        if ("".equals(formatStartTime)) {
            showMsg = "请选择停诊时间";
        } else if ("".equals(formatEndTime)) {
            showMsg = "请选择时段";
        } else if (dateList != null && dateList.size() > 0) {

            for (int j = 1; j < dateList.size(); j++) {
                if (!isBreakCircle) {
                    if (TextUtils.isEmpty(dateList.get(j).getStarTime())) {
                        isBreakCircle = true;
                        showMsg = "请选择停诊时间";
                    } else if (TextUtils.isEmpty(dateList.get(j).getEndTime())) {
                        isBreakCircle = true;
                        showMsg = "请选择时段";
                    }
                }
            }
            if (!isBreakCircle) {
                if (dateList.size() > 4) {
                    showMsg = "每次最多发布5个停诊时间";
                }
            }
        }
        return showMsg;
    }

    /**
     * 检查选择包含时间是否冲突
     * 
     * @param dateList
     */
    public static boolean checkTempDateList(ArrayList<ClinicDate> dateList) {
        // Two mode-two entries clash when they fall on the same day and either one is the all-day
        // slot 全天 or both name the same slot. For example, morning and afternoon on one day do not
        // clash, but all-day and morning do.
        boolean isOverTime = false;
        if (dateList != null && dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                // Starting j at i and skipping i == j compares each unordered pair once.
                for (int j = i; j < dateList.size(); j++) {
                    if (i != j) {

                        long iTimeMillis = dateList.get(i)
                                .getStartTimeInMillis();
                        long jTimeMillis = dateList.get(j)
                                .getStartTimeInMillis();

                        String iQuan = dateList.get(i).getEndTime();
                        String jQuan = dateList.get(j).getEndTime();
                        // Start millis come from getTimeMillis, so they are midnight of the chosen
                        // day, and equal values mean the same calendar day.
                        if (iTimeMillis == jTimeMillis) {
                            if ((iQuan != null && "全天".equals(iQuan))
                                    || (jQuan != null && "全天".equals(jQuan)))
                                isOverTime = true;
                            else if (!TextUtils.isEmpty(iQuan)
                                    && !TextUtils.isEmpty(jQuan)) {
                                // Slot labels are compared as exact strings, so two different
                                // spellings of the same slot are not seen as a clash.
                                if (iQuan.equals(jQuan)) {
                                    isOverTime = true;
                                }
                            }
                        }

                    }
                }
            }
        }
        return isOverTime;
    }

    /**
     * 检查选择时间是否冲突
     * 
     * @param dateList
     */
    public static boolean checkDateList(ArrayList<ClinicDate> dateList) {
        // Treats each entry as the closed range [start, end] and reports a clash when two ranges
        // touch or overlap. For example, [day 10, day 12] and [day 12, day 15] clash because 12 >=
        // 12 and 10 <= 15.
        boolean isOverTime = false;
        if (dateList != null && dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                for (int j = i; j < dateList.size(); j++) {
                    if (i != j) {
                        long iTimeMillis = dateList.get(i)
                                .getStartTimeInMillis();
                        long iEndTimeMillis = dateList.get(i)
                                .getEndTimeInMillis();
                        long jTimeMillis = dateList.get(j)
                                .getStartTimeInMillis();
                        long jEndTimeMillis = dateList.get(j)
                                .getEndTimeInMillis();
                        // The two-sided test covers every overlap shape, including one range
                        // inside another; the ranges are disjoint only when one ends strictly
                        // before the other starts.
                        if (iEndTimeMillis >= jTimeMillis
                                && iTimeMillis <= jEndTimeMillis) {
                            isOverTime = true;
                        }
                    }
                }
            }
        }
        return isOverTime;
    }

    /**
     * 检查方式一提交是否可以
     */
    public static String checkBusSubmit(String formatStartTime,
            String formatEndTime, ArrayList<ClinicDate> dateList) {
        // Final check before a mode-one submit; entries with an empty start are skipped, not
        // reported.
        String showMsg = "";
        boolean isBreakCircle = false;
        // Midnight today in local time; a start on today is allowed, and only days before today
        // are rejected as past.
        long caseLimitTimeMm = getTimeMillis(getNowDate());
        if ("".equals(formatStartTime)) {
            showMsg = "请选择停诊时间";
        } else if ("".equals(formatEndTime)) {
            showMsg = "请选择结束日期";
        } else if (dateList != null && dateList.size() > 0) {

            for (int j = 0; j < dateList.size(); j++) {
                if (!isBreakCircle) {
                    if (!TextUtils.isEmpty(dateList.get(j).getStarTime())) {
                        long choiceTime = getTimeMillis(dateList.get(j)
                                .getStarTime());
                        // The past-date test runs before the end test, so an entry that is both
                        // past and missing its end reports only the past-date message.
                        if (choiceTime < caseLimitTimeMm) {
                            isBreakCircle = true;
                            showMsg = "不能发布过去的时间";
                        } else if (TextUtils
                                .isEmpty(dateList.get(j).getEndTime())) {
                            isBreakCircle = true;
                            showMsg = "请选择结束日期";
                        }
                    }
                }
            }
        }
        return showMsg;
    }

    /**
     * 检查方式二提交是否可以
     */
    public static String checkTemSubmit(String formatStartTime,
            String formatEndTime, ArrayList<ClinicDate> dateList) {
        // Mode-two counterpart of checkBusSubmit, with the same skip and first-message rules,
        // prompting for a time slot instead of an end date.
        String showMsg = "";
        boolean isBreakCircle = false;
        if ("".equals(formatStartTime)) {
            showMsg = "请选择停诊时间";
        } else if ("".equals(formatEndTime)) {
            showMsg = "请选择时段";
        } else if (dateList != null && dateList.size() > 0) {

            for (int j = 0; j < dateList.size(); j++) {
                if (!isBreakCircle) {
                    if (!TextUtils.isEmpty(dateList.get(j).getStarTime())) {
                        long choiceTime = getTimeMillis(dateList.get(j)
                                .getStarTime());
                        // The limit is recomputed for each entry; it is always today's midnight,
                        // the same value checkBusSubmit computes once.
                        long caseLimitTimeMm = getTimeMillis(getNowDate());
                        if (choiceTime < caseLimitTimeMm) {
                            isBreakCircle = true;
                            showMsg = "不能发布过去的时间";
                        } else if (TextUtils
                                .isEmpty(dateList.get(j).getEndTime())) {
                            isBreakCircle = true;
                            showMsg = "请选择时段";
                        }
                    }
                }
            }
        }
        return showMsg;
    }

    /**
     * 得到当前日期
     * 
     */
    private static String getNowDate() {
        // Builds "year-month-day" without zero padding; Calendar.MONTH is zero-based, hence the
        // +1. The text is only fed back into getTimeMillis.
        Calendar mCalendar = Calendar.getInstance();
        String dateLimit = mCalendar.get(Calendar.YEAR) + "-"
                + (mCalendar.get(Calendar.MONTH) + 1) + "-"
                + mCalendar.get(Calendar.DAY_OF_MONTH);
        return dateLimit;
    }

    /**
     * 获取次日零点的生效时间
     */
    public static long getEffectTimeLong() {
        // Returns the millisecond value of the next local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // clear() drops the hour, minute, second and millisecond fields, so the set on the next
        // line yields midnight of today; add then rolls over month and year ends as needed.
        calendar.clear();
        calendar.set(year, month, day);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 创建第一种停诊时间
     */
    public static String buildBusinessData(String reasonName,
            ArrayList<ClinicDate> dateList, String editContetn) {
        // Assembles the mode-one notice in the shape 因{reason}，于{periods}停诊，{extra text or 请周知。}.
        String data = "因";
        if (!TextUtils.isEmpty(reasonName)) {
            data += reasonName;
        }
        data += "，于";
        if (dateList != null && dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                ClinicDate clinicDate = dateList.get(i);
                // Entries whose start was never parsed (millis 0) are left out of the notice
                // entirely.
                if (clinicDate.getStartTimeInMillis() != 0) {
                    if (clinicDate.getEndTimeInMillis() != 0) {
                        // A range prints as "start（week）至end（week）"; an end equal to the start, or
                        // an end of 0, prints the start day only.
                        if (clinicDate.getEndTimeInMillis() != clinicDate
                                .getStartTimeInMillis()) {
                            data += clinicDate.getStartYear() + "年"
                                    + clinicDate.getStartMonth() + "月"
                                    + clinicDate.getStartDay() + "日（"
                                    + clinicDate.getStartWeek() + "）";
                            data += "至" + clinicDate.getEndYear() + "年"
                                    + clinicDate.getEndMonth() + "月"
                                    + clinicDate.getEndDay() + "日（"
                                    + clinicDate.getEndWeek() + "）";
                        } else {

                            data += clinicDate.getStartYear() + "年"
                                    + clinicDate.getStartMonth() + "月"
                                    + clinicDate.getStartDay() + "日（"
                                    + clinicDate.getStartWeek() + "）";
                        }
                        // A separator follows every entry but the one at the last index, so
                        // skipping the last entry would leave a trailing separator.
                        if (i != dateList.size() - 1) {
                            data += "、";
                        }
                    } else {
                        data += clinicDate.getStartYear() + "年"
                                + clinicDate.getStartMonth() + "月"
                                + clinicDate.getStartDay() + "日（"
                                + clinicDate.getStartWeek() + "）";
                        if (i != dateList.size() - 1) {
                            data += "、";
                        }
                    }
                }
            }
        }
        // Removes that one trailing separator, for example after "A、B、" when the final entry was
        // skipped.
        if (data.endsWith("、")) {
            data = data.substring(0, data.length() - 1);
        }
        if (!"".equals(editContetn)) {
            data += "停诊，" + editContetn;
        } else {
            data += "停诊，请周知。";
        }
        return data;
    }

    /**
     * 获得第一种停诊时间
     */
    public static String getTimeBusinessStr(ClinicDate clinicDate) {
        // Short list form of a mode-one entry: "Y-M-D" or "Y-M-D 至 Y-M-D", or an empty string when
        // no start was parsed.
        String dateStr = "";
        if (clinicDate.getStartTimeInMillis() != 0) {
            if (clinicDate.getEndTimeInMillis() != 0) {
                if (clinicDate.getEndTimeInMillis() != clinicDate
                        .getStartTimeInMillis()) {
                    dateStr += clinicDate.getStartYear() + "-"
                            + clinicDate.getStartMonth() + "-"
                            + clinicDate.getStartDay();
                    dateStr += " 至 " + clinicDate.getEndYear() + "-"
                            + clinicDate.getEndMonth() + "-"
                            + clinicDate.getEndDay();
                } else {

                    dateStr += clinicDate.getStartYear() + "-"
                            + clinicDate.getStartMonth() + "-"
                            + clinicDate.getStartDay();
                }
            } else {
                dateStr += clinicDate.getStartYear() + "-"
                        + clinicDate.getStartMonth() + "-"
                        + clinicDate.getStartDay();
            }
        }
        return dateStr;
    }

    /**
     * 获得第二种停诊时间
     */
    public static String getTimeTempStr(ClinicDate clinicDate) {
        // Mode-two short form is the start date, then two spaces and the slot label when one is
        // set. The "".equals test is false for null, so the null test after it is still needed.
        String dateStr = "";
        if (!"".equals(clinicDate.getStarTime())
                && clinicDate.getStarTime() != null) {
            if (!"".equals(clinicDate.getEndTime())
                    && clinicDate.getEndTime() != null) {
                dateStr += clinicDate.getStartYear() + "-"
                        + clinicDate.getStartMonth() + "-"
                        + clinicDate.getStartDay();
                dateStr += "  " + clinicDate.getEndTime();
            } else {
                dateStr += clinicDate.getStartYear() + "-"
                        + clinicDate.getStartMonth() + "-"
                        + clinicDate.getStartDay();
            }

        }
        return dateStr;
    }

    /**
     * 创建第二种门急诊停诊数据
     */
    public static String buildTempData(String reasonName,
            ArrayList<ClinicDate> dateData, String editContetn) {
        // Mode-two notice with the same frame and separator handling as buildBusinessData; each
        // entry's slot label follows its date and week directly.
        String formatData = "因";
        if (reasonName != null && !"".equals(reasonName)) {
            formatData += reasonName;
        }
        formatData += "，于";
        if (dateData != null && dateData.size() > 0) {
            for (int i = 0; i < dateData.size(); i++) {
                ClinicDate clinicDate = dateData.get(i);
                // Here an entry is included when its start text is set, not when its start millis
                // are non-zero as in mode one.
                if (!"".equals(clinicDate.getStarTime())
                        && clinicDate.getStarTime() != null) {
                    if (!"".equals(clinicDate.getEndTime())
                            && clinicDate.getEndTime() != null) {
                        formatData += clinicDate.getStartYear() + "年"
                                + clinicDate.getStartMonth() + "月"
                                + clinicDate.getStartDay() + "日（"
                                + clinicDate.getStartWeek() + "）";
                        formatData += clinicDate.getEndTime();
                        if (i != dateData.size() - 1) {
                            formatData += "、";
                        }
                    } else {
                        formatData += clinicDate.getStartYear() + "年"
                                + clinicDate.getStartMonth() + "月"
                                + clinicDate.getStartDay() + "日（"
                                + clinicDate.getStartWeek() + "）";
                        if (i != dateData.size() - 1) {
                            formatData += "、";
                        }
                    }
                }
            }
        }
        if (formatData.endsWith("、")) {
            formatData = formatData.substring(0, formatData.length() - 1);
        }
        if (!"".equals(editContetn)) {
            formatData += "停诊，" + editContetn;
        } else {
            formatData += "停诊，请周知。";
        }
        return formatData;
    }

    /**
     * 处理停诊开始时间
     */
    public static void dealStartTime(ClinicDate clinicDate, String time) {
        // Expects "year-month-day" text. With fewer than three parts, or on a parse error, the
        // fields not yet parsed stay 0, and the ClinicDate is still filled with those zeros.
        int year = 0, month = 0, day = 0;
        try {
            String[] split = time.split("-");
            if (split.length > 2) {
                year = Integer.valueOf(split[0]);
                month = Integer.valueOf(split[1]);
                day = Integer.valueOf(split[2]);
            }
        } catch (Exception e) {
            UtilLog.e(e.getMessage());
        }

        if (clinicDate != null) {
            // Display form is "year.month.day", with month and day passed through
            // DateUtil.dealTimeStr.
            String dateStr = year + "."
                    + DateUtil.dealTimeStr(String.valueOf(month)) + "."
                    + DateUtil.dealTimeStr(String.valueOf(day));
            clinicDate.setStarTime(time);
            clinicDate.setShowStarTime(dateStr);
            clinicDate.setStartDay(DateUtil.dealTimeStr(String.valueOf(day)));
            clinicDate.setStartMonth(DateUtil
                    .dealTimeStr(String.valueOf(month)));
            clinicDate.setStartYear(String.valueOf(year));
            // The week name and start millis both come from getTimeMillis, which gives 0 for
            // unparsable text, so a bad input yields start millis of 0 and is later skipped by
            // buildBusinessData.
            clinicDate.setStartWeek(DateUtil.getWeek(getTimeMillis(time)));
            clinicDate.setStartTimeInMillis(getTimeMillis(time));
        }
    }

    /**
     * 格式化结束时间 方式二
     * 
     * @param time
     * @param timeList
     */
    public static void dealEndTimeFormatTemp(ClinicDate clinicDate, String time,
            ArrayList<String> timeList) {
        // In mode two the end value is the slot label itself, so it is stored unchanged as both
        // the end time and the display text.
        if (clinicDate != null) {
            clinicDate.setEndTime(time);
            clinicDate.setShowEndTime(time);
            if (timeList != null && timeList.size() > 0) {
                for (int i = 0; i < timeList.size(); i++) {
                    // Records the label's index in timeList as the selected position; if the label
                    // appears twice, the later index wins, and if it is absent the previous
                    // selection is kept.
                    if (time.equals(timeList.get(i))) {
                        clinicDate.setEndSelection(i);
                    }
                }
            }
        }
    }

    /**
     * 处理 停诊结束时间
     */
    public static void dealEndTime(ClinicDate clinicDate, String time) {
        // Like dealStartTime, but without the length check: text with fewer than three parts
        // throws an index error, which the catch logs, leaving the unread parts at 0.
        int year = 0, month = 0, day = 0;
        try {
            String[] split = time.split("-");
            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]);
            day = Integer.valueOf(split[2]);
        } catch (Exception e) {
            UtilLog.e(e.getMessage());
        }

        if (clinicDate != null) {
            String dateStr = year + "."
                    + DateUtil.dealTimeStr(String.valueOf(month)) + "."
                    + DateUtil.dealTimeStr(String.valueOf(day));
            clinicDate.setEndTime(time);
            clinicDate.setShowEndTime(dateStr);
            clinicDate.setEndDay(DateUtil.dealTimeStr(String.valueOf(day)));
            clinicDate.setEndMonth(DateUtil.dealTimeStr(String.valueOf(month)));
            clinicDate.setEndYear(String.valueOf(year));
            clinicDate.setEndWeek(DateUtil.getWeek(getTimeMillis(time)));
            clinicDate.setEndTimeInMillis(getTimeMillis(time));
        }
    }

    /**
     * 获得时间戳
     * 
     * @param dateJson
     */
    public static long getTimeMillis(String dateJson) {
        // A new formatter is made for each call, so no formatter instance is shared between
        // callers. Parsing uses the default time zone, so the result is local midnight of that
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Unparsable text yields 0, which the callers treat as "not set".
        long timeMillis = 0;
        try {
            Date date = sdf.parse(dateJson);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            UtilLog.e(e.getMessage());
        }
        return timeMillis;
    }
}
