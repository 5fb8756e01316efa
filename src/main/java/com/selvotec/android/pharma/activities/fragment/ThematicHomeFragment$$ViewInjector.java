/*
 * Binds ten views of the thematic home layout to the fields of ThematicHomeFragment and sends
 * clicks on seven of them to the fragment's single onClick method. inject looks up each id in
 * source through the Finder and casts the result to the field's type. For each clickable view it
 * also attaches a DebouncingOnClickListener that forwards the click to target.onClick. reset
 * clears the same ten fields, so the two calls work as a pair around the life of the fragment's
 * view.
 */
package com.selvotec.android.pharma.activities.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ThematicHomeFragment$$ViewInjector {
  /**
   * source is whatever holds the inflated views (the fragment passes its root view). The view
   * local is reused for each lookup so the listener can be attached before moving on. Any missing
   * id makes findRequiredView fail and stops the whole bind.
   */
  public static void inject(ButterKnife.Finder finder, final ThematicHomeFragment target, Object source) {
    View view;
    // The description string is the text ButterKnife puts in its error when the id cannot be
    // found, so it names both the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_banner_image, "field 'mPhaFragmentThematicHomeBannerImage' and method 'onClick'");
    target.mPhaFragmentThematicHomeBannerImage = (ImageView) view;
    // Debouncing drops a repeated tap that arrives before the listener re-enables itself, so a
    // double tap does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The banner text layout is only toggled visible or gone by the fragment and is never clicked,
    // so it gets no listener.
    target.mPhaFragmentThematicHomeBannerTextLayout = (LinearLayout) finder.findRequiredView(source, R.id.pha_fragment_thematic_home_banner_text_layout, "field 'mPhaFragmentThematicHomeBannerTextLayout'");
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_banner_text, "field 'mPhaFragmentThematicHomeBannerText' and method 'onClick'");
    target.mPhaFragmentThematicHomeBannerText = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_utils_1, "field 'mPhaFragmentThematicHomeUtils1' and method 'onClick'");
    target.mPhaFragmentThematicHomeUtils1 = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_utils_2, "field 'mPhaFragmentThematicHomeUtils2' and method 'onClick'");
    target.mPhaFragmentThematicHomeUtils2 = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_utils_3, "field 'mPhaFragmentThematicHomeUtils3' and method 'onClick'");
    target.mPhaFragmentThematicHomeUtils3 = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_utils_4, "field 'mPhaFragmentThematicHomeUtils4' and method 'onClick'");
    target.mPhaFragmentThematicHomeUtils4 = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_home_incentive, "field 'mPhaFragmentThematicHomeIncentive' and method 'onClick'");
    target.mPhaFragmentThematicHomeIncentive = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The two action lines are plain View fields with no listener; initData shows or hides them
    // together with the incentive text.
    view = finder.findRequiredView(source, R.id.action_line1, "field 'action_line1'");
    target.action_line1 = view;
    view = finder.findRequiredView(source, R.id.action_line2, "field 'action_line2'");
    target.action_line2 = view;
  }

  /**
   * Nulling every field lets the destroyed view hierarchy be freed while the fragment itself lives
   * on.
   */
  public static void reset(ThematicHomeFragment target) {
    target.mPhaFragmentThematicHomeBannerImage = null;
    target.mPhaFragmentThematicHomeBannerTextLayout = null;
    target.mPhaFragmentThematicHomeBannerText = null;
    target.mPhaFragmentThematicHomeUtils1 = null;
    target.mPhaFragmentThematicHomeUtils2 = null;
    target.mPhaFragmentThematicHomeUtils3 = null;
    target.mPhaFragmentThematicHomeUtils4 = null;
    target.mPhaFragmentThematicHomeIncentive = null;
    target.action_line1 = null;
    target.action_line2 = null;
  }
}
