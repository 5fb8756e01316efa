package com.selvotec.android.basic.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.activity.me.SetUpActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;
import com.selvotec.android.prehospital.brandcollege.video.util.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me tab (MeFragment) reached from the home screen's bottom bar: the doctor, the honours, the menu. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class MeTabTest {
    @Rule
    public final AppRule app = new AppRule();

    private Activity meTab() {
        Activity home = BasicSupport.home();
        BasicSupport.tap(home, "我");
        return home;
    }

    @Test
    public void meTabShowsHonoursAndMenuAndOpensSettings() {
        Activity home = meTab();
        String screen = BasicSupport.texts(home);
        assertTrue(screen, screen.contains("[28][152][我的专业经验][糖尿病专题馆][开通在线执医][分享我的名片][我的随访][我的随访二维码][事项提醒]"));
        assertTrue(screen, screen.contains("[我的暖心]"));
        assertTrue(screen, screen.contains("[首次处方明细单][报到明细单][免流量明细单][发布出/停诊信息][站内信][设置]"));
        assertEquals(4f, ((android.widget.RatingBar) BasicSupport.view(home, "rb_star_num")).getRating(), 0f);

        BasicSupport.tap(home, "设置");
        assertEquals(SetUpActivity.class.getName(), BasicSupport.started().getComponent().getClassName());
        BasicSupport.tap(home, "rl_service_star");
        assertEquals(ServiceStarActivity.class.getName(), BasicSupport.started().getComponent().getClassName());
    }

    @Test
    public void unreadLettersMarkTheMessageRowAndTheLetterIconOpensThem() {
        Activity home = meTab();
        View row = (View) BasicSupport.view(home, "站内信").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        BasicSupport.tap(home, "tv_message");
        assertEquals(MessageListActivity.class.getName(), BasicSupport.started().getComponent().getClassName());
    }

    @Test
    public void aNewTopicZoneShowsItsDotUntilOpened() {
        Activity home = meTab();
        assertTrue(BasicSupport.view(home, "iv_red_point").isShown());
        BasicSupport.tap(home, "rl_proud_area");
        Intent web = BasicSupport.started();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("http://127.0.0.1/zone/12"));
        assertEquals("[\"12\"]", SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getString("activityZoneId", ""));
        assertTrue(!BasicSupport.view(home, "tv_content_pround").getRootView().findViewById(R.id.iv_red_point).isShown());
    }

    @Test
    public void honourErrorHidesTheHonourAreaAndAMenuErrorShowsItsMessage() throws Exception {
        app.reply("doctoruser_getDoctorHonor", "{\"errorCode\":500,\"msg\":\"busy\"}");
        app.reply("doctoruser_getMyPageInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isFollowupOpened\":\"1\",\"isConfirmed\":\"1\",\"isShowMenu\":\"0\"}}");
        Activity home = meTab();
        assertTrue(!BasicSupport.view(home, "tv_doctor_name").getRootView().findViewById(R.id.rl_honor).isShown());
        String screen = BasicSupport.texts(home);
        assertTrue(screen, screen.contains("[分享我的名片][我的随访][事项提醒][发布出/停诊信息][站内信][设置]"));

        app.reply("doctoruser_getMyPageInfo", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        screen = BasicSupport.texts(meTab());
        assertTrue(screen, screen.contains("[服务器忙][重新加载]"));
    }
}
