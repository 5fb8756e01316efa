package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.article.activities.SelectArticleClassificationActivity;
import com.selvotec.android.patienteducation.article.entity.HomePageArticleListEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** The rules and error paths that the article jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SignInSupport.signIn();
        EduScreens.clearDrafts();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ArticleEditNewActivity newArticle(String title, String body) {
        ArticleEditNewActivity.startArticleEditActivityForResult(host, null, 0, 101, false);
        ArticleEditNewActivity edit = started(app, ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_body)).setText(body);
        return edit;
    }

    private SelectArticleClassificationActivity toCategories() {
        tap(newArticle("冬季老人防跌倒", "室内保持地面干燥。"), "发表");
        return started(app, SelectArticleClassificationActivity.class);
    }

    @Test
    public void publishingNeedsATitleAndABody() {
        tap(newArticle("   ", "室内保持地面干燥。"), "发表");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        tap(newArticle("冬季老人防跌倒", ""), "发表");
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void publishStaysOffUntilCategorySourceAndPriceAreChosen() {
        SelectArticleClassificationActivity select = toCategories();
        assertFalse(Screen.withText(select, "发表").isEnabled());
        tap(select, "心血管");
        tap(select, "收费");
        assertFalse("a paid article needs a price", Screen.withText(select, "发表").isEnabled());
        tap(select, "3元");
        assertTrue(Screen.withText(select, "发表").isEnabled());
        tap(select, "发表");
        assertEquals("3", EduScreens.sent(app, "doctorarticle_createOrModifyArticleByPhone").get("price"));
    }

    @Test
    public void newCategoryNameMustHaveTextAndIsCutToFifteenCharacters() {
        SelectArticleClassificationActivity select = toCategories();
        tap(select, " 新增分类");
        EditText name = (EditText) firstEditText(dialog());
        name.setText("   ");
        tap(dialog(), "保存");
        assertEquals("分类名称必须包含文字", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorarticle_addArticleCategory"));
        name.setText("一二三四五六七八九十一二三四五六");
        assertEquals("the field keeps 15 characters", "一二三四五六七八九十一二三四五", name.getText().toString());
        tap(dialog(), "保存");
        assertEquals("一二三四五六七八九十一二三四五", EduScreens.sent(app, "doctorarticle_addArticleCategory").get("categoryName"));
    }

    @Test
    public void refusedPublishOffersTheDraftAndADeletedCategoryOnlySaysSo() throws Exception {
        app.reply("doctorarticle_createOrModifyArticleByPhone", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        SelectArticleClassificationActivity select = toCategories();
        tap(select, "心血管");
        tap(select, "免费");
        tap(select, "发表");
        assertTrue(Screen.texts(dialog()).contains("抱歉，发表失败"));
        assertTrue(Screen.withText(select, "发表").isEnabled());

        app.reply("doctorarticle_createOrModifyArticleByPhone", "{\"errorCode\":501,\"msg\":\"此分类已删除\"}");
        tap(dialog(), "暂存草稿");
        select = toCategories();
        tap(select, "心血管");
        tap(select, "免费");
        tap(select, "发表");
        assertEquals("此分类已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyArticleListShowsTheEmptyViewAndFailedDetailItsMessage() throws Exception {
        app.reply("doctorarticle_getQuoteArticleList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"articleCount\":\"0\",\"evalutionCount\":\"0\",\"articleList\":[]}}");
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity home = started(app, ArticleHomePageActivity.class);
        assertTrue(texts(home), texts(home).contains("暂无内容") && texts(home).contains("我的文章(0)"));

        app.reply("doctorarticle_getArticleDetailNew", "{\"errorCode\":404,\"msg\":\"文章不存在\"}");
        ArticleDetialActivity.startArticalDetialActivity(host, 512, "5999", 101);
        ArticleDetialActivity detail = started(app, ArticleDetialActivity.class);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(detail), texts(detail).contains("删除"));
    }

    @Test
    public void readCountsDependOnPriceTypeAndHits() {
        HomePageArticleListEntity.Article a = new HomePageArticleListEntity.Article();
        a.articleType = "1";
        assertEquals("暂无已读", a.getArticalReadCound());
        a.articleHits = "15600";
        assertEquals("1.6万人已读", a.getArticalReadCound());
        a.articleType = "3";
        a.price = "6";
        assertEquals("1.6万人已购买", a.getArticalReadCound());
        a.articleHits = "0";
        assertEquals("暂无购买", a.getArticalReadCound());
        a.isquote = "1";
        a.createTime = "2026-11-20";
        assertEquals("2026-11-20引用 ", a.getArticalListTime());
        assertEquals("10000 gives 1万", "1万", HomePageArticleListEntity.getArticleHitsCount(10000));
    }

    private static android.view.View firstEditText(android.view.View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
