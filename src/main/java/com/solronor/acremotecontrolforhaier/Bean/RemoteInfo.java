/*
 * Holds the name, index and folder of one remote, plus a position that uses -1 to mean no
 * position.
 */
package com.solronor.acremotecontrolforhaier.Bean;

import android.app.Activity;

public class RemoteInfo {

    private Activity activity;
    private String name;
    private int index;
    private String folder;
    private String company;
    private int position = -1;

    public RemoteInfo(Activity activity, String name,String company, int index, String folder) {
        this.activity = activity;
        this.name = name;
        this.company = company;
        this.index = index;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getFolder() {
        return folder;
    }

    public int getPosition() {
        return position;
    }

    /**
     * True for any position other than -1, including other negative values.
     */
    public boolean hasPosition() {
        return !(position == -1);
    }
}
