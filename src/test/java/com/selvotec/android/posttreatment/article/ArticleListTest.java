/*
 * Checks the doctor's article list and the two article detail screens under Robolectric with a
 * paused looper. Tests open ArticleListActivity after the home screen and find its ListView by
 * climbing up from a known title. Rows are then tapped at an offset past the header views. Stub
 * answers turn canRead on in the list or make a delete fail. The checks read started intents,
 * recorded request parameters, toasts and whether a screen is finishing.
 */
package com.selvotec.android.posttreatment.article;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own articles: the list, which of them can be opened, and a web article's detail page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleListTest {
    /**
     * A new rule is created for each test, so a changed list or delete answer stays within its
     * test.
     */
    @Rule public final AppRule app = new AppRule();

    /**
     * Climbs the parents from the view showing a known title until it reaches a ListView, so the
     * lookup works whatever wraps the list. It fails with the fragment's texts if none is found.
     */
    private static ListView articles(ArticleListActivity screen) {
        View fragment = screen.findViewById(R.id.articleListFragment);
        for (View v = Ui.find(fragment, "胆囊切除术后的饮食注意事项"); v != null; v = (View) v.getParent()) {
            if (v instanceof ListView) return (ListView) v;
        }
        throw new AssertionError("no article list: " + Ui.texts(fragment));
    }

    @Test
    public void theArticlesAreListedAndAReadableOneOpens() {
        Ui.home();
        ArticleListActivity screen = Ui.open(Ui.intent(ArticleListActivity.class));
        ListView list = articles(screen);
        // Child indexes count header views first, so first is the index of the first article row.
        int first = list.getHeaderViewsCount();
        String row = Ui.texts(list.getChildAt(first));
        assertTrue(row, row.contains("胆囊切除术后的饮食注意事项\n2026-11-20 发表\n326已读"));
        // The first load asks for page 1.
        assertEquals("1", Ui.sent(app, "doctorarticle_getArticleList").get("pageId"));

        // Tapping the first row starts ArticleDetialActivity for article 4401. The intent is kept
        // and opened only after the list's own checks.
        Ui.tap(list.getChildAt(first));
        Intent open = Ui.started();
        assertEquals(ArticleDetialActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4401", open.getStringExtra("articleId"));
        ShadowDialog.getLatestDialog().onBackPressed(); // the list's first-visit guide
        Ui.tap(screen, "新建文章");
        assertEquals(ArticleEditActivity.class.getName(), Ui.started().getComponent().getClassName());
        // Opening the saved intent runs the detail screen, which requests article 4401.
        ArticleDetialActivity detail = Ui.open(open);
        String shown = Ui.texts(detail);
        assertTrue(shown, shown.contains("文章详情\n腹股沟疝术后多久可以运动\n") && shown.contains("发送给患者"));
        assertEquals("4401", Ui.sent(app, "doctorarticle_getArticleDetail").get("id"));
    }

    /** An article written on the web (type 0) opens in its detail page, which can delete it. */
    @Test
    public void aWebArticleShowsItsDetailAndCanBeDeleted() throws Exception {
        // Reads the stub list from the folder in the data system property, or stubs/server/data by
        // default. replace turns every canRead 0 into 1, so the second row, closed in the last
        // test, can open.
        app.reply("doctorarticle_getArticleList", new String(Files.readAllBytes(new File(System.getProperty("data", "stubs/server/data"),
                "doctorarticle_getArticleList.json").toPath()), StandardCharsets.UTF_8).replace("\"canRead\":\"0\"", "\"canRead\":\"1\""));
        Ui.home();
        ArticleListActivity screen = Ui.open(Ui.intent(ArticleListActivity.class));
        ShadowDialog.getLatestDialog().onBackPressed(); // the list's first-visit guide
        ListView list = articles(screen);
        // One row past the first article is the second article, which with canRead 1 opens
        // ArticleDetailPCActivity for id 4402.
        Ui.tap(list.getChildAt(list.getHeaderViewsCount() + 1));
        ArticleDetailPCActivity detail = Ui.follow(ArticleDetailPCActivity.class);
        assertEquals("4402", Ui.sent(app, "doctorarticle_getArticleDetail").get("id"));
        String shown = Ui.texts(detail);
        assertTrue(shown, shown.contains("腹股沟疝术后多久可以运动\n发表于: 2026-10-08\n已读158次"));
        assertTrue(shown, shown.contains("张医生 主任医师\n北京协和医院 普外科") && shown.contains("发送给患者"));

        // The right action leads to a dialog whose 删除 sends deleteArticleByPhone for 4402. The
        // screen then finishes with result code 8022.
        Ui.tap(detail, "action_bar_right_two");
        Ui.tap(Ui.find(Ui.dialog(), "删除"));
        assertEquals("4402", Ui.sent(app, "doctorarticle_deleteArticleByPhone").get("articleId"));
        assertTrue(detail.isFinishing());
        assertEquals(8022, shadowOf(detail).getResultCode());
    }

    /** A delete that the server refuses leaves the article's detail page open and reports no delete. */
    @Test
    public void aRefusedDeleteKeepsTheArticleOpen() throws Exception {
        // errorCode 1 makes the delete fail, and its msg is what the toast must show.
        app.reply("doctorarticle_deleteArticleByPhone", "{\"errorCode\":1,\"msg\":\"删除失败\"}");
        Ui.home();
        ArticleDetialActivity detail = Ui.open(Ui.intent(ArticleDetialActivity.class).putExtra("articleId", "4401"));
        // On this detail screen the right action opens a popup first, and its text_up item leads
        // to the delete dialog.
        Ui.tap(detail, "action_bar_right_two");
        Ui.tap(Ui.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "text_up"));
        Ui.tap(Ui.find(Ui.dialog(), "删除"));
        Ui.awaitSent(app, "doctorarticle_deleteArticleByPhone");
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anArticleThatCannotBeReadStaysClosed() {
        Ui.home();
        ArticleListActivity screen = Ui.open(Ui.intent(ArticleListActivity.class));
        ListView list = articles(screen);
        // With the stub list unchanged, tapping the second row starts nothing and shows the
        // article_cannot_read string as a toast.
        Ui.tap(list.getChildAt(list.getHeaderViewsCount() + 1));
        assertNull(Ui.started());
        assertEquals(screen.getString(R.string.article_cannot_read), ShadowToast.getTextOfLatestToast());
    }
}
