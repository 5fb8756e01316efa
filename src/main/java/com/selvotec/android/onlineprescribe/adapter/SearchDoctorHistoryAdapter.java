/*
 * Reuses the internet hospital's search history adapter in this package and only swaps the
 * constructor's argument order to context first. All list handling stays in the superclass.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The medicine search history, newest first: the search history list of the referral doctor
 * search, given the context first.
 */
public class SearchDoctorHistoryAdapter extends com.selvotec.android.internethospital.checklist.search.SearchDoctorHistoryAdapter {

    public SearchDoctorHistoryAdapter(Context context, ArrayList<String> searchContents) {
        super(searchContents, context);
    }
}
