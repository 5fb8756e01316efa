/*
 * Opens the thematic home page for activity 301 from a bare caller and checks its texts, the index
 * request and the way to the task screen. A second case sets an index answer with empty banner
 * fields and isShowActive "0", then checks that three parts of the page are hidden. Both tests
 * start the page through the same open helper and then wait for the activity title before reading
 * the page.
 */
package com.selvotec.android.pharma;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.pharma.activities.activity.DocTaskManagerActivity;
import com.selvotec.android.pharma.activities.activity.ThematicHomeAvtivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A pharma thematic activity (the me tab's 专题 entry): its home page and the way to its tasks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThematicActivityJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ThematicHomeAvtivity open() {
        // The starter takes the activity id, which must come back as activityId both in the index
        // request and in the task intent.
        ThematicHomeAvtivity.startThematicHomeAvtivity(caller, "301");
        return Ui.follow(ThematicHomeAvtivity.class);
    }

    @Test
    public void homeShowsTheActivityAndOpensItsTasks() {
        ThematicHomeAvtivity home = open();
        String texts = Ui.await(home, "高血压规范化管理专项");
        assertTrue(texts, texts.contains("专项介绍：提升基层高血压规范化诊疗水平") && texts.contains("政策沿革"));
        assertEquals("301", Ui.sent(app, "pharmaactivity_getActivityIndexInfo").get("activityId"));

        Ui.tap(home, "任务管理");
        // Only the task intent's target class and its activityId extra are checked; the task
        // screen itself is never opened.
        Intent tasks = Ui.started();
        assertEquals(DocTaskManagerActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("301", tasks.getStringExtra("activityId"));
    }

    @Test
    public void anActivityWithoutIncentivesHidesThatEntryAndTheBanner() throws Exception {
        // The reply blanks both banner fields and sets isShowActive to "0". The title is kept so
        // the wait below has text to find.
        app.reply("pharmaactivity_getActivityIndexInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"activityTitle\":\"糖尿病专项\","
                + "\"bannerTitle\":\"\",\"bannerUrl\":\"\",\"isShowActive\":\"0\"}}");
        ThematicHomeAvtivity home = open();
        Ui.await(home, "糖尿病专项");
        // With that answer, the incentive entry, the banner text layout and the banner image must
        // all be hidden.
        assertFalse(home.findViewById(R.id.pha_fragment_thematic_home_incentive).isShown());
        assertFalse(home.findViewById(R.id.pha_fragment_thematic_home_banner_text_layout).isShown());
        assertFalse(home.findViewById(R.id.pha_fragment_thematic_home_banner_image).isShown());
    }
}
