/*
 * Fills a view binding with the song's title, author and MIDI tag. It loads the cover twice with
 * Glide, once as a blurred backdrop and once as a rounded thumbnail, then shows an AlertDialog at
 * 82% of the screen width. Each mode button dismisses the dialog and then runs its Runnable. The
 * close button and a touch outside only dismiss it and run none of the Runnables.
 */
package com.dordario.piano.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.databinding.PlayModeDialogBinding;

/**
 * Picks how to play a song: listen, practice or exam. It is shown as soon as it is constructed.
 * midi marks a MIDI moment of the circle rather than a song of the library.
 */
public class PlayModeDialog {

    public PlayModeDialog(Activity activity, String cover, String name, String author, boolean midi,
                          Runnable onListen, Runnable onPractice, Runnable onExam) {
        PlayModeDialogBinding binding = PlayModeDialogBinding.inflate(activity.getLayoutInflater());
        // A null or empty name shows the fallback title instead.
        binding.playModeTitle.setText(name == null || name.isEmpty() ? "未命名" : name);
        binding.playModeSubtitle.setText(author);
        // The author line is removed from the layout when there is no author.
        binding.playModeSubtitle.setVisibility(author == null || author.isEmpty() ? View.GONE : View.VISIBLE);
        binding.playModeMidiTag.setVisibility(midi ? View.VISIBLE : View.GONE);

        // coverRes is either a drawable id or a thumbnail URL string built from cover. Glide's
        // load accepts both, so one request chain serves each case.
        Object coverRes = cover == null || cover.isEmpty() ? R.drawable.default_cover : GetURLImg.coverThumbUrl(cover, 150);
        // The backdrop uses the blur transform with radius 18. The foreground below uses a 12 dp
        // rounded crop.
        Glide.with(activity).load(coverRes).placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .transform(new GlideBlurTransform(activity, 18f)).into(binding.playModeCoverBg);
        Glide.with(activity).load(coverRes).placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .transform(new GlideRoundTransform(12)).into(binding.playModeCover);

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The width is set after show(), because the window's size is applied when the dialog is
        // shown and a value set earlier could be overridden. For example, a 1080 px wide screen
        // gives (int) 885.6 = 885 px.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82f);
        dialog.getWindow().setAttributes(layoutParams);

        // The dialog closes before the chosen mode starts.
        binding.btnListen.setOnClickListener(v -> { dialog.dismiss(); onListen.run(); });
        // Practice follows the same order: the dialog closes first, then the Runnable runs.
        binding.btnPractice.setOnClickListener(v -> { dialog.dismiss(); onPractice.run(); });
        binding.btnExam.setOnClickListener(v -> { dialog.dismiss(); onExam.run(); });
        // Closing runs no mode.
        binding.playModeClose.setOnClickListener(v -> dialog.dismiss());
    }
}
