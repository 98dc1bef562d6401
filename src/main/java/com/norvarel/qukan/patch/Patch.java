/*
 * Describes one patch: its files and directories, identity, entry point and checksums. It converts
 * to and from a JSONObject whose keys are fixed in toJSONObject and the JSON constructor. The two
 * must agree for a saved patch to load again. The JSON form stores the dex file list as one
 * string, built by ValueUtil.merge and split back by ValueUtil.expend.
 */
package com.norvarel.qukan.patch;

import com.norvarel.qukan.patch.utils.ValueUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Patch {

    private final int type;
    private final File workSpace;
    private final File optimizedDirectory;
    private final List<File> dexFiles;
    private final String name;
    private final String version;
    /**
     * The -1 defaults hold only for the field-by-field constructor path; the JSON constructor
     * overwrites both fields.
     */
    private long patchID = -1;
    private long strategyID = -1;
    /**
     * The only public, non-final field; it starts null and can be replaced by any caller.
     */
    public ClassLoader classLoader = null;

    private File nativeLibDirectory;
    private File metadataFile;

    private String entryClass;
    private String entryMethod;
    private String patchMd5;
    private String dexMd5;
    private String description;
    private String author;

    public Patch(int type, File workSpace, File optimizedDirectory,
                 List<File> dexFiles, String name, String version,
                 File nativeLibDirectory, File metadataFile,
                 String entryClass, String entryMethod,
                 String patchMd5, String dexMd5,
                 String description, String author,
                 long patchID, long strategyID) {
        this.type = type;
        this.workSpace = workSpace;
        this.optimizedDirectory = optimizedDirectory;
        this.dexFiles = dexFiles;
        this.name = name;
        this.version = version;
        this.nativeLibDirectory = nativeLibDirectory;
        this.metadataFile = metadataFile;
        this.entryClass = entryClass;
        this.entryMethod = entryMethod;
        this.patchMd5 = patchMd5;
        this.dexMd5 = dexMd5;
        this.description = description;
        this.author = author;
        this.patchID = patchID;
        this.strategyID = strategyID;
    }

    public Patch(JSONObject json) throws JSONException {
        this.type = json.optInt("type", 0);
        // getString throws JSONException if a required key is missing, so workSpace,
        // optimizedDirectory, dexFile, name, version, nativeLibDirectory and metadataFile must all
        // be present.
        this.workSpace = new File(json.getString("workSpace"));
        this.optimizedDirectory = new File(json.getString("optimizedDirectory"));
        this.dexFiles = ValueUtil.expend(json.getString("dexFile"));
        this.name = json.getString("name");
        this.version = json.getString("version");
        this.nativeLibDirectory = new File(json.getString("nativeLibDirectory"));
        this.metadataFile = new File(json.getString("metadataFile"));
        // The optional text fields fall back to "" when absent, not null.
        this.entryClass = json.optString("entryClass");
        this.entryMethod = json.optString("entryMethod");
        this.patchMd5 = json.optString("patchMd5");
        this.dexMd5 = json.optString("dexMd5");
        this.description = json.optString("description");
        this.author = json.optString("author");
        // The IDs are stored under pkgId and sid; when absent, optLong yields 0, not the -1 field
        // default.
        this.patchID = json.optLong("pkgId");
        this.strategyID = json.optLong("sid");
    }

    public String toJson() {
        JSONObject object = toJSONObject();
        return object == null ? "" : object.toString();
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // Concatenating a File with "" stores its path, or the text "null" when the field is
            // null.
            json.put("workSpace", "" + workSpace);
            json.put("optimizedDirectory", "" + optimizedDirectory);
            json.put("dexFile", "" + ValueUtil.merge(dexFiles));
            json.put("name", "" + name);
            json.put("version", "" + version);
            json.put("nativeLibDirectory", "" + nativeLibDirectory);
            json.put("metadataFile", "" + metadataFile);
            json.put("pkgId", patchID);
            json.put("sid", strategyID);
            // org.json drops a key whose value is null, so a null entryClass, entryMethod or
            // checksum is simply left out. Reading it back then gives "".
            json.put("entryClass", entryClass);
            json.put("entryMethod", entryMethod);
            json.put("patchMd5", patchMd5);
            json.put("description", description);
            json.put("author", author);
            json.put("dexMd5", dexMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "PatchID: " + patchID
                + ", StrategyID: " + strategyID
                + ", Name: " + name
                + ", Version: " + version;
    }

    public File getWorkSpace() {
        return workSpace;
    }

    public File getOptimizedDirectory() {
        return optimizedDirectory;
    }

    public List<File> getDexFiles() {
        // Returns a new list on each call, so callers can change it without affecting this Patch.
        return dexFiles == null ? null : new CopyOnWriteArrayList<>(dexFiles);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public File getNativeLibDirectory() {
        return nativeLibDirectory;
    }

    public File getMetadataFile() {
        return metadataFile;
    }

    public String getEntryClass() {
        return entryClass;
    }

    public String getEntryMethod() {
        return entryMethod;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public String getDexMd5() {
        return dexMd5;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public int getType() {
        return type;
    }

    public long getPatchID() {
        return patchID;
    }

    public long getStrategyID() {
        return strategyID;
    }
}
