package com.norvarel.open.common.upgrade;

/**
 * Hears the end of an upgrade check: after the answer is shown, or after its dialog is closed.
 */
public interface UpgradeListener {
    void onFinished();
}
