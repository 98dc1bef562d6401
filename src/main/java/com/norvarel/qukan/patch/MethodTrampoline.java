package com.norvarel.qukan.patch;

/**
 * Receives a patched method's call before its own body runs. The caller passes the patch kind,
 * the method's id, the receiver (null for a static method), the arguments and the return type.
 */
public interface MethodTrampoline {
    PatchResult invoke(int kind, int methodId, Object receiver, Object[] args, Class<?> returnType);

    /** The class whose sMethodTrampoline field an instant patch sets to this trampoline. */
    String getHookedClassPath();
}
