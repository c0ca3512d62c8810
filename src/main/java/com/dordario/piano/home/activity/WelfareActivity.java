/*
 * Hosts one WelfareFragment, created with newInstance(true), in a ViewPager bound to a TabLayout,
 * under the title "福利中心" with a back button.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dordario.piano.R;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.home.fragment.WelfareFragment;
import com.dordario.piano.ui.MyViewPagerAdapter;

public class WelfareActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_one_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Tablayout
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("福利中心");
        // A single empty tab title paired with the single fragment; the adapter takes the two
        // arrays as parallel lists.
        String[] tabTitles = {""};
        Fragment[] fragments = {WelfareFragment.newInstance(true)};
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(myViewPagerAdapter);
        // Builds the tabs from the adapter's titles and keeps tab selection in step with the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
    }

}
