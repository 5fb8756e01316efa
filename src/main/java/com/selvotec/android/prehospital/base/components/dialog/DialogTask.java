/*
 * Keeps one app-wide list of shown BaseDialogs, newest first. BaseDialog reaches the real show and
 * dismiss through this class.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import java.util.ArrayList;
import java.util.LinkedList;

public class DialogTask {

    private LinkedList<BaseDialog> dialogTask;

    private DialogTask() {
        dialogTask = new LinkedList<BaseDialog>();
    }

    /**
     * Holder idiom: the single instance is created when SingletonHolder is first loaded.
     */
    public static DialogTask getInstance() {
        return SingletonHolder.DialogUtils;
    }

    /**
     * A new dialog goes to the front and is shown. A dialog already at the front (index 0) is left
     * alone. A dialog further back is removed, dismissed and shown again, which puts it at the
     * front.
     */
    public void show(BaseDialog dialog) {
        if (dialog != null) {
            int indexof = dialogTask.indexOf(dialog);
            if (indexof == -1) {
                dialogTask.addFirst(dialog);
                dialog.show(true);
            } else if (indexof > 0) {
                dialogTask.remove(indexof);
                close(dialog);
                show(dialog);
            }

        }
    }

    public void close(BaseDialog dialog) {
        if (dialog != null) {
            dialogTask.remove(dialog);
            dialog.dismiss(true);
        }
    }

    public void closeAll() {
        // close() removes from dialogTask, so iterate over a copy
        for (BaseDialog dialog : new ArrayList<BaseDialog>(dialogTask)) {
            close(dialog);
        }
    }

    private static class SingletonHolder {
        public static DialogTask DialogUtils = new DialogTask();
    }

}
