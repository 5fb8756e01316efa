/*
 * Walks through the arrangements a doctor makes around one surgery order, end to end, on the
 * success paths. These are the surgery scope, the editable list of surgery points, the hospital
 * contacts, and the clinic schedule. Each test opens a screen from host() and follows the
 * activities it starts. It edits fields, then checks the parameters the app sent to each API
 * through Ui.sent. Where the app loads again after returning from a child screen, the test checks
 * the reloaded content.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the doctor arranges around a surgery order: the surgery scope, the surgery points (手术点) sent to the patient,
 * their contacts, and the clinic schedule. The app's code opens the points, contacts and schedule screens only through
 * their own start methods, so they are started from a signed-in screen of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShouShuDianJobsTest {
    @Rule public final AppRule app = new AppRule();

    /** A signed-in screen of the app from which the screens are started. */
    static Activity host() {
        // Signing in comes before the activity is built, and each call builds a new activity, so a
        // test should call this once.
        Ui.signIn();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void editSurgeryScope() {
        ShouShuDianListActicity.startActivity(host());
        ShouShuDianListActicity scope = Ui.follow(ShouShuDianListActicity.class);
        // The scope text shown comes from the getSurgeryList-style answer set up by AppRule, and
        // the edit screen opened next shows its own example hint.
        assertTrue(Ui.texts(scope), Ui.texts(scope).contains("腹腔镜胆囊切除术、疝修补术"));
        Ui.tap(scope, "编辑");
        ShouShuRangeEditActivity edit = Ui.follow(ShouShuRangeEditActivity.class);
        assertTrue(Ui.texts(edit), Ui.texts(edit).contains("示例：腹腔镜胆囊切除术、甲状腺切除术"));
        ((EditText) edit.findViewById(R.id.et_range)).setText("腹腔镜胆囊切除术");
        Ui.tap(edit, "保存");
        assertEquals("腹腔镜胆囊切除术", Ui.sent(app, "doctorsurgery_submitSurgeryScope").get("scopeContent"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editASurgeryPointAndSendItToThePatient() {
        ShouShuDianXuanZeActivity.startActivity(host(), "3001", "7001");
        ShouShuDianXuanZeActivity points = Ui.follow(ShouShuDianXuanZeActivity.class);
        // The first argument of startActivity is the patient id, sent when loading the points. The
        // second, 7001, is the surgery id, sent later with the points.
        assertEquals("3001", Ui.sent(app, "doctorsurgery_getHospitalSitesByPatient").get("patientId"));
        String screen = Ui.texts(points);
        assertTrue(screen, screen.contains("市第一人民医院") && screen.contains("可安排手术的其他医院") && screen.contains("市第二医院")
                && screen.contains("出诊费：800元（含检查）") && screen.contains("预计排上手术时间：两周内"));
        // The first child of ll_address is the first of the other hospitals. Its edit control
        // opens the add/edit screen for site 802, not the main hospital.
        View second = ((ViewGroup) points.findViewById(R.id.ll_address)).getChildAt(0);
        Ui.tap(second.findViewById(R.id.tv_edit_item));
        ShouShuDianAddEditActivity edit = Ui.follow(ShouShuDianAddEditActivity.class);
        assertEquals("802", Ui.sent(app, "doctorsurgery_getHospitalSiteInfo").get("hospitalSiteId"));
        EditText total = (EditText) edit.findViewById(R.id.et_price_total);
        // The form is filled from the getHospitalSiteInfo answer before the doctor types anything,
        // so 15000 is the loaded total.
        assertEquals("15000", total.getText().toString());
        total.setText("18000");
        Ui.tap(edit, "保存");
        // Saving sends the whole form: the changed total, plus the estimated time and medicare
        // values that were loaded and left untouched.
        Map<String, String> p = Ui.sent(app, "doctorsurgery_modifyHospitalSiteInfo");
        assertEquals("802", p.get("hospitalSiteId"));
        assertEquals("18000", p.get("estimatedPrice"));
        assertEquals("两周内", p.get("estimatedTime"));
        assertEquals("1", p.get("medicare"));
        // Back on the points list, the edited point is reloaded and comes back ticked.
        Ui.returnTo(points, edit);
        // the point just edited comes back ticked
        Ui.tap(points, "发送给患者");
        // Each chosen id goes out followed by a comma, so the single point 802 is sent as "802,".
        p = Ui.sent(app, "doctorsurgery_sendHospitalSiteToPatient");
        assertEquals("802,", p.get("hospitalSiteIds"));
        assertEquals("7001", p.get("surgeryId"));
        Ui.follow(ShouShuDianSendSuccessActivity.class);
    }

    @Test
    public void aReloadWithoutOtherHospitalsDropsTheirRows() throws Exception {
        ShouShuDianXuanZeActivity.startActivity(host(), "3001", "7001");
        ShouShuDianXuanZeActivity points = Ui.follow(ShouShuDianXuanZeActivity.class);
        assertTrue(Ui.texts(points), Ui.texts(points).contains("市第二医院"));
        // The reply is swapped before the edit, so the reload that follows the save gets a list
        // with no other hospitals.
        app.reply("doctorsurgery_getHospitalSitesByPatient", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"mainHospital\":"
                + "{\"hospitalSiteId\":\"801\",\"hospitalName\":\"市第一人民医院\",\"price\":\"500\"},\"otherHospitalSites\":[]}}");
        // Tapped by the id name tv_edit, this is the main hospital's own edit control, not a row's
        // tv_edit_item.
        Ui.tap(points, "tv_edit");
        ShouShuDianAddEditActivity edit = Ui.follow(ShouShuDianAddEditActivity.class);
        Ui.tap(edit, "保存");
        Ui.returnTo(points, edit);
        // The old rows are gone, so a reload rebuilds the rows of other hospitals instead of
        // adding to them.
        assertFalse(Ui.texts(points), Ui.texts(points).contains("市第二医院"));
    }

    @Test
    public void aSurgeryPointWithoutItsTotalPriceIsNotSaved() {
        ShouShuDianXuanZeActivity.startActivity(host(), "3001", "7001");
        ShouShuDianXuanZeActivity points = Ui.follow(ShouShuDianXuanZeActivity.class);
        Ui.tap(((ViewGroup) points.findViewById(R.id.ll_address)).getChildAt(0).findViewById(R.id.tv_edit_item));
        ShouShuDianAddEditActivity edit = Ui.follow(ShouShuDianAddEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_price_total)).setText("");
        // With the total price cleared, saving is refused and no modify request is sent.
        Ui.tap(edit, "保存");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_modifyHospitalSiteInfo"));
    }

    @Test
    public void addAContactAndSendTheSurgeryArrangement() {
        ShouShuDanSendContactActivity.startActivity(host(), "7001");
        ShouShuDanSendContactActivity send = Ui.follow(ShouShuDanSendContactActivity.class);
        String screen = Ui.texts(send);
        assertTrue(screen, screen.contains("市第一人民医院") && screen.contains("添加联系人") && screen.contains("吴医生\n13800001234")
                && screen.contains("预计手术费用：12000元"));
        Ui.tap(send, "添加联系人");
        ((EditText) Ui.dialog().findViewById(R.id.et_contact)).setText("周护士");
        ((EditText) Ui.dialog().findViewById(R.id.et_phone)).setText("13900005678");
        // The recorded requests are cleared, so the reload check below can only pass on a request
        // made after this save.
        app.server.sent.clear();
        Ui.tap(send, "保存");
        Map<String, String> p = Ui.sent(app, "doctorsurgery_modifyHospitalSiteContactsInfo");
        assertEquals("801", p.get("hospitalSiteId"));
        assertEquals("周护士", p.get("contactName"));
        assertEquals("13900005678", p.get("contactMobile"));
        // After saving a contact, the screen loads the sites for surgery 7001 again.
        assertEquals("the list is reloaded", "7001", Ui.sent(app, "doctorsurgery_getReferSurgerySitesBySurgeryId").get("surgeryId"));
        ((CheckBox) ((ViewGroup) send.findViewById(R.id.ll_contacts)).getChildAt(0).findViewById(R.id.cb_select_item)).setChecked(true);
        // The first contact row of the reloaded list is ticked by hand, because the send below
        // needs a choice.
        Ui.tap(send, "发送");
        // As with points, the one site id is sent with a trailing comma.
        assertEquals("801,", Ui.sent(app, "doctorsurgery_sendContactInfo").get("hospitalSiteIds"));
        assertTrue(Ui.texts(Ui.dialog()).contains("手术安排已发送给患者"));
        Ui.tap(send, "我知道了");
        assertTrue(send.isFinishing());
    }

    @Test
    public void sendTheClinicSchedule() {
        // Now in whole minutes, plus three days of minutes (3*24*60 = 4320), then times 60, gives
        // seconds on a minute boundary. For example, 1000000123 ms gives 16666 minutes, then
        // 20986, then 1259160. This is the unit and rounding the sent clinicTime must match.
        long at = (System.currentTimeMillis() / 60000 + 3 * 24 * 60) * 60;
        ShouShuDanScheduleActivity.startActivity(host(), "7001", String.valueOf(at));
        ShouShuDanScheduleActivity schedule = Ui.follow(ShouShuDanScheduleActivity.class);
        Ui.tap(schedule, "tv_time");
        // The time row opens a picker dialog, and 确定 keeps the preset time, which is why
        // clinicTime is expected to equal at.
        assertTrue(Ui.texts(Ui.dialog()).contains("安排患者就诊时间"));
        Ui.tap(schedule, "确定");
        ((EditTextPlus) schedule.findViewById(R.id.edt_text_input)).setText("市第一人民医院门诊楼三楼外科1202室");
        Ui.tap(schedule, "发送");
        Map<String, String> p = Ui.sent(app, "doctorsurgery_sendClinicSchedule");
        assertEquals(String.valueOf(at), p.get("clinicTime"));
        assertEquals("市第一人民医院门诊楼三楼外科1202室", p.get("clinicAddr"));
        assertEquals("7001", p.get("surgeryId"));
        Ui.tap(schedule, "我知道了");
        // Dismissing the sent dialog with 我知道了 closes the schedule screen.
        assertTrue(schedule.isFinishing());
    }
}
