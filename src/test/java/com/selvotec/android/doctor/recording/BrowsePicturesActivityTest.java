/*
 * Opens the photo browser on real PNG files written to a temporary folder, pages through them and
 * deletes one. Photos, the start index and a tag go in as bundle extras: TAG_BROWSE allows
 * deletion and NO_BROWSE hides the bottom bar. A confirmed deletion is posted on the default
 * EventBus as a DeletePhotoCallBack, which Deletions collects while it is registered.
 */
package com.selvotec.android.doctor.recording;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 浏览图片: the photos of a record, paged, with deletion where the caller allows it. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePicturesActivityTest {
    @Rule
    public final AppRule app = new AppRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** Receives the deletions the screen posts, as the record screens that open it do. */
    public static class Deletions {
        /**
         * Indexes are kept in the order the events arrive, and the test reads only the first.
         */
        public final List<Integer> indexes = new ArrayList<>();

        /**
         * greenrobot EventBus of this package finds handlers by the public onEvent name, so
         * renaming this method would silently stop delivery.
         */
        public void onEvent(DeletePhotoCallBack event) {
            indexes.add(event.getIndex());
        }
    }

    /**
     * Each photo is an 8×8 PNG on disk, so url points at a decodable file, and the TemporaryFolder
     * rule removes it after the test.
     */
    private PhotoEntity photo(String name) throws Exception {
        File f = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoEntity p = new PhotoEntity();
        p.url = f.getAbsolutePath();
        return p;
    }

    private BrowsePicturesActivity open(ArrayList<PhotoEntity> photos, int tag) {
        Bundle b = new Bundle();
        // Start index 0 is why the counter first reads 1/2.
        b.putInt(BrowsePicturesActivity.BUNDLE_PAGERINDEX, 0);
        b.putSerializable(BrowsePicturesActivity.BUNDLE_PAGERDATA, photos);
        b.putInt(BrowsePicturesActivity.BUNDLE_PAGERTAG, tag);
        return app.open(BrowsePicturesActivity.class, Ui.intent(BrowsePicturesActivity.class).putExtras(b));
    }

    @Test
    public void pagesThroughPhotosAndDeletesOne() throws Exception {
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(photo("a.png"));
        photos.add(photo("b.png"));
        BrowsePicturesActivity a = open(photos, BrowsePicturesActivity.TAG_BROWSE);
        assertTrue(Ui.texts(a).contains("1/2"));
        ((ViewPager) a.findViewById(R.id.vp_lookohoto)).setCurrentItem(1);
        // idle(0) lets the page change update the counter before the texts are read.
        AppRule.idle(0);
        assertTrue(Ui.texts(a).contains("2/2"));

        Deletions deletions = new Deletions();
        // Unregistering in finally keeps a failed click from leaving this subscriber on the shared
        // default bus for later tests.
        EventBus.getDefault().register(deletions);
        try {
            a.findViewById(R.id.browsepictures_tv_delete).performClick();
            // The delete button opens a confirmation dialog, and its positive button confirms the
            // deletion.
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btn_pos).performClick();
            AppRule.idle(0);
        } finally {
            EventBus.getDefault().unregister(deletions);
        }
        // Index 1 is the photo shown after paging, not the first one, and the counter drops to
        // 1/1.
        assertEquals(1, (int) deletions.indexes.get(0));
        assertTrue(Ui.texts(a).contains("1/1"));
    }

    @Test
    public void browsingOnlyHidesDeleteAndNoPhotosIsAnError() throws Exception {
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(photo("a.png"));
        assertEquals(View.GONE, open(photos, BrowsePicturesActivity.NO_BROWSE).findViewById(R.id.browsepictures_rl_bottom).getVisibility());
        // An empty photo list is rejected with a toast; the tag of 0 plays no part here.
        open(new ArrayList<PhotoEntity>(), 0);
        assertEquals("数据传递有误！", ShadowToast.getTextOfLatestToast());
    }
}
