/*
 * Robolectric tests, under a paused looper, for both sides of a surgery order. The expert side
 * covers the order list, an order's reservation details and the form that creates a surgery
 * document and leads to a success page. The receiving side covers the order list on the 我 tab,
 * accepting an order, and the free-call page that phones the patient. Tests open pages through
 * their own start methods or through the home screen. Changed answers are derived from shipped
 * JSON via shipped() and passed to app.reply before the request they affect.
 */
package com.selvotec.android.posttreatment.surgeryorder;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardSuccessActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.SurgeryListActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryFreeCallActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Surgery orders: the expert's list, and the orders that a local doctor receives, accepts and follows up by phone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SurgeryOrderTest {
    @Rule public final AppRule app = new AppRule();

    /** The answer shipped for the API (stubs/server/data), to derive a test's own answer from. */
    private static String shipped(String api) throws IOException {
        // The data system property can point at another folder. Without it, files are read from
        // stubs/server/data relative to the working directory, and an unknown API name makes
        // readAllBytes throw.
        File f = new File(System.getProperty("data", "stubs/server/data"), api + ".json");
        // Decoded as UTF-8 so that the Chinese texts in the answers, which the replaces below
        // match on, come through intact.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** The expert's orders (opened as the surgery-sheet screens open them) and an order's reservation details. */
    @Test
    public void theExpertSeesHisSurgeryOrdersAndAnOrdersDetails() {
        SurgeryListActivity.startActivity(Ui.home());
        SurgeryListActivity orders = Ui.follow(SurgeryListActivity.class);
        String screen = Ui.texts(orders);
        // The three-space gaps between name, sex and age are part of the row text, which is why
        // the tap below uses the same spacing.
        assertTrue(screen, screen.contains("周杰   男   52\n腹腔镜胆囊切除术\n石家庄市第一医院"));
        assertTrue(screen, screen.contains("吴敏   女   38\n甲状腺结节切除术\n天津医科大学总医院"));

        Ui.tap(orders, "周杰   男   52");
        ReservationsInfoActivity details = Ui.follow(ReservationsInfoActivity.class);
        // The detail request sends the order's documentId, the same id the last test passes to
        // startReservationsInfoActivity.
        assertEquals("8201", Ui.sent(app, "doctoroperation_getdocumentandorderdetail").get("documentId"));
        screen = Ui.texts(details);
        assertTrue(screen, screen.contains("周杰   男   52\n河北省   石家庄市\n胆囊结石伴慢性胆囊炎\n腹腔镜胆囊切除术"));
    }

    /** A consultation's 开手术单 (FlowDetailFragment.toEmitSurgeyPage) opens the form for the case's patient. */
    @Test
    public void theSurgeryFormShowsThePatientAndItsFieldLabels() {
        EmitSurgeryCardActivity.startEmitSurgeryActivity(Ui.home(),
                new CheckListPatientInfo("9001", "李明", "男", "45", "北京", "1001"), "6001");
        EmitSurgeryCardActivity form = Ui.follow(EmitSurgeryCardActivity.class);
        String screen = Ui.texts(form);
        // The header shows the patient's name, sex and age with 岁 added, then the place, and then
        // the numbered field labels with their length limits.
        assertTrue(screen, screen.contains("李明   男   45岁\n北京\n1、初步诊断≤50字\n"));
        assertTrue(screen, screen.contains("2、拟行手术≤20字\n") && screen.contains("选择手术日期"));
    }

    /** An order made while the cooperation hospitals could not be loaded still opens its success page. */
    @Test
    public void anOrderMadeWithoutTheHospitalListOpensItsSuccessPage() throws Exception {
        // The hospital list fails with errorCode 1 while document creation succeeds, so the form
        // must still submit without a chosen hospital.
        app.reply("doctoroperation_getcooperatehospitallist", "{\"errorCode\":1,\"msg\":\"暂无合作医院信息\"}");
        app.reply("doctoroperation_createdocument", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":\"1\",\"documentId\":\"8202\"}}");
        EmitSurgeryCardActivity.startEmitSurgeryActivity(Ui.home(),
                new CheckListPatientInfo("9001", "李明", "男", "45", "北京", "1001"), "6001");
        EmitSurgeryCardActivity form = Ui.follow(EmitSurgeryCardActivity.class);
        Ui.type(form, "next_one_et", "胆囊结石");
        Ui.type(form, "next_two_et", "腹腔镜胆囊切除术");
        Ui.tap(form, "open_surgery_order_bt");
        assertEquals("9001", Ui.sent(app, "doctoroperation_createdocument").get("patientId"));
        EmitSurgeryCardSuccessActivity done = Ui.follow(EmitSurgeryCardSuccessActivity.class);
        // The new documentId reaches the success page as an intent extra, and the form finishes
        // behind it.
        assertEquals("8202", done.getIntent().getStringExtra("documentId"));
        assertTrue(form.isFinishing());
    }

    /** The 我 tab shows 接单中心 to a confirmed assistant (userRole 4) whose page info allows operations. */
    @Test
    public void aReceivedOrderIsAcceptedAndThePatientCalled() throws Exception {
        // isShowOperation is switched to 1 in the shipped page info so that the 我 tab shows the
        // 接单中心 entry.
        app.reply("doctoruser_getMyPageInfo", shipped("doctoruser_getMyPageInfo").replace("\"isShowOperation\":\"0\"", "\"isShowOperation\":\"1\""));
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "接单中心");
        Activity orders = Ui.follow(SurgeryOrderReceivingActivity.class);
        assertTrue(Ui.texts(orders), Ui.texts(orders).contains("郑浩   男   61\n河北省 石家庄市\n腹股沟疝修补术"));
        Ui.tap(orders, "郑浩   男   61");
        // The started intent is read before it is opened, so its order id extra can be checked.
        // Ui.open then brings up the detail page from that same intent.
        Intent open = Ui.started();
        assertEquals("8401", open.getStringExtra(SurgeryOrderReceivingDetailActivity.INTENT_PARAMA_KEY_ORDERID));
        Activity detail = Ui.open(open);
        String screen = Ui.texts(detail);
        assertTrue(screen, screen.contains("待接诊\n郑浩   男   61\n河北省 石家庄市\n右侧腹股沟斜疝\n腹股沟疝修补术\n李主任 北京协和医院"));

        // once accepted, the server answers the order with its next status
        app.reply("doctoroperation_getorderdetail4lowerdoctor", shipped("doctoroperation_getorderdetail4lowerdoctor")
                .replace("\"processStatus\":\"1\"", "\"processStatus\":\"2\"").replace("待接诊", "已接诊"));
        // The answer swap above has to come before this tap. After accepting, the screen shows
        // 已接诊, which only the new answer with processStatus 2 contains, so accepting makes the
        // page load the order again.
        Ui.tap(detail, "surgery_order_receiving_detail_bottom_receiving_received");
        assertEquals("8401", Ui.sent(app, "doctoroperation_lowerdoctoracceptorder").get("orderId"));
        assertEquals("1", Ui.sent(app, "doctoroperation_lowerdoctoracceptorder").get("acceptOrder"));
        screen = Ui.texts(detail);
        assertTrue(screen, screen.contains("已接诊") && screen.contains("联系患者"));

        Ui.tap(detail, "surgery_order_receiving_detail_bottom_contact_patient");
        SurgeryFreeCallActivity call = Ui.follow(SurgeryFreeCallActivity.class);
        // The free-call page asks by the patient id taken from the order. The call button later
        // sends that same id and confirms with a toast.
        assertEquals("9301", Ui.sent(app, "doctoroperation_freeCall").get("patientId"));
        screen = Ui.texts(call);
        assertTrue(screen, screen.contains("138****0000") && screen.contains("139****0301") && screen.contains("郑浩"));
        Ui.tap(call, "iv_call_paitent_btn");
        assertEquals("9301", Ui.sent(app, "doctoroperation_anonymousCallPatient").get("patientId"));
        assertEquals("系统呼叫中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallNeedsBothNumbers() throws Exception {
        // patientPhone is empty while doctorPhone is set. The page must show 未找到号码, and a tap must
        // only show the error toast.
        app.reply("doctoroperation_freeCall", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"patientPhone\":\"\",\"doctorPhone\":\"138****0000\","
                + "\"patientName\":\"郑浩\",\"doctorImg\":\"\",\"patientId\":\"9301\",\"doctorId\":\"2001\",\"reminder\":\"\"}}");
        SurgeryFreeCallActivity.startActivity(Ui.home(), "9301");
        SurgeryFreeCallActivity call = Ui.follow(SurgeryFreeCallActivity.class);
        assertTrue(Ui.texts(call).contains("未找到号码"));
        Ui.tap(call, "iv_call_paitent_btn");
        assertEquals("号码异常暂不能拨打，请联系医助", ShadowToast.getTextOfLatestToast());
        // last returning null shows that no anonymous call request was made at all.
        assertNull(app.server.last("doctoroperation_anonymousCallPatient"));
    }

    /** An order that has no lower doctor yet (the server leaves those fields out) still shows its details. */
    @Test
    public void anOrderWithoutALowerDoctorShowsItsDetails() throws Exception {
        // Both lower-doctor pairs are removed together with the trailing comma, as the server does
        // before a lower doctor is assigned.
        app.reply("doctoroperation_getdocumentandorderdetail", shipped("doctoroperation_getdocumentandorderdetail")
                .replace("\"lowerDoctorName\":\"\",\"lowerDoctorFacultyName\":\"\",", ""));
        ReservationsInfoActivity.startReservationsInfoActivity(Ui.home(), "8201");
        String screen = Ui.texts(Ui.follow(ReservationsInfoActivity.class));
        assertTrue(screen, screen.contains("周杰   男   52\n河北省   石家庄市\n"));
    }
}
