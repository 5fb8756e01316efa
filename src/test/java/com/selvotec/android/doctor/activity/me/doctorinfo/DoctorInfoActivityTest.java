package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.activity.me.CooperationListActivity;
import com.selvotec.android.doctor.app.Doctor;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.doctor.entity.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.doctor.app.Sent.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's profile (维护资料), opened from the home screen's doctor card and the Me tab's head. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        SignInSupport.signIn();
    }

    private DoctorInfoActivity open() {
        return app.open(DoctorInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorInfoActivity.class));
    }

    @Test
    public void confirmedDoctorSeesProfileAndServices() {
        Doctor.confirmed();
        DoctorInfoActivity a = open();
        assertEquals("1001", param(app.server.last("doctoruser_getdoctorinfo4setting").body, "userId"));
        String texts = Screen.texts(a);
        for (String shown : new String[]{"张医生", "性别：男", "出生日期：仅自己可见", "职称：主任医师", "教学职称：博士",
                "北京协和医院  心内科", "李医生 副主任医师", "王助理 医生助理", "网上咨询", "电话咨询"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        assertFalse(texts.contains("加号管理"));
        a.findViewById(R.id.tv_edit_my_cooperation_doctors).performClick();
        AppRule.idle(0);
        assertEquals(CooperationListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unconfirmedDoctorWaitsForReview() {
        DoctorInfoActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.ll_base_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_business).getVisibility());
        a.findViewById(R.id.tv_edit_ing).performClick();
        AppRule.idle(0);
        assertEquals("您的认证资料已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyProfileAsksToFillIn() throws Exception {
        Doctor.confirmed();
        app.reply("doctoruser_getdoctorinfo4setting", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"doctorName\":\"欧阳王大夫医生你好\"}}");
        DoctorInfoActivity a = open();
        assertEquals("欧阳王大夫医生你...", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("待补充，去编辑", ((TextView) a.findViewById(R.id.tv_edit_info)).getText().toString());
        assertEquals("性别：未填写", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("您还没有编辑简介", ((TextView) a.findViewById(R.id.tv_edit_introduce)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_place_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_business).getVisibility());
    }

    @Test
    public void refusedProfileShowsTheServersWord() throws Exception {
        app.reply("doctoruser_getdoctorinfo4setting", "{\"errorCode\":2,\"msg\":\"医生不存在\"}");
        DoctorInfoActivity a = open();
        assertEquals("医生不存在", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_exit).performClick();
        AppRule.idle(0);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.app_name)));
    }

    @Test
    public void exitAfterConfirmingSignsOut() {
        DoctorInfoActivity a = open();
        a.findViewById(R.id.tv_exit).performClick();
        AppRule.idle(0);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.app_name));
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString().contains("您确定要退出张医生 (doctor)账户吗？"));
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        AppRule.idle(1);
        assertFalse(User.getInstance().isLogined());
        assertTrue(a.isFinishing());
        assertEquals(-11, shadowOf((Activity) a).getResultCode());
    }
}
