/*
 * Tests the consultation detail page for one case and the net consult list reached from the home
 * tile. open() is the only way into the detail tests, so each of them begins with the post-list
 * request for case 7001 and patient 9001. Replies are typed into et_content and sent with tv_send.
 * The request is read back through Ui.sent, or through app.server.last, which gives null when
 * nothing was sent. The list test uses listIn to find the NewConsultFragment's visible ListView
 * and reads its adapter's items directly.
 */
package com.selvotec.android.posttreatment.flow;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NewConsultFragment;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The consultation flow: a patient's posts with the doctor's replies, the reply box, and the case dialogs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlowDetailTest {
    @Rule public final AppRule app = new AppRule();

    /** Opens the case the way its callers do (FlowDetailActivity.startActivity). */
    private static FlowDetailActivity open() {
        // After the type "flow" come the case id and the patient id checked later in the requests,
        // then the patient name the screen must show, and an empty last value.
        FlowDetailActivity.startActivity(Ui.home(), "flow", "7001", "9001", "李明", "");
        return Ui.follow(FlowDetailActivity.class);
    }

    @Test
    public void showsThePostsAndSendsTheDoctorsReply() {
        FlowDetailActivity flow = open();
        String screen = Ui.texts(flow);
        assertTrue(screen, screen.contains("李明"));
        assertTrue(screen, screen.contains("张医生您好，手术后第十天，伤口有点痒，正常吗？"));
        // Comparing positions in the joined text checks that the patient's question comes before
        // the doctor's reply.
        assertTrue(screen, screen.indexOf("伤口有点痒") < screen.indexOf("伤口恢复良好"));
        assertEquals("7001", Ui.sent(app, "newflow_getCasePostListBySpaceIdAndPaitentId").get("caseId"));

        Ui.type(flow, "et_content", "属于正常愈合反应，不要抓挠");
        Ui.tap(flow, "tv_send");
        // The content is sent as markup with the typed text between > and <, so the check looks
        // for it wrapped that way rather than for the text alone.
        String sent = Ui.sent(app, "flowref_spaceReplyCase").get("content");
        assertTrue(sent, sent.contains(">属于正常愈合反应，不要抓挠<"));
        assertEquals("7001", Ui.sent(app, "flowref_spaceReplyCase").get("caseId"));
        assertEquals("9001", Ui.sent(app, "flowref_spaceReplyCase").get("patientId"));
        // Sending must also clear the reply box.
        assertEquals("", ((EditText) flow.findViewById(R.id.et_content)).getText().toString());
    }

    /** A net consultation whose case carries no prescription info asks before it is ended. */
    @Test
    public void aConsultationWithoutAPrescriptionAsksBeforeItEnds() throws Exception {
        String answer = new String(Files.readAllBytes(Paths.get("stubs/server/data/newflow_getCasePostListBySpaceIdAndPaitentId.json")), "UTF-8");
        // The replace target includes the stored file's exact spacing around the colon, so it
        // matches only text formatted that way.
        app.reply("newflow_getCasePostListBySpaceIdAndPaitentId", answer.replace("\"acceptNetConsultId\": \"\"",
                "\"acceptNetConsultId\": \"88\", \"clinicInfo\": {\"clinicId\": \"0\", \"clinicStatus\": \"0\", \"isShowDialog\": \"0\"}"));
        FlowDetailActivity flow = open();
        Ui.tap(flow, "tv_finish_netconsult");
        // The dialog's text is passed as the failure message, so a failed check shows what the
        // dialog did say.
        assertTrue(Ui.texts(Ui.dialog()), Ui.texts(Ui.dialog()).contains("再结束咨询哦"));
    }

    /** The home screen's 网上接诊 entry (CaseServiceIcon) opens the consultations, newest patients first. */
    @Test
    public void theConsultationListShowsTheNewPatients() {
        Ui.tap(Ui.home(), "网上接诊");
        NetConsultActivity list = Ui.follow(NetConsultActivity.class);
        String screen = Ui.texts(list);
        // The tab header must show one new patient and one unreplied patient before the
        // all-patients tab.
        assertTrue(screen, screen.contains("我的网上接诊\n设置\n新患者\n1\n未回复\n1\n全部患者"));
        ListView patients = null;
        // Of the fragments the manager holds, only a NewConsultFragment's list is used; if there
        // were several, the last one would win.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewConsultFragment) patients = listIn(f.getView());
        }
        NetConsultEntity.ContentEntity.CaseListEntity first = null;
        // Items that are not CaseListEntity are passed over; the loop keeps the last case entry,
        // which the assertions expect to be case 7001.
        for (int i = 0; i < patients.getAdapter().getCount(); i++) {
            Object item = patients.getAdapter().getItem(i);
            if (item instanceof NetConsultEntity.ContentEntity.CaseListEntity) first = (NetConsultEntity.ContentEntity.CaseListEntity) item;
        }
        assertEquals("李明", first.getPatientName());
        assertEquals("7001", first.getId());
    }

    /** The first shown plain ListView under the view. */
    private static ListView listIn(View v) {
        // An invisible view and everything under it are skipped, so a list in a hidden tab is
        // never returned; only visibility is checked, not size.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The exact class test means ListView subclasses are not matched, though their children
        // are still searched below.
        if (v.getClass() == ListView.class) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search goes depth first, children in index order, so the first visible match
                // in layout order wins.
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aBlankReplyIsNotSent() {
        FlowDetailActivity flow = open();
        Ui.type(flow, "et_content", "   ");
        Ui.tap(flow, "tv_send");
        // Text of spaces only must not reach the server; last gives null when that endpoint got no
        // request.
        assertNull(app.server.last("flowref_spaceReplyCase"));
    }

    /** The dialogs carry the R.id number of the action as their button tag (res/values/public.xml pins them). */
    @Test
    public void confirmingThePrivacyDialogSetsTheCasePrivate() {
        FlowDetailActivity flow = open();
        // The dialog is shown by calling the fragment directly, without a tap; AppRule.idle(0)
        // then runs the pending work so the dialog fragment is added before the fragments are
        // searched.
        flow.getFlowDetailFragment().dialogConfirmPrivate();
        AppRule.idle(0);
        DialogFragment dialog = null;
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        assertNotNull(dialog);
        // The tag is compared as a String, so the dialog must hold the id number as decimal text.
        assertEquals(String.valueOf(R.id.tv_case_title), dialog.getDialog().findViewById(R.id.tv_right).getTag());
        Ui.tap(dialog.getDialog().findViewById(R.id.tv_right));
        // Confirming must send the set-private request for the same case id.
        assertEquals("7001", Ui.sent(app, "flowref_caseSetPrivate").get("caseId"));
    }
}
