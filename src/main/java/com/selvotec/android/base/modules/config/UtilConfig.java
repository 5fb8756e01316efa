/*
 * Keeps key-value text settings for the app. getProperties loads the whole file once into one
 * shared Properties object, and every later get, put and remove works on that in-memory copy.
 * Nothing reaches disk until commit rewrites the file from that copy, so puts made without a later
 * commit are lost when the process ends. Subclasses choose the file by overriding getConfigName.
 */
package com.selvotec.android.base.modules.config;

import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 配置文件: key-value text stored in an .ini (Properties) file in the app's files folder, named
 * by getConfigName(). Changes stay in memory until commit() writes the file.
 */
public abstract class UtilConfig {

    /**
     * Null until the first getProperties call; after that it is the one copy that every read and
     * write shares.
     */
    private Properties mProperties;

    protected String getConfigName() {
        return "config.ini";
    }

    private File getFile() {
        return new File(HelperFactory.getInstance().getContext().getFilesDir(), getConfigName());
    }

    /**
     * mProperties is set before loading, so if the load fails midway the error is only printed,
     * the object keeps whatever was read, and later calls never retry the load.
     */
    private synchronized Properties getProperties() {
        if (mProperties == null) {
            mProperties = new Properties();
            File file = getFile();
            if (file.exists()) {
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    mProperties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    close(in);
                }
            }
        }
        return mProperties;
    }

    /**
     * The stored text, or "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getProperties().getProperty(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key, because Properties cannot hold a null value.
        if (value == null) {
            remove(key);
        } else {
            getProperties().setProperty(key, value);
        }
    }

    public void remove(String key) {
        getProperties().remove(key);
    }

    /**
     * Writes the current values to the file; returns false when that fails.
     */
    public synchronized boolean commit() {
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so the stored text always holds exactly the
            // current keys, and removed keys disappear from it too.
            out = new FileOutputStream(getFile());
            getProperties().store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are dropped, so a failed close never changes the result commit has already
     * chosen.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
