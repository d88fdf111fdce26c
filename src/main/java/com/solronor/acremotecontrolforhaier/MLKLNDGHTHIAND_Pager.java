/*
 * Shows one remote page per stored code for a brand, in a tabbed ViewPager. When a brand extra is
 * present, the database lookup fills the shared listBean. Otherwise, whatever listBean was last
 * loaded is reused. Tabs and pages are wired to follow each other, and the selected tab index is
 * published in the static position field.
 */
package com.solronor.acremotecontrolforhaier;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solronor.acremotecontrolforhaier.Adapter.MLKLNDGHTHIAND_TabAdapter;
import com.solronor.acremotecontrolforhaier.Bean.ListBean;

import java.util.ArrayList;

public class MLKLNDGHTHIAND_Pager extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * These static fields expose the current brand and its code lists to other classes in the app.
     */
    public static ArrayList<String> fragmentlist;
    public static ArrayList<String> frequencylist;
    public static ArrayList<String> main_framelist;
    public static String brand;
    public static String ac;
    ProgressDialog progressDialog;
    public static int position;
    MLKLNDGHTHIAND_TabAdapter tabAdapter;
    ListBean listBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mlklndghthiand_activity_pager);

        // The AC type passed to every page is fixed to "AC".
        ac = "AC";
        // Each new pager starts at the first tab; only a later tab selection changes this.
        position = 0;

        if (!TextUtils.isEmpty(getIntent().getStringExtra("brand")))
        {
            brand = getIntent().getStringExtra("brand");

            // getPowerCodes fills the static listBean rather than returning the lists, so the read
            // below has to follow it.
            MLKLNDGHTHIAND_DatabaseAccess databaseAccess = MLKLNDGHTHIAND_DatabaseAccess.getInstance(this);
            databaseAccess.open();
            databaseAccess.getPowerCodes(brand);
            databaseAccess.close();

        }

        listBean = MLKLNDGHTHIAND_DatabaseAccess.listBean;

        fragmentlist = listBean.getFragments();
        frequencylist = listBean.getFrequencies();
        main_framelist = listBean.getMainFrames();

        if (fragmentlist.size() == 0)
        {
            // finish() doesn't return, so the setup below still runs with the empty list.
            finish();
        }
        viewPager = findViewById(R.id.viewpager);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Tabs are added by hand from the titles, since the adapter itself only supplies the
        // pages.
        for (int i = 0; i < fragmentlist.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(fragmentlist.get(i)));
        }

        tabAdapter = new MLKLNDGHTHIAND_TabAdapter(getSupportFragmentManager(), fragmentlist, frequencylist, main_framelist, brand, ac);
        viewPager.setAdapter(tabAdapter);
        // Swiping a page selects its tab, and selecting a tab moves the pager. Together these keep
        // the two in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

}
