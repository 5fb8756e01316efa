/*
 * Drives the doctor-network invitation screens end to end under Robolectric, with server replies
 * registered through the rule and outgoing requests read back by API name. One helper walks the
 * list screen through a cooperation way and a gift to the region picker. From there one test picks
 * province, city, hospital and faculty, and another uses search. Both end in the shared check of
 * the invitation request and the finish screen. Two shorter tests start the cooperation and
 * assistant screens directly, to check how a gift is unchecked and which form fields are required.
 */
package com.selvotec.android.prehospital.drgroup;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drgroup.conversation.ConversationListActivity;
import com.selvotec.android.prehospital.drgroup.invite.AidInviteActivity;
import com.selvotec.android.prehospital.drgroup.invite.AidInviteSubmitActivity;
import com.selvotec.android.prehospital.drgroup.invite.CityAndHospitalActivity;
import com.selvotec.android.prehospital.drgroup.invite.CooperationActivity;
import com.selvotec.android.prehospital.drgroup.invite.DistrictAndProvinceActivity;
import com.selvotec.android.prehospital.drgroup.invite.FacultyAndDoctorActivity;
import com.selvotec.android.prehospital.drgroup.invite.GiftActivity;
import com.selvotec.android.prehospital.drgroup.invite.InviteFinishActivity;
import com.selvotec.android.prehospital.drgroup.invite.SearchResultsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Building a superior doctor's cooperation network: the ways and the gift, then the expert found by region or by search. */
@RunWith(RobolectricTestRunner.class)
public class InviteSearchTest {
    /**
     * Each test registers the replies it needs with app.reply before the tap that sends the
     * request; Ui.sent then reads the fields of the last request sent under that API name.
     */
    @Rule public final AppRule app = new AppRule();

    /** The region picker, reached as a superior space without referred patients reaches it: 组建医生合作网络, a way, a gift. */
    private Activity regions() throws Exception {
        // An empty conversation list is registered before the list screen starts, so its first
        // load already sees no conversations.
        app.reply("doctorgroup_getConversationsBySpaceId", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"conversations\":[]}}");
        ConversationListActivity.startActitity(Ui.home(), ConversationListActivity.SUPERIORSPACE_YES);
        Ui.tap(Ui.follow(ConversationListActivity.class), "组建医生合作网络");
        Activity ways = Ui.follow(CooperationActivity.class);
        // The single way chosen here is what assertInvited expects as cooperationIntentionArr
        // "[1]", and the gift tapped below is what it expects as presentPrice "50".
        Ui.tap(ways, "手术");
        Ui.tap(ways, "下一步");
        Activity gift = Ui.follow(GiftActivity.class);
        Ui.tap(gift, "价值50元");
        Ui.tap(gift, "下一步");
        return Ui.follow(DistrictAndProvinceActivity.class);
    }

    /**
     * Shared ending of both invitation tests: the finish screen must have opened, the invitation
     * request must carry the doctor id with the way and gift chosen in regions(), and the screen
     * must name 赵主任.
     */
    private void assertInvited(String doctorId) {
        Activity done = Ui.follow(InviteFinishActivity.class);
        Map<String, String> sent = Ui.sent(app, "doctorgroup_sendInvitationBydoctorId");
        assertEquals(doctorId, sent.get("doctorId"));
        assertEquals("[1]", sent.get("cooperationIntentionArr"));
        assertEquals("50", sent.get("presentPrice"));
        String shown = Ui.texts(done);
        assertTrue(shown, shown.contains("已向赵主任医生发出邀请"));
    }

    @Test
    public void anExpertIsInvitedByProvinceCityHospitalAndFaculty() throws Exception {
        Activity district = regions();
        Ui.tap(district, "华北");
        Ui.tap(district, "北京");
        Activity city = Ui.follow(CityAndHospitalActivity.class);
        // Each region tap is checked by the request it causes: the province picks the cities, and
        // the city name picks the hospitals.
        assertEquals("北京", Ui.sent(app, "doctorgroup_showCityByProvince").get("province"));
        Ui.tap(city, "北京市");
        assertEquals("北京市", Ui.sent(app, "doctorgroup_showHospitalByCityName").get("cityName"));
        Ui.tap(city, "北京安贞医院");
        Activity faculty = Ui.follow(FacultyAndDoctorActivity.class);
        // This test registers no replies for the hospital calls, so the ids 5101 and 6101 come
        // from the default replies.
        assertEquals("5101", Ui.sent(app, "doctorgroup_showFacultys4Hospital").get("hospitalId"));
        assertEquals("6101", Ui.sent(app, "doctorgroup_showDoctorInfos4Faculty").get("hospitalFacultyId"));
        String shown = Ui.texts(faculty);
        assertTrue(shown, shown.contains("心内科") && shown.contains("赵主任") && shown.contains("已在您的合作网络中"));
        // The invite button is tapped by its view id, and the confirmation dialog must name the
        // doctor before 确定邀请 is tapped.
        Ui.tap(faculty, "pre_invite_tv");
        assertTrue(Ui.texts(Ui.dialog()).contains("您确定要向赵主任医生发送邀请吗？"));
        Ui.tap(faculty, "确定邀请");
        assertInvited("7101");
    }

