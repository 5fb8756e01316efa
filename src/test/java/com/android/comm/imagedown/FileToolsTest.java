package com.android.comm.imagedown;

import com.selvotec.android.doctor.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertFalse;

/** The download cache that the image and voice downloaders write to and look in. */
@RunWith(RobolectricTestRunner.class)
public class FileToolsTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A download whose connection drops after the first bytes leaves no file that passes as cached. */
    @Test
    public void aDownloadCutOffHalfwayIsNotCached() {
        String url = "http://127.0.0.1/img/1.jpg";
        InputStream cut = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent == 1024) {
                    throw new IOException("Connection reset");
                }
                sent++;
                return 0;
            }
        };
        FileTools.writeFile(FileTools.generateFileName(url), cut, null);
        assertFalse(FileTools.checkFileIsExistByUrl(url));
    }
}
