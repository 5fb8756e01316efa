package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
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
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Map;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's patient-education articles: the article home page, writing and publishing, categories, details. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    @Rule public final AppRule app = new AppRule();
    private ArticleHomePageActivity home;

    @Before
    public void openArticleHome() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Activity appHome = com.selvotec.android.basic.BasicSupport.home();
        EduScreens.clearDrafts();
        com.selvotec.android.basic.BasicSupport.tap(appHome, "v_huanjiao");
        home = started(app, ArticleHomePageActivity.class);
    }

    @Test
    public void homePageShowsAchievementsArticlesAndComments() {
        String screen = texts(home);
        assertTrue(screen, screen.contains("36.00元") && screen.contains("我的文章(5)") && screen.contains("高血压患者的日常饮食")
                && screen.contains("356人已读"));
        tap(home, "文章评价");
        screen = texts(home);
        assertTrue(screen, screen.contains("讲得很清楚，饮食上知道怎么做了") && screen.contains("《高血压患者的日常饮食》"));
        assertEquals("0", sent(app, "doctorarticle_getCommentList").get("startId"));
    }

    @Test
    public void writeAndPublishArticle() {
        tap(home, "新建文章");
        tap(dialog(), "图文患教");
        ArticleEditNewActivity edit = started(app, ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("冬季老人防跌倒");
        ((EditText) edit.findViewById(R.id.et_body)).setText("雨雪天尽量减少外出，室内保持地面干燥。");
        tap(edit, "发表");
        SelectArticleClassificationActivity select = started(app, SelectArticleClassificationActivity.class);
        tap(select, "心血管");
        tap(select, "免费");
        tap(select, "发表");
        Map<String, String> p = sent(app, "doctorarticle_createOrModifyArticleByPhone");
        assertEquals("冬季老人防跌倒", p.get("articleTitle"));
        assertEquals("11", p.get("categoryId"));
        assertTrue(p.get("contentInfos"), p.get("contentInfos").contains("雨雪天尽量减少外出"));
        assertTrue(texts(select), EduScreens.texts(select).contains("心血管") && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(com.selvotec.android.doctor.app.Screen.texts(dialog()).contains("发表成功！"));
    }

    @Test
    public void addCategoryWhilePublishing() {
        tap(home, "新建文章");
        tap(dialog(), "图文患教");
        ArticleEditNewActivity edit = started(app, ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("春季过敏");
        ((EditText) edit.findViewById(R.id.et_body)).setText("外出佩戴口罩。");
        tap(edit, "发表");
        SelectArticleClassificationActivity select = started(app, SelectArticleClassificationActivity.class);
        tap(select, " 新增分类");
        EditText name = firstEditText(dialog());
        name.setText("过敏");
        tap(dialog(), "保存");
        assertEquals("过敏", sent(app, "doctorarticle_addArticleCategory").get("categoryName"));
        assertTrue(com.selvotec.android.doctor.app.Screen.withText(select, "过敏").isSelected());
    }

    private static EditText firstEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void filterAndSortTheList() {
        tap(home, "筛选");
        tap(home, "骨科");
        assertEquals("14", sent(app, "doctorarticle_getQuoteArticleList").get("categoryId"));
        tap(home, "排序");
        tap(home, "按阅读量");
        Map<String, String> p = sent(app, "doctorarticle_getQuoteArticleList");
        assertEquals("hits", p.get("sort"));
        assertEquals("14", p.get("categoryId"));
    }

    @Test
    public void openArticleDetailsAndComments() {
        tap(home, "高血压患者的日常饮食");
        ArticleDetialActivity detail = started(app, ArticleDetialActivity.class);
        assertEquals("5101", sent(app, "doctorarticle_getArticleDetailNew").get("id"));
        String screen = texts(detail);
        assertTrue(screen, screen.contains("每天食盐不超过5克，少吃咸菜和腌制食品。") && screen.contains("356人已读") && screen.contains("删除"));
        ((ListView) detail.findViewById(R.id.article_detail_listView)).setSelection(8);
        AppRule.idle(1);
        tap(detail, "查看全部评价");
        ArticleCommentListActivity comments = started(app, ArticleCommentListActivity.class);
        assertTrue(texts(comments), texts(comments).contains("希望多讲讲运动方面"));
        assertEquals("5101", sent(app, "doctorarticle_getAllCommentByArticleId").get("articleId"));

        ((ListView) home.findViewById(com.suirui.zhumu.R.id.listView)).setSelection(2);
        AppRule.idle(1);
        EduScreens.pause();
        tap(home, "术后伤口护理要点");
        ArticleDetailPCActivity pc = started(app, ArticleDetailPCActivity.class);
        assertEquals("5102", sent(app, "doctorarticle_getArticleDetailNew").get("id"));
        assertTrue(texts(pc), texts(pc).contains("通俗易懂(5)"));
    }
}
