/*
 * Joins several media files end to end into one new file, and its path becomes the action's
 * result. A single input is returned unchanged. For more inputs, one MediaWriter is opened with
 * the first input's formats, and merge copies each input's samples in turn. The per-track
 * timestamp offsets carried in fields push each file after the ones before it.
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
import java.util.List;

public final class MediaMergeAction extends MediaAction {

    private List<String> mInputs = null;

    /**
     * Running offsets in microseconds, added to every timestamp of the current input; merge grows
     * them after each file.
     */
    private long mLastVideoPTS = 0;
    private long mLastAudioPTS = 0;

    protected MediaMergeAction(List<String> inputs) {
        mInputs = inputs;
    }

    @Override
    public String onAction() {
        // A null or empty list throws, which run turns into onFailed.
        if (mInputs == null || mInputs.isEmpty()) {
            throw new RuntimeException("Empty input files");
        }

        String output = null;
        // With one input, no copy is made and the caller receives the original path.
        if (mInputs.size() == 1) {
            output = mInputs.get(0);
        } else {

            MediaWriter writer = null;
            output = FileNameUtils.newVideoFile().getAbsolutePath();

            for (String input : mInputs) {
                Log.i("", "input path = " + input);
                MediaReader reader = new MediaReader();
                reader.setDataSource(input);

                MediaFormat audioFormat = reader.getAudioFormat();
                MediaFormat videoFormat = reader.getVideoFormat();


                // The writer is built only from the first input, so the output's tracks use that
                // file's formats and rotation. Later inputs' formats are read but never added.
                if (writer == null) {
                    writer = new MediaWriter(output);
                    writer.addVideoFormat(videoFormat);
                    writer.addAudioFormat(audioFormat);
                    //check rotation
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        String rotation = MediaUtils.getMediaRotationFromMeatadata(input);
                        writer.setOrientation(rotation);
                    }
                    writer.start();
                }

                merge(reader, writer);

                reader.release();

            }
            writer.release();
        }

        return output;
    }

    /**
     * Copies every sample of one input into the shared writer, shifted by the offsets accumulated
     * so far. For example, if the first file's last video sample is at 4966000, the offset becomes
     * 4966000, and the second file's video sample at 0 is written at 4966000.
     */
    private void merge(MediaReader reader, MediaWriter writer) {
        int maxBufferSize = reader.getMaxBufferSize();
        ByteBuffer data = ByteBuffer.allocate(maxBufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // The last raw timestamp seen per track in this input; a track with no samples leaves it
        // at 0, so its offset does not grow.
        long vLastPTS = 0;
        long aLastPTS = 0;

        while (true) {
            long pts = reader.read(data, info);
            if (pts == -1) {
                break;
            }
            int type = reader.getMediaType();
            if (type == 2) {
                aLastPTS = info.presentationTimeUs;
                info.presentationTimeUs += mLastAudioPTS;
                writer.writeAudio(data, info);
            } else if (type == 1) {
                vLastPTS = info.presentationTimeUs;
                info.presentationTimeUs += mLastVideoPTS;
                writer.writeVideo(data, info);
            }
            // The loop ends when read reports end of stream or advance finds no next sample.
            if (!reader.advance()) {
                break;
            }
        }

        mLastVideoPTS += vLastPTS;
        mLastAudioPTS += aLastPTS;

    }


}
