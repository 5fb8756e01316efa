/*
 * Robolectric tests of the older doctor-group screens: the referred-patient conversations, the
 * pact home for lower and superior doctors, received invitations, and the three-page invitation of
 * an expert. Helper methods open a screen the way its entry does, often assert what it shows, and
 * return it, so the tests built on them start from a checked state. Each test taps views by text
 * or id, follows the started activity of the expected class, and checks the parameters Ui.sent
 * returns for a named server call. Failing cases call app.reply with an error code first.
 */
package com.selvotec.android.prehospital.drgroup;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drgroup.apply.OwnReceivedActivity;
import com.selvotec.android.prehospital.drgroup.apply.OwnSendInvitationActivity;
import com.selvotec.android.prehospital.drgroup.apply.TheGuidanceOfExpertsActivity;
import com.selvotec.android.prehospital.drgroup.conversation.ConversationListActivity;
import com.selvotec.android.prehospital.drgroup.conversation.InviteProfessorActivity;
import com.selvotec.android.prehospital.drgroup.conversation.MyConversationListActivity;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsAcceptActivity;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsFirstActivity;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsSecondActivity;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsThirdActivity;
import com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvitationActivity;
import com.selvotec.android.prehospital.drgroup.invite.OwnReceivedFinishedAcitivity;
import com.selvotec.android.prehospital.drgroup.invite.OwnReceivedRefusedActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.CoveredAreasListActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.ReceiveApplyRefusedActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactBelowActivity;
import com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactHighActivity;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older doctor-group screens: referred patients and their conversations, the pact home, applications, invitations. */
@RunWith(RobolectricTestRunner.class)
public class DrGroupTest {
    @Rule public final AppRule app = new AppRule();

    /** The referred patients as the home screen's 转诊 entry opens them for an ordinary space. */
    private Activity conversations() {
        // The list is opened through its own starter, with the SUPERIORSPACE_NO space kind.
        ConversationListActivity.startActitity(Ui.home(), ConversationListActivity.SUPERIORSPACE_NO);
        return Ui.follow(ConversationListActivity.class);
    }

    private Activity conversation() {
        Activity list = conversations();
        String shown = Ui.texts(list);
        assertTrue(shown, shown.contains("申请专家团服务") && shown.contains("王主任：建议加用利尿剂"));
        // The list request must carry space 3001.
        assertEquals("3001", Ui.sent(app, "doctorgroup_getConversationsBySpaceId").get("spaceId"));
        // A row is picked by its diagnosis text, which opens that patient's conversation.
        Ui.tap(list, "原发性高血压");
        return Ui.follow(MyConversationListActivity.class);
    }

    @Test
    public void aReferredPatientsConversationTakesAReply() {
        Activity talk = conversation();
        String shown = Ui.texts(talk);
        assertTrue(shown, shown.contains("血压控制不佳，请专家会诊") && shown.contains("建议加用利尿剂，两周后复查"));
        // The conversation's posts must be requested for the conversation that was tapped.
        assertEquals("9101", Ui.sent(app, "doctorgroup_showConversationFLow4Space").get("conversationId"));
        // A typed reply must go out as the content of submitPost4Space, with postType 0.
        Ui.type(talk, "pre_pulllist_shuru", "好的，谢谢");
        Ui.tap(talk, "pre_pulllist_sendmessage");
        assertEquals("好的，谢谢", Ui.sent(app, "doctorgroup_submitPost4Space").get("content"));
        assertEquals("0", Ui.sent(app, "doctorgroup_submitPost4Space").get("postType"));
    }

    @Test
    public void anExpertIsAskedIntoTheConversation() {
        Ui.tap(conversation(), "邀请专家进入会话");
        Activity invite = Ui.follow(InviteProfessorActivity.class);
        assertEquals("9101", Ui.sent(app, "doctorgroup_getSuperiorDoctorsByJuniorspaceId").get("conversationId"));
        // 下一步 with no expert ticked must only warn.
        Ui.tap(invite, "下一步");
        assertEquals("您未选择任何专家", ShadowToast.getTextOfLatestToast());
        Ui.tap(invite, "孙主任");
        Ui.tap(invite, "下一步");
        // Once an expert is ticked, 下一步 asks for confirmation naming that expert; 确认 then sends
        // the expert's space and this conversation.
        assertTrue(Ui.texts(Ui.dialog()).contains("您确定邀请孙主任医生进入会话吗?"));
        Ui.tap(invite, "确认");
        Map<String, String> sent = Ui.sent(app, "doctorgroup_applySuperiorInConversation");
        assertEquals("3102", sent.get("superiorSpaceId"));
        assertEquals("9101", sent.get("conversationId"));
        // Afterwards the screen closes, with result code 100 for its caller.
        assertTrue(invite.isFinishing());
        assertEquals(100, shadowOf(invite).getResultCode());
    }

