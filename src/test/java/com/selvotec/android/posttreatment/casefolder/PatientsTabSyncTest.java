package com.selvotec.android.posttreatment.casefolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.async.SynService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 患者 tab's sync bar: the sync it starts shows there, and when the sync ends the tab lists what it brought. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatientsTabSyncTest {
    @Rule public final AppRule app = new AppRule();

    /** As SynServiceTest does, until the rule binds the app's services (issue 22, part 2). */
    @Before
    public void bindTheSyncService() {
        Application context = RuntimeEnvironment.getApplication();
        SynService service = Robolectric.buildService(SynService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, SynService.class),
                service.onBind(new Intent(context, SynService.class)));
    }

    @Test
    public void theTabShowsTheSyncBarAndReloadsWhenTheSyncEnds() throws Exception {
        app.reply("syncaddshare_getStatusAndServerIds", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"needUpdate\":1,\"serverIds\":[]}}");
        app.reply("syncaddshare_getBaseInfosWithLocalData", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"ver\":2,\"forceUpdate\":0,"
                + "\"type\":\"data\",\"data\":{\"g\":[{\"sid\":\"9001\",\"name\":\"术后随访\",\"ctime\":1,\"utime\":1,\"type\":1}]}}}");
        HomeActivity home = Ui.home();
        Ui.tap(home, "继续同步"); // the first sync asks first on a phone whose mobile network is up
        Ui.tap(home, "rb_home_tab2");
        String tab = Ui.await(home, "术后随访");
        View bar = Ui.find(home, "fragment_syn");
        assertEquals("同步完成\n100%\n", Ui.texts(bar));
        assertTrue(tab, tab.contains("未分组\n0人\n术后随访\n0人\n"));
        AppRule.idle(5); // the bar shows the result for five seconds
        assertEquals("", Ui.texts(bar));
    }
}
