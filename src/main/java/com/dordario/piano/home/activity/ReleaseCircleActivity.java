/*
 * The "type" extra switches between picture mode (up to 9 images, no title) and record mode (one
 * cover image, a title and a recording chosen in RecordActivity). Picked images and the chosen
 * recording arrive in onActivityResult. release checks the inputs and the agreement tick, disables
 * the button, uploads the images and the recording one at a time, then sends the post to the cloud
 * function releaseCircle. Success counts the post in PublishLimit and finishes with RESULT_OK; any
 * upload or cloud failure goes to releaseFail, which re-enables the button.
 */
package com.dordario.piano.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.adapt.ImageGridAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.VoiceInfo;
import com.dordario.piano.databinding.ActivityReleaseDynamicsBinding;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;
import com.perfectgames.ui.PrivacyDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a moment: text and up to 9 pictures ("type" = "pic"), or a recording picked in
 * RecordActivity with a title and one cover picture ("record"). Files are uploaded first, then
 * the post goes to the cloud; RESULT_OK carries the "type" back.
 */
public class ReleaseCircleActivity extends BaseActivity {

    private static final int REQUEST_IMAGE = 17;
    private static final int REQUEST_VOICE = 18;
    /**
     * Enforced by the input filter and shown in the counter.
     */
    private static final int MAX_CONTENT = 300;

    private ActivityReleaseDynamicsBinding binding;
    private LoadingDialog loadingDialog;
    private String type;
    /**
     * 1 in record mode and 9 otherwise; it bounds both the picker and the image list.
     */
    private int maxImages;
    /**
     * Local file paths in the order they were picked; the uploaded URLs keep this order.
     */
    private final List<String> images = new ArrayList<>();
    private ImageGridAdapt gridAdapt;
    /**
     * Empty until a topic is picked, and sent as it is.
     */
    private String tag = "";
    /**
     * Null means no recording is chosen; the close button sets it back to null.
     */
    private String voicePath;
    private int voiceTime;
    /**
     * Set only together with voicePath and read only while voicePath is non-null.
     */
    private int voiceType;
    private boolean agreePrivacy = false;

