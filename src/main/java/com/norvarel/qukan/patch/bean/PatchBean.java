/*
 * Reads one patch description from JSON. Only name and version are required; a missing type
 * becomes TYPE_INSTANT, and each absent optional string becomes an empty string rather than null.
 */
package com.norvarel.qukan.patch.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchBean {
    public static final int TYPE_INSTANT = 0;
    public static final int TYPE_MULTIDEX = 1;

    public int type;
    public String name;
    public String version;
    public String dexName;
    public String nativeLibPath;
    public String dexMd5;
    public String entryClass;
    public String entryMethod;
    public String applyVersionName;

    public PatchBean(JSONObject object) throws JSONException {
        // Any integer is kept as given; nothing here checks it against the two type constants.
        type = object.optInt("type", TYPE_INSTANT);
        name = object.getString("name");
        version = object.getString("version");
        dexName = object.optString("dex_name");
        nativeLibPath = object.optString("native_lib");
        dexMd5 = object.optString("dex_md5");
        entryClass = object.optString("entry_class");
        entryMethod = object.optString("entry_method");
        applyVersionName = object.optString("apply_version_name");
    }
}
