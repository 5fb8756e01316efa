package com.selvotec.android.basic.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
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
        BasicSupport.signIn();
        DoctorInfoEntity.DoctorInfo info = new DoctorInfoEntity.DoctorInfo();
        info.doctorName = "张医生";
        return BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), EditWelcomeActivity.class).putExtra("doctorInfo", info));
    }

    private static String text(Activity a, String id) {
        return ((android.widget.TextView) BasicSupport.view(a, id)).getText().toString();
    }

    @Test
    public void welcomeTextIsLoadedEditedAndSentBackToTheInfoPage() {
        Activity welcome = welcome();
        assertEquals("欢迎来到张医生的诊室", text(welcome, "et_head"));
        assertEquals("您好，我是北京协和医院心内科张医生，复诊请提前上传检查结果。", text(welcome, "et_content"));
        ((EditText) BasicSupport.view(welcome, "et_content")).setText("周二上午门诊，请提前预约。");
        assertEquals("13字", text(welcome, "tv_count"));
        BasicSupport.tap(welcome, "发送");
        assertEquals("周二上午门诊，请提前预约。", BasicSupport.param(app.server.last("doctoruser_modifyDoctorAnnounce"), "announce"));
        assertEquals(welcome.getString(R.string.pending_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        DoctorInfoEntity.DoctorInfo back = (DoctorInfoEntity.DoctorInfo) shadowOf(welcome).getResultIntent().getSerializableExtra("doctorInfo");
        assertEquals("欢迎来到张医生的诊室\n周二上午门诊，请提前预约。", back.welcomeInfo);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void clearingEmptiesTheTextAndLeavingAnEditAsksFirst() {
        Activity welcome = welcome();
        BasicSupport.tap(welcome, "清空");
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(BasicSupport.texts(clear.getWindow().getDecorView()).contains("清除全部内容？"));
        clear.findViewById(R.id.btn_pos).performClick();
        assertEquals("", text(welcome, "et_content"));
        assertEquals("0字", text(welcome, "tv_count"));
        assertTrue(!BasicSupport.view(welcome, "发送").isEnabled());

        BasicSupport.tap(welcome, "iv_left");
        assertTrue(BasicSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("离开后编辑的内容将不会被保存"));
        assertTrue(!welcome.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndAFailedLoadShowsTheMessage() throws Exception {
        app.reply("doctoruser_modifyDoctorAnnounce", "{\"errorCode\":2,\"msg\":\"含有敏感词\"}");
        Activity welcome = welcome();
        BasicSupport.tap(welcome, "发送");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!welcome.isFinishing());

        app.reply("doctoruser_getDoctorAnnounce", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        welcome();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
