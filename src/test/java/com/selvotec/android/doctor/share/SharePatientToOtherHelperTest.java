/*
 * Inserts a case into the app's patient table, then walks the invite flow: doctor select, key
 * search, a confirm dialog and the partake request. The case's sid 2201 is sent as patientCaseId
 * by both the search and the invite. A successful invite writes the doctor's name back onto the
 * same table row. The search screen also keeps typed keys as history, checked by opening it a
 * second time.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.casefolder.patients.DoctorsKeySearchActivity;
import com.selvotec.android.posttreatment.casefolder.patients.DoctorsSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import selvotec.sqlite.doctor.DaoSession;
import selvotec.sqlite.doctor.Patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 邀请同行讨论: a synced case is shared with a doctor found by name; the row and the case book remember it. */
@RunWith(RobolectricTestRunner.class)
public class SharePatientToOtherHelperTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void caseIsSharedWithADoctorFoundByName() {
        Ui.signIn();
        // The same DaoSession is kept, so the row can be loaded again by its insert key after the
        // invite.
        DaoSession db = HelperFactory.getInstance().getDbHelper().getDaoSession();
        Patient patient = new Patient();
        patient.setSid("2201");
        patient.setName("王建国");
        patient.setSex("男");
        patient.setIsPatientCase(1);
        patient.setCtime(System.currentTimeMillis());
        patient.setUtime(System.currentTimeMillis());
        // insert returns the new row key, used with load below, while sid is what the requests
        // send as patientCaseId.
        long pid = db.getPatientDao().insert(patient);

        // A plain created Activity is enough as the starting context for
        // startDoctorSelectActivity.
        Activity detail = Robolectric.buildActivity(Activity.class).create().get();
        DoctorsSelectActivity.startDoctorSelectActivity(detail, patient, false);
        DoctorsSelectActivity select = Ui.follow(DoctorsSelectActivity.class);
        // Tapping the header search box opens the key search screen rather than searching in
        // place.
        Ui.tap(select, "et_header_search_edit");
        DoctorsKeySearchActivity search = Ui.follow(DoctorsKeySearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search_home);
        box.setText("李");
        // IME_ACTION_SEARCH on the box submits the key, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.awaitSent(app, "doctoruser_getSearchDoctorInfo");
        assertEquals("2201", Ui.sent(app, "doctoruser_getSearchDoctorInfo").get("patientCaseId"));
        View rows = search.findViewById(R.id.fragment_doctors_list);
        assertTrue(Ui.texts(search), Ui.texts(rows).contains("李明"));

        Ui.tap(Ui.find(rows, "李明"));
        // The confirm text joins the doctor's hospital and department with an ideographic space,
        // U+3000, not an ASCII space.
        assertTrue(Ui.texts(Ui.dialog()).contains("您确定要邀请李明(北京协和医院\u3000心内科)吗?"));
        Ui.tap(Ui.find(Ui.dialog(), "邀请"));
        Ui.awaitSent(app, "patientcase_partakeMyPatientCase");
        Map<String, String> sent = Ui.sent(app, "patientcase_partakeMyPatientCase");
        assertEquals("2201", sent.get("patientCaseId"));
        assertEquals("3002", sent.get("spaceId"));
        assertEquals("1001", sent.get("userId"));
        // idle(1) lets the success handling update the local row and relabel the list before both
        // are read.
        AppRule.idle(1);
        // The invited name is stored on the case row itself, found again by the key that insert
        // returned.
        assertEquals("李明", db.getPatientDao().load(pid).getShareUserName());
        assertTrue(Ui.texts(rows), Ui.texts(rows).contains("已邀请"));
    }

    /** When the server answers that the case was not shared, the status dialog does not report it shared or close the search. */
    @Test
    public void aRefusedShareLeavesTheSearchOpen() throws Exception {
        // errorCode 0 with result "0" means the request goes through but the share is refused. It
        // is queued before sign-in, so it is in place for the first invite.
        app.reply("patientcase_partakeMyPatientCase", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"result\":\"0\"}}");
        Ui.signIn();
        Patient patient = new Patient();
        patient.setSid("2201");
        patient.setName("王建国");
        patient.setSex("男");
        patient.setIsPatientCase(1);
        patient.setCtime(System.currentTimeMillis());
        patient.setUtime(System.currentTimeMillis());
        HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao().insert(patient);
        Activity detail = Robolectric.buildActivity(Activity.class).create().get();
        DoctorsSelectActivity.startDoctorSelectActivity(detail, patient, false);
        Ui.tap(Ui.follow(DoctorsSelectActivity.class), "et_header_search_edit");
        DoctorsKeySearchActivity search = Ui.follow(DoctorsKeySearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search_home);
        box.setText("李");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.awaitSent(app, "doctoruser_getSearchDoctorInfo");
        Ui.tap(Ui.find(search.findViewById(R.id.fragment_doctors_list), "李明"));
        Ui.tap(Ui.find(Ui.dialog(), "邀请"));
        Ui.awaitSent(app, "patientcase_partakeMyPatientCase");
        // A longer idle than elsewhere leaves time for any delayed close before isFinishing is
        // read.
        AppRule.idle(3);
        assertFalse(search.isFinishing());
    }

    /** A name searched once is listed under the search box when the search opens again. */
    @Test
    public void aSearchedNameIsListedNextTime() {
        Ui.signIn();
        Patient patient = new Patient();
        patient.setSid("2201");
        patient.setName("王建国");
        patient.setIsPatientCase(1);
        HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao().insert(patient);
        Activity detail = Robolectric.buildActivity(Activity.class).create().get();
        DoctorsSelectActivity.startDoctorSelectActivity(detail, patient, false);
        DoctorsSelectActivity select = Ui.follow(DoctorsSelectActivity.class);
        Ui.tap(select, "et_header_search_edit");
        DoctorsKeySearchActivity search = Ui.follow(DoctorsKeySearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search_home);
        box.setText("李");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.awaitSent(app, "doctoruser_getSearchDoctorInfo");
        // The search is finished and the still-open select screen is tapped again, so the history
        // must come from somewhere other than the finished screen's fields.
        search.finish();
        Ui.tap(select, "et_header_search_edit");
        DoctorsKeySearchActivity again = Ui.follow(DoctorsKeySearchActivity.class);
        assertTrue(Ui.texts(again), Ui.texts(again.findViewById(R.id.fragment_search_history_list)).contains("李"));
    }
}
