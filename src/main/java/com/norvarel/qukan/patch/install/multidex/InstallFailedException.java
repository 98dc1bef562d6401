/*
 * A checked exception built from either a message or a cause.
 */
package com.norvarel.qukan.patch.install.multidex;

public class InstallFailedException extends Exception {
    public InstallFailedException(String message) {
        super(message);
    }

    public InstallFailedException(Throwable cause) {
        super(cause);
    }
}
