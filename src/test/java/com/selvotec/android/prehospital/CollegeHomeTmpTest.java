package com.selvotec.android.prehospital;

import android.app.Activity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollegeHomeTmpTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void home() throws Exception {
        PreApp.signIn();
        CollegeHomeListFragment f = PreApp.tab(new CollegeHomeListFragment());
        PreApp.tap(f.getView(), "心内科规范化培训班");
        Activity a = PreApp.follow(CourseTrainingHomeActivity.class);
        PreApp.tap(a.getWindow().getDecorView(), "高血压的规范用药");
        Activity d = PreApp.follow(com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity.class);
        ExploreTmpTest.dump(d.getWindow().getDecorView(), "");
        System.out.println("SENT " + app.server.sent);
    }
}
