package com.selvotec.android.flow;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class DbgTmp {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void dbg() {
        BasicSupport.signIn();
        ShadowLog.stream = System.out;
        Activity flow = BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
        AppRule.idle(2);
        java.util.List l = ReflectionHelpers.getField(flow, "templetDataList");
        System.out.println("DBG list=" + l.size() + " caseInfo=" + ReflectionHelpers.getField(flow, "caseInfo"));
        for (standin.ServerStandIn.Sent x : app.server.sent) if (x.api.equals("main_addClientLog")) System.out.println("DBGLOG " + BasicSupport.param(x, "logData"));
        System.out.println("DBG texts=" + BasicSupport.texts(flow));
        android.view.View lv = flow.findViewById(com.selvotec.android.doctor.R.id.base_libs_list_view);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) ((com.selvotec.android.base.frameworks.recyclerview.ListViewLayout) lv).getRefreshableView();
        System.out.println("DBG rv count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount());
        for (int k = 0; k < rv.getChildCount(); k++) System.out.println("DBG child " + k + " " + rv.getChildAt(k).getClass().getSimpleName() + " h=" + rv.getChildAt(k).getHeight() + " " + BasicSupport.texts(rv.getChildAt(k)));
        for (Object o : l) System.out.println("DBG item " + ((com.selvotec.android.flow.entity.TempletEntity) o).tplType);
        System.out.println("DBG lv " + lv.getWidth() + "x" + lv.getHeight() + " shown=" + lv.isShown());
    }
}
