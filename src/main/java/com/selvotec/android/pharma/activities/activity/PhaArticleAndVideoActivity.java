/*
 * Hosts an article or video screen with an action bar. startActivity puts the type and activityId
 * extras in the intent, and the action-bar title starts empty until setABarTitle sets it.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PhaArticleAndVideoActivity extends AbsPreBaseActivity {
    /**
     * The values meant for the type extra of startActivity; they are public and non-final, so
     * other code can reassign them.
     */
    public static String VIDEO = "video";
    public static String ARTICLE = "article";


    public static void startActivity(Activity context, String type, String activityId) {
        Intent intent = new Intent(context, PhaArticleAndVideoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_article_and_video;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    /**
     * Exposes the inherited setActionBarTitle so other code can set the title once the video's
     * name is known.
     */
    public void setABarTitle(String videoTitle) {
        setActionBarTitle(videoTitle);
    }
}
