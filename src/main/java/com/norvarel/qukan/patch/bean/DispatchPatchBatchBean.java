/*
 * Holds the patches dispatched for one app version, given by name and code. It is built either
 * from explicit version values plus a JSON object, or entirely from one JSON object; in both cases
 * its "data" array is parsed into DispatchPatchBean entries. The list is filled only by the
 * constructors. The map, query and name helpers read it to find patches by name, and toJson writes
 * the batch back under the same keys the third constructor reads, with both version fields written
 * as strings.
 */
package com.norvarel.qukan.patch.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchPatchBatchBean {
    public final String applyVersionName;
    public final int applyVersionCode;
    public final List<DispatchPatchBean> patchBeanList;

    public DispatchPatchBatchBean(String applyVersionName, int applyVersionCode) {
        this.patchBeanList = new ArrayList<>();
        this.applyVersionName = applyVersionName;
        this.applyVersionCode = applyVersionCode;
    }

    public DispatchPatchBatchBean(String applyVersionName, int applyVersionCode, JSONObject data) throws JSONException {
        this.patchBeanList = new ArrayList<>();
        this.applyVersionName = applyVersionName;
        this.applyVersionCode = applyVersionCode;

        // A missing or non-array "data" leaves the list empty instead of failing, but a non-object
        // element, or an element missing a required key, throws JSONException out of the
        // constructor.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                patchBeanList.add(new DispatchPatchBean(array.getJSONObject(i)));
            }
        }
    }

    public DispatchPatchBatchBean(JSONObject data) throws JSONException {
        this.patchBeanList = new ArrayList<>();
        // Both version keys are required here: getString and getInt throw JSONException when
        // either is absent.
        this.applyVersionName = data.getString("apply_version_name");
        this.applyVersionCode = data.getInt("apply_version_code");

        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                patchBeanList.add(new DispatchPatchBean(array.getJSONObject(i)));
            }
        }
    }

    /**
     * Keyed by patch name, so when two entries share a name the later one in list order wins;
     * entries (a, 1) then (a, 2) give {a=2}.
     */
    public Map<String, String> getPatchVersionMap() {
        Map<String, String> res = new HashMap<>();
        for (DispatchPatchBean b : patchBeanList) {
            res.put(b.patchName, b.patchVersion);
        }
        return res;
    }

    public Map<String, DispatchPatchBean> getPatchMap() {
        Map<String, DispatchPatchBean> res = new HashMap<>();
        for (DispatchPatchBean b : patchBeanList) {
            res.put(b.patchName, b);
        }
        return res;
    }

    /**
     * Returns the entries whose name is in patchNames, in list order, skipping null entries; a
     * null or empty filter gives an empty list, not every entry.
     */
    public List<DispatchPatchBean> query(Collection<String> patchNames) {
        List<DispatchPatchBean> result = new LinkedList<>();

        if (patchNames == null || patchNames.isEmpty()) {
            return result;
        }

        // Copying into a HashSet makes each contains check a hash lookup instead of a scan of the
        // given collection for every entry.
        Set<String> patchNameMap = new HashSet<>(patchNames);
        for (DispatchPatchBean p : patchBeanList) {
            if (p == null) {
                continue;
            }
            if (patchNameMap.contains(p.patchName)) {
                result.add(p);
            }
        }

        return result;
    }

    public int getCount() {
        return patchBeanList.size();
    }

    /**
     * Returns a new list, so callers that iterate or modify it leave patchBeanList untouched.
     */
    public List<DispatchPatchBean> getDispatchPatchBeanList() {
        return new CopyOnWriteArrayList<>(patchBeanList);
    }

    public List<String> getPatchNames() {
        List<String> result = new ArrayList<>();

        for (DispatchPatchBean b : patchBeanList) {
            result.add(b.patchName);
        }

        return result;
    }

    public String toJson() throws JSONException {
        JSONObject my = new JSONObject();
        // Concatenating with "" writes the code as a string, and a null name as the text "null".
        my.put("apply_version_code", applyVersionCode + "");
        my.put("apply_version_name", applyVersionName + "");

        JSONArray array = new JSONArray();
        for (DispatchPatchBean dispatchPatchBean : patchBeanList) {
            JSONObject child = new JSONObject();
            dispatchPatchBean.writeTo(child);
            array.put(child);
        }

        my.put("data", array);
        return my.toString();
    }

    /**
     * Catches JSONException and returns an empty string, so callers get "" rather than an
     * exception when serialization fails.
     */
    public String toJsonQuality() {
        String r = "";
        try {
            r = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }
}
