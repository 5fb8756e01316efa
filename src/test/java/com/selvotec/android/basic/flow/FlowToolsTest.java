package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private Activity open(Intent intent) {
        BasicSupport.signIn();
        return BasicSupport.open(intent);
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void chosenArticlesGoBackJoinedAndNothingChosenSendsNothing() {
        Activity articles = open(intent(ArticleActivity.class));
        assertTrue(BasicSupport.texts(articles), BasicSupport.texts(articles).contains("[健康饮食][高血压患者的日常饮食][术后康复][冠心病术后康复指南]"));
        BasicSupport.tap(articles, "确定");
        assertTrue(!articles.isFinishing());

        BasicSupport.tap(articles, "高血压患者的日常饮食");
        BasicSupport.tap(articles, "冠心病术后康复指南");
        assertTrue(BasicSupport.texts(articles), BasicSupport.texts(articles).contains("[2]"));
        BasicSupport.tap(articles, "确定");
        assertEquals(102, shadowOf(articles).getResultCode());
        assertEquals("http://127.0.0.1/article/4101<br>http://127.0.0.1/article/4102",
                shadowOf(articles).getResultIntent().getStringExtra("selected_article"));
    }

    @Test
    public void withoutOwnArticlesTheEmptyPageExplainsAndCancels() {
        Activity empty = open(intent(EmptyArticleLanguageActivity.class).putExtra("type", 0));
        assertTrue(BasicSupport.texts(empty), BasicSupport.texts(empty).contains("[选择文章][取消]"));
        assertTrue(BasicSupport.texts(empty), BasicSupport.texts(empty).contains("您还没有撰写过个人文章"));
        BasicSupport.tap(empty, "取消");
        assertTrue(empty.isFinishing());
    }

    @Test
    public void voiceToWordStartsWithTheDraftAndSendsOrCancelsWithItsResult() {
        Activity voice = open(intent(VoiceToWordActivity.class).putExtra("replyContent", "您好，")
                .putExtra("patientId", "6001").putExtra("caseId", "7001").putExtra("caseType", "1"));
        AppRule.idle(2);
        assertEquals("您好，", ((EditText) BasicSupport.view(voice, "et_content")).getText().toString());
        BasicSupport.tap(voice, "发送");
        assertEquals(65288, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());

        Activity cancelled = BasicSupport.open(intent(VoiceToWordActivity.class).putExtra("replyContent", "")
                .putExtra("patientId", "6001").putExtra("caseId", "7002").putExtra("caseType", "1"));
        BasicSupport.tap(cancelled, "发送");
        assertTrue("an empty reply cannot be sent", !cancelled.isFinishing());
        BasicSupport.tap(cancelled, "iv_left");
        assertEquals(65287, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void photoPreviewOpensAtTheChosenPhotoAndCountsThePages() {
        Activity caller = open(intent(com.selvotec.android.basic.Caller.class));
        PreviewPhotosActivity.startPreviewPhotoActivity(caller, new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/img/1.jpg", "http://127.0.0.1/img/2.jpg", "http://127.0.0.1/img/3.jpg")), 1, true, false, false, true);
        Activity preview = BasicSupport.next();
        ViewPager pager = (ViewPager) BasicSupport.view(preview, "ViewPager_show_image");
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        AppRule.idle(0);
        assertEquals("3/3", ((android.widget.TextView) preview.findViewById(com.selvotec.android.doctor.R.id.outpatient_title)).getText().toString());
    }

    @Test
    public void warmHeartIntroductionExplainsTheGiftsWithTheDaysMarked() {
        Activity intro = open(intent(IntroductionWarmHeartActivity.class));
        CharSequence seven = ((android.widget.TextView) BasicSupport.view(intro, "orange_word_seven_day")).getText();
        assertEquals("超过7天未领取的暖心将退还给患者。", seven.toString());
        assertEquals(1, ((android.text.Spanned) seven).getSpans(2, 4, android.text.style.ForegroundColorSpan.class).length);
        assertTrue(BasicSupport.texts(intro).contains(intro.getString(com.selvotec.android.doctor.R.string.biz_warm_heart_introduction)));
    }
}
