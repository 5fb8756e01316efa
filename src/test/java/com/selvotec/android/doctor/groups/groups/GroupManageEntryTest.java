/*
 * Puts one patient group straight into the local database, then goes through the patients tab to
 * the group list and that group's settings, where the greeting text from the server reply must
 * appear.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.drgroupnew.managegroup.ManageGroupListActivity;
import com.selvotec.android.prehospital.drgroupnew.managegroup.SettingGroupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selvotec.sqlite.doctor.PatientGroup;

import static org.junit.Assert.assertTrue;

/** 患者 tab → 分组管理 → a group's follow-up settings, as the stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageEntryTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void groupManageOpensTheGroupsAndTheirSettings() {
        HomeActivity home = Ui.home();
        // The same timestamp is used for both time fields of the new group.
        long now = System.currentTimeMillis();
        // The row is written before the tab is chosen, so the tab sees a group when it loads.
        HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientGroupDao()
                .insert(new PatientGroup(null, "3101", "高血压随访", 0, now, now, 0, null, null, null, null, null));
        Ui.tap(home, "rb_home_tab2");
        Ui.texts(home);
        View entry = Ui.find(home, "tv_group_manage_2");
        // Being found is not enough: the entry must be laid out with a real size to be tappable.
        assertTrue(entry.getWidth() > 0 && entry.getHeight() > 0);
        Ui.tap(entry);
        Ui.tap(Ui.follow(ManageGroupListActivity.class), "pre_image_setting");
        Activity settings = Ui.follow(SettingGroupActivity.class);
        // Ui.await waits for the text to show and returns the screen text, because the settings
        // load after the screen opens.
        String texts = Ui.await(settings, "您好，入组后请按时服药");
        assertTrue(texts, texts.contains("您好，入组后请按时服药，有不适随时联系我。"));
    }
}
