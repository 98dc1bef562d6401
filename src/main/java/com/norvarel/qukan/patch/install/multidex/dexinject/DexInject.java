/*
 * Contract for making a dex's classes loadable, proven by loading the class named testClz.
 */
package com.norvarel.qukan.patch.install.multidex.dexinject;

import com.norvarel.qukan.patch.exception.DexInjectException;

public interface DexInject {
    void inject(String srcDex, String optDir, String libDir, String testClz)
            throws DexInjectException;
}
