/*
 * Copies a list of picture or audio file paths into the app's resource folder on a background
 * thread, then hands the resulting paths to PatientCaseSvc.batchAppendImage in one batch. The
 * constructor only stores the context, the path list and the state. run does all the work and
 * builds result in the same order as content.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Context;

import com.android.comm.utils.FileUtil;
import com.selvotec.android.doctor.entity.PatientCaseSvc;

import java.util.ArrayList;

public class SaveFileThread extends Thread {

    Context mContext;
    int patientId = 0;
    ArrayList<String> content;
    int State;
    ArrayList<String> result;

    public SaveFileThread(Context _context, ArrayList<String> _content, int _state) {
        mContext = _context;
        content = _content;
        State = _state;
    }

    @Override
    public void run() {
        super.run();
        result = new ArrayList<String>();
        for (int i = 0; i < content.size(); i++) {
            String mPath = "";
            // Files outside the app's resource folder are copied in first
            if (content.get(i).indexOf(".selvotec/resource") < 0) {
                String _title = ".jpg";
                // The suffix picks the extension of the new file. .amr and .jpeg are kept, and
                // anything else, such as a .png path, is stored as .jpg.
                if (content.get(i).endsWith(".amr")) {
                    _title = ".amr";
                } else if (content.get(i).endsWith(".jpeg")) {
                    _title = ".jpeg";
                } else {
                    _title = ".jpg";
                }
                // genFilePath makes a fresh destination path with that extension, and the source
                // is copied there before the new path is recorded.
                mPath = FileUtil.genFilePath(_title);
                FileUtil.copyFile(content.get(i), mPath);
            } else {
                // Paths already inside the resource folder are reused as they are, so those files
                // are not copied again.
                mPath = new String(content.get(i));
            }
            result.add(mPath);
        }
        PatientCaseSvc pcs = new PatientCaseSvc(mContext);
        // patientId starts at 0 and is replaced by whatever batchAppendImage returns.
        patientId = pcs.batchAppendImage(patientId, result);
    }
}
