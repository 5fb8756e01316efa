/*
 * IntentService that deletes the file named by the "path" extra on its worker thread. A missing
 * extra gives a null path, which deleteFile ignores.
 */
package com.android.comm.video;

import android.app.IntentService;
import android.content.Intent;

import com.android.comm.video.utils.FileUtils;

/**
 * 在后台删除 extra "path" 指向的文件（如放弃的录像）
 */
public class DeleteFileService extends IntentService {

    public DeleteFileService() {
        super("DeleteFileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Intents are handled one at a time, in arrival order.
            FileUtils.deleteFile(intent.getStringExtra("path"));
        }
    }
}
