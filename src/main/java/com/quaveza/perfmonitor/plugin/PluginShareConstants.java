/*
 * Holds string key constants shared by plugins; MemoryCanaryShareKeys groups the keys for memory
 * readings, so whoever writes and whoever reads a memory record use the same field names.
 */
package com.quaveza.perfmonitor.plugin;

/**
 * 存放所有 Plugin 中通用的常量
 */
public class PluginShareConstants {

    public static class MemoryCanaryShareKeys {
        // memory
        public static final String VM_SIZE = "vmSize";
        public static final String DALVIK_HEAP = "dalvikHeap";
        public static final String NATIVE_HEAP = "nativeHeap";
        public static final String AVAILABLE = "available";
        public static final String MEM_FREE = "memfree";
        public static final String IS_LOW = "islow";
        public static final String MEM_CLASS = "memClass";
        public static final String SYSTEM_MEMORY = "sysMem";
    }
}
