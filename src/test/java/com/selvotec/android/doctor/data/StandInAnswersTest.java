/*
 * Starts each test at the home screen and taps into a screen reached from it. Ui.tap takes either
 * the visible text or a view id name, such as rl_chutingzhen. The shows helper then checks that
 * the replies the rule's server gives appear in the opened screen's text. A parent screen is
 * tapped again after a child opens, because Ui.follow leaves the parent in place.
 */
package com.selvotec.android.doctor.data;

import android.app.Activity;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.clinic.NewClinicDetailActivity;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.me.AssistantListActivity;
import com.selvotec.android.doctor.activity.me.CooperationListActivity;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferListActivity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.MessageListActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDiscussActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The server stand-in's answers reach the screens a user opens from the home tabs: each shows its items (the first
 * row where a list's layout shows one row at a time).
 */
@RunWith(RobolectricTestRunner.class)
public class StandInAnswersTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Each failure message names the missing item and prints the whole screen text.
     */
    private static void shows(Activity screen, String... items) {
        String texts = Ui.texts(screen);
        for (String item : items) assertTrue(item + " in\n" + texts, texts.contains(item));
    }

    @Test
    public void stopNoticeShowsItsColouredRemarks() {
        // Ui.home() supplies the home screen; here the tap goes by view id name, not by text.
        Ui.tap(Ui.home(), "rl_chutingzhen");
        Activity notices = Ui.follow(NewClinicViewPagerActivity.class);
        // This row is tapped by its text, so the notice must be in the list that the reply filled.
        Ui.tap(notices, "外出开会");
        shows(Ui.follow(NewClinicDetailActivity.class), "停诊期间，网上接诊和电话接诊照常开放", "已预约的患者将由医生助理通知改约");
    }

    @Test
    public void profileListsItsAssistantsCooperatingDoctorsAndConsultSettings() {
        Ui.tap(Ui.home(), "iv_head");
        Activity profile = Ui.follow(DoctorInfoActivity.class);
        // The profile screen is reused for each child screen; following a child does not close it.
        Ui.tap(profile, "tv_edit_assistant");
        shows(Ui.follow(AssistantListActivity.class), "王助理", "13800138001", "刘晓", "平台助手", "负责患者随访和复诊预约");
        Ui.tap(profile, "tv_edit_my_cooperation_doctors");
        shows(Ui.follow(CooperationListActivity.class), "李明", "北京安贞医院");
        Ui.tap(profile, "网上咨询");
        shows(Ui.follow(NetCaseSetShowActivity.class), "接诊中", "50元", "30元/5条回复", "10个/天");
    }

    @Test
    public void patientsTabListsSharedCasesAndReferrals() {
        HomeActivity home = Ui.home();
        // The patients tab is chosen first, so the later taps find that tab's entries.
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "rl_share_me");
        shows(Ui.follow(PatientCaseInDiscussActivity.class), "吴国强", "郑慧");
        Ui.tap(home, "rl_transfer_list");
        shows(Ui.follow(PhaTransferListActivity.class), "我发起的转诊（2）", "吴国强", "未回应");
    }

    @Test
    public void collegeClassShowsItsIntroductionAndMessages() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        // The course is tapped by its name as the list shows it.
        Ui.tap(home, "心内科规范化培训班");
        Activity course = Ui.follow(CourseTrainingHomeActivity.class);
        Ui.tap(course, "班级介绍");
        shows(Ui.follow(ClassIntroActivity.class), "创始人：王主任 北京协和医院 心内科", "86人", "周六病例讨论通知");
        // The tap goes to the new-message text on the course screen, which includes its count.
        Ui.tap(course, "有2条新消息");
        shows(Ui.follow(MessageListActivity.class), "李明", "赞了您的课程", "陈静");
    }
}
