/*
 * Callback the popup list adapters use to report a tapped row's view and position.
 */
package com.selvotec.android.volunteermanage.adapter;

import android.view.View;

public interface OnRecyclerviewItemClickListener {
    void onItemClickListener(View view, int position);
}
