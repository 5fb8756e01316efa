package com.selvotec.android.posttreatment.surgeryorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.Shipped;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.surgeryorder.activity.SurgeryListActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryFreeCallActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Surgery orders: the expert's list, and the orders that a local doctor receives, accepts and follows up by phone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SurgeryOrderTest {
    @Rule public final AppRule app = new AppRule();
    private HomeActivity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    @Test
    public void theExpertSeesHisSurgeryOrders() {
        SurgeryListActivity.startActivity(home);
        String screen = Screens.text(Started.open(app, SurgeryListActivity.class).getWindow().getDecorView());
        assertTrue(screen, screen.contains("周杰   男   52|腹腔镜胆囊切除术|石家庄市第一医院"));
        assertTrue(screen, screen.contains("吴敏   女   38|甲状腺结节切除术|天津医科大学总医院"));
    }

    @Test
    public void aReceivedOrderIsAcceptedAndThePatientCalled() throws Exception {
        SurgeryOrderReceivingActivity.startActivity(home);
        Activity orders = Started.open(app, SurgeryOrderReceivingActivity.class);
        ListView list = Screens.find(orders.getWindow().getDecorView(), ListView.class);
        assertTrue(Screens.text(list).contains("郑浩   男   61|河北省 石家庄市|腹股沟疝修补术"));
        list.performItemClick(null, 0, 0);
        Intent open = Started.intent();
        assertEquals("8401", open.getStringExtra(SurgeryOrderReceivingDetailActivity.INTENT_PARAMA_KEY_ORDERID));
        Activity detail = app.open(SurgeryOrderReceivingDetailActivity.class, open);
        String screen = Screens.text(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("待接诊|郑浩   男   61|河北省 石家庄市|右侧腹股沟斜疝|腹股沟疝修补术|李主任 北京协和医院"));

        // once accepted, the server answers the order with its next status
        app.reply("doctoroperation_getorderdetail4lowerdoctor", Shipped.json("doctoroperation_getorderdetail4lowerdoctor")
                .replace("\"processStatus\":\"1\"", "\"processStatus\":\"2\"").replace("待接诊", "已接诊"));
        detail.findViewById(R.id.surgery_order_receiving_detail_bottom_receiving_received).performClick();
        AppRule.idle(1);
        String sent = app.server.last("doctoroperation_lowerdoctoracceptorder").body;
        assertTrue(sent, sent.contains("orderId=8401") && sent.contains("acceptOrder=1"));
        screen = Screens.text(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("已接诊") && screen.contains("联系患者"));

        Thread.sleep(500); // the page drops a tap within 500 ms of the last one (ClickUtil.isFastClick, wall clock)
        detail.findViewById(R.id.surgery_order_receiving_detail_bottom_contact_patient).performClick();
        SurgeryFreeCallActivity call = Started.open(app, SurgeryFreeCallActivity.class);
        assertTrue(app.server.last("doctoroperation_freeCall").body.contains("patientId=9301"));
        screen = Screens.text(call.getWindow().getDecorView());
        assertTrue(screen, screen.contains("138****0000") && screen.contains("139****0301") && screen.contains("郑浩"));
        call.findViewById(R.id.iv_call_paitent_btn).performClick();
        AppRule.idle(1);
        assertTrue(app.server.last("doctoroperation_anonymousCallPatient").body.contains("patientId=9301"));
        assertEquals("系统呼叫中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallNeedsBothNumbers() throws Exception {
        app.reply("doctoroperation_freeCall", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"patientPhone\":\"\",\"doctorPhone\":\"138****0000\","
                + "\"patientName\":\"郑浩\",\"doctorImg\":\"\",\"patientId\":\"9301\",\"doctorId\":\"2001\",\"reminder\":\"\"}}");
        SurgeryFreeCallActivity.startActivity(home, "9301");
        SurgeryFreeCallActivity call = Started.open(app, SurgeryFreeCallActivity.class);
        assertTrue(Screens.text(call.getWindow().getDecorView()).contains("未找到号码"));
        call.findViewById(R.id.iv_call_paitent_btn).performClick();
        AppRule.idle(1);
        assertEquals("号码异常暂不能拨打，请联系医助", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctoroperation_anonymousCallPatient"));
    }
}
