package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseSelectGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A case discussion with a cooperating doctor: started from the doctor's card, on a case from the local case book. */
@RunWith(RobolectricTestRunner.class)
public class CaseDiscussTest {
    @Rule public final AppRule app = new AppRule();

    /** The doctor's card as the contacts open it, then 发起讨论. */
    private Activity discussion() {
        PreApp.signIn();
        LocalCases.groupWithPatient();
        Intent card = new Intent(RuntimeEnvironment.getApplication(), DoctorCooperationDetailActivity.class)
                .putExtra("doctorName", "李医生").putExtra("doctorGrade", "主治医师").putExtra("hospitalName", "北京朝阳医院")
                .putExtra("hospitalFacultyName", "心内科").putExtra("headImgUrl", "").putExtra("spaceId", "3002");
        Activity doctor = app.open(DoctorCooperationDetailActivity.class, card);
        assertTrue(PreApp.texts(PreApp.screen(doctor)).contains("李医生  主治医师"));
        PreApp.click(PreApp.screen(doctor), R.id.start_new_discuss);
        return PreApp.follow(CaseDiscussActivity.class);
    }

    @Test
    public void aCaseIsDiscussedWithTheDoctor() {
        Activity discuss = discussion();
        View screen = PreApp.screen(discuss);
        assertTrue(PreApp.texts(screen).toString(), PreApp.texts(screen).contains("李医生"));
        PreApp.click(screen, R.id.pre_tv_add_case);
        PreApp.tap(PreApp.dialog(), "从本地选择病历");
        Activity groups = PreApp.follow(CaseSelectGroupActivity.class);
        PreApp.tap(PreApp.screen(groups), "高血压随访");
        Activity cases = PreApp.follow(CaseDetailActivity.class);
        PreApp.tap(PreApp.screen(cases), "刘女士");
        PreApp.tap(PreApp.screen(cases), "确定");
        PreApp.returnTo(groups, cases);
        PreApp.returnTo(discuss, groups);
        assertTrue(PreApp.texts(screen).toString(), PreApp.texts(screen).contains("诊断：原发性高血压"));
        PreApp.click(screen, R.id.pre_btn_start_discuss);
        String sent = app.server.last("patientcasediscussion_createPatientCaseDiscussion").body;
        assertTrue(sent, sent.contains("pid=2101") && sent.contains("spaceIds=%5B%223002%22%5D"));
        assertEquals(OnlinePatientCaseDetailActivity.class.getName(), PreApp.started().getComponent().getClassName());
        assertTrue(discuss.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutACase() {
        Activity discuss = discussion();
        PreApp.click(PreApp.screen(discuss), R.id.pre_btn_start_discuss);
        assertFalse(discuss.findViewById(R.id.pre_btn_start_discuss).isClickable());
        assertNull(app.server.last("patientcasediscussion_createPatientCaseDiscussion"));
    }
}
