/*
 * Keeps a given list of files under a byte limit by deleting them in the order FileHelper sorts
 * them by last-modified time, and stops once enough bytes have been freed.
 */
package com.selvotec.android.piclimit.limittask;

import android.text.TextUtils;

import com.selvotec.android.piclimit.LimitFolderSizeTask;
import com.support.v7a.appcompat.utils.file.FileHelper;

import java.io.File;
import java.util.List;

public class LimitFolderByFilesTimes extends LimitFolderSizeTask {

    List<String> mFilePathlist = null;
    /**
     * Limit in bytes, compared with the sum of File.length over the listed files.
     */
    long mMaxSize = 0;

    public LimitFolderByFilesTimes(List<String> pathlist, long maxsize) {
        this.mFilePathlist = pathlist;
        this.mMaxSize = maxsize;
    }


    @Override
    protected Object doInBackground(Object... params) {
        if (mFilePathlist != null) {
            // filearr keeps list positions; a path that is empty or does not exist leaves a null
            // slot and adds nothing to the total.
            File[] filearr = new File[mFilePathlist.size()];
            long fileLegnth = 0;
                for (int i = 0; i < mFilePathlist.size(); i++) {
                    String path = mFilePathlist.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        File aimfile = new File(path);
                        if (aimfile.exists()) {
                            filearr[i] = aimfile;
                            fileLegnth += aimfile.length();
                        }
                    }
                }
            if (fileLegnth > mMaxSize && filearr != null &&
                    filearr.length > 0) {
                FileHelper fileHelper = FileHelper.getInstance();
                File[] sortedFiles = fileHelper.orderFileByLastmodify(filearr);
                long needClearTimes = fileLegnth - mMaxSize;
                long clearedFileSize = 0;
                for (File delFile : sortedFiles) {
                    // Deletion continues until the freed bytes exceed the excess. Example: total
                    // 120, limit 100, excess 20; files of 15 and then 10 are both deleted, because
                    // 15 is not above 20, so 25 bytes are freed.
                    if (clearedFileSize > needClearTimes) {
                        break;
                    }
                    // length must be read before the file is gone
                    long delFileSize = delFile.length();
                    delFile.delete();
                    clearedFileSize += delFileSize;
                }
            }

        }
        return null;
    }
}