    /** The search that the region picker's action bar opens, searched with the given key. */
    private void search(Activity search, String key) {
        Ui.type(search, "pre_search_ed", key);
        Ui.tap(search, "pre_search_imb");
        Map<String, String> sent = Ui.sent(app, "doctorgroup_searchHospitalOrDoctor");
        assertEquals(key, sent.get("key"));
        assertEquals("all", sent.get("targetType"));
    }

    @Test
    public void anExpertNotFoundIsLeftToTheAssistantAndOneFoundIsInvited() throws Exception {
        AppCompatActivity district = (AppCompatActivity) regions();
        // The search entry is found by the framework id button2 inside the action bar's custom
        // view, not by any text.
        Ui.tap(district.getSupportActionBar().getCustomView().findViewById(android.R.id.button2));
        Activity search = Ui.follow(SearchResultsActivity.class);
        String found = "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"doctorArr\":[],\"hospitalArr\":[]}}";
        // Empty doctorArr and hospitalArr are registered before the first search, so the result
        // screen offers 请医助帮我邀请.
        app.reply("doctorgroup_searchHospitalOrDoctor", found);
        search(search, "周");
        Ui.tap(search, "请医助帮我邀请");
        Activity aid = Ui.follow(AidInviteActivity.class);
        Ui.type(aid, "pre_aid_invite_doctor_name", "周主任");
        Ui.type(aid, "pre_aid_invite_dortor_hospital", "北京天坛医院");
        Ui.type(aid, "pre_aid_invite_dortor_fullGrade", "神经内科");
        Ui.tap(aid, "提交");
        Activity submitted = Ui.follow(AidInviteSubmitActivity.class);
        Map<String, String> sent = Ui.sent(app, "doctorgroup_sendInvitationBydoctorInfo");
        assertEquals("周主任", sent.get("doctorName"));
        assertEquals("神经内科", sent.get("hospitalFacultyName"));
        assertEquals("[1]", sent.get("cooperationIntentionArr"));
        assertTrue(Ui.texts(submitted).contains("周主任 医生的信息已经提交"));

        // The second search, run on the same result screen after the assistant's flow, gets a
        // reply whose doctorArr holds one invitable doctor, 7101.
        app.reply("doctorgroup_searchHospitalOrDoctor", found.replace("\"doctorArr\":[]", "\"doctorArr\":[{\"doctorId\":\"7101\","
                + "\"name\":\"赵主任\",\"hospitalName\":\"北京安贞医院\",\"isAllowInvitation\":\"1\"}]"));
        search(search, "赵");
        String shown = Ui.texts(search);
        assertTrue(shown, shown.contains("赵主任") && shown.contains("北京安贞医院"));
        Ui.tap(search, "邀请");
        Ui.tap(search, "确定邀请");
        assertInvited("7101");
    }

    /** Accepting an application: a gift checked and unchecked again is not sent as the gift. */
    @Test
    public void aGiftUncheckedAgainIsNotSentWithTheAcceptance() {
        // Started directly with an id rather than through the region picker, the gift's 下一步 leads
        // straight to the finish screen.
        CooperationActivity.startActitity(Ui.home(), "9501");
        Activity ways = Ui.follow(CooperationActivity.class);
        Ui.tap(ways, "手术");
        Ui.tap(ways, "下一步");
        Activity gift = Ui.follow(GiftActivity.class);
        Ui.tap(gift, "价值50元");
        // A second tap on the same gift unchecks it, so presentPrice must be sent as an empty
        // string, not "50".
        Ui.tap(gift, "价值50元");
        Ui.tap(gift, "下一步");
        Ui.follow(InviteFinishActivity.class);
        assertEquals("", Ui.sent(app, "doctorgroup_sendInvitationBydoctorId").get("presentPrice"));
    }

    /** The assistant's form, as the search's 请医助帮我邀请 opens it: the hospital and the faculty are asked for in turn. */
    @Test
    public void theAssistantNeedsTheExpertsHospitalAndFaculty() {
        AidInviteActivity.startAidInviteActivity(Ui.home());
        Activity aid = Ui.follow(AidInviteActivity.class);
        Ui.type(aid, "pre_aid_invite_doctor_name", "周主任");
        // Only the name is filled, so the hospital is the first missing field; once it is filled,
        // the faculty is the next.
        Ui.tap(aid, "提交");
        assertEquals("请输入医生所在的医院~", ShadowToast.getTextOfLatestToast());
        Ui.type(aid, "pre_aid_invite_dortor_hospital", "北京天坛医院");
        Ui.tap(aid, "提交");
        assertEquals("请输入医生所在的科室~", ShadowToast.getTextOfLatestToast());
        // A null here means neither refused submit opened another screen.
        assertNull(Ui.started());
    }
}
