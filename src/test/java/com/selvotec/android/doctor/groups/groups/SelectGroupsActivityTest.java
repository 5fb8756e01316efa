/*
 * Opens the group picker with an empty selection and works its rows through a helper. That helper
 * finds a group's text, takes its parent row and reads the row's checkbox. New groups are made
 * through the dialog that 新建分组 opens. The picker then sorts and reloads the list, so createGroup
 * polls with short sleeps and idle turns until the new row is shown and checked. getGroupIds
 * reflects the rows that are checked.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 选择分组: a patient's groups, from the doctor's own patient database, with new groups made on the spot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SelectGroupsActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private SelectGroupsActivity open() {
        // The default entry type used by the first two tests.
        return open(65299);
    }

    private SelectGroupsActivity open(int entry) {
        // The picker starts with an empty group id list and patient id 0, so it opens with nothing
        // preselected apart from what it chooses itself.
        Intent intent = Ui.intent(SelectGroupsActivity.class)
                .putExtra("groupId", new ArrayList<Long>()).putExtra("entry_type", entry).putExtra("patientId", 0L);
        SelectGroupsActivity a = app.open(SelectGroupsActivity.class, intent);
        // One idle turn lets the first load of the groups show before a test reads the rows.
        AppRule.idle(1);
        return a;
    }

    private static boolean checked(SelectGroupsActivity a, String group) {
        // The checkbox sits in the row, which is the parent of the view that holds the group's
        // name.
        View row = (View) Ui.find(a, group).getParent();
        return ((CheckBox) row.findViewById(R.id.cb_group_item_checked)).isChecked();
    }

    private static void createGroup(SelectGroupsActivity a, String name) {
        Ui.tap(a, "新建分组");
        AppRule.idle(0);
        // The dialog is the most recent one shown, taken right after the tap's idle turn.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edittext)).setText(name);
        create.findViewById(R.id.ok).performClick();
        // the groups are sorted on a worker thread before the list shows them
        for (int i = 0; i < 40 && !checkedRowShown(a, name); i++) AppRule.idle(0);
        // the refresh event that the creation posts loads the groups once more
        AppRule.idle(1);
    }

    /**
     * The sleep gives the worker thread time to sort. If interrupted, the interrupt flag is set
     * again for the caller.
     */
    private static boolean checkedRowShown(SelectGroupsActivity a, String name) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Looks from the root view; find returns null while the row is absent, which avoids
        // reading the checkbox of a row that does not exist.
        return Ui.find(Ui.root(a), name) != null && checked(a, name);
    }

    @Test
    public void makesANewGroupAndSelectsIt() {
        SelectGroupsActivity a = open();
        // With no groups given, 未分组 starts checked.
        assertTrue(checked(a, "未分组"));
        createGroup(a, "高血压随访");
        assertTrue(checked(a, "高血压随访"));
        // Making a group selects it and clears 未分组, leaving one id.
        assertFalse(checked(a, "未分组"));
        assertEquals(1, a.getGroupIds().size());
    }

    @Test
    public void rowsToggleAndNamesMustBeNew() {
        SelectGroupsActivity a = open();
        createGroup(a, "未分组");
        // A name that already exists is refused with this toast, and no group is made.
        assertEquals("分组名字重复", ShadowToast.getTextOfLatestToast());
        createGroup(a, "冠脉介入术后");
        createGroup(a, "支架术后复查");
        // Both new groups stay checked, giving two ids; 未分组 is no longer counted.
        assertEquals(2, a.getGroupIds().size());
        Ui.tap(a, "冠脉介入术后");
        AppRule.idle(0);
        // Tapping a checked row unchecks it, leaving one id.
        assertFalse(checked(a, "冠脉介入术后"));
        assertEquals(1, a.getGroupIds().size());
        Ui.tap(a, "未分组");
        AppRule.idle(0);
        // Choosing 未分组 clears every other group; the id count stays at one.
        assertTrue(checked(a, "未分组"));
        assertFalse(checked(a, "支架术后复查"));
        assertEquals(1, a.getGroupIds().size());
    }

    @Test
    public void backOnASharedCaseAsksAndKeepsTheScreen() {
        // opened to file a case shared with the doctor into groups, as PatientInfoFragment opens it
        SelectGroupsActivity a = open(1044514);
        // Both halves of the key press are sent, so a handler on either key-down or key-up sees a
        // complete back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRule.idle(0);
        assertTrue(Ui.texts(Ui.dialog()).contains("不保存病历到分组吗？"));
        // The question is shown while the screen stays open, waiting for an answer.
        assertFalse(a.isFinishing());
    }
}
