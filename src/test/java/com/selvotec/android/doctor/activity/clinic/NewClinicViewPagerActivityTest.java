/*
 * Checks the clinic notice screen: it lists stop notices from bookingorder_getTingzhenList,
 * starting at pageId 1, and its bottom button starts PushStopClinicActivity. Switching to the
 * clinic-time tab shows the current clinic time with its review status, relabels the same button
 * and sets the static mTimeClinicHasAudit flag. A refused list call shows the server's msg as a
 * toast.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 出/停诊信息, opened from the home screen's 出诊信息管理 and the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class NewClinicViewPagerActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private NewClinicViewPagerActivity open() {
        // No extra idle follows app.open here; the checks rely on what app.open has already
        // handled.
        return app.open(NewClinicViewPagerActivity.class, Ui.intent(NewClinicViewPagerActivity.class));
    }

    @Test
    public void showsStopNoticesAndPublishesANewOne() {
        NewClinicViewPagerActivity a = open();
        assertEquals("1", Ui.sent(app, "bookingorder_getTingzhenList").get("pageId"));
        String texts = Ui.texts(a);
        // The month name and the day appear as separate texts, so each is checked on its own.
        for (String shown : new String[]{"停诊公告", "门诊时间", "五月", "06", "外出开会", "5月13日 上午", "急诊请至急诊科就诊", "展示中", "复用", "出差"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // clinic_button is the shared bottom button; on the stop-notice tab it starts the publish
        // screen.
        a.findViewById(R.id.clinic_button).performClick();
        AppRule.idle(0);
        assertEquals(PushStopClinicActivity.class.getName(),
                Ui.started().getComponent().getClassName());
    }

    @Test
    public void clinicTimeTabShowsTheNoticeUnderReview() {
        NewClinicViewPagerActivity a = open();
        Ui.find(a, "门诊时间").performClick();
        AppRule.idle(1);
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("周一上午 专家门诊；周四下午 特需门诊"));
        assertTrue(texts, texts.contains("审核中"));
        assertEquals("发布门诊时间", ((TextView) a.findViewById(R.id.clinic_button)).getText().toString());
        // mTimeClinicHasAudit is read from the class as a static field, not from the activity
        // instance.
        assertTrue(NewClinicViewPagerActivity.mTimeClinicHasAudit);
    }

    @Test
    public void refusedListShowsTheServersWord() throws Exception {
        app.reply("bookingorder_getTingzhenList", "{\"errorCode\":3,\"msg\":\"暂无出诊权限\"}");
        open();
        assertEquals("暂无出诊权限", ShadowToast.getTextOfLatestToast());
    }
}
