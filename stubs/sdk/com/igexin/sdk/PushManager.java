package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push SDK; its push server is not rebuilt. {@link #initialize} starts the app's
 * core service and gives the device a client id (kept in the "igexin" preferences), which goes to
 * the registered intent service; alias and tags are kept on the device. A message that reaches
 * the device ({@link #deliver}) is handed to the registered intent service.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void initialize(Context context, Class<? extends PushService> coreService) {
        context.startService(new Intent(context, coreService));
        SharedPreferences preferences = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = preferences.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("cid", cid).apply();
        }
        toIntentService(context, new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra("cid", cid));
    }

    /** The device's client id, or null before {@link #initialize}. */
    public String getClientid(Context context) {
        return context.getSharedPreferences("igexin", Context.MODE_PRIVATE).getString("cid", null);
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    /** Replaces the subscribed tags; 0 is success. */
    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags.clear();
        for (Tag tag : tags) {
            this.tags.add(tag.getName());
        }
        return 0;
    }

    /** A pass-through message reaches the device: it goes to the registered intent service. */
    public void deliver(Context context, String messageId, String payload) {
        toIntentService(context, new Intent(GTIntentService.ACTION_MESSAGE).putExtra("mid", messageId)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    private void toIntentService(Context context, Intent intent) {
        if (intentService != null) {
            context.startService(intent.setClass(context, intentService));
        }
    }
}
