/*
 * Tests class notices: the newest notice on the class page, read and deleted by an admin; a
 * member's view without delete; and creating a notice with its title length rule. The first test
 * builds its class reply from the stub file by string replacement, so it depends on the exact
 * fields in that file. newNotice() signs in, opens the notice list for school 501, checks that it
 * loaded and taps the title action to reach the create screen. Sent values are read as maps of
 * request parameters.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeCreateActivity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeListActivity;
import com.selvotec.android.prehospital.brandcollege.home.PublishSuccessActivity;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A class's notices: the newest one on the class page, deleted by its admin; the notice list and a new notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theNewestNoticeIsReadAndDeletedByItsAdmin() throws Exception {
        String school = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcollege_getSchoolInfoNew.json")), StandardCharsets.UTF_8);
        // informId 601 becomes 1401, and every "type":"0" in the file becomes "1", not only the
        // notice's, so the page shows 最新公告 with id 1401.
        app.reply("doctorcollege_getSchoolInfoNew", school.replace("\"informId\":\"601\"", "\"informId\":\"1401\"")
                .replace("\"type\":\"0\"", "\"type\":\"1\""));
        Ui.signIn();
        Activity course = Ui.open(Ui.intent(CourseTrainingHomeActivity.class).putExtra("schoolId", "501").putExtra("title", "心内科规范化培训班"));
        assertTrue(Ui.texts(course).contains("最新公告"));
        // ll_zhaomu is the row that holds the newest notice on this page.
        Ui.tap(course, "ll_zhaomu");
        Activity notice = Ui.follow(NoticeDetailActivity.class);
        // The detail request carries the rewritten id 1401, not the stub's 601.
        assertEquals("1401", Ui.sent(app, "doctorcollege_noticeInfo").get("noticeId"));
        String shown = Ui.texts(notice);
        assertTrue(shown, shown.contains("周六病例讨论通知") && shown.contains("本周六上午9点在协和医院学术报告厅进行高血压病例讨论"));
        Ui.tap(notice, "删除");
        // The confirmation dialog's right button confirms the delete.
        Ui.tap(Ui.dialog().findViewById(com.selvotec.android.doctor.R.id.pre_custom_dialog_right_bt));
        Map<String, String> sent = Ui.sent(app, "doctorcollege_removeNotice");
        assertEquals("501", sent.get("schoolId"));
        assertEquals("1401", sent.get("noticeId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete sends school and notice ids, toasts, and closes the detail page.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aMemberCannotDeleteANotice() throws Exception {
        // This reply marks the viewer as not an admin, so the page must show the notice without
        // 删除.
        app.reply("doctorcollege_noticeInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"noticeId\":\"1401\",\"role\":\"0\",\"title\":\"周六病例讨论通知\","
                + "\"userName\":\"王主任\",\"content\":\"本周六上午9点病例讨论\",\"pushTime\":\"2024-03-18 09:00\",\"isAdmin\":\"0\"}}");
        Ui.signIn();
        Activity notice = Ui.open(Ui.intent(NoticeDetailActivity.class).putExtra("schoolId", "501").putExtra("noticeId", "1401"));
        String shown = Ui.texts(notice);
        assertTrue(shown, shown.contains("周六病例讨论通知"));
        assertFalse(shown, shown.contains("删除"));
    }

    /** The notice list as the class introduction's 公告 row opens it, then its 发布 action. */
    private Activity newNotice() {
        Ui.signIn();
        Activity list = Ui.open(Ui.intent(NoticeListActivity.class).putExtra("schoolId", "501").putExtra("noticeId", "1401"));
        String shown = Ui.texts(list);
        assertTrue(shown, shown.contains("周六病例讨论通知"));
        Ui.tap(list, "tv_title_right_action");
        return Ui.follow(NoticeCreateActivity.class);
    }

    @Test
    public void aNoticeIsPublished() {
        Activity create = newNotice();
        Ui.type(create, "et_notice_title", "下周门诊调整");
        ((EditTextCountDown) Ui.find(create, "et_notice_content")).getEditText().setText("下周三门诊改为下午");
        Ui.tap(create, "tv_title_right_action");
        Map<String, String> sent = Ui.sent(app, "doctorcollege_createNotice");
        assertEquals("501", sent.get("schoolId"));
        assertEquals("下周门诊调整", sent.get("title"));
        assertEquals("下周三门诊改为下午", sent.get("content"));
        // 1402 is the id of the new notice, passed on in the success screen's intent.
        assertEquals("1402", Ui.follow(PublishSuccessActivity.class).getIntent().getStringExtra("noticeId"));
    }

    @Test
    public void aNoticeTitleNeedsTwoCharacters() {
        Activity create = newNotice();
        // One character is below the 2 to 15 range, so a toast shows and no create request is
        // sent.
        Ui.type(create, "et_notice_title", "通");
        ((EditTextCountDown) Ui.find(create, "et_notice_content")).getEditText().setText("下周三门诊改为下午");
        Ui.tap(create, "tv_title_right_action");
        assertEquals("公告题目请填写2~15字", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorcollege_createNotice"));
    }
}
