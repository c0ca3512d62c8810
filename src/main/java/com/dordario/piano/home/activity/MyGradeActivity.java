/*
 * Fills in the avatar, level badge and two experience numbers. When logged in they come from
 * State's current user; otherwise they come from GuestControl, with the default avatar.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.view.View;

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.ActivityMyGradeBinding;
import com.dordario.piano.util.AppConstant;

/**
 * Shows the user level of the logged-in user, or of the guest: level, current experience and the
 * experience still needed for the next level (every 100 exp is one level).
 */
public class MyGradeActivity extends BaseActivity {

    private ActivityMyGradeBinding binding;

    @Override
    protected View getContentView() {
        binding = ActivityMyGradeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.gradeBack.setOnClickListener(v -> finish());

        int currentExp;
        int level;
        if (State.getInstance().isLogin) {
            UserData userData = State.getInstance().currUserData;
            GetURLImg.setBitmap(userData.getUserImg(), binding.mineUserImg);
            binding.infoUserLevelBg.setImageResource(userData.getLevelBg());
            binding.infoUserLevel.setText(userData.getLevelString());
            currentExp = userData.getUserExp();
            level = userData.getLevel();
        } else {
            GuestControl guest = GuestControl.getInstance();
            binding.mineUserImg.setImageResource(R.drawable.iv_default_head);
            currentExp = guest.getGuestExp();
            // The guest badge is picked from currentExp / 100 (for example, 250 exp gives 2),
            // while the level text comes from GuestControl itself.
            binding.infoUserLevelBg.setImageResource(AppConstant.getUserLevelBg(currentExp / 100));
            binding.infoUserLevel.setText(guest.getLevelString());
            level = guest.getLevel();
        }
        binding.currentExp.setText(currentExp + " ");
        // The next level is reached at level × 100 experience.
        binding.upExp.setText((level * 100 - currentExp) + " ");
    }
}
