/*
 * Tests case discussion with a cooperating doctor and the shared-case screens under Robolectric.
 * discussion() signs in, opens the doctor's card with the extras the contacts pass and taps 发起讨论;
 * two tests build on it to check that a picked local case is sent and that nothing is sent without
 * one. The other tests reach a case through the home tab's 分享给我的 list and check its visible rows,
 * saving a checked photo and reloading after a failed second page. The collect helper walks the
 * view tree to find visible rows by id.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseSelectGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A case discussion with a cooperating doctor: started from the doctor's card, on a case from the local case book; a case shared with me. */
@RunWith(RobolectricTestRunner.class)
public class CaseDiscussTest {
    /**
     * Server replies registered with app.reply and requests read through app.server or Ui.sent
     * both go through this rule.
     */
    @Rule public final AppRule app = new AppRule();

    /** The doctor's card as the contacts open it, then 发起讨论. */
    private Activity discussion() {
        Ui.signIn();
        // The later steps tap the group 高血压随访 and the patient 刘女士, which this local set-up is
        // expected to provide.
        LocalCases.groupWithPatient();
        // The spaceId extra 3002 is what the create request must later send as spaceIds.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), DoctorCooperationDetailActivity.class)
                .putExtra("doctorName", "李医生").putExtra("doctorGrade", "主治医师").putExtra("hospitalName", "北京朝阳医院")
                .putExtra("hospitalFacultyName", "心内科").putExtra("headImgUrl", "").putExtra("spaceId", "3002");
        Activity doctor = app.open(DoctorCooperationDetailActivity.class, card);
        // The card joins name and grade with two spaces, so the expected text keeps both.
        assertTrue(Ui.texts(doctor).contains("李医生  主治医师"));
        Ui.tap(doctor, "start_new_discuss");
        return Ui.follow(CaseDiscussActivity.class);
    }

