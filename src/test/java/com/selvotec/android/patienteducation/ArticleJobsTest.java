package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that a caller's start method starts, with the intent it built. */
    private <T extends Activity> T started(Class<T> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) i = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return app.open(cls, i);
    }

    @Test
    public void homePageListsArticlesAndComments() throws Exception {
        ArticleHomePageActivity.startActivity(host);
        ArticleHomePageActivity a = started(ArticleHomePageActivity.class);
        System.out.println("SCREEN\n" + Screen.texts(a));
        a.findViewById(R.id.rl_comments).performClick();
        AppRule.idle(1);
        System.out.println("SCREEN2\n" + Screen.texts(a));
    }
}
