package com.elvenix.notesapp;

/**
 * One file of a FormulaBook list, named without its extension.
 */
public class ListItem {
    private String name;

    public ListItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
