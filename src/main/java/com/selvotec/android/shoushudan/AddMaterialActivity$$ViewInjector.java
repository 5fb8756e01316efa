/*
 * Binds the input box and submit button of AddMaterialActivity from the inflated layout into that
 * activity's fields, and routes submit clicks to its submitClick method. The activity calls inject
 * before it touches either field, and reset clears both references.
 */
package com.selvotec.android.shoushudan;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;

public class AddMaterialActivity$$ViewInjector {
    /**
     * findRequiredView is used, so both ids must exist in the layout; the description string names
     * the field for the error raised when one is missing.
     */
    public static void inject(ButterKnife.Finder finder, final AddMaterialActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_text_input, "field 'editTextPlus'");
        target.editTextPlus = (EditTextPlus) view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitClick'");
        target.btnSubmit = (Button) view;
        // Clicks go through a debouncing listener, which limits repeated taps on submit.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.submitClick();
                    }
                });
    }

    /**
     * Sets the bound fields back to null so the activity no longer holds its views.
     */
    public static void reset(AddMaterialActivity target) {
        target.editTextPlus = null;
        target.btnSubmit = null;
    }
}
