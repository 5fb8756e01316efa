package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NewConsultFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The consultation flow: a patient's posts with the doctor's replies, the reply box, and the case dialogs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlowDetailTest {
    @Rule public final AppRule app = new AppRule();

    private Activity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    /** Opens the case the way its callers do (FlowDetailActivity.startActivity). */
    private FlowDetailActivity open() {
        FlowDetailActivity.startActivity(home, "flow", "7001", "9001", "李明", "");
        FlowDetailActivity flow = Started.open(app, FlowDetailActivity.class);
        AppRule.idle(1);
        return flow;
    }

    @Test
    public void showsThePostsAndSendsTheDoctorsReply() throws Exception {
        FlowDetailActivity flow = open();
        String screen = Screens.text(flow.getWindow().getDecorView());
        assertTrue(screen, screen.contains("李明"));
        assertTrue(screen, screen.contains("张医生您好，手术后第十天，伤口有点痒，正常吗？"));
        assertTrue(screen, screen.indexOf("伤口有点痒") < screen.indexOf("伤口恢复良好"));
        assertTrue(app.server.last("newflow_getCasePostListBySpaceIdAndPaitentId").body.contains("caseId=7001"));

        ((EditText) flow.findViewById(R.id.et_content)).setText("属于正常愈合反应，不要抓挠");
        flow.findViewById(R.id.tv_send).performClick();
        AppRule.idle(1);
        String sent = URLDecoder.decode(app.server.last("flowref_spaceReplyCase").body, "UTF-8");
        assertTrue(sent, sent.contains("不要抓挠") && sent.contains("caseId=7001") && sent.contains("patientId=9001"));
        assertEquals("", ((EditText) flow.findViewById(R.id.et_content)).getText().toString());
    }

    /** The home screen's 网上接诊 entry (CaseServiceIcon) opens the consultations, newest patients first. */
    @Test
    public void theConsultationListShowsTheNewPatients() {
        NetConsultActivity list = app.open(NetConsultActivity.class, new Intent(home, NetConsultActivity.class));
        AppRule.idle(1);
        String screen = Screens.text(list.getWindow().getDecorView());
        assertTrue(screen, screen.contains("我的网上接诊|设置|新患者|1|未回复|1|全部患者"));
        ListView patients = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewConsultFragment) patients = Screens.find(f.getView(), ListView.class);
        }
        NetConsultEntity.ContentEntity.CaseListEntity first = null;
        for (int i = 0; i < patients.getAdapter().getCount(); i++) {
            Object item = patients.getAdapter().getItem(i);
            if (item instanceof NetConsultEntity.ContentEntity.CaseListEntity) first = (NetConsultEntity.ContentEntity.CaseListEntity) item;
        }
        assertEquals("李明", first.getPatientName());
        assertEquals("7001", first.getId());
    }

    @Test
    public void aBlankReplyIsNotSent() {
        FlowDetailActivity flow = open();
        ((EditText) flow.findViewById(R.id.et_content)).setText("   ");
        flow.findViewById(R.id.tv_send).performClick();
        AppRule.idle(1);
        assertNull(app.server.last("flowref_spaceReplyCase"));
    }

    /** The dialogs carry the R.id number of the action as their button tag (res/values/public.xml pins them). */
    @Test
    public void confirmingThePrivacyDialogSetsTheCasePrivate() {
        FlowDetailActivity flow = open();
        flow.getFlowDetailFragment().dialogConfirmPrivate();
        AppRule.idle(0);
        DialogFragment dialog = null;
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        assertNotNull(dialog);
        assertEquals(String.valueOf(R.id.tv_case_title), dialog.getDialog().findViewById(R.id.tv_right).getTag());
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        AppRule.idle(1);
        assertTrue(app.server.last("flowref_caseSetPrivate").body.contains("caseId=7001"));
    }
}
