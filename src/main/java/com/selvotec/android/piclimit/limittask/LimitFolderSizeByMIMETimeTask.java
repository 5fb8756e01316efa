/*
 * Background task that asks FileHelper to cap one folder's size at mMaxSize. It returns 1 on
 * success or when no folder is set, and -1 if that call throws.
 */
package com.selvotec.android.piclimit.limittask;

import android.text.TextUtils;

import com.selvotec.android.piclimit.LimitFolderSizeTask;
import com.support.v7a.appcompat.utils.file.FileHelper;

public class LimitFolderSizeByMIMETimeTask extends LimitFolderSizeTask {
    String mFolder = null;
    long mMaxSize = 0;
    String mMime = "";

    public LimitFolderSizeByMIMETimeTask(String foldername, long maxsize, String mime) {
        this.mFolder = foldername;
        this.mMaxSize = maxsize;
        this.mMime = mime;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (!TextUtils.isEmpty(mFolder)) {
            FileHelper fhelper = FileHelper.getInstance();
            try {
                // The whole folder limit is delegated to limitDirectorySize; any exception it
                // throws is printed and turned into the -1 result.
                fhelper.limitDirectorySize(mFolder, mMaxSize, "image");
            } catch (Exception e) {
                e.printStackTrace();
                return -1l;
            }
        }
        return 1l;

    }

    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
    }
}
