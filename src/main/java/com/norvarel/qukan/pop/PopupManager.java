package com.norvarel.qukan.pop;

/**
 * Pop-ups are placed on pages that name themselves as targets.
 */
public final class PopupManager {
    private PopupManager() {
    }

    /** A page that pop-ups may target, known under its key. */
    public interface Target {
        String getTargetViewKey();
    }
}
