/*
 * Copies the part of a media file whose samples fall between a start and an end time into a new
 * file, without re-encoding. It reads samples through MediaReader after seeking to the start,
 * keeps those whose timestamp lies in the range, shifts each track so it begins at zero, and
 * writes them to a MediaWriter set up with the input's audio and video formats. The new file's
 * path is the action's result.
 */
package com.selvotec.media.actions;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.selvotec.media.libs.FileNameUtils;
import com.selvotec.media.libs.MediaReader;
import com.selvotec.media.libs.MediaUtils;
import com.selvotec.media.libs.MediaWriter;

import java.nio.ByteBuffer;

public final class MediaCutAction extends MediaAction {
    private static final String TAG = MediaCutAction.class.getSimpleName();
    private String mInput = null;
    /**
     * Both bounds are in microseconds, the same unit as the sample timestamps they are compared
     * against; both bounds are inclusive.
     */
    private long mStartTimeUs = 0;
    private long mEndTimeUs = 0;

    protected MediaCutAction(String intput, long startTimeUs, long endTimeUs) {
        mInput = intput;
        mStartTimeUs = startTimeUs;
        mEndTimeUs = endTimeUs;
    }

    @Override
    public String onAction() {
        MediaReader reader = new MediaReader();
        reader.setDataSource(mInput);

        MediaFormat audioFormat = reader.getAudioFormat();
        MediaFormat videoFormat = reader.getVideoFormat();

        int maxBufferSize = reader.getMaxBufferSize();
        // One buffer, sized to the largest sample the reader reports, is reused for every sample
        // read.
        ByteBuffer data = ByteBuffer.allocate(maxBufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        //设置时间入口
        reader.seekTo(mStartTimeUs);

        //构建输出文件
        String output = FileNameUtils.newVideoFile().getAbsolutePath();

        MediaWriter writer = new MediaWriter(output);
        writer.addAudioFormat(audioFormat);
        writer.addVideoFormat(videoFormat);
        //check rotation
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            String rotation = MediaUtils.getMediaRotationFromMeatadata(mInput);
            writer.setOrientation(rotation);
        }
        writer.start();

        // The first in-range timestamp of each track, with -1 meaning none seen yet; the last*
        // values hold the latest timestamp written per track.
        long videoFpt = -1;
        long audioFpt = -1;
        long lastVideoPts = -1;
        long lastAudioPts = -1;

        Log.i(TAG, "time = [" + mStartTimeUs + ":" + mEndTimeUs + "]");

        // A do-while loop, so the sample at the seek position is handled before the first advance.
        // The loop does not stop at mEndTimeUs: it keeps reading and skipping until read returns
        // -1 or advance returns false.
        do {
            long pts = reader.read(data, info);
            // -1 marks the end of the stream
            if (pts == -1) {
                break;
            }

            // samples outside the clip range are read but not written
            if (pts >= mStartTimeUs && pts <= mEndTimeUs) {
                int type = reader.getMediaType();

                // Type 2 samples go to the audio track and type 1 to video; any other type is
                // skipped.
                if (type == 2) {
                    if (audioFpt == -1) {
                        audioFpt = info.presentationTimeUs;
                    }
                    // Each track is rebased to its own first kept sample. With a start of 2000000,
                    // the first video sample at 2033000 becomes 0 and the next one at 2066000
                    // becomes 33000.
                    info.presentationTimeUs = info.presentationTimeUs - audioFpt;
                    // The timestamp is clamped so a track's written times never decrease. If the
                    // last value is 66000 and the next sample works out to 50000, it is written as
                    // 66000.
                    if (info.presentationTimeUs < lastAudioPts) {
                        info.presentationTimeUs = lastAudioPts;
                    } else {
                        lastAudioPts = info.presentationTimeUs;
                    }
                    writer.writeAudio(data, info);
                } else if (type == 1) {
                    if (videoFpt == -1) {
                        videoFpt = info.presentationTimeUs;
                    }
                    info.presentationTimeUs = info.presentationTimeUs - videoFpt;
                    if (info.presentationTimeUs < lastVideoPts) {
                        info.presentationTimeUs = lastVideoPts;
                    } else {
                        lastVideoPts = info.presentationTimeUs;
                    }
                    writer.writeVideo(data, info);
                }
            }

        } while (reader.advance());
        // Both are released only on the normal path; if an exception escapes earlier, run reports
        // a failure.
        reader.release();
        writer.release();

        return output;
    }
}
