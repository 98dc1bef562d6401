package com.norvarel.qukan.patch.install.multidex.dexinject;

/**
 * Base of the ways to put a patch dex in front of the app's classes.
 */
public abstract class BaseDexInject implements DexInject {
}
