/*
 * Exercises the article editor and the category page that publishes an article. Both are reached
 * through the article list's title bar button, except in one case where the category page is
 * started directly with a hand-built article. newArticle chains the list, its guide, the create
 * button, the editor and the editor's guide, so every editor test starts from an empty editor with
 * no dialog on top. The tests then check the toasts that stop an unfinished article, the fields of
 * the publish request, and the dialogs shown after publishing, after a refused publish and after
 * Back.
 */
package com.selvotec.android.posttreatment.article;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.activities.ArticleListActivity;
import com.selvotec.android.posttreatment.article.activities.SelectArticleClassificationActivity;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing and publishing an article: the editor (创建文章), its checks, the category page and 发表. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleEditTest {
    @Rule public final AppRule app = new AppRule();

    /** The first visit of the list and of the editor shows a guide over it; the user closes it with Back. */
    private static void closeGuide() {
        Ui.find(Ui.dialog(), "iv_guide");
        // Back on the guide dialog closes it, and the idle lets the dismissal run on the paused
        // looper before the next tap.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRule.idle(0);
    }

    /** The article list's title bar button that creates an article opens the editor. */
    private static ArticleEditActivity newArticle() {
        Ui.home();
        ArticleListActivity list = Ui.open(Ui.intent(ArticleListActivity.class));
        // The guide is closed twice: once over the list, and again over the editor, which shows
        // its own guide.
        closeGuide();
        Ui.tap(Ui.find(list.findViewById(R.id.artical_list_actionbar), "title_right"));
        ArticleEditActivity edit = Ui.follow(ArticleEditActivity.class);
        closeGuide();
        return edit;
    }

    /** Title, a paragraph from 添加, 下一步 in the title bar, a category, 发表. */
    @Test
    public void aWrittenArticleIsPublishedUnderAChosenCategory() {
        ArticleEditActivity edit = newArticle();
        assertTrue(Ui.texts(edit).contains("创建文章"));
        Ui.type(edit, "edit_header_title", "胆囊切除术后如何复查");
        Ui.tap(edit, "edit_footer");
        // 添加 opens a popup window, so its content is found through the application's latest popup
        // rather than through the activity's views.
        PopupWindow add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The paragraph is added through the popup's add_content_image entry before its text is
        // typed.
        Ui.tap(add.getContentView().findViewById(R.id.add_content_image));
        Ui.type(edit, "edit_content", "术后一个月复查腹部B超和肝功能。");
        Ui.tap(Ui.find(edit.findViewById(R.id.edit_title), "title_right"));
        SelectArticleClassificationActivity categories = Ui.follow(SelectArticleClassificationActivity.class);
        // The category page lists its title and then four categories in exactly this order, each
        // on its own line.
        assertTrue(Ui.texts(categories).contains("文章分类\n心血管\n外科护理\n内分泌\n骨科\n"));

        Ui.tap(categories, "外科护理");
        Ui.tap(categories, "tv_publish");
        Map<String, String> sent = Ui.sent(app, "doctorarticle_createOrModifyArticleByPhone");
        assertEquals("胆囊切除术后如何复查", sent.get("articleTitle"));
        // Choosing 外科护理 sends categoryId "12", and a new article goes out with id "0".
        assertEquals("12", sent.get("categoryId"));
        assertEquals("0", sent.get("id"));
        // The typed text must appear in contentInfos with paragraphType "1" right after it, in
        // that key order.
        assertTrue(sent.get("contentInfos"), sent.get("contentInfos").contains("\"paragraphContent\":\"术后一个月复查腹部B超和肝功能。\",\"paragraphType\":\"1\""));
        assertTrue(Ui.texts(Ui.dialog()).startsWith("发表成功！"));
    }

    /** The category page, as the editor opens it: nothing is sent without a category, a refusal offers the draft. */
    @Test
    public void publishingNeedsACategoryAndARefusalOffersTheDraft() throws Exception {
        Activity home = Ui.home();
        // The article is built by hand with a title and one paragraph of type "1", so the category
        // page can be started without the editor.
        ArticleContentEntity article = new ArticleContentEntity();
        article.setArticleTitle("胆囊切除术后如何复查");
        BaseIArticleEntity paragraph = new BaseIArticleEntity();
        paragraph.paragraphType = "1";
        paragraph.paragraphContent = "术后一个月复查腹部B超和肝功能。";
        article.content.newContentInfo.add(paragraph);
        SelectArticleClassificationActivity.startSelectArticleClassificationActivityForResult(home, "0", article,
                ArticleEditActivity.PUBLISH_ARTICLE_REQUEST_CODE, false);
        SelectArticleClassificationActivity categories = Ui.follow(SelectArticleClassificationActivity.class);
        Ui.tap(categories, "tv_publish");
        // Publishing without a category only shows a toast, and no publish request is made at all.
        assertEquals("请选择文章分类", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorarticle_createOrModifyArticleByPhone"));

        // From here on, the publish request is answered with errorCode 1 and a message, which the
        // page must treat as a refusal.
        app.reply("doctorarticle_createOrModifyArticleByPhone", "{\"errorCode\":1,\"msg\":\"文章内容违规\"}");
        Ui.tap(categories, "骨科");
        Ui.tap(categories, "tv_publish");
        // Choosing 骨科 sends categoryId "14", which shows the request went out before the refusal
        // came back.
        assertEquals("14", Ui.sent(app, "doctorarticle_createOrModifyArticleByPhone").get("categoryId"));
        String dialog = Ui.texts(Ui.dialog());
        // The refusal dialog offers to keep the article as a draft or to publish it again.
        assertTrue(dialog, dialog.contains("抱歉，发表失败") && dialog.contains("暂存草稿") && dialog.contains("再次发表"));
    }

    @Test
    public void anArticleNeedsATitleAndAParagraph() {
        ArticleEditActivity edit = newArticle();
        Ui.tap(Ui.find(edit.findViewById(R.id.edit_title), "title_right"));
        // The title is checked first: with nothing typed, 下一步 shows the title toast.
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());
        Ui.type(edit, "edit_header_title", "胆囊切除术后如何复查");
        Ui.tap(Ui.find(edit.findViewById(R.id.edit_title), "title_right"));
        // With a title but no paragraph, the second toast shows. In both cases no screen is
        // started.
        assertEquals("文章未编辑完成", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void backOnAWrittenArticleOffersTheDraftAndKeepsTheEditor() {
        ArticleEditActivity edit = newArticle();
        Ui.type(edit, "edit_header_title", "胆囊切除术后如何复查");
        // Back is sent as a key down followed by a key up, the way a hardware press arrives.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRule.idle(0);
        String dialog = Ui.texts(Ui.dialog());
        assertTrue(dialog, dialog.contains("暂存草稿") && dialog.contains("放弃"));
        // The editor stays open behind the draft dialog, so leaving depends on the user's choice
        // in that dialog.
        assertFalse(edit.isFinishing());
    }
}
