/*
 * Walks from the outpatient case home through 创建病历 to 语音录入 and taps 完成 with nothing recorded. The
 * screen must toast 请录音 and stay open.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.outpatient.MainOutPatientActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 语音录入 (recording a case by voice), opened from 门诊病历 → 创建病历 → 语音录入. Robolectric records no sound, so
 * the test goes as far as finishing without a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordRepairActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void savingWithoutARecordingAsksForOne() {
        // Signs in inside the test itself, since there is no @Before here.
        Ui.signIn();
        // Takes the same path a doctor does, so each screen on the way is checked to open.
        MainOutPatientActivity outpatient = Ui.open(Ui.intent(MainOutPatientActivity.class));
        Ui.tap(outpatient, "创建病历");
        CreateNewCaseActivity create = Ui.follow(CreateNewCaseActivity.class);
        assertTrue(Ui.texts(create).contains("创建新病历"));
        Ui.tap(create, "语音录入");
        VoiceRecordRepairActivity voice = Ui.follow(VoiceRecordRepairActivity.class);
        assertTrue(Ui.texts(voice).contains("语音录入"));
        // With no recording, 完成 only toasts and does not finish the screen.
        Ui.tap(voice, "完成");
        assertEquals("请录音", ShadowToast.getTextOfLatestToast());
        assertFalse(voice.isFinishing());
    }
}