    @Override
    protected View getContentView() {
        binding = ActivityReleaseDynamicsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        boolean isRecord = "record".equals(type);
        // Any type other than "record", including a missing extra, gives picture mode.
        maxImages = isRecord ? 1 : 9;
        loadingDialog = new LoadingDialog(this);
        binding.rdBack.setOnClickListener(v -> finish());
        binding.topTitle.setText(isRecord ? "发布录音" : "发布动态");
        binding.etTitle.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        binding.tvSelectVoice.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        binding.rlVoice.setVisibility(View.GONE);

        binding.rdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT)});
        binding.rdNum.setText("0/" + MAX_CONTENT);
        binding.rdEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                binding.rdNum.setText(s.length() + "/" + MAX_CONTENT);
            }
        });

        gridAdapt = new ImageGridAdapt(this, maxImages);
        gridAdapt.refresh(images);
        binding.rdGrid.setAdapter(gridAdapt);
        // The cell after the pictures is the "add" cell.
        binding.rdGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (position == images.size()) {
                // For example, with 9 allowed and 4 already picked, the picker allows 5 more; it
                // switches to single choice when only one picture is allowed.
                ImageSelector.builder().setSingle(maxImages == 1)
                        .setMaxSelectCount(maxImages - images.size()).start(this, REQUEST_IMAGE);
            }
        });

        binding.rdTopic.setOnClickListener(v -> chooseTopic());
        binding.tvSelectVoice.setOnClickListener(v -> startActivityForResult(
                new Intent(this, RecordActivity.class).putExtra("mode", "select"), REQUEST_VOICE));
        binding.rdShowClose.setOnClickListener(v -> {
            // Only the path is cleared; voiceTime and voiceType are not read again until a new
            // recording sets them.
            voicePath = null;
            binding.rlVoice.setVisibility(View.GONE);
        });

        binding.privacySelected.setOnClickListener(v -> {
            agreePrivacy = !agreePrivacy;
            binding.privacySelected.setImageResource(agreePrivacy ? R.drawable.icon_signed : R.drawable.circle);
        });
        binding.protocol.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", PrivacyDialog.getUserUrl());
            startActivity(intent);
        });
        binding.rdRelease.setOnClickListener(v -> release());
    }

    /** Topics of the cloud (as on the circle page), picked from a list. */
    private void chooseTopic() {
        JSONObject callJson = new JSONObject();
        // Asks the cloud for at most 12 topics.
        MyUtil.safePut(callJson, "limit", 12);
        ParseCloud.requestFuc("getCircleTopics", callJson.toString(), result -> {
            // The reply can arrive after the screen has closed, and then no dialog is shown.
            if (isFinishing()) return;
            List<String> tags = new ArrayList<>();
            if (result instanceof JSONArray) {
                JSONArray array = (JSONArray) result;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject topic = array.optJSONObject(i);
                    // Entries that are not objects, or whose normalised tag is empty, are dropped.
                    String t = topic == null ? "" : TopicActivity.normalizeTag(topic.optString("tag"));
                    if (!t.isEmpty()) tags.add(t);
                }
            }
            String[] items = tags.toArray(new String[0]);
            new AlertDialog.Builder(this).setTitle("选择话题").setItems(items, (dialog, which) -> {
                // The listener captures items, so which indexes the same array the dialog lists.
                tag = items[which];
                binding.rdTopic.setText(tag);
            }).show();
        }, error -> Util.showRedToast("获取话题失败"));
    }

    private void release() {
        String content = binding.rdEdit.getText().toString().trim();
        String title = binding.etTitle.getText().toString().trim();
        // Checks by mode: record mode needs a recording and a title, with the text optional;
        // picture mode needs text or at least one image.
        if ("record".equals(type)) {
            if (voicePath == null) {
                Util.showRedToast("请先选择一段录音");
                return;
            }
            if (title.isEmpty()) {
                Util.showRedToast("请输入标题");
                return;
            }
        } else if (content.isEmpty() && images.isEmpty()) {
            Util.showRedToast("请输入内容或添加图片");
            return;
        }
        // The agreement tick is checked only after the content checks pass.
        if (!agreePrivacy) {
            Util.showRedToastWithIcon("请先阅读并同意用户协议", R.drawable.icon_xieyi);
            return;
        }
        // Blocks double taps until success finishes the screen or releaseFail re-enables the
        // button.
        binding.rdRelease.setClickable(false);
        loadingDialog.show();
        loadingDialog.setText("发布中...");
        // The recording, if any, is uploaded after the pictures, so its URL comes last.
        List<String> paths = new ArrayList<>(images);
        if (voicePath != null) paths.add(voicePath);
        // Starts with an empty URL list that upload fills as each file finishes.
        upload(paths, new ArrayList<>(), urls -> {
            JSONObject params = new JSONObject();
            MyUtil.safePut(params, "content", content);
            MyUtil.safePut(params, "title", title);
            MyUtil.safePut(params, "tag", tag);
            // 0 marks a picture post; otherwise the recording's 1 or 2 is sent.
            MyUtil.safePut(params, "type", voicePath == null ? 0 : voiceType);
            if (voicePath != null) {
                VoiceInfo voice = new VoiceInfo();
                voice.setVoiceName(new File(voicePath).getName());
                voice.setVoiceTime(voiceTime);
                // Taking out the last URL removes the recording's and leaves only image URLs for
                // "images". For example, 2 images and a recording give 3 URLs; the third goes into
                // voiceInfo and the first two into images.
                voice.setVoiceUrl(urls.remove(urls.size() - 1));
                MyUtil.safePut(params, "voiceInfo", voice.getVoiceInfo());
            }
            MyUtil.safePut(params, "images", new JSONArray(urls));
            ParseCloud.requestFuc("releaseCircle", params.toString(), result -> {
                loadingDialog.dismiss();
                // Counted only after the cloud has accepted the post.
                PublishLimit.getInstance().increaseCount(PublishLimit.STR_DYNAMIC);
                setResult(RESULT_OK, new Intent().putExtra("type", type));
                finish();
            }, this::releaseFail);
        });
    }

    private interface OnUploaded {
        void onUploaded(List<String> urls);
    }

    /** Uploads the files one after another, then hands over their URLs in the same order. */
    private void upload(List<String> paths, List<String> urls, OnUploaded done) {
        // urls.size() is also the index of the next file. For example, with 3 paths and 1 URL,
        // path 1 is sent next, and once the sizes match, done runs; with no paths at all, done
        // runs at once.
        if (urls.size() == paths.size()) {
            done.onUploaded(urls);
            return;
        }
        ParseCloud.uploadFile(new File(paths.get(urls.size())), new ParseCloud.UploadCallback() {
            @Override
            public void onSuccess(String id, String url) {
                urls.add(url);
                // Recursing from the callback keeps the uploads strictly one at a time and in
                // order.
                upload(paths, urls, done);
            }

            @Override
            public void onFailure(String e) {
                // Ends the chain; the URLs gathered so far are dropped, and the next release
                // starts again from an empty list.
                releaseFail(e);
            }
        });
    }

    private void releaseFail(String error) {
        loadingDialog.dismiss();
        binding.rdRelease.setClickable(true);
        Util.showRedToast("发布失败：" + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the screen as it was.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_IMAGE) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null) {
                for (String path : list) {
                    // Paths beyond the cap are dropped without a message.
                    if (images.size() < maxImages) images.add(path);
                }
                gridAdapt.refresh(images);
            }
        } else if (requestCode == REQUEST_VOICE) {
            // A new pick replaces any earlier recording.
            voicePath = data.getStringExtra("file_path");
            voiceTime = data.getIntExtra("time", 0);
            boolean isJson = data.getBooleanExtra("is_json", false);
            // 1 = microphone recording, 2 = keyboard (MIDI) recording.
            voiceType = isJson ? 2 : 1;
            binding.rlVoice.setVisibility(View.VISIBLE);
            binding.rdTitle.setText(new File(voicePath).getName());
            binding.rdShowTime.setText(TimeUtil.millisToRecordingTime(voiceTime));
            // The MIDI marker is shown only for keyboard recordings.
            binding.rdMidi.setVisibility(isJson ? View.VISIBLE : View.GONE);
        }
    }
}
