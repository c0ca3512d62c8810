package com.dordario.piano.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.dordario.piano.Tool.State;
import com.dordario.piano.databinding.RewardDialogBinding;

/**
 * Shows the coins and experience just earned. setValue shows the dialog; setDetermine may then
 * replace what its button does.
 */
public class RewardDialog {
    private final AlertDialog dialog;
    private final RewardDialogBinding binding;

    public interface OnDetermineListener {
        void onDetermine(RewardDialog dialog);
    }

    public RewardDialog(Context context) {
        binding = RewardDialogBinding.inflate(LayoutInflater.from(context));
        dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setView(binding.getRoot());
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnWithdraw.setOnClickListener(v -> dialog.dismiss());
    }

    /** A null title keeps the layout's own. */
    public RewardDialog setTitleText(String title) {
        if (title != null) binding.title.setText(title);
        return this;
    }

    public RewardDialog setValue(int coin, int exp) {
        binding.tvCoin.setText("+" + coin);
        binding.tvExp.setText("+" + exp);
        binding.llCoin.setVisibility(coin > 0 ? View.VISIBLE : View.GONE);
        binding.llExp.setVisibility(exp > 0 ? View.VISIBLE : View.GONE);
        // VIP 奖励翻倍
        binding.llVip.setVisibility(State.getInstance().isCurrentVIPUser() ? View.VISIBLE : View.GONE);
        dialog.show();
        return this;
    }

    /** The button closes the dialog, then runs the listener if there is one. */
    public RewardDialog setDetermine(String text, OnDetermineListener listener) {
        binding.btnWithdraw.setText(text);
        binding.btnWithdraw.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onDetermine(this);
        });
        return this;
    }
}
