package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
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
import org.robolectric.shadows.ShadowInstrumentation;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Audio and video lessons and knowledge answers of the patient education part. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    @Rule public final AppRule app = new AppRule();
    private ArticleHomePageActivity home;

    @Before
    public void openArticleHome() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity appHome = com.selvotec.android.basic.BasicSupport.home();
        EduScreens.clearDrafts();
        com.selvotec.android.basic.BasicSupport.tap(appHome, "v_huanjiao");
        home = started(app, ArticleHomePageActivity.class);
    }

    @Test
    public void writeAudioLessonOutlineAndRecord() {
        tap(home, "新建文章");
        tap(dialog(), "语音患教");
        WriteOutLineStepActivity outline = started(app, WriteOutLineStepActivity.class);
        ((EditText) outline.findViewById(R.id.et_title)).setText("糖尿病饮食要点");
        android.view.ViewGroup notes = (android.view.ViewGroup) outline.findViewById(R.id.ll_note_list);
        ((EditText) notes.getChildAt(0).findViewById(R.id.et_sub_title)).setText("主食怎么吃");
        ((EditText) notes.getChildAt(1).findViewById(R.id.et_sub_title)).setText("水果能不能吃");
        tap(outline, "开始录制");
        assertTrue(com.selvotec.android.doctor.app.Screen.texts(dialog()).contains("开始录制后患教提纲不可删除，是否继续？"));
        tap(dialog(), "继续");
        RecordStepActivity steps = started(app, RecordStepActivity.class);
        String screen = texts(steps);
        assertTrue(screen, screen.contains("糖尿病饮食要点") && screen.contains("主食怎么吃") && screen.contains("水果能不能吃"));
        tap(steps, "去录音");
        AudioExplainRecordActivity rec = started(app, AudioExplainRecordActivity.class);
        // The introduction is recorded first, at most 60 seconds (the microphone itself is the device's)
        assertTrue(texts(rec), texts(rec).contains("标题：内容简介") && texts(rec).contains("录音最长60秒"));
    }

    private Activity openFromList(int position, String title, Class<? extends Activity> cls) {
        ((android.widget.ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(position);
        AppRule.idle(1);
        tap(home, title);
        return started(app, cls);
    }

    @Test
    public void voiceLessonDetailAndPrice() {
        Activity voice = openFromList(3, "糖尿病足的预防（语音）", AudioExplainDetailChargedActivity.class);
        assertEquals("5103", sent(app, "doctorarticle_getVoiceArticleDetail").get("id"));
        String screen = texts(voice);
        assertTrue(screen, screen.contains("(价格6元)") && screen.contains("总时长04:05") && screen.contains("每天检查双脚")
                && screen.contains("每天检查脚的习惯已经养成了"));
        android.view.ViewGroup right = (android.view.ViewGroup) voice.findViewById(R.id.base_libs_title_bar_right_layout);
        right.getChildAt(0).performClick();
        AppRule.idle(1);
        tap(EduScreens.topWindow(), "修改价格");
        ModifyPriceActivity price = started(app, ModifyPriceActivity.class);
        tap(price, "9元");
        tap(price, "确定");
        java.util.Map<String, String> p = sent(app, "doctorarticle_modifyArticlePrice");
        assertEquals("9", p.get("price"));
        assertEquals("5103", p.get("articleId"));
        assertTrue(price.isFinishing());
    }

    @Test
    public void videoLessonDetailAndNewVideo() {
        Activity video = openFromList(4, "膝关节康复训练（视频）", VideoArticleActivity.class);
        assertTrue(texts(video), texts(video).contains("890人已观看") && texts(video).contains("术后第一周可以做的康复动作"));
        video.finish();
        ((android.widget.ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(0);
        AppRule.idle(1);
        tap(home, "新建文章");
        tap(dialog(), "视频患教");
        CreateVideoArticleActivity create = started(app, CreateVideoArticleActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("腰椎间盘突出的康复操");
        tap(create, "开始录制");
        assertTrue(com.selvotec.android.doctor.app.Screen.texts(dialog()).contains("1.视频中需出现您的正面头像"));
        tap(dialog(), "开始录制");
        // Recording is the camera's: the app hands the lesson to the recorder, which opens the price step when done
        android.content.Intent recorder = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.selvotec.media.activities.VideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        android.os.Bundle data = recorder.getBundleExtra("_DATA");
        assertEquals(com.selvotec.android.patienteducation.video.activity.SetVideoArticlePriceActivity.class.getCanonicalName(), data.getString("clazz"));
        assertEquals("腰椎间盘突出的康复操", ((com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity) data.getSerializable("localData")).getArticalListTitle());
    }

    @Test
    public void knowledgeAnswerDetail() {
        Activity ask = openFromList(5, "孩子发烧38度要不要去医院？", KnowledgeDetailActivity.class);
        assertEquals("5105", sent(app, "doctorArticle_getAskArticleDetail").get("articleId"));
        String screen = texts(ask);
        assertTrue(screen, screen.contains("(患者收听价格1元)") && screen.contains("120人已收听") && screen.contains("01:35"));
    }
}
