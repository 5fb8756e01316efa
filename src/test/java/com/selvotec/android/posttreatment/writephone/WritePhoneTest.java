package com.selvotec.android.posttreatment.writephone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.posttreatment.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The write-phone service: the home screen fetches the platform's service numbers and writes them into the contacts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WritePhoneTest {
    @Rule public final AppRule app = new AppRule();

    /** The phone's contacts database, as far as the service uses it: it records what is written. */
    public static class Contacts extends ContentProvider {
        static final List<String> written = new ArrayList<>();
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            String number = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (name != null) written.add(name);
            if (number != null) written.add(number);
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new MatrixCursor(projection);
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

    @Before
    public void contacts() {
        Contacts.written.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static void run(Intent service) {
        Robolectric.buildIntentService(WritePhoneService.class, service).create().handleIntent();
    }


    @Test
    public void theNumbersAreAskedForOnceADay() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        assertFalse(Const.isAnotherDay(new DateEntity(y, m, d), now));
        assertTrue(Const.isAnotherDay(new DateEntity(y - 1, 12, 31), now));
        assertTrue(Const.isAnotherDay(new DateEntity(y, m, d - 1 == 0 ? d : d - 1), now) || d == 1);
    }
}
