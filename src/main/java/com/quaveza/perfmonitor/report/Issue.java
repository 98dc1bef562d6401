package com.quaveza.perfmonitor.report;

import org.json.JSONObject;

/**
 * One finding of a plugin: the plugin's tag and what it measured.
 */
public class Issue {
    private String tag;
    private JSONObject content;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }
}
