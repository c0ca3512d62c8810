/*
 * Lists the recordings saved in the app's external "voice" directory, or shows an empty message
 * when it holds nothing. The mode extra decides whether the list is for viewing or for picking a
 * recording, and that flag goes to RecordAdapt together with the items from getFiles. getFileList
 * and checkIfEmpty read the directory again on each call, so they reflect files added or removed
 * after the screen opened.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.MidiPlayer;
import com.dordario.piano.adapt.RecordAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.FileItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {

    SwipeRecyclerView recyclerView;

    private RecordAdapt adapter;

    File appDir ;  // 获取应用的私有录音目录路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String mode = getIntent().getStringExtra("mode");
        // Any non-empty mode means viewing recordings; no mode means choosing one for a post.
        boolean isViewRecord = !TextUtils.isEmpty(mode);
        if (isViewRecord){
            MyApplication.mSdk.onEvent(this, "use_module", "查看录音");
        }else{
            MyApplication.mSdk.onEvent(this, "use_module", "动态选择录音");
        }

        findViewById(R.id.record_back_btn).setOnClickListener(v -> finish());

        appDir = new File(getExternalFilesDir("voice") + "/");

        // Creating the directory first lets the listFiles calls below work on an existing
        // directory.
        if (!appDir.exists()) {
            appDir.mkdirs(); // 如果目录不存在，则创建它
        }
        // The list is built only when entries exist; otherwise adapter stays null, which onDestroy
        // checks before releasing it.
        if(appDir.listFiles().length > 0){
            // 初始化recyclerview

            recyclerView = findViewById(R.id.record_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

            adapter = new RecordAdapt(this,getFiles(),isViewRecord);
            recyclerView.setAdapter(adapter);
        }else{
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared MIDI player and frees the list's player, so playback ends when this
        // screen closes.
        MidiPlayer.getInstance().stop();
        if (adapter != null) adapter.release();
    }


    public File[] getFileList(){
        return appDir.listFiles();
    }

    public void checkIfEmpty() {
        int fileCount = appDir.listFiles().length;
        // Counts every entry, subdirectories included, whereas getFiles keeps only plain files.
        findViewById(R.id.tv_empty).setVisibility(fileCount == 0? View.VISIBLE:View.GONE);
    }

    public List<FileItem> getFiles() {
        List<FileItem> fileItems = new ArrayList<>();
        File[] files = appDir.listFiles(); // 列出应用私有目录下的所有文件
        for (File file : files) {
            // Skips subdirectories, so only regular files become list items, each with its name,
            // modification time and absolute path.
            if (file.isFile()) {
                FileItem fileItem = new FileItem(file.getName(), file.lastModified(), file.getAbsolutePath());
                fileItems.add(fileItem);
            }
        }
        return fileItems;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }
}
