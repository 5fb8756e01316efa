/*
 * Exercises reply helper screens, each test launching its first screen through open so that
 * sign-in comes first. Results are read from Robolectric's shadow of the activity, that is, the
 * result code and the intent extras the screen set before finishing.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply helpers a case flow opens: articles to send, voice to text, the photo preview and the warm-heart introduction. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlowToolsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Every test's first screen goes through here; later screens in the same test are opened with
     * Ui.open directly.
     */
    private Activity open(Intent intent) {
        Ui.signIn();
        return Ui.open(intent);
    }

    @Test
    public void chosenArticlesGoBackJoinedAndNothingChosenSendsNothing() {
        Activity articles = open(Ui.intent(ArticleActivity.class));
        // The expected texts form one newline-joined run, so the order of categories and titles on
        // screen is part of the check.
        assertTrue(Ui.texts(articles), Ui.texts(articles).contains("健康饮食\n高血压患者的日常饮食\n术后康复\n冠心病术后康复指南\n"));
        // With nothing chosen, 确定 must leave the screen open.
        Ui.tap(articles, "确定");
        assertTrue(!articles.isFinishing());

        Ui.tap(articles, "高血压患者的日常饮食");
        Ui.tap(articles, "冠心病术后康复指南");
        // A line reading 2 on its own appears once two articles are chosen.
        assertTrue(Ui.texts(articles), Ui.texts(articles).contains("\n2\n"));
        Ui.tap(articles, "确定");
        // The result carries code 102 and the two chosen links joined by <br>, in the order they
        // were picked.
        assertEquals(102, shadowOf(articles).getResultCode());
        assertEquals("http://127.0.0.1/article/4101<br>http://127.0.0.1/article/4102",
                shadowOf(articles).getResultIntent().getStringExtra("selected_article"));
    }

    @Test
    public void withoutOwnArticlesTheEmptyPageExplainsAndCancels() {
        // type 0 opens the variant whose title reads 选择文章, as the next assertion shows.
        Activity empty = open(Ui.intent(EmptyArticleLanguageActivity.class).putExtra("type", 0));
        assertTrue(Ui.texts(empty), Ui.texts(empty).contains("选择文章\n取消\n"));
        assertTrue(Ui.texts(empty), Ui.texts(empty).contains("您还没有撰写过个人文章"));
        Ui.tap(empty, "取消");
        assertTrue(empty.isFinishing());
    }

    @Test
    public void voiceToWordStartsWithTheDraftAndSendsOrCancelsWithItsResult() {
        Activity voice = open(Ui.intent(VoiceToWordActivity.class).putExtra("replyContent", "您好，")
                .putExtra("patientId", "6001").putExtra("caseId", "7001").putExtra("caseType", "1"));
        // AppRule.idle(2) runs before et_content is read, and the field must then hold the draft
        // passed as replyContent.
        AppRule.idle(2);
        assertEquals("您好，", ((EditText) Ui.find(voice, "et_content")).getText().toString());
        Ui.tap(voice, "发送");
        // A send finishes with 65288; the cancel below expects 65287.
        assertEquals(65288, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());

        Activity cancelled = Ui.open(Ui.intent(VoiceToWordActivity.class).putExtra("replyContent", "")
                .putExtra("patientId", "6001").putExtra("caseId", "7002").putExtra("caseType", "1"));
        Ui.tap(cancelled, "发送");
        // An empty reply keeps the screen open on 发送; only iv_left ends it, with the other result
        // code.
        assertTrue("an empty reply cannot be sent", !cancelled.isFinishing());
        Ui.tap(cancelled, "iv_left");
        assertEquals(65287, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void photoPreviewOpensAtTheChosenPhotoAndCountsThePages() {
        // Caller gives the preview launch a registered host activity; the preview is then opened
        // from the started intent.
        Activity caller = open(Ui.intent(com.selvotec.android.basic.Caller.class));
        // Index 1 is the starting position, so the pager has to open on the second of the three
        // images.
        PreviewPhotosActivity.startPreviewPhotoActivity(caller, new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/img/1.jpg", "http://127.0.0.1/img/2.jpg", "http://127.0.0.1/img/3.jpg")), 1, true, false, false, true);
        Activity preview = Ui.open(Ui.started());
        ViewPager pager = (ViewPager) Ui.find(preview, "ViewPager_show_image");
        assertEquals(1, pager.getCurrentItem());
        // After moving to index 2 and idling, the title reads 3/3: the page number is the index
        // plus 1, over a list size of 3.
        pager.setCurrentItem(2);
        AppRule.idle(0);
        assertEquals("3/3", ((android.widget.TextView) preview.findViewById(com.selvotec.android.doctor.R.id.outpatient_title)).getText().toString());
    }

    @Test
    public void warmHeartIntroductionExplainsTheGiftsWithTheDaysMarked() {
        Activity intro = open(Ui.intent(IntroductionWarmHeartActivity.class));
        // In 超过7天, index 2 is 7 and index 3 is 天, so the range 2 to 4 covers 7天, and exactly one
        // ForegroundColorSpan must overlap it.
        CharSequence seven = ((android.widget.TextView) Ui.find(intro, "orange_word_seven_day")).getText();
        assertEquals("超过7天未领取的暖心将退还给患者。", seven.toString());
        assertEquals(1, ((android.text.Spanned) seven).getSpans(2, 4, android.text.style.ForegroundColorSpan.class).length);
        // The long explanation is compared with its string resource, so rewording that resource
        // does not break the test.
        assertTrue(Ui.texts(intro).contains(intro.getString(com.selvotec.android.doctor.R.string.biz_warm_heart_introduction)));
    }
}
