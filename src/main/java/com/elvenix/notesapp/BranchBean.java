package com.elvenix.notesapp;

/**
 * One row of BranchSelection: a branch name and whether it is ticked.
 */
public class BranchBean {
    private String name;
    private boolean checked;

    public BranchBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
