/*
 * Checks that the service manager answers the page cache's settings API with the app's
 * H5CacheProvider, returns the same instance on each call, and that it is enabled at version
 * "10400" with a cache limit of 100.
 */
package com.norvarel.open.common.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.h5cache.H5CacheSettings;

import org.junit.Test;

/**
 * The page cache asks the service manager for its settings and gets the app's provider.
 */
public class H5CacheProviderTest extends AppTestBase {

    @Test
    public void cacheSettingsComeFromTheAppsProvider() {
        // Looked up by the settings interface rather than by the provider class, the way the page
        // cache looks it up.
        H5CacheSettings settings = QKServiceManager.get(H5CacheSettings.class);
        assertTrue(settings instanceof H5CacheProvider);
        assertSame(settings, QKServiceManager.get(H5CacheSettings.class));
        assertTrue(settings.isEnabled());
        assertEquals("10400", settings.getVersion());
        assertEquals(100, settings.getCacheLimit());
    }
}
