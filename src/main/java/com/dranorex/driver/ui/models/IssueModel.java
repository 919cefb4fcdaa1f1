/*
 * One help topic: a name fixed at construction and a selection flag that starts false.
 */
package com.dranorex.driver.ui.models;

public class IssueModel {

    private String name;
    private boolean selected;

    public IssueModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
