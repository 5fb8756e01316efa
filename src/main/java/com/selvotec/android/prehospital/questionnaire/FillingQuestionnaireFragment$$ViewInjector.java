package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * ButterKnife injector for FillingQuestionnaireFragment. `inject` looks up each required view by
 * id in `source` and assigns it to the matching package-visible field of the fragment. `reset`
 * nulls the same eight fields. The fragment calls `inject` from its `init` and `reset` from
 * `onDestroyView`.
 */
public class FillingQuestionnaireFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted text names the
   * field in that failure; the casts assume each id is bound to the listed widget type.
   */
  public static void inject(ButterKnife.Finder finder, final FillingQuestionnaireFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_head_name, "field 'tvListHeadName'");
    target.tvListHeadName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_list_head_date, "field 'tvListHeadDate'");
    target.tvListHeadDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_list_head_count, "field 'tvListHeadCount'");
    target.tvListHeadCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_empty_page, "field 'searchEmptyPage'");
    target.searchEmptyPage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_filling_questionnaire_date, "field 'llFillingQuestionnaireDate'");
    target.llFillingQuestionnaireDate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_edit_questionnaire, "field 'searchBar'");
    target.searchBar = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'search'");
    target.search = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_clear_btn, "field 'searchClear'");
    target.searchClear = (ImageView) view;
  }

  /**
   * Must clear exactly the fields inject sets, so the fragment holds no views after its view
   * hierarchy is destroyed.
   */
  public static void reset(FillingQuestionnaireFragment target) {
    target.tvListHeadName = null;
    target.tvListHeadDate = null;
    target.tvListHeadCount = null;
    target.searchEmptyPage = null;
    target.llFillingQuestionnaireDate = null;
    target.searchBar = null;
    target.search = null;
    target.searchClear = null;
  }
}
