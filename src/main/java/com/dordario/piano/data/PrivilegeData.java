/*
 * Immutable holder for one grid cell: a drawable resource id, a title and a detail text, all fixed
 * at construction and with no setters.
 */
package com.dordario.piano.data;

/**
 * One VIP privilege shown in the VIP screen's grid.
 */
public class PrivilegeData {
    private final int icon_id;
    private final String title;
    private final String detail;

    public PrivilegeData(int icon_id, String title, String detail) {
        this.icon_id = icon_id;
        this.title = title;
        this.detail = detail;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
