/*
 * Contract for turning a dispatched patch into a Patch: resolve builds it, speedy caches it for
 * later resolves, and the clear methods delete its workspace.
 */
package com.norvarel.qukan.patch.patchresolver;

import com.norvarel.qukan.patch.Patch;
import com.norvarel.qukan.patch.PatchConfig;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public interface PatchResolver {
    Patch resolve(PatchConfig patchConfig) throws PatchResolverException;

    File getCurrWorkSpace();

    void speedy(Patch patch) throws IOException, JSONException;

    void speedyQuality(Patch patch);

    void clearImmediately();

    void clearInBackground();
}
