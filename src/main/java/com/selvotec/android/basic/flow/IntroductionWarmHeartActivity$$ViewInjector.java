/*
 * Binds the two highlighted text views of IntroductionWarmHeartActivity by id when inject runs.
 * reset sets both back to null, releasing the references.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class IntroductionWarmHeartActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final IntroductionWarmHeartActivity target, Object source) {
        View view;
        // findRequiredView fails with the field description given here if the layout lacks this
        // id.
        view = finder.findRequiredView(source, R.id.orange_word_all, "field 'orangeWordAll'");
        target.orangeWordAll = (TextView) view;
        view = finder.findRequiredView(source, R.id.orange_word_seven_day, "field 'orangeWordSevenDay'");
        target.orangeWordSevenDay = (TextView) view;
    }

    public static void reset(IntroductionWarmHeartActivity target) {
        target.orangeWordAll = null;
        target.orangeWordSevenDay = null;
    }
}
