/*
 * Opens the adviser list and one thread, then follows a reply going out and the cases where a
 * thread refuses messages. The tall h1000dp screen lets the list and thread lay out more rows at
 * once. Replies set with app.reply replace the server answers for one request name, so a test can
 * make sending fail or make a thread closed. Reopening a thread through the list checks what the
 * screen keeps between visits, such as a draft.
 */
package com.selvotec.android.doctor.consultant;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity;
import com.selvotec.android.doctor.consultant.activity.ConsultantListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 咨询顾问: the doctor's threads with the advisers (opened from the web pages' feedback link), one thread and a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ConsultantTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Opens a fresh list each time and returns the thread screen that tapping the role started.
     */
    private ConsultantDetailActivity thread(String roleName) {
        ConsultantListActivity list = Ui.open(Ui.intent(ConsultantListActivity.class));
        Ui.tap(list, roleName);
        return Ui.follow(ConsultantDetailActivity.class);
    }

    @Test
    public void listsTheAdvisersAndRepliesToOne() {
        ConsultantListActivity list = Ui.open(Ui.intent(ConsultantListActivity.class));
        String texts = Ui.texts(list);
        // Each message includes the full screen text, so a missing item shows what was on screen
        // instead.
        for (String shown : new String[]{"我的顾问", "医生助理", "张医生您好，您的电话咨询已开通。", "客服", "请问如何设置出诊时间"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        Ui.tap(list, "医生助理");
        ConsultantDetailActivity a = Ui.follow(ConsultantDetailActivity.class);
        // The role sent when opening a thread comes from the row tapped; 医生助理 maps to "assistant".
        assertEquals("assistant", Ui.sent(app, "interaction_getDetail").get("role"));
        texts = Ui.texts(a);
        for (String shown : new String[]{"医生助理 王助理", "张医生您好，您的电话咨询已开通。", "好的，谢谢。"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The spaces around the text are typed on purpose; the sent content expects them trimmed.
        Ui.type(a, "et_content", " 请帮我开通加号服务 ");
        Ui.tap(a, "tv_send");
        Map<String, String> sent = Ui.sent(app, "interaction_sendMsg");
        assertEquals("TEXT", sent.get("contentType"));
        assertEquals("请帮我开通加号服务", sent.get("content"));
        assertEquals("assistant", sent.get("role"));
        // A successful send clears the input box.
        assertEquals("", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void closedThreadsHideTheInputBar() throws Exception {
        // This reply applies to sending only; opening the thread still gets the normal answer.
        app.reply("interaction_sendMsg", "{\"errorCode\":4300002,\"msg\":\"顾问已结束本次服务\"}");
        ConsultantDetailActivity a = thread("客服");
        Ui.type(a, "et_content", "还在吗");
        Ui.tap(a, "tv_send");
        assertEquals("顾问已结束本次服务", ShadowToast.getTextOfLatestToast());
        // After a refused send the input bar is hidden, not just left disabled.
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_layout).getVisibility());

        // isCanSend "0" with canNotSendMsg makes the thread closed from the moment it opens, even
        // before any send.
        app.reply("interaction_getDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"title\":\"客服\",\"isCanSend\":\"0\","
                + "\"canNotSendMsg\":\"该顾问暂不接受留言\",\"lastMsgId\":\"\",\"hasMore\":\"0\",\"list\":[]}}");
        a = thread("客服");
        // The toast shows the canNotSendMsg text from the detail reply.
        assertEquals("该顾问暂不接受留言", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_layout).getVisibility());
    }

    @Test
    public void olderMessagesKeepTheTextTypedOverADraft() {
        ConsultantDetailActivity a = thread("医生助理");
        Ui.type(a, "et_content", "上次没发完的话");
        // Back is sent as a key-down only; the idle after it lets the screen finish leaving.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRule.idle(0);
        // A second visit to the same thread restores the unsent draft.
        a = thread("医生助理");
        EditText input = (EditText) a.findViewById(R.id.et_content);
        assertEquals("上次没发完的话", input.getText().toString());
        Ui.type(a, "et_content", "新写的话");
        // what pulling the thread down for older messages asks for
        a.loadNextPagerData();
        AppRule.idle(1);
        assertEquals("新写的话", input.getText().toString());
    }
}
