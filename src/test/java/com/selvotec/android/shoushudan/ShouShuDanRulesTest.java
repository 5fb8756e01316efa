/*
 * Checks the rules that stop surgery-order screens from sending bad or incomplete input, and how
 * the screens react when the server refuses or answers oddly. Each test starts from a plain
 * activity built after sign-in. It opens a screen through that screen's static start method and
 * picks up the started activity with Ui.follow. It then taps controls by their labels. Outcomes
 * are read from the latest toast, and from app.server.last, which stays null when no request for
 * that API went out. When a test calls app.reply, it does so before the screen loads, so that the
 * loading request gets the answer the test wants.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths of the surgery orders, their points, contacts and schedule. */
@RunWith(RobolectricTestRunner.class)
public class ShouShuDanRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        Ui.signIn();
        // Built only after Ui.signIn, so every screen a test starts from host begins in the
        // signed-in state.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appointmentPriceMustBeFrom300To2000() throws Exception {
        // With isOpenSurgery "0", the list screen shows the opening step instead of a list, which
        // is why the test taps 下一步 before it can find the price field.
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"0\"}}");
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = Ui.follow(ShouShuDanActivity.class);
        Ui.tap(list, "下一步");
        EditText price = (EditText) list.findViewById(R.id.et_price);
        // 299 is one below the lower bound and 2001 one above the upper bound, so each side of the
        // 300..2000 range has its own toast.
        price.setText("299");
        Ui.tap(list, "提交申请");
        assertEquals("预约价格不能低于300元哦", ShadowToast.getTextOfLatestToast());
        price.setText("2001");
        Ui.tap(list, "提交申请");
        assertEquals("预约费不包含住院手术等费用哦，建议设置在2000以内", ShadowToast.getTextOfLatestToast());
        // An empty price gets no asserted toast. The only guarantee is that nothing is sent to
        // doctorsurgery_openSurgeryProduct.
        price.setText("");
        Ui.tap(list, "提交申请");
        assertNull(app.server.last("doctorsurgery_openSurgeryProduct"));
        // 2000 is accepted, so the upper bound is inclusive, and the price goes out as the text
        // the doctor typed.
        price.setText("2000");
        Ui.tap(list, "提交申请");
        assertEquals("2000", Ui.sent(app, "doctorsurgery_openSurgeryProduct").get("price"));
    }

    @Test
    public void emptyListAndBrokenAnswer() throws Exception {
        // An empty data array with zero pages gives the empty-list text rather than an error.
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"1\",\"data\":[],"
                + "\"pageInfo\":{\"pages\":\"0\"}}}");
        ShouShuDanActivity.startActivity(host);
        ShouShuDanActivity list = Ui.follow(ShouShuDanActivity.class);
        assertTrue(Ui.texts(list), Ui.texts(list).contains("暂无手术单"));

        // This content has neither data nor pageInfo, which the screen reports as a data error
        // toast instead of an empty list.
        app.reply("doctorsurgery_getSurgeryList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenSurgery\":\"1\"}}");
        ShouShuDanActivity.startActivity(host);
        Ui.follow(ShouShuDanActivity.class);
        assertEquals("数据出错了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingNeedsAReason() {
        ShouShuDanXiangQingActivity.startActivity(host, "7001");
        ShouShuDanXiangQingActivity detail = Ui.follow(ShouShuDanXiangQingActivity.class);
        Ui.tap(detail, "拒绝");
        // Submitting before any reason is picked or typed gets a toast and sends nothing.
        Ui.tap(detail, "提交");
        assertEquals("辛苦选择或填写拒单原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_refuseSurgery"));
    }

    @Test
    public void aRefusedRefusalKeepsTheOrderOpen() throws Exception {
        ShouShuDanXiangQingActivity.startActivity(host, "7001");
        ShouShuDanXiangQingActivity detail = Ui.follow(ShouShuDanXiangQingActivity.class);
        Ui.tap(detail, "拒绝");
        // The reply is replaced after 拒绝 is tapped but before 提交, so only the refusal request gets
        // the error code 3001.
        app.reply("doctorsurgery_refuseSurgery", "{\"errorCode\":3001,\"msg\":\"该手术单已被处理\"}");
        Ui.tap(detail, "病情不符合我的专业方向");
        Ui.tap(detail, "提交");
        assertEquals("病情不符合我的专业方向", Ui.sent(app, "doctorsurgery_refuseSurgery").get("refuseReason"));
        // The server's msg is shown as it came, and the detail screen stays open because the
        // refusal did not go through.
        assertEquals("该手术单已被处理", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void scopeMustNotBeEmpty() {
        ShouShuRangeEditActivity.startAcitvity(host);
        ShouShuRangeEditActivity edit = Ui.follow(ShouShuRangeEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_range)).setText("  ");
        // The field holds only spaces, and the screen treats that as empty, so blank input is
        // rejected like no input.
        Ui.tap(edit, "保存");
        assertEquals("请填写手术预约范围", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_submitSurgeryScope"));
    }

    @Test
    public void pointsAreSentOnlyWhenChosenAndComplete() {
        ShouShuDianXuanZeActivity.startActivity(host, "3001", "7001");
        ShouShuDianXuanZeActivity points = Ui.follow(ShouShuDianXuanZeActivity.class);
        Ui.tap(points, "发送给患者");
        assertEquals("请选择手术地点", ShadowToast.getTextOfLatestToast());
        // the main hospital has no estimated price or time yet
        assertTrue(Ui.texts(points), Ui.texts(points).contains("待补充"));
        ((android.widget.CheckBox) points.findViewById(R.id.cb_select)).setChecked(true);
        // Ticking the main hospital, whose fields are still pending, turns the send into a dialog
        // asking for those fields, and nothing is sent.
        Ui.tap(points, "发送给患者");
        assertTrue(Ui.texts(Ui.dialog()).contains("选中的手术点有待补充的字段，请您补充后发送"));
        assertNull(app.server.last("doctorsurgery_sendHospitalSiteToPatient"));
        Ui.tap(points, "我知道了");

        Ui.tap(points, "新增手术点");
        ShouShuDianAddEditActivity add = Ui.follow(ShouShuDianAddEditActivity.class);
        ((EditText) add.findViewById(R.id.et_hospital_name)).setText("市第三医院");
        // Only the hospital name is filled, so the add screen refuses to save with its
        // incomplete-information toast.
        Ui.tap(add, "保存");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_addHospitalSite"));
    }

    @Test
    public void contactsAndScheduleNeedTheirFields() {
        ShouShuDanSendContactActivity.startActivity(host, "7001");
        ShouShuDanSendContactActivity send = Ui.follow(ShouShuDanSendContactActivity.class);
        Ui.tap(send, "发送");
        assertEquals("请选择后发送", ShadowToast.getTextOfLatestToast());
        Ui.tap(send, "添加联系人");
        EditText name = (EditText) Ui.dialog().findViewById(R.id.et_contact);
        // Eleven characters are typed, but the field keeps the first ten and shows the
        // 10-character limit toast.
        name.setText("一二三四五六七八九十一");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals("最多填写10字", ShadowToast.getTextOfLatestToast());
        // Cancelling the add-contact dialog sends neither the contact change nor the contact list.
        Ui.tap(send, "取消");
        assertNull(app.server.last("doctorsurgery_modifyHospitalSiteContactsInfo"));
        assertNull(app.server.last("doctorsurgery_sendContactInfo"));

        // An empty time string is passed in, so only the address is filled when 发送 is tapped.
        ShouShuDanScheduleActivity.startActivity(host, "7001", "");
        ShouShuDanScheduleActivity schedule = Ui.follow(ShouShuDanScheduleActivity.class);
        ((com.selvotec.android.biz.telconsult.widget.EditTextPlus) schedule.findViewById(R.id.edt_text_input)).setText("门诊楼三楼");
        Ui.tap(schedule, "发送");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorsurgery_sendClinicSchedule"));
    }
}
