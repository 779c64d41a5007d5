package com.Model;

/**
 * One entry of a Google Drive listing: its name and whether it is a folder.
 */
public class GoogleDriveElement {
    private String name;
    private boolean isFolder;

    public GoogleDriveElement(String name, boolean isFolder) {
        this.name = name;
        this.isFolder = isFolder;
    }

    public String getName() {
        return name;
    }

    public boolean isFolder() {
        return isFolder;
    }
}
