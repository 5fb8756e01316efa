/*
 * Collects sync progress messages in memory through a lazily created singleton. It can send them
 * as one " | "-joined string through LogUploader, or append them with a timestamp header to
 * synRecord.txt under external storage on a background thread. Messages stay in the shared list
 * until synStopToWriteLog's thread finishes, which clears the list whether or not the write
 * worked. uploadLogs leaves the list as it is, so calling it before synStopToWriteLog sends the
 * same entries that are then written to disk.
 */
package com.selvotec.android.doctor.async.utils;

import android.os.Environment;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.libs.logs.LogUploader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 同步日志记录工具
 *
 */
public class SynRecordHelper {

    private static final String SYN_RECORD = "synRecord";

    /**
     * Directory under external storage, created on demand by the writer thread.
     */
    private static final String SYN_RECORD_FILE_PATH = Environment.getExternalStorageDirectory() + "/.selvotec_doctor/synLog";

    private static final String FILE_TYPE = ".txt";

    private static SynRecordHelper instance;

    /**
     * Buffer shared by recordLog, uploadLogs and the writer thread; only the writer thread empties
     * it.
     */
    private List<String> stringList;

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both passed the outer test from each creating an instance.
     */
    public static SynRecordHelper getInstance() {
        if (instance == null) {
            synchronized (SynRecordHelper.class) {
                if (instance == null) {
                    instance = new SynRecordHelper();
                }
            }
        }
        return instance;
    }

    private SynRecordHelper() {
        stringList = new ArrayList<String>();
    }

    public void recordLog(String msg) {
        UtilLog.d("同步过程信息：", msg);
        // Also logged at once; entries pile up here until synStopToWriteLog clears them.
        stringList.add(msg);
    }

    /**
     * 将内容栈里的日志全部上传
     */
    public void uploadLogs() {
        StringBuilder logBuffer = new StringBuilder();
        // Joins a copy of the list, not the live one. For entries "a" and "b" the uploaded text is
        // "a | b | ", with a trailing separator.
        List<String> listCopy = new ArrayList<String>(stringList
                .size());
        listCopy.addAll(stringList);
        for (String log : listCopy) {
            logBuffer.append(log).append(" | ");
        }
        LogUploader.uploadSynLog(logBuffer.toString());
    }

    /**
     * 将内容栈里的日志全部写入到日志文件
     */
    public void synStopToWriteLog() {
        new Thread() {
            @Override
            public void run() {
                // The MobileDispatcher start and end hooks bracket the run body; the early return
                // below also calls the end hook, so the two stay paired.
                MobileDispatcher.CloudwiseThreadStart();
                BufferedWriter bw = null;
                // Snapshot taken on the writer thread. When it is empty nothing is written and the
                // shared list is not cleared.
                List<String> listCopy = new ArrayList<String>();
                listCopy.addAll(stringList);
                int size = listCopy.size();
                if(size == 0){
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
                    return;
                }
                try {
                    File dir = new File(SYN_RECORD_FILE_PATH);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(SYN_RECORD_FILE_PATH + File.separator + SYN_RECORD + FILE_TYPE);
                    // Rolls the file over: a missing file, or one over 1 MiB (1048576 bytes), is
                    // deleted and recreated empty before appending.
                    if (!file.exists() || file.length() > 1024 * 1024) {
                        // 超过1M时重新建文件
                        file.delete();
                        file.createNewFile();
                    }
                    // Opened in append mode, so each call adds a new block that starts with a dash
                    // line and a timestamp.
                    bw = new BufferedWriter(new FileWriter(file, true));
                    SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String now = tempDate.format(new Date()).toString();
                    bw.write("----------------\n");
                    bw.write(now + "\n");
                    bw.newLine();
                    for (String log : listCopy) {
                        // Each entry gets "\n" and then newLine, so entries end up separated by a
                        // blank line.
                        bw.write(log + "\n");
                        bw.newLine();
                    }
                    bw.flush();
                    bw.close();
                } catch (Exception ex) {
                    try {
                        bw.write(ex.getMessage() + "\n");
                        bw.newLine();
                    } catch (Exception e) {
                    }
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the write attempt whether it succeeded or threw, so those entries
                    // are dropped either way.
                    if (stringList != null) {
                        stringList.clear();
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
                }

            }

            @Override
            public synchronized void start() {
                MobileDispatcher.CloudwiseThreadStart(this);
                super.start();
            }

        }.start();
    }

}
