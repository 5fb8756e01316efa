package com.selvotec.android.posttreatment;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The screen that the app started last, opened as Android would open it. */
public final class Started {
    private Started() {
    }

    public static Intent intent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the app started cls and opens it with the app's intent. */
    public static <T extends Activity> T open(AppRule app, Class<T> cls) {
        Intent next = intent();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return app.open(cls, next);
    }
}
