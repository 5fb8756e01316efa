/*
 * Manages the folders used by sync. A singleton wipes and recreates the download folder and its
 * unpack subfolder on a background thread, deletes them on request, and reads a file back as UTF-8
 * text. Work runs on plain threads, and results come back through a handler to the listener given
 * to initSynFiles, which each call replaces. zipFileDir and datFileDir stay null until the first
 * init thread has run, so callers wait for onInitFinish before using them.
 */
package com.selvotec.android.doctor.async;

import android.os.Handler;
import android.os.Message;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.app.BaseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class SynFileManager {
    public File zipFileDir;// 保存下载下来的压缩包的文件夹
    public File datFileDir;// 解压之后的dat文件保存的文件夹
    private SynFileManagerInitListener mListener;
    private static final int INIT_FINISH = 1;
    private static final int FILE_DEL = 2;
    private MyHandler mMyHandler;

    static class Nested {
        /**
         * Holder idiom: the instance is created when Nested is first loaded, on the first
         * getInstance call.
         */
        private static SynFileManager instance = new SynFileManager();
    }

    private SynFileManager() {
    }

    public static SynFileManager getInstance() {
        return Nested.instance;
    }

    /**
     * 初始化文件夹，遍历目录，删除已有数据，同时创建新的文件夹
     */
    public void initSynFiles(SynFileManagerInitListener listener) {
        // A new handler and listener are stored on each call; deleteFile() later reports to
        // whichever pair was set last.
        mMyHandler = new MyHandler(SynFileManager.class, this);
        mListener = listener;
        new Thread(new InitRunnable(mMyHandler)).start();
    }

    /**
     * Removes a file or a whole tree. For a directory, the children are deleted first by
     * recursion, since File.delete fails on a non-empty directory. Each entry is renamed to its
     * path with the current millisecond time appended, and the renamed path is then deleted.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                File del_file = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(del_file);
                del_file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // 遍历目录下所有的文件

                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }

            }
        }

        File del_file = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(del_file);
        del_file.delete();
    }

    private static class MyHandler extends BaseHandler {
        SynFileManager mSynFileManager;

        public MyHandler(Object reference, SynFileManager object) {
            super(reference);
            this.mSynFileManager = object;
        }

        @Override
        protected void handleMessage(Object reference, Message msg) {
            switch (msg.what) {
                case INIT_FINISH:
                    mSynFileManager.mListener.onInitFinish();
                    break;
                case FILE_DEL:
                    mSynFileManager.mListener.onFileDelFinish();
                    break;
            }
        }

    }

    private class InitRunnable implements Runnable {
        Handler mHandler;

        public InitRunnable(Handler hander) {
            this.mHandler = hander;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // 初始化同步过程中需要用到的文件夹
            String fileDirPath = "/data/data/com.selvotec.android.doctor/selvotec_doctor_syndata/syn_service/";
            zipFileDir = new File(fileDirPath);
            // Clearing the download folder also clears the unpack folder, which lives inside it,
            // so each init starts with no leftover data.
            deleteFile(zipFileDir);
            if (!zipFileDir.exists()) {
                zipFileDir.mkdirs();
            }

            datFileDir = new File(fileDirPath + "/syn_zip");
            if (!datFileDir.exists()) {
                datFileDir.mkdirs();
            }
            // Sent only after both folders exist, so onInitFinish can rely on both fields.
            mHandler.sendEmptyMessage(INIT_FINISH);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    private class DeleteFileTask implements Runnable {

        Handler mHandler;

        public DeleteFileTask(Handler handler1) {
            this.mHandler = handler1;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            deleteFile(zipFileDir);
            // The handler is null when deleteFile() runs before any initSynFiles; the files are
            // still deleted, but no listener is told.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(FILE_DEL);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    public void deleteFile() {
        new Thread(new DeleteFileTask(mMyHandler)).start();
    }

    public String getFromAssets(File file) throws IOException {

        // Reads the whole file into one buffer sized from available() and decodes it as UTF-8; an
        // IOException goes to the caller.
        FileInputStream fis = new FileInputStream(file);
        int size = fis.available();

        byte[] buffer = new byte[size];
        fis.read(buffer);
        fis.close();
        return new String(EncodingUtils.getString(buffer, "UTF-8"));
    }

    public interface SynFileManagerInitListener {
        /**
         * 初始化完成
         */
        void onInitFinish();

        /**
         * 文件删除完毕
         */
        void onFileDelFinish();

    }
}
