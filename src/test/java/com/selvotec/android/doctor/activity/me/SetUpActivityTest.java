/*
 * Covers the settings list and the privacy PIN screen it opens. Rows are found among the
 * ListView's laid-out children by their tv_content text and clicked as list items, and the tall
 * h1600dp qualifier keeps every row laid out. The PIN screen is driven through four one-character
 * fields. Creating a PIN asks for it twice and stores it in ShareData under SHARE_FILE_MIMA, and
 * closing checks it and leaves an empty string there. Other rows store the notification and sync
 * choices, clear the cache, open the about and terms pages, and run a network diagnosis.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 (Me tab) and the privacy password it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SetUpActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private SetUpActivity openSettings() {
        return app.open(SetUpActivity.class, new Intent(context, SetUpActivity.class));
    }

    /**
     * Only rows that are currently laid out are searched; the item position adds
     * getFirstVisiblePosition to the child index, and the item id passed is always 0.
     */
    private static void tapRow(SetUpActivity a, String title) {
        ListView list = a.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null && title.contentEquals(t.getText())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                AppRule.idle(0);
                return;
            }
        }
        // The failure lists the visible texts, so a missing or renamed row is easy to spot.
        throw new AssertionError("no row " + title + " in\n" + Ui.texts(a));
    }

    private static void typePin(PrivacyPasswordAcitvity p, String pin) {
        // The four boxes use framework ids, and each gets one character of the PIN, so pin needs
        // at least four characters or substring throws.
        int[] boxes = {android.R.id.text1, android.R.id.text2, android.R.id.button1, android.R.id.button2};
        for (int i = 0; i < 4; i++) ((EditText) p.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
    }

    @Test
    public void setsAndClosesThePrivacyPassword() {
        SetUpActivity settings = openSettings();
        String texts = Ui.texts(settings);
        for (String shown : new String[]{"设置隐私密码", "接收消息通知", "自动同步数据", "检测新版本", "服务条款", "关于我们", "清除缓存"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        tapRow(settings, "设置隐私密码");
        Intent open = shadowOf(settings).getNextStartedActivity();
        // The create row passes state 0 to the PIN screen.
        assertEquals(0, open.getIntExtra("state", -1));

        PrivacyPasswordAcitvity create = app.open(PrivacyPasswordAcitvity.class, open);
        assertEquals("请设置隐私密码", ((TextView) create.findViewById(android.R.id.icon)).getText().toString());
        typePin(create, "1234");
        // Four characters are enough for the prompt to change and ask again; no confirm button is
        // pressed.
        assertEquals("请再次输入密码", ((TextView) create.findViewById(android.R.id.icon)).getText().toString());
        typePin(create, "1234");
        assertEquals("1234", ShareData.getPHONEDATE(context, "SHARE_FILE_MIMA"));
        // The screen has finished only after AppRule.idle(4), which runs after the PIN is stored.
        AppRule.idle(4);
        assertTrue(create.isFinishing());
        // Re-reading the settings texts shows the row relabelled to close the password.
        assertTrue(Ui.texts(settings).contains("关闭隐私密码"));

        tapRow(settings, "关闭隐私密码");
        PrivacyPasswordAcitvity close = app.open(PrivacyPasswordAcitvity.class, shadowOf(settings).getNextStartedActivity());
        typePin(close, "9999");
        // A wrong PIN puts the error in the hint view.
        assertEquals("输入的密码有误，请重试", ((TextView) close.findViewById(android.R.id.hint)).getText().toString());
        typePin(close, "1234");
        // After closing, the same key reads as an empty string.
        assertEquals("", ShareData.getPHONEDATE(context, "SHARE_FILE_MIMA"));
    }

    @Test
    public void differentSecondPinIsRefused() {
        Intent intent = new Intent(context, PrivacyPasswordAcitvity.class).putExtra("state", PrivacyPasswordAcitvity.STATE_CEARTE);
        PrivacyPasswordAcitvity create = app.open(PrivacyPasswordAcitvity.class, intent);
        typePin(create, "1234");
        typePin(create, "4321");
        // A mismatch resets the prompt to the first entry and stores nothing.
        assertEquals("两次输入的密码不同,请重新输入", ((TextView) create.findViewById(android.R.id.hint)).getText().toString());
        assertEquals("请设置隐私密码", ((TextView) create.findViewById(android.R.id.icon)).getText().toString());
        assertEquals("", ShareData.getPHONEDATE(context, "SHARE_FILE_MIMA"));
    }

    @Test
    public void settingRowsStoreTheChoiceAndClearTheCache() {
        SetUpActivity settings = openSettings();
        ListView list = settings.getListView();
        RadioButton notNotify = null, wifiAndMobile = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (t == null) continue;
            // rg_2 in the notification row and rg_2 in the sync row are the choices clicked below.
            if ("接收消息通知".contentEquals(t.getText())) notNotify = (RadioButton) list.getChildAt(i).findViewById(R.id.rg_2);
            if ("自动同步数据".contentEquals(t.getText())) wifiAndMobile = (RadioButton) list.getChildAt(i).findViewById(R.id.rg_2);
        }
        notNotify.performClick();
        wifiAndMobile.performClick();
        // The read's default is true, so false can only come from a stored value.
        assertFalse(context.getSharedPreferences("config", 0).getBoolean("msgconfig", true));
        assertFalse(HelperFactory.getInstance().getGlobalHelper().getSelectOnlyWifi());

        tapRow(settings, "清除缓存");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        tapRow(settings, "关于我们");
        // page reads the HTML handed to the web view, not what a browser would render from it.
        assertTrue(page(Ui.follow(AboutActivity.class)).contains("医生的移动工作站"));
        tapRow(settings, "服务条款");
        assertTrue(page(Ui.follow(TermsOfServices.class)).contains("请仔细阅读并同意本条款"));
    }

    @Test
    public void diagnosesTheNetwork() {
        SetUpActivity settings = openSettings();
        tapRow(settings, "网络诊断");
        NetDiagnoseActivity diagnose = Ui.follow(NetDiagnoseActivity.class);
        assertTrue(Ui.texts(diagnose).contains("开始诊断"));
        Ui.tap(diagnose, "开始诊断");
        // The diagnosis runs until 上传结果 shows, with up to 10 seconds of real and looper time.
        String shown = Ui.await(diagnose, "上传结果");
        assertTrue(shown, shown.contains("诊断结束") && shown.contains("已联网") && shown.contains("上传结果"));
    }

    /** The HTML that a screen's web view was given to show. */
    private static String page(android.app.Activity a) {
        // Only loadDataWithBaseURL calls are recorded by this shadow, and the view must have the
        // id webview.
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }
}
