/*
 * Wraps a MediaFormat and reads single keys from it. Any exception, such as one from a missing
 * key, becomes a printed stack trace and a default of 0 for integers or null for strings.
 */
package com.selvotec.media.libs;

import android.media.MediaFormat;

public class MediaFormatReader {
    private static final String TAG = MediaFormatReader.class.getSimpleName();

    private MediaFormat mMediaFormat = null;

    public MediaFormatReader(MediaFormat format)
    {
        this.mMediaFormat = format;
    }

    public String getMime()
    {
        return getString(MediaFormat.KEY_MIME);
    }

    public int getBitRate()
    {
        return getInt(MediaFormat.KEY_BIT_RATE);
    }

    public int getMaxInputSize()
    {
        return getInt(MediaFormat.KEY_MAX_INPUT_SIZE);
    }

    /**
     * Rotation in degrees, 0 when the format carries none.
     */
    public int getRotation()
    {
        int rotation = 0;
        try
        {
            rotation = mMediaFormat.getInteger(MediaFormat.KEY_ROTATION);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * A result of 0 can't be told apart from a stored 0 or a missing key.
     */
    private int getInt(String key)
    {
        int value = 0;

        try {
            value = mMediaFormat.getInteger(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private String getString(String key)
    {
        String value = null;

        try {
            value = mMediaFormat.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
