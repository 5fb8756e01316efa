/*
 * Fills a container in a given layout with one inflated card per event, showing its image, name
 * and content text. It hides the container when the list is null or empty. initView must be called
 * first to bind the container, and initData may be called again because it clears previous cards
 * before adding new ones. Tapping a card sends an analytics event and opens the thematic home page
 * for that event's actId. The activity is held in a WeakReference so that the presenter does not
 * keep it alive.
 */
package com.selvotec.android.basic.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.me.entity.MeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.activities.activity.ThematicHomeAvtivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThematicPavilionPresenter {

    private WeakReference<Activity> mContext;

    public ThematicPavilionPresenter(Activity context) {
        mContext = new WeakReference<>(context);
    }

    LinearLayout activities_parent;

    public void initView(View parentView) {
        activities_parent = (LinearLayout) parentView.findViewById(R.id.activities_parent);
    }

    public void initData(final  List<MeEntity.MeEntityInfo.Event> mActList) {
        if (mActList != null && !mActList.isEmpty()) {
            activities_parent.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking duplicate cards.
            activities_parent.removeAllViews();
            for (int i = 0; i < mActList.size(); i++) {
                // Inflating with a null parent means the card's root layout attributes from XML
                // are not applied; addView gives it the container's default layout parameters
                // instead.
                View View_Activit = LayoutInflater.from(mContext.get()).inflate(R.layout.pha_layout_thematic_pavilion, null);
                // A final copy of the loop index is captured so that each card's listener opens
                // its own event.
                final int finalI = i;
                View_Activit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/ThematicPavilionPresenter$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        Activity activity = mContext.get();
                        UmengUtil.umengClick(activity, "pharmaproject_enter");

                        // The activity may already have been collected when the card is tapped, in
                        // which case nothing is started.
                        if (activity != null) {
                            ThematicHomeAvtivity.startThematicHomeAvtivity(activity, mActList.get(finalI).actId);
                        }
                    }
                });
                View_Activit.setVisibility(View.VISIBLE);
                TextView tv_1 = (TextView) View_Activit.findViewById(R.id.pha_thematic_pavilion_1_text);
                TextView tv_2 = (TextView) View_Activit.findViewById(R.id.pha_thematic_pavilion_1_content);
                ImageView activity_image = (ImageView) View_Activit.findViewById(R.id.pha_thematic_pavilion_1_image);
                HelperFactory.getInstance().getImaghelper().load(mActList.get(i).actImg, activity_image,R.drawable.pha_activits_default_icon);
                tv_1.setText(mActList.get(i).actName);
                tv_2.setText(mActList.get(i).showContent);
                activities_parent.addView(View_Activit);
            }

        } else {
            activities_parent.setVisibility(View.GONE);
        }
    }
}
