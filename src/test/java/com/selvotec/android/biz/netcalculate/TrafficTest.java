/*
 * Checks the traffic-counting task: what it keeps for the signed-in user, what it does with a
 * record left by another user, and how the network category is chosen. The task fills a record
 * held by the FdnUserDataDto instance for the application context, and it saves that record to a
 * file named after the user. Every test starts after sign-in and one finished run of the task.
 * runTask blocks on the task and then idles the app, so assertions never see a half-done run.
 */
package com.selvotec.android.biz.netcalculate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.netcalculate.dto.FdnUserDataDto;
import com.selvotec.android.biz.netcalculate.entity.FdnDataEntity;
import com.selvotec.android.biz.netcalculate.receiver.ShutDownReceiver;
import com.selvotec.android.biz.netcalculate.task.FdnAsyncTask;
import com.selvotec.android.biz.netcalculate.utils.NetCategoryUtils;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 流量统计 (netcalculate): the task the app runs at its start (SelvotecApplication, SplashActivity) and at sign-in, once the
 * phone's networks are up (AppRule connects Wi-Fi, so the run at the app's start is made again here).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrafficTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * The application context is the one the task, the DTO instance and the shutdown receiver are
     * all given, so they share one record.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Signs in and makes the app's start run of the task again, now that the networks are up (the task runs one at a time). */
    @Before
    public void signInAndRunTheStartTask() throws Exception {
        Ui.signIn();
        runTask();
    }

    private void runTask() throws Exception {
        // get blocks the test thread for up to 10 seconds on the background work, and a timeout
        // fails the test with an exception.
        new FdnAsyncTask(context).execute().get(10, TimeUnit.SECONDS);
        // Idling afterwards lets any work the task posted to the paused main looper run before the
        // test goes on.
        AppRule.idle(0);
    }

    @Test
    public void taskKeepsTodaysWifiTrafficForTheDoctor() throws Exception {
        // The record after the start run belongs to user 1001, was last counted on Wi-Fi, and has
        // an entry for today's date.
        FdnDataEntity record = FdnUserDataDto.getInstance(context).fdnDataEntity;
        assertEquals(1001, record.userId);
        assertEquals(NetCategoryUtils.WIFI, record.lastNetType);
        assertNotNull(record.getUserDateDataIndexByDate(UpdateNetDataUtil.getCurrentDate()));
        // The save folder is read from the DTO's private static saveFdnDir by reflection, and the
        // file name is fdn followed by the user id.
        File saved = new File((String) ReflectionHelpers.getStaticField(FdnUserDataDto.class, "saveFdnDir"), "fdn1001");
        assertTrue(saved.isFile());
        long length = saved.length();
        // The shutdown broadcast is sent straight to ShutDownReceiver, and the unchanged length
        // shows that shutdown leaves the saved record the same size.
        context.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN).setClass(context, ShutDownReceiver.class));
        AppRule.idle(0);
        assertEquals(length, saved.length());
    }

    @Test
    public void anotherDoctorsTrafficIsUploadedAndDropped() throws Exception {
        // A record for user 2002, last on mobile, with 2048 mobile bytes today, replaces the
        // current one before the task runs again.
        FdnDataEntity before = new FdnDataEntity();
        before.userId = 2002;
        before.lastNetType = NetCategoryUtils.MOBILE;
        FdnDataEntity.UserDateDataEntity today = new FdnDataEntity.UserDateDataEntity();
        today.date = UpdateNetDataUtil.getCurrentDate();
        today.mobileByte = 2048;
        before.userDateDateEntities.put(today.date, today);
        FdnUserDataDto.getInstance(context).fdnDataEntity = before;
        runTask();
        Ui.awaitSent(app, "mobiledata_datausage");
        String usage = Ui.sent(app, "mobiledata_datausage").get("dataUsageInfos");
        // The upload puts that day's usage as JSON in dataUsageInfos, with carrieroperator "1" and
        // a size of 2048.
        assertTrue(usage, usage.contains("\"carrieroperator\":\"1\"") && usage.contains("\"size\":2048"));
        // Once uploaded, the other user's record is dropped, which leaves a record whose userId is
        // 0.
        assertEquals(0, FdnUserDataDto.getInstance(context).fdnDataEntity.userId);
    }

    @Test
    public void withoutWifiTheSimOperatorNamesTheCarrier() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as disconnected, so the category has to come from the SIM operator
        // instead.
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.DISCONNECTED);
        // The type name is set by reflection so that this info also reads as WIFI by name.
        ReflectionHelpers.setField(wifiOff, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The assertions fix the mapping: 46001 gives UNICOM, 46011 gives TELECOM, 46007 gives
        // MOBILE, and an operator outside these gives UNKNOWN.
        shadowOf(tm).setSimOperator("46001");
        assertEquals(NetCategoryUtils.UNICOM, NetCategoryUtils.getNetCategory(context));
        shadowOf(tm).setSimOperator("46011");
        assertEquals(NetCategoryUtils.TELECOM, NetCategoryUtils.getNetCategory(context));
        shadowOf(tm).setSimOperator("46007");
        assertEquals(NetCategoryUtils.MOBILE, NetCategoryUtils.getNetCategory(context));
        shadowOf(tm).setSimOperator("310260");
        assertEquals(NetCategoryUtils.UNKNOWN, NetCategoryUtils.getNetCategory(context));
    }
}
