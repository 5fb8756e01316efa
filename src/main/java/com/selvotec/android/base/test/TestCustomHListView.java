/*
 * Activity that fills a custom horizontal list with sample media when it starts. init binds the
 * list view, builds two photo entities and two voice entities with a fixed url, and passes them to
 * the list in one add call.
 */
package com.selvotec.android.base.test;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.ArrayList;

public class TestCustomHListView extends AbsDoctorActivity {
    @InjectView(R.id.list)
    CustomHListView mCustomHListView;

    @Override
    protected int getLayoutID() {
        return R.layout.a_testcustomhlistview;
    }

    @Override
    protected void init() {
        // Must run before mCustomHListView is used; until then the field is null.
        ButterKnife.inject(this);
        ArrayList<BaseEntity> baseEntities;

        baseEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PhotoEntity pe = new PhotoEntity();
            pe.url = "asdfasdf";
            baseEntities.add(pe);
        }
        for (int i = 0; i < 2; i++) {
            VoiceEntity pe = new VoiceEntity();
            pe.url = "asdfasdf";
            baseEntities.add(pe);
        }
        // The photos are added before the voice entries, so that is their order in the list passed
        // to the view.
        mCustomHListView.add(baseEntities);
    }
}
