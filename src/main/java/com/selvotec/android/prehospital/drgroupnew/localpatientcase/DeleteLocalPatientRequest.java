/*
 * Deletes a local patient in one transaction. It first runs a DeletePatientRequest synchronously
 * on this thread, then removes the patient's suggestions with their contents, then the patient's
 * schedules. The inner request's results are captured rather than delivered: its post does
 * nothing, and its postError writes into a local holder that is checked before any further step. A
 * captured error or any exception ends the transaction without success, so none of the earlier
 * writes are kept.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.content.Context;

import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbUtils;
import com.selvotec.android.doctor.sqlite.update.DeletePatientRequest;
import com.selvotec.android.prehospital.drgroupnew.schedule.CalendarManager;

import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;

import java.util.List;

/**
 * 删除一个本地患者：患者本身、分组关联和病程按 DeletePatientRequest 的规则删除，
 * 另外删除该患者的建议（含内容）和日程（含系统日历事件）。全部在一个事务里，任何一步失败都回滚。
 * 错误信息与 DeletePatientRequest 相同（"synConflict"、"没有找到患者" 或其它）。
 */
public abstract class DeleteLocalPatientRequest extends BaseRequest<Boolean> {
    private Context context;
    private long patientId;

    public DeleteLocalPatientRequest(Context context, long patientId) {
        this.context = context;
        this.patientId = patientId;
    }

    @Override
    public void run() {
        // A one-element array lets the anonymous subclass write back a message while the variable
        // itself stays effectively final.
        final String[] error = new String[1];
        // 患者本身的删除沿用 DeletePatientRequest，结果在本线程内取回而不是另外回调
        DeletePatientRequest patientDeleter = new DeletePatientRequest((int) patientId) {
            @Override
            public void onCallBack(Long result) {
            }

            @Override
            protected void post(Long result) {
            }

            @Override
            protected void postError(String msg) {
                error[0] = msg;
            }
        };
        try {
            getDaoSession().getDatabase().beginTransaction();
            // Runs on the current thread inside the open transaction, so its writes roll back
            // together with the rest.
            patientDeleter.run();
            // A non-null message means the patient step failed. Returning before
            // setTransactionSuccessful discards whatever it wrote.
            if (error[0] != null) {
                postError(error[0]);
                return;
            }
            PatientCourseSuggestionDao suggestionDao = getDaoSession().getPatientCourseSuggestionDao();
            PatientCourseSuggestionContentDao contentDao = getDaoSession().getPatientCourseSuggestionContentDao();
            List<PatientCourseSuggestion> suggestions = suggestionDao.queryBuilder()
                    .where(PatientCourseSuggestionDao.Properties.PatientId.eq(patientId),
                            PatientCourseSuggestionDao.Properties.Type.notEq(3)).list();
            // Each suggestion not already marked 3 has its contents settled before itself. Each
            // row is deleted or marked 3 according to DbUtils.isCanDeleteFromDatabaseTable.
            for (PatientCourseSuggestion suggestion : suggestions) {
                List<PatientCourseSuggestionContent> contents = contentDao.queryBuilder()
                        .where(PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(suggestion.getId()),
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
            // Schedules are removed last. An exception here still rolls back the suggestion and
            // patient writes through the catch and finally blocks.
            CalendarManager.deleteAllScheduleByPatient(context, patientId);
            getDaoSession().getDatabase().setTransactionSuccessful();
            post(true);
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.toString());
        } finally {
            getDaoSession().getDatabase().endTransaction();
        }
    }
}
