package com.selvotec.android.doctor.async;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.app.HelperFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sync service: SynHelper binds SynService, which checks the server and ends the run. */
@RunWith(RobolectricTestRunner.class)
public class SynServiceTest {
    @Rule
    public final AppRule app = new AppRule();
    private final List<String> seen = new ArrayList<>();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private SyncCallBack record() {
        return new SyncCallBack() {
            @Override
            public void onCheck() {
                seen.add("check");
            }

            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onEnd(int code) {
                seen.add("end " + code);
            }
        };
    }

    /** Ends with nothing to do (6), or, when earlier work in this JVM left local changes in the database, after handling them. */
    @Test
    public void checksTheServerAndEndsTheRun() {
        HelperFactory.getInstance().getSynHelper().startSyn(record());
        AppRule.idle(2);
        Map<String, String> sent = Ui.sent(app, "syncaddshare_getStatusAndServerIds");
        assertEquals("1001", sent.get("userId"));
        assertEquals("check", seen.get(0));
        assertTrue(seen.toString(), seen.get(seen.size() - 1).startsWith("end "));
    }

    @Test
    public void serverThatClosedSyncStopsItWithAnError() throws Exception {
        app.reply("syncaddshare_getStatusAndServerIds", "{\"errorCode\":852,\"msg\":\"同步已关闭\"}");
        HelperFactory.getInstance().getSynHelper().startSyn(record());
        AppRule.idle(2);
        assertEquals("end " + SynManager.SYN_RESULT_ERROR, seen.get(seen.size() - 1));
    }
}
