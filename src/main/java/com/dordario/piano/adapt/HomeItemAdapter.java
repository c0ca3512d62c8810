/*
 * Builds the home screen's scrolling list from an ordered list of integer type codes, one row per
 * code. Each code picks the layout and view holder in onCreateViewHolder: a carousel banner, a
 * grid of shortcut buttons, a "continue lesson" card, titled song rows backed by nested
 * RecyclerViews, an ad feed container, or a footer. Song rows get their inner adapter once, when
 * the holder is created. On each bind, onBindViewHolder only refreshes that adapter and toggles
 * the loading label. The continue-lesson card reads lesson state from LessonRepository and
 * LessonProgress on every bind, so rebinding that row redraws it from current progress.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hacknife.carouselbanner.CarouselBanner;
import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;
import com.hacknife.carouselbanner.interfaces.OnCarouselBannerListener;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SegmentInfo;
import com.dordario.piano.data.SongData;
import com.dordario.piano.databinding.BannerBinding;
import com.dordario.piano.databinding.FeedContainerBinding;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.GirdBinding;
import com.dordario.piano.databinding.ImagebtnsBinding;
import com.dordario.piano.home.activity.AllSongsActivity;
import com.dordario.piano.home.activity.LessonDetailActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.MoreSongActivity;
import com.dordario.piano.home.activity.PianoPlayActivity;
import com.dordario.piano.home.activity.PianoStoreActivity;
import com.dordario.piano.home.activity.RecordActivity;
import com.dordario.piano.ui.RingProgressView;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose row count and row kinds come entirely from typeList, so callers
 * reorder or add sections by editing that list.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in typeList. Any code that onCreateViewHolder does not match by name
     * falls through to the footer layout, including TYPE_FOOTER itself and the Mozart, Chopin and
     * Beethoven codes.
     */
    public static final int TYPE_FOOTER = 0;
    public static final int TYPE_AD = 1;

    public static final int BANNER = 2;

    public static final int ImgBtns = 3;

    public static final int Recommend = 4;

    public static final int Basic = 5;

    public static final int Cartoon = 6;

    public static final int Classic = 7;

    /**
     * Section code for the vertical row whose inner adapter is kept in the adapt field so later
     * insertions can be announced to it.
     */
    public static final int Card = 8;

    /**
     * Mozart, Chopin and Beethoven never appear as rows here; they are passed to openMore from the
     * banner's item clicks.
     */
    public static final int Mozart = 9;

    public static final int Chopin = 10;

    public static final int Beethoven = 11;

    /** 首页「继续学习课程」卡 */
    public static final int ContinueLesson = 12;

    /**
     * One entry per row; position i shows the section whose code is typeList.get(i).
     */
    private List<Integer> typeList;

    private Activity context;

    /**
     * Song lists for the section rows; each one is handed to its row's inner adapter and its size
     * decides whether that row shows its loading label.
     */
    private List<SongData> recommends;
    private List<SongData> basics;
    private List<SongData> cartoons;
    private List<SongData> classics;
    private List<SongData> updatas;

    /**
     * Set only while creating a Card row, and used by notifyNewestItemsChange, so that method
     * relies on a Card holder having been created first.
     */
    ListItemAdapt adapt;

    /**
     * Stores the given references as they are; the activity is used for inflating, starting
     * activities and loading the ad feed.
     */
    public HomeItemAdapter(List<Integer> typeList, Activity context,
                           List<SongData> recommends, List<SongData> basics, List<SongData> cartoons, List<SongData> classics, List<SongData> updatas) {
        this.typeList = typeList;
        this.context = context;

        this.recommends = recommends;
        this.basics = basics;
        this.cartoons = cartoons;
        this.classics = classics;
        this.updatas = updatas;
    }

    @Override
    public int getItemViewType(int position) {
        return typeList.get(position);
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    /**
     * Chooses layout and wiring by viewType. Because section rows set their title, layout manager,
     * inner adapter and "more" button here, all of that is fixed for the holder's life, and
     * onBindViewHolder only refreshes it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == BANNER) {
            BannerBinding binding = BannerBinding.inflate(LayoutInflater.from(context), parent, false);
            return new BannerViewHolder(binding);
        } else if (viewType == ContinueLesson) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_continue_lesson, parent, false);
            return new ContinueLessonViewHolder(view);
        } else if (viewType == ImgBtns) {
            return new ImgBtnViewHolder(ImagebtnsBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == Basic) {
            GirdBinding binding = GirdBinding.inflate(LayoutInflater.from(context), parent, false);
            GridViewHolder gridViewHolder = new GridViewHolder(binding);
            // Basic and Classic rows scroll horizontally, while Recommend, Cartoon and Card rows
            // stack their items vertically.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gridViewHolder.gridView.setLayoutManager(manager);
            gridViewHolder.textView.setText("入门歌曲");

            GridItemAdapt adapt = new GridItemAdapt(context, basics);
            gridViewHolder.gridView.setAdapter(adapt);
            // The lambda captures viewType, so the "more" button opens MoreSongActivity filtered
            // by the code of the section this holder was built for.
            gridViewHolder.btn.setOnClickListener(v -> openMore(viewType));
            return gridViewHolder;
        } else if (viewType == Classic) {
            GirdBinding binding = GirdBinding.inflate(LayoutInflater.from(context), parent, false);
            GridViewHolder gridViewHolder = new GridViewHolder(binding);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gridViewHolder.gridView.setLayoutManager(manager);
            gridViewHolder.textView.setText("经典钢琴曲");

            GridItemAdapt adapt = new GridItemAdapt(context, classics);
            gridViewHolder.gridView.setAdapter(adapt);
            gridViewHolder.btn.setOnClickListener(v -> openMore(viewType));
            return gridViewHolder;
        } else if (viewType == Recommend || viewType == Cartoon || viewType == Card) {
            GirdBinding binding = GirdBinding.inflate(LayoutInflater.from(context), parent, false);
            GridViewHolder gridViewHolder = new GridViewHolder(binding);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            gridViewHolder.gridView.setLayoutManager(manager);
            if (viewType== Recommend){
                gridViewHolder.textView.setText("热门歌曲");
                ListItemAdapt adapt = new ListItemAdapt(context, recommends);
                gridViewHolder.gridView.setAdapter(adapt);
            }else if (viewType== Cartoon){
                gridViewHolder.textView.setText("校园儿歌");
                ListItemAdapt adapt = new ListItemAdapt(context, cartoons);
                gridViewHolder.gridView.setAdapter(adapt);
            }else {
                gridViewHolder.textView.setText("新品速递");
                // Unlike the two branches above, this assigns the field rather than a local, which
                // is what gives notifyNewestItemsChange its target.
                adapt = new ListItemAdapt(context, updatas);
                gridViewHolder.gridView.setAdapter(adapt);
            }

            gridViewHolder.btn.setOnClickListener(v -> openMore(viewType));
            return gridViewHolder;
        } else if (viewType ==TYPE_AD ){ // 广告视图
            FeedContainerBinding containerBinding = FeedContainerBinding.inflate(
                    LayoutInflater.from(context), parent, false);
            MyApplication.get().loadFeed(context,containerBinding.feedContainer);
            return new RecyclerView.ViewHolder(containerBinding.getRoot()) {};
        }else {
            //footer
            return new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Opens the song list screen with the section code in the "type" extra, for example Classic
     * (7) or, from the banner, Beethoven (11).
     */
    private void openMore(int type) {
        Intent intent = new Intent(context, MoreSongActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the holder's class, not the view type. Banner and ad rows need nothing per
     * bind, and the continue card redraws itself from lesson state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
        } else if (holder instanceof ContinueLessonViewHolder) {
            ((ContinueLessonViewHolder) holder).bind(context);
        } else if (holder instanceof ImgBtnViewHolder) {
            // Listeners are reattached on every bind. The local and all buttons both open
            // AllSongsActivity.
            ImgBtnViewHolder bb = (ImgBtnViewHolder) holder;
            bb.imgBtn_record.setOnClickListener(v ->
                    context.startActivity(new Intent(context, RecordActivity.class)));
            bb.imgBtn_store.setOnClickListener(v ->
                    context.startActivity(new Intent(context, PianoStoreActivity.class)));
            bb.imgBtn_free.setOnClickListener(v ->
                    context.startActivity(new Intent(context, PianoPlayActivity.class)));
            bb.imgBtn_local.setOnClickListener(v ->
                    context.startActivity(new Intent(context, AllSongsActivity.class)));
            bb.imgBtn_all.setOnClickListener(v ->
                    context.startActivity(new Intent(context, AllSongsActivity.class)));

        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // Refreshes the inner list built at creation time so changes to the section's songs
            // show up when the row is rebound.
            gridViewHolder.gridView.getAdapter().notifyDataSetChanged();
            // Maps the row's code to its list size. For a Card row holding 3 new songs len is 3
            // and the loading label hides; an empty list keeps "loading" visible until a later
            // rebind.
            int len = typeList.get(position) == Recommend ? recommends.size()
                    : typeList.get(position) == Basic ? basics.size()
                    : typeList.get(position) == Cartoon ? cartoons.size()
                    : typeList.get(position) == Classic ? classics.size()
                    : typeList.get(position) == Card ? updatas.size() : 0;
            gridViewHolder.tvLoading.setVisibility(len>0?View.GONE:View.VISIBLE);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the first row whose code is type. Callers use this after a section's list has been
     * filled so its inner adapter and loading label update.
     */
    public void notifyItemChangedByType(int type) {
        notifyItemChanged(typeList.indexOf(type));
    }
    /**
     * Forwards an insertion range to the Card row's inner adapter. For example start 10 and addLen
     * 5 announce five items appended after the first ten.
     */
    public void notifyNewestItemsChange(int start, int addLen) {
        adapt.notifyItemRangeInserted(start, addLen);
    }

    /**
     * Non-static so its banner click handler and helper methods can reach the outer activity and
     * openMore.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        CarouselBanner banner;
        List<String> list_path = new ArrayList<>();

        public BannerViewHolder(BannerBinding binding) {
            super(binding.getRoot());
            banner = binding.bannerView;

            // Banner positions 0, 1 and 2 open the Beethoven, Mozart and Chopin lists. Any other
            // position does nothing.
            banner.setOnBannerItemClickListener(new OnCarouselBannerListener() {
                @Override
                public void onItemClick(int position, String data) {
                    if (position == 0) openMore(Beethoven);
                    else if (position == 1) openMore(Mozart);
                    else if (position == 2) openMore(Chopin);
                }

                @Override
                public void onItemChange(int position) {
                }
            });
            // Runs once per holder from the constructor, so the three slides are added only when a
            // banner holder is created.
            setBanner();
        }

        /**
         * Launches an intent built from a fixed URI with the key appended. If no app can handle
         * it, the thrown exception is caught, a red toast asks the user to install the app, and
         * false is returned.
         */
        public boolean joinQQGroup(String key) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
                Util.showRedToast("请先安装QQ");
                return false;

            }
        }

        private void setBanner() {
            list_path.add("res://2131230829");
            list_path.add("res://2131231467");
            list_path.add("res://2131230937");
            banner.initBanner(list_path, new ImageFactory());
        }

        public class ImageFactory implements CarouselImageFactory {
            @Override
            public void onLoadFactory(String path, ImageView imageView) {
                // The prefix is six characters, so substring(6) leaves only the digits to parse.
                // Paths without the prefix go to the URL overload of setRoundImage.
                if (path.startsWith("res://")) {
                    GetURLImg.setRoundImage(Integer.parseInt(path.substring(6)), imageView);
                } else {
                    GetURLImg.setRoundImage(path, imageView);
                }
            }
        }
    }

    /**
     * Static holder for the progress card. It receives the activity at bind time instead of
     * through the outer adapter.
     */
    public static class ContinueLessonViewHolder extends RecyclerView.ViewHolder {
        private final TextView badge;
        private final TextView title;
        private final TextView subtitle;
        private final TextView action;
        private final TextView hint;
        private final TextView stars;
        private final TextView starsMax;
        private final ImageView starIcon;
        private final RingProgressView ring;
        private final TextView ringNote;
        private final View segRow;
        private final ProgressBar segProgress;
        private final TextView segText;
        // 进度条三步：练习 → 考核 → 全曲挑战。dots[] 是圆圈数字，labels[] 是下方文字
        private final TextView[] dots = new TextView[3];
        private final TextView[] labels = new TextView[3];
        /**
         * Connectors between steps: lines[0] joins practice to assessment and lines[1] joins
         * assessment to the full-song challenge.
         */
        private final View[] lines = new View[2];

        public ContinueLessonViewHolder(View itemView) {
            super(itemView);
            // Clips children to the outline of the card's background so content follows its
            // rounded shape.
            itemView.setClipToOutline(true);
            this.badge = itemView.findViewById(R.id.continue_badge);
            this.title = itemView.findViewById(R.id.continue_title);
            this.subtitle = itemView.findViewById(R.id.continue_subtitle);
            this.action = itemView.findViewById(R.id.continue_action);
            this.hint = itemView.findViewById(R.id.continue_hint);
            this.stars = itemView.findViewById(R.id.continue_stars);
            this.starsMax = itemView.findViewById(R.id.continue_stars_max);
            this.starIcon = itemView.findViewById(R.id.continue_star_icon);
            this.ringNote = itemView.findViewById(R.id.continue_ring_note);
            this.ring = itemView.findViewById(R.id.continue_ring);
            this.segRow = itemView.findViewById(R.id.continue_seg_row);
            this.segProgress = itemView.findViewById(R.id.continue_seg_progress);
            this.segText = itemView.findViewById(R.id.continue_seg_text);
            this.dots[0] = itemView.findViewById(R.id.step_dot_0);
            this.dots[1] = itemView.findViewById(R.id.step_dot_1);
            this.dots[2] = itemView.findViewById(R.id.step_dot_2);
            this.labels[0] = itemView.findViewById(R.id.step_label_0);
            this.labels[1] = itemView.findViewById(R.id.step_label_1);
            this.labels[2] = itemView.findViewById(R.id.step_label_2);
            this.lines[0] = itemView.findViewById(R.id.step_line_0);
            this.lines[1] = itemView.findViewById(R.id.step_line_1);
        }

        /**
         * Three outcomes. Hide the card when there is no lesson to continue and not everything is
         * passed. Show the completion summary when all lessons are passed. Otherwise draw the ring
         * and hero text for the lesson returned by continueLesson.
         */
        void bind(Activity activity) {
            LessonRepository repo = LessonRepository.get();
            LessonProgress progress = LessonProgress.get();
            LessonInfo info = repo.continueLesson();
            boolean allDone = repo.allPassed();

            // 没有可继续的课程且未全部通关 → 不展示
            if (info == null && !allDone) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Explicitly made visible again because a recycled holder may have been hidden by an
            // earlier bind.
            itemView.setVisibility(View.VISIBLE);

            // 整卡 = 整个按钮：全课程通关点击回课程页，否则进继续那节课
            itemView.setOnClickListener(v -> {
                // allDone and info are captured at bind time, so a click acts on the state from
                // the last bind, not the current one. When allDone, MainActivity is switched to
                // its lesson page only if an instance exists.
                if (allDone) {
                    MainActivity main = MainActivity.getInstance();
                    if (main != null) main.changeToLesson();
                } else if (info != null) {
                    MyApplication.mSdk.onEvent(activity,"lesson_entry","home");
                    Intent intent = new Intent(activity, LessonDetailActivity.class);
                    intent.putExtra("lesson_id", info.getObjectId());
                    activity.startActivity(intent);
                }
            });

            // Past this return info is non-null, because the null case without allDone has already
            // returned above.
            if (allDone) {
                bindDone(repo, progress);
                return;
            }

            // The ring shows this lesson's stars, passed through shownStars with the lesson's
            // maximum, not the total across all courses.
            int maxStars = info.maxStars();
            int shownStars = LessonRepository.shownStars(
                    progress.get(info.getObjectId()).totalStars(), maxStars);
            bindRing(shownStars, maxStars);

            // 从没学过 = 真正的第一次
            boolean first = progress.getLastLessonId().isEmpty() && progress.totalStars() == 0;
            // first means no lesson has ever been opened and no stars earned anywhere; it only
            // changes wording inside the fresh branch of bindHero.
            bindHero(info, progress, first, shownStars, maxStars);
        }

        /** 全课程完结：展示完结总览 + 进度条，按累计满星情况引导刷星或回头复习 */
        private void bindDone(LessonRepository repo, LessonProgress progress) {
            // Totals across every lesson, for example 40 shown stars of 60 gives a ring note of 20
            // still missing.
            int maxStars = repo.totalMaxStars();
            int shownStars = LessonRepository.shownStars(progress.totalStars(), maxStars);
            bindRing(shownStars, maxStars);

            // Count of lessons not yet at full stars; it switches the button, hint and ring note
            // between "earn the rest" and "review" wording.
            int notFull = repo.notFullStarCount();
            badge.setText("已学完");
            title.setText("全部课程已通关");
            subtitle.setText(repo.all().size() + " 门课 · 累计 ★" + shownStars + "/" + maxStars);
            action.setText((notFull > 0 ? "去刷满星" : "回顾课程") + " →");
            hint.setText(notFull > 0
                    ? "还有 " + notFull + " 门没满星，回头把星刷齐"
                    : "每一门都满星了，厉害");
            ringNote.setText(notFull > 0 ? "还差 " + (maxStars - shownStars) + " 颗" : "全部满星");

            // 三步全打钩
            segRow.setVisibility(android.view.View.GONE);
            // done = 3 with current = -1 marks all three steps with checkmarks and no step as in
            // progress.
            applySteps(3, -1, false);
        }

        /**
         * Fills the card for a lesson in progress. Step state, texts and the segment bar are all
         * derived from the per-course progress cp.
         */
        private void bindHero(LessonInfo info, LessonProgress progress, boolean first,
                              int shownStars, int maxStars) {
            LessonProgress.CourseProgress cp = progress.get(info.getObjectId());
            int fullStars = LessonRepository.fullStars(info);
            boolean full = LessonRepository.isFullUnlocked(info);
            List<SegmentInfo> segs = info.getSegments();
            // 分段通过数：拿到至少 1 星才算过
            int passed = 0;
            // Counts segments with at least one star. With 3 segments starred 2, 0 and 1, passed
            // is 2.
            for (SegmentInfo s : segs) if (cp.starOf(s.getSid()) > 0) passed++;

            // 进度条步骤：done=打钩数，current=正在做的步(-1=全做完)，fresh=没碰过
            int done, current;
            // Checked in order, so the furthest stage wins. Full stars on the lesson means all
            // done; full unlocked means the challenge is current; any passed segment means
            // assessment is current; otherwise practice is current.
            if (fullStars > 0) {
                done = 3; current = -1;
            } else if (full) {
                done = 2; current = 2;
            } else if (passed > 0) {
                done = 1; current = 1;
            } else {
                done = 0; current = 0;
            }
            // Fresh applies to this course only: no last segment recorded and no stars in it. In
            // that case the current step label drops its "in progress" suffix.
            boolean fresh = cp.lastSid == 0 && cp.totalStars() == 0;
            applySteps(done, current, fresh);

            // Zero-progress layout shows level, segment count and optional duration, hides the
            // segment bar, and returns before the resume logic below.
            if (fresh) {
                // 零进度：只展示课程概况
                badge.setText(first ? "第一次学琴" : "新课程");
                title.setText(first ? "从《" + info.getTitle() + "》开始" : "开始《" + info.getTitle() + "》");
                // For example level 3 with 4 segments gives the medium label · 4 segments, then
                // the duration text is appended only when it is not empty.
                String meta = levelText(info.getLevel()) + " · " + segs.size() + " 段";
                String dur = info.durationText();
                if (!dur.isEmpty()) meta += " · " + dur;
                subtitle.setText(meta);
                hint.setText(first ? "音符会等你按对，零基础也能开始" : "上一课已通关，接着往下学");
                action.setText((first ? "开始第一课" : "开始新课") + " →");
                ringNote.setText("等你来拿");
                segRow.setVisibility(android.view.View.GONE);
                return;
            }

            badge.setText("继续学习");

            // 段头：没有可继续的段落(resumeSegIndex < 0) → 进「全曲挑战」
            int challengeSeg = LessonRepository.resumeSegIndex(info);
            // A negative resume index means no segment is left to practise, so the card points at
            // the full-song challenge.
            boolean isChallenge = challengeSeg < 0;

            // 标题：课程名 · 段头（全曲挑战 / 段落名）
            String segTitle = isChallenge ? "全曲挑战" : LessonRepository.segTitle(info, challengeSeg);
            title.setText(info.getTitle() + (segTitle.isEmpty() ? "" : " · " + segTitle));

            // 副标题：挑战看全曲音符数 + 历史；继续学看本段音符数 + 历史
            String sub;
            // The challenge subtitle reads play count and best accuracy under FULL_SID. The
            // segment subtitle reads them under that segment's sid.
            if (isChallenge) {
                sub = info.getNoteCount() + " 音";
                int plays = cp.playsOf(LessonRepository.FULL_SID);
                int acc = cp.scoreOf(LessonRepository.FULL_SID);
                sub += plays > 0 ? " · 挑战 " + plays + " 次" : " · 尚未挑战";
                if (acc > 0) sub += " · 最好准确率 " + acc + "%";
            } else if (challengeSeg < segs.size()) {
                SegmentInfo seg = segs.get(challengeSeg);
                sub = seg.getNoteCount() + " 音";
                int plays = cp.playsOf(seg.getSid());
                int acc = cp.scoreOf(seg.getSid());
                if (plays > 0) sub += " · 练过 " + plays + " 次";
                if (acc > 0) sub += " · 最好准确率 " + acc + "%";
            } else {
                sub = "";
            }
            subtitle.setText(sub);

            // 按钮 + 副文案：段落没全通 → 继续学习(练这段/学下一段)；段落全通了 → 挑战全曲
            if (fullStars > 0) {
                action.setText("再练一次 →");
                hint.setText("课程已通关，回头刷满星");
            } else if (isChallenge || full) {
                action.setText("挑战全曲 →");
                hint.setText("所有段落已通过，来挑战完整曲目");
            } else {
                // 本段练过 → 继续练习；没练过 → 学下一段
                SegmentInfo seg = (challengeSeg >= 0 && challengeSeg < segs.size()) ? segs.get(challengeSeg) : null;
                int plays = seg != null ? cp.playsOf(seg.getSid()) : 0;
                if (plays > 0) {
                    action.setText("继续练习 →");
                    hint.setText("从" + (segTitle.isEmpty() ? "上次的位置" : segTitle) + "继续");
                } else {
                    action.setText("学下一段 →");
                    hint.setText(segTitle.isEmpty() ? "接着往下学" : "上一段已通过，接着学" + segTitle);
                }
            }

            // The gap uses the shown stars, so a lesson at 7 of 9 reads two missing, and 9 of 9
            // shows the passed text.
            int gap = maxStars - shownStars;
            ringNote.setText(gap > 0 ? "还差 " + gap + " 颗" : "课程通关");

            // 分段进度：没有分段时整行隐藏
            if (segs.isEmpty()) {
                segRow.setVisibility(android.view.View.GONE);
            } else {
                segRow.setVisibility(android.view.View.VISIBLE);
                // Percentage of passed segments rounded to the nearest whole, for example 2 of 3
                // gives 66.67 and sets 67.
                segProgress.setProgress(Math.round(passed * 100f / segs.size()));
                segText.setText(passed + "/" + segs.size() + " 段");
            }
        }

        /**
         * Draws the star ring and the star count in one accent colour. The same colour is applied
         * to the bar and the count text so they always match.
         */
        private void bindRing(int shownStars, int maxStars) {
            // Green only when there is a positive maximum that has been reached. 0 of 0 stays
            // gold, as does 5 of 9.
            boolean allMax = maxStars > 0 && shownStars >= maxStars;
            int accent = ContextCompat.getColor(itemView.getContext(),
                    allMax ? R.color.lesson_ring_green : R.color.lesson_ring_gold);
            ring.setProgress(shownStars, maxStars);
            ring.setBarColor(accent);
            // Fixed translucent white track and 6 dp stroke are reapplied on every bind, so
            // recycled rings always look the same.
            ring.setTrackColor(0x33FFFFFF);
            ring.setStrokeWidthDp(6f);
            stars.setTextColor(accent);
            stars.setText(String.valueOf(shownStars));
            starsMax.setText(" / " + maxStars);
        }

        // 进度条着色：done=打钩数，current=正在做的步，全通关 current=-1 → 全打钩
        // fresh=没碰过：当前步的标签不加「中」
        private void applySteps(int done, int current, boolean fresh) {
            // Index i matches dots[i] and labels[i]. For i below 2, line i connects step i to step
            // i+1.
            String[] names = {"练习", "考核", "全曲挑战"};
            // For example done = 1 and current = 1: step one shows a checkmark, step two shows "2"
            // with the current background and "assessment in progress" unless fresh, and step
            // three stays dimmed.
            for (int i = 0; i < 3; i++) {
                boolean isDone = i < done;
                boolean isCur = i == current;
                boolean active = isDone || isCur;
                dots[i].setText(isDone ? "✓" : String.valueOf(i + 1));
                dots[i].setBackgroundResource(isDone ? R.drawable.bg_lesson_step_done
                        : (isCur ? R.drawable.bg_lesson_step_current : R.drawable.bg_lesson_step_wait));
                // Colours are ARGB. Finished steps get opaque white, the current step a solid
                // purple, and waiting steps a translucent white.
                dots[i].setTextColor(isDone ? 0xFFFFFFFF
                        : (isCur ? 0xFF4C4585 : 0x99FFFFFF));
                labels[i].setText(isCur && !fresh ? names[i] + "中" : names[i]);
                labels[i].setTextColor(active ? 0xFFFFFFFF : 0x99FFFFFF);
                // A connector is bright once the step before it is done, so with done = 1 only
                // lines[0] is bright.
                if (i < 2) lines[i].setBackgroundColor(i < done ? 0xCCFFFFFF : 0x40FFFFFF);
            }
        }

        /**
         * Levels 2 to 5 have their own labels. Any other value, including 1, 0 or negatives, gets
         * the beginner label.
         */
        private String levelText(int level) {
            switch (level) {
                case 2: return "简单";
                case 3: return "中等";
                case 4: return "困难";
                case 5: return "极难";
                default: return "入门";
            }
        }
    }

    /**
     * Holds the five shortcut image buttons. Their click targets are assigned in onBindViewHolder,
     * not here.
     */
    public class ImgBtnViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBtn_record;
        ImageView imgBtn_store;
        ImageView imgBtn_free;
        ImageView imgBtn_local;
        ImageView imgBtn_all;

        public ImgBtnViewHolder(ImagebtnsBinding binding) {
            super(binding.getRoot());
            imgBtn_record = binding.imgBtnRecord;
            imgBtn_store = binding.imgBtnStore;
            imgBtn_free = binding.imgBtnFree;
            imgBtn_local = binding.imgBtnLocal;
            imgBtn_all = binding.imgBtnAll;
        }
    }

    /**
     * Shared by all five song sections; the title, layout orientation, inner adapter and button
     * action are set in onCreateViewHolder per section.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView gridView;
        TextView textView;
        TextView tvLoading;
        ImageView grid_icon;
        Button btn;

        /**
         * grid_icon is bound but not changed anywhere in this adapter.
         */
        public GridViewHolder(GirdBinding binding) {
            super(binding.getRoot());
            gridView = binding.recycler;
            textView = binding.gridTitle;
            grid_icon = binding.gridIcon;
            btn = binding.gridButton;
            tvLoading = binding.gridLoading;
        }
    }

    /**
     * Footer row; onBindViewHolder hides its progress bar on every bind, so the spinner never
     * stays visible after binding.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            progressBar = binding.progressBar;

        }
    }
}
