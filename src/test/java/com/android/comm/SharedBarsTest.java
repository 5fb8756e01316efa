/*
 * Walks real screens to shared controls and touches them with finger, then checks the outcome
 * through isFinishing, the latest dialog or the started intent. finger sends a down and up pair
 * through the activity's decor view at the view's drawn centre. The looper is paused, so the tests
 * move time on themselves: finger advances the clock before each touch and calls AppRule.idle(1)
 * after it. find is a local view-tree search for tests that must pick a view by its class.
 */
package com.android.comm;

import android.app.Activity;
import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.android.comm.album.AlbumPreviewPhotosActivity;
import com.android.comm.album.LocalPhotoWallActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorBaseInfoActivity;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.activity.me.SetUpActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared title bars, group rows and album as a finger meets them: touches land where the screen shows the view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SharedBarsTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A finger's touch at the middle of the view, given to the window as the screen gives it. */
    private static void finger(Activity a, View v) {
        // Under Robolectric, SystemClock.sleep advances the simulated clock by 1100 ms instead of
        // blocking, and the event times below are read from that advanced clock.
        SystemClock.sleep(1100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre point in window coordinates: a view at window x 40 with width 100 is touched at x
        // 90.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch enters through the decor view, not the target view, so it goes through every
        // parent's hit testing. It misses if the view is not drawn at the spot its location
        // reports.
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event uses the same point and the same down time t, 60 ms after the down, which
        // makes a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        AppRule.idle(1);
    }

    /**
     * Returns the home activity itself after Ui.tap on 我, so callers go on tapping within that
     * same screen.
     */
    private static Activity meTab() {
        Activity home = Ui.home();
        Ui.tap(home, "我");
        return home;
    }

    @Test
    public void titleBarsBackAndRightButtonsAnswerAFinger() {
        Activity home = meTab();
        Ui.tap(home, "设置");
        SetUpActivity settings = Ui.follow(SetUpActivity.class);
        // finger sends a touch at 返回's on-screen centre, so the button must sit where it is drawn
        // as well as close 设置 when clicked.
        finger(settings, Ui.find(settings, "返回"));
        assertTrue("返回 closes 设置", settings.isFinishing());

        Ui.tap(home, "tv_message");
        MessageListActivity letters = Ui.follow(MessageListActivity.class);
        finger(letters, Ui.find(letters, "全标已读"));
        // Checking that the screen is not finishing first catches a right-hand button wired to
        // back. The showing dialog then proves the touch reached 全标已读.
        assertFalse("全标已读 is not the back button", letters.isFinishing());
        assertTrue("全标已读 asks to confirm", ShadowDialog.getLatestDialog().isShowing());
        // The confirm dialog is answered with 再想想 so that it is not left open over the steps that
        // follow.
        Ui.tap(Ui.find(Ui.dialog(), "再想想"));

        Ui.tap(home, "rl_service_star");
        ServiceStarActivity stars = Ui.follow(ServiceStarActivity.class);
        Ui.tap(stars, "tv_go_introduce");
        ServiceStarIntroductionActivity intro = Ui.follow(ServiceStarIntroductionActivity.class);
        // This back button is reached through android.R.id.button1 inside the support action bar's
        // custom view.
        View back = intro.getSupportActionBar().getCustomView().findViewById(android.R.id.button1);
        // With a zero size, finger would aim at the view's corner and could hit nothing. The
        // failure message prints the measured size as width x height, for example 0x48.
        assertTrue(back.getWidth() + "x" + back.getHeight(), back.getWidth() > 0 && back.getHeight() > 0);
        finger(intro, back);
        assertTrue("the action bar's back button closes the screen", intro.isFinishing());
    }

    @Test
    public void patientGroupRowsShowNoChoosingBoxAndOpenTheirGroup() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.await(home, "高血压随访"); // the tab's sync has brought the server's groups
        // Takes the first visible view in MyPatientFragment's tree whose class is exactly
        // ListView.
        ListView groups = find(home.getSupportFragmentManager().findFragmentByTag("MyPatientFragment").getView(), ListView.class);
        View row = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            // Every child row must yield null for cb_group_item_checked, so a single row showing a
            // choosing box fails the test.
            assertNull(Ui.find(groups.getChildAt(i), "cb_group_item_checked"));
            // Keeps the first child that holds tv_group_item_name as the row to open; children
            // without that view are skipped.
            if (row == null && groups.getChildAt(i).findViewById(R.id.tv_group_item_name) != null) row = groups.getChildAt(i);
        }
        // Ui.texts(groups) is used only as the failure message, so a failure shows what the list
        // held.
        assertTrue(Ui.texts(groups), row != null);
        Ui.tap(row.findViewById(R.id.tv_group_item_name));
        // Only the started component's class name is compared; the intent's extras are not
        // checked.
        assertEquals(PatientsListOfGroupActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void aPhotoOfTheAlbumOpensItsPreview() {
        // A photo row is inserted through a plain host activity's content resolver before the wall
        // opens, so the wall has one image to list.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_20261212_101500.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        LocalPhotoWallActivity.startActivityForResult(host, 0, 9, 1, "TYPE_CONSLUT");
        LocalPhotoWallActivity wall = Ui.follow(LocalPhotoWallActivity.class);
        GridView grid = (GridView) wall.findViewById(R.id.gv_photo_wall);
        // Calls AppRule.idle(1) at most 50 times and stops as soon as the grid has two children.
        for (int i = 0; i < 50 && grid.getChildCount() < 2; i++) AppRule.idle(1);
        // Child 1 is tapped, not child 0: with one photo inserted, the second cell is the one that
        // must open that photo's preview.
        Ui.tap(grid.getChildAt(1));
        AlbumPreviewPhotosActivity preview = Ui.follow(AlbumPreviewPhotosActivity.class);
        // 1/1 shows that the preview opened on the single inserted photo and counts one page in
        // total.
        assertTrue(Ui.texts(preview), Ui.texts(preview).contains("1/1"));
        finger(preview, Ui.find(preview, "album_action_bar_left"));
        assertTrue("the preview's back closes it", preview.isFinishing());
    }

    /**
     * Depth-first search that returns the first match, or null if none matches. A view that is not
     * VISIBLE is skipped along with its whole subtree.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Compares the exact class rather than using instanceof, so subclasses of cls never match.
        if (v.getClass() == cls) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aScreensOwnBackItemShowsItsWordAndCloses() {
        Activity home = meTab();
        Ui.tap(home, "cv_doctor_head");
        DoctorInfoActivity info = Ui.follow(DoctorInfoActivity.class);
        Ui.tap(info, "tv_edit_info");
        DoctorBaseInfoActivity base = Ui.follow(DoctorBaseInfoActivity.class);
        // The back item is looked up by its 返回 word. The size check guards finger against aiming
        // at a view that was never laid out.
        View back = Ui.find(base, "返回");
        assertTrue("返回 has a size", back.getWidth() > 0 && back.getHeight() > 0);
        finger(base, back);
        assertTrue("返回 closes 基本信息", base.isFinishing());
    }
}
