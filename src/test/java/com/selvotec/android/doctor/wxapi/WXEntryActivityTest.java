/*
 * Drives WXEntryActivity under Robolectric by calling its WeChat SDK handlers directly with
 * hand-built requests and responses. Each case then checks which screen the activity starts next,
 * or what it sends to the stubbed server. entry() builds a fresh created activity per case, and
 * messageFromWeChat wraps one extInfo string in a ShowMessageFromWX request. Only the workspace
 * case calls Ui.signIn() before entry(), and that choice decides the screen the test expects next.
 */
package com.selvotec.android.doctor.wxapi;

import android.content.Intent;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.start.SplashActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat entry: what WeChat hands over (a message opened from WeChat, a one-time subscription answer) as the
 * WeChat SDK delivers it to the entry screen's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Only create() is driven, not start or resume; the handlers are called straight on the
     * returned instance.
     */
    private WXEntryActivity entry() {
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class,
                Ui.intent(WXEntryActivity.class)).create();
        return c.get();
    }

    /**
     * extInfo is the one field the tests vary: it is empty in one case and a deep link in the
     * other, and both take the same path into onReq.
     */
    private static ShowMessageFromWX.Req messageFromWeChat(String extInfo) {
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(obj);
        return req;
    }

    @Test
    public void messageFromWeChatOpensTheWorkspace() {
        Ui.signIn();
        WXEntryActivity a = entry();
        // With no link in extInfo, the signed-in case is still expected to land on HomeActivity.
        a.onReq(messageFromWeChat(""));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutDoctorStartsFromTheSplash() {
        // There is no sign-in here, so even with a workspace link in extInfo the expected next
        // screen is SplashActivity.
        WXEntryActivity a = entry();
        a.onReq(messageFromWeChat("hdf://doctorHome/homePage?tab=workspace"));
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionAnswerIsSentOnlyWhenConfirmed() {
        WXEntryActivity a = entry();
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        // The scene is taken from the activity's own MOUDLE_SCENE, so this response matches what
        // the activity handles.
        resp.scene = WXEntryActivity.MOUDLE_SCENE;
        resp.action = "cancel";
        resp.openId = "o-wx-1001";
        a.onResp(resp);
        AppRule.idle(1);
        // A cancelled answer must leave no onceSubscribeMsg request on the server log.
        assertNull(app.server.last("doctorpatientsignin_onceSubscribeMsg"));

        // A second activity gets the same resp object with only action changed, so openId and
        // scene carry over from above.
        WXEntryActivity b = entry();
        resp.action = "confirm";
        b.onResp(resp);
        AppRule.idle(1);
        Map<String, String> sent = Ui.sent(app, "doctorpatientsignin_onceSubscribeMsg");
        assertEquals("o-wx-1001", sent.get("openId"));
        // The scene reaches the server as the string "1000".
        assertEquals("1000", sent.get("scene"));
    }
}
