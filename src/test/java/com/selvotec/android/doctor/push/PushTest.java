/*
 * Feeds push messages straight into the app's receivers and service, then checks the notifications
 * posted, the intents they carry, and the device tokens reported to doctoruser_setDeviceToken.
 * Getui payloads arrive as UTF-8 bytes under action 10001, and PNSService decides from module and
 * userid whether to notify. The Xiaomi and Huawei receivers store their token under cid in the
 * config preferences and report it. Because those reports can arrive after the call returns,
 * tokenBodies polls the requests recorded by app.server.
 */
package com.selvotec.android.doctor.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.broadcastreceiver.GTBroadcastReceiver;
import com.selvotec.android.doctor.pns.PNSService;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerStandIn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes: the Getui receiver hands a payload to PNSService, which notifies; the Xiaomi receiver registers and opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final AppRule app = new AppRule();
    /**
     * One application context is shared by the receivers, the notification manager and the config
     * preferences that the tests read and write.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Ui.signIn();
        // Started services are cleared after sign-in, so the switched-off check sees only services
        // started by its own receive.
        shadowOf(context).clearStartedServices();
    }

    private Intent getuiPayload(String json) {
        // The payload extra is a byte array, so the JSON is UTF-8 encoded here, and action 10001
        // is what the receiver is driven with.
        return new Intent("com.igexin.sdk.action").putExtra("action", 10001)
                .putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void payloadForThisDoctorBecomesANotification() {
        // userid 1001 matches the signed-in doctor, so this payload is notified, and module wait
        // leads to the booking screen.
        new GTBroadcastReceiver().onReceive(context, getuiPayload("{\"module\":\"wait\",\"userid\":\"1001\",\"content\":\"您有新的加号预约\"}"));
        AppRule.idle(0);
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("您有新的加号预约", shadowOf(n).getContentText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BookingOrderTabActivity.class.getName(), opens.getComponent().getClassName());
        // The default passed here is 0, so only a real extra of 1 can pass; that value picks the
        // second booking tab.
        assertEquals(1, opens.getIntExtra("bota_selected", 0));
    }

    @Test
    public void refusedPrescriptionPushBecomesANotification() {
        new GTBroadcastReceiver().onReceive(context, getuiPayload("{\"module\":\"RecipeRefuseV2\",\"userid\":\"1001\",\"id\":\"77\",\"content\":\"处方已被拒绝\"}"));
        AppRule.idle(0);
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("处方已被拒绝", shadowOf(n).getContentText().toString());
        assertEquals(PharmacyActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushesForOthersOrWhenSwitchedOffShowNothing() {
        // The service is started directly with a message for userid 2002 rather than the signed-in
        // 1001, and it must post nothing.
        Intent other = new Intent(context, PNSService.class).putExtra("message", "{\"module\":\"wait\",\"userid\":\"2002\",\"content\":\"x\"}");
        Robolectric.buildService(PNSService.class, other).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        // With msgconfig false in the config preferences, the receiver must start no service at
        // all, even for the doctor's own userid.
        context.getSharedPreferences("config", 0).edit().putBoolean("msgconfig", false).commit();
        new GTBroadcastReceiver().onReceive(context, getuiPayload("{\"module\":\"wait\",\"userid\":\"1001\"}"));
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void xiaomiRegistrationSendsTheToken() {
        MiPushCommandMessage registered = new MiPushCommandMessage();
        // command and commandArguments are written by reflection to build a register result whose
        // first argument is the token.
        ReflectionHelpers.setField(registered, "command", "register");
        ReflectionHelpers.setField(registered, "commandArguments", Collections.singletonList("mi-reg-42"));
        new MiPushMessageReceiver().onReceiveRegisterResult(context, registered);
        AppRule.idle(1);
        // The token is stored under cid, the same key the Huawei test seeds, and it is reported
        // with sendOs xiaomi for user 1001.
        assertEquals("mi-reg-42", context.getSharedPreferences("config", 0).getString("cid", ""));
        Map<String, String> sent = Ui.sent(app, "doctoruser_setDeviceToken");
        assertEquals("mi-reg-42", sent.get("deviceToken"));
        assertEquals("xiaomi", sent.get("sendOs"));
        assertEquals("1001", sent.get("userId"));
    }

    @Test
    public void xiaomiNotificationForAnUnknownPageOpensHome() {
        MiPushMessage message = new MiPushMessage();
        // An intentUri whose page the app does not route falls back to the home screen.
        message.getExtra().put("intentUri", "hdfdoctor://nowhere/known");
        new MiPushMessageReceiver().onNotificationMessageClicked(context, message);
        assertEquals(HomeActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiTokenWithdrawsAnotherChannelsTokenFirst() {
        // Seeding cid and sendOs as a Xiaomi registration turns the Huawei token into a change of
        // channel.
        context.getSharedPreferences("config", 0).edit().putString("cid", "mi-reg-42").putString("sendOs", "xiaomi").commit();
        new HuaweiPushRevicer().onToken(context, "hw-token-7", new Bundle());
        // Waits for two reports: the old token withdrawn under userId 0, and the new one
        // registered under the doctor's id. Their order is not checked.
        List<String> bodies = tokenBodies(2);
        assertEquals(bodies.toString(), 2, bodies.size());
        // sentOnce needs exactly one body holding all three pairs, so a duplicated withdraw fails
        // just as a missing one does.
        assertTrue(bodies.toString(), sentOnce(bodies, "deviceToken=mi-reg-42", "userId=0", "sendOs=xiaomi"));
        assertTrue(bodies.toString(), sentOnce(bodies, "deviceToken=hw-token-7", "userId=1001", "sendOs=huawei"));

        // a new Huawei token on the same channel only registers
        new HuaweiPushRevicer().onToken(context, "hw-token-8", new Bundle());
        // Three reports in all means the second Huawei token added only one. A withdraw recorded
        // before this check would make four and fail.
        assertEquals(3, tokenBodies(3).size());
        assertEquals("hw-token-8", Ui.sent(app, "doctoruser_setDeviceToken").get("deviceToken"));
    }

    /** What the app sent to doctoruser_setDeviceToken, once it has sent at least n times (or 5 seconds passed). */
    private List<String> tokenBodies(int n) {
        // Polls up to 50 times with 100 ms pauses, about 5 seconds, and rebuilds the list each
        // pass so a body is never counted twice. When both reports are already recorded and n is
        // 2, it returns after the first pass.
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < 50 && bodies.size() < n; i++) {
            AppRule.idle(0);
            bodies.clear();
            // The recorded list is read while holding its own lock, because requests may be added
            // from another thread during the scan.
            synchronized (app.server.sent) {
                for (ServerStandIn.Sent s : app.server.sent) if ("doctoruser_setDeviceToken".equals(s.api)) bodies.add(s.body);
            }
            if (bodies.size() < n) pause();
        }
        // This still runs when the 50 passes run out, and the caller then gets fewer than n bodies
        // and fails on its own size check.
        AppRule.idle(1);
        return bodies;
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than dropped; the polling loop goes on either
            // way.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Bodies are form-encoded, so each one is split on & and compared as whole key=value pairs,
     * and userId=1001 does not match userId=10010.
     */
    private static boolean sentOnce(List<String> bodies, String... params) {
        int n = 0;
        for (String b : bodies) {
            List<String> pairs = java.util.Arrays.asList(b.split("&"));
            if (pairs.containsAll(java.util.Arrays.asList(params))) n++;
        }
        // Exactly one matching body is required; zero matches or two both return false.
        return n == 1;
    }
}
