/*
 * Shared helpers of the database requests: a list difference, the Ref ptype code, the two
 * sync-state tests applied to every synced entity type, and copying photos and recordings into
 * private storage. The overloads of isCanDeleteFromDatabaseTable and isCanSetTypeToUpdate all
 * reduce to two private tests, one on the server id and one on the type, so the same rule holds
 * for every table. Copies go under the app's files folder in db_photo or db_voice with a
 * millisecond prefix, and deleteFile removes them again by path.
 */
package com.selvotec.android.base.modules.db;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.Ref;
import selvotec.sqlite.doctor.Schedule;

/**
 * Helpers of the local database requests.
 * <p>
 * Row type (sync state): 0 同步过, 1 新增, 2 修改, 3 删除. A row that never reached the server (no
 * sid) can leave the table at once; any other row is marked 3 so its deletion is synced. Editing a
 * row marks it 2, except a new row (1), which stays new until it is uploaded.
 */
public class DbUtils {

    /**
     * Values kept in each row's type field; this class only ever compares against TYPE_INSERT.
     */
    public static final int TYPE_SYNCED = 0;
    public static final int TYPE_INSERT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;

    /**
     * Folder names under getFilesDir, so the copies are private to the app and need no external
     * storage.
     */
    private static final String PHOTO_DIR = "db_photo";
    private static final String VOICE_DIR = "db_voice";

    /**
     * Items of source that are not in removal, e.g. ([1,2,3],[2]) gives [1,3]; null lists count as
     * empty.
     */
    public static List<Long> getListRemoval(List<Long> source, List<Long> removal) {
        // A new list is always returned, never source itself, so the caller may change it freely.
        List<Long> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (Long id : source) {
            // contains is a linear search, so the cost is the size of source times the size of
            // removal; duplicates in source are kept, e.g. ([2,2,5],[5]) gives [2,2].
            if (removal == null || !removal.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Ref.ptype: "2" for a case (病例), "1" for a patient.
     */
    public static String getPType(Patient patient) {
        // Only the value 1 gives "2"; every other value, including 0, gives "1".
        return patient.getIsPatientCase() == 1 ? "2" : "1";
    }

    private static boolean isNotOnServer(String sid) {
        // A whitespace-only sid counts as absent, e.g. "  " gives true and "a1" gives false.
        return sid == null || sid.trim().length() == 0;
    }

    private static boolean isNotNew(Integer type) {
        // A missing type counts as not new, so such a row can still be marked as updated.
        return type == null || type != TYPE_INSERT;
    }

    /**
     * Every overload below applies the same private test and differs only in the entity type.
     */
    public static boolean isCanDeleteFromDatabaseTable(Patient e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientGroup e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientCourse e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientCourseContent e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientCourseSuggestion e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientCourseSuggestionContent e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(Ref e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(PatientRef e) {
        return isNotOnServer(e.getSid());
    }

    public static boolean isCanDeleteFromDatabaseTable(Schedule e) {
        return isNotOnServer(e.getSid());
    }

    /**
     * False only when type is TYPE_INSERT; e.g. 0, 2, 3 or null all give true.
     */
    public static boolean isCanSetTypeToUpdate(Patient e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientGroup e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientCourse e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientCourseContent e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientCourseSuggestion e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientCourseSuggestionContent e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(Ref e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(PatientRef e) {
        return isNotNew(e.getType());
    }

    public static boolean isCanSetTypeToUpdate(Schedule e) {
        return isNotNew(e.getType());
    }

    /**
     * Copies the photo at photoEntity.url into the app's own storage and returns the copy's path.
     */
    public static String copyPhoto(PhotoEntity photoEntity) throws IOException {
        // A null or empty url makes copyFile throw IOException instead of returning a path.
        return copyFile(photoEntity.url, PHOTO_DIR);
    }

    /**
     * Copies the recording at voiceEntity.url into the app's own storage and returns the copy's
     * path.
     */
    public static String copyVoice(VoiceEntity voiceEntity) throws IOException {
        return copyFile(voiceEntity.url, VOICE_DIR);
    }

    /**
     * Deletes the file at path (a copy made by copyPhoto/copyVoice); returns whether it is gone.
     */
    public static boolean deleteFile(String path) {
        // Nothing to delete for a null or empty path, so false is returned without touching the
        // file system.
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // A file that is already gone counts as deleted, so a second call on the same path also
        // returns true; only a failed delete returns false.
        return !file.exists() || file.delete();
    }

    private static String copyFile(String path, String dirName) throws IOException {
        // Every failure is raised as IOException, so the method never returns a null or empty
        // path.
        if (path == null || path.length() == 0) {
            throw new IOException("no file to copy");
        }
        File source = new File(path);
        // isFile is false for a directory as well as for a missing path.
        if (!source.isFile()) {
            throw new IOException("file not found: " + path);
        }
        File dir = new File(HelperFactory.getInstance().getContext().getFilesDir(), dirName);
        // The folder is created on the first copy; it is only an error when it is absent and
        // cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond prefix keeps repeated copies of files with one name apart, e.g. two
        // copies of "a.jpg" become "<millis>_a.jpg" with different millis.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks and writes only the n bytes read, since the last read usually
            // fills the buffer only partly.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        // Absolute path, the form deleteFile later takes.
        return target.getAbsolutePath();
    }
}
