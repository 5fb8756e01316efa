package com.selvotec.android.posttreatment.article;

import android.content.Intent;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doctor's own articles: the list, and which of them can be opened. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleListTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theArticlesAreListedAndAReadableOneOpens() {
        ArticleListActivity articles = app.open(ArticleListActivity.class, new Intent(SignedIn.home(app), ArticleListActivity.class));
        ListView list = Screens.find(articles.findViewById(R.id.articleListFragment), ListView.class);
        int first = list.getHeaderViewsCount();
        String row = Screens.text(list.getChildAt(first));
        assertTrue(row, row.contains("胆囊切除术后的饮食注意事项|2026-11-20 发表|326已读"));
        assertTrue(app.server.last("doctorarticle_getArticleList").body.contains("pageId=1"));

        list.performItemClick(list.getChildAt(first), first, 0);
        Intent open = Started.intent();
        assertEquals(ArticleDetialActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4401", open.getStringExtra("articleId"));
    }

    @Test
    public void anArticleThatCannotBeReadStaysClosed() {
        ArticleListActivity articles = app.open(ArticleListActivity.class, new Intent(SignedIn.home(app), ArticleListActivity.class));
        ListView list = Screens.find(articles.findViewById(R.id.articleListFragment), ListView.class);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertNull(Started.intent());
        assertEquals(articles.getString(R.string.article_cannot_read), ShadowToast.getTextOfLatestToast());
    }
}
