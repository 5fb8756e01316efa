/*
 * Covers the doctor's profile screen and the editors it opens. Profiles are unconfirmed unless
 * Doctor.confirmed() runs before opening, and that choice decides which sections show. Tests open
 * the screen directly or from the home card. They then follow started activities to the editors,
 * cooperation list and consultation settings, and check the fields sent on
 * doctoruser_modifyDoctorInfo and what the profile shows after the editor's result comes back
 * through Ui.returnTo. Several tests override the profile or modify reply to cover empty, refused
 * and sign-out cases.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.CooperationListActivity;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.doctor.app.Doctor;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.widget.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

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
        Ui.signIn();
    }

    private DoctorInfoActivity open() {
        return app.open(DoctorInfoActivity.class, Ui.intent(DoctorInfoActivity.class));
    }

    @Test
    public void confirmedDoctorSeesProfileAndServices() {
        // Must run before the screen opens, since the profile reads the confirmed state when it
        // lays out its sections.
        Doctor.confirmed();
        DoctorInfoActivity a = open();
        assertEquals("1001", Ui.sent(app, "doctoruser_getdoctorinfo4setting").get("userId"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"张医生", "性别：男", "出生日期：仅自己可见", "职称：主任医师", "教学职称：博士",
                "北京协和医院  心内科", "李医生 副主任医师", "王助理 医生助理", "网上咨询", "电话咨询"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The confirmed profile lists the consultation services but not 加号管理.
        assertFalse(texts.contains("加号管理"));
        a.findViewById(R.id.tv_edit_my_cooperation_doctors).performClick();
        AppRule.idle(0);
        texts = Ui.texts(Ui.follow(CooperationListActivity.class));
        assertTrue(texts, texts.contains("李明") && texts.contains("陈静"));
    }

    /** From the home screen's doctor card: the service rows, the header arrow and 退出登录 show on a 480x800 screen, 网上咨询 opens its settings. */
    @Test
    public void serviceRowsArrowAndExitCanBeReached() {
        Ui.tap(Ui.home(), "rl_doctor_info");
        DoctorInfoActivity a = Ui.follow(DoctorInfoActivity.class);
        View root = a.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 480x800 gives every view a real size,
        // so a zero width or height means that row cannot be reached on such a screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (String key : new String[]{"网上咨询", "电话咨询", "iv_arrow_header", "tv_exit"}) {
            View v = Ui.find(root, key);
            assertTrue(key + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        }
        Ui.tap(a, "网上咨询");
        assertEquals(NetCaseSetShowActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** 网上咨询's daily limit, picked on its wheel after the doctor left the app and came back, is sent to the server. */
    @Test
    public void dailyLimitPickedAfterComingBackIsSent() {
        Ui.tap(Ui.home(), "rl_doctor_info");
        Ui.tap(Ui.follow(DoctorInfoActivity.class), "网上咨询");
        ActivityController<NetCaseSetShowActivity> settings = Robolectric.buildActivity(NetCaseSetShowActivity.class, Ui.started()).setup();
        AppRule.idle(1);
        // Pauses and stops the settings screen, then brings it back, as leaving the app and
        // returning does, before the limit is picked.
        settings.pause().stop().restart().start().resume();
        AppRule.idle(1);
        // The 10个/天 row opens a dialog, and its 确定 sends number "10" on
        // flowref_setAskIntentionNum.
        Ui.tap(settings.get(), "10个/天");
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        Ui.awaitSent(app, "flowref_setAskIntentionNum");
        assertEquals("10", Ui.sent(app, "flowref_setAskIntentionNum").get("number"));
    }

    @Test
    public void unconfirmedDoctorWaitsForReview() {
        DoctorInfoActivity a = open();
        // Without Doctor.confirmed(), the base info and business sections stay hidden, and the
        // editing row only shows the waiting toast.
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
        // The nine-character name is cut to its first eight characters followed by "...".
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
        // After a refused profile load, exit opens no dialog tagged with the app name.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.app_name)));
    }

    @Test
    public void exitAfterConfirmingSignsOut() {
        DoctorInfoActivity a = open();
        a.findViewById(R.id.tv_exit).performClick();
        AppRule.idle(0);
        // The exit confirmation is a DialogFragment tagged with the app_name string.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.app_name));
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString().contains("您确定要退出张医生 (doctor)账户吗？"));
        // tv_right confirms sign-out: the user is logged out and the screen finishes with result
        // -11.
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        AppRule.idle(1);
        assertFalse(User.getInstance().isLogined());
        assertTrue(a.isFinishing());
        assertEquals(-11, shadowOf((Activity) a).getResultCode());
    }

    @Test
    public void editsTheIntroductionAndShowsItBack() {
        Doctor.confirmed();
        DoctorInfoActivity a = open();
        Ui.tap(a, "tv_edit_introduce");
        EditDoctorInfoActivity edit = Ui.follow(EditDoctorInfoActivity.class);
        assertEquals("从事心血管内科临床工作二十年。", ((TextView) edit.findViewById(R.id.et_content)).getText().toString());
        // The count ignores the surrounding spaces: the nine characters of 擅长冠脉介入治疗。 give 9字, and
        // the value sent is the trimmed text.
        Ui.type(edit, "et_content", " 擅长冠脉介入治疗。 ");
        assertEquals("9字", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());
        Ui.tap(edit, "完成");
        Map<String, String> sent = Ui.sent(app, "doctoruser_modifyDoctorInfo");
        assertEquals("intro", sent.get("key"));
        assertEquals("擅长冠脉介入治疗。", sent.get("value"));
        Ui.returnTo(a, edit);
        assertTrue(Ui.texts(a).contains("擅长冠脉介入治疗。"));
    }

    @Test
    public void blankSkillsCannotBeSavedAndARefusalKeepsTheEditor() throws Exception {
        app.reply("doctoruser_modifyDoctorInfo", "{\"errorCode\":3,\"msg\":\"内容含有敏感词\"}");
        Doctor.confirmed();
        Ui.tap(open(), "tv_edit_good_at");
        EditDoctorInfoActivity edit = Ui.follow(EditDoctorInfoActivity.class);
        // Text of only spaces disables the finish button, so blank skills cannot be sent.
        Ui.type(edit, "et_content", "   ");
        assertFalse(edit.findViewById(R.id.tv_finish).isEnabled());
        Ui.type(edit, "et_content", "心律失常");
        Ui.tap(edit, "完成");
        assertEquals("specialize", Ui.sent(app, "doctoruser_modifyDoctorInfo").get("key"));
        // A refused save shows the reply's msg and keeps the editor open.
        assertEquals("内容含有敏感词", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void baseInfoChangesTheSexAndShowsAGradeUnderReview() {
        Doctor.confirmed();
        DoctorInfoActivity a = open();
        Ui.tap(a, "tv_edit_info");
        DoctorBaseInfoActivity base = Ui.follow(DoctorBaseInfoActivity.class);
        assertEquals("1001", Ui.sent(app, "doctoruser_getdoctorgrades").get("userId"));
        String texts = Ui.texts(base);
        // A grade still under review is shown with the （审核中） suffix.
        for (String shown : new String[]{"男", "1978-05-12", "主任医师（审核中）", "博士"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        Ui.tap(base, "tv_sex");
        ((WheelView) Ui.find(Ui.dialog(), "timeWheel1")).setCurrentItem(1);
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        Map<String, String> sent = Ui.sent(app, "doctoruser_modifyDoctorInfo");
        assertEquals("sex", sent.get("key"));
        assertEquals("女", sent.get("value"));
        // Back is sent as a key event, so the base screen passes its result before returnTo
        // delivers it to the profile.
        base.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.returnTo(a, base);
        assertTrue(Ui.texts(a).contains("性别：女"));
    }
}
