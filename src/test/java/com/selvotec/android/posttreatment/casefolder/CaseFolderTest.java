/*
 * Tests the case folder from the home screen, which is opened before each test. It covers the
 * group list on the 我的患者 tab, patients made through the photo case screen, removing a patient from
 * a group by swipe, and the export email check. createPatient drives the photo screen by hand
 * through its activity controller and tears it down, and groupsOfMyPatientsTab reopens the tab and
 * returns its group list, so tests can read counts before and after a new case. find looks up
 * views by exact class and dialog looks up dialog fragments by type. swipe builds a sequence of
 * finger events so the swipe list handles it as a drag.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.ExportDataDialog;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.posttreatment.casefolder.patients.swipelistview.SwipeListView;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import java.util.concurrent.atomic.AtomicLong;

import selvotec.sqlite.doctor.PatientGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The case folder: the 我的患者 tab, a new patient's case made from the photo screen, and a group's swipe list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CaseFolderTest {
    @Rule public final AppRule app = new AppRule();
    private HomeActivity home;

    @Before
    public void signIn() {
        home = Ui.home();
    }

    /** The first shown view of exactly this class under the view. */
    private static <T extends View> T find(View v, Class<T> cls) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The class must match exactly, so a subclass of cls does not count.
        if (v.getClass() == cls) return cls.cast(v);
        if (v instanceof ViewGroup) {
            // Children are searched depth first in layout order, so the first match wins. Null
            // means nothing matched.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Makes a patient's case as the 拍照建档 screen does: a remark, then 保存 in the action bar. */
    private void createPatient(long groupId, String groupName, String remark) {
        // Under Robolectric, starting an activity only records the intent. The screen is then
        // built from that intent so it gets the same extras.
        CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(home, null, groupId, groupName);
        ActivityController<CreatePatientByPhotoActivity> screen = Robolectric.buildActivity(CreatePatientByPhotoActivity.class, Ui.started()).setup();
        CreatePatientByPhotoActivity create = screen.get();
        Ui.type(create, "et_add_patientcourse_mark", remark);
        Ui.tap(create.findViewById(android.R.id.button2));
        // The screen closes itself after its save succeeds, so the looper is idled before
        // finishing is checked.
        AppRule.idle(2);
        assertTrue(create.isFinishing());
        // The controller is taken through pause, stop and destroy so the screen's lifecycle ends
        // before the test goes on.
        screen.pause().stop().destroy();
    }

    /** The user leaves the photo screen while its 保存 success shows (it closes itself 1.5 s later): the app goes on. */
    @Test
    public void leavingThePhotoScreenWhileItsSuccessShowsKeepsTheAppRunning() {
        // Group id -1 with an empty name puts the case in 未分组, as the ungrouped count test shows.
        CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(home, null, -1, "");
        ActivityController<CreatePatientByPhotoActivity> screen = Robolectric.buildActivity(CreatePatientByPhotoActivity.class, Ui.started()).setup();
        Ui.type(screen.get(), "et_add_patientcourse_mark", "胆囊结石术后，待复查");
        Ui.tap(screen.get().findViewById(android.R.id.button2));
        // Right after the tap the screen is still open, because its close is still pending.
        assertFalse(screen.get().isFinishing());
        Ui.dialog(); // the success dialog
        // The screen is destroyed while the success dialog shows and before its delayed close
        // runs. The idle after that lets the close run against the destroyed screen.
        screen.pause().stop().destroy();
        AppRule.idle(2);
        // The test passes only if that idle raised nothing and the dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private int ungroupedCount(ListView groups) {
        // The ungrouped group is child 2 of the list. Every non-digit is stripped and the rest
        // parsed, so a row whose only digit is a count of 3 gives 3. Any other digit in the row
        // would join the number.
        String row = Ui.texts(groups.getChildAt(2)).trim();
        return Integer.parseInt(row.replaceAll("\\D", ""));
    }

    private ListView groupsOfMyPatientsTab() {
        Ui.tap(home, "rb_home_tab2");
        Ui.await(home, "高血压随访"); // the tab's sync has brought the server's groups
        // The list is searched inside the fragment tagged MyPatientFragment, so only that tab's
        // list is found.
        View tab = home.getSupportFragmentManager().findFragmentByTag("MyPatientFragment").getView();
        return find(tab, ListView.class);
    }

    private static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> cls) {
        // Returns the first fragment of the given type among the activity's fragments, or null
        // when no such dialog is open.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (DialogFragment) f;
        return null;
    }

    @Test
    public void aNewCaseAppearsInTheMyPatientsTabAndItsGroup() {
        // Worked count: with before = 3, the tip must show 4 and the patient list must hold 2 + 4
        // = 6 entries after the case is made.
        int before = ungroupedCount(groupsOfMyPatientsTab());
        createPatient(-1, "", "胆囊结石术后，待复查");
        ListView groups = groupsOfMyPatientsTab();
        View ungrouped = groups.getChildAt(2);
        // The row's text is the group name, then the groups_item_tips string filled with the new
        // count, each followed by a newline.
        assertEquals("未分组\n" + home.getString(R.string.groups_item_tips, before + 1) + "\n", Ui.texts(ungrouped));

        Ui.tap(ungrouped);
        Activity list = Ui.follow(PatientsListOfGroupActivity.class);
        SwipeListView rows = find(list.getWindow().getDecorView(), SwipeListView.class);
        // The patient list holds two entries beyond the patients, so its count is 2 plus the
        // patient count.
        assertEquals(2 + before + 1, rows.getCount());
        String row = Ui.texts(rows.getChildAt(2));
        // The new row is the first one after those two, and it shows the name string and a
        // diagnosis label.
        assertTrue(row, row.contains(list.getString(R.string.patients_list_item_name)) && row.contains("诊断:"));

        // the patient's row opens the course (病程) that was just made
        Ui.tap(rows.getChildAt(2));
        assertEquals(LocalPatientCourseDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void aSwipedPatientIsRemovedFromItsGroupOnceConfirmed() {
        final AtomicLong groupId = new AtomicLong();
        // The group is made through the database helper and its id arrives in a callback. The id
        // is stored in an AtomicLong because the anonymous class cannot assign a local variable.
        HelperFactory.getInstance().getDbHelper().exe(new CreatePatientGroupRequest("术后随访") {
            @Override
            public void onCallBack(PatientGroup group) {
                groupId.set(group.getId());
            }
        });
        // The idle runs the request so the callback has set the id before it is read.
        AppRule.idle(1);
        createPatient(groupId.get(), "术后随访", "腹股沟疝术后");
        // The group screen is opened directly, with an intent naming the new group by its local id
        // and name.
        Intent open = new Intent(home, PatientsListOfGroupActivity.class).putExtra("entry_type", 65281)
                .putExtra("groupId", groupId.get()).putExtra("group_name", "术后随访").putExtra("serverId", "0");
        PatientsListOfGroupActivity list = Ui.open(open);
        SwipeListView rows = find(list.getWindow().getDecorView(), SwipeListView.class);
        View row = rows.getChildAt(2);
        View front = row.findViewById(R.id.swipelist_frontview);

        // Dragging left by half the row's width moves the front view left and uncovers the back
        // view, which is tapped next.
        swipe(rows, row, -row.getWidth() / 2f);
        assertTrue(front.getTranslationX() < 0);
        Ui.tap(row.findViewById(R.id.swipelist_backview));
        DialogFragment confirm = dialog(list, DialogHorizontalButton.class);
        assertNotNull(confirm);
        // Confirming with the right button removes the patient, after which the list holds only
        // its two fixed entries.
        Ui.tap(confirm.getDialog().findViewById(R.id.tv_dialog_horizontal_right));
        AppRule.idle(1);
        assertEquals(list.getString(R.string.toast_patietns_list_remove_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getCount());
    }

    /** A sideways drag across a row, as a finger makes it. */
    private static void swipe(ListView list, View row, float dx) {
        // The drag starts at three quarters of the row's width and at its vertical middle, so it
        // begins inside the row with room to move left.
        float x = row.getWidth() * 0.75f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 10 ms apart spread dx evenly. For a 360 px row with dx of -180, x goes
            // 270, 234, 198, 162, 126, 90.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        // The up event ends at x + dx, 60 ms after the down, and the idle lets the list finish
        // handling the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppRule.idle(1);
    }

    @Test
    public void theExportMenuChecksTheEmailBeforeSending() throws Exception {
        createPatient(-1, "", "高血压随访");
        groupsOfMyPatientsTab();
        View tab = home.getSupportFragmentManager().findFragmentByTag("MyPatientFragment").getView();
        Ui.tap(tab.findViewById(R.id.tv_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_poplist);
        // Robolectric does not lay out the popup's list by itself, so populateItems builds its
        // rows before they are searched.
        shadowOf(items).populateItems();
        View export = null;
        // The export item is matched by its exact text including the trailing newline, so a longer
        // label containing these words does not match.
        for (int i = 0; i < items.getChildCount(); i++) if (Ui.texts(items.getChildAt(i)).equals("导出数据\n")) export = items.getChildAt(i);
        assertNotNull(export);
        // performItemClick goes through the list's item listener with the row's index, as a tap on
        // that row would.
        items.performItemClick(export, items.indexOfChild(export), 0);
        AppRule.idle(0);
        DialogFragment dialog = dialog(home, ExportDataDialog.class);
        EditText email = (EditText) dialog.getDialog().findViewById(R.id.et_dialog_data_content);
        View send = dialog.getDialog().findViewById(R.id.dialog_export_data_right);

        // An empty email shows the first tip and a malformed one the second. Neither sends the
        // export request.
        send.performClick();
        assertEquals(home.getString(R.string.toast_export_data_tips1), ShadowToast.getTextOfLatestToast());
        email.setText("zhang.doctor@");
        send.performClick();
        assertEquals(home.getString(R.string.toast_export_data_tips2), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("patientclub_postExportRequest"));

        // From here the export request is answered with errorCode 0, and a complete address is
        // sent.
        app.reply("patientclub_postExportRequest", "{\"errorCode\":0,\"msg\":\"\"}");
        email.setText("zhang.doctor@example.com");
        send.performClick();
        AppRule.idle(1);
        // The body is URL-decoded before the check, so the address is compared as it was typed.
        assertTrue(URLDecoder.decode(app.server.last("patientclub_postExportRequest").body, "UTF-8").contains("email=zhang.doctor@example.com"));
        // The third tip shows once the answer is back.
        assertEquals(home.getString(R.string.toast_export_data_tips3), ShadowToast.getTextOfLatestToast());
    }
}
