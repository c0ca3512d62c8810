/*
 * Shows one SongItemFragment per entry of the songitem string array and switches between them from
 * a ComposerChipBar. All fragments are built up front in a SparseArray keyed by tab index. Only
 * the first is added at start; the others are added the first time their chip is picked and then
 * hidden and shown, with currentFragment tracking the visible one.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordario.piano.R;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.home.fragment.SongItemFragment;
import com.dordario.piano.ui.ComposerChipBar;

public class AllSongsActivity extends BaseActivity {

    private SparseArray<Fragment> mFragmentSparseArray;
    private String[] mTabTitles;
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.all_back).setOnClickListener(v -> finish());
        initView();
    }

    private void initView() {
        //创建SongItemFragment对象,导入数组信息
        mTabTitles = getResources().getStringArray(R.array.songitem);
        mFragmentSparseArray = new SparseArray<>();
        for (int i = 0; i < mTabTitles.length; i++) {
            // Tab index i maps to SongItemFragment.newInstance(i), so the chip index and the
            // fragment key stay aligned.
            mFragmentSparseArray.append(i, SongItemFragment.newInstance(i));
        }
        currentFragment = mFragmentSparseArray.get(0);

        //利用ComposerChipBar加载顶部tab
        new ComposerChipBar(this, findViewById(android.R.id.content), mTabTitles, index -> {
            Fragment to = mFragmentSparseArray.get(index);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Picking the chip that is already visible does nothing.
            if (currentFragment != to) {
                if (!to.isAdded()) {    // 先判断是否被add过
                    fragmentTransaction.hide(currentFragment).add(R.id.fragment_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    fragmentTransaction.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
                currentFragment = to;
            }
        });
        //加载fragment
        FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager can restore fragments into the container, so they
        // are removed first to keep the new first tab from stacking on stale copies.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fragment_container) {
                initTransaction.remove(restored);
            }
        }
        initTransaction.add(R.id.fragment_container, mFragmentSparseArray.get(0)).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tab;
    }

}
