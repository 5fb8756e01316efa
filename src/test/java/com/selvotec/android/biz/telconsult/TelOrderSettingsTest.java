/*
 * Checks the phone-consultation settings screens. In the newer screen, a product's price and
 * duration are edited and then saved. The duration range is checked before any update request goes
 * out, and the request carries the product's id. The older screen must still open and leave its
 * remark view empty when the phone-range reply has no remark field.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.telorder.TelOrderSettingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.awaitSent;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.sent;
import static com.selvotec.android.doctor.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 电话咨询设置 (from the phone-consult screen or the doctor's info): products and answering times. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TelOrderSettingsTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void editedProductIsCheckedThenSaved() throws Exception {
        Activity a = app.open(TelOrderSettingsNewActivity.class, intent(TelOrderSettingsNewActivity.class));
        String s = await(a, "可咨询病情评估");
        // The loaded screen must show the product text, the answering day and time, and the order
        // count together before editing starts.
        assertTrue(s, s.contains("可咨询用药、复查") && s.contains("周二") && s.contains("20:00") && s.contains("3单"));
        tap(a, "修改");
        tap(a, "添加产品");
        // While one product is being edited, trying to add another only shows a toast asking to
        // save first.
        assertEquals("请先保存当前编辑的内容", ShadowToast.getTextOfLatestToast());
        EditText price = find(a, "tv_setting_product_price_2");
        EditText minutes = find(a, "tv_product_time_value_2");
        View save = find(a, "保存");
        price.setText("60");
        minutes.setText("3");
        // A duration of 3 minutes is under the 5–90 range, so the save only shows the range toast.
        save.performClick();
        assertEquals("时长区间目前支持5-90分钟", ShadowToast.getTextOfLatestToast());
        // last returns null here, which proves the out-of-range save sent no update at all.
        assertNull(app.server.last("payment_updateTelProduct"));
        minutes.setText("20");
        save.performClick();
        // With 20 minutes inside the range, the same save button now sends the update; the test
        // waits for it before reading its parameters.
        awaitSent(app, "payment_updateTelProduct");
        Map<String, String> product = sent(app, "payment_updateTelProduct");
        // The product id comes from the loaded data, not from the edited fields; only price and
        // duration come from the typed values.
        assertEquals("2101", product.get("productId"));
        assertEquals("60", product.get("price"));
        assertEquals("20", product.get("duration"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoctorWithoutARemarkOpensTheSettings() throws Exception {
        // The reply holds only price and minute, so the screen has no remark value to show.
        app.reply("payment_getDoctorPhoneRange", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"price\":\"49\",\"minute\":\"10\"}}");
        Activity a = app.open(TelOrderSettingsActivity.class, intent(TelOrderSettingsActivity.class));
        awaitSent(app, "payment_getDoctorPhoneRange");
        TextView remark = find(a, "tv_telorder_setting_bllx");
        assertEquals("", remark.getText().toString());
    }
}