    @Test
    public void aClosedConversationTakesNoReply() throws Exception {
        // An error code on the reply call: the conversation must warn that it cannot take replies
        // and then close.
        app.reply("doctorgroup_submitPost4Space", "{\"errorCode\":1305,\"msg\":\"会话已关闭\"}");
        Activity talk = conversation();
        Ui.type(talk, "pre_pulllist_shuru", "好的，谢谢");
        Ui.tap(talk, "pre_pulllist_sendmessage");
        assertEquals("会话异常，不能回复", ShadowToast.getTextOfLatestToast());
        assertTrue(talk.isFinishing());
    }

    @Test
    public void withoutConversationsTheDoctorIsAskedToInviteExperts() throws Exception {
        // An empty conversations array must make the list offer the invite entry, which leads to
        // the first invite page.
        app.reply("doctorgroup_getConversationsBySpaceId", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"conversations\":[]}}");
        Activity list = conversations();
        Ui.tap(list, "请专家来合作");
        Ui.follow(InViteExpertsFirstActivity.class);
    }

    /** The pact home of a doctor below the superior level, as the home screen's 医师团 entry opens it. */
    private Activity pactHome() {
        HomeActivity home = Ui.home();
        DoctorPactBelowActivity.startPactBelowActivity(home);
        return Ui.follow(DoctorPactBelowActivity.class);
    }

    @Test
    public void pactHomeShowsTheCityItsExpertsAndTheSentApplications() {
        Activity pact = pactHome();
        String shown = Ui.texts(pact);
        assertTrue(shown, shown.contains("北京地区") && shown.contains("王主任") && shown.contains("北京协和医院"));
        Ui.tap(pact, "pre_fragment_doctorpact_below_getalllist");
        shown = Ui.texts(Ui.follow(TheGuidanceOfExpertsActivity.class));
        assertTrue(shown, shown.contains("王主任") && shown.contains("北京协和医院心内科"));
        Ui.tap(pact, "pre_fragment_doctorpact_below_active_getlist");
        shown = Ui.texts(Ui.follow(OwnSendInvitationActivity.class));
        assertTrue(shown, shown.contains("王主任") && shown.contains("2024-03-18"));
        assertEquals("3001", Ui.sent(app, "doctorgroup_showApplicationList4Space").get("spaceId"));
    }

    @Test
    public void pactHomeListsSixExpertsOfTheCity() throws Exception {
        StringBuilder doctors = new StringBuilder();
        for (String name : new String[] {"王主任", "李主任", "张主任", "刘主任", "陈主任", "杨主任"}) {
            // Every name after the first gets a leading comma, so two names would give {…},{…} and
            // six give a valid array of six objects.
            doctors.append(doctors.length() == 0 ? "" : ",").append("{\"headImgUrl\":\"\",\"hospitalName\":\"北京协和医院\",\"name\":\"" + name + "\"}");
        }
        // With six doctors in the city list, the pact home must still show the city and the first
        // name.
        app.reply("doctorgroup_showOwnCityDoctorInfoAndStatus4Space", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShowSend\":\"1\","
                + "\"isShowReceive\":\"1\",\"ownCity\":\"北京\",\"statusInfoArr\":{\"receive\":\"1\"},\"doctorInfoArr\":[" + doctors + "]}}");
        String shown = Ui.texts(pactHome());
        assertTrue(shown, shown.contains("北京地区") && shown.contains("王主任"));
    }

