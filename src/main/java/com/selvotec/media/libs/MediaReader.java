/*
 * Opens a media file with MediaExtractor, selects its video and audio tracks and hands out their
 * samples one at a time. A caller first calls setDataSource. It then repeats getMediaType to see
 * which track the current sample belongs to, read to copy that sample into a buffer with its
 * timing, and advance to move on. release comes last, and getMaxBufferSize tells how large the
 * buffer must be.
 */
package com.selvotec.media.libs;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaReader {
    private static final String TAG = MediaReader.class.getSimpleName();

    public static final String VIDEO_MIME = "video/";
    public static final String AUDIO_MIME = "audio/";
    public static final int TRACK_VIDEO = 1;
    public static final int TRACK_AUDIO = 2;

    private MediaExtractor mExtractor = null;
    private MediaFormat mVideoFormat = null;
    private MediaFormat mAudioFormat = null;
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    /**
     * Largest KEY_MAX_INPUT_SIZE among the selected tracks; stays 0 when none declares it.
     */
    private int mMaxBufferSize = 0;

    public void setDataSource(String filePath)
    {
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every track whose MIME starts with video/ or audio/ is selected; when a file has several
        // of one kind, the later track's format and index replace the earlier ones.
        int trackCount = mExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++)
        {
            MediaFormat format = mExtractor.getTrackFormat(i);

            MediaFormatReader formatReader = new MediaFormatReader(format);
            String mime = formatReader.getMime();
            if (mime.startsWith(VIDEO_MIME))
            {
                mExtractor.selectTrack(i);

                mVideoFormat = format;
                mVideoTrackIndex = i;
                if (mMaxBufferSize < formatReader.getMaxInputSize())
                    mMaxBufferSize = formatReader.getMaxInputSize();
            }
            else if (mime.startsWith(AUDIO_MIME))
            {
                mExtractor.selectTrack(i);

                mAudioFormat = format;
                mAudioTrackIndex = i;
                if (mMaxBufferSize < formatReader.getMaxInputSize())
                    mMaxBufferSize = formatReader.getMaxInputSize();
            }
        }
    }

    public MediaFormat getVideoFormat()
    {
        return mVideoFormat;
    }

    public MediaFormat getAudioFormat()
    {
        return mAudioFormat;
    }

    public int getMaxBufferSize()
    {
        return mMaxBufferSize;
    }

    /**
     * Time is in microseconds and snaps to the closest sync sample.
     */
    public void seekTo(long time)
    {
        if (mExtractor != null)
            mExtractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    /**
     * Fills info from the current sample without advancing; at end of stream readSampleData
     * returns -1 and the returned time is -1.
     */
    public final long read(ByteBuffer buffer, MediaCodec.BufferInfo info)
    {
        int size = mExtractor.readSampleData(buffer, 0);

        info.size = size;
        info.presentationTimeUs = mExtractor.getSampleTime();
        info.offset = 0;
        info.flags = mExtractor.getSampleFlags();

        Log.i(TAG, "read pts " + info.presentationTimeUs + ", flags = " + info.flags + ", size = " + info.size);
        return info.presentationTimeUs;
    }

    /**
     * Returns -1 for a sample whose track matches neither stored index.
     */
    public int getMediaType()
    {
        int index = mExtractor.getSampleTrackIndex();
        if (index == mAudioTrackIndex)
            return TRACK_AUDIO;
        if (index == mVideoTrackIndex)
            return TRACK_VIDEO;
        return -1;
    }

    /**
     * Returns false once no samples remain.
     */
    public final boolean advance()
    {
        return mExtractor.advance();
    }

    public void release()
    {
        mExtractor.release();
    }
}
