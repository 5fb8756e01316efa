/*
 * Keeps each Schedule in two stores: a local DAO table reached through HelperFactory, and the
 * system calendar provider, where the schedule becomes an Event in a calendar named after the
 * current doctor. save and createOnlineSchedule first write the event through saveToProvider,
 * which updates the event when the stored providerId still matches a row and inserts one
 * otherwise, then store the returned event id on the schedule before the DAO insert or update.
 * Deletion changes the DAO row first and then removes the event. Every provider call is gated by
 * PermissionCheckUtil.checkCalendarPermission, and reminders are kept in seconds on the schedule
 * but in minutes in the provider.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import selvotec.sqlite.doctor.Schedule;
import selvotec.sqlite.doctor.ScheduleDao;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历管理
 */
public class CalendarManager {

    /**
     * Finds the app's calendar row by doctor name and creates it when absent, so every inserted
     * event has a CALENDAR_ID to attach to.
     */
    private static class Account {
        private static final String ACCOUNT_TYPE_EXCHANGE = "com.android.exchange";

        private static String getDoctorName() {
            return User.getInstance().getDoctorName();
        }

        /**
         * Looks the calendar up, creates it if the lookup gave null, and looks again, because the
         * insert result is not read. If both lookups give null, for example without calendar
         * permission, "0" is returned and used as the event's CALENDAR_ID.
         */
        private static String getOrCreateCalenderID(Context context) {
            String id = getCalanderId(context);
            if (null == id) {
                createCalendarAccount(context);
                id = getCalanderId(context);
                if (null == id) {
                    id = "0";
                }
            }

            return id;
        }

