/*
 * Tests the doctor's article home page and the screens it opens: writing, editing, publishing with
 * a category, filtering and sorting, article details and comments. Before each test the app home
 * opens the article page through its v_huanjiao entry, after drafts are cleared. The write helper
 * and the category screen chain together, and firstEditText and topWindow reach into dialogs and
 * popup windows that are not part of an activity's own views.
 */
package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.article.activities.SelectArticleClassificationActivity;
import com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's patient-education articles: the article home page, writing, editing and publishing, categories, details. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    @Rule public final AppRule app = new AppRule();
    private ArticleHomePageActivity home;

    @Before
    public void openArticleHome() {
        Activity appHome = Ui.home();
        // Clearing drafts first keeps a saved draft from prefilling the new-article editor in
        // later tests.
        EduScreens.clearDrafts();
        Ui.tap(appHome, "v_huanjiao");
        home = Ui.follow(ArticleHomePageActivity.class);
    }

    @Test
    public void homePageShowsAchievementsArticlesAndComments() {
        String screen = Ui.texts(home);
        assertTrue(screen, screen.contains("36.00元") && screen.contains("我的文章(5)") && screen.contains("高血压患者的日常饮食")
                && screen.contains("356人已读"));
        Ui.tap(home, "文章评价");
        screen = Ui.texts(home);
        assertTrue(screen, screen.contains("讲得很清楚，饮食上知道怎么做了") && screen.contains("《高血压患者的日常饮食》"));
        // The comment tab asks for its first page with startId "0".
        assertEquals("0", Ui.sent(app, "doctorarticle_getCommentList").get("startId"));
    }

    /** Writes a new article, then picks its category, source and price on the screen that publishes it. */
    private SelectArticleClassificationActivity write(String title, String body) {
        // New article, then the image-and-text kind, leads to the editor with title and body
        // fields.
        Ui.tap(home, "新建文章");
        Ui.tap(home, "图文患教");
        ArticleEditNewActivity edit = Ui.follow(ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_body)).setText(body);
        Ui.tap(edit, "发表");
        return Ui.follow(SelectArticleClassificationActivity.class);
    }

    @Test
    public void writeAndPublishArticle() {
        SelectArticleClassificationActivity select = write("冬季老人防跌倒", "雨雪天尽量减少外出，室内保持地面干燥。");
        Ui.tap(select, "心血管");
        Ui.tap(select, "免费");
        Ui.tap(select, "发表");
        Map<String, String> p = Ui.sent(app, "doctorarticle_createOrModifyArticleByPhone");
        assertEquals("冬季老人防跌倒", p.get("articleTitle"));
        // Category 心血管 is sent as categoryId "11". The body text arrives inside contentInfos, not
        // as its own field.
        assertEquals("11", p.get("categoryId"));
        assertTrue(p.get("contentInfos"), p.get("contentInfos").contains("雨雪天尽量减少外出"));
        assertTrue(Ui.texts(Ui.dialog()).contains("发表成功！"));
    }

    @Test
    public void addCategoryWhilePublishing() {
        SelectArticleClassificationActivity select = write("春季过敏", "外出佩戴口罩。");
        // The label carries a leading space, and the tap has to match it exactly.
        Ui.tap(select, " 新增分类");
        EditText name = firstEditText(Ui.dialog());
        name.setText("过敏");
        Ui.tap(select, "保存");
        assertEquals("过敏", Ui.sent(app, "doctorarticle_addArticleCategory").get("categoryName"));
        // Once saved, the new category must already be the selected one on the publish screen.
        assertTrue(Ui.find(select, "过敏").isSelected());
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null if the
     * tree has none.
     */
    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The window shown last: a popup menu that the screen dropped down. */
    static View topWindow() {
        // Reads the private mViews list of WindowManagerGlobal by reflection, and takes the most
        // recently added window. At least one window must be open, or the index becomes -1 and the
        // call throws.
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    @Test
    public void filterAndSortTheList() {
        Ui.tap(home, "筛选");
        // the category in the filter panel (the list behind it may show the same word)
        Ui.tap(Ui.find(home.getSupportFragmentManager().findFragmentByTag("tag").getView(), "骨科"));
        assertEquals("14", Ui.sent(app, "doctorarticle_getQuoteArticleList").get("categoryId"));
        Ui.tap(home, "排序");
        Ui.tap(home, "按阅读量");
        Map<String, String> p = Ui.sent(app, "doctorarticle_getQuoteArticleList");
        // Sorting by read count sends sort "hits" and keeps the category 14 chosen by the filter.
        assertEquals("hits", p.get("sort"));
        assertEquals("14", p.get("categoryId"));
    }

    @Test
    public void openArticleDetailsCommentsAndTags() {
        Ui.tap(home, "高血压患者的日常饮食");
        ArticleDetialActivity detail = Ui.follow(ArticleDetialActivity.class);
        assertEquals("5101", Ui.sent(app, "doctorarticle_getArticleDetailNew").get("id"));
        String screen = Ui.texts(detail);
        assertTrue(screen, screen.contains("每天食盐不超过5克，少吃咸菜和腌制食品。") && screen.contains("356人已读") && screen.contains("删除"));
        ((ListView) detail.findViewById(R.id.article_detail_listView)).setSelection(8);
        AppRule.idle(1);
        Ui.tap(detail, "查看全部评价");
        ArticleCommentListActivity comments = Ui.follow(ArticleCommentListActivity.class);
        assertTrue(Ui.texts(comments), Ui.texts(comments).contains("希望多讲讲运动方面"));
        assertEquals("5101", Ui.sent(app, "doctorarticle_getAllCommentByArticleId").get("articleId"));

        ((ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(2);
        AppRule.idle(1);
        Ui.tap(home, "术后伤口护理要点");
        ArticleDetailPCActivity pc = Ui.follow(ArticleDetailPCActivity.class);
        assertEquals("5102", Ui.sent(app, "doctorarticle_getArticleDetailNew").get("id"));
        // the patients' tags of the article, with their votes
        assertTrue(Ui.texts(pc), Ui.texts(pc).contains("通俗易懂(5)"));
    }

    @Test
    public void editOwnArticle() throws Exception {
        // Changing articleOperateType from 1 to 2 in the detail reply makes the right action-bar
        // menu offer 编辑, which this test opens through topWindow.
        app.reply("doctorarticle_getArticleDetailNew", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/doctorarticle_getArticleDetailNew.json")), "UTF-8")
                .replace("\"articleOperateType\":\"1\"", "\"articleOperateType\":\"2\""));
        Ui.tap(home, "高血压患者的日常饮食");
        ArticleDetialActivity detail = Ui.follow(ArticleDetialActivity.class);
        Ui.tap(detail, "action_bar_right_two");
        Ui.tap(Ui.find(topWindow(), "编辑"));
        ArticleEditNewActivity edit = Ui.follow(ArticleEditNewActivity.class);
        EditText title = (EditText) edit.findViewById(R.id.et_title);
        assertEquals("高血压患者的日常饮食", title.getText().toString());
        title.setText("高血压患者的饮食与作息");
        Ui.tap(edit, "发表");
        SelectArticleClassificationActivity select = Ui.follow(SelectArticleClassificationActivity.class);
        Ui.tap(select, "心血管");
        Ui.tap(select, "免费");
        Ui.tap(select, "发表");
        Map<String, String> p = Ui.sent(app, "doctorarticle_createOrModifyArticleByPhone");
        assertEquals("高血压患者的饮食与作息", p.get("articleTitle"));
        // Sending the article's id 5101 makes this a change to the existing article rather than a
        // new one.
        assertEquals("5101", p.get("id"));
        assertTrue(p.get("contentInfos"), p.get("contentInfos").contains("每天食盐不超过5克"));
    }
}
