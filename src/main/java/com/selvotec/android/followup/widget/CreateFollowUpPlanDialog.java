/*
 * The labels in the item list double as the dispatch keys: the tapped label is read back from the
 * same list and compared with the constant strings to choose the screen to start. The task
 * position and the review flag come in through the constructor. They survive recreation only
 * through the saved instance state, because the framework rebuilds the fragment with the empty
 * constructor.
 */
package com.selvotec.android.followup.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.followup.CreateNewPlanFragment;
import com.selvotec.android.followup.RemindTaskActivity;
import com.selvotec.android.followup.ReviewTaskActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which kind of subtask to add to one task of a plan and opens the screen that makes it. Each
 * screen is started for request code 0 and answers with the task position as its result code, so
 * the host activity hands the result to its fragment's addSubtaskView. A task holds at most one
 * review subtask, so that choice is left out when the task already has one.
 */
@SuppressLint("ValidFragment")
public class CreateFollowUpPlanDialog extends DialogFragment {

    /**
     * Shared by all four screens, so the request code alone does not tell which kind of subtask
     * was made.
     */
    private static final int REQUEST_CODE_ADD_SUBTASK = 0;
    /**
     * Both shown in the list and matched in openSubtaskScreen, so one edit here changes both.
     */
    private static final String REVIEW = "复查复诊";

    private static final String KEY_TASK_POSITION = "taskPosition";
    private static final String KEY_HAS_REVIEW_TASK = "hasReviewTask";

    private int taskPosition;
    private boolean hasReviewTask;

    /**
     * Used when the framework recreates the fragment. taskPosition stays 0 and hasReviewTask stays
     * false until onCreateDialog restores them from the saved state.
     */
    public CreateFollowUpPlanDialog() {
    }

    public CreateFollowUpPlanDialog(int taskPosition, boolean hasReviewTask) {
        this.taskPosition = taskPosition;
        this.hasReviewTask = hasReviewTask;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TASK_POSITION, taskPosition);
        outState.putBoolean(KEY_HAS_REVIEW_TASK, hasReviewTask);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a missing key keeps what the constructor
            // set.
            taskPosition = savedInstanceState.getInt(KEY_TASK_POSITION, taskPosition);
            hasReviewTask = savedInstanceState.getBoolean(KEY_HAS_REVIEW_TASK, hasReviewTask);
        }
        final List<String> items = new ArrayList<String>();
        items.add(CreateNewPlanFragment.ADD_CARE_SUBTASK);
        // Example: with hasReviewTask true the list is care, education, questionnaire, so which =
        // 1 is education. Reading the label through items.get, instead of using which as a fixed
        // index, keeps the dispatch right in both layouts.
        if (!hasReviewTask) {
            items.add(REVIEW);
        }
        items.add(CreateNewPlanFragment.ADD_EDUCCATION_SUBTASK);
        items.add(CreateNewPlanFragment.ADD_QUESTIONARY_SUBTASK);
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSubtaskScreen(items.get(which));
                        // dismissAllowingStateLoss does not throw when the host's state has
                        // already been saved.
                        dismissAllowingStateLoss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * A label that matches none of the four starts nothing.
     */
    private void openSubtaskScreen(String type) {
        if (CreateNewPlanFragment.ADD_CARE_SUBTASK.equals(type)) {
            RemindTaskActivity.startRemindTaskActivity(getActivity(), REQUEST_CODE_ADD_SUBTASK, type, taskPosition);
        } else if (REVIEW.equals(type)) {
            ReviewTaskActivity.startActivity(getActivity(), REQUEST_CODE_ADD_SUBTASK, taskPosition);
        } else if (CreateNewPlanFragment.ADD_EDUCCATION_SUBTASK.equals(type)) {
            ShareArticleActivity.startShareArticleActivityFromFollowUpPlan(getActivity(), REQUEST_CODE_ADD_SUBTASK, type, taskPosition);
        } else if (CreateNewPlanFragment.ADD_QUESTIONARY_SUBTASK.equals(type)) {
            ManageQuestionnaireActivity.startManageQuestionnaireFromFollowUpPlan(getActivity(), REQUEST_CODE_ADD_SUBTASK, type, taskPosition);
        }
    }
}
