package com.norvarel.qukan.patch;

/**
 * What a trampoline answers. The generated call sites read the flags and the value under several
 * names.
 */
public class PatchResult {
    public boolean handled, isHandled, patched, isPatched, hasPatch, intercepted, isIntercepted, isSupported;
    public boolean callOriginal, isCallOriginal, invokeOriginal, passThrough, isBypassed, suppressed, skipped;
    public Object result, value, object, returnValue;
}
