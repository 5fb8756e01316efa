/*
 * Checks the guards of the medical image screens by starting each screen directly from a plain
 * host Activity instead of through the web library. Each test triggers one rule: an empty address,
 * an unknown native link, a missing field, an empty album, or a study whose processing failed. It
 * then reads the latest toast and uses app.server.last or Ui.started to confirm that no request or
 * screen followed. Canned replies set with app.reply before a screen opens shape the data that
 * screen receives.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.webkit.WebView;

import com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of the medical image screens. */
@RunWith(RobolectricTestRunner.class)
public class MedicalImageRulesTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * Plain Activity that every screen in these tests is started from; it is rebuilt before each
     * test.
     */
    private Activity host;

    @Before
    public void signIn() {
        Ui.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pageWithoutAddressClosesAndUnknownNativeLinksAskForANewVersion() {
        // An empty address makes the web screen show a toast and finish at once.
        MedicalDicomWebViewActivity.startActivity(host, "", "影像库", "", true);
        MedicalDicomWebViewActivity empty = Ui.follow(MedicalDicomWebViewActivity.class);
        assertEquals("地址有误!", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        // An address that already has a query gets userId joined with &, not a second ?.
        MedicalDicomWebViewActivity.startActivity(host, MedicalDicomUrls.DICOM_HOME_URL + "?from=app", "影像库", "", false);
        MedicalDicomWebViewActivity page = Ui.follow(MedicalDicomWebViewActivity.class);
        WebView web = ((PullToRefreshSecurityWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        assertEquals(MedicalDicomUrls.DICOM_HOME_URL + "?from=app&userId=1001", shadowOf(web).getLastLoadedUrl());
        // Returning true means the client handled the link itself; an hdf link it does not know
        // brings an update prompt, and no screen is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hdf://nimagerepertory/shareImage"));
        assertEquals("您的App版本过旧，请升级最新版App", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void uploadNeedsDiagnosisAndDescription() {
        // Only the diagnosis is filled in and the description is left empty, so the upload is
        // refused.
        MedicalCommitActivity.startActivity(host, "", MedicalCommitActivity.COMMIT_TYPE_CREATE, "");
        MedicalCommitActivity commit = Ui.follow(MedicalCommitActivity.class);
        ((EditTextPlus) commit.findViewById(R.id.edt_diagnose_input)).setText("右肺结节");
        Ui.tap(commit, "提交");
        assertEquals("请完善临床诊断和病历疾病信息", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("medicalimage_uploadImage"));
    }

    @Test
    public void replyNeedsTextAndAnEmptyAlbumSaysSo() throws Exception {
        // Reply screen aimed at user 2002 and discussion 8800; publishing with no text is refused
        // before any request is made.
        CommentCommitActivity.startActivityForResult(host, "2002", "8800", "李医生", "", "5501", 1);
        CommentCommitActivity comment = Ui.follow(CommentCommitActivity.class);
        Ui.tap(comment, "发表");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("medicalimage_publishDiscussion"));

        // An album reply that has a title but no picture list is treated as empty and reported in
        // a toast.
        app.reply("medicalimage_getPatientPhotoAlbum", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"title\":\"胸部CT平扫\"}}");
        MedicalDetailActivity.startActivity(host, "5501", "CT");
        Ui.follow(MedicalDetailActivity.class);
        assertEquals("图集没有数据啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDicomIsNotSelectable() throws Exception {
        // A single study with status 2, which the list refuses to select and answers with a
        // processing-failed toast.
        app.reply("medicalimage_myDicomList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"dicomList\":[{\"patientDicomId\":\"3303\","
                + "\"patientName\":\"钱伟\",\"disease\":\"腹部CT\",\"ctime\":\"2026-11-01\",\"status\":\"2\",\"isUploaded\":\"0\"}]},"
                + "\"pageInfo\":{\"pageCount\":\"1\",\"pageId\":\"1\",\"recordCount\":\"1\"}}");
        DicomListActivity.startActivityForResult(host, 8, new java.util.ArrayList<com.selvotec.android.medicalimage.entity.DicomListEntity>(), "");
        DicomListActivity list = Ui.follow(DicomListActivity.class);
        list.findViewById(R.id.ll_select).performClick();
        AppRule.idle(1);
        assertEquals("图像处理失败，请检查资料后重新上传或联系医助", ShadowToast.getTextOfLatestToast());
        Ui.tap(list, "确定");
        // With the only study refused, 确定 has nothing to return, so the list stays open.
        assertTrue("nothing chosen, nothing to return", !list.isFinishing());
    }
}
