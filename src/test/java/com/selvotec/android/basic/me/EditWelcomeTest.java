/*
 * Robolectric tests of EditWelcomeActivity, which edits the doctor's welcome announcement. They
 * cover reaching it from the me tab, the prefilled head and content, the character counter,
 * sending, clearing, leaving with unsaved changes, and error replies on saving and loading.
 * welcome() opens the editor directly after signing in, passing a DoctorInfo whose only field set
 * is doctorName. The first test instead reaches the editor through the home screen and the
 * doctor's info page.
 */
package com.selvotec.android.basic.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome text that the doctor's info page opens (EditWelcomeActivity with the doctor's info). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditWelcomeTest {
    @Rule
    public final AppRule app = new AppRule();

    private Activity welcome() {
        // Signing in comes first, so the editor's requests are made for a signed-in doctor; the
        // DoctorInfo passed as the extra carries only the name.
        Ui.signIn();
        DoctorInfoEntity.DoctorInfo info = new DoctorInfoEntity.DoctorInfo();
        info.doctorName = "张医生";
        return Ui.open(new Intent(RuntimeEnvironment.getApplication(), EditWelcomeActivity.class).putExtra("doctorInfo", info));
    }

    private static String text(Activity a, String id) {
        // The view is cast to TextView, so the id must name a TextView or a subclass such as the
        // EditText fields used here; any other view throws ClassCastException.
        return ((android.widget.TextView) Ui.find(a, id)).getText().toString();
    }

    /** The me tab's head opens the doctor's page, whose welcome row opens the editor; the saved text shows there. */
    @Test
    public void welcomeTextIsEditedFromTheDoctorsPageAndShowsThere() {
        Activity home = Ui.home();
        Ui.tap(home, "我");
        Ui.tap(home, "cv_doctor_head");
        Activity info = Ui.follow(DoctorInfoActivity.class);
        Ui.tap(info, "tv_edit_welcome");
        Activity welcome = Ui.follow(EditWelcomeActivity.class);
        assertEquals("欢迎来到张医生的诊室", text(welcome, "et_head"));
        assertEquals("您好，我是北京协和医院心内科张医生，复诊请提前上传检查结果。", text(welcome, "et_content"));
        Ui.type(welcome, "et_content", "周二上午门诊，请提前预约。");
        // The counter counts the characters of the content: the new text is 13 characters, six
        // before the comma, the comma, five after it and the full stop, so it reads 13字.
        assertEquals("13字", text(welcome, "tv_count"));
        Ui.tap(welcome, "发送");
        // The exact typed text is sent as announce and the pending-notice toast follows; returning
        // to the info page then shows the new text there.
        assertEquals("周二上午门诊，请提前预约。", Ui.sent(app, "doctoruser_modifyDoctorAnnounce").get("announce"));
        assertEquals(welcome.getString(R.string.pending_notice), ShadowToast.getTextOfLatestToast());
        Ui.returnTo(info, welcome);
        assertTrue(Ui.texts(info), Ui.texts(info).contains("周二上午门诊，请提前预约。"));
    }

    @Test
    public void clearingEmptiesTheTextAndLeavingAnEditAsksFirst() {
        Activity welcome = welcome();
        Ui.tap(welcome, "清空");
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(clear.getWindow().getDecorView()).contains("清除全部内容？"));
        // btn_pos confirms the clear: the content becomes empty, the counter reads 0字 and the send
        // button is disabled while nothing is typed.
        clear.findViewById(R.id.btn_pos).performClick();
        assertEquals("", text(welcome, "et_content"));
        assertEquals("0字", text(welcome, "tv_count"));
        assertTrue(!Ui.find(welcome, "发送").isEnabled());

        // Because the content was changed by the clear, the back arrow shows the unsaved-edit
        // warning and the editor stays open instead of finishing.
        Ui.tap(welcome, "iv_left");
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("离开后编辑的内容将不会被保存"));
        assertTrue(!welcome.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndAFailedLoadShowsTheMessage() throws Exception {
        // A nonzero code on save shows the fixed text 修改失败 rather than the server's msg, and the
        // editor stays open; a failed announcement load, by contrast, shows the server's msg.
        app.reply("doctoruser_modifyDoctorAnnounce", "{\"errorCode\":2,\"msg\":\"含有敏感词\"}");
        Activity welcome = welcome();
        Ui.tap(welcome, "发送");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!welcome.isFinishing());

        app.reply("doctoruser_getDoctorAnnounce", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        welcome();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
