package com.norvarel.bridge.base.apimodel;

/**
 * Base of the classes registered with JSApiResolver: one instance per page, which knows the page
 * it answers.
 */
public abstract class AbstractApiHandler {
    private HybridContext hybridContext;

    public HybridContext getHybridContext() {
        return hybridContext;
    }

    public void setHybridContext(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }
}
