package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.patienteducation.EduScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Surgery orders (手术单): the list, an order's details, accepting and refusing, opening the service. */
@RunWith(RobolectricTestRunner.class)
public class ShouShuDanJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SignInSupport.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShouShuDanXiangQingActivity openFirstOrder() {
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = started(app, ShouShuDanActivity.class);
        String screen = texts(list);
        assertTrue(screen, screen.contains("赵建国") && screen.contains("待接单") && screen.contains("疾病：甲状腺结节"));
        tap(list, "赵建国");
        return started(app, ShouShuDanXiangQingActivity.class);
    }

    @Test
    public void acceptOrderAndSetVideoTime() {
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        assertEquals("7001", sent(app, "doctorsurgery_getSurgeryDetail").get("surgeryId"));
        String screen = texts(detail);
        assertTrue(screen, screen.contains("右上腹反复疼痛半年，B超提示胆囊多发结石。") && screen.contains("赵建国 男 58岁"));
        tap(detail, "确认接单");
        assertEquals("7001", sent(app, "doctorsurgery_sendHospitalSiteToPatient").get("surgeryId"));
        tap(dialog(), "确定");
        long time = Long.parseLong(sent(app, "doctorsurgery_setVideoTime").get("dateTime"));
        assertTrue("the video time is later than now", time * 1000 > System.currentTimeMillis());
    }

    @Test
    public void refuseOrderWithReason() {
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        tap(detail, "拒绝");
        tap(dialog(), "最近比较忙，没有时间");
        ((EditText) dialog().findViewById(R.id.et_other_reason)).setText("已转诊");
        tap(dialog(), "提交");
        assertEquals("最近比较忙，没有时间、已转诊", sent(app, "doctorsurgery_refuseSurgery").get("refuseReason"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void askPatientForMoreMaterial() throws Exception {
        app.reply("doctorsurgery_getSurgeryDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"status\":\"WaitPatientConfirm\",\"statusDesc\":\"待患者确认\","
                + "\"patientInfo\":{\"patientName\":\"赵建国\",\"sex\":\"男\",\"age\":\"58岁\"}}}");
        ShouShuDanXiangQingActivity detail = openFirstOrder();
        assertTrue(texts(detail), texts(detail).contains("待患者确认") && texts(detail).contains("联系医助"));
        tap(detail, "补充患者资料");
        AddMaterialActivity add = started(app, AddMaterialActivity.class);
        ((com.selvotec.android.biz.telconsult.widget.EditTextPlus) add.findViewById(R.id.edt_text_input)).setText("请补充近一个月的肝功能检查");
        tap(add, "提交");
        java.util.Map<String, String> p = sent(app, "doctorsurgery_submitApplyInfo");
        assertEquals("7001", p.get("surgeryId"));
        assertEquals("请补充近一个月的肝功能检查", p.get("content"));
    }

    @Test
    public void editSurgeryScope() {
        ShouShuDianListActicity.startActivity(host);
        ShouShuDianListActicity scope = started(app, ShouShuDianListActicity.class);
        assertTrue(texts(scope), texts(scope).contains("腹腔镜胆囊切除术、疝修补术"));
        tap(scope, "编辑");
        ShouShuRangeEditActivity edit = started(app, ShouShuRangeEditActivity.class);
        assertTrue(texts(edit), texts(edit).contains("示例：腹腔镜胆囊切除术、甲状腺切除术"));
        ((EditText) edit.findViewById(R.id.et_range)).setText("腹腔镜胆囊切除术");
        EduScreens.pause();
        tap(edit, "保存");
        assertEquals("腹腔镜胆囊切除术", sent(app, "doctorsurgery_submitSurgeryScope").get("scopeContent"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void openTheSurgeryService() throws Exception {
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"0\"}}");
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = started(app, ShouShuDanActivity.class);
        tap(list, "下一步");
        ((EditText) list.findViewById(R.id.et_price)).setText("500");
        tap(list, "提交申请");
        assertEquals("500", sent(app, "doctorsurgery_openSurgeryProduct").get("price"));
        assertEquals("提交申请成功，服务已开通", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
