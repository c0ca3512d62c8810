/*
 * Hosts one SongItemFragment per title in the songitem string array and switches between them with
 * a chip bar. Child fragments are kept in a SparseArray keyed by tab index. Each one is added with
 * its index as its tag, so fragments restored by the child FragmentManager are reused rather than
 * created twice. Only the current child is shown, and the others are hidden rather than removed,
 * so each tab keeps its state.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordario.piano.R;
import com.dordario.piano.ui.ComposerChipBar;

public class FamousFragment extends Fragment {
    private View rootView;
    private Activity mContext;
    private SparseArray<Fragment> mFragmentSparseArray;
    private String[] mTabTitles;
    Fragment currentFragment;
    public static Fragment newInstance() {
        return new FamousFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mContext check makes inflation and setup happen only once. Later calls return the
        // same rootView.
        if(mContext==null){
            mContext=getActivity();
            rootView=inflater.inflate(R.layout.activity_tab, container,false);
            // The shared tab layout has a back button that this embedded page hides.
            rootView.findViewById(R.id.all_back).setVisibility(View.GONE);
            initView();
        }
        return rootView;
    }
    private void initView() {
        mTabTitles=getResources().getStringArray(R.array.songitem);
        mFragmentSparseArray = new SparseArray<>();
        for (int i = 0; i < mTabTitles.length; i++) {
            // The tag lookup matches the String.valueOf(position) tag used when adding, so a child
            // restored after recreation is picked up rather than added again.
            Fragment restored = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
            mFragmentSparseArray.append(i, restored != null ? restored : SongItemFragment.newInstance(i));
        }
        // Tab 0 is the page shown first, and the chip bar callback swaps away from this reference.
        currentFragment=mFragmentSparseArray.get(0);
        new ComposerChipBar(mContext,rootView, mTabTitles, (position) -> {
            Fragment targetFragment = mFragmentSparseArray.get(position);
            FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
            // Tapping the tab that is already current changes nothing.
            if (currentFragment != targetFragment) {
                // A tab's fragment is added the first time it is chosen and only shown after that,
                // so its view and state survive tab switches.
                if (!targetFragment.isAdded()) {
                    fragmentTransaction
                            .hide(currentFragment)
                            .add(R.id.fragment_container, targetFragment, String.valueOf(position))
                            .commit();
                }else{
                    fragmentTransaction.hide(currentFragment)
                            .show(targetFragment).commit();
                }
                currentFragment = targetFragment;
            }
        });
        // Tab 0 is added (or shown, if restored) here directly, matching the currentFragment set above.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Starts at 1 to hide restored children other than tab 0, so only one page is visible
        // after recreation.
        for (int i = 1; i < mFragmentSparseArray.size(); i++) {
            if (mFragmentSparseArray.get(i).isAdded()) {
                fragmentTransaction.hide(mFragmentSparseArray.get(i));
            }
        }
        if (!currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, currentFragment, "0");
        } else {
            fragmentTransaction.show(currentFragment);
        }
        fragmentTransaction.commit();
    }
}
