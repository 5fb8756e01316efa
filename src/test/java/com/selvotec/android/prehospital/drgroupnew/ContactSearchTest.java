/*
 * Tests the contact search of the invite-by-phone screen against a fake contacts provider
 * registered under the contacts authority. The provider answers every query with the same two
 * rows, whatever selection or sort is asked for, so any filtering seen on screen is the app's own.
 * The test walks from the group tab through the cooperation contacts and the notification screen
 * to the contact list, then searches it by one surname.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorContactListSearchActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationMailListActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorInviteContractActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Inviting doctors from the phone's contacts: the contacts are searched by name. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    @Rule public final AppRule app = new AppRule();

    /** The phone's contacts: two doctors with mobile numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The values below are placed by position into whatever columns the caller projected,
            // so the app's projection must have exactly four columns in this order; any other
            // count makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"周建国", "zhou", 1, "13800000001"});
            c.addRow(new Object[] {"吴海燕", "wu", 2, "13800000002"});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported and change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void theContactsAreSearchedByName() {
        // Registered before the home screen opens, so the contact list's query reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab3");
        Ui.tap(home, "title_right");
        Ui.tap(Ui.follow(DoctorCooperationMailListActivity.class), "pre_title_right");
        Ui.tap(Ui.follow(NotificationDoctorActivity.class), "invite_phone_number");
        Activity contacts = Ui.follow(DoctorInviteContractActivity.class);
        // Waits for the full list to load before opening the search.
        Ui.await(contacts, "周建国");
        Ui.tap(contacts, "ll_header_search");
        Activity search = Ui.follow(DoctorContactListSearchActivity.class);
        Ui.type(search, "et_search_home", "周");
        ((EditText) Ui.find(search, "et_search_home")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets pending work run before the screen is read.
        AppRule.idle(1);
        String shown = Ui.texts(search);
        // Only the matching contact remains; the other's absence shows the list was filtered.
        assertTrue(shown, shown.contains("周建国") && !shown.contains("吴海燕"));
    }
}
