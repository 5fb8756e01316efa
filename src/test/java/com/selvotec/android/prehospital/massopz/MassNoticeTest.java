package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Messages and questionnaires to whole patient groups. */
@RunWith(RobolectricTestRunner.class)
public class MassNoticeTest {
    @Rule public final AppRule app = new AppRule();

    /** The group picker as the home screen's 群发消息 (GroupSendFromHome) opens it. */
    private Activity notice() {
        MassSelectGroupActivity.startActivityForResult(PreApp.home(), 65328, "", "", 40961, "");
        Activity groups = PreApp.follow(MassSelectGroupActivity.class);
        List<String> texts = PreApp.texts(PreApp.screen(groups));
        assertTrue(texts.toString(), texts.contains("高血压随访"));
        assertTrue(texts.contains("12人"));
        PreApp.tap(PreApp.screen(groups), "高血压随访");
        PreApp.tap(PreApp.screen(groups), "下一步");
        return PreApp.follow(MassNoticeActivity.class);
    }

    @Test
    public void aMessageGoesToAGroup() {
        Activity notice = notice();
        ((EditText) notice.findViewById(R.id.tv_message_content)).setText("本周六上午义诊，欢迎复查血压");
        PreApp.tap(PreApp.screen(notice), "发送");
        String sent = app.server.last("patientclub_sendMessage4Groups").body;
        assertTrue(sent, sent.contains("groupIds=%5B%223101%22%5D"));
        assertEquals("已发送给20位患者", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Activity notice = notice();
        PreApp.tap(PreApp.screen(notice), "发送");
        assertEquals(notice.getString(R.string.mass_content_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("patientclub_sendMessage4Groups"));
        assertFalse(notice.isFinishing());
    }

    @Test
    public void aQuestionnaireGoesToAGroup() {
        PreApp.home();
        Activity list = app.open(ManageQuestionnaireActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageQuestionnaireActivity.class));
        PreApp.click(PreApp.screen(list), R.id.pre_manage_questionnaire_item_send);
        Activity groups = PreApp.follow(MassSelectGroupActivity.class);
        PreApp.tap(PreApp.screen(groups), "冠心病术后");
        PreApp.tap(PreApp.screen(groups), "下一步");
        Intent send = PreApp.started();
        assertEquals(SendScaleActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("1301", send.getStringExtra("scaleId"));
        assertEquals("3102", send.getStringExtra("groupIds"));
    }
}
