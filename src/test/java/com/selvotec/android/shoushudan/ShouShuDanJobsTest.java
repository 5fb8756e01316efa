/*
 * Robolectric tests of surgery orders, reached from the home screen's 手术单 service and then the
 * order entry of the service home. They check the order list, the details request by surgeryId,
 * accepting an order and setting a video time, refusing with reasons, asking the patient for more
 * material, and opening the service with a price. Replies are changed with app.reply before the
 * screen that loads them opens.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.beauty.BeautyHomeActivity;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Surgery orders (手术单), opened from the home screen: the list, an order's details, accepting and refusing, opening the service. */
@RunWith(RobolectricTestRunner.class)
public class ShouShuDanJobsTest {
    @Rule public final AppRule app = new AppRule();

    /** The orders as the app opens them: the home screen's 手术单 service (the server lists it), then 手术预约单. */
    private ShouShuDanActivity openOrders() throws Exception {
        Activity home = Ui.home();
        Ui.tap(home, "手术单");
        BeautyHomeActivity beauty = Ui.follow(BeautyHomeActivity.class);
        // The order entry is searched in the service home's decor view.
        Ui.tap(Ui.find(beauty.getWindow().getDecorView(), "rl_order_surgery"));
        return Ui.follow(ShouShuDanActivity.class);
    }

    private ShouShuDanXiangQingActivity openFirstOrder() throws Exception {
        ShouShuDanActivity list = openOrders();
        String screen = Ui.texts(list);
        // The default list reply has one waiting order; its row text is what gets tapped next.
        assertTrue(screen, screen.contains("赵建国") && screen.contains("待接单") && screen.contains("疾病：甲状腺结节"));
        Ui.tap(list, "赵建国");
        return Ui.follow(ShouShuDanXiangQingActivity.class);
    }

    @Test
    public void acceptOrderAndSetVideoTime() throws Exception {
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        // The details request uses surgeryId 7001, the id of the tapped order.
        assertEquals("7001", Ui.sent(app, "doctorsurgery_getSurgeryDetail").get("surgeryId"));
        String screen = Ui.texts(detail);
        assertTrue(screen, screen.contains("右上腹反复疼痛半年，B超提示胆囊多发结石。") && screen.contains("赵建国 男 58岁"));
        Ui.tap(detail, "确认接单");
        assertEquals("7001", Ui.sent(app, "doctorsurgery_sendHospitalSiteToPatient").get("surgeryId"));
        Ui.tap(detail, "确定");
        // dateTime is sent in seconds, so it is multiplied by 1000 before being compared with the
        // millisecond clock.
        long time = Long.parseLong(Ui.sent(app, "doctorsurgery_setVideoTime").get("dateTime"));
        assertTrue("the video time is later than now", time * 1000 > System.currentTimeMillis());
    }

    @Test
    public void refuseOrderWithReason() throws Exception {
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        Ui.tap(detail, "拒绝");
        Ui.tap(detail, "最近比较忙，没有时间");
        ((EditText) Ui.dialog().findViewById(R.id.et_other_reason)).setText("已转诊");
        Ui.tap(detail, "提交");
        // The chosen preset reason comes first and the typed reason follows, joined by 、.
        assertEquals("最近比较忙，没有时间、已转诊", Ui.sent(app, "doctorsurgery_refuseSurgery").get("refuseReason"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void askPatientForMoreMaterial() throws Exception {
        // With status WaitPatientConfirm the details screen shows the status text and the contact
        // assistant option in place of the accept buttons.
        app.reply("doctorsurgery_getSurgeryDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"status\":\"WaitPatientConfirm\",\"statusDesc\":\"待患者确认\","
                + "\"patientInfo\":{\"patientName\":\"赵建国\",\"sex\":\"男\",\"age\":\"58岁\"}}}");
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        assertTrue(Ui.texts(detail), Ui.texts(detail).contains("待患者确认") && Ui.texts(detail).contains("联系医助"));
        Ui.tap(detail, "补充患者资料");
        AddMaterialActivity add = Ui.follow(AddMaterialActivity.class);
        ((EditTextPlus) add.findViewById(R.id.edt_text_input)).setText("请补充近一个月的肝功能检查");
        Ui.tap(add, "提交");
        Map<String, String> p = Ui.sent(app, "doctorsurgery_submitApplyInfo");
        assertEquals("7001", p.get("surgeryId"));
        // The typed request travels as content, together with the same surgeryId.
        assertEquals("请补充近一个月的肝功能检查", p.get("content"));
    }

    @Test
    public void openTheSurgeryService() throws Exception {
        // isOpenSurgery "0" means the service is not open yet, so the list screen shows the
        // open-service steps instead of orders.
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"0\"}}");
        ShouShuDanActivity list = openOrders();
        Ui.tap(list, "下一步");
        ((EditText) list.findViewById(R.id.et_price)).setText("500");
        Ui.tap(list, "提交申请");
        // The price is sent as the typed text, not as a number.
        assertEquals("500", Ui.sent(app, "doctorsurgery_openSurgeryProduct").get("price"));
        assertEquals("提交申请成功，服务已开通", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
