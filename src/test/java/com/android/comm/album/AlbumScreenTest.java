/*
 * Drives the album's photo picker under Robolectric. One test opens LocalPhotoWallActivity through
 * its static starter from a bare host activity, reads back the intent that the starter launched,
 * and opens it to check the selection limit and the bar texts. The other two insert one camera
 * image row into the media store. They then run GetAlbumsTask or GetPhotosTask with a list's add
 * method as the callback, and idle until that callback has fired before checking the single folder
 * or photo.
 */
package com.android.comm.album;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;
import com.android.comm.album.consts.AlbumConsts;
import com.android.comm.album.helper.GetAlbumsTask;
import com.android.comm.album.helper.GetPhotosTask;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album's photo wall, opened the way the flow screens open it (BottomViewPresenter). */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void photoWallOpensWithTheLimitItWasGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocalPhotoWallActivity.startActivityForResult(host, 0, 9, 1, "TYPE_CONSLUT");
        // The starter only launches the intent; the shadow hands it back so the test can inspect
        // it and then open it itself.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(9, opened.getIntExtra("MAX_SELECTED_COUNT", 0));
        LocalPhotoWallActivity wall = app.open(LocalPhotoWallActivity.class, opened);
        assertNotNull(wall.findViewById(R.id.gv_photo_wall));
        assertEquals("所有照片", ((TextView) wall.findViewById(R.id.album_action_bar_title)).getText().toString());
        assertEquals("确定", ((TextView) wall.findViewById(R.id.tv_confirm)).getText().toString());
    }

    /** A photo taken with the phone's camera, as the media store holds it. */
    private static void storePhoto() {
        ContentValues photo = new ContentValues();
        // The relative path decides the folder: the album list is expected to report a dirPath
        // ending in /DCIM/Camera, with no trailing slash.
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_20261212_101500.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
    }

    @Test
    public void theAlbumListHoldsTheFolderOfAStoredPhoto() {
        storePhoto();
        List<List<PhotoFolder>> got = new ArrayList<>();
        GetAlbumsTask task = new GetAlbumsTask();
        task.setIAlbumList(got::add);
        task.execute();
        // Idles for at most 20 rounds; if the callback never fires, got stays empty and got.get(0)
        // fails the test with an index error instead of hanging.
        for (int i = 0; i < 20 && got.isEmpty(); i++) AppRule.idle(1);
        assertEquals(1, got.get(0).size());
        assertTrue(got.get(0).get(0).dirPath, got.get(0).get(0).dirPath.endsWith("/DCIM/Camera"));
        assertEquals(1, got.get(0).get(0).getCount());
    }

    @Test
    public void allPhotosHoldsAStoredPhoto() {
        storePhoto();
        List<List<Photo>> got = new ArrayList<>();
        GetPhotosTask task = new GetPhotosTask();
        task.setIPhotoList(got::add);
        // With ALL_PHOTO, the one stored row is expected as the only entry, and its path must hold
        // both the relative path and the display name.
        task.execute(AlbumConsts.ALL_PHOTO);
        for (int i = 0; i < 20 && got.isEmpty(); i++) AppRule.idle(1);
        assertEquals(1, got.get(0).size());
        assertTrue(got.get(0).get(0).path, got.get(0).get(0).path.contains("/DCIM/Camera/IMG_20261212_101500"));
    }
}
