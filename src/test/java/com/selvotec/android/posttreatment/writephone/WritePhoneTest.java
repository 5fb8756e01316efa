/*
 * Tests that starting the home screen writes the service contacts through the contacts provider,
 * stores what was written in preferences, and skips writing for a version that is already written.
 * A second test checks that the daily check compares calendar days. The Contacts provider is
 * registered under the contacts authority before each test and records the name or number of every
 * data row inserted. Its written list is static, so it lasts across tests and must be cleared in
 * the @Before method.
 */
package com.selvotec.android.posttreatment.writephone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The write-phone service: the home screen fetches the platform's service numbers and writes them into the contacts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WritePhoneTest {
    @Rule public final AppRule app = new AppRule();

    /** The phone's contacts database, as far as the service uses it: it records what is written. */
    public static class Contacts extends ContentProvider {
        static final List<String> written = new ArrayList<>();
        /**
         * Counts up from 1, so every insert gets a distinct URI.
         */
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // a data row carries its name or number in data1 (StructuredName.DISPLAY_NAME, Phone.NUMBER)
            if (values.containsKey(ContactsContract.Data.MIMETYPE)) written.add(values.getAsString(ContactsContract.Data.DATA1));
            // Appending the id makes the returned URI name the new row; the first insert gets id
            // 1.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An empty cursor with the asked columns, so every lookup finds no rows.
            return new MatrixCursor(projection);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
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

    @Before
    public void contacts() {
        Contacts.written.clear();
        // Registered before each test so the home screen's writes go to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void theHomeScreenWritesTheServiceNumbersIntoTheContacts() {
        Ui.home();
        // The name of each contact comes first, then its numbers, in insert order.
        assertEquals("[医患平台客服, 4006277120, 01058440000, 医患平台电话随访, 01056901234]", Contacts.written.toString());
        // The written version is stored under CLIENT_VER, and the contact names are stored as a
        // set.
        assertEquals("3", SharedPreferencesHelper.getInstace().getValue(Const.CLIENT_VER));
        assertTrue(SharedPreferencesHelper.getInstace().getStringSetValue(Const.CLIENT_CONTACT_NAME).contains("医患平台电话随访"));

        Contacts.written.clear();
        // The open_state.ini key is removed before the second start while CLIENT_VER is kept, so
        // the second start finds the stored version and writes nothing.
        SharedPreferencesHelper.getInstace().removeKey("open_state.ini");
        Ui.home();
        assertTrue("the same version is not written again", Contacts.written.isEmpty());
    }

    @Test
    public void theNumbersAreAskedForOnceADay() {
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, with MARCH being 2, while DateEntity counts from 1. So a
        // DateEntity with month 3 and the same year and day is the same day, and isAnotherDay is
        // false. A day in an earlier month or year is another day.
        today.set(2026, Calendar.MARCH, 5);
        assertFalse(Const.isAnotherDay(new DateEntity(2026, 3, 5), today));
        assertTrue(Const.isAnotherDay(new DateEntity(2026, 2, 28), today));
        assertTrue(Const.isAnotherDay(new DateEntity(2025, 12, 31), today));
    }
}
