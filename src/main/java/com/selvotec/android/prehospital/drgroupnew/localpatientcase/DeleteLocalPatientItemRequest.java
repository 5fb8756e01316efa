/*
 * Runs one delete inside a single database transaction, choosing the branch by the runtime type of
 * the item passed to the constructor. The course and suggestion branches reload the row by id,
 * skipping rows already marked type 3. They then handle each child content row before the parent,
 * and DbUtils.isCanDeleteFromDatabaseTable decides separately for each row whether to delete it or
 * mark it type 3. Any exception, including the not-found ones thrown here, is reported through
 * postError as e.toString() and leaves nothing committed. Only a full pass marks the transaction
 * successful and posts true.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.content.Context;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.prehospital.drgroupnew.schedule.CalendarManager;

import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseContentDao;
import selvotec.sqlite.doctor.PatientCourseDao;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;
import selvotec.sqlite.doctor.Schedule;

import java.util.List;

/**
 * 删除本地病例详情中的一条：病程（PatientCourse，连同其内容）、建议（PatientCourseSuggestion，连同其内容）
 * 或日程（Schedule，连同系统日历中的事件）。已同步过的行标记为 type 3，未同步的直接删除。
 * 同步进行中时 post error "synConflict"。
 */
public abstract class DeleteLocalPatientItemRequest extends BaseRequest<Boolean> {
    /**
     * Both fields are held until run(). The context is used only by the schedule branch.
     */
    private Context context;
    private Object item;

    public DeleteLocalPatientItemRequest(Context context, Object item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            getDaoSession().getDatabase().beginTransaction();
            // Checked after the transaction has begun. Returning here skips
            // setTransactionSuccessful, so the finally block ends the transaction with nothing
            // committed.
            if (SynState.isRuning()) {
                postError("synConflict");
                return;
            }
            if (item instanceof PatientCourse) {
                deletePatientCourse(((PatientCourse) item).getId());
            } else if (item instanceof PatientCourseSuggestion) {
                deleteSuggestion(((PatientCourseSuggestion) item).getId());
            } else if (item instanceof Schedule) {
                // CalendarManager handles schedule removal on its own; this branch does no type-3
                // reload.
                CalendarManager.delete(context, (Schedule) item);
            } else {
                // Any other item type is an error and, like the sync conflict, ends without
                // committing.
                postError("未找到该记录");
                return;
            }
            getDaoSession().getDatabase().setTransactionSuccessful();
            post(true);
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        } finally {
            // Always runs, so a return or exception after beginTransaction rolls back unless
            // setTransactionSuccessful was reached.
            getDaoSession().getDatabase().endTransaction();
        }
    }

    private void deletePatientCourse(Long id) {
        PatientCourseDao courseDao = getDaoSession().getPatientCourseDao();
        // A course already marked 3 counts as missing. Deleting the same course twice therefore
        // throws and reports "java.lang.RuntimeException: 未找到该病程".
        PatientCourse patientCourse = courseDao.queryBuilder().where(PatientCourseDao.Properties.Id.eq(id),
                PatientCourseDao.Properties.Type.notEq(3)).unique();
        if (patientCourse == null) {
            throw new RuntimeException("未找到该病程");
        }
        PatientCourseContentDao contentDao = getDaoSession().getPatientCourseContentDao();
        List<PatientCourseContent> contents = contentDao.queryBuilder().where(PatientCourseContentDao.Properties.PatientCourseId.eq(id),
                PatientCourseContentDao.Properties.Type.notEq(3)).list();
        // Contents are handled before the course, and each row decides for itself, so the children
        // can end up partly deleted and partly marked 3.
        for (PatientCourseContent content : contents) {
            if (DbUtils.isCanDeleteFromDatabaseTable(content)) {
                contentDao.delete(content);
            } else {
                content.setType(3);
                contentDao.update(content);
            }
        }
        if (DbUtils.isCanDeleteFromDatabaseTable(patientCourse)) {
            courseDao.delete(patientCourse);
        } else {
            patientCourse.setType(3);
            courseDao.update(patientCourse);
        }
    }

    /**
     * Same steps as deletePatientCourse, but on the suggestion tables, with contents matched by
     * SuggestionId.
     */
    private void deleteSuggestion(Long id) {
        PatientCourseSuggestionDao suggestionDao = getDaoSession().getPatientCourseSuggestionDao();
        PatientCourseSuggestion suggestion = suggestionDao.queryBuilder().where(PatientCourseSuggestionDao.Properties.Id.eq(id),
                PatientCourseSuggestionDao.Properties.Type.notEq(3)).unique();
        if (suggestion == null) {
            throw new RuntimeException("未找到该建议");
        }
        PatientCourseSuggestionContentDao contentDao = getDaoSession().getPatientCourseSuggestionContentDao();
        List<PatientCourseSuggestionContent> contents = contentDao.queryBuilder().where(PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(id),
                PatientCourseSuggestionContentDao.Properties.Type.notEq(3)).list();
        for (PatientCourseSuggestionContent content : contents) {
            if (DbUtils.isCanDeleteFromDatabaseTable(content)) {
                contentDao.delete(content);
            } else {
                content.setType(3);
                contentDao.update(content);
            }
        }
        if (DbUtils.isCanDeleteFromDatabaseTable(suggestion)) {
            suggestionDao.delete(suggestion);
        } else {
            suggestion.setType(3);
            suggestionDao.update(suggestion);
        }
    }
}
