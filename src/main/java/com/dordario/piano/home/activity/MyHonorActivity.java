/*
 * Shows the current user's author rank: avatar, a background image and title picked from
 * experience, current experience, and the experience still needed for the next level. All values
 * are read once from the shared State user when the screen is created.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.UserData;
import com.dordario.piano.util.AppConstant;

public class MyHonorActivity extends BaseActivity {

    private ImageView userImg,honorImg;

    UserData userData;

    private TextView level;

    private int currentLevel;  // 当前等级
    private int upExp;      //升下级所需要的经验
    private int currentExp;    //  当前经验

    private TextView cur_exp;
    private TextView up_exp,up_exp_tx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.honor_back).setOnClickListener(v->{
            this.finish();
        });

        initData();

    }
    private void initData(){

        userData = State.getInstance().currUserData;

        userImg = findViewById(R.id.mine_userImg);
        GetURLImg.setBitmap(userData.getUserImg(), userImg);

        currentLevel = userData.getAuthorLevel();
        currentExp = userData.getAuthorExp();
        // Experience still needed is level times 100 minus current experience; level 3 with 250
        // exp gives 50.
        upExp = (currentLevel*100) - currentExp;

        honorImg = findViewById(R.id.honor_img);
        // Background and title are both chosen from the experience total, not from currentLevel.
        honorImg.setImageResource(AppConstant.getAuthorBg(currentExp));

        level = findViewById(R.id.info_userHonor);
        level.setText(AppConstant.getAuthorTitle(currentExp));

        cur_exp = findViewById(R.id.current_exp);
        // Appending a space makes a String; setText with a bare int would be read as a resource
        // id.
        cur_exp.setText(currentExp+" ");

        up_exp = findViewById(R.id.up_exp);
        up_exp_tx = findViewById(R.id.up_exp_tx);

        // A level at or past the number of background entries counts as the top, so the
        // remaining-experience label is hidden and replaced by a max-level text.
        if(currentLevel >= AppConstant.LEVEL_BG.length){   // 已达最高等级
            up_exp.setText("最高等级");
            up_exp_tx.setVisibility(View.GONE);
        }else{
            up_exp.setText(upExp+" ");
            up_exp_tx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_honor_level;
    }
}
