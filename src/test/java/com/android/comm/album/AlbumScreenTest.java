/*
 * Checks that LocalPhotoWallActivity's starter puts the given limit into its launch intent. It
 * then checks that a wall built from exactly that intent shows its grid, its title and its confirm
 * text.
 */
package com.android.comm.album;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // The launch is read back from the host's shadow instead of being followed, so the
        // intent's extras can be checked before the wall exists.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(9, opened.getIntExtra("MAX_SELECTED_COUNT", 0));
        // app.open is given the captured intent itself, so the wall starts with the same extras a
        // real caller's launch carries.
        LocalPhotoWallActivity wall = app.open(LocalPhotoWallActivity.class, opened);
        assertNotNull(wall.findViewById(R.id.gv_photo_wall));
        assertEquals("所有照片", ((TextView) wall.findViewById(R.id.album_action_bar_title)).getText().toString());
        assertEquals("确定", ((TextView) wall.findViewById(R.id.tv_confirm)).getText().toString());
    }
}
