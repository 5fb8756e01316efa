package com.selvotec.android.posttreatment.doctorbrand;

import android.view.View;
import android.widget.ListView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.AchievementActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor brand pages opened from 我: the patients' votes and the achievement wall. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorBrandTest {
    @Rule public final AppRule app = new AppRule();
    private HomeActivity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    @Test
    public void theVotesPageShowsTheDoctorsRatingsAndThePatientsVotes() {
        PatientVoteListActivity.startActivity(home);
        PatientVoteListActivity votes = Started.open(app, PatientVoteListActivity.class);
        String screen = Screens.text(votes.getWindow().getDecorView());
        assertTrue(screen, screen.contains("98%满意|99%满意|科室: 第 3 名|专科: 第 12 名|两年内投票 28"));
        assertTrue(screen, screen.contains("胆囊结石 15|腹股沟疝 9"));
        assertTrue(screen, screen.contains("王**|胆囊结石|很满意|很满意|看病经验：张医生手术做得很好"));
        assertTrue(app.server.last("doctorcomment_listDetail").body.contains("doctorId=2001"));
        ListView list = (ListView) votes.findViewById(R.id.lv_comment);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aDoctorWithoutVotesIsOfferedTheQrCodeAndAnErrorIsShown() throws Exception {
        app.reply("doctorcomment_listDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"commentInfo\":{\"cheatTimes\":\"0\","
                + "\"isShowAlert\":\"0\",\"voteCnt\":\"0\",\"voteCntIn2Years\":\"0\",\"hot\":\"\"},\"diseaseVoteList\":[]}}");
        PatientVoteListActivity.startActivity(home);
        View votes = Started.open(app, PatientVoteListActivity.class).getWindow().getDecorView();
        String screen = Screens.text(votes);
        assertTrue(screen, screen.contains("暂无患者推荐|0|两年内数据") || screen.contains("暂无患者推荐|0|暂无统计"));
        assertTrue(screen, screen.contains("还没有患者为您投票|领取二维码"));

        app.reply("doctorcomment_listDetail", "{\"errorCode\":1,\"msg\":\"医生信息有误\"}");
        PatientVoteListActivity.startActivity(home);
        Started.open(app, PatientVoteListActivity.class);
        assertEquals("医生信息有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAchievementWallShowsTheDoctorsCounts() {
        AchievementActivity.startActivity(home);
        AchievementActivity wall = Started.open(app, AchievementActivity.class);
        String screen = Screens.text(wall.getWindow().getDecorView());
        assertTrue(screen, screen.startsWith("152|+5|") && screen.contains("胆囊结石 腹股沟疝") && screen.contains("12860|+17"));
        assertTrue(app.server.last("doctoruser_getWallOfDoctorAchievement").body.contains("userId=1001"));
    }
}
