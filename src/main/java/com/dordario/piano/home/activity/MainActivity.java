/*
 * Keeps a static reference to the live main screen, which only the instance that set it clears.
 * onCreate removes tab fragments the system restored into the container, initialises the song and
 * lesson repositories, then shows the home tab. Every radio change goes through showTab, which
 * builds a tab's fragment once, caches it by button id, hides the current fragment and shows or
 * adds the new one. Other screens switch tabs by checking a radio button; results from the release
 * screen and from QQ sharing arrive in onActivityResult.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Share;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.databinding.ActivityMainBinding;
import com.dordario.piano.home.fragment.FamousFragment;
import com.dordario.piano.home.fragment.LessonFragment;
import com.dordario.piano.home.fragment.MessageFragment;
import com.dordario.piano.home.fragment.MySettingFragment;
import com.dordario.piano.home.fragment.SocialFragment;
import com.dordario.piano.home.fragment.TodayFragment;
import com.dordario.piano.home.fragment.WelfareFragment;
import com.dordario.piano.ui.SubmitMsgDialog;
import com.dordario.piano.util.CirclePlayer;
import com.tencent.tauth.Tencent;

/**
 * Hosts the bottom tabs. Each tab's fragment is built on first use and then only hidden/shown,
 * so it keeps its state.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate; a newer main screen overwrites it, and onDestroy clears it only while it
     * still points to this instance.
     */
    private static MainActivity instance;

    private ActivityMainBinding binding;
    /**
     * Keyed by radio button id, so each id gets at most one fragment.
     */
    private final SparseArray<Fragment> tabFragments = new SparseArray<>();
    private Fragment currentFragment;

    /** Null while no main screen exists. */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected View getContentView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            // Restored fragments are not in tabFragments, so without this removal showTab would
            // add a second copy of a tab on top; commitNow completes the removal before the first
            // add.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container) restored.remove(f);
            }
            restored.commitNow();
        }
        // Loads the song and lesson caches and starts the first syncs; the lists and the home
        // card read from them.
        SongRepository.get().init();
        LessonRepository.get().init();
        binding.tabsRg.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // setChecked just below fires the listener as well, and that second showTab call returns
        // early at the identity check.
        showTab(R.id.today_home);
        binding.todayHome.setChecked(true);
    }

    private Fragment newTab(int id) {
        if (id == R.id.song) return LessonFragment.newInstance();
        if (id == R.id.famous) return FamousFragment.newInstance();
        if (id == R.id.find) return SocialFragment.newInstance();
        if (id == R.id.message) return MessageFragment.newInstance();
        if (id == R.id.welfare) return WelfareFragment.newInstance(false);
        if (id == R.id.settings_mine) return MySettingFragment.newInstance();
        // Any other id, including R.id.today_home, gets the home fragment.
        return TodayFragment.newInstance();
    }

    private void showTab(int id) {
        Fragment to = tabFragments.get(id);
        if (to == null) {
            to = newTab(id);
            tabFragments.put(id, to);
        }
        // Re-selecting the current tab ends here without a transaction.
        if (to == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) transaction.hide(currentFragment);
        // A fragment that was added earlier has only been hidden, so it is shown rather than added
        // twice.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fragment_container, to);
        }
        transaction.commit();
        currentFragment = to;
    }

    public void changeToLesson() {
        // Checking the button fires the group listener, which does the actual switch through
        // showTab.
        binding.song.setChecked(true);
    }

    public void changeToCircle() {
        binding.find.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 = ReleaseCircleActivity (MyUtil.showCircleType); its "type" tells a recording from
        // a picture post.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            // Any type other than "record", including a missing one, is treated as a picture post.
            new SubmitMsgDialog(this).setType("record".equals(data.getStringExtra("type"))
                    ? SubmitMsgDialog.VOICE : SubmitMsgDialog.MOMENT);
        }
        // 10103 = a QQ share from the feed, whose answer goes to Share's listener as on the detail screen
        if (resultCode == RESULT_OK && requestCode == 10103) {
            // Only successful share results are passed on to Share's listener.
            Tencent.handleResultData(data, new Share.UiListener(this, "moment_qq"));
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
            // The mini player bar lives here, so playback ends with the main screen.
            CirclePlayer.getInstance().stop();
        }
        super.onDestroy();
    }
}
