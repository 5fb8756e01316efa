/*
 * A frame that covers content while it loads or after loading fails. It inflates one layout
 * holding a loading panel, an error panel and a reload button. setState shows the frame with one
 * of the two panels, and setLoadSuccess hides the whole frame. A reload click is forwarded to
 * whatever listener setReloadListener last stored.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyLayout extends FrameLayout {
    private Context mContext;
    /**
     * These are the values setState accepts. Any other value still makes the frame visible but
     * leaves both panels as they were.
     */
    public final static int STATE_LOADING = 0x1;
    public final static int STATE_ERROR = 0x2;
    private View.OnClickListener listener;
    private LinearLayout mLlLoading, mLlError;

    public void setReloadListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public EmptyLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    private void init() {
        // Passing this as the root attaches the inflated views to the frame. The returned view is
        // therefore the frame itself, and the lookups below search its children.
        View view = View.inflate(mContext, R.layout.view_empty_layout, this);
        Button btnReload = (Button) view.findViewById(R.id.btn_reload);
        mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mLlError = (LinearLayout) view.findViewById(R.id.ll_error);

        btnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click is first reported to MobileDispatcher's monitor with the clicked
                // view. The listener is read at click time, so one set after init still takes
                // effect; with none set, the click does nothing more.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/browsepicture/EmptyLayout$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setState(int mode) {
        setVisibility(View.VISIBLE);
        switch (mode) {
            case STATE_LOADING:
                mLlError.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                mLlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setLoadSuccess() {
        setVisibility(View.GONE);
    }
}
