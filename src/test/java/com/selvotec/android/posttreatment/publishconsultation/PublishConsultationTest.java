/*
 * Tests that walk from the clinic page to publishing a trip: the trips page, the city tags, the
 * set-date page with its picker, and the publish request. The picker helper looks through the
 * set-date page's fragments for the dialog that is showing and returns its window. The tests check
 * what the publish request carries and which activity starts next. They also check the toasts
 * shown when a city, a date or the server's consent is missing. The last test checks that coming
 * back from the set-date page does not list the trips twice.
 */
package com.selvotec.android.posttreatment.publishconsultation;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishConsultationSetDateActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishSuccessToReceptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publishing an outside consultation trip (出差会诊): the trips page, the city choice, the date and the publishing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishConsultationTest {
    @Rule public final AppRule app = new AppRule();

    /** The date picker that the set-date page shows in its fragment. */
    private static View picker(FragmentActivity date) {
        // For each fragment, the manager it belongs to is searched for a DialogFragment. The first
        // one found gives its dialog's decor view, so the caller can find views inside the dialog.
        for (Fragment f : date.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getFragmentManager().getFragments()) if (c instanceof DialogFragment) return ((DialogFragment) c).getDialog().getWindow().getDecorView();
        }
        // Reached when no DialogFragment is found, so the test fails here with a clear message
        // instead of on a null view.
        throw new AssertionError("no date picker shows");
    }

    /** From the home screen: 门诊管理, 外出会诊, 设置出差 (the trips page), 发布, a city, 下一步, a date, 发布. */
    @Test
    public void aTripIsPublishedForAChosenCityAndDate() {
        Ui.tap(Ui.home(), "门诊管理");
        Ui.tap(Ui.follow(ClinicManagementActivity.class), "rl_business");
        Ui.tap(Ui.follow(FieldClinicalReceptionActivity.class), "设置出差");
        EvectionHomeActivity trips = Ui.follow(EvectionHomeActivity.class);
        String screen = Ui.texts(trips);
        // Each trip shows its province and city separated by a space, followed by its date and
        // half day.
        assertTrue(screen, screen.contains("河北省 石家庄市") && screen.contains("2026-12-20 上午") && screen.contains("天津市"));

        Ui.tap(trips, "release_business_bt");
        FragmentActivity cities = Ui.follow(ChooseConsultNetsActivity.class);
        TagFlowLayout tags = Ui.find(cities, "consult_nets_tagFlow");
        // The tag texts end with the + 新添 tag; tapping child 0 picks the first city.
        assertEquals("河北省\n石家庄市\n天津市\n天津市\n+ 新添\n", Ui.texts(tags));
        Ui.tap(tags.getChildAt(0));
        Ui.tap(cities, "next_step_btn");
        FragmentActivity date = Ui.follow(PublishConsultationSetDateActivity.class);
        // The chosen city's netId reaches the date page as an intent extra.
        assertEquals("601", date.getIntent().getStringExtra("netId"));

        Ui.tap(date, "ll_publish_consultation_set_date");
        // Confirming the picker without changing it picks the next day, as the check below
        // expects.
        Ui.tap(Ui.find(picker(date), "下一步"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, hence the +1, and %02d pads month and day to two digits,
        // so month index 0 becomes 01. The page shows the day with dots, while the request sends
        // it with dashes.
        String day = String.format("%d-%02d-%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue(Ui.texts(date).contains(day.replace('-', '.')));
        Ui.tap(date, "publish_consultation_set_date_publish");
        assertEquals("601", Ui.sent(app, "doctorevection_publishevection").get("netId"));
        assertEquals(day, Ui.sent(app, "doctorevection_publishevection").get("date"));
        // An accepted publish starts the success page.
        assertEquals(PublishSuccessToReceptionActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** Nothing goes on without a city or a date; a refused publishing shows the server's word and stays on the page. */
    @Test
    public void nextAndPublishNeedACityAndADateAndARefusalIsShown() throws Exception {
        ChooseConsultNetsActivity.startActivity(Ui.home());
        FragmentActivity cities = Ui.follow(ChooseConsultNetsActivity.class);
        // With no tag chosen, next only shows a toast and starts nothing.
        Ui.tap(cities, "next_step_btn");
        assertEquals("请先选择出差城市", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());

        // The date page is opened directly, with the netId extra the city page would pass.
        Activity date = Ui.open(Ui.intent(PublishConsultationSetDateActivity.class).putExtra("netId", "601"));
        Ui.tap(date, "publish_consultation_set_date_publish");
        // Publishing before a date is picked shows the hint string from resources and sends no
        // request.
        assertEquals(date.getString(com.selvotec.android.doctor.R.string.publish_consultion_detdate_publish_hint), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorevection_publishevection"));

        // A nonzero errorCode is a refusal. Its msg is toasted, nothing is started and the page
        // stays open.
        app.reply("doctorevection_publishevection", "{\"errorCode\":1,\"msg\":\"该日期已发布过出差\"}");
        Ui.tap(date, "ll_publish_consultation_set_date");
        Ui.tap(Ui.find(picker((FragmentActivity) date), "下一步"));
        Ui.tap(date, "publish_consultation_set_date_publish");
        assertEquals("601", Ui.sent(app, "doctorevection_publishevection").get("netId"));
        assertEquals("该日期已发布过出差", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
        assertFalse(date.isFinishing());
    }

    /** Back from the set-date page reloads the trips page, which then shows its trips once. */
    @Test
    public void backFromTheDatePageShowsTheTripsOnce() {
        EvectionHomeActivity.startEvectionHomeActivity(Ui.home());
        EvectionHomeActivity trips = Ui.follow(EvectionHomeActivity.class);
        // Backing out of a second date page brings the trips page back, and the trips page
        // reloads. Requiring the city to appear exactly once catches a reload that adds to the
        // list instead of replacing it.
        Ui.open(Ui.intent(PublishConsultationSetDateActivity.class).putExtra("netId", "601")).onBackPressed();
        // Runs the pending work so the reload is done before the text is read.
        AppRule.idle(1);
        String screen = Ui.texts(trips);
        assertTrue(screen, screen.contains("河北省 石家庄市") && screen.indexOf("河北省 石家庄市") == screen.lastIndexOf("河北省 石家庄市"));
    }
}
