package com.norvarel.open.qbase.push;

import com.igexin.sdk.PushService;

/**
 * The push SDK's core service, run in the app under the app's name.
 */
public class JfPushCoreService extends PushService {
}
