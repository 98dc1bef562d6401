/*
 * Records patch lifecycle events as flat maps in one static list, which a caller later drains
 * through fetchProfile. Each put or on method builds a fresh map, sets an "action" key and usually
 * a "metric" key, adds the fields for that event, and appends the map. The list is the only state,
 * and every record and fetch call touches it. Records build up from the first event onward and
 * stay until fetchProfile copies and clears them, so the order of records matches the order of
 * calls.
 */
package com.norvarel.qukan.patch;

import com.norvarel.qukan.patch.bean.DispatchPatchBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AndPatchProfile {

    /**
     * Shared buffer of event records, kept in insertion order, emptied only by fetchProfile.
     */
    private static final List<Map<String, Object>> PROFILE_MAP = new LinkedList<>();

    static void putPatchSyncUrlSuccess() {
        Map<String, Object> item = new HashMap<>(4);
        item.put("action", "sync");
        item.put("metric", "sync");
        // Sync records store status as the String "0" or "1", while install and uninstall records
        // store it as an Integer.
        item.put("status", "0");
        PROFILE_MAP.add(item);
    }

    static void putPatchSyncUrlFailed(boolean isHttpFailed, int errCode) {
        Map<String, Object> item = new HashMap<>(4);
        item.put("action", "sync");
        item.put("metric", "sync");
        item.put("status", "1");
        // Type "1" marks an HTTP-level failure and "2" any other failure; both it and resp_code
        // are stored as Strings.
        item.put("type", "" + (isHttpFailed ? 1 : 2));
        item.put("resp_code", "" + errCode);
        PROFILE_MAP.add(item);
    }

    static void putPatchInfoReceived(DispatchPatchBean disPatch, boolean firstStart) {
        Map<String, Object> item = new HashMap<>();
        item.put("action", "recv");
        item.put("name", disPatch.patchName);
        item.put("version", disPatch.patchVersion);
        item.put("pat_id", disPatch.patchID);
        item.put("str_id", disPatch.strategyID);
        // A first start is tagged "startup" and any later start "restartup"; the install records
        // below use the same split.
        if (firstStart) {
            item.put("metric", "startup");
        } else {
            item.put("metric", "restartup");
        }
        PROFILE_MAP.add(item);
    }

    static void putPatchInstallSuccess(boolean firstStart,
                                       InstalledPatch patch, int startImportance, int endImportance) {
        Map<String, Object> item = new HashMap<>();
        item.put("action", "install");
        item.put("name", patch.getName());
        item.put("version", patch.getVersion());
        item.put("resolve_cost", patch.resolveTimeCost);
        item.put("install_cost", patch.installTimeCost);
        // The total is the sum of the two phase costs: resolve 120 and install 30 give cost 150.
        // If a phase was never timed, its -1 default is summed as well, so cost can come out as
        // -2.
        item.put("cost", patch.installTimeCost + patch.resolveTimeCost);
        item.put("resolve_cost_pure", patch.resolveTimeCostPure);
        item.put("install_cost_pure", patch.installTimeCostPure);
        item.put("cost_pure", patch.installTimeCostPure + patch.resolveTimeCostPure);
        item.put("start_importance", startImportance);
        item.put("end_importance", endImportance);
        item.put("status", 0);
        item.put("pat_id", patch.patch.getPatchID());
        item.put("str_id", patch.patch.getStrategyID());
        if (firstStart) {
            item.put("metric", "startup");
        } else {
            item.put("metric", "restartup");
        }
        PROFILE_MAP.add(item);
    }

    static void putPatchInstallFailed(boolean firstStart,
                                      int errCode, String msg,
                                      DispatchPatchBean disPatch,
                                      int startImportance, int endImportance) {
        Map<String, Object> item = new HashMap<>();
        item.put("action", "install");
        item.put("name", disPatch.patchName);
        item.put("version", disPatch.patchVersion);
        item.put("err_code", errCode);
        // Concatenating with "" turns a null msg into the text "null", so the key is never left
        // without a value.
        item.put("msg", "" + msg);
        item.put("start_importance", startImportance);
        item.put("end_importance", endImportance);
        item.put("status", 1);
        item.put("pat_id", disPatch.patchID);
        item.put("str_id", disPatch.strategyID);
        if (firstStart) {
            item.put("metric", "startup");
        } else {
            item.put("metric", "restartup");
        }
        PROFILE_MAP.add(item);
    }

    static void putPatchUninstallSuccess(InstalledPatch patch) {
        Map<String, Object> item = new HashMap<>();
        item.put("action", "uninstall");
        item.put("name", patch.getName());
        item.put("version", patch.getVersion());
        item.put("resolve_cost", patch.resolveTimeCost);
        // Uninstall timing is read from installTimeCost and installTimeCostPure but reported under
        // uninstall_* keys.
        item.put("uninstall_cost", patch.installTimeCost);
        item.put("cost", patch.installTimeCost + patch.resolveTimeCost);
        item.put("resolve_cost_pure", patch.resolveTimeCostPure);
        item.put("uninstall_cost_pure", patch.installTimeCostPure);
        item.put("cost_pure", patch.installTimeCostPure + patch.resolveTimeCostPure);
        item.put("status", 0);
        // Uninstall records are always tagged "restartup", whatever the start kind.
        item.put("metric", "restartup");
        item.put("pat_id", patch.patch.getPatchID());
        item.put("str_id", patch.patch.getStrategyID());
        PROFILE_MAP.add(item);
    }

    static void putPatchUninstallFailed(String msg, InstalledPatch patch) {
        Map<String, Object> item = new HashMap<>();
        item.put("action", "uninstall");
        item.put("name", patch.getName());
        item.put("version", patch.getVersion());
        item.put("msg", "" + msg);
        item.put("status", 1);
        item.put("metric", "restartup");
        item.put("pat_id", patch.patch.getPatchID());
        item.put("str_id", patch.patch.getStrategyID());
        PROFILE_MAP.add(item);
    }

    static void onStartuped(boolean firstStart, int count, int failedCount,
                            long costTime, long pureCostTime) {
        Map<String, Object> item = new HashMap<>();
        if (firstStart) {
            item.put("action", "startup");
            item.put("metric", "startup");
        } else {
            item.put("action", "restartup");
            item.put("metric", "restartup");
        }
        item.put("status", 0);
        item.put("cost", costTime);
        item.put("pure_cost", pureCostTime);
        item.put("installed", count);
        // Failed is stored as a String, while installed stays an Integer.
        item.put("failed", "" + failedCount);
        PROFILE_MAP.add(item);
    }

    /**
     * Hands over everything recorded so far and empties the buffer, so each record is returned
     * once. A second call with no new events in between returns an empty list.
     */
    public static List<Map<String, Object>> fetchProfile() {
        List<Map<String, Object>> res = new LinkedList<>(PROFILE_MAP);
        PROFILE_MAP.clear();
        return res;
    }
}
