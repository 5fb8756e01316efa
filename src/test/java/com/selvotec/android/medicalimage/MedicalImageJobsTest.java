/*
 * Walks the medical image flows that start from the DICOM library web page. follow() replays the
 * page's links to native screens through its WebViewClient. Each native screen is then filled in,
 * and its request is checked on app.server. The library is opened from the home screen's v_erweima
 * view before every test and kept in library, whose links the tests follow.
 */
package com.selvotec.android.medicalimage;

import android.webkit.WebView;

import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medical images (影像库): the image library pages, uploading DICOM images, details and comments. */
@RunWith(RobolectricTestRunner.class)
public class MedicalImageJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * The library screen opened before each test; follow() sends its links through this screen's
     * web view.
     */
    private MedicalDicomWebViewActivity library;

    @Before
    public void openLibrary() {
        // The image library is reached from the home screen's v_erweima view.
        Ui.tap(Ui.home(), "v_erweima");
        library = Ui.follow(MedicalDicomWebViewActivity.class);
    }

    /** The web page's link to a native page, as the page would follow it. */
    private void follow(String url) {
        // The pull-to-refresh wrapper holds the real WebView, whose client decides which links
        // become native screens.
        WebView web = ((com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView) library.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        // Hands the URL to the client as a link tap in the page would; the screen it starts is
        // then picked up with Ui.follow.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Runs pending work so the screen the link started is ready to follow.
        AppRule.idle(1);
    }

    @Test
    public void libraryPageOpensWithTheDoctor() {
        WebView web = ((com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView) library.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        // The welcome page is loaded with the signed-in doctor's id, 1001, appended as userId.
        assertEquals(MedicalDicomUrls.DICOM_WELCOME_URL + "?userId=1001", shadowOf(web).getLastLoadedUrl());
        assertTrue(Ui.texts(library), Ui.texts(library).contains("影像库"));
        // 我的影像 opens a second copy of the same web screen, pointed at the my-images address.
        Ui.tap(library, "我的影像");
        MedicalDicomWebViewActivity mine = Ui.follow(MedicalDicomWebViewActivity.class);
        WebView web2 = ((com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView) mine.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        assertEquals(MedicalDicomUrls.DICOM_MY_DICOM + "?userId=1001", shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void uploadDicomImages() {
        // The upload screen is reached through the page's commit link.
        follow(MedicalDicomUrls.DICOM_COMMIT_DICOM);
        MedicalCommitActivity commit = Ui.follow(MedicalCommitActivity.class);
        ((EditTextPlus) commit.findViewById(R.id.edt_diagnose_input)).setText("右肺结节");
        ((EditTextPlus) commit.findViewById(R.id.edt_disease_input)).setText("体检CT发现右肺上叶结节8毫米");
        android.widget.GridView grid = (android.widget.GridView) commit.findViewById(R.id.dicom_add_list);
        // While nothing is chosen, the first cell opens the DICOM list; once a study is chosen,
        // the same cell opens that study's viewer, as the second tap below shows.
        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();
        AppRule.idle(1);
        DicomListActivity list = Ui.follow(DicomListActivity.class);
        assertTrue(Ui.texts(list), Ui.texts(list).contains("胸部CT平扫") && Ui.texts(list).contains("头颅MRI"));
        // ll_select ticks the first study, and 确定 then returns it and closes the list.
        list.findViewById(R.id.ll_select).performClick();
        Ui.tap(list, "确定");
        assertTrue(list.isFinishing());
        // Hands the list's result back to the upload screen, so the chosen study fills the first
        // cell.
        Ui.returnTo(commit, list);
        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();
        AppRule.idle(1);
        DicomDetailWebViewActivity dicom = Ui.follow(DicomDetailWebViewActivity.class);
        WebView web = ((com.selvotec.android.base.components.pullview.PullToRefreshSecurityWebView) dicom.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        // The viewer opens the chosen study's page; study 3301 is the one sent later as dicomIds.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://img.example.com/dicom/3301/view.html"));
        dicom.finish();
        Ui.tap(commit, "提交");
        Map<String, String> p = Ui.sent(app, "medicalimage_uploadImage");
        // Only one study was ticked, so dicomIds holds a single id; isPrivate goes out as 0
        // because no privacy option was set.
        assertEquals("3301", p.get("dicomIds"));
        assertEquals("右肺结节", p.get("diagnose"));
        assertEquals("0", p.get("isPrivate"));
        // After the upload, the library web screen reopens and shows a success message.
        MedicalDicomWebViewActivity done = Ui.follow(MedicalDicomWebViewActivity.class);
        assertTrue(Ui.texts(done), Ui.texts(done).contains("发布成功"));
    }

    @Test
    public void imageDetailsAndAllPictures() {
        // The detail link's patient and check-type parameters are passed on unchanged to
        // getPatientPhotoAlbum.
        follow(MedicalDicomUrls.DICOM_DETAIL_PIC + "?medicalImagePatientId=5501&checkTypeLabelName=CT");
        MedicalDetailActivity detail = Ui.follow(MedicalDetailActivity.class);
        Map<String, String> p = Ui.sent(app, "medicalimage_getPatientPhotoAlbum");
        assertEquals("5501", p.get("medicalImagePatientId"));
        assertEquals("CT", p.get("checkTypeLabelName"));
        String screen = Ui.texts(detail);
        // The counter reads current/total: the album has three pictures, and the screen starts on
        // the first.
        assertTrue(screen, screen.contains("胸部CT平扫") && screen.contains("(1/3)") && screen.contains("影像资料归患者所有，仅供学术讨论"));
        // The right arrow moves on by one picture, so the counter becomes (2/3).
        detail.findViewById(R.id.iv_arrow_right).performClick();
        AppRule.idle(1);
        assertTrue(Ui.texts(detail), Ui.texts(detail).contains("(2/3)"));
        Ui.tap(detail, "全部图片");
        ImageListActivity all = Ui.follow(ImageListActivity.class);
        // The all-pictures list states the same total of three.
        assertTrue(Ui.texts(all), Ui.texts(all).contains("3张图片"));
    }

    @Test
    public void replyToADiscussion() {
        // The reply link carries the user and discussion being answered and the URL-encoded doctor
        // name, which the screen shows as 回复李医生; the image title is left empty.
        follow(MedicalDicomUrls.DICOM_COMMRNT_REPLAY + "?toUserId=2002&toDiscussionId=8800&doctorName=%E6%9D%8E%E5%8C%BB%E7%94%9F"
                + "&medicalImageTitle=&medicalImagePatientId=5501");
        CommentCommitActivity comment = Ui.follow(CommentCommitActivity.class);
        assertTrue(Ui.texts(comment), Ui.texts(comment).contains("回复李医生"));
        ((EditTextPlus) comment.findViewById(R.id.edt_comment_input)).setText("结节边缘光滑，建议三个月后复查");
        Ui.tap(comment, "发表");
        // Both reply targets from the link go out together with the typed text; a successful post
        // shows a toast and closes the screen.
        Map<String, String> p = Ui.sent(app, "medicalimage_publishDiscussion");
        assertEquals("8800", p.get("toDiscussionId"));
        assertEquals("2002", p.get("toUserId"));
        assertEquals("结节边缘光滑，建议三个月后复查", p.get("content"));
        assertEquals("评论发表成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
    }
}
