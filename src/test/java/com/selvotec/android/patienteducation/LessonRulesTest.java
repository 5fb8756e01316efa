package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.audio.activity.ModifyPriceActivity;
import com.selvotec.android.patienteducation.audio.activity.RecordStepActivity;
import com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity;
import com.selvotec.android.patienteducation.video.activity.CreateVideoArticleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of the audio and video lessons. */
@RunWith(RobolectricTestRunner.class)
public class LessonRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SignInSupport.signIn();
        EduScreens.clearDrafts();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void recordingNeedsATitle() {
        WriteOutLineStepActivity.startActivity(host, null, 4081);
        WriteOutLineStepActivity outline = started(app, WriteOutLineStepActivity.class);
        tap(outline, "开始录制");
        assertTrue(Screen.texts(dialog()).contains("请输入患教标题"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void everySectionMustBeRecordedBeforeThePriceStep() {
        WriteOutLineStepActivity.startActivity(host, null, 4081);
        WriteOutLineStepActivity outline = started(app, WriteOutLineStepActivity.class);
        ((EditText) outline.findViewById(R.id.et_title)).setText("糖尿病饮食要点");
        android.view.ViewGroup notes = (android.view.ViewGroup) outline.findViewById(R.id.ll_note_list);
        ((EditText) notes.getChildAt(0).findViewById(R.id.et_sub_title)).setText("主食怎么吃");
        ((EditText) notes.getChildAt(1).findViewById(R.id.et_sub_title)).setText("水果能不能吃");
        tap(outline, "开始录制");
        tap(dialog(), "继续");
        RecordStepActivity steps = started(app, RecordStepActivity.class);
        tap(steps, "下一步");
        assertEquals("请录制内容简介内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void videoNeedsATitleBeforeRecording() {
        CreateVideoArticleActivity.startActivity(host);
        CreateVideoArticleActivity create = started(app, CreateVideoArticleActivity.class);
        tap(create, "开始录制");
        assertEquals("请输入患教标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void quotedVoiceLessonCannotBeRepricedAndARefusedPriceKeepsTheScreen() throws Exception {
        app.reply("doctorarticle_getVoiceArticleDetail", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/doctorarticle_getVoiceArticleDetail.json")), "UTF-8")
                .replace("\"articleOperateType\":\"2\"", "\"articleOperateType\":\"0\""));
        AudioExplainDetailChargedActivity.startActivityForResult(host, "5103", 8022);
        AudioExplainDetailChargedActivity voice = started(app, AudioExplainDetailChargedActivity.class);
        ((android.view.ViewGroup) voice.findViewById(R.id.base_libs_title_bar_right_layout)).getChildAt(0).performClick();
        AppRule.idle(1);
        assertTrue(Screen.texts(EduScreens.topWindow()).contains("分享"));
        assertFalse(Screen.texts(EduScreens.topWindow()).contains("修改价格"));

        app.reply("doctorarticle_modifyArticlePrice", "{\"errorCode\":500,\"msg\":\"价格修改失败\"}");
        ModifyPriceActivity.startActivity(host, "5103");
        ModifyPriceActivity price = started(app, ModifyPriceActivity.class);
        tap(price, "9元");
        tap(price, "确定");
        assertEquals("价格修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
    }
}
