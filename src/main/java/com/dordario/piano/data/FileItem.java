/*
 * Describes a file for listing: the name is split at its last dot into a short name and a suffix
 * that keeps the dot, and the path and date are kept as given. The size is read from disk each
 * time it is asked for.
 */
package com.dordario.piano.data;

import java.io.File;

public class FileItem {
    public long date;
    public String suffix;
    public String path;
    private String shortName;

    public FileItem(String name, long date, String path) {
        setName(name);
        this.date = date;
        this.path = path;
    }

    public int getFileSizeInKB() {
        File file = new File(path);
        // A missing path or a directory reports 0.
        if (!file.exists() || !file.isFile()) {
            return 0;
        }
        long length = file.length();
        // Integer division drops the remainder, so 1500 bytes gives 1.
        return (int) (length / 1024);
    }

    private void setName(String name) {
        // For example, "song.v2.json" gives shortName "song.v2" and suffix ".json", while "README"
        // gives suffix "".
        int suffixStart = name.lastIndexOf(".");
        if (suffixStart != -1) {
            shortName = name.substring(0, suffixStart);
            suffix = name.substring(suffixStart);
        } else {
            shortName = name;
            suffix = "";
        }
    }

    public boolean isJson() {
        return suffix.equalsIgnoreCase(".json");
    }

    /**
     * Renaming keeps the suffix, so getFullName still ends with the original extension.
     */
    public void setShortName(String name) {
        shortName = name;
    }

    public String getShortName() { return shortName; }

    public String getFullName() {
        return shortName + suffix;
    }
}
