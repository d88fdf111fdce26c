package com.solronor.acremotecontrolforhaier.Bean;

import java.util.ArrayList;

/**
 * Holds the power rows of one brand as three index-aligned lists: j the fragments (tab titles), k
 * the frequencies and l the main frames.
 */
public class ListBean {

    private ArrayList<String> j;
    private ArrayList<String> k;
    private ArrayList<String> l;

    public ArrayList<String> getJ() {
        return j;
    }

    public void setJ(ArrayList<String> j) {
        this.j = j;
    }

    public ArrayList<String> getK() {
        return k;
    }

    public void setK(ArrayList<String> k) {
        this.k = k;
    }

    public ArrayList<String> getL() {
        return l;
    }

    public void setL(ArrayList<String> l) {
        this.l = l;
    }
}
