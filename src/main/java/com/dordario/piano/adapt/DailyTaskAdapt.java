/*
 * Shows a list of daily reward tasks, each row with a title, a description, a coin amount and an
 * action button, plus a footer view type whose spinner is hidden. updateDailyTime reads the
 * completed counts from PublishLimit when logged in, or from GuestControl otherwise, caps them and
 * builds the titles. Both the constructor and updateCoinRate call it. The video task in row 2
 * plays a reward video, credits coins and experience, then starts a three-minute cooldown. Its
 * start time is saved to preferences, so updateCoinRate can resume the seconds left. Rows 0 and 1
 * open the song list, and rows 3 and 4 switch MainActivity to its circle tab.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.TaskItemBinding;
import com.dordario.piano.home.activity.AllSongsActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.ui.RewardDialog;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.Util;

public class DailyTaskAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int FOOTER = 0;
    public static int NORMAL = 1;
    /**
     * Base coin reward per task position, multiplied by coin_rate both for display and for payout;
     * for example row 2 with coin_rate 2 shows "+40金币".
     */
    private final int[] num = {20, 20, 20, 10, 15, 40};
    /**
     * Experience per task position, also multiplied by coin_rate; only the video task in doTask
     * pays it out.
     */
    private final int[] exp = {10, 10, 10, 10, 10, 20};
    private String[] titles;
    private String[] details;
    private Activity context;
    private int coin_rate;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the same array object as State.completeNum, not a copy, so the counts written by
     * updateDailyTime and doTask are also seen through State.
     */
    private int[] times;
    /**
     * Label of the row 2 button: "去完成" means ready and clickable, while any other value is a
     * countdown label that greys the button and makes it unclickable.
     */
    private String btn_watch_tx = "去完成";
    private CountDownTimer timer;
    private static final String LAST_COUNT_DOWN_TIME = "last_cd_time";
    /**
     * Cooldown seconds left, computed in updateCoinRate; the constructor never sets it, so it
     * stays 0 and no timer starts until updateCoinRate runs.
     */
    private int seconds;
    /**
     * Lets only the first bind of row 2 after updateCoinRate resume the cooldown, so rebinding
     * that row does not restart the timer each time.
     */
    private boolean isNewCreate = true;
    private long lastTime;
    /**
     * Decides whether finish() closes the host activity before navigating.
     */
    private boolean isMainActivity = true;

    public DailyTaskAdapt(Activity context, int coin_rate) {
        this.context = context;
        this.coin_rate = coin_rate;
        // Detects the host by its local class name containing "MainActivity".
        isMainActivity = context.getLocalClassName().contains("MainActivity");
        this.times = State.getInstance().completeNum;
        updateDailyTime();
    }

    public void updateCoinRate(int rate) {
        isNewCreate = true;
        lastTime = State.getInstance().configPreferences.getLong(LAST_COUNT_DOWN_TIME, 0);
        // Remaining part of the 180-second window, counted from the saved start time; for example
        // a save 60 s ago gives (lastTime + 180000 - now) / 1000 = 120. After more than three
        // minutes the result is zero or negative, so onBindViewHolder starts no timer.
        seconds = (int) ((lastTime + 1000 * 60 * 3 - System.currentTimeMillis()) / 1000);
        updateDailyTime();
        this.coin_rate = rate;
        notifyDataSetChanged();
    }

    /**
     * Fills indices 0 to 4 from the limiter that matches the login state; index 5 keeps whatever
     * the shared array already holds.
     */
    private void updateDailyTime() {
        if (State.getInstance().isLogin) {
            PublishLimit limitReference = PublishLimit.getInstance();
            times[0] = limitReference.getCurrentCount(PublishLimit.STR_DAILY_ENJOY);
            times[1] = limitReference.getCurrentCount(PublishLimit.STR_DAILY_PRACTICE);
            times[2] = limitReference.getCurrentCount(PublishLimit.STR_DAILY_WATCH);
            times[3] = limitReference.getCurrentCount(PublishLimit.STR_DAILY_LIKE);
            times[4] = limitReference.getCurrentCount(PublishLimit.STR_DAILY_COMMENT);
        } else {
            GuestControl controlReference = GuestControl.getInstance();
            times[0] = controlReference.getCurrentCount(GuestControl.STR_DAILY_ENJOY);
            times[1] = controlReference.getCurrentCount(GuestControl.STR_DAILY_PRACTICE);
            times[2] = controlReference.getCurrentCount(GuestControl.STR_DAILY_WATCH);
            times[3] = controlReference.getCurrentCount(GuestControl.STR_DAILY_LIKE);
            times[4] = controlReference.getCurrentCount(GuestControl.STR_DAILY_COMMENT);
        }

        // Caps the counts so the titles never exceed their denominators: index 2 (video) at 6, and
        // every other index at 3.
        for (int i = 0; i < times.length; i++) {
            if (i == 2) {
                if (times[i] >= 6)
                    times[i] = 6;
            } else {
                if (times[i] >= 3)
                    times[i] = 3;
            }
        }

        // With reward ads open there are three task rows; otherwise the video row is left out of
        // titles and details.
        if (MyApplication.mSdk.isRewardAdOpen()) {
            titles = new String[]{"完成欣赏模式(" + times[0] + "/3)"
                    , "完成练习模式（" + times[1] + "/3)"
                    , "看视频赚金币(" + times[2] + "/6)"};
            details = new String[]{"歌曲欣赏模式完成整首歌曲欣赏", "歌曲练习模式完成弹奏且获得分数大于50", "观看小视频，完整看完之后领取奖励"};
        } else {
            titles = new String[]{"完成欣赏模式(" + times[0] + "/3)"
                    , "完成练习模式（" + times[1] + "/3)"};
            details = new String[]{"歌曲欣赏模式完成整首歌曲欣赏", "歌曲练习模式完成弹奏且获得分数大于50"};
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position just past the last title.
        if (position == titles.length) {
            // 当到达最后一个项的时候
            return FOOTER;
        }
        // 其他项
        return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL) {
            holder = new ItemViewHolder(TaskItemBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            holder = new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            holder1.title.setText(titles[position]);
            holder1.detail.setText(details[position]);
            holder1.coin_num.setText("+" + num[position] * coin_rate + "金币");
            // Holders are recycled, so each bind resets the button to enabled first; the branches
            // below disable it again when the task is done.
            setBtnEnable(holder1.btn, true);
            if (position == 2) {
                // Resumes a cooldown that is still running after updateCoinRate, once only.
                if (isNewCreate && seconds > 0) {
                    isNewCreate = false;
                    countDown(seconds);
                }
                holder1.btn.setOnClickListener(view -> doTask(2));
                // Six videos is the daily cap, so the button shows "已完成" instead of the countdown
                // label.
                if (times[position] >= 6) {
                    setBtnEnable(holder1.btn, false);
                } else {
                    holder1.btn.setText(btn_watch_tx);
                    if (btn_watch_tx.equals("去完成")) {
                        MyUtil.setBgTint(context, holder1.btn, R.color.coin_bg);
                        holder1.btn.setTextColor(context.getResources().getColor(R.color.coin_tv));
                        holder1.btn.setClickable(true);
                    } else {
                        MyUtil.setBgTint(context, holder1.btn, R.color.gray_ddd);
                        holder1.btn.setTextColor(Color.WHITE);
                        holder1.btn.setClickable(false);
                    }
                }
            } else {
                holder1.btn.setOnClickListener(view -> doTask(position));
                // Row 5 counts as done after a single completion; the other rows need 3.
                if (position == 5) {
                    if (times[position] >= 1) {
                        setBtnEnable(holder1.btn, false);
                    }
                } else {
                    if (times[position] >= 3) {
                        setBtnEnable(holder1.btn, false);
                    }
                }
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder holder1 = (FootViewHolder) holder;
            // The footer holder only hides its progress bar.
            holder1.progressBar.setVisibility(View.GONE);
        }
    }

    private void setBtnEnable(TextView btn, boolean enable) {
        if (enable) {
            MyUtil.setBgTint(context, btn, R.color.coin_bg);
            btn.setTextColor(context.getResources().getColor(R.color.coin_tv));
            btn.setText("去完成");
        } else {
            MyUtil.setBgTint(context, btn, R.color.gray_ddd);
            btn.setTextColor(Color.WHITE);
            btn.setText("已完成");
        }
        btn.setClickable(enable);
    }

    /**
     * Saves the start time before starting a full 180-second cooldown, which lets updateCoinRate
     * resume it later.
     */
    private void countDown() {
        State.getInstance().configPreferences.edit().putLong(LAST_COUNT_DOWN_TIME, System.currentTimeMillis()).apply();
        countDown(180);
    }

    private void countDown(int sec) {
        // Cancels any running timer so two timers never write btn_watch_tx at once.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(sec * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                if (btn_watch_tx == null) return;
                // Each tick rewrites the label as "<time left>后再看" and refreshes only row 2, not
                // the whole list.
                btn_watch_tx = String.format("%s后再看", TimeUtil.millisToRecordingTime(l));
                notifyItemChanged(2);
            }

            @Override
            public void onFinish() {
                if (btn_watch_tx == null) return;
                btn_watch_tx = "去完成";
                notifyItemChanged(2);
            }
        }.start();
    }

    @Override
    public int getItemCount() {
        // Uses mSdk.isAdOpen(), which is a different flag from the isRewardAdOpen used to build
        // titles: it returns titles.length when ads are open and one less otherwise.
        return titles.length - (MyApplication.mSdk.isAdOpen() ? 0 : 1);
    }

    private void doTask(int position) {
        if (position == 2) {
            // The reward lambda runs from showRewardVideo; all the crediting and the cooldown
            // below happen inside it.
            MyApplication.get().showRewardVideo(context, "YOUR_REWARD_AD_ID", () -> {
                int coinNum = num[position] * coin_rate;
                int exp1 = exp[position] * coin_rate;
                if (State.getInstance().isLogin) {
                    PublishLimit limitRef = PublishLimit.getInstance();
                    // The count is raised only while the limiter still allows it, but coins and
                    // experience are credited either way.
                    if (limitRef.checkEnable(PublishLimit.STR_DAILY_WATCH)) {
                        limitRef.increaseCount(PublishLimit.STR_DAILY_WATCH);
                    }
                    // For a logged-in user, the dialog and toast wait for the updateCoinAndExp
                    // callback; the guest branch shows them right away and passes true instead of
                    // false.
                    State.getInstance().updateCoinAndExp(coinNum, exp1, false, p -> {
                        new RewardDialog(context).setValue(coinNum, exp1);
                        Util.showGreenToast("得到奖励，金币+" + coinNum + ", 经验+" + exp1);
                    });
                    // Reads the count back from the limiter instead of adding one, so the title
                    // matches the stored value.
                    times[2] = limitRef.getCurrentCount(PublishLimit.STR_DAILY_WATCH);
                } else {
                    GuestControl controlRef = GuestControl.getInstance();
                    if (controlRef.checkEnable(GuestControl.STR_DAILY_WATCH)) {
                        controlRef.increaseCount(GuestControl.STR_DAILY_WATCH);
                    }
                    State.getInstance().updateCoinAndExp(coinNum, exp1, true);
                    new RewardDialog(context).setValue(coinNum, exp1);
                    Util.showGreenToast("得到奖励，金币+" + coinNum + ", 经验+" + exp1);
                    times[2] = controlRef.getCurrentCount(GuestControl.STR_DAILY_WATCH);
                }
                titles[2] = "看视频赚金币(" + times[2] + "/6)";
                notifyItemChanged(2);
                // A new cooldown starts only while fewer than 6 videos have been watched.
                if (times[2] < 6) countDown();
            });
        } else if (position != 5) {
            if (position == 4) {
                finish();
                MainActivity.getInstance().changeToCircle();
            } else if (position == 3) {
                finish();
                MainActivity.getInstance().changeToCircle();
            } else {
                finish();
                context.startActivity(new Intent(context, AllSongsActivity.class));
            }
        }
    }

    /**
     * Closes the host only when it is not MainActivity, so MainActivity stays open for
     * changeToCircle.
     */
    private void finish() {
        if (!isMainActivity) context.finish();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row views from the binding so binding does not look them up again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView detail;
        TextView coin_num;
        TextView btn;

        public ItemViewHolder(TaskItemBinding binding) {
            super(binding.getRoot());
            this.title = binding.listItemTitle;
            this.detail = binding.listItemDesc;
            this.coin_num = binding.coinNum;
            this.btn = binding.listItemBtn;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            this.progressBar = binding.progressBar;
        }
    }

}
