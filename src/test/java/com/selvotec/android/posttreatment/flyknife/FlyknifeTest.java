package com.selvotec.android.posttreatment.flyknife;

import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionApplyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Flyknife (外出会诊): the clinic management page and the outside consultations that it leads to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlyknifeTest {
    @Rule public final AppRule app = new AppRule();
    private HomeActivity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    @Test
    public void anAcceptedDoctorSeesTheCitiesAndPatientsOfHisTrips() {
        ClinicManagementActivity.startActivity(home);
        ClinicManagementActivity clinic = Started.open(app, ClinicManagementActivity.class);
        assertEquals("门诊管理|外出会诊|预约加号|2|名医加号|在出诊点接待外地患者|VIP会诊|开通后可接受VIP会诊邀请",
                Screens.text(clinic.getWindow().getDecorView()));

        clinic.findViewById(R.id.rl_business).performClick();
        FieldClinicalReceptionActivity trips = Started.open(app, FieldClinicalReceptionActivity.class);
        String screen = Screens.text(trips.getWindow().getDecorView());
        assertTrue(screen, screen.contains("河北省石家庄市") && screen.contains("赵强|石家庄市第一医院") && screen.contains("孙丽"));
        assertTrue(app.server.last("doctorevection_getEvectionNetsAndPatiens").body.contains("pageId=1"));
    }

    @Test
    public void theEntriesFollowTheServersFlags() throws Exception {
        app.reply("index_getForeignTreatmentInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"booking\":{\"isShowJiahao\":\"0\"},"
                + "\"evection\":{\"evectionApplyStatus\":\"0\"},\"registration\":{\"isShowRegistration\":\"0\"},"
                + "\"consultation\":{\"isShowConsultation\":\"1\",\"isOpenConsultation\":\"0\",\"consultationDesc\":\"\",\"consultationRedTipCnt\":\"-1\"}}}");
        ClinicManagementActivity.startActivity(home);
        ClinicManagementActivity clinic = Started.open(app, ClinicManagementActivity.class);
        assertEquals(View.GONE, clinic.findViewById(R.id.rl_booking).getVisibility());
        assertEquals(View.GONE, clinic.findViewById(R.id.rl_doctor).getVisibility());
        assertEquals("-1", Screens.text(clinic.findViewById(R.id.tv_vip_red_point)));

        clinic.findViewById(R.id.rl_business).performClick();
        assertEquals(FieldClinicalReceptionApplyActivity.class.getName(), Started.intent().getComponent().getClassName());
    }
}
