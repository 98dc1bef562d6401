package com.norvarel.qukan.patch;

import java.util.List;

/**
 * The entry class of an instant patch: the trampolines it hooks into the app's classes.
 */
public interface MethodPatchEntry {
    List<MethodTrampoline> getHooked();
}
