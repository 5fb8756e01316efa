/*
 * Runs the common-phrase screens: each test signs in, opens a screen, then checks what the screen
 * shows and the request parameters it read back by request name. Tests that need a different
 * server answer set it with app.reply before opening the screen that answer affects.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 常用语: picking one for a reply, managing the list, adding and editing one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplyTemplateTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Signs in before every launch made through this helper, and builds the intent from the
     * application context.
     */
    private Activity open(Class<? extends Activity> cls) {
        Ui.signIn();
        return Ui.open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @Test
    public void pickingACommonPhraseReturnsItsTextToTheReply() {
        Activity pick = open(LanguageActivity.class);
        // The title, 管理 and the three phrases are checked in screen order as one newline-joined
        // run.
        assertTrue(Ui.texts(pick), Ui.texts(pick).contains("选择常用语\n管理\n请上传检查报告\n按时服药\n升级VIP会诊\n"));
        // The first list load has to ask for page 1.
        assertEquals("1", Ui.sent(app, "flowref_quickreply4doctorworkstation").get("page"));
        // Picking a phrase returns its full value, not its title: tapping 按时服药 gives back the
        // longer sentence, with result code 101.
        Ui.tap(pick, "按时服药");
        assertTrue(pick.isFinishing());
        assertEquals(101, shadowOf(pick).getResultCode());
        assertEquals("按时服药，两周后复诊。", shadowOf(pick).getResultIntent().getStringExtra("language"));
    }

    @Test
    public void aClosedVipPhraseOpensTheVipIntroductionAndLinksAreLeftOutWhenAsked() throws Exception {
        Activity pick = open(LanguageActivity.class);
        // A closed VIP phrase returns no text and starts the VIP IntroduceActivity instead.
        Ui.tap(pick, "升级VIP会诊");
        assertEquals(com.selvotec.android.biz.vipConsultation.business.IntroduceActivity.class.getName(),
                Ui.started().getComponent().getClassName());

        // The new list has three items: one whose value holds a link, a plain one, and a VIP item
        // with isOpen 0.
        app.reply("flowref_quickreply4doctorworkstation", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"quickReplyList\":["
                + "{\"title\":\"看文章\",\"value\":\"请看<a href='http://127.0.0.1/a'>这篇</a>\",\"isVip\":\"0\"},"
                + "{\"title\":\"按时服药\",\"value\":\"按时服药。\",\"isVip\":\"0\"},"
                + "{\"title\":\"升级VIP会诊\",\"value\":\"升级\",\"isVip\":\"1\",\"isOpen\":\"0\"}],"
                + "\"pageInfo\":{\"total\":\"3\",\"pages\":\"1\",\"nowpage\":\"1\",\"pagesize\":\"10\"}}}");
        // With isFilterTops true, both the linked phrase and the VIP one are left out, so only
        // 按时服药 remains.
        Activity filtered = Ui.open(new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("isFilterTops", true));
        String screen = Ui.texts(filtered);
        assertTrue(screen, screen.contains("按时服药\n") && !screen.contains("看文章") && !screen.contains("升级VIP会诊"));
    }

    @Test
    public void aFlowsCommonWordsOpenTheTemplatesWhoseItemOpensItsEditor() {
        Ui.signIn();
        // The flow screen is opened with baseFlowId 7001 so the templates are reached through its
        // 常用语 entry.
        Activity flow = Ui.open(Ui.intent(com.selvotec.android.flow.activity.MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
        Ui.tap(flow, "常用语");
        Activity words = Ui.follow(com.selvotec.android.flow.business.CommonWordsActivity.class);
        Ui.tap(words, "管理");
        Activity manage = Ui.follow(ManageReplyTemplateActivity.class);
        // Each template's text is followed by ≡, and 添加常用语 closes the list.
        assertTrue(Ui.texts(manage), Ui.texts(manage).contains("您好，请把最近一次的检查报告拍照上传。\n≡\n按时服药，两周后复诊。\n≡\n添加常用语\n"));

        Ui.tap(manage, "按时服药，两周后复诊。");
        // The editor is opened from the intent the manage screen started.
        Activity edit = Ui.open(Ui.started());
        EditText text = (EditText) Ui.find(edit, "edt_common_message");
        assertEquals("按时服药，两周后复诊。", text.getText().toString());
        text.setText("按时服药，一周后复诊。");
        Ui.tap(edit, "保存");
        // Saving sends the tapped row's id 302 together with the edited text as currentContent.
        assertEquals("302", Ui.sent(app, "flowref_updateReplyTemplate").get("id"));
        assertEquals("按时服药，一周后复诊。", Ui.sent(app, "flowref_updateReplyTemplate").get("currentContent"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aTemplateIsDeletedAfterConfirming() {
        Activity manage = open(ManageReplyTemplateActivity.class);
        ListView list = (ListView) Ui.find(manage, "drag_list");
        // The long-click listener is called directly for row 0 instead of pressing the row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(confirm.getWindow().getDecorView()).contains("确认删除？"));
        // btn_pos in the confirm dialog approves the delete.
        confirm.findViewById(R.id.btn_pos).performClick();
        AppRule.idle(1);
        // Row 0 is template 301; once deleted, no text containing 检查报告 may remain on the list.
        assertEquals("301", Ui.sent(app, "flowref_deleteFromReplyTemplate").get("id"));
        assertTrue(Ui.texts(manage), !Ui.texts(manage).contains("检查报告"));
    }

    @Test
    public void addingATemplateSendsItAndRefusesEmptyOrTooLongText() {
        Ui.tap(open(ManageReplyTemplateActivity.class), "添加常用语");
        Activity add = Ui.follow(AddReplyTemplateActivity.class);
        // 保存 starts out disabled while the field is empty.
        assertTrue(!Ui.find(add, "保存").isEnabled());
        EditText text = (EditText) Ui.find(add, "edt_common_message");
        StringBuilder tooLong = new StringBuilder();
        // 251 copies of 字 make a text the screen has to refuse as too long.
        for (int i = 0; i < 251; i++) tooLong.append('字');
        text.setText(tooLong);
        Ui.tap(add, "保存");
        assertEquals(add.getString(R.string.ptt_reply_template_edittext_limit), ShadowToast.getTextOfLatestToast());
        // No add request may have been sent for the refused text.
        assertNull(app.server.last("flowref_addReplyTemplate"));

        text.setText("明早空腹抽血。");
        Ui.tap(add, "保存");
        // Accepted text is sent as messageContent, the success toast shows, and the screen closes.
        assertEquals("明早空腹抽血。", Ui.sent(app, "flowref_addReplyTemplate").get("messageContent"));
        assertEquals(add.getString(R.string.ptt_add_reply_template_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void aRefusedAddShowsTheErrorAndStays() throws Exception {
        // With errorCode 0 but isSuccess 0, the screen has to show its own error toast and stay
        // open.
        app.reply("flowref_addReplyTemplate", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":\"0\"}}");
        Activity add = open(AddReplyTemplateActivity.class);
        ((EditText) Ui.find(add, "edt_common_message")).setText("明早空腹抽血。");
        Ui.tap(add, "保存");
        assertEquals(add.getString(R.string.ptt_add_reply_template_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        // With a non-zero errorCode, the server's own msg becomes the toast.
        app.reply("flowref_addReplyTemplate", "{\"errorCode\":3,\"msg\":\"常用语已存在\"}");
        Ui.tap(add, "保存");
        assertEquals("常用语已存在", ShadowToast.getTextOfLatestToast());
    }
}
