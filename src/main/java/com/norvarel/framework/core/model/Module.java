package com.norvarel.framework.core.model;

/**
 * A framework module that tells its name and version.
 */
public interface Module {
    String moduleName();

    int moduleVersion();
}
