/*
 * Drives the new-case flow from the home screen's second tab through the case guide, into either
 * the hand-entered form or the photo album. Both tests start from newCase. hasSize lays the whole
 * window out at a fixed 480×800 before looking views up, because a view that has not been measured
 * and laid out reports zero width and height.
 */
package com.selvotec.android.doctor.patients;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.telorder.util.CameraUtil;
import com.selvotec.android.doctor.patientcourse.SelectPicPopupWindow;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 患者 → 新建病历 → 手动建档: the case form's fields, the attention switch and the course entry can be reached, and 添加病程 opens the course form, whose attachment grid offers 拍照 and 录音. 拍照建档 → 拍照 starts the camera. */
@RunWith(RobolectricTestRunner.class)
public class CreateCaseActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Measures with EXACTLY specs so the root takes exactly 480×800 whatever its layout params
     * say, then lays it out at the origin. Without the layout pass, getWidth and getHeight stay 0
     * and every size check fails.
     */
    private static void laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Keys are whatever Ui.find accepts, and the tests pass both view id names and visible texts.
     * A view that is found but has collapsed to nothing fails the second assertion rather than the
     * first.
     */
    private static void hasSize(View root, String... keys) {
        laidOut(root);
        for (String key : keys) {
            View v = Ui.find(root, key);
            assertTrue(key + " is not shown", v != null);
            assertTrue(key + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    /**
     * Taps the second home tab and then the add-patient entry; every new-case path in this file
     * branches from the guide it returns.
     */
    private static CreateCaseGuideActivity newCase() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "tv_add_new_patient");
        return Ui.follow(CreateCaseGuideActivity.class);
    }

    @Test
    public void handEnteredCaseFormOpensTheCourseForm() {
        CreateCaseGuideActivity guide = newCase();
        Ui.tap(guide, "手动建档\n填写患者的姓名、诊断等信息");
        CreateCaseActivity create = Ui.follow(CreateCaseActivity.class);
        View root = create.getWindow().getDecorView();
        hasSize(root, "et_create_input_name", "tv_create_select_group", "rl_attention", "iv_diagnose_record", "添加病程");
        Ui.tap(create, "添加病程");
        // The same decor root is checked again after the tap, so the course fields must appear
        // inside the case screen itself, and the next line requires the 添加病程 entry to be gone.
        hasSize(root, "tv_select_type_create_case", "tv_add_patientcourse_select_date_create_case", "et_add_patientcourse_mark_create_case", "iv_add_patientcourse_record_create_case");
        assertTrue(Ui.find(root, "添加病程") == null);

        // The attachment grid's add cell offers 拍照 and 录音.
        GridView grid = (GridView) Ui.find(root, "gridView1");
        // The last position is used as the add cell, so the click reaches it however many
        // attachment cells come before it.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, grid.getItemIdAtPosition(add));
        // idle(1) runs before follow, so the popup started by the item click has a chance to be
        // recorded before it is looked up.
        AppRule.idle(1);
        SelectPicPopupWindow choose = Ui.follow(SelectPicPopupWindow.class);
        hasSize(choose.getWindow().getDecorView(), "ll_take_photo", "拍照", "ll_record_voice", "录音");
    }

    @Test
    public void photoCaseStartsTheCameraWithAFileForThePhoto() {
        Ui.tap(newCase(), "拍照建档\n拍下或选取病历、检查单的照片,自动生成患者档案");
        PhotoAlbumListActivity album = Ui.follow(PhotoAlbumListActivity.class);
        Ui.tap(album, "ptt_camera");
        Intent camera = Ui.started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Android hands the camera the media store's content Uri for the app's file:// output
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The file at CameraUtil.takePhonePath must already exist when the capture intent is
        // started, so the camera has an app-created destination to write to.
        assertTrue(new File(CameraUtil.takePhonePath).exists());
    }
}
