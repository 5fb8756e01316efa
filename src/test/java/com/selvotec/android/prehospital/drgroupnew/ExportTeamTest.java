/*
 * Tests the doctor-group home tab for the three answers of its team home page call, no team, a
 * team and a refusal, plus the cooperating doctors' contacts reached from the tab's title button.
 * WITH_TEAM is a full success answer with one audited team and one unreplied consultation; the
 * no-team and contacts tests set no answer of their own for that call. Each test opens the tab
 * through groupTab(), which taps the third bottom tab of the home screen.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationMailListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor-group tab: the expert teams or the invitation to build one, and the contacts of cooperating doctors. */
@RunWith(RobolectricTestRunner.class)
public class ExportTeamTest {
    /**
     * One team and one unreplied message, which the tab shows as the counts in 我的专家团队(1) and
     * 待处理咨询(1); its reply value 96% is checked too.
     */
    private static final String WITH_TEAM = "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"hasTeam\":\"1\",\"webUrl\":\"http://h5.standin/team/list\","
            + "\"hasTeamInfo\":{\"replyValue\":\"96%\",\"totalPatient\":\"128\",\"totalIncome\":\"3600\",\"replyTips\":\"24小时回复率\",\"isShowTopData\":\"1\","
            + "\"teamInfos\":{\"teamCount\":\"1\",\"teams\":[{\"auditState\":\"1\",\"income\":\"3600\",\"patient\":\"128\",\"showRedPoint\":\"0\",\"teamId\":\"71\","
            + "\"teamName\":\"协和高血压专家团队\",\"replyTips\":\"回复率\",\"replyValue\":\"96%\",\"leaderName\":\"王主任\",\"membersImgList\":[],\"specialty\":\"高血压\"}]}},"
            + "\"messageInfos\":{\"dataType\":\"1\",\"unReplyCount\":\"1\",\"messages\":[{\"proposalId\":\"81\",\"sourceId\":\"82\",\"sex\":\"女\",\"patientName\":\"刘女士\","
            + "\"teamReceptionId\":\"83\",\"replyContent\":\"\",\"patientArea\":\"北京\",\"replyStatus\":\"0\",\"diseaseName\":\"高血压\",\"replyTime\":\"2024-03-18\","
            + "\"isAnybodyAtMeRedPoint\":\"0\",\"sourceType\":\"1\",\"age\":\"56\"}]},\"advertisement\":{}},"
            + "\"pageInfo\":{\"pageCount\":\"1\",\"pageSize\":\"20\",\"recordCount\":\"1\",\"pageId\":\"1\"}}";

    @Rule public final AppRule app = new AppRule();

    /** The home screen with the bottom tab of this id tapped. */
    private static HomeActivity tab(String id) {
        HomeActivity home = Ui.home();
        Ui.tap(home, id);
        return home;
    }

    private Activity groupTab() {
        return tab("rb_home_tab3");
    }

    @Test
    public void aDoctorWithoutATeamIsInvitedToBuildOne() {
        Activity tab = groupTab();
        // The tab's first load asks for page 1.
        assertTrue(app.server.last("doctorteam_homePage").body.contains("page=1"));
        // Without a team, the create-team entry shows; isShown holds only if it and all its
        // parents are visible.
        assertTrue(tab.findViewById(R.id.tv_create_my_team).isShown());
    }

    @Test
    public void aDoctorWithATeamSeesItAndItsConsultations() throws Exception {
        // Set before the tab opens, so its first load already gets the team.
        app.reply("doctorteam_homePage", WITH_TEAM);
        String texts = Ui.texts(groupTab());
        assertTrue(texts.toString(), texts.contains("我的专家团队(1)"));
        assertTrue(texts.contains("待处理咨询(1)"));
        assertTrue(texts.contains("96%"));
    }

    @Test
    public void aRefusedTeamPageShowsTheServersWord() throws Exception {
        // An error code with a message: the tab toasts the server's message as it stands.
        app.reply("doctorteam_homePage", "{\"errorCode\":3302,\"msg\":\"团队信息获取失败\"}");
        groupTab();
        assertEquals("团队信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsListCooperatingDoctorsAndOpenOne() {
        Ui.tap(groupTab(), "title_right");
        Activity contacts = Ui.follow(DoctorCooperationMailListActivity.class);
        Activity screen = contacts;
        String texts = Ui.texts(screen);
        assertTrue(texts.toString(), texts.contains("李医生"));
        assertTrue(texts.contains("王主任"));
        Ui.tap(screen, "李医生");
        Activity doctor = Ui.follow(DoctorCooperationDetailActivity.class);
        // The tapped contact's space id reaches the card as a string extra, the one
        // CaseDiscussTest passes by hand.
        assertEquals("3002", doctor.getIntent().getStringExtra("spaceId"));
    }
}
