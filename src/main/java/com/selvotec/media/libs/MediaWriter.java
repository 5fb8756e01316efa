/*
 * Writes encoded video and audio samples into an MPEG-4 file through MediaMuxer. Tracks and
 * orientation are added before start, samples are written after it with writeVideo or writeAudio,
 * and release comes last. MediaMuxer rejects tracks or an orientation hint once it has started.
 */
package com.selvotec.media.libs;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaWriter {
    private static final String TAG = MediaWriter.class.getSimpleName();

    private MediaMuxer mMuxer = null;
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;

    public MediaWriter(String path)
    {
        try
        {
            // On IOException mMuxer stays null, so every later method throws NullPointerException.
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void addVideoFormat(MediaFormat format)
    {
        if (format != null)
        {
            mVideoTrackIndex = mMuxer.addTrack(format);
            MediaFormatReader formatReader = new MediaFormatReader(format);

            // Orientation comes from the format's rotation key, 0 when it has none.
            int rotation = formatReader.getRotation();
            mMuxer.setOrientationHint(rotation);
        }
    }

    /**
     * Ignores null, empty or non-numeric strings; a number the muxer rejects is caught here as
     * well.
     */
    public void setOrientation(String rotation)
    {
        if (rotation != null && !TextUtils.isEmpty(rotation))
        {
            try
            {
                mMuxer.setOrientationHint(Integer.parseInt(rotation));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void addAudioFormat(MediaFormat format)
    {
        // Without a format no audio track exists and the index stays -1, so writeAudio must not be
        // called.
        if (format != null)
            mAudioTrackIndex = mMuxer.addTrack(format);
        else
            Log.i(TAG, "缺少音频信息");
    }

    public void start()
    {
        mMuxer.start();
    }

    public void writeVideo(ByteBuffer buffer, MediaCodec.BufferInfo info)
    {
        mMuxer.writeSampleData(mVideoTrackIndex, buffer, info);
    }

    public void writeAudio(ByteBuffer buffer, MediaCodec.BufferInfo info)
    {
        mMuxer.writeSampleData(mAudioTrackIndex, buffer, info);
    }

    public void release()
    {
        mMuxer.release();
    }
}
