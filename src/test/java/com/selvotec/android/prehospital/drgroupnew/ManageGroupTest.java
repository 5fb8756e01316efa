/*
 * Robolectric tests of the patient group list screen. Each test signs in, seeds the case book
 * through LocalCases, opens the screen through AppRule, then works the overflow popup with the
 * menu helper. Results are checked in visible text, toasts, the local database and the requests
 * recorded by app.server. Any app.reply override has to be registered before the screen that makes
 * the request opens, as the follow-up settings tests do.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drgroupnew.managegroup.ManageGroupListActivity;
import com.selvotec.android.prehospital.drgroupnew.managegroup.SettingGroupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing the patient groups of the case book: the groups listed, a new group, sorting by name. */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupTest {
    /**
     * A fresh rule per test provides open, reply and the recording server that the assertions
     * read.
     */
    @Rule public final AppRule app = new AppRule();

    /** The groups screen as the doctor's group list opens it. */
    private Activity groups() {
        // Sign-in comes before seeding and opening, so the screen starts signed in and finds the
        // seeded group on its first load.
        Ui.signIn();
        LocalCases.groupWithPatient();
        return app.open(ManageGroupListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageGroupListActivity.class));
    }

    /**
     * Opens the popup through the 更多 control and fires the listener of the first item whose title
     * equals the text; contentEquals compares against the CharSequence title without converting
     * it. The main looper is idled after the click so the item's work is done before the caller
     * checks. An unknown title fails the test instead of passing silently.
     */
    private static void menu(Activity groups, String item) {
        Ui.tap(groups, "更多");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (item.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                AppRule.idle(1);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Checks both the list and the database: after confirming, exactly one row carries the new
     * name, so a double insert would count 2.
     */
    @Test
    public void aNewGroupIsCreated() {
        Activity groups = groups();
        // The seeded group must show first, which proves the list had loaded before the menu is
        // used.
        assertTrue(Ui.texts(groups).toString(), Ui.texts(groups).contains("高血压随访"));
        menu(groups, "新建分组");
        View dialog = Ui.dialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("糖尿病随访");
        Ui.tap(Ui.find(dialog, "确定"));
        assertTrue(Ui.texts(groups).contains("糖尿病随访"));
        assertEquals(1, HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientGroupDao().queryBuilder()
                .where(PatientGroupDao.Properties.Name.eq("糖尿病随访")).count());
    }

    /**
     * A name made only of spaces counts as empty: confirming shows the no-content toast string.
     */
    @Test
    public void aGroupNeedsAName() {
        Activity groups = groups();
        menu(groups, "新建分组");
        View dialog = Ui.dialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("  ");
        Ui.tap(Ui.find(dialog, "确定"));
        assertEquals(groups.getString(R.string.dialog_new_group_error_no_content), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sorting by name asks the server again; the request must carry spaceId=3001, and the seeded
     * group must still be listed afterwards.
     */
    @Test
    public void groupsAreSortedByName() {
        Activity groups = groups();
        menu(groups, "按名称排序");
        assertTrue(app.server.last("patientclub_getAllRegroupsByType").body.contains("spaceId=3001"));
        assertTrue(Ui.texts(groups).contains("高血压随访"));
    }

    @Test
    public void aGroupsFollowUpSettingsOpenAndSave() throws Exception {
        // Every section of the settings reply gets status "0" and one entry with empty content and
        // name; the maxWords value is "200".
        String off = "{\"status\":\"0\",\"list\":[{\"sourceId\":\"1\",\"content\":\"\",\"name\":\"\"}]}";
        app.reply("multifollowup_getRegroupXfollowupConf", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"careRemind\":" + off
                + ",\"article\":" + off + ",\"scale\":" + off + ",\"xfPlan\":" + off + ",\"maxWords\":\"200\"}}");
        Ui.tap(groups(), "pre_image_setting");
        Activity settings = Ui.follow(SettingGroupActivity.class);
        String texts = Ui.texts(settings);
        assertTrue(texts, texts.contains("开启后，新入组的患者将自动收到以下内容"));
        assertTrue(app.server.last("multifollowup_getRegroupXfollowupConf") != null);
        Ui.tap(settings, "保存");
        // The toast and the finish are checked only after the save request has reached the server.
        Ui.awaitSent(app, "multifollowup_saveOrUpdateRegroupXfollowupConf");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    /**
     * A group that has no server id must survive a name sort that reloads the list alongside
     * synced groups.
     */
    @Test
    public void aGroupNotYetSyncedStaysAfterSortingByName() {
        Ui.signIn();
        LocalCases.groupWithPatient();
        PatientGroupDao dao = HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientGroupDao();
        long now = System.currentTimeMillis();
        // made on the phone before the sync that brought the 未分组 group
        dao.insert(new PatientGroup(null, null, "糖尿病随访", 0, now, now, 1, null, null, null, null, null));
        dao.insert(new PatientGroup(null, "3100", "未分组", 1, now, now, 0, null, null, null, null, null));
        // The screen opens only after both inserts, so its first load already holds the unsynced
        // group.
        Activity groups = app.open(ManageGroupListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageGroupListActivity.class));
        assertTrue(Ui.texts(groups).contains("糖尿病随访"));
        menu(groups, "按名称排序");
        String texts = Ui.texts(groups);
        // Both the unsynced group and the seeded synced group must be listed after the reload.
        assertTrue(texts, texts.contains("糖尿病随访") && texts.contains("高血压随访"));
    }

    /**
     * Finishing and tearing down the settings screen as soon as its content shows must not throw;
     * the test passes if teardown and one idle complete.
     */
    @Test
    public void leavingTheSettingsAsSoonAsTheyShowDoesNotCrash() throws Exception {
        Ui.tap(groups(), "pre_image_setting");
        // A controller is built from the intent the tap started, instead of Ui.follow, so the test
        // can drive pause, stop and destroy itself.
        ActivityController<SettingGroupActivity> c = Robolectric.buildActivity(SettingGroupActivity.class, Ui.started()).setup();
        // the shipped settings have the care reminder on; Back is pressed as soon as they show
        for (int i = 0; i < 100 && !Ui.texts(c.get()).contains("您好，入组后请按时服药，有不适随时联系我。"); i++) {
            // Each pass sleeps 50 ms and idles the main looper so posted results reach the screen;
            // 100 passes allow about 5 seconds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure here means the wait ran out before the reminder text showed, not that leaving
        // crashed.
        assertTrue(Ui.texts(c.get()).contains("您好，入组后请按时服药，有不适随时联系我。"));
        c.get().finish();
        // The lifecycle is walked in order after finish, the way a Back press ends an activity.
        c.pause().stop().destroy();
        AppRule.idle(1);
    }
}