    @Test
    public void aSuperiorDoctorsPactHomeShowsTheCoveredAreas() {
        DoctorPactHighActivity.startPactHighActivity(Ui.home());
        Activity pact = Ui.follow(DoctorPactHighActivity.class);
        // The superior home must request its provinces for space 3001.
        assertEquals("3001", Ui.sent(app, "doctorgroup_showProvinceAreaAndStatus4Space2New").get("spaceId"));
        String shown = Ui.texts(pact);
        // Region names are followed by their partner counts, separated by one space.
        assertTrue(shown, shown.contains("华北 2") && shown.contains("华东 1"));
        Ui.tap(pact, "pre_fragment_doctorpact_high_start");
        Intent invite = Ui.started();
        assertEquals(NotificationDoctorActivity.class.getName(), invite.getComponent().getClassName());
        // The start button must open the notification screen with requestCode doctor_pact as a
        // string extra.
        assertEquals("doctor_pact", invite.getStringExtra("requestCode"));
    }

    /** A province with a middling number of partners is drawn in the middle shade, not the darkest. */
    @Test
    public void aProvinceWithSomePartnersIsShadedAsSome() throws Exception {
        String areas = new String(Files.readAllBytes(new File("stubs/server/data/doctorgroup_showProvinceAreaAndStatus4Space2New.json").toPath()), "UTF-8");
        // Beijing's total is raised from 2 to 7, which the test expects to fall in the middle
        // shade.
        app.reply("doctorgroup_showProvinceAreaAndStatus4Space2New", areas.replace("\"province\":\"beijing\",\"total\":2", "\"province\":\"beijing\",\"total\":7"));
        DoctorPactHighActivity.startPactHighActivity(Ui.home());
        ViewGroup map = Ui.find(Ui.follow(DoctorPactHighActivity.class), "pre_fragment_doctorpact_high_coverview");
        // Child 1 of the cover view is checked, and its drawable is identified by the resource it
        // was created from.
        assertEquals(R.drawable.pre_provincecover_some_beijing, shadowOf(((ImageView) map.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    private Activity invitation() {
        // The helper goes from the pact home to the received list, opens one invitation, and
        // checks its details before returning it.
        Ui.tap(pactHome(), "pre_fragment_doctorpact_below_passive_getlist");
        Activity received = Ui.follow(MyReceivedInvitationActivity.class);
        Ui.tap(received, "赵主任");
        Activity invitation = Ui.follow(OwnReceivedActivity.class);
        String shown = Ui.texts(invitation);
        assertTrue(shown, shown.contains("北京安贞医院心内科 主任医师") && shown.contains("·接收您转诊的疑难高血压患者"));
        return invitation;
    }

    @Test
    public void aReceivedInvitationIsAccepted() {
        Activity invitation = invitation();
        ((CheckBox) Ui.find(invitation, "pre_owerec_checkbox")).performClick();
        Ui.tap(invitation, "accept");
        assertEquals("9301", Ui.sent(app, "doctorgroup_acceptedInvitationByInvitationId").get("invitationId"));
        // The finished screen must receive groupTotal 2 as a string extra.
        assertEquals("2", Ui.follow(OwnReceivedFinishedAcitivity.class).getIntent().getStringExtra("groupTotal"));
    }

    @Test
    public void aReceivedInvitationIsRefused() {
        Activity invitation = invitation();
        Ui.tap(invitation, "refuse");
        // 拒绝 must ask for confirmation before anything is sent.
        assertTrue(Ui.texts(Ui.dialog()).contains("您确定要拒绝么？"));
        Ui.tap(invitation, "确定拒绝");
        assertEquals("9301", Ui.sent(app, "doctorgroup_refuseInvitationByInvitationId").get("invitationId"));
        Activity refused = Ui.follow(OwnReceivedRefusedActivity.class);
        assertTrue(Ui.texts(refused).contains("您已拒绝赵主任医生的合作邀请"));
        Ui.tap(refused, "返回首页");
        // 返回首页 must start the home screen.
        assertEquals(HomeActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** The refusal of an application that a doctor sent, as the application's result screen starts it. */
    @Test
    public void anApplicationIsRefused() {
        ReceiveApplyRefusedActivity.startReceiveApplyRefusedActivity(Ui.home(), "孙主任", "9501");
        Activity refused = Ui.follow(ReceiveApplyRefusedActivity.class);
        // Opening the screen alone, with no tap, must already have sent the refusal for
        // application 9501.
        assertEquals("9501", Ui.sent(app, "doctorgroup_refuseApplicationByApplicationId").get("applicationId"));
        assertTrue(Ui.texts(refused).contains("您已拒绝孙主任医生的合作邀请"));
    }

    @Test
    public void theCoveredAreasListTheirExperts() {
        CoveredAreasListActivity.startCoverdAreasListActivity(Ui.home(), "3001");
        Activity areas = Ui.follow(CoveredAreasListActivity.class);
        assertEquals("3001", Ui.sent(app, "doctorgroup_showPartners2Area4Space").get("spaceId"));
        String shown = Ui.texts(areas);
        // Region rows join name and count with two spaces, unlike the pact home's one space.
        assertTrue(shown, shown.contains("华北  2") && shown.contains("王主任") && shown.contains("北京  北京市"));
        Ui.tap(areas, "华东  1");
        shown = Ui.texts(areas);
        // Tapping another region must replace the list of experts rather than add to it.
        assertTrue(shown, shown.contains("陈主任") && shown.contains("安徽省立医院") && !shown.contains("王主任"));
    }

    @Test
    public void anInvitationIsNotAcceptedWithoutTheAgreement() {
        Activity invitation = invitation();
        Ui.tap(invitation, "accept");
        assertEquals("请勾选好大夫在线合作协议", ShadowToast.getTextOfLatestToast());
        // Without the ticked agreement a toast appears and no accept call is made.
        assertNull(app.server.last("doctorgroup_acceptedInvitationByInvitationId"));
    }

    /** The first page of an invitation, as the pact home's 邀请专家合作 opens it, filled in with the phone number given. */
    private Activity expert(String phone) {
        Ui.tap(pactHome(), "邀请专家合作");
        Activity first = Ui.follow(InViteExpertsFirstActivity.class);
        Ui.type(first, "doctor_name", "赵主任");
        Ui.type(first, "hospital_name", "北京安贞医院");
        Ui.type(first, "work_name", "心内科");
        Ui.type(first, "doctor_phone", phone);
        // The helper returns the first page after 下一步, so a caller can either follow the second
        // page or check a toast.
        Ui.tap(first, "下一步");
        return first;
    }

    @Test
    public void anExpertIsAskedToCooperate() {
        expert("13700001111");
        Activity second = Ui.follow(InViteExpertsSecondActivity.class);
        ((CheckBox) Ui.find(second, "pre_check2")).performClick();
        Ui.tap(second, "下一步");
        Activity third = Ui.follow(InViteExpertsThirdActivity.class);
        Ui.type(third, "pre_editext", "希望与您合作诊治疑难高血压患者");
        Ui.tap(third, "提交申请");
        Activity done = Ui.follow(InViteExpertsAcceptActivity.class);
        Map<String, String> sent = Ui.sent(app, "doctorgroup_sendApplicationByDoctorInfo");
        assertEquals("赵主任", sent.get("doctorName"));
        assertEquals("13700001111", sent.get("phone"));
        // relationship is sent as a JSON array string with one entry.
        assertEquals("[\"1\"]", sent.get("relationship"));
        assertEquals("希望与您合作诊治疑难高血压患者", sent.get("letter"));
        assertTrue(Ui.texts(done).contains("向赵主任医生提交的合作申请已发出"));
    }

    @Test
    public void aFailedApplicationIsSentAgainWithTheWaysTicked() throws Exception {
        app.reply("doctorgroup_sendApplicationByDoctorInfo", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        expert("13700001111");
        Activity second = Ui.follow(InViteExpertsSecondActivity.class);
        ((CheckBox) Ui.find(second, "pre_check2")).performClick();
        Ui.tap(second, "下一步");
        Activity third = Ui.follow(InViteExpertsThirdActivity.class);
        Ui.type(third, "pre_editext", "希望与您合作诊治疑难高血压患者");
        Ui.tap(third, "提交申请");
        // After the failed send, the result screen's pre_ownreceived_doctorworkdetail sends again,
        // and the resend must keep the ticked way.
        Ui.tap(Ui.follow(InViteExpertsAcceptActivity.class), "pre_ownreceived_doctorworkdetail");
        assertEquals("[\"1\"]", Ui.sent(app, "doctorgroup_sendApplicationByDoctorInfo").get("relationship"));
    }

    @Test
    public void anExpertsPhoneNeedsElevenDigits() {
        // Seven digits, where eleven are needed, must bring the toast and start no screen.
        expert("1370000");
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }
}
