/*
 * Robolectric tests for the inbox and its detail screen, run against replies served by AppRule.
 * The list is checked first: the messages shown, the first page requested, and how a tapped row
 * opens the detail screen with its msgId. The detail screen is checked for its content and action
 * button, including a referral button whose target starts nothing. The mark-all-read control is
 * checked for staying clickable only while something is unread, and an error reply for showing the
 * server's msg with a retry prompt.
 */
package com.selvotec.android.doctor.activity.message;

import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox (站内消息), opened from the home screen's message icon and from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Starts the list through the rule so its requests are recorded.
     */
    private MessageListActivity open() {
        return app.open(MessageListActivity.class, Ui.intent(MessageListActivity.class));
    }

    @Test
    public void listsMessagesAndOpensOne() {
        MessageListActivity a = open();
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("您的出诊信息已更新"));
        assertTrue(texts, texts.contains("系统通知：患者报到功能升级"));
        // The list is fetched starting at page 1.
        Map<String, String> sent = Ui.sent(app, "doctormessage_getInboxMsgList");
        assertEquals("1", sent.get("pageId"));

        // Adding the header count makes the click land on the first message row rather than on a
        // header; that row carries msgId 501.
        a.getListView().performItemClick(null, a.getListView().getHeaderViewsCount(), 0);
        Intent next = Ui.started();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("msgId"));
    }

    @Test
    public void detailShowsTheMessageAndItsButton() {
        // The detail screen is opened directly; it reads msgId from the extra and requests that
        // message.
        Intent intent = Ui.intent(MessageDetailActivity.class).putExtra("msgId", "501");
        MessageDetailActivity a = app.open(MessageDetailActivity.class, intent);
        assertEquals("501", Ui.sent(app, "doctormessage_getMsgByMsgId").get("msgId"));
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("好大夫在线"));
        assertTrue(texts, texts.contains("2024-05-06 09:12"));
        // The button from this message's reply must start TelOrderApplyShowActivity.
        Ui.find(a, "去看看").performClick();
        assertEquals(TelOrderApplyShowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referralMessageWithoutItsFormOpensNothing() throws Exception {
        // The reply turns on the referral button (isShowDoctorGroupBtn "1") with doctorGroupGoTo
        // "23"; for that target the button starts no activity.
        app.reply("doctormessage_getMsgByMsgId", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"id\":\"502\",\"senderName\":\"好大夫在线\",\"title\":\"转诊通知\",\"time\":\"2024-05-07 10:00\",\"content\":\"<p>转诊</p>\",\"isShowDoctorGroupBtn\":\"1\",\"doctorGroupGoTo\":\"23\"}}");
        MessageDetailActivity a = app.open(MessageDetailActivity.class, Ui.intent(MessageDetailActivity.class).putExtra("msgId", "502"));
        Ui.find(a, "查看转诊单").performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void marksAllReadAfterConfirming() {
        MessageListActivity a = open();
        // The mark-all control is clickable while the server reports unread messages.
        TextView markAll = Ui.find(a, "全标已读");
        assertTrue(markAll.isClickable());
        markAll.performClick();
        // btn_right confirms the dialog; nothing is marked read until it is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        AppRule.idle(1);
        assertEquals("1001", Ui.sent(app, "doctormessage_markReadByUserId").get("userId"));
        // After marking, the control turns unclickable, so it cannot be used again.
        assertFalse(markAll.isClickable());
    }

    @Test
    public void nothingUnreadLeavesMarkAllOff() throws Exception {
        // hasUnread "0" leaves 全标已读 unclickable from the start.
        app.reply("doctormessage_hasUnreadMsg", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"hasUnread\":\"0\"}}");
        assertFalse(Ui.find(open(), "全标已读").isClickable());
    }

    @Test
    public void refusedListShowsTheServersWordAndReload() throws Exception {
        // A failed list reply shows its msg on the screen together with the tap-to-retry text.
        app.reply("doctormessage_getInboxMsgList", "{\"errorCode\":1,\"msg\":\"登录已过期\"}");
        MessageListActivity a = open();
        assertTrue(Ui.texts(a).contains("登录已过期"));
        assertTrue(Ui.texts(a).contains("加载失败，点击重试"));
    }
}
