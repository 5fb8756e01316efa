/*
 * Binds ClassIntroActivity's layout views to its fields and wires their clicks. inject looks up
 * each view by id from source through finder, casts it to the field's declared type, and assigns
 * it to target. Views that need a click handler get a DebouncingOnClickListener that forwards to
 * target.onClick, so one method handles every click and branches on the view id. reset later drops
 * the field references. inject must run before the activity touches any of these fields.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

/**
 * Holds only static helpers that are called with the activity as target, so it keeps no state of
 * its own.
 */
public class ClassIntroActivity$$ViewInjector
{
  /**
   * findRequiredView fails with an error that names the description string when a view id is
   * missing from the layout, so the layout must contain every id listed here. A view of a
   * different type under an id makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ClassIntroActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    // The field is typed as View, so no cast is needed here.
    target.ll_bottom = view;
    view = finder.findRequiredView(source, R.id.rl_goto_course, "field 'rl_goto_course' and method 'onClick'");
    target.rl_goto_course = view;
    // The debouncing listener drops a click that comes too soon after another before calling
    // doClick, which stops quick repeat taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        // Every listener calls the same onClick, which must switch on clickedView's id to tell the
        // views apart.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rl_notice' and method 'onClick'");
    target.rl_notice = ((RelativeLayout)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // The view is found and cast in one step because no listener is attached to it.
    target.ll_publish = ((LinearLayout)finder.findRequiredView(source, R.id.ll_publish, "field 'll_publish'"));
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = ((ImageView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.flow_layout = ((FlowLayout)finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'"));
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = ((TextView)view);
    view = finder.findRequiredView(source, R.id.riv_doctor_icon, "field 'riv_doctor_icon'");
    target.riv_doctor_icon = ((RoundImageView)view);
    view = finder.findRequiredView(source, R.id.tv_college_title, "field 'tv_college_title'");
    target.tv_college_title = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_college_info, "field 'tv_college_info'");
    target.tv_college_info = ((TextView)view);
    view = finder.findRequiredView(source, R.id.rl_gongao, "field 'rl_gongao' and method 'onClick'");
    target.rl_gongao = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhaomu, "field 'rl_zhaomu' and method 'onClick'");
    target.rl_zhaomu = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.tv_gonggao = ((TextView)finder.findRequiredView(source, R.id.tv_gonggao, "field 'tv_gonggao'"));
    view = finder.findRequiredView(source, R.id.tv_gonggao_content, "field 'tv_gonggao_content'");
    target.tv_gonggao_content = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tz_zhaomu_title, "field 'tz_zhaomu_title'");
    target.tz_zhaomu_title = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_zhaomu, "field 'tv_zhaomu'");
    target.tv_zhaomu = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_intro_content, "field 'tv_intro_content'");
    target.tv_intro_content = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tv_join' and method 'onClick'");
    target.tv_join = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.tv_wait = ((TextView)finder.findRequiredView(source, R.id.tv_wait, "field 'tv_wait'"));
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = ((TextView)view);
    // This view and the three after it get only a click listener and no field, so the activity
    // cannot reach them directly.
    view = finder.findRequiredView(source, R.id.tv_publish_zhaomu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_gonggao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // The last view bound, whose click handler in the activity hides the notice banner.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls each field that inject assigned, so the activity no longer holds its views. It does not
   * remove the click listeners that are already on the views. Fields read after reset are null.
   */
  public static void reset(ClassIntroActivity target)
  {
    target.ll_bottom = null;
    target.rl_goto_course = null;
    target.rl_notice = null;
    target.ll_publish = null;
    target.iv_add = null;
    target.flow_layout = null;
    target.tv_notice = null;
    target.riv_doctor_icon = null;
    target.tv_college_title = null;
    target.tv_college_info = null;
    target.rl_gongao = null;
    target.rl_zhaomu = null;
    target.tv_gonggao = null;
    target.tv_gonggao_content = null;
    target.tz_zhaomu_title = null;
    target.tv_zhaomu = null;
    target.tv_num = null;
    target.tv_intro_content = null;
    target.tv_join = null;
    target.tv_wait = null;
    target.tv_remind = null;
  }
}
