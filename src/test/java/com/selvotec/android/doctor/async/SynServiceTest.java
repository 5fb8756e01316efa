/*
 * Starts runs through the sync helper and records the callback order in a list, one entry per
 * callback. The tests then check the requests the rule's server recorded and the rows written to
 * the local database. Database reads go through DbHelper.exe with a callback, so each read is
 * followed by an idle turn before its results are used. A reply set with app.reply changes how the
 * check step answers, which drives the error path.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.CreateCaseActivity;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.PatientCaseDetailRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.PatientCourseWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sync service: SynHelper binds SynService, which checks the server, sends the phone's new rows and writes the server's. */
@RunWith(RobolectricTestRunner.class)
public class SynServiceTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * Shared by every callback from record(); it is filled in the order the callbacks arrive, so
     * index 0 is the first call.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Each callback appends one entry, so seen reads like "check", "start", "end <code>".
     */
    private SyncCallBack record() {
        return new SyncCallBack() {
            @Override
            public void onCheck() {
                seen.add("check");
            }

            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onEnd(int code) {
                seen.add("end " + code);
            }
        };
    }

    /** Checks with the server first, as the signed-in user, and then ends the run. */
    @Test
    public void checksTheServerAndEndsTheRun() {
        HelperFactory.getInstance().getSynHelper().startSyn(record());
        // Two idle turns let the check request and its reply finish before seen is read.
        AppRule.idle(2);
        Map<String, String> sent = Ui.sent(app, "syncaddshare_getStatusAndServerIds");
        // The check request carries the id of the user that signIn set up.
        assertEquals("1001", sent.get("userId"));
        assertEquals("check", seen.get(0));
        // Only the prefix is checked here: which result code ends the run is left to the other
        // tests.
        assertTrue(seen.toString(), seen.get(seen.size() - 1).startsWith("end "));
    }

    @Test
    public void serverThatClosedSyncStopsItWithAnError() throws Exception {
        // Set before the run starts, so the very first check gets this error answer.
        app.reply("syncaddshare_getStatusAndServerIds", "{\"errorCode\":852,\"msg\":\"同步已关闭\"}");
        HelperFactory.getInstance().getSynHelper().startSyn(record());
        AppRule.idle(2);
        // A check that fails ends the run with SYN_RESULT_ERROR as the last recorded entry.
        assertEquals("end " + SynManager.SYN_RESULT_ERROR, seen.get(seen.size() - 1));
    }

    /**
     * Starts one run and gives it three idle turns, one more than the check-only tests, before
     * callers look at results.
     */
    private void sync() {
        HelperFactory.getInstance().getSynHelper().startSyn(record());
        AppRule.idle(3);
    }

    /** The sync brings the server's case book in: both groups with their counts, a group's patients, a patient's course. */
    @Test
    public void syncBringsTheGroupsTheirPatientsAndTheirCourses() {
        sync();
        // Two runs happen here. Only the last recorded end is checked, and the rows read
        // afterwards are those in the database after both runs.
        sync();
        assertEquals("end " + SynManager.SYN_RESULT_SUCCESS, seen.get(seen.size() - 1));
        // Final because the anonymous callbacks below write into these collections.
        final Map<String, GroupAndCountEntity> groups = new HashMap<>();
        final List<Patient> patients = new ArrayList<>();
        final List<Object> course = new ArrayList<>();
        // exe answers through onCallBack after the request runs, so the idle after it is needed
        // before groups is read.
        HelperFactory.getInstance().getDbHelper().exe(new GetAllGroupCountRquest() {
            @Override
            public void onCallBack(List<GroupAndCountEntity> found) {
                // Keyed by group name; if two groups had the same name, the later one would
                // replace the earlier.
                for (GroupAndCountEntity g : found) groups.put(g.patientGroup.getName(), g);
            }
        });
        AppRule.idle(1);
        assertEquals(3, groups.get("高血压随访").count);
        assertEquals(1, groups.get("冠心病术后").count);
        // Uses the id of the group just read back, so it looks up that group's local row.
        HelperFactory.getInstance().getDbHelper().exe(new FindPatientsByGroupIdRequest(groups.get("冠心病术后").patientGroup.getId()) {
            @Override
            public void onCallBack(List<Patient> found) {
                patients.addAll(found);
            }
        });
        AppRule.idle(1);
        assertEquals("刘志强", patients.get(0).getName());
        // The patient id comes from the previous read, so these three reads must run in this
        // order.
        HelperFactory.getInstance().getDbHelper().exe(new PatientCaseDetailRequest(null, true, patients.get(0).getId()) {
            @Override
            public void onCallBack(List<Object> found) {
                course.addAll(found);
            }
        });
        AppRule.idle(1);
        // The course list holds plain Objects; the first entry is expected to be a
        // PatientCourseWrapper.
        PatientCourseWrapper first = (PatientCourseWrapper) course.get(0);
        assertEquals("入院", first.getCourseType());
        assertTrue(first.getPatientCourseContents().get(0).getContent().contains("支架"));
    }

    /** A patient made on the phone (新建病历 → 手动建档 → 保存) goes up in the next sync and gets a server id. */
    @Test
    public void handMadePatientGoesUpAndGetsAServerId() {
        CreateCaseGuideActivity guide = Ui.open(Ui.intent(CreateCaseGuideActivity.class));
        // The tile's text joins its title and hint with a newline, and Ui.tap matches the whole
        // text.
        Ui.tap(guide, "手动建档\n填写患者的姓名、诊断等信息");
        CreateCaseActivity create = Ui.follow(CreateCaseActivity.class);
        Ui.type(create, "et_create_input_name", "赵淑华");
        // The save action is the view with android.R.id.button2 on the create screen.
        Ui.tap(create.findViewById(android.R.id.button2));
        sync();
        // The infos field of the upload request carries the new local rows as text that includes
        // the typed name.
        assertTrue(Ui.sent(app, "syncaddshare_getBaseInfosWithLocalData").get("infos").contains("赵淑华"));
        // unique expects exactly one row with that name, so a duplicate patient would fail here.
        Patient made = HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao().queryBuilder()
                .where(PatientDao.Properties.Name.eq("赵淑华")).unique();
        // The sid is filled in from the server's answer to the upload.
        assertEquals("900001", made.getSid());
    }
}
