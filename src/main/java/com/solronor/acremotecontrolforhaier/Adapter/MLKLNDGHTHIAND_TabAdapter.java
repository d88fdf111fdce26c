/*
 * Backs the pager with one power-remote fragment per position. It takes parallel lists of titles,
 * frequencies and main frames, plus a brand and an AC type shared by every page. Each list must
 * have at least as many entries as titles, because the same index is read from all three.
 */
package com.solronor.acremotecontrolforhaier.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solronor.acremotecontrolforhaier.MLKLNDGHTHIAND_FragmentACPowerRemote;

import java.util.ArrayList;

public class MLKLNDGHTHIAND_TabAdapter extends FragmentPagerAdapter {

    ArrayList<String> titles;
    private ArrayList<String> frequencies, mainFrames;
    private String brand,acType;
    public MLKLNDGHTHIAND_TabAdapter(FragmentManager supportFragmentManager, ArrayList<String> fragmentlist, ArrayList<String> framelist, ArrayList<String> main_framelist,
                         String brand, String ac_type) {
        super(supportFragmentManager);
        this.titles = fragmentlist;
        this.frequencies = framelist;
        this.mainFrames = main_framelist;
        this.brand = brand;
        this.acType = ac_type;
    }

    @Override
    public Fragment getItem(int i) {
        // The fragment also receives the page count (titles.size()).
        return MLKLNDGHTHIAND_FragmentACPowerRemote.newInstance(i, titles.get(i),frequencies.get(i),mainFrames.get(i), brand, acType,titles.size());
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The tab of position i is titled with that code's fragment name, as the pager's tabs are.
        return titles.get(i);
    }

    /**
     * Builds the fragment for a position through the same factory call that getItem uses.
     */
    public MLKLNDGHTHIAND_FragmentACPowerRemote getFragment(int key){
        return MLKLNDGHTHIAND_FragmentACPowerRemote.newInstance(key, titles.get(key),frequencies.get(key),mainFrames.get(key), brand, acType,titles.size());
    }

}
