/*
 * Shows that when the home's vip entry is switched to invite and the service is not open, 会员管理
 * leads to the invitation list. The list shows each inviting patient with the counts the server
 * sends, and its 申请 button passes the server's fdWebView address on to the apply page. The home's
 * reply is built by editing the default stub file, so the rest of the home data stays as usual.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 会员管理 on the home screen while the service is not open and the server's entrance is "invite": the patients' invitations. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyDoctorInviteTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void invitationsShowAndLeadToTheApplyPage() throws Exception {
        // The stub path is resolved against the working directory of the test run.
        String init = new String(Files.readAllBytes(Paths.get("stubs/server/data/index_initInfo.json")), StandardCharsets.UTF_8);
        // Only the entry tagged vip changes type from open to invite; if the stub no longer
        // contains that exact text, replace changes nothing and the home keeps the open entry.
        app.reply("index_initInfo", init.replace("\"type\":\"open\",\"tag\":\"vip\"", "\"type\":\"invite\",\"tag\":\"vip\""));
        // The service is closed with nothing waiting, and fdWebView is the address the apply page
        // must receive.
        app.reply("index_getFamilyDoctorStatus", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenFamilyDoctorService\":\"0\",\"unWaitingProcessCnt\":\"0\",\"fdWebView\":\"http://m.standin/doctor/familydoctor/apply.htm\"}}");
        // Two invitations: one new from an old patient, one neither.
        app.reply("doctorfamilydoctor_openFamilyDoctorServiceDisplay", "{\"errorCode\":0,\"msg\":\"\",\"pageInfo\":{\"pageSize\":\"20\",\"pageCount\":\"1\",\"pageId\":\"1\",\"recordCount\":\"2\"},"
                + "\"content\":{\"patientInviteNumShow\":\"2位患者邀请您开通医生会员服务\",\"patientInviteHotShow\":\"开通后患者可购买会员服务\",\"validFamilyDoctorNumShow\":\"本科室已有5位医生开通\","
                + "\"patientInviteList\":[{\"inviteTime\":\"2024-05-02\",\"isNew\":\"1\",\"isOldPatient\":\"1\",\"patientName\":\"王建国\"},{\"inviteTime\":\"2024-04-28\",\"isNew\":\"0\",\"isOldPatient\":\"0\",\"patientName\":\"赵丽\"}]}}");
        Activity home = Ui.home();
        Ui.tap(home, "会员管理");
        FamilyDoctorInviteListActivity list = Ui.follow(FamilyDoctorInviteListActivity.class);
        String s = Ui.await(list, "王建国");
        assertTrue(s, s.contains("赵丽") && s.contains("2位患者邀请您开通医生会员服务") && s.contains("本科室已有5位医生开通"));
        Ui.tap(list, "申请");
        // The apply page is checked as a started intent, so its web content is never loaded.
        Intent apply = Ui.started();
        assertEquals(ApplyForFamilyDoctorInfoActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("http://m.standin/doctor/familydoctor/apply.htm", apply.getStringExtra("url"));
    }
}
