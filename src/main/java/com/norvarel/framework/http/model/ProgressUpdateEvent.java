package com.norvarel.framework.http.model;

/**
 * Progress of a transfer, handed to {@link com.norvarel.framework.http.callback.ResponseCallback}.
 */
public class ProgressUpdateEvent {
}
