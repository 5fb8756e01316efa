/*
 * Copies each entity's server_id into a new list, one entry per entity. A null list gives an empty
 * list, and an entity without a server_id adds a null entry.
 */
package com.selvotec.android.onlineprescribe.Utils;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the result of an upload into what the commit calls send: the server ids of the uploaded
 * files, in the order of the upload result.
 */
public class HandleCommitInfoHelper {

    public static ArrayList<String> getAttachments(List<BaseEntity> resList) {
        ArrayList<String> attachments = new ArrayList<String>();
        if (resList != null) {
            for (BaseEntity entity : resList) {
                attachments.add(entity.server_id);
            }
        }
        return attachments;
    }
}
