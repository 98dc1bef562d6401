package com.norvarel.open.qbase.app;

/**
 * App-wide event posted on EventBus; pages subscribe to it on the main thread.
 */
public class AppEvent {
}
