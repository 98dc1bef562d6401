package com.norvarel.open.framework.common.bridge;

/**
 * The app's answers to its web pages' bridge calls, registered with the bridge at start-up.
 */
public class JsApi {
}
