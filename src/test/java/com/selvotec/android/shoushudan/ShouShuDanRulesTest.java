package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths of the surgery orders. */
@RunWith(RobolectricTestRunner.class)
public class ShouShuDanRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SignInSupport.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appointmentPriceMustBeFrom300To2000() throws Exception {
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"0\"}}");
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = started(app, ShouShuDanActivity.class);
        tap(list, "下一步");
        EditText price = (EditText) list.findViewById(R.id.et_price);
        price.setText("299");
        tap(list, "提交申请");
        assertEquals("预约价格不能低于300元哦", ShadowToast.getTextOfLatestToast());
        price.setText("2001");
        tap(list, "提交申请");
        assertEquals("预约费不包含住院手术等费用哦，建议设置在2000以内", ShadowToast.getTextOfLatestToast());
        price.setText("");
        tap(list, "提交申请");
        assertNull(app.server.last("doctorsurgery_openSurgeryProduct"));
        price.setText("2000");
        tap(list, "提交申请");
        assertEquals("2000", sent(app, "doctorsurgery_openSurgeryProduct").get("price"));
    }

    @Test
    public void emptyListAndBrokenAnswer() throws Exception {
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"1\",\"data\":[],"
                + "\"pageInfo\":{\"pages\":\"0\"}}}");
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = started(app, ShouShuDanActivity.class);
        assertTrue(texts(list), texts(list).contains("暂无手术单"));

        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"1\"}}");
        ShouShuDanActivity.startActivity(host);
        started(app, ShouShuDanActivity.class);
        assertEquals("数据出错了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingNeedsAReason() {
        ShouShuDanXiangQingActivity.startActivity(host, "7001");
        ShouShuDanXiangQingActivity detail = started(app, ShouShuDanXiangQingActivity.class);
        tap(detail, "拒绝");
        tap(dialog(), "提交");
        assertEquals("辛苦选择或填写拒单原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_refuseSurgery"));
    }

    @Test
    public void aRefusedRefusalKeepsTheOrderOpen() throws Exception {
        ShouShuDanXiangQingActivity.startActivity(host, "7001");
        ShouShuDanXiangQingActivity detail = started(app, ShouShuDanXiangQingActivity.class);
        tap(detail, "拒绝");
        app.reply("doctorsurgery_refuseSurgery", "{\"errorCode\":3001,\"msg\":\"该手术单已被处理\"}");
        tap(dialog(), "病情不符合我的专业方向");
        tap(dialog(), "提交");
        assertEquals("病情不符合我的专业方向", sent(app, "doctorsurgery_refuseSurgery").get("refuseReason"));
        assertEquals("该手术单已被处理", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void scopeMustNotBeEmpty() {
        ShouShuRangeEditActivity.startAcitvity(host);
        ShouShuRangeEditActivity edit = started(app, ShouShuRangeEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_range)).setText("  ");
        tap(edit, "保存");
        assertEquals("请填写手术预约范围", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_submitSurgeryScope"));
    }
}
