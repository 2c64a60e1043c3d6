/*
 * Serializable row description for a menu list. Each row is a titled entry with an icon resource
 * id and a description, plus three flags that mark a header row, a selected row, and a row shown
 * with a checkbox and its checked state. The fields are public and also have getters and setters,
 * so either form of access reaches the same state.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import java.io.Serializable;

public class RowMenu implements Serializable {

    /**
     * Holds an int icon value, such as an Android drawable resource id.
     */
    public int icon;
    public String title;
    public String description;
    public boolean isTitle;
    public boolean isSelected;
    public boolean isCheckbox;
    public boolean isChecked;

    /**
     * The four booleans come in order isTitle, isSelected, isCheckbox, isChecked; swapping two of
     * them compiles silently, because all share one type.
     */
    public RowMenu(int icon, String title,String description, boolean isTitle, boolean isSelected, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Setter names carry an "Is" prefix, unlike the getters, which are isTitle() and the like.
     */
    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isCheckbox() {
        return isCheckbox;
    }

    public void setIsCheckbox(boolean checkbox) {
        isCheckbox = checkbox;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

}
