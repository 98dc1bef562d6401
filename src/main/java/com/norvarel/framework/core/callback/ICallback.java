package com.norvarel.framework.core.callback;

/**
 * Receives one result.
 */
public interface ICallback<T> {
    void action(T t);
}
