package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.massopz.MassNoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picking reported patients for a message (the patients screen's 群发消息). */
@RunWith(RobolectricTestRunner.class)
public class ManagePatientsTest {
    @Rule public final AppRule app = new AppRule();

    /** The picker as the patient sign-in list opens it for a message. */
    private Activity patients() {
        ManagePatientsActivity.startManageActivity(PreApp.home(), 65328);
        return PreApp.follow(ManagePatientsActivity.class);
    }

    @Test
    public void pickedPatientsGetAMessage() {
        Activity patients = patients();
        View screen = PreApp.screen(patients);
        List<String> texts = PreApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("刘女士"));
        assertTrue(texts.contains("陈先生"));
        assertTrue(texts.contains("已选0人"));
        PreApp.tap(screen, "刘女士");
        assertTrue(PreApp.texts(screen).contains("已选1人"));
        PreApp.tap(screen, "下一步");
        Activity notice = PreApp.follow(MassNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.tv_message_content)).setText("请明天上午来复查血压");
        PreApp.tap(PreApp.screen(notice), "发送");
        String sent = app.server.last("doctorpatientsignin_sendMessage4PatientsAndNoGroup").body;
        assertTrue(sent, sent.contains("patientIdAndTypeStr=2101%3A2"));
        assertEquals(notice.getString(R.string.mass_send_notice_sucesse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingGoesOnWithoutAPatient() {
        Activity patients = patients();
        PreApp.tap(PreApp.screen(patients), "下一步");
        assertNull(PreApp.started());
    }
}