        /**
         * Returns the _ID of the first calendar whose NAME equals the doctor name, as a string;
         * null when none matches or calendar permission is missing.
         */
        @TargetApi(14)
        private static String getCalanderId(Context context) {
            boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
            if (isAllowed) {
                String name = getDoctorName();
                String[] projection = new String[]{CalendarContract.Calendars._ID};
                String selection = CalendarContract.Calendars.NAME + " = ? ";
                String[] selectionArgs = new String[]{name};
                Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null);

                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null;
                }
                String id = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                cursor.close();
                return id;
            } else {
                return null;
            }
        }

        /**
         * Creates a local calendar owned by the doctor name; NAME is set to the same name
         * getCalanderId searches for, so the second lookup in getOrCreateCalenderID finds it.
         */
        @TargetApi(14)
        private static void createCalendarAccount(Context context) {
            String name = getDoctorName();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_EXCHANGE);

            values.put(CalendarContract.Calendars.NAME, name);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);

            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF48EAFF);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            String account = User.getInstance().getUserId() + "@clinic.example";
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
            // 以同步适配器身份插入日历账户
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // The calendar provider accepts calendar inserts only from a sync adapter, which the
            // URI declares by the CALLER_IS_SYNCADAPTER flag together with the matching account
            // name and type.
            calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_EXCHANGE)
                    .build();
            context.getContentResolver().insert(calendarUri, values);
        }
    }

    /**
     * Packs the schedule's key fields into one string stored in the event's CUSTOM_APP_URI column,
     * and unpacks such a string back into a schedule.
     */
    private static class CustomUri {
        private static final String CUSTOM_URI_HEADER = "content://com.selvotec/events/";

        /**
         * <br>Demo格式 <br/>
         * </br> content://com.selvotec/events/patientId/ctime/pid/sid/utime/type/ <br/>
         * </br> content://com.selvotec/events/1/1/1/1/1/1/
         */
        private static String generateUri(Schedule schedule) {
            // Appends six fields in fixed order, each followed by a slash; with patientId 12,
            // ctime 1600, pid "p", sid "s", utime 1700 and type 1 the result is the header
            // followed by "12/1600/p/s/1700/1/".
            StringBuilder builder = new StringBuilder();
            builder.append(CUSTOM_URI_HEADER);
            builder.append(schedule.getPatientId()).append("/");
            builder.append(schedule.getCtime()).append("/");
            builder.append(schedule.getPid()).append("/");
            builder.append(schedule.getSid()).append("/");
            builder.append(schedule.getUtime()).append("/");
            builder.append(schedule.getType()).append("/");
            return builder.toString();
        }

        /**
         * Reverses generateUri: strips the header, splits on "/" (split drops the trailing empty
         * piece) and reads the six fields in the same order. A null string leaves the schedule
         * unchanged; a field containing "/" would shift every later field.
         */
        private static void parserUri(Schedule schedule, String uri) {
            if (uri != null) {
                String option = uri.substring(CUSTOM_URI_HEADER.length());
                String[] result = option.split("/");
                schedule.setPatientId(Long.valueOf(result[0]));
                schedule.setCtime(Long.valueOf(result[1]));
                schedule.setPid(result[2]);
                schedule.setSid(result[3]);
                schedule.setUtime(Long.valueOf(result[4]));
                schedule.setType(Integer.valueOf(result[5]));
            }
        }
    }

    /**
     * Manages rows of the provider's reminders table keyed by event id; callers pass seconds and
     * the table stores minutes.
     */
    private static class Reminder {
        /**
         * Removes every reminder row of the event; without permission nothing happens.
         */
        @TargetApi(14)
        private static void delete(Context context, long eventId) {
            boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
            if (isAllowed) {
                String where = CalendarContract.Reminders.EVENT_ID + " = ? ";
                String[] selectionArgs = new String[]{String.valueOf(eventId)};
                context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, where, selectionArgs);
            }
        }

        @TargetApi(14)
        private static void insert(Context context, long id, long remindTime) {
            // -1 means no reminder, so nothing is written.
            if (remindTime != -1) {
                boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
                if (isAllowed) {
                    UtilLog.i("insert id = " + id);
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Reminders.EVENT_ID, id);
                    // Seconds become minutes by integer division: 900 gives 15, and 90 gives 1.
                    values.put(CalendarContract.Reminders.MINUTES, remindTime / 60);
                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
                }
            }
        }

        @TargetApi(14)
        private static void updateReminders(Context context, long id, long remindTime) {
            UtilLog.i("update reminder time = " + remindTime + ",id = " + id);
            if (remindTime != -1) {
                boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
                if (isAllowed) {
                    String where = CalendarContract.Reminders.EVENT_ID + " = ? ";
                    String[] selectionArgs = new String[]{String.valueOf(id)};
                    Cursor cursor = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, where,
                            selectionArgs, null);
                    // With no reminder row yet, one is added through insert; otherwise every
                    // reminder row of the event gets the new minutes.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        insert(context, id, remindTime);
                    } else {
                        cursor.close();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Reminders.MINUTES, remindTime / 60);
                        int count = context.getContentResolver().update(CalendarContract.Reminders.CONTENT_URI, values, where,
                                selectionArgs);
                        UtilLog.i("update reminder row = " + count);
                    }
                }
            }
        }

        /**
         * Reads the first reminder's minutes and returns them in seconds as a string, so 15
         * becomes "900"; "-1" when the event has no reminder and null without permission.
         */
        @TargetApi(14)
        private static String query(Context context, long id) {
            boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
            if (isAllowed) {
                String[] projection = new String[]{CalendarContract.Reminders.MINUTES};
                String selection = CalendarContract.Reminders.EVENT_ID + " = ? ";
                String[] selectionArgs = new String[]{String.valueOf(id)};
                Cursor cursor = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                        projection, selection, selectionArgs, null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return String.valueOf(-1);
                } else {
                    long result = cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES)) * 60L;
                    UtilLog.i("query minutes = " + result + ", id " + id);
                    cursor.close();
                    return String.valueOf(result);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * The event is written first so its id can be stored on the schedule before the DAO write.
     */
    public static void save(Context context, Schedule schedule) {
        // 数据库更新
        long id = saveToProvider(context, schedule);
        // When the provider write fails or permission is missing, -1 is stored here, which makes
        // the next saveToProvider insert a new event.
        schedule.setProviderId(id);
        // An id of null or -1 marks a schedule not yet in the table: it is inserted with type 1
        // and the id cleared to null. A known id is updated with type 2 when
        // DbUtils.isCanSetTypeToUpdate allows, and with type 1 otherwise.
        if (null == schedule.getId() || schedule.getId() == -1) {
            schedule.setId(null);
            schedule.setType(1);
            HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao().insert(schedule);
        } else {
            if (DbUtils.isCanSetTypeToUpdate(schedule)) {
                schedule.setType(2);
            } else {
                schedule.setType(1);
            }
            HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao().update(schedule);
        }
    }

    /**
     * Like save, but inserts the schedule as given, leaving its id and type unchanged.
     */
    public static void createOnlineSchedule(Context context, Schedule schedule) {
        // 数据库更新
        long id = saveToProvider(context, schedule);
        schedule.setProviderId(id);
        HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao().insert(schedule);
    }

    /**
     * When DbUtils.isCanDeleteFromDatabaseTable refuses, the row is kept with type 3 instead of
     * deleted, and the date and patient queries skip type 3. The event is removed from the
     * provider in both cases, and that result is returned.
     */
    public static boolean delete(Context context, Schedule mSchedule) {
        if (DbUtils.isCanDeleteFromDatabaseTable(mSchedule)) {
            HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao().delete(mSchedule);
        } else {
            mSchedule.setType(3);
            HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao().update(mSchedule);
        }
        return deleteFromProvider(context, mSchedule);
    }


    /**
     * Runs delete on each schedule of the patient that is not type 3; the individual results are
     * ignored and true is always returned.
     */
    public static boolean deleteAllScheduleByPatient(Context context, long patientId) {
        List<Schedule> list = queryByPatient(context, patientId);
        for (Schedule schedule : list) {
            delete(context, schedule);
        }
        return true;
    }

    /**
     * Loads one schedule by its local id, or null when none matches.
     */
    public static Schedule query(Context context, long scheduleId) {
        return HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao()
                .queryBuilder().where(ScheduleDao.Properties.Id.eq(scheduleId)).unique();
    }

    /**
     * Month is zero-based as in Calendar, and times are in seconds. set keeps the current
     * milliseconds, which the division by 1000 drops. For a start of 1700000000 the range is
     * 1700000000 to 1700086399 inclusive, one day of 86400 seconds; type 3 rows are excluded and
     * the rest are sorted by BeginTime.
     */
    public static List<Schedule> query(Context context, int year, int month, int day) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(year, month, day, 0, 0, 0);
        long startTime = startCalendar.getTimeInMillis() / 1000L;
        return HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao()
                .queryBuilder().where(ScheduleDao.Properties.BeginTime.between(startTime, startTime + 86400L * 1 - 1), ScheduleDao.Properties.Type.notEq(3)).orderAsc(ScheduleDao.Properties.BeginTime).list();
    }

    /**
     * All schedules of the patient except those marked type 3.
     */
    public static List<Schedule> queryByPatient(Context context, long patientId) {
        return HelperFactory.getInstance().getDbHelper().getDaoSession().getScheduleDao()
                .queryBuilder().where(ScheduleDao.Properties.PatientId.eq(patientId), ScheduleDao.Properties.Type.notEq(3)).list();
    }

    /**
     * Returns the provider event id, or -1 for a null schedule. A providerId of -1 means no event
     * yet. A providerId whose event no longer exists also goes to insert, so a fresh event id
     * replaces the stale one.
     */
    public static long saveToProvider(Context context, Schedule schedule) {
        if (null != schedule) {
            UtilLog.i("provider id = " + schedule.getProviderId());
            if (schedule.getProviderId() != -1 && isExist(context, schedule)) {
                return updateToProvider(context, schedule);
            } else {
                return insertToProvider(context, schedule);
            }
        } else {
            return -1;
        }
    }

    /**
     * 是否已存在
     */
    @TargetApi(14)
    private static boolean isExist(Context context, Schedule schedule) {
        // True only when an event with _ID equal to providerId exists. Without permission it
        // returns false, which sends saveToProvider to insert, where permission is checked again
        // and -1 is returned.
        boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
        if (isAllowed) {
            long id = schedule.getProviderId();
            String where = CalendarContract.Events._ID + " = ? ";
            String[] selectionArgs = new String[]{String.valueOf(id)};
            Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, where, selectionArgs, null);
            boolean exists = cursor.moveToFirst();
            cursor.close();
            return exists;
        } else {
            return false;
        }
    }


    /**
     * Inserts a new event and its reminder and returns the event id parsed from the last path
     * segment of the returned URI. It returns -1 when permission is missing, or when the insert
     * throws IllegalArgumentException or returns null. Times are stored on the schedule in seconds
     * and multiplied by 1000 because DTSTART and DTEND take milliseconds.
     */
    @TargetApi(14)
    private static long insertToProvider(Context context, Schedule schedule) {
        long scheduleId = -1;
        boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
        if (isAllowed) {
            String calId = Account.getOrCreateCalenderID(context);
            ContentValues values = new ContentValues();

            values.put(CalendarContract.Events.TITLE, schedule.getName());
            values.put(CalendarContract.Events.DESCRIPTION, schedule.getRemark());
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.EVENT_LOCATION, schedule.getLocation());

            values.put(CalendarContract.Events.DTSTART, schedule.getBeginTime() * 1000L);
            values.put(CalendarContract.Events.DTEND, schedule.getEndTime() * 1000L);
            // HAS_ALARM is 1 unless remindTime is null or "-1". Any other remindTime must parse as
            // a long, or Long.valueOf below throws NumberFormatException.
            if (schedule.getRemindTime() != null && !schedule.getRemindTime().equals("-1")) {
                values.put(CalendarContract.Events.HAS_ALARM, 1);
            } else {
                values.put(CalendarContract.Events.HAS_ALARM, 0);
            }


            // The provider requires a time zone on event inserts; the device default is used.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            String customUri = CustomUri.generateUri(schedule);
            values.put(CalendarContract.Events.CUSTOM_APP_URI, customUri);
            Uri result = null;
            try {
                result = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                UtilLog.i("insert schedule to calendar provider failed . Exception : " + e.getMessage());
            }
            if (result != null) {
                scheduleId = Long.parseLong(result.getLastPathSegment());
                // 添加remind
                Reminder.insert(context, scheduleId, schedule.getRemindTime() == null ? -1 : Long.valueOf(schedule.getRemindTime()));
            }
        }
        return scheduleId;
    }

    /**
     * Rewrites the title, description, location, times and custom URI of the event whose _ID is
     * providerId; the calendar, time zone and HAS_ALARM keep their inserted values. Returns
     * providerId, or -1 without permission.
     */
    @TargetApi(14)
    private static long updateToProvider(Context context, Schedule schedule) {
        boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
        if (!isAllowed) {
            return -1;
        }
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.TITLE, schedule.getName());
        values.put(CalendarContract.Events.DESCRIPTION, schedule.getRemark());
        values.put(CalendarContract.Events.EVENT_LOCATION, schedule.getLocation());

        values.put(CalendarContract.Events.DTSTART, schedule.getBeginTime() * 1000L);
        values.put(CalendarContract.Events.DTEND, schedule.getEndTime() * 1000L);
        String customUri = CustomUri.generateUri(schedule);
        values.put(CalendarContract.Events.CUSTOM_APP_URI, customUri);

        String where = CalendarContract.Events._ID + " = ? ";
        String[] selectionArgs = new String[]{String.valueOf(schedule.getProviderId())};
        context.getContentResolver().update(CalendarContract.Events.CONTENT_URI, values, where, selectionArgs);
        // As in the insert path, a null remindTime means no reminder. Null or "-1" removes the reminders;
        // any other value is seconds.
        if (schedule.getRemindTime() == null || schedule.getRemindTime().equals("-1")) {
            Reminder.delete(context, schedule.getProviderId());
        } else {
            Reminder.updateReminders(context, schedule.getProviderId(), Long.valueOf(schedule.getRemindTime()));
        }
        return schedule.getProviderId();
    }

    /**
     * A null schedule gives false; otherwise the call delegates with the schedule's providerId.
     */
    protected static boolean deleteFromProvider(Context context, Schedule schedule) {
        if (null != schedule) {
            return deleteFromProvider(context, schedule.getProviderId());
        } else {
            return false;
        }
    }

    /**
     * Returns false only when the delete reports -1, so a count of 0 still gives true. Without
     * permission nothing is deleted and true is returned.
     */
    @TargetApi(14)
    private static boolean deleteFromProvider(Context context, long id) {
        boolean isAllowed = PermissionCheckUtil.checkCalendarPermission(context);
        if (isAllowed) {
            String where = CalendarContract.Events._ID + " = ? ";
            String[] selectionArgs = new String[]{String.valueOf(id)};
            int count = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, where, selectionArgs);
            return count == -1 ? false : true;
        } else {
            return true;
        }
    }

}
