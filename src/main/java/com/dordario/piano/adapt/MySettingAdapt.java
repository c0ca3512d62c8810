/*
 * Builds a settings screen with a single row, whose bind wires each entry to an activity, a dialog
 * or a stored preference. Which entries show depends on shared State flags such as login, cash and
 * circle availability, read at bind time. Sign-out and account cancellation clear the same login
 * fields in State and the SDK session token. Sign-out then asks the fragment to refresh so the row
 * is bound again with the new login state. Switch changes are written straight to State or the SDK
 * as they happen.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.Tool.KeyLabel;
import com.dordario.piano.Tool.State;
import com.dordario.piano.databinding.MineItemBinding;
import com.dordario.piano.home.activity.BlockListActivity;
import com.dordario.piano.home.activity.MyReleaseActivity;
import com.dordario.piano.home.activity.SettingActivity;
import com.dordario.piano.home.activity.TeenModeActivity;
import com.dordario.piano.home.activity.VIPActivity;
import com.dordario.piano.home.activity.WithdrawActivity;
import com.dordario.piano.home.fragment.MySettingFragment;
import com.dordario.piano.ui.KeyLabelDialog;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;

import java.util.List;

/**
 * 我的界面的适配器
 */
public class MySettingAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as a plain context and also cast to Activity for feedback, so it must be an Activity.
     */
    private final Context context;
    /**
     * Last bound holder; with one row it is the only holder, and the listeners below read it.
     */
    private ItemViewHolder itemHolder;

    /**
     * Refreshed after sign-out so the screen is bound again with the logged-out visibility.
     */
    MySettingFragment fragment;

    public MySettingAdapt(Context context, MySettingFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, since the adapter has one row.
        return new ItemViewHolder(MineItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            itemHolder = (ItemViewHolder) holder;
            itemHolder.joinVIP.setOnClickListener(view -> {
                Intent intent = new Intent(context, VIPActivity.class);
                context.startActivity(intent);
            });
            // The withdraw entry is only ever hidden here; when cash is enabled the layout's own
            // visibility applies.
            if (!State.getInstance().cashEnable) {
                itemHolder.withDraw.setVisibility(View.GONE);
            }
            itemHolder.withDraw.setOnClickListener(view -> {
                Intent intent = new Intent(context, WithdrawActivity.class);
                context.startActivity(intent);
            });
            // My posts and the block list are shown only when the circle feature is open; my posts
            // also needs login when tapped.
            itemHolder.myWorks.setVisibility(State.getInstance().isCircleOpen()?View.VISIBLE:View.GONE);
            itemHolder.myWorks.setOnClickListener(view -> {
                if (MyUtil.showLoginDialog(context, "查看我的动态")) {
                    Intent intent = new Intent(context, MyReleaseActivity.class);
                    context.startActivity(intent);
                }
            });
            itemHolder.blockList.setVisibility(State.getInstance().isCircleOpen() ? View.VISIBLE : View.GONE);
            itemHolder.blockList.setOnClickListener(view -> {
                Intent intent = new Intent(context, BlockListActivity.class);
                context.startActivity(intent);
            });

            itemHolder.setting_teen_mode.setOnClickListener(view -> {
                Intent intent = new Intent(context, TeenModeActivity.class);
                context.startActivity(intent);
            });
            itemHolder.more_setting.setOnClickListener(view -> {
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
            });
            itemHolder.setting_feedback.setOnClickListener(view -> {
                MyApplication.mSdk.showFeedback((Activity) context);
            });
            // The summary is built from the stored show and note values; the dialog callback
            // rebuilds it from the newly chosen values and logs a use_module event.
            itemHolder.tv_label_type.setText(KeyLabel.summary(State.getInstance().getLabelShow(), State.getInstance().getLabelNote()));
            itemHolder.setting_label_type.setOnClickListener(view -> {
                KeyLabelDialog dialog = new KeyLabelDialog(context, (labelShow, labelNote) -> {
                    itemHolder.tv_label_type.setText(KeyLabel.summary(labelShow, labelNote));
                    MyApplication.mSdk.onEvent(context, "use_module", "修改标签");
                });
                dialog.show();
            });
            // Each switch shows the stored value and writes every change straight back to State.
            itemHolder.switch_yanyin.setChecked(State.getInstance().isYanyinEnabled());
            itemHolder.switch_yanyin.setOnCheckedChangeListener((compoundButton, b) -> State.getInstance().setYanyinEnabled(b));
            itemHolder.switch_vibration.setChecked(State.getInstance().isVibrationEnabled());
            itemHolder.switch_vibration.setOnCheckedChangeListener((compoundButton, b) -> State.getInstance().setVibrationEnabled(b));
            itemHolder.more_icp.setOnClickListener(view -> {
                MyApplication.mSdk.goToIcp(context);
            });
            // The channel name picks the ICP line: one group of channels gets one number, channels
            // in neither group get the other, and the group treated as harmony devices keeps the
            // layout's own text.
            String channel = MyApplication.mSdk.getChannel();
            boolean isHarmonyDevice = false;
            if (channel.equals("huawei") || channel.equals("qq") || channel.equals("honor")) {
                isHarmonyDevice = true;
            }

            if (channel.equals("oppo") || channel.equals("xiaomi") || channel.equals("vivo")) {
                itemHolder.tv_icp.setText("ICP备案号：粤ICP备19107234号-5A");
            } else if (!isHarmonyDevice) {
                itemHolder.tv_icp.setText("ICP备案号：粤ICP备20043132号-5A");
            }

            // Mirrors the SDK's personal setting; setting checked to the value it already has does
            // not fire the listener again.
            itemHolder.btn_switch.setChecked(MyApplication.mSdk.getPersonal());
            itemHolder.btn_switch.setOnCheckedChangeListener((compoundButton, b) -> {
                itemHolder.btn_switch.setChecked(b);
                MyApplication.mSdk.setPersonal(b);
            });
            // Cancellation needs login and a confirmation, then calls the cancelUserAccount cloud
            // function with an empty parameter. The confirmation dialog is dismissed right after
            // the request is sent, without waiting for the result.
            itemHolder.setting_delete.setOnClickListener(view -> {
                if (MyUtil.showLoginDialog(context, "注销账号")) {
                    MyDialog dialog = new MyDialog(context);
                    dialog.setTitleText("注销账号").setContentText("永久注销账号后，您将无法继续使用该账号，该操作不可恢复，您确定要永久注销您的账号吗？")
                            .setCancelText("再想想").setDetermineText("同意并注销").setBackOnClickListener(dialog::dismiss).setDetermineOnClickListener(() -> {
                                ParseCloud.requestFuc("cancelUserAccount", "", result -> {
                                    // On success the login fields and preferences are cleared, and
                                    // a dialog that cannot be backed out of offers only exit.
                                    State.getInstance().currUserData = null;
                                    SDK.getInstance().setSessionToken("");
                                    State.getInstance().isLogin = false;
                                    State.getInstance().operatePreferences = null;
                                    MyDialog myDialog = new MyDialog(context);
                                    myDialog.setTitleText("注销账号").setContentText("账号已成功注销，祝您生活愉快")
                                            .hideCancelButton().setBackDisable().setDetermineText("退出程序").setDetermineOnClickListener(() -> {
                                                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                                // From Lollipop on, every app task is finished and
                                                // removed, since getAppTasks needs API 21; older
                                                // versions end the process instead.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    List<ActivityManager.AppTask> list = manager.getAppTasks();
                                                    for (ActivityManager.AppTask appTask : list) {
                                                        appTask.finishAndRemoveTask();
                                                    }
                                                } else {
                                                    System.exit(0);
                                                }
                                            })
                                            .show();
                                }, s -> {
                                    // On failure the login state is left as it is.
                                    Util.showBlueToast("注销失败，请稍后重试");
                                });
                                dialog.dismiss();
                            }).show();
                }
            });
            // Account cancellation and sign-out are shown only while logged in.
            itemHolder.setting_delete.setVisibility(State.getInstance().isLogin ? View.VISIBLE : View.GONE);
            itemHolder.more_setting_signOut.setVisibility(State.getInstance().isLogin ? View.VISIBLE : View.GONE);
            itemHolder.more_setting_signOut.setOnClickListener(view -> {
                final MyDialog dialog = new MyDialog(context);
                // Sign-out clears the same fields as cancellation plus the login type, then
                // refreshes the fragment.
                dialog.setTitleText("退出确认").setContentText("您确定要退出登录吗？").setDetermineText("退出").setDetermineOnClickListener(() -> {
                    State.getInstance().currUserData = null;
                    State.getInstance().isLogin = false;
                    State.getInstance().setLoginType("");
                    SDK.getInstance().setSessionToken("");
                    State.getInstance().operatePreferences = null;
                    dialog.dismiss();
                    fragment.refresh();
                    Util.showBlueToast("退出登录成功");
                }).setBackOnClickListener(() -> {
                    dialog.dismiss();
                }).show();
            });
        }
    }

    @Override
    public int getItemCount() {
        // The whole settings page is one row.
        return 1;
    }

    /**
     * Views of the single settings row, all taken from the binding.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        Switch btn_switch;
        RelativeLayout joinVIP;
        RelativeLayout myWorks;
        RelativeLayout withDraw;
        RelativeLayout blockList;
        RelativeLayout setting_label_type;
        TextView tv_label_type;
        RelativeLayout setting_teen_mode;
        RelativeLayout more_icp;
        RelativeLayout more_setting;
        RelativeLayout setting_feedback;
        TextView tv_icp;
        TextView more_setting_signOut;
        RelativeLayout rl_switch_person;
        Switch switch_yanyin;
        Switch switch_vibration;
        RelativeLayout setting_delete;

        public ItemViewHolder(@NonNull MineItemBinding binding) {
            super(binding.getRoot());
            this.joinVIP = binding.joinVIP;
            this.withDraw = binding.rlWithdraw;
            this.myWorks = binding.myWorks;
            this.blockList = binding.blockList;
            this.setting_label_type = binding.settingLabelType;
            this.tv_label_type = binding.tvLabelType;
            this.setting_teen_mode = binding.settingTeenMode;
            this.more_icp = binding.moreIcp;
            this.more_setting = binding.moreSetting;
            this.setting_feedback = binding.settingFeedback;
            this.tv_icp = binding.tvIcp;
            this.setting_delete = binding.settingDelete;
            this.rl_switch_person = binding.rlSwitchPerson;
            this.more_setting_signOut = binding.moreSettingSignOut;
            this.btn_switch = binding.switchPerson;
            this.switch_yanyin = binding.switchYanyin;
            this.switch_vibration = binding.switchVibration;
        }
    }


}
