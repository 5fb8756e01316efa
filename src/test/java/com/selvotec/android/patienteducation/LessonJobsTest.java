package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity;
import com.selvotec.android.patienteducation.audio.activity.RecordStepActivity;
import com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.selvotec.android.patienteducation.EduScreens.dialog;
import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Audio and video lessons and knowledge answers of the patient education part. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    @Rule public final AppRule app = new AppRule();
    private ArticleHomePageActivity home;

    @Before
    public void openArticleHome() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SignInSupport.signIn();
        ArticleHomePageActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        home = started(app, ArticleHomePageActivity.class);
    }

    @Test
    public void writeAudioLessonOutlineAndRecord() {
        tap(home, "新建文章");
        tap(dialog(), "语音患教");
        WriteOutLineStepActivity outline = started(app, WriteOutLineStepActivity.class);
        ((EditText) outline.findViewById(R.id.et_title)).setText("糖尿病饮食要点");
        tap(outline, "添加小标题");
        ((EditText) outline.findViewById(R.id.et_sub_title)).setText("主食怎么吃");
        tap(outline, "开始录制");
        RecordStepActivity steps = started(app, RecordStepActivity.class);
        System.out.println("STEPS\n" + texts(steps));
        tap(steps, "去录音");
        AudioExplainRecordActivity rec = started(app, AudioExplainRecordActivity.class);
        System.out.println("REC\n" + texts(rec));
    }
}
