/*
 * A checked exception that carries only the cause it is built with.
 */
package com.norvarel.qukan.patch.exception;

public class DexInjectException extends Exception {
    public DexInjectException(Throwable cause) {
        super(cause);
    }
}
