/*
 * Checks the workplace list and the add/edit input screen for a signed-in doctor who has been
 * confirmed. The list asks for the first page of revision records and shows places with their
 * review state. Each row's edit button starts WorkplaceInputActivity with the place text and type
 * EDIT. The input screen counts characters, trims the text, refuses symbols on the device, and
 * after multisiteapply_addAddress shows a review dialog whose positive button closes it.
 */
package com.selvotec.android.doctor.workplace;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.Doctor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 执业地点管理, opened from the clinic screen's title button and the profile's place row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WorkplaceTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
        // Doctor.confirmed runs after signIn before every test, so both screens open for a
        // confirmed doctor.
        Doctor.confirmed();
    }

    /**
     * recordId, setAddressDesc and type are the same three extras the list's edit button sends;
     * ADD passes empty strings for the first two.
     */
    private WorkplaceInputActivity input(String record, String desc, String type) {
        Intent intent = Ui.intent(WorkplaceInputActivity.class)
                .putExtra("recordId", record).putExtra("setAddressDesc", desc).putExtra("type", type);
        return app.open(WorkplaceInputActivity.class, intent);
    }

    @Test
    public void listsPlacesAndRecordsAndOpensTheEditor() {
        DoctorWorkplaceListActivity a = app.open(DoctorWorkplaceListActivity.class,
                Ui.intent(DoctorWorkplaceListActivity.class));
        // Paging starts at nowPage 1.
        assertEquals("1", Ui.sent(app, "multisiteapply_getRevisionRecordInfo").get("nowPage"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"北京协和医院 心内科", "北京和睦家医院 心血管中心(已对患者展示别名)", "2024-04-28 10:20", "审核中", "审核通过"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The row is found by its shown text, which carries the alias note. tv_edit is then looked
        // up within that text's parent, so the matching row is the one edited.
        TextView place = Ui.find(a, "北京和睦家医院 心血管中心(已对患者展示别名)");
        ((android.view.View) place.getParent()).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The editor receives the place without the alias suffix that the list appends to it.
        assertEquals("北京和睦家医院 心血管中心", edit.getStringExtra("setAddressDesc"));
        assertEquals(WorkplaceInputActivity.EDIT, edit.getStringExtra("type"));
    }

    @Test
    public void addsAPlaceAndConfirms() {
        WorkplaceInputActivity a = input("", "", WorkplaceInputActivity.ADD);
        ((EditText) a.findViewById(R.id.et_input_wprkplace_info)).setText(" 北京安贞医院 心内科 ");
        // The count is taken after trimming: 6 + 1 inner space + 3 characters gives 10, while
        // counting the outer spaces would give 12.
        assertEquals("10字", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        a.findViewById(R.id.tv_add_new_place).performClick();
        AppRule.idle(1);
        Map<String, String> sent = Ui.sent(app, "multisiteapply_addAddress");
        // The sent addressDesc is trimmed as well.
        assertEquals("北京安贞医院 心内科", sent.get("addressDesc"));
        // type 1 is what an ADD sends.
        assertEquals("1", sent.get("type"));
        assertEquals("3001", sent.get("spaceId"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您的执业地点已提交审核，审核通过后将展示给患者", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button of the review dialog closes the input screen.
        done.findViewById(R.id.btn_pos).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesSymbolsAndShowsServerErrors() throws Exception {
        WorkplaceInputActivity a = input("", "", WorkplaceInputActivity.ADD);
        ((EditText) a.findViewById(R.id.et_input_wprkplace_info)).setText("协和医院￥心内科");
        a.findViewById(R.id.tv_add_new_place).performClick();
        // The ￥ sign is refused on the device with a toast, and no add request is recorded.
        assertEquals("疾病名称请不要使用表情等特殊符号", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("multisiteapply_addAddress"));

        // The workplace info request is refused before the list opens, so its msg is what gets
        // toasted.
        app.reply("multisiteapply_getWorkplaceInfo", "{\"errorCode\":7,\"msg\":\"执业信息获取失败\"}");
        app.open(DoctorWorkplaceListActivity.class, Ui.intent(DoctorWorkplaceListActivity.class));
        assertEquals("执业信息获取失败", ShadowToast.getTextOfLatestToast());
    }
}
