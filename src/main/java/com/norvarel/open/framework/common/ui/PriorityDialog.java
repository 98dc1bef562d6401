/*
 * Dialog base class that coordinates every subclass through two static collections shared by all
 * instances. priorities maps each shown dialog with a positive priority to that value.
 * hiddenDialogs lists dialogs hidden because another registered dialog outranked them. show hides
 * lower registered dialogs, or itself when a higher one exists; dismiss unregisters and re-shows
 * the highest hidden one. Equal priorities never hide each other.
 */
package com.norvarel.open.framework.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PriorityDialog extends Dialog implements Comparable {
    public static Hashtable<PriorityDialog, Integer> priorities = new Hashtable<>();
    /**
     * Hidden dialogs stay in priorities, so they still count in later comparisons.
     */
    public static List<PriorityDialog> hiddenDialogs = new ArrayList<>();

    private int priority;

    public PriorityDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void show() {
        super.show();
        try {
            // super.show runs first, so a priority set in a subclass's onCreate is already in
            // place here. A priority of 0 or below skips registration, so such a dialog neither
            // hides others nor gets hidden.
            if (priority > 0) {
                priorities.put(this, priority);
                if (priorities.size() > 0) {
                    // Hide lower-priority dialogs, or this one if a higher-priority dialog is registered
                    Set<Map.Entry<PriorityDialog, Integer>> entries = priorities.entrySet();
                    for (Map.Entry<PriorityDialog, Integer> entry : entries) {
                        // The dialog's own entry equals priority and matches neither branch.
                        if (entry.getValue() < priority) {
                            PriorityDialog oldDialog = entry.getKey();
                            if (!hiddenDialogs.contains(oldDialog)) {
                                hiddenDialogs.add(oldDialog);
                                oldDialog.hide();
                            }
                        } else if (entry.getValue() > priority) {
                            if (!hiddenDialogs.contains(this)) {
                                hiddenDialogs.add(this);
                                this.hide();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void dismiss() {
        // After unregistering, the hidden list is sorted highest first. For priorities 1 and 2 it
        // becomes [2, 1], so the priority-2 dialog is re-shown. Its show repeats the comparison
        // and may hide it again.
        super.dismiss();
        priorities.remove(this);
        hiddenDialogs.remove(this);
        try {
            // Bring back the highest-priority hidden dialog
            if (hiddenDialogs.size() > 0) {
                Collections.sort(hiddenDialogs);
                hiddenDialogs.remove(0).show();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException for anything that is not a PriorityDialog.
        return comparePriority((PriorityDialog) o);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Higher priority sorts first. A at 2 compared with B at 1 gives 1 - 2 = -1, so A comes before
     * B.
     */
    public int comparePriority(@NonNull PriorityDialog o) {
        return o.getPriority() - priority;
    }
}
