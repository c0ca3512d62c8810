/*
 * Lists saved recordings newest first in a RecyclerView and lets the user play, share, rename or
 * delete each one. In select mode it instead returns a tapped file to the calling activity as a
 * result. All rows share two players: a MediaPlayer for microphone recordings and the MidiPlayer
 * singleton for keyboard (JSON) recordings. current_index tracks which row is playing so its
 * button shows the stop icon. Starting a row stops any running player and refreshes the old and
 * new rows, and completion listeners reset current_index to -1. Rename and delete change the file
 * on disk first and update the list only if that succeeds.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.MidiPlayer;
import com.dordario.piano.data.FileItem;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.RecordListItemBinding;
import com.dordario.piano.home.activity.RecordActivity;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.CirclePlayer;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecordAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor with the device's default locale, and turns each row's date in
     * milliseconds into readable text.
     */
    SimpleDateFormat dateFormat;
    /**
     * A copy of the list given to the constructor, sorted by date descending, so deletes here
     * leave the caller's list unchanged.
     */
    private List<FileItem> fileList;
    private OnItemClickListener onItemClickListener;
    /**
     * View-type codes: the position equal to the list size maps to FOOTER and every other position
     * to NORMAL.
     */
    private int FOOTER = 0, NORMAL = 1;
    private RecordActivity recordActivity;
    /**
     * Shared by every microphone row, and reset after each stop or completion so it can take a new
     * data source.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MidiPlayer midiPlayer=MidiPlayer.getInstance();
    /**
     * Position of the row now playing, or -1 when nothing plays. Deletes shift it so it keeps
     * pointing at the same item.
     */
    int current_index = -1;
    /**
     * Set only in the constructor. When true, tapping a row returns that file to the caller, and
     * the play and more buttons are hidden.
     */
    boolean select_mode=false;

    public RecordAdapt(RecordActivity recordActivity, List<FileItem> fileItems,boolean select_mode) {
        this.recordActivity = recordActivity;
        this.fileList = new ArrayList<>(fileItems);
        this.select_mode=select_mode;
        // Comparing o2 to o1 reverses the natural order, so dates 300, 100, 200 come out as 300,
        // 200, 100.
        Collections.sort(fileList, (o1, o2) -> Long.compare(o2.date, o1.date));
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getItemViewType(int position) {
        if (position == fileList.size()) {
            return FOOTER;
        } else {
            return NORMAL;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            return new ItemViewHolder(RecordListItemBinding.inflate(LayoutInflater.from(recordActivity), parent, false));
        } else {
            return new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(recordActivity), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            FileItem fileItem = fileList.get(position);
            String formattedDate = dateFormat.format(new Date(fileItem.date));
            viewHolder.title.setText(fileItem.getShortName());
            viewHolder.time.setText(formattedDate);
            // Rows are numbered from 1, so position 0 shows "1.".
            viewHolder.num.setText((position + 1) + ".");
            // JSON files are labelled as keyboard recordings and anything else as microphone
            // recordings.
            viewHolder.tv_type.setText(fileItem.isJson()?"键盘":"麦克风");

            viewHolder.btn_more.setOnClickListener(v -> {
                showMore(recordActivity, fileItem, position);
            });

            if (select_mode) {
                viewHolder.rl_item.setOnClickListener(v->{
                    Intent intent = new Intent();
                    intent.putExtra("file_path", fileItem.path);
                    // The duration is measured synchronously when the row is tapped, before the
                    // result is handed back and the activity finishes.
                    intent.putExtra("time", getItemTime(fileItem.path,fileItem.isJson()));
                    intent.putExtra("file_size", fileItem.getFileSizeInKB());
                    intent.putExtra("is_json",fileItem.isJson());
                    recordActivity.setResult(Activity.RESULT_OK, intent);
                    recordActivity.finish();
                });
                viewHolder.btn_play.setVisibility(View.GONE);
                viewHolder.btn_more.setVisibility(View.GONE);
            }

            // The icon is only swapped on rebind, which is why every change to current_index is
            // paired with notifyItemChanged on the affected rows.
            if (current_index == position) {
                viewHolder.btn_play.setImageResource(R.drawable.icon_stop);
            } else {
                viewHolder.btn_play.setImageResource(R.drawable.icon_play);
            }

            viewHolder.btn_play.setOnClickListener(v -> {
                // Tapping the row that is already playing stops it, so the button works as a
                // toggle.
                playAudio(position, viewHolder.btn_play, fileItem.isJson());
            });

        } else {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }


    // 修改文件名的方法
    private void renameFile(FileItem fileItem, String newFileName) {
        File oldFile = new File(fileItem.path);
        // The new file stays in the old folder and keeps the item's suffix, so the user only types
        // the part before it.
        File newFile = new File(oldFile.getParent(), newFileName+fileItem.suffix);

        // If renameTo fails, the FileItem is left untouched and no message is shown.
        if (oldFile.renameTo(newFile)) {
            // 文件名修改成功，更新 FileItem 对象中的文件名和路径
            fileItem.setShortName(newFileName);
            fileItem.path = newFile.getAbsolutePath();
            notifyDataSetChanged(); // 通知 RecyclerView 更新
            Util.showGreenToast("文件名修改成功");
        }
    }

    // 检查文件名是否已存在的方法
    private boolean isFileNameDuplicate(String fileName) {
        // Compares case-sensitively with each listed item's full name, so callers must append the
        // suffix first. Only files in this adapter's list are checked.
        for (FileItem fileItem : fileList) {
            if (fileItem.getFullName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For JSON recordings the MidiPlayer loads the file by starting and at once pausing playback,
     * then reports its total time. Other files have their duration tag read by
     * MediaMetadataRetriever. Any failure there, including a missing tag (parseInt of null
     * throws), leaves the result at 0.
     */
    public int getItemTime(String mp3FilePath,boolean is_json) {
        int time = 0;
        if (is_json) {
            midiPlayer.play(mp3FilePath);
            midiPlayer.pause();
            time = midiPlayer.getTotalTime();
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mp3FilePath);
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                time = Integer.parseInt(durationStr);
            } catch (Exception ignored) {
            } finally {
                try {
                    // Wrapped separately so an error while freeing the retriever cannot escape the
                    // method.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return time;
    }


    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView title;
        TextView time;
        TextView num;
        TextView tv_type;
        ImageView btn_play;
        ImageView btn_more;

        public ItemViewHolder(RecordListItemBinding binding) {
            super(binding.getRoot());
            title = binding.tvTitle;
            time = binding.tvTime;
            num = binding.tvNum;
            tv_type = binding.tvType;
            btn_play = binding.btnPlay;
            btn_more = binding.btnMore;
            rl_item=binding.rlItem;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            progressBar = binding.progressBar;
        }
    }

    /**
     * Checks the MediaPlayer first, then the MidiPlayer. If neither reports playing, current_index
     * is left as it is.
     */
    private void stopAudio() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // reset puts the MediaPlayer back in the idle state, so setDataSource can be called on
            // the next play.
            mediaPlayer.reset();
            // The notify uses the old index. The rebind runs afterwards, when current_index is
            // already -1, so the row shows the play icon.
            notifyItemChanged(current_index);
            current_index = -1;
        } else if (midiPlayer.isPlaying()) {
            midiPlayer.stop();
            notifyItemChanged(current_index);
            current_index = -1;
        }
    }

    /** Frees the player when the screen closes, which also stops a recording that is playing. */
    public void release() {
        mediaPlayer.release();
    }

    private void playAudio(int position, ImageView imageView, boolean isJson) {
        try {
            if (current_index == position) {
                stopAudio();
                return;
            }
            CirclePlayer.getInstance().stop();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            // 如果已有媒体在播放，先停止并释放资源
            if (midiPlayer.isPlaying()) {
                midiPlayer.stop();
            }
            // The previous index is kept so both the old and the new row can be refreshed once
            // playback switches.
            int previousIndex = current_index;
            current_index = position;

            if (isJson) {
                midiPlayer.play(fileList.get(position).path);
                midiPlayer.setOnCompletionListener(() -> {
                    // Adapter notifications must run on the main thread, so the MIDI completion
                    // work is posted there.
                    recordActivity.runOnUiThread(()->{
                        notifyItemChanged(current_index);
                        current_index = -1;
                    });
                });
            } else {
                mediaPlayer.setDataSource(fileList.get(position).path);
                // prepare is synchronous, so the UI thread waits until the file is ready. An
                // IOException here or in setDataSource jumps to the catch below.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // On completion the player is reset for reuse and the row is cleared, the same way
                // stopAudio does it.
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    notifyItemChanged(current_index);
                    current_index = -1;
                });
            }
            notifyItemChanged(previousIndex);
            notifyItemChanged(position);
        } catch (IOException e) {
            e.printStackTrace();
            current_index = -1;
            notifyItemChanged(position);
            imageView.setImageResource(R.drawable.icon_play);
            mediaPlayer.reset();
        }
    }

    /**
     * Reuses the play_dialog layout as a bottom sheet and relabels its three buttons as send,
     * rename and delete. Each button closes the sheet after opening its own action.
     */
    public void showMore(Context context, FileItem fileItem, int index) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.play_dialog, null);

        TextView title = view.findViewById(R.id.song_name);
        title.setText(fileItem.getFullName());

        TextView tv_mode = view.findViewById(R.id.tv_mode);
        tv_mode.setText("请选择操作");

        TextView btn_send = view.findViewById(R.id.btn_listen);
        TextView btn_rename = view.findViewById(R.id.btn_practice);
        TextView btn_delete = view.findViewById(R.id.btn_exam);

        btn_send.setText("发送到");
        btn_rename.setText("重命名");
        btn_delete.setText("删除文件");
        btn_send.setOnClickListener(v -> {
            File recordedFile = new File(fileItem.path);
            sendFile(recordActivity, recordedFile);
            dialog.dismiss();
        });
        btn_rename.setOnClickListener(v -> {
            MyDialog renameDialog = new MyDialog(recordActivity);
            renameDialog.setTitleText("请输入新的文件名称");
            renameDialog.setContentText(null);
            renameDialog.setHint(fileItem.getShortName());
            renameDialog.setBackOnClickListener(renameDialog::dismiss);
            renameDialog.setDetermineOnClickListener(() -> {
                // An empty name is rejected and the dialog stays open. The same name closes the
                // dialog without touching the file. A name whose full form already exists in the
                // list is rejected. Only otherwise is the file renamed.
                String newFileName = renameDialog.getEdit().trim();
                if (newFileName.equals("")) {
                    Util.showYellowToast("文件名不能为空");
                } else if (newFileName.equals(fileItem.getShortName())) {
                    renameDialog.dismiss();
                    Util.showGreenToast("修改成功");
                } else if (isFileNameDuplicate(newFileName + fileItem.suffix)) {
                    Util.showYellowToast("文件名已存在，请选择其他名称");
                } else {
                    renameFile(fileItem, newFileName);
                    renameDialog.dismiss();
                }
            });
            renameDialog.show();
            dialog.dismiss();
        });

        btn_delete.setOnClickListener(v -> {
            MyDialog deleteDialog = new MyDialog(recordActivity);
            deleteDialog.setTitleText("确认要删除以下文件吗？")
                    .setContentText(fileItem.getShortName())
                    .setDetermineText("删除")
                    .setCancelText("取消")
                    .setDetermineOnClickListener(() -> {
                        // A row that is playing is stopped first, which resets current_index to -1
                        // before the index shift below.
                        if (index==current_index){
                            stopAudio();
                        }
                        File file = new File(fileItem.path);
                        if (file.delete()) {
                            fileList.remove(fileItem);
                            // Rows after the deleted one move up by one, so deleting index 2 while
                            // index 5 plays moves current_index to 4.
                            if (current_index>index){
                                current_index--;
                            }
                            notifyDataSetChanged();
                            recordActivity.checkIfEmpty();
                            Util.showGreenToast("删除文件成功");
                        }else{
                            Util.showYellowToast("删除文件失败");
                        }
                        deleteDialog.dismiss();
                    })
                    .setBackOnClickListener(deleteDialog::dismiss).show();
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Clears the bottom sheet container's own background so the inflated layout's background
        // shows through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);// change design background
        dialog.show();
    }


    /**
     * Turns the file into a content URI through the FileProvider whose authority is the package
     * name plus ".provider", then opens the system chooser. getUriForFile throws
     * IllegalArgumentException for a file outside that provider's configured paths.
     */
    public void sendFile(Context context, File file) {
        MyApplication.mSdk.onEvent(context, "share");
        // 获取文件的URI
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        // 获取文件的MIME类型
        String mimeType = context.getContentResolver().getType(fileUri);
        // 创建Intent对象
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        // 添加文件URI作为附件
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Grants the receiving app read access to this one URI only.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 启动分享Activity
        context.startActivity(Intent.createChooser(shareIntent, "发送文件到"));
    }

}
