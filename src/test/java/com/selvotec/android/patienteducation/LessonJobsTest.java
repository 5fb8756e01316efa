/*
 * Walks the audio and video lesson and knowledge answer screens as a user would, starting from the
 * app's home. Setup opens the home, empties the draft folders and taps v_huanjiao to reach the
 * article home that every test shares. Tests either follow a creation flow through its steps or
 * scroll the home's list to a fixed row with openFromList, then check the visible texts and the
 * parameters of the request that screen sent. Recording itself is not driven; the tests stop at
 * the recorder screen or the Intent that would start it.
 */
package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity;
import com.selvotec.android.patienteducation.audio.activity.ModifyPriceActivity;
import com.selvotec.android.patienteducation.knowledge.KnowledgeDetailActivity;
import com.selvotec.android.patienteducation.video.activity.CreateVideoArticleActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;
import com.selvotec.android.patienteducation.audio.activity.RecordStepActivity;
import com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Audio and video lessons and knowledge answers of the patient education part. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    @Rule public final AppRule app = new AppRule();
    private ArticleHomePageActivity home;

    @Before
    public void openArticleHome() {
        Activity appHome = Ui.home();
        // Drafts are cleared before the article home is opened, so its first load reads no files
        // left by earlier tests.
        EduScreens.clearDrafts();
        Ui.tap(appHome, "v_huanjiao");
        home = Ui.follow(ArticleHomePageActivity.class);
    }

    @Test
    public void writeAudioLessonOutlineAndRecord() {
        Ui.tap(home, "新建文章");
        Ui.tap(home, "语音患教");
        WriteOutLineStepActivity outline = Ui.follow(WriteOutLineStepActivity.class);
        ((EditText) outline.findViewById(R.id.et_title)).setText("糖尿病饮食要点");
        // The outline list already holds at least two note rows, filled here as the first two
        // sections.
        android.view.ViewGroup notes = (android.view.ViewGroup) outline.findViewById(R.id.ll_note_list);
        ((EditText) notes.getChildAt(0).findViewById(R.id.et_sub_title)).setText("主食怎么吃");
        ((EditText) notes.getChildAt(1).findViewById(R.id.et_sub_title)).setText("水果能不能吃");
        Ui.tap(outline, "开始录制");
        // Starting the recording first asks for confirmation, because after it the outline can no
        // longer be deleted; 继续 accepts.
        assertTrue(Ui.texts(Ui.dialog()).contains("开始录制后患教提纲不可删除，是否继续？"));
        Ui.tap(outline, "继续");
        RecordStepActivity steps = Ui.follow(RecordStepActivity.class);
        String screen = Ui.texts(steps);
        // The step screen must list the title and both section titles that were typed.
        assertTrue(screen, screen.contains("糖尿病饮食要点") && screen.contains("主食怎么吃") && screen.contains("水果能不能吃"));
        Ui.tap(steps, "去录音");
        AudioExplainRecordActivity rec = Ui.follow(AudioExplainRecordActivity.class);
        // The introduction is recorded first, at most 60 seconds (the microphone itself is the device's)
        assertTrue(Ui.texts(rec), Ui.texts(rec).contains("标题：内容简介") && Ui.texts(rec).contains("录音最长60秒"));
    }

    @Test
    public void anEmptyDraftFileDoesNotStopTheOtherDraftsShowing() throws Exception {
        com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity draft =
                new com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity();
        draft.setArticalListTitle("腰椎康复操");
        // A real draft is written through the cache class so the list has something valid to show.
        com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil.getInstance().savaEntityToFile(draft, false);
        // A save cut off after the file was made and before anything was written leaves it empty
        for (String dir : new String[]{com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil.ARTICLE_FOLDER_PATH,
                com.selvotec.android.patienteducation.audio.activity.AudioExplainCacheUtil.ARTICLE_FOLDER_PATH}) {
            // Both folders may not exist yet, and createNewFile below fails without them.
            new java.io.File(dir).mkdirs();
        }
        new java.io.File(com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil.ARTICLE_FOLDER_PATH, "article_video1.txt").createNewFile();
        // Empty files in both draft folders stand for saves that were cut off.
        new java.io.File(com.selvotec.android.patienteducation.audio.activity.AudioExplainCacheUtil.ARTICLE_FOLDER_PATH, "article_audio1.txt").createNewFile();
        // The refresh is called directly so the list is read again with the empty files in place.
        home.onRefresh();
        AppRule.idle(2);
        // The valid draft still appears although its folder also holds an empty file.
        assertTrue(Ui.texts(home), Ui.texts(home).contains("腰椎康复操"));
    }

    private Activity openFromList(int position, String title, Class<? extends Activity> cls) {
        ((android.widget.ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(position);
        AppRule.idle(1);
        Ui.tap(home, title);
        return Ui.follow(cls);
    }

    @Test
    public void voiceLessonDetailAndPrice() {
        Activity voice = openFromList(3, "糖尿病足的预防（语音）", AudioExplainDetailChargedActivity.class);
        // The detail request carries the lesson's id 5103.
        assertEquals("5103", Ui.sent(app, "doctorarticle_getVoiceArticleDetail").get("id"));
        String screen = Ui.texts(voice);
        assertTrue(screen, screen.contains("(价格6元)") && screen.contains("总时长04:05") && screen.contains("每天检查双脚")
                && screen.contains("每天检查脚的习惯已经养成了"));
        // The first child of the title bar's right area opens the more menu, which shows in a
        // window found through ArticleJobsTest.topWindow.
        android.view.ViewGroup right = (android.view.ViewGroup) voice.findViewById(R.id.base_libs_title_bar_right_layout);
        right.getChildAt(0).performClick();
        AppRule.idle(1);
        Ui.tap(Ui.find(ArticleJobsTest.topWindow(), "修改价格"));
        ModifyPriceActivity price = Ui.follow(ModifyPriceActivity.class);
        Ui.tap(price, "9元");
        Ui.tap(price, "确定");
        java.util.Map<String, String> p = Ui.sent(app, "doctorarticle_modifyArticlePrice");
        assertEquals("9", p.get("price"));
        assertEquals("5103", p.get("articleId"));
        // The price is sent as the bare number with the lesson's id, and the screen closes after
        // success.
        assertTrue(price.isFinishing());
    }

    @Test
    public void videoLessonDetailAndNewVideo() {
        Activity video = openFromList(4, "膝关节康复训练（视频）", VideoArticleActivity.class);
        assertTrue(Ui.texts(video), Ui.texts(video).contains("890人已观看") && Ui.texts(video).contains("术后第一周可以做的康复动作"));
        // The bottom bar's 发给患者, below the scrolled content, has a size and opens the groups to send to
        android.view.View send = Ui.find(video, "发给患者");
        // A width and height above zero show the button is laid out, not only present in the view
        // tree.
        assertTrue(send.getWidth() + "x" + send.getHeight(), send.getWidth() > 0 && send.getHeight() > 0);
        Ui.tap(send);
        assertEquals(com.selvotec.android.prehospital.massopz.MassSelectGroupActivity.class.getName(), Ui.started().getComponent().getClassName());
        video.finish();
        ((android.widget.ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(0);
        AppRule.idle(1);
        Ui.tap(home, "新建文章");
        Ui.tap(home, "视频患教");
        CreateVideoArticleActivity create = Ui.follow(CreateVideoArticleActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("腰椎间盘突出的康复操");
        // The first 开始录制 only shows the recording guidance; the second tap, on the dialog's button
        // of the same text, hands over to the recorder.
        Ui.tap(create, "开始录制");
        assertTrue(Ui.texts(Ui.dialog()).contains("1.视频中需出现您的正面头像"));
        Ui.tap(create, "开始录制");
        // Recording is the camera's: the app hands the lesson to the recorder, which opens the price step when done
        android.content.Intent recorder = Ui.started();
        assertEquals(com.selvotec.media.activities.VideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder gets a bundle under "_DATA" naming the price step as the class to open next
        // and carrying the draft with its title.
        android.os.Bundle data = recorder.getBundleExtra("_DATA");
        assertEquals(com.selvotec.android.patienteducation.video.activity.SetVideoArticlePriceActivity.class.getCanonicalName(), data.getString("clazz"));
        assertEquals("腰椎间盘突出的康复操", ((com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity) data.getSerializable("localData")).getArticalListTitle());
    }

    @Test
    public void knowledgeAnswerDetail() {
        Activity ask = openFromList(5, "孩子发烧38度要不要去医院？", KnowledgeDetailActivity.class);
        // The knowledge detail uses its own endpoint and sends the id under articleId.
        assertEquals("5105", Ui.sent(app, "doctorArticle_getAskArticleDetail").get("articleId"));
        String screen = Ui.texts(ask);
        assertTrue(screen, screen.contains("(患者收听价格1元)") && screen.contains("120人已收听") && screen.contains("01:35"));
    }
}
