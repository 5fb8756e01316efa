/*
 * Robolectric tests that drive the college screens through the Ui helper and check the text they
 * show, the activities they start and the requests that app.server records. Most tests start from
 * the home screen's college tab, or open a screen by intent, then tap views by text or id and
 * follow the started activity of the expected class. A test that needs a different server answer
 * calls app.reply before the screen opens, so the reply is set when the screen's first request
 * goes out. Some of those replies are a JSON file under stubs/server/data with one fragment
 * edited.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.ImportFileFromPCActivity;
import com.selvotec.android.prehospital.brandcollege.home.PublishCourseActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PatientDistributionActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.SelectCourseTypeActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitListActivity;
import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.SelectCommunicateContentActivity;
import com.selvotec.android.prehospital.brandcollege.study.ArticalListActivity;
import com.selvotec.android.prehospital.brandcollege.study.ArticleDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** College screens that a finger now reaches: the tab's entries, a course's 查看更多, import from a computer, patient distribution. */
@RunWith(RobolectricTestRunner.class)
public class CollegeScreensTest {
    /**
     * JUnit builds a new test instance, and so a new AppRule, for each test method, so a reply set
     * in one test sits only on that test's rule.
     */
    @Rule public final AppRule app = new AppRule();

    /**
     * Tapping rb_home_tab4 shows the college tab, whose entries the tests below read and tap.
     */
    private static HomeActivity collegeTab() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        return home;
    }

    @Test
    public void theTabsEntriesSayWhatTheyOpen() {
        HomeActivity home = collegeTab();
        String texts = Ui.texts(home);
        // Each word gets its own assertion with the whole screen text as the message, so a failure
        // names the missing entry and shows what was there instead.
        for (String word : new String[] {"好大夫大学", "学习园地", "创建培训班", "加入培训班", "全部合作中心", "消息", "学习中心"}) {
            assertTrue(word + " in " + texts, texts.contains(word));
        }
        Ui.tap(home, "好大夫大学");
        // The first entry must open the article list, and the list's text must repeat the entry's
        // title.
        assertTrue(Ui.texts(Ui.follow(ArticalListActivity.class)).contains("好大夫大学"));
    }

    @Test
    public void aRefusedArticleOffersToReload() throws Exception {
        // An error code in the category reply; the article screen must then offer 重新加载 instead of
        // content.
        app.reply("collegearticle_getArticleCategory", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        Ui.signIn();
        Activity article = Ui.open(Ui.intent(ArticleDetailActivity.class).putExtra("articleId", "3001").putExtra("type", "1"));
        assertTrue(Ui.texts(article), Ui.texts(article).contains("重新加载"));
    }

    @Test
    public void anArticleShowsItsTextAndItsPdf() throws Exception {
        // A successful reply with HTML content and a PDF record; its size of 51200 must be shown
        // as 50.0 KB, since 51200 / 1024 = 50.
        app.reply("collegearticle_getArticleCategory", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"content\":\"<p>高血压的规范用药</p>\","
                + "\"title\":\"指南解读\",\"pdfInfoEntity\":{\"file\":\"高血压指南.pdf\",\"size\":51200,\"url\":\"http://127.0.0.1/pdf/3001.pdf\"}}}");
        Ui.signIn();
        Activity article = Ui.open(Ui.intent(ArticleDetailActivity.class).putExtra("articleId", "3001").putExtra("type", "1"));
        // The HTML body is checked at the WebView through the shadow's last loadDataWithBaseURL
        // call, because that body is not found as text in the view tree.
        WebView web = article.findViewById(com.selvotec.android.doctor.R.id.articlepcDetial_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("高血压的规范用药"));
        // The test calls the client's onPageFinished itself, and only then waits for the file
        // name, so the PDF row is looked for after the page counts as finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        String texts = Ui.await(article, "高血压指南.pdf");
        assertTrue(texts, texts.contains("高血压指南.pdf") && texts.contains("50.0 KB"));
    }

    @Test
    public void moreUnderACourseIsOnlyText() {
        Ui.tap(collegeTab(), "心内科规范化培训班");
        Activity course = Ui.follow(CourseTrainingHomeActivity.class);
        // Its result is dropped; the call comes before the tap so that the assertNull below is
        // about what the tap on 查看更多 starts.
        Ui.started();
        Ui.tap(course, "查看更多");
        // The tap must start no screen; the longer text must appear on the course screen itself.
        assertNull(Ui.started());
        assertTrue(Ui.texts(course).contains("高血压的规范用药"));
    }

    /** A paid course not bought yet offers itself at its own price, not at 1 yuan. */
    @Test
    public void anUnboughtCourseShowsItsPrice() throws Exception {
        // A relative path is resolved against the working directory, so the test must run from the
        // module root; the bytes are decoded as UTF-8 to keep the Chinese fields intact.
        String school = new String(Files.readAllBytes(new File("stubs/server/data/doctorcollege_getSchoolInfoNew.json").toPath()), "UTF-8");
        // String.replace is literal: if the file lacks this exact free-course fragment, the reply
        // goes out unchanged and the price assertion fails. The edit makes the course paid, not
        // bought, at 19.9, which must read 19.9元学习.
        app.reply("doctorcollege_getSchoolInfoNew", school.replace("\"isFree\":\"1\",\"isPay\":\"0\",\"salePrice\":\"0\"",
                "\"isFree\":\"0\",\"isPay\":\"0\",\"salePrice\":\"19.9\""));
        Ui.tap(collegeTab(), "心内科规范化培训班");
        String texts = Ui.texts(Ui.follow(CourseTrainingHomeActivity.class));
        assertTrue(texts, texts.contains("19.9元学习"));
    }

    @Test
    public void aDocumentIsImportedFromAComputerByItsCode() throws Exception {
        app.reply("doctorcollege_getPcAppUniqueCode",
                "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"uniqueCode\":\"6688\",\"url\":\"pc.example.cn\"}}");
        app.reply("doctorcollege_getDeliverFileStatus", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"statusCode\":\"8084\"}}");
        SelectCourseTypeActivity.startActivity(Ui.home(), "501");
        Ui.tap(Ui.follow(SelectCourseTypeActivity.class), "视频");
        Ui.tap(Ui.follow(PublishCourseActivity.class), "从电脑导入");
        // The tap must start the import screen; the intent is taken rather than followed, so the
        // test can build the activity from it under its own controller.
        Intent opened = Ui.started();
        assertEquals(ImportFileFromPCActivity.class.getName(), opened.getComponent().getClassName());
        // Held by its controller so that leaving the screen stops its status polls.
        ActivityController<ImportFileFromPCActivity> pc = Robolectric.buildActivity(ImportFileFromPCActivity.class, opened).setup();
        // The teardown in finally runs even when an assertion fails, and it follows the lifecycle
        // order: pause, stop, destroy.
        try {
            // Waits until the code 6688 appears, then checks the rest of the waiting-state text in
            // that same snapshot.
            String texts = Ui.await(pc.get(), "6688");
            assertTrue(texts, texts.contains("等待连接..."));
            assertTrue(texts.contains("pc.example.cn"));
            assertTrue(texts.contains("刷新"));
        } finally {
            pc.pause().stop().destroy();
        }
    }

    @Test
    public void patientDistributionOpensWithItsMapOverTheList() {
        PatientDistributionActivity.startActivity(Ui.home());
        Activity screen = Ui.follow(PatientDistributionActivity.class);
        // A non-null last request shows that the screen asked for its distribution data while
        // opening.
        assertTrue(app.server.last("doctorcollege_patientDistribution") != null);
        assertTrue(screen.findViewById(com.selvotec.android.doctor.R.id.pre_province_map) != null);
    }

    /** Whether a view under v, shown or waiting behind the loading page, has this text. */
    private static boolean holds(View v, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text matches when
        // its characters are equal; nothing here checks visibility.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // A ViewGroup is searched depth-first, child by child, and the search returns on the first
        // match; any other view, and an empty group, yield false.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void listsWithAnEmptyPageOpen() {
        HomeActivity home = Ui.home();
        RecruitListActivity.startActivity(home, "501", "601");
        // The empty-list text must exist somewhere under the screen's root.
        assertTrue(holds(Ui.root(Ui.follow(RecruitListActivity.class)), "暂无招募"));
        SelectCommunicateContentActivity.startActivityForResult(home, "2001", 0, 4884);
        assertTrue(holds(Ui.root(Ui.follow(SelectCommunicateContentActivity.class)), "该患者暂无咨询内容"));
        // The empty text could appear without any request, so this checks that the consult request
        // went out.
        assertTrue(app.server.last("patientcasediscussion_getZiXunContent") != null);
    }

    @Test
    public void myClassesGroupRowsOfferNoEmptyLink() {
        Ui.tap(collegeTab(), "学习中心");
        Ui.tap(Ui.follow(PersonalCenterActivity.class), "我的班课");
        Activity classes = Ui.follow(MySchoolActivity.class);
        assertTrue(Ui.texts(classes), Ui.texts(classes).contains("心内科规范化培训班"));
        // Group rows must have no pre_item_group_right_name view at all, not just an empty one.
        assertNull(Ui.find(Ui.root(classes), "pre_item_group_right_name"));
    }
}
