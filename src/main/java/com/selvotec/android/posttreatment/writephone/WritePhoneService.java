/*
 * Replaces a set of device contacts when a newer numeric version arrives in a serialized phone
 * entity. On the IntentService worker thread it compares the incoming version with the one kept in
 * shared preferences. When the incoming one is higher, it deletes contacts whose names were saved
 * last time or appear in the new list. It then inserts one local contact per entry, with its
 * numbers, through a Contacts provider batch. Last, it stores the new version and the set of
 * written names for the next run.
 */
package com.selvotec.android.posttreatment.writephone;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.home.entity.HDFPhoneEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WritePhoneService extends IntentService {

    public WritePhoneService() {
        super("hdf_write_phone");
    }

    public WritePhoneService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra must be present: it is cast and used with no null check, so a missing entity
        // throws before any contact is touched.
        HDFPhoneEntity hdfPhoneEntity = (HDFPhoneEntity) intent.getSerializableExtra("hdfPhoneEntity");
        List<HDFPhoneEntity.ContentEntity.SelvotecPhoneInfoEntity> selvotecPhoneInfo = hdfPhoneEntity.getContent().getSelvotecPhoneInfo();
        String newVersion = hdfPhoneEntity.getContent().getPhoneVersion();
        // A stored version that is absent or not an integer parses to 0, so a payload with any
        // positive numeric version updates on first run.
        int oldVersion = getVersion(SharedPreferencesHelper.getInstace().getValue(Const.CLIENT_VER));
        int newVersionCode = getVersion(newVersion);
        //如果得到的版本比当前版本高说明需要更新
        if (newVersionCode > oldVersion) {
            Set<String> contactNameSet = new HashSet<>();
            //根据保存的名字清除
            if (getPhoneNameSet() != null) {
                for (String account : getPhoneNameSet()) {
                    tryDeleteName(account);
                }
            }
            // Names from the new list are deleted too, so entries written before the saved set
            // existed are not duplicated. Any failure here is swallowed, so insertion still runs.
            try {
                for (HDFPhoneEntity.ContentEntity.SelvotecPhoneInfoEntity entity : selvotecPhoneInfo) {
                    if (!TextUtils.isEmpty(entity.getPhoneName())) {
                        tryDeleteName(entity.getPhoneName());
                    }
                }
            } catch (Exception e) {
            }

            // Each entry's name goes into the saved set whether or not its insert succeeded, since
            // writePhone swallows errors.
            for (int i = 0; i < selvotecPhoneInfo.size(); i++) {
                HDFPhoneEntity.ContentEntity.SelvotecPhoneInfoEntity selvotecPhoneInfoEntity = selvotecPhoneInfo.get(i);
                writePhone(selvotecPhoneInfoEntity.getPhoneName(), selvotecPhoneInfoEntity.getPhoneList());
                contactNameSet.add(selvotecPhoneInfoEntity.getPhoneName());
            }
            // The version advances after the loop even if some inserts failed, so a failed write
            // is not retried until a higher version arrives.
            SharedPreferencesHelper.getInstace().putValue(Const.CLIENT_VER, newVersion);
            SharedPreferencesHelper.getInstace().putStringSetValue(Const.CLIENT_CONTACT_NAME, contactNameSet);
        }
    }

    /**
     * Any parse failure, including a null string, lands in the catch and yields 0.
     */
    private int getVersion(String version) {
        int result = 0;
        try {
            return Integer.valueOf(version);
        } catch (Throwable throwable) {

        }
        return result;
    }

    /**
     * Returns null when the preference read throws; the caller checks for null before iterating.
     */
    private Set<String> getPhoneNameSet() {
        Set<String> phoneNameSet = null;
        try {
            phoneNameSet = SharedPreferencesHelper.getInstace().getStringSetValue(Const.CLIENT_CONTACT_NAME);
        } catch (Exception e) {
        }
        return phoneNameSet;
    }

    /**
     * Failures from the batch insert are swallowed, and the boolean result of insertPhoneList is
     * discarded.
     */
    private synchronized void writePhone(String contentName, List<String> phoneList) {
        try {
            insertPhoneList(contentName, phoneList);
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the first raw contact whose primary display name matches. It deletes every raw
     * contact with that name, then removes data rows only for that first id. A null cursor or any
     * provider error is swallowed by the catch.
     */
    private synchronized void tryDeleteName(String name) {
        try {
            Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name}, null);
            if (c.moveToFirst()) {
                int id = c.getInt(0);
                getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name});
                getContentResolver().delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(id)});
            }
            c.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Builds one provider batch. Operation 0 inserts a raw contact with a null account type and
     * name. Operation 1 adds the display name row, and each phone number adds one custom-type
     * phone row. A name with two numbers makes 4 operations. Returns false only if the provider
     * returns an empty result array.
     */
    private boolean insertPhoneList(String nationalTel, List<String> phoneList)
            throws RemoteException, OperationApplicationException {
        boolean result = true;

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Index of the raw contact insert inside ops. Each back reference to it is replaced by
        // that row's new id when the batch runs.
        int rawContactInsertIndex = 0;

        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withYieldAllowed(true)
                .build());

        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, nationalTel)
                .withYieldAllowed(true)
                .build());

        // Number
        for (String phone : phoneList) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phone)
                    .withValue(Phone.TYPE, Phone.TYPE_CUSTOM)
                    .withYieldAllowed(true)
                    .build());
        }

        // RemoteException and OperationApplicationException propagate to writePhone, which ignores
        // them.
        ContentProviderResult[] res = getContentResolver().applyBatch(
                ContactsContract.AUTHORITY, ops);
        if (res.length <= 0) {
            result = false;
        }


        return result;
    }

}
