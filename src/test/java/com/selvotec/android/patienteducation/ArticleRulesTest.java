/*
 * Robolectric tests checking that the article screens refuse incomplete input and handle server
 * refusals and empty results. Each test signs in, empties the draft folders and builds a bare host
 * Activity that the screens' own start helpers launch from. newArticle opens the editor with a
 * title and body, and toCategories goes one step further to the category screen. Server answers
 * are changed with app.reply before the tap that sends the request, and what was sent is read back
 * through Ui.sent or app.server.last.
 */
package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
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
import org.robolectric.shadows.ShadowToast;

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
        Ui.signIn();
        // Drafts are removed before any screen opens, so no draft list or draft prompt carries
        // over from an earlier test.
        EduScreens.clearDrafts();
        // A plain Activity is enough as the caller, so each test enters its screen directly
        // instead of walking from the app's home.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ArticleEditNewActivity newArticle(String title, String body) {
        ArticleEditNewActivity.startArticleEditActivityForResult(host, null, 0, 101, false);
        // The title and body are set on the views themselves, so the editor's own checks read them
        // when 发表 is tapped.
        ArticleEditNewActivity edit = Ui.follow(ArticleEditNewActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_body)).setText(body);
        return edit;
    }

    private SelectArticleClassificationActivity toCategories() {
        // A valid title and body let 发表 pass the editor's checks and lead on to the category
        // screen.
        Ui.tap(newArticle("冬季老人防跌倒", "室内保持地面干燥。"), "发表");
        return Ui.follow(SelectArticleClassificationActivity.class);
    }

    @Test
    public void publishingNeedsATitleAndABody() {
        // A title of only spaces is refused like an empty one, so the check trims before testing.
        Ui.tap(newArticle("   ", "室内保持地面干燥。"), "发表");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        Ui.tap(newArticle("冬季老人防跌倒", ""), "发表");
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        // Neither refused tap may have started another screen.
        assertNull(Ui.started());
    }

    @Test
    public void publishStaysOffUntilCategorySourceAndPriceAreChosen() {
        SelectArticleClassificationActivity select = toCategories();
        // Nothing is chosen yet, so publishing starts disabled.
        assertFalse(Ui.find(select, "发表").isEnabled());
        Ui.tap(select, "心血管");
        Ui.tap(select, "收费");
        // Choosing 收费 without an amount keeps the button off; a free article needs no price.
        assertFalse("a paid article needs a price", Ui.find(select, "发表").isEnabled());
        Ui.tap(select, "3元");
        assertTrue(Ui.find(select, "发表").isEnabled());
        Ui.tap(select, "发表");
        // The chosen 3元 reaches the request as the bare number "3".
        assertEquals("3", Ui.sent(app, "doctorarticle_createOrModifyArticleByPhone").get("price"));
    }

    @Test
    public void newCategoryNameMustHaveTextAndIsCutToFifteenCharacters() {
        SelectArticleClassificationActivity select = toCategories();
        // The leading space is part of the button's text and has to be matched as it stands.
        Ui.tap(select, " 新增分类");
        EditText name = (EditText) ArticleJobsTest.firstEditText(Ui.dialog());
        name.setText("   ");
        Ui.tap(select, "保存");
        assertEquals("分类名称必须包含文字", ShadowToast.getTextOfLatestToast());
        // A name of only spaces gets a toast and sends no request at all.
        assertNull(app.server.last("doctorarticle_addArticleCategory"));
        // Sixteen characters are typed; the field's own limit keeps fifteen, and that cut value is
        // what gets saved.
        name.setText("一二三四五六七八九十一二三四五六");
        assertEquals("the field keeps 15 characters", "一二三四五六七八九十一二三四五", name.getText().toString());
        Ui.tap(select, "保存");
        assertEquals("一二三四五六七八九十一二三四五", Ui.sent(app, "doctorarticle_addArticleCategory").get("categoryName"));
    }

    @Test
    public void refusedPublishOffersTheDraftAndADeletedCategoryOnlySaysSo() throws Exception {
        // The reply is set before publishing, so the first 发表 meets errorCode 500.
        app.reply("doctorarticle_createOrModifyArticleByPhone", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        SelectArticleClassificationActivity select = toCategories();
        Ui.tap(select, "心血管");
        Ui.tap(select, "免费");
        Ui.tap(select, "发表");
        assertTrue(Ui.texts(Ui.dialog()).contains("抱歉，发表失败"));
        // After the refusal dialog appears, 发表 is looked up through the screen's decor view and
        // must still be enabled so the user can retry.
        assertTrue(Ui.find(select.getWindow().getDecorView(), "发表").isEnabled());

        // errorCode 501 is set before 暂存草稿 is tapped in the dialog, so the next attempt from a
        // fresh editor gets the deleted-category answer.
        app.reply("doctorarticle_createOrModifyArticleByPhone", "{\"errorCode\":501,\"msg\":\"此分类已删除\"}");
        Ui.tap(select, "暂存草稿");
        select = toCategories();
        Ui.tap(select, "心血管");
        Ui.tap(select, "免费");
        Ui.tap(select, "发表");
        // For 501 only the server's message is toasted; no draft dialog is checked here.
        assertEquals("此分类已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyArticleListShowsTheEmptyViewAndFailedDetailItsMessage() throws Exception {
        // An empty articleList with articleCount "0" must give the empty view and a zero in the
        // 我的文章 heading.
        app.reply("doctorarticle_getQuoteArticleList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"articleCount\":\"0\",\"evalutionCount\":\"0\",\"articleList\":[]}}");
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity home = Ui.follow(ArticleHomePageActivity.class);
        assertTrue(Ui.texts(home), Ui.texts(home).contains("暂无内容") && Ui.texts(home).contains("我的文章(0)"));

        app.reply("doctorarticle_getArticleDetailNew", "{\"errorCode\":404,\"msg\":\"文章不存在\"}");
        ArticleDetialActivity.startArticalDetialActivity(host, 512, "5999", 101);
        ArticleDetialActivity detail = Ui.follow(ArticleDetialActivity.class);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        // A detail that failed to load shows the server's message and offers no 删除 action.
        assertFalse(Ui.texts(detail), Ui.texts(detail).contains("删除"));
    }

    @Test
    public void readCountsDependOnPriceTypeAndHits() {
        // The entity is tested on its own, with no screen, by setting its public fields directly.
        HomePageArticleListEntity.Article a = new HomePageArticleListEntity.Article();
        a.articleType = "1";
        assertEquals("暂无已读", a.getArticalReadCound());
        a.articleHits = "15600";
        // 15600 hits are shown in units of ten thousand with one decimal, giving 1.6万.
        assertEquals("1.6万人已读", a.getArticalReadCound());
        a.articleType = "3";
        a.price = "6";
        // With articleType "3" and a price the wording switches from reads to purchases.
        assertEquals("1.6万人已购买", a.getArticalReadCound());
        a.articleHits = "0";
        assertEquals("暂无购买", a.getArticalReadCound());
        a.isquote = "1";
        a.createTime = "2026-11-20";
        // For a quoted article the list time is the createTime followed by 引用 and a trailing
        // space.
        assertEquals("2026-11-20引用 ", a.getArticalListTime());
        // An exact 10000 gives 1万 with no decimal.
        assertEquals("10000 gives 1万", "1万", HomePageArticleListEntity.getArticleHitsCount(10000));
    }
}
