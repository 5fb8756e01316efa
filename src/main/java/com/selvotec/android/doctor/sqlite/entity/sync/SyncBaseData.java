/*
 * Empty base class; UploadData extends it for sync payloads.
 */
package com.selvotec.android.doctor.sqlite.entity.sync;

public class SyncBaseData {
}
