/*
 * Opens the net consult list from the home tile 网上接诊 and checks where its tabs, rows and icons
 * lead. When a test needs a different answer, it sets it with app.reply before the screen opens,
 * so the very first request already gets it. A tap that starts an activity is checked in one of
 * two ways. The test either follows the new activity with Ui.follow, or reads the launched Intent
 * from Ui.started and compares its component class name.
 */
package com.selvotec.android.posttreatment.flow;

import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.onecase.DefaultAcceptOrderActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultOngoingActivity;
import com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity;
import com.selvotec.libs.webview.BridgeWebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 工作台 → 网上接诊: its tabs, the all-patients tab's search entry, and a tap on a patient row's city. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetConsultTabsTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theTabsOpenAndTheAllPatientsSearchOpensThePatientSearch() throws Exception {
        // Replaces the all-patients answer with a single flow row, so the name awaited below can
        // only come from this answer.
        app.reply("flowref_getTotalThreadInfoList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"flowList\":[{\"sourceId\":\"8101\","
                + "\"sourceType\":\"BaseFlow\",\"patientName\":\"王秀英\",\"sex\":\"女\",\"age\":\"62岁\",\"patientArea\":\"北京\","
                + "\"diseaseName\":\"高血压\",\"replyContent\":\"需要加药吗？\",\"replyTime\":\"10:25\",\"patientId\":\"9001\"}],\"teamList\":[]}}");
        Ui.tap(Ui.home(), "网上接诊");
        NetConsultActivity list = Ui.follow(NetConsultActivity.class);
        Ui.tap(list, "rl_unreadcase");
        Ui.tap(list, "rl_allcase");
        // Waiting for the all-patients request to go out keeps the wait for its row from starting
        // too early.
        Ui.awaitSent(app, "flowref_getTotalThreadInfoList");
        // The screen text that Ui.await returns is used as the failure message.
        assertTrue(Ui.await(list, "王秀英"), Ui.texts(list).contains("王秀英"));
        Ui.tap(list, "搜索患者");
        NetPatientSearchActivity search = Ui.follow(NetPatientSearchActivity.class);
        String screen = Ui.texts(search);
        assertTrue(screen, screen.contains("取消"));
        Ui.tap(search, "取消");
        // 取消 must close the search page.
        assertTrue(search.isFinishing());
    }

    /** The city is no button of its own: a finger on it taps the new patient's row, which opens the order to accept. */
    @Test
    public void aTapOnARowsCityOpensTheNewPatientsOrder() {
        Ui.tap(Ui.home(), "网上接诊");
        NetConsultActivity list = Ui.follow(NetConsultActivity.class);
        // The tap lands on the first tv_city found, which lies in a new patient's row.
        Ui.tap(list, "tv_city");
        Intent opened = Ui.started();
        // Only the launched Intent's target class is checked; the accept-order page is never
        // followed.
        assertEquals(DefaultAcceptOrderActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** 未回复's notice of unfinished consults opens them, each row with its day of care. */
    @Test
    public void theUnrepliedNoticeOpensTheOngoingConsults() {
        Ui.tap(Ui.home(), "网上接诊");
        NetConsultActivity list = Ui.follow(NetConsultActivity.class);
        Ui.tap(list, "未回复");
        // The notice shows only after the unreplied tab's answer arrives, so it is awaited before
        // the tap, which uses the notice's leading text up to its comma.
        Ui.await(list, "个问诊尚未完成");
        Ui.tap(list, "2个问诊尚未完成，");
        NetConsultOngoingActivity ongoing = Ui.follow(NetConsultOngoingActivity.class);
        String screen = Ui.await(ongoing, "马桂兰");
        // Each ongoing row shows its day of care in the form 接诊第 N 天.
        assertTrue(screen, screen.contains("接诊第 1 天"));
        assertTrue(screen, screen.contains("高峰"));
    }

    /** A consult with a case level shows the level in the ongoing list. */
    @Test
    public void anOngoingConsultShowsItsCaseLevel() throws Exception {
        // A single ongoing case with caselevel 2; the assertion expects the shown label 常见 for it.
        app.reply("flowref_getspaceacceptnetcaselist", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isTeam\":\"0\",\"caseList\":[{\"id\":\"7011\","
                + "\"type\":\"flow\",\"patientName\":\"马桂兰\",\"caselevel\":\"2\",\"subtitle\":\"药要加量吗？\",\"acceptDay\":\"1\"}]},"
                + "\"pageInfo\":{\"pageId\":\"1\",\"pageSize\":\"10\",\"pageCount\":\"1\",\"recordCount\":\"1\"}}");
        // The page is started through its own static start, not from the list screen.
        NetConsultOngoingActivity.start(Ui.home());
        String screen = Ui.await(Ui.follow(NetConsultOngoingActivity.class), "马桂兰");
        assertTrue(screen, screen.contains("马桂兰") && screen.contains("病例等级：常见"));
    }

    /** The count answer's prize activity shows its icon (its isShowImg 2: the icon, no dialog); a tap opens the activity's page. */
    @Test
    public void thePrizeIconOpensTheActivitysPage() {
        Ui.tap(Ui.home(), "网上接诊");
        NetConsultActivity list = Ui.follow(NetConsultActivity.class);
        Ui.tap(list, "iv_reward_icon");
        Intent opened = Ui.started();
        assertEquals(BridgeWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The activity page's address is carried in the PATH extra.
        assertEquals("http://127.0.0.1/activity/netrecipe", opened.getStringExtra("PATH"));
    }
}
