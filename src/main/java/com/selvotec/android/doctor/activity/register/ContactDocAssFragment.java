/*
 * Fragment with one button whose HTML string resource and text size in sp come from the arguments.
 * Build it through getInstance, because onActivityCreated reads textId and textSize from those
 * arguments. Each tap opens the login screen's assistant dialog.
 */
package com.selvotec.android.doctor.activity.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactDocAssFragment extends Fragment {
    private LoginActivity.LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;

    /**
     * textId is a string resource id and textSize is in sp; both are kept in the arguments bundle,
     * which is restored when the fragment is re-created.
     */
    public static ContactDocAssFragment getInstance(int textId, int textSize) {
        ContactDocAssFragment fragment = new ContactDocAssFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("textId", textId);
        bundle.putInt("textSize", textSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_doc_ass, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is looked up with getActivity().findViewById, so the search runs over the
        // host activity's view hierarchy rather than getView().
        Button btn = (Button) getActivity().findViewById(R.id.btn_contact_doc_ass);
        // Html.fromHtml lets the string resource carry markup.
        btn.setText(Html.fromHtml(getString(getArguments().getInt("textId"))));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getArguments().getInt("textSize")));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> args = new ArrayList<>();
                args.add(view);
                // The click and its view are passed to MobileDispatcher.monitorListener before the
                // dialog is shown.
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/doctor/activity/register/ContactDocAssFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // A new dialog instance is created and shown on the activity's fragment manager on
                // every tap.
                selvotecDialogCallAssistant = new LoginActivity.LoginSelvotecDialogCallAssistant();
                selvotecDialogCallAssistant.show(getActivity().getSupportFragmentManager(), "");
            }
        });
    }

}
