package com.norvarel.open.framework.common.constant;

/**
 * The keys of the bottom tabs, in the order they show when the server sends none.
 */
public class TabConstants {
    public static final String[] DEFAULT_TAB_KEYS = {"home", "video", "sport", "task", "mine"};
}
