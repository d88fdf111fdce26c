/*
 * Plain holder with no logic: a query fills it and a screen reads it back, and since setters keep
 * the caller's list and getters hand out that same list, everyone holding a reference sees later
 * changes.
 */
package com.solronor.acremotecontrolforhaier.Bean;

import java.util.ArrayList;

/**
 * Holds the power rows of one brand as three index-aligned lists: the fragments (tab titles), the
 * frequencies and the main frames.
 */
public class ListBean {

    /**
     * Null until its setter runs, and the same holds for the other two lists.
     */
    private ArrayList<String> fragments;
    private ArrayList<String> frequencies;
    private ArrayList<String> mainFrames;

    public ArrayList<String> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<String> fragments) {
        this.fragments = fragments;
    }

    public ArrayList<String> getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(ArrayList<String> frequencies) {
        this.frequencies = frequencies;
    }

    public ArrayList<String> getMainFrames() {
        return mainFrames;
    }

    public void setMainFrames(ArrayList<String> mainFrames) {
        this.mainFrames = mainFrames;
    }
}
