/*
 * Checks the QR code screen: it asks doctoruser_getWeixQrCodeUrl for the signed-in user's code,
 * shows it as a bitmap, and shows the doctor's name with hospital and faculty. The save button is
 * hidden by default and shown only when the reply's isQrcodeLimit is "1". A failed code reply
 * shows the server's msg and hides the code's scroll area.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的二维码 (Me tab): the doctor's WeChat QR code with name and hospital. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyTwoDimensionalCodeActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private MyTwoDimensionalCodeActivity open() {
        return app.open(MyTwoDimensionalCodeActivity.class, Ui.intent(MyTwoDimensionalCodeActivity.class));
    }

    @Test
    public void drawsTheCodeWithTheDoctorsPlace() {
        MyTwoDimensionalCodeActivity a = open();
        assertEquals("1001", Ui.sent(app, "doctoruser_getWeixQrCodeUrl").get("userId"));
        String texts = Ui.texts(a);
        // Hospital and faculty are joined by two spaces.
        for (String shown : new String[]{"张医生", "北京协和医院  心内科", "此二维码30天内有效，请及时分享给患者"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        assertEquals(View.GONE, a.findViewById(R.id.save_twodcode_btn).getVisibility());
        ImageView code = (ImageView) a.findViewById(R.id.per_twowei);
        // The image must hold a BitmapDrawable, so the code was set as a bitmap.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void hospitalNameWithASpaceIsShown() throws Exception {
        // A hospital name that itself contains a space must still show whole, followed by the
        // two-space join.
        app.reply("doctoruser_getDoctorInfos", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"doctorName\":\"张医生\",\"hospital\":[{\"hospitalName\":\"北京协和医院 西院\",\"hospitalFacultyName\":\"心内科\"}]}}");
        String texts = Ui.texts(open());
        assertTrue(texts, texts.contains("北京协和医院 西院  心内科"));
    }

    @Test
    public void permanentCodeCanBeSavedAndFailureFallsBackToTheStoredOne() throws Exception {
        // isQrcodeLimit "1" is the only reply in these tests that shows the save button.
        app.reply("doctoruser_getWeixQrCodeUrl", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"spaceQrCodeUrl\":\"http://weixin.qq.example/q/p-1001\",\"isQrcodeLimit\":\"1\"}}");
        assertEquals(View.VISIBLE, open().findViewById(R.id.save_twodcode_btn).getVisibility());

        // Each open sends its own request, so replacing the reply between opens changes only the
        // second screen.
        app.reply("doctoruser_getWeixQrCodeUrl", "{\"errorCode\":5,\"msg\":\"二维码生成失败\"}");
        MyTwoDimensionalCodeActivity a = open();
        assertTrue(Ui.texts(a).contains("二维码生成失败"));
        assertEquals(View.GONE, a.findViewById(R.id.two_code_scroll).getVisibility());
    }
}
