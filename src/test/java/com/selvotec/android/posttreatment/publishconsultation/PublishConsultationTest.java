package com.selvotec.android.posttreatment.publishconsultation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishConsultationSetDateActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishSuccessToReceptionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an outside consultation trip (出差会诊): the trips page, the city choice, the date and the publishing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishConsultationTest {
    @Rule public final AppRule app = new AppRule();
    private HomeActivity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View byText(View root, String text) {
        for (View v : Screens.views(root)) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        throw new AssertionError("no view '" + text + "' in " + Screens.text(root));
    }

    @Test
    public void aTripIsPublishedForAChosenCityAndDate() throws Exception {
        EvectionHomeActivity.startEvectionHomeActivity(home);
        EvectionHomeActivity trips = app.open(EvectionHomeActivity.class, nextStarted());
        String screen = Screens.text(trips.getWindow().getDecorView());
        assertTrue(screen, screen.contains("河北省 石家庄市") && screen.contains("2026-12-20 上午") && screen.contains("天津市"));

        trips.findViewById(R.id.release_business_bt).performClick();
        Intent choose = nextStarted();
        assertEquals(ChooseConsultNetsActivity.class.getName(), choose.getComponent().getClassName());
        FragmentActivity cities = app.open(ChooseConsultNetsActivity.class, choose);
        TagFlowLayout tags = (TagFlowLayout) cities.findViewById(R.id.consult_nets_tagFlow);
        assertEquals("河北省\n石家庄市|天津市\n天津市|+ 新添", Screens.text(tags));
        tags.getChildAt(0).performClick();
        cities.findViewById(R.id.next_step_btn).performClick();
        Intent setDate = nextStarted();
        assertEquals("601", setDate.getStringExtra("netId"));

        FragmentActivity date = app.open(PublishConsultationSetDateActivity.class, setDate);
        date.findViewById(R.id.ll_publish_consultation_set_date).performClick();
        AppRule.idle(0);
        DialogFragment picker = null;
        for (Fragment f : date.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getFragmentManager().getFragments()) if (c instanceof DialogFragment) picker = (DialogFragment) c;
        }
        byText(picker.getDialog().getWindow().getDecorView(), "下一步").performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = String.format("%d-%02d-%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        AppRule.idle(1);
        assertTrue(Screens.text(date.getWindow().getDecorView()).contains(day.replace('-', '.')));
        Thread.sleep(500); // the page drops a second tap within 500 ms of the first (ClickUtil.isFastClick, wall clock)
        date.findViewById(R.id.publish_consultation_set_date_publish).performClick();
        AppRule.idle(1);
        String sent = app.server.last("doctorevection_publishevection").body;
        assertTrue(sent, sent.contains("netId=601") && sent.contains("date=" + day));
        assertEquals(PublishSuccessToReceptionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nextAndPublishNeedACityAndADate() {
        ChooseConsultNetsActivity.startActivity(home);
        FragmentActivity cities = app.open(ChooseConsultNetsActivity.class, nextStarted());
        cities.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请先选择出差城市", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        Intent setDate = new Intent(home, PublishConsultationSetDateActivity.class).putExtra("netId", "601");
        Activity date = app.open(PublishConsultationSetDateActivity.class, setDate);
        date.findViewById(R.id.publish_consultation_set_date_publish).performClick();
        AppRule.idle(1);
        assertEquals(date.getString(R.string.publish_consultion_detdate_publish_hint), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorevection_publishevection"));
    }
}
