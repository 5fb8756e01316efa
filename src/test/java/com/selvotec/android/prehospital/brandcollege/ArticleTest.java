/*
 * Drives the class article flow on the emulated device. Each test reaches the editor through the
 * course-type picker for school 501 and fills in the title and a paragraph. It then checks what
 * the publish request carried, which toast appeared and which screen followed. editor() always
 * runs first. addParagraph() comes before any typing into edit_content. Server replies for a test
 * are registered on the app rule before the editor opens, so the later publish meets them.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.SelectArticleCategoryActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.SelectCourseTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class's article course: written on the phone, paragraph by paragraph, and published to the class. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    @Rule public final AppRule app = new AppRule();

    /** The article editor as a class's 发布课程 → 文章 opens it. */
    private Activity editor() {
        // The school id 501 given here is the value later asserted as schoolId in the sent request
        // and in the training home's intent.
        SelectCourseTypeActivity.startActivity(Ui.home(), "501");
        Ui.tap(Ui.follow(SelectCourseTypeActivity.class), "文章");
        return Ui.follow(ArticleCreateActivity.class);
    }

    /** The footer's add button, then the paragraph kind in the popup it shows. */
    private static void addParagraph(Activity editor) {
        Ui.tap(editor, "edit_footer");
        // The popup is read as the latest one the application shadow recorded, so this must follow
        // the footer tap directly, before any other popup shows.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(Ui.find(pop.getContentView(), "add_content_image"));
    }

    @Test
    public void anArticleIsPublishedToTheClass() {
        Activity editor = editor();
        Ui.type(editor, "edit_header_title", "高血压患者的饮食建议");
        addParagraph(editor);
        Ui.type(editor, "edit_content", "每日食盐不超过5克");
        // The title bar's right action moves on to category selection, and publishing happens on
        // that category screen.
        Ui.tap(editor, "tv_title_right_action");
        Activity category = Ui.follow(SelectArticleCategoryActivity.class);
        assertTrue(Ui.texts(category).contains("心内科规范化培训班"));
        // Choosing 免费 here is what makes isFree equal "1" in the assertions below.
        Ui.tap(category, "免费");
        Ui.tap(category, "发表");
        Map<String, String> sent = Ui.sent(app, "doctorcollege_pushArticleCourse");
        assertEquals("高血压患者的饮食建议", sent.get("courseTitle"));
        assertEquals("501", sent.get("schoolId"));
        assertEquals("1", sent.get("isFree"));
        // Only containment is checked, and the whole contentInfos value is the failure message, so
        // a mismatch shows exactly what was sent.
        assertTrue(sent.get("contentInfos"), sent.get("contentInfos").contains("每日食盐不超过5克"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // A successful publish ends on the training home of the same school, carrying 501 in its
        // intent.
        assertEquals("501", Ui.follow(TrainingHomeActivity.class).getIntent().getStringExtra("schoolId"));
    }

    @Test
    public void anArticleNeedsATitleAndSomeText() {
        Activity editor = editor();
        // An empty title is rejected first. Once a title exists, a paragraph with no text is the
        // next rejection, which is why the two checks run in this order.
        Ui.tap(editor, "tv_title_right_action");
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());
        Ui.type(editor, "edit_header_title", "高血压患者的饮食建议");
        addParagraph(editor);
        Ui.tap(editor, "tv_title_right_action");
        assertEquals("文章未编辑完成", ShadowToast.getTextOfLatestToast());
        // Neither rejection starts another screen.
        assertNull(Ui.started());
    }

    @Test
    public void aRefusedPublishIsReportedAndTheEditorStays() throws Exception {
        // The publish endpoint answers errorCode 500 for this test, registered before the editor
        // opens so the later 发表 tap meets it.
        app.reply("doctorcollege_pushArticleCourse", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        Activity editor = editor();
        Ui.type(editor, "edit_header_title", "高血压患者的饮食建议");
        addParagraph(editor);
        Ui.type(editor, "edit_content", "每日食盐不超过5克");
        Ui.tap(editor, "tv_title_right_action");
        Activity category = Ui.follow(SelectArticleCategoryActivity.class);
        Ui.tap(category, "发表");
        assertEquals("发布失败，请联系管理员", ShadowToast.getTextOfLatestToast());
        // The failure shows both a toast and an in-page message, and the category screen stays
        // open for another try.
        assertTrue(Ui.texts(category).contains("抱歉，发表失败"));
        assertFalse(category.isFinishing());
    }

    @Test
    public void backOnAWrittenArticleOffersTheDraftAndKeepsTheEditor() {
        Activity editor = editor();
        Ui.type(editor, "edit_header_title", "高血压患者的饮食建议");
        // Both the down and the up event are dispatched so the back key arrives as a full press.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Pending work is let run before the dialog is read.
        AppRule.idle(0);
        String dialog = Ui.texts(Ui.dialog());
        // A titled article offers to save a draft or discard it instead of closing the editor.
        assertTrue(dialog, dialog.contains("暂存草稿") && dialog.contains("放弃"));
        assertFalse(editor.isFinishing());
    }
}
