/*
 * Reads the device's phone contacts and groups them by one initial letter. getContact queries
 * phone rows sorted by sort key, keeps only numbers that normalize to 11 characters starting with
 * "1", and files each into a ContractEntity bucket keyed by getSortKey's letter or "#". Buckets
 * are created in the order their key first appears, and any "#" bucket is then moved to the end.
 * ContractEntity is Parcelable, so a bucket list can travel in an Intent.
 */
package com.selvotec.android.prehospital.drgroupnew.contracts;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.selvotec.android.prehospital.drgroupnew.utils.HanziToPinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContractsTools {

    public List<ContractEntity> getContact(Activity context) {
        // Without the contacts permission the method returns this immutable empty list, so callers
        // must not add to the result in that case.
        List<ContractEntity> listAdapterItems = Collections.emptyList();
        boolean isGranted = PermissionCheckUtil.checkContractPermission(context);
        if (isGranted) {
            listAdapterItems = new ArrayList<>();
            try {
                Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                // "sort_key" is read as column 1 and also used as the sort order of the query.
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key", ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
                Cursor cursor = context.getContentResolver().query(
                        uri,
                        projection,
                        null,
                        null,
                        "sort_key");
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return listAdapterItems;
                }
                // Inside this do-while, continue jumps to the moveToNext() test, so a skipped row
                // still advances the cursor.
                do {
                    // Example: "+86 138-0013-8000" loses its spaces and hyphens to become
                    // "+8613800138000", then the "+86" prefix is cut, leaving "13800138000", which
                    // passes the check below.
                    String contact_phone = cursor
                            .getString(
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            .trim()
                            .replace("-", "").replace(" ", "");
                    if (contact_phone.startsWith("+86")) {
                        contact_phone = contact_phone.substring(3,
                                contact_phone.length());
                    }
                    // Rows whose normalized number does not start with "1" or is not exactly 11
                    // characters long are dropped.
                    if (!contact_phone.startsWith("1")
                            || contact_phone.length() != 11) {
                        continue;
                    }
                    String name = cursor.getString(0).trim();
                    int contact_id = cursor
                            .getInt(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String sortKey = getSortKey(cursor.getString(1));
                    int lenListMembers = listAdapterItems.size();
                    boolean isHaveKey = true;
                    ContactPhone contactPhone = new ContactPhone();
                    contactPhone.contact_name = name;
                    contactPhone.contact_phone = contact_phone;
                    contactPhone.contact_id = contact_id;
                    // Linear search for a bucket with the same key: a match appends this phone and
                    // clears isHaveKey so no new bucket is made. A contact with several qualifying
                    // numbers yields one ContactPhone per number.
                    for (int i = 0; i < lenListMembers; i++) {
                        if (sortKey.equals(listAdapterItems.get(i).sortKey)) {
                            isHaveKey = false;
                            if (name != null) {
                                listAdapterItems.get(i).contactList.add(contactPhone);
                            }
                            break;
                        }
                    }
                    if (isHaveKey) {
                        ContractEntity contact = new ContractEntity();
                        contact.sortKey = sortKey;
                        if (name != null) {
                            contact.contactList.add(contactPhone);
                            listAdapterItems.add(contact);
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Moves the "#" bucket, if present, to the last slot so non-letter initials come after
            // A–Z.
            int lenListMembers = listAdapterItems.size();
            int index = -1;
            ContractEntity entityTemp = new ContractEntity();
            for (int i = 0; i < lenListMembers; i++) {
                if ("#".equals(listAdapterItems.get(i).sortKey)) {
                    index = i;
                    entityTemp = listAdapterItems.get(i);
                    break;
                }
            }
            if (index != -1) {
                listAdapterItems.remove(index);
                listAdapterItems.add(entityTemp);
            }
        }
        return listAdapterItems;
    }

    /**
     * Reduces a sort key to one uppercase letter: the first character if it is already A–Z, else
     * the first pinyin letter from HanziToPinyinUtils, else "#". The input must be non-empty,
     * because substring(0, 1) throws on an empty string.
     */
    private static String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1)
                .toUpperCase();
        if (key.matches("[A-Z]"))
            return key;
        key = HanziToPinyinUtils.getFirstPinyinUpper(key);
        if (key.matches("[A-Z]"))
            return key;
        else
            return "#";
    }

    public static class ContractEntity implements Parcelable {
        public String sortKey;
        public List<ContactPhone> contactList = new ArrayList<>();

        public ContractEntity() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them, so both sides must change
         * together.
         */
        protected ContractEntity(Parcel in) {
            sortKey = in.readString();
            contactList = in.createTypedArrayList(ContactPhone.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sortKey);
            dest.writeTypedList(contactList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ContractEntity> CREATOR = new Parcelable.Creator<ContractEntity>() {
            @Override
            public ContractEntity createFromParcel(Parcel source) {
                return new ContractEntity(source);
            }

            @Override
            public ContractEntity[] newArray(int size) {
                return new ContractEntity[size];
            }
        };
    }
}
