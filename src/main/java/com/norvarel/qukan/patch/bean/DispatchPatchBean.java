/*
 * Describes one patch offered by the server: its package id, strategy id, name, version, download
 * URL, byte length, MD5 and force flag. The JSON constructor and writeTo use the same keys, which
 * lets the batch bean write entries that this constructor can read back. equals compares package
 * id, strategy id, name and version. hashCode uses only package id, name and version, so equal
 * objects still share a hash.
 */
package com.norvarel.qukan.patch.bean;

import com.norvarel.qukan.patch.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchPatchBean {

    //补丁包服务端id
    public long patchID = -1;
    //策略id
    public long strategyID = -1;

    public String patchName = null;
    public String patchVersion = null;

    public String patchUrl = null;
    public long length = -1; //字节byte
    public String patchMd5 = null;

    //是否强制安装
    public boolean force = false;

    DispatchPatchBean() {

    }

    /**
     * Every key except "force" is required; a missing one throws JSONException, and a missing
     * "force" means false.
     */
    public DispatchPatchBean(JSONObject object) throws JSONException {
        this.patchID = object.getLong("pkgId");
        this.strategyID = object.getLong("sid");

        this.patchUrl = object.getString("url");
        this.length = object.getLong("length");
        this.patchMd5 = object.getString("md5");
        this.patchName = object.getString("name");
        this.patchVersion = object.getString("version");
        this.force = object.optBoolean("force", false);
    }

    /**
     * Builds an entry with only identity fields set; URL and MD5 stay null and length stays -1, so
     * it carries nothing to download.
     */
    public static DispatchPatchBean mock(String patchName, String patchVersion, long packageId, long strategyId) {
        DispatchPatchBean dispatchPatchBean = new DispatchPatchBean();
        dispatchPatchBean.patchName = patchName;
        dispatchPatchBean.patchVersion = patchVersion;
        dispatchPatchBean.patchID = packageId;
        dispatchPatchBean.strategyID = strategyId;
        dispatchPatchBean.patchMd5 = null;
        return dispatchPatchBean;
    }

    private String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        writeTo(object);
        return object.toString();
    }

    void writeTo(JSONObject object) throws JSONException {
        object.put("pkgId", patchID);
        object.put("sid", strategyID);
        object.put("force", force);

        object.put("url", patchUrl);
        object.put("length", length);
        object.put("md5", patchMd5);
        object.put("name", patchName);
        object.put("version", patchVersion);
    }

    /**
     * Sums the string hash codes of id, name and version, where a null name or version hashes as
     * "null". Strategy id is left out, so entries that differ only in strategy id collide, and
     * equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result += ("" + patchID).hashCode();
        result += ("" + patchName).hashCode();
        result += ("" + patchVersion).hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!DispatchPatchBean.class.isInstance(obj)) {
            return false;
        }
        DispatchPatchBean p = (DispatchPatchBean) obj;
        return ValueUtil.equals(Long.valueOf(p.patchID), Long.valueOf(this.patchID))
                && ValueUtil.equals(Long.valueOf(p.strategyID), Long.valueOf(this.strategyID))
                && ValueUtil.equals(p.patchName, (this.patchName))
                && ValueUtil.equals(p.patchVersion, (this.patchVersion));
    }

    /**
     * Joins id, strategy id, name and version with colons; id 12, strategy 3, name base and
     * version 1.0 give "12:3:base:1.0".
     */
    @Override
    public String toString() {
        return
                this.patchID + ":" +
                        this.strategyID + ":" +
                        this.patchName + ":" +
                        this.patchVersion;
    }
}
