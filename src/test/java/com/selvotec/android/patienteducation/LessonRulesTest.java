/*
 * Covers the refusals of the lesson flows: missing titles, sections not yet recorded, leaving a
 * changed video draft and repricing. Each test signs in, empties the draft folders and starts its
 * screen straight from a bare host Activity. Server answers are changed with app.reply before the
 * action that sends the request, and assertNull on Ui.started shows a refused step opened nothing.
 */
package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths of the audio and video lessons. */
@RunWith(RobolectricTestRunner.class)
public class LessonRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        Ui.signIn();
        EduScreens.clearDrafts();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void recordingNeedsATitle() {
        WriteOutLineStepActivity.startActivity(host, null, 4081);
        WriteOutLineStepActivity outline = Ui.follow(WriteOutLineStepActivity.class);
        Ui.tap(outline, "开始录制");
        // The audio outline reports a missing title in a dialog, while the video screen below uses
        // a toast.
        assertTrue(Ui.texts(Ui.dialog()).contains("请输入患教标题"));
        assertNull(Ui.started());
    }

    @Test
    public void everySectionMustBeRecordedBeforeThePriceStep() {
        WriteOutLineStepActivity.startActivity(host, null, 4081);
        WriteOutLineStepActivity outline = Ui.follow(WriteOutLineStepActivity.class);
        ((EditText) outline.findViewById(R.id.et_title)).setText("糖尿病饮食要点");
        android.view.ViewGroup notes = (android.view.ViewGroup) outline.findViewById(R.id.ll_note_list);
        ((EditText) notes.getChildAt(0).findViewById(R.id.et_sub_title)).setText("主食怎么吃");
        ((EditText) notes.getChildAt(1).findViewById(R.id.et_sub_title)).setText("水果能不能吃");
        Ui.tap(outline, "开始录制");
        Ui.tap(outline, "继续");
        RecordStepActivity steps = Ui.follow(RecordStepActivity.class);
        // Both sections are typed but nothing is recorded, so 下一步 asks for the introduction first
        // and opens no price step.
        Ui.tap(steps, "下一步");
        assertEquals("请录制内容简介内容", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void videoNeedsATitleBeforeRecording() {
        CreateVideoArticleActivity.startActivity(host);
        CreateVideoArticleActivity create = Ui.follow(CreateVideoArticleActivity.class);
        Ui.tap(create, "开始录制");
        assertEquals("请输入患教标题", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void aVideoDraftWhoseTitleWasRewordedAsksBeforeLeaving() {
        com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity draft =
                new com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity();
        draft.setArticalListTitle("腰椎康复操");
        // The screen starts from an existing draft, so its title can be compared against what the
        // user types.
        CreateVideoArticleActivity.startActivity(host, draft);
        CreateVideoArticleActivity create = Ui.follow(CreateVideoArticleActivity.class);
        Ui.type(create, "et_title", "颈椎康复操");
        // The back key is sent to onKeyDown directly, as the device's back button would.
        create.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AppRule.idle(1);
        // With a changed title, back keeps the screen open and offers to save a draft instead of
        // leaving.
        assertFalse(create.isFinishing());
        assertTrue(Ui.texts(Ui.dialog()).contains("您的视频还未发布，是否存为草稿，下次打开时可继续编辑"));
    }

    @Test
    public void quotedVoiceLessonCannotBeRepricedAndARefusedPriceKeepsTheScreen() throws Exception {
        // The server's stub detail is read from its file relative to the working directory, and
        // only articleOperateType is switched from "2" to "0".
        app.reply("doctorarticle_getVoiceArticleDetail", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/doctorarticle_getVoiceArticleDetail.json")), "UTF-8")
                .replace("\"articleOperateType\":\"2\"", "\"articleOperateType\":\"0\""));
        AudioExplainDetailChargedActivity.startActivityForResult(host, "5103", 8022);
        AudioExplainDetailChargedActivity voice = Ui.follow(AudioExplainDetailChargedActivity.class);
        ((android.view.ViewGroup) voice.findViewById(R.id.base_libs_title_bar_right_layout)).getChildAt(0).performClick();
        AppRule.idle(1);
        assertTrue(Ui.texts(ArticleJobsTest.topWindow()).contains("分享"));
        // With articleOperateType "0" the more menu still offers 分享 but has no 修改价格.
        assertFalse(Ui.texts(ArticleJobsTest.topWindow()).contains("修改价格"));

        // The price screen is opened directly after setting a refusal, because the menu above no
        // longer leads to it.
        app.reply("doctorarticle_modifyArticlePrice", "{\"errorCode\":500,\"msg\":\"价格修改失败\"}");
        ModifyPriceActivity.startActivity(host, "5103");
        ModifyPriceActivity price = Ui.follow(ModifyPriceActivity.class);
        Ui.tap(price, "9元");
        Ui.tap(price, "确定");
        assertEquals("价格修改失败", ShadowToast.getTextOfLatestToast());
        // A refused price shows the server's message and leaves the screen open so another price
        // can be chosen.
        assertFalse(price.isFinishing());
    }
}