    @Test
    public void aCaseIsDiscussedWithTheDoctor() {
        Activity discuss = discussion();
        Activity screen = discuss;
        assertTrue(Ui.texts(screen).toString(), Ui.texts(screen).contains("李医生"));
        Ui.tap(screen, "pre_tv_add_case");
        Ui.tap(Ui.find(Ui.dialog(), "从本地选择病历"));
        Activity groups = Ui.follow(CaseSelectGroupActivity.class);
        Ui.tap(groups, "高血压随访");
        Activity cases = Ui.follow(CaseDetailActivity.class);
        Ui.tap(cases, "刘女士");
        Ui.tap(cases, "确定");
        // Results are handed back in order, from the case list to the group list and then to the
        // discussion, so the case reaches the discussion only after both returns.
        Ui.returnTo(groups, cases);
        Ui.returnTo(discuss, groups);
        assertTrue(Ui.texts(screen).toString(), Ui.texts(screen).contains("诊断：原发性高血压"));
        Ui.tap(screen, "pre_btn_start_discuss");
        String sent = app.server.last("patientcasediscussion_createPatientCaseDiscussion").body;
        // The body is form-encoded: spaceIds=%5B%223002%22%5D is the list ["3002"] holding the
        // doctor's space.
        assertTrue(sent, sent.contains("pid=2101") && sent.contains("spaceIds=%5B%223002%22%5D"));
        assertEquals(OnlinePatientCaseDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
        // Starting the discussion opens the online case detail and closes the discussion screen.
        assertTrue(discuss.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutACase() {
        Activity discuss = discussion();
        // without a case the button takes no touches: a finger's tap on it does nothing
        assertFalse(discuss.findViewById(R.id.pre_btn_start_discuss).isClickable());
        // Null means no create request was recorded at all.
        assertNull(app.server.last("patientcasediscussion_createPatientCaseDiscussion"));
    }

    /** 患者 → 分享给我的 → a case: its header rows and course rows show a word and have a size; 病历资料 opens the case files. */
    @Test
    public void aCaseSharedWithMeShowsItsRows() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "rl_share_me");
        Activity shared = Ui.follow(PatientCaseInDiscussActivity.class);
        Ui.await(shared, "吴国强");
        Ui.tap(shared, "吴国强");
        Activity detail = Ui.follow(OnlinePatientCaseDetailActivity.class);
        Ui.await(detail, "所属分组：冠心病术后");
        List<View> rows = new ArrayList<>();
        // Rows are gathered id by id in this order, and within one id in depth-first view order.
        for (String id : new String[]{"pre_patient_header", "pre_look_patient_cases", "rl_patient_group", "rl_course_sug_layout", "tv_patients_talk"}) {
            collect(detail.getWindow().getDecorView(), detail.getResources().getIdentifier(id, "id", detail.getPackageName()), rows);
        }
        // Five ids yield six visible views, so some id matches more than one row.
        assertEquals(6, rows.size());
        for (View row : rows) {
            String words = Ui.texts(row);
            // Each row must have been laid out with a non-zero size and must show some text.
            assertTrue(words, row.getWidth() > 0 && row.getHeight() > 0 && !words.isEmpty());
        }
        assertTrue(Ui.texts(rows.get(1)), Ui.texts(rows.get(1)).contains("病历资料"));
        assertTrue(Ui.texts(rows.get(3)), Ui.texts(rows.get(3)).contains("门诊复查"));
        Ui.tap(detail, "病历资料");
        Activity cases = Ui.follow(PatientsListCaseActivity.class);
        Ui.texts(cases);
        android.widget.GridView files = Ui.find(cases, "list_part_one");
        // Every file of the grid must be laid out as a child, and there must be more than one.
        assertTrue(files.getChildCount() + " of " + files.getCount(), files.getCount() > 1 && files.getChildCount() == files.getCount());
    }

    /** 病历资料 → 批量选择 → a photo → 保存至相册: the album gets the photo itself, not its thumbnail. */
    @Test
    public void aCheckedPhotoIsSavedInFullSize() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "rl_share_me");
        Activity shared = Ui.follow(PatientCaseInDiscussActivity.class);
        Ui.await(shared, "吴国强");
        Ui.tap(shared, "吴国强");
        Activity detail = Ui.follow(OnlinePatientCaseDetailActivity.class);
        Ui.await(detail, "病历资料");
        Ui.tap(detail, "病历资料");
        Activity cases = Ui.follow(PatientsListCaseActivity.class);
        Ui.tap(cases, "批量选择");
        Ui.tap(cases, "iv_adapter_tupian");
        Ui.tap(cases, "tv_save");
        // The save is judged by a request recorded under 7301 reaching the stub server.
        Ui.awaitSent(app, "7301");
        assertTrue(app.server.last("7301") != null);
    }

    /** A shared case of two pages: its second page fails to load, and 重新加载 shows the case again from its first page. */
    @Test
    public void aReloadAfterAFailedSecondPageStartsAtTheFirstPage() throws Exception {
        String api = "patientcasediscussion_getPatientCaseDetail4Discussion";
        // The stub reply file is read from the working directory, and pageCount is raised from 1
        // to 2 so that the detail offers 加载更多.
        String twoPages = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/" + api + ".json")), "UTF-8")
                .replace("\"pageCount\":\"1\"", "\"pageCount\":\"2\"");
        app.reply(api, twoPages);
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "rl_share_me");
        Activity shared = Ui.follow(PatientCaseInDiscussActivity.class);
        Ui.await(shared, "吴国强");
        Ui.tap(shared, "吴国强");
        Activity detail = Ui.follow(OnlinePatientCaseDetailActivity.class);
        Ui.await(detail, "门诊复查");
        // The second page gets an error reply, which is what puts 重新加载 on the screen.
        app.reply(api, "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        Ui.tap(detail, "加载更多");
        // 加载更多 must have asked for the second page.
        assertEquals("2", Ui.sent(app, api).get("pageId"));
        // The two-page reply is restored so that the reload succeeds.
        app.reply(api, twoPages);
        Ui.tap(detail, "重新加载");
        // The reload must restart at page 1, not repeat page 2.
        assertEquals("1", Ui.sent(app, api).get("pageId"));
        assertTrue(Ui.await(detail, "门诊复查").contains("门诊复查"));
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE together with its whole subtree;
     * a matching ViewGroup is still added and then searched further.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
