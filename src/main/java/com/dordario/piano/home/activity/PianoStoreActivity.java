/*
 * Runs the piano store screen, where the user previews keyboard skins and play sounds, hears a
 * short sample of a sound, and unlocks items with coins, a reward video or a VIP link. Two tabs
 * share one grid, a hero header and one bottom action bar. switchTab swaps the grid's adapter and
 * text through applyTab. Each card tap stores the selected id and rebuilds the bottom bar from
 * that item's owned, coin and ad state. Coin unlocks read the balance twice: the cached coin field
 * sets the button labels, and spendCoin rereads the live balance before it deducts. The onResume
 * and unlock paths all end in refreshAll so the cards, counts and buttons match the stored state.
 */
package com.dordario.piano.home.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.Instruments;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.InstrumentStoreAdapt;
import com.dordario.piano.adapt.SkinStoreAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.databinding.ActivityPianoStoreBinding;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.CirclePlayer;
import com.dordario.piano.util.MusicUtil;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 琴键皮肤与演奏音色商店：预览、试听，以及金币 / 广告 / VIP 解锁。
 */
public class PianoStoreActivity extends BaseActivity {

    /** 商店的两个 Tab */
    private static final int TAB_SKIN = 0;
    /**
     * Tab ids are ordered so switchTab can compare them to pick the slide direction: a higher id
     * slides in from the right.
     */
    private static final int TAB_INSTRUMENT = 1;

    /** 内容切换的淡出 / 淡入时长 */
    private static final int CONTENT_OUT_MS = 110;
    /**
     * The fade-out is shorter than the fade-in, so a full swap takes 110 + 190 = 300 ms, and new
     * taps are ignored during that time.
     */
    private static final int CONTENT_IN_MS = 190;
    /** Tab 指示条滑动时长 */
    private static final int TAB_ANIM_MS = 220;
    /** 底部操作栏进场时长 */
    private static final int BOTTOM_IN_MS = 180;
    /** 试听音符间隔与音序 */
    private static final int AUDITION_GAP_MS = 160;
    /**
     * Each entry is passed to MusicUtil.play as a note index, one at a time, AUDITION_GAP_MS
     * apart.
     */
    private static final int[] AUDITION_NOTES = {23, 25, 27, 30};
    /** 统一的缓动曲线 */
    private static final Interpolator EASE = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /**
     * Assigned in getContentView and read by nearly every method. No view is touched before
     * onCreate.
     */
    private ActivityPianoStoreBinding binding;

    /**
     * Cached balance that sets the button labels and the first check in confirmCoin. It is reset
     * by refreshCoin and by spendCoin, which rereads the live value.
     */
    private int coin;
    /** 网格在用的两个适配器（切换 Tab 不重建） */
    private SkinStoreAdapt skinAdapt;
    /**
     * Both adapters live for the whole screen. applyTab only reattaches one of them to the grid,
     * so scroll-independent selection state survives tab changes.
     */
    private InstrumentStoreAdapt insAdapt;

    /**
     * Decides which adapter, texts, grid height and bottom bar are shown. It changes only in
     * switchTab, before any animation starts.
     */
    private int storeTab = TAB_SKIN;
    /**
     * Set when a tab switch begins and cleared only by the fade-in end action, which blocks a
     * second switch mid-animation.
     */
    private boolean tabAnimating;
    /** 可见的音色列表，以及两个 Tab 各自选中的项 */
    private final List<Instruments.InstrumentItem> insData = new ArrayList<>();
    /**
     * These defaults are replaced in onCreate by the managers' current ids, before any adapter is
     * built.
     */
    private String selectedSkinId = "classic_bw";
    private String selectedInsId = "acoustic_piano";

    /**
     * Holds the delayed note playbacks for an audition. It runs on the main looper, so the notes
     * play on the UI thread and can be dropped all at once by stopAudition.
     */
    private final Handler auditionHandler = new Handler(Looper.getMainLooper());

    /**
     * onCreate uses binding right after super.onCreate returns, so it relies on this having set
     * binding by then.
     */
    @Override
    protected View getContentView() {
        binding = ActivityPianoStoreBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 进商店：暂停正在播放的音源
        CirclePlayer.getInstance().pauseIfPlaying();

        // Both managers are set up before their current ids are read, so the selected ids reflect
        // any change made by checkDowngrade or ensureLoaded.
        SkinManager.init();
        SkinManager.checkDowngrade();
        selectedSkinId = SkinManager.currentId();
        Instruments.init();
        Instruments.checkDowngrade();
        Instruments.ensureLoaded();
        selectedInsId = Instruments.currentId();

        // 顶部返回
        binding.btnBack.setOnClickListener(v -> finish());
        // 金币胶囊 → 福利中心
        binding.coinPill.setOnClickListener(v -> goWelfare());

        // 分段控件 Tab 切换
        binding.tabSkin.setOnClickListener(v -> switchTab(TAB_SKIN));
        // Tapping the tab that is already active does nothing, because switchTab returns early
        // when the tab is unchanged.
        binding.tabInstrument.setOnClickListener(v -> switchTab(TAB_INSTRUMENT));

        // Tab 宽度或位置改变（首次布局等）时重新定位指示条
        binding.tabSkin.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop,
                                                   oldRight, oldBottom) -> {
            // The indicator is only re-placed when the skin tab's width or left edge changed, not
            // on every layout pass. Posting defers moveIndicator until the tabs have final sizes,
            // since it bails out while width is 0.
            if ((right - left) != (oldRight - oldLeft) || left != oldLeft) {
                view.post(() -> moveIndicator(false));
            }
        });

        // 卡片网格：两列
        binding.storeGrid.setLayoutManager(new GridLayoutManager(this, 2));
        // Each card gets the same gap value that applyGridHeight adds per row, so the fixed grid
        // height matches the decorated layout.
        binding.storeGrid.addItemDecoration(
                new GridGapDecoration(getResources().getDimensionPixelSize(R.dimen.store_card_gap)));
        // 关掉默认的 change 动画，notifyDataSetChanged 时卡片不闪烁
        RecyclerView.ItemAnimator animator = binding.storeGrid.getItemAnimator();
        // Only a SimpleItemAnimator has the change-animation switch. Any other animator is left
        // alone.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // 皮肤适配器：点卡更新选中项与底部操作区
        skinAdapt = new SkinStoreAdapt(this, SkinManager.SKINS, selectedSkinId, item -> {
            // The card tap updates both this field and the adapter highlight, then rebuilds the
            // bar. ensureCardVisible runs after those steps because showing the bar can shrink the
            // visible scroll area.
            selectedSkinId = item.id;
            skinAdapt.setSelected(item.id);
            MyApplication.mSdk.onEvent(this, "skin_preview", item.id);
            refreshBottomBar();
            ensureCardVisible(SkinManager.SKINS.indexOf(item));
        });

        // 音色适配器：数据取可见列表，点选同时试听
        insData.clear();
        // The list is filled before the adapter is built and is later refilled in place by
        // refreshAll, never replaced.
        insData.addAll(Instruments.visibleList());
        insAdapt = new InstrumentStoreAdapt(this, insData, selectedInsId, item -> {
            selectedInsId = item.id;
            insAdapt.setSelected(item.id);
            // A tap both selects the sound and plays it. audition switches the sound only for the
            // preview, so the bottom bar still compares against the saved id.
            audition(item.id);
            refreshBottomBar();
            ensureCardVisible(insData.indexOf(item));
        });

        // 初始：先静态上色（无动画），再装载当前 Tab 内容
        refreshCoin();
        markTabs(false);
        applyTab();

        MyApplication.mSdk.onEvent(this, "skin_store_open", "home");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes app music on return. The store itself paused the circle player in onCreate.
        MusicUtil.getInstance(this).resume();
        // 回到商店时刷新金币、列表与底部操作区
        refreshCoin();
        // Coins and owned states may change on the welfare, VIP or ad screens, so both grids and
        // the bar are rebuilt here.
        refreshAll();
    }

    @Override
    protected void onDestroy() {
        // Pending preview notes are dropped first, so none of them plays after the sound is
        // restored.
        stopAudition();
        // 离开商店时若当前音色仍是试听音色，恢复为已保存的音色
        if (!Instruments.currentId().equals(Instruments.savedId())) {
            // audition applies a sound with the second argument true, which can leave currentId
            // different from savedId. This puts the saved sound back.
            Instruments.apply(Instruments.savedId(), true);
        }
        super.onDestroy();
    }

    /** 切换 Tab：指示条滑动 + 色变（同步） + 左右切入切出（顺序），进行中忽略重入 */
    private void switchTab(int tab) {
        // A tab tap during the 300 ms swap is dropped instead of queued, which keeps storeTab and
        // the shown content in step.
        if (storeTab == tab || tabAnimating) {
            return;
        }
        MyApplication.mSdk.onEvent(this, "store_tab", tab == TAB_SKIN ? "skin" : "instrument");
        stopAudition();
        // Going from skin (0) to instrument (1) gives direction 1: the old content drifts left and
        // the new content enters from the right.
        int direction = tab > storeTab ? 1 : -1;
        storeTab = tab;
        tabAnimating = true;
        // The color change, the indicator slide and the content swap all start now. Only the
        // content swap sets the end of tabAnimating.
        markTabs(true);
        moveIndicator(true);
        swapContent(direction);
    }

    /** 内容整体左右切换：先淡出滑出，再换数据、从另一侧滑入淡入 */
    private void swapContent(int direction) {
        View content = binding.storeContent;
        // With 28dp as, say, 84px, the old content moves to -42px while fading out. The new
        // content then starts at +84px and slides back to 0.
        float distance = Util.dpToPx(28) * direction;
        // Cancels any running content animation so two end actions can't both call applyTab.
        content.animate().cancel();
        content.animate()
                .alpha(0f)
                .translationX(-distance * 0.5f)
                .setDuration(CONTENT_OUT_MS)
                .withEndAction(() -> {
                    // The data swap happens while the content is invisible. The scroll reset puts
                    // the new tab at its top before it fades in.
                    applyTab();
                    binding.storeScroll.scrollTo(0, 0);
                    content.setTranslationX(distance);
                    content.animate()
                            .alpha(1f)
                            .translationX(0f)
                            .setDuration(CONTENT_IN_MS)
                            .setInterpolator(EASE)
                            .withEndAction(() -> tabAnimating = false)
                            .start();
                })
                .start();
    }

    /**
     * 指示条移动到当前选中 Tab 下方，宽度等于 Tab 宽度。
     *
     * @param animate true 滑动动画；false 直接定位（初始化 / 尺寸变化）
     */
    private void moveIndicator(boolean animate) {
        // The indicator follows storeTab, so switchTab must update storeTab before calling this.
        View tab = storeTab == TAB_SKIN ? binding.tabSkin : binding.tabInstrument;
        int width = tab.getWidth();
        // Before the first layout the width is 0. Skipping avoids a zero-width indicator, and the
        // layout listener calls this again later.
        if (width <= 0) {
            return;
        }
        View indicator = binding.tabIndicator;
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // The layout params are only reset when the width actually differs, which avoids an extra
        // layout request on each call.
        if (params.width != width) {
            params.width = width;
            indicator.setLayoutParams(params);
        }
        // Tab 是分段控件里的子 view，其 getLeft 是段内坐标
        float target = binding.tabRow.getLeft() + tab.getLeft();
        // A slide still in progress is stopped so the new target wins and the two animations don't
        // fight.
        indicator.animate().cancel();
        if (animate) {
            indicator.animate()
                    .translationX(target)
                    .setDuration(TAB_ANIM_MS)
                    .setInterpolator(EASE)
                    .start();
        } else {
            indicator.setTranslationX(target);
        }
    }

    /** 按当前 Tab 填充英雄卡 + 板块标题 + 网格 */
    private void applyTab() {
        // Called on first load and midway through a swap, so it reads storeTab, which switchTab
        // has already set.
        boolean isSkin = storeTab == TAB_SKIN;

        binding.heroTitle.setText(isSkin ? "给琴键换一身新装" : "给琴声换一种性格");
        binding.heroSub.setText(isSkin
                ? SkinManager.SKINS.size() + " 套皮肤 · 3 种键盘模式同步生效"
                : insData.size() + " 种音色 · 全部模式同步生效");
        binding.heroIcon.setImageResource(isSkin
                ? R.drawable.keyboard_skin_icon
                : R.drawable.instrument_piano);

        binding.sectionTitle.setText(isSkin ? "琴键皮肤" : "演奏音色");
        binding.sectionSub.setText(isSkin ? "点选卡片，查看对应的解锁方式" : "点选卡片即可试听");
        binding.sectionCount.setText((isSkin ? SkinManager.SKINS.size() : insData.size()) + " 款");

        // 当前 Tab 的网格接上对应适配器（切换不重建）
        binding.storeGrid.setAdapter(isSkin ? skinAdapt : insAdapt);
        // The height is set here because the two tabs use different card heights and item counts.
        applyGridHeight();

        // The bar always follows the active tab's selection, so it is rebuilt on each tab load.
        refreshBottomBar();
    }

    /**
     * 给网格定高：行数 × (卡片固定高 + 间距)，每行 2 张卡片。
     */
    private void applyGridHeight() {
        boolean isSkin = storeTab == TAB_SKIN;
        int size = isSkin ? SkinManager.SKINS.size() : insData.size();
        // Rounds up for a last half-empty row. For example, 5 items give (5 + 1) / 2 = 3 rows, and
        // 0 items give 0 rows and height 0.
        int rows = (size + 1) / 2;
        int cardH = getResources().getDimensionPixelSize(
                isSkin ? R.dimen.store_card_skin_h : R.dimen.store_card_instrument_h);
        int gap = getResources().getDimensionPixelSize(R.dimen.store_card_gap);
        // Every row adds one gap, because the decoration gives each card a full gap below it.
        int height = rows * (cardH + gap);
        ViewGroup.LayoutParams params = binding.storeGrid.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            binding.storeGrid.setLayoutParams(params);
        }
    }

    /** 更新当前 Tab 的数量提示 */
    private void updateCounts() {
        // Only the count texts are rewritten, without touching the titles or the adapter, because
        // refreshAll may change the sound count.
        boolean isSkin = storeTab == TAB_SKIN;
        int size = isSkin ? SkinManager.SKINS.size() : insData.size();
        binding.heroSub.setText(isSkin
                ? size + " 套皮肤 · 3 种键盘模式同步生效"
                : size + " 种音色 · 全部模式同步生效");
        binding.sectionCount.setText(size + " 款");
    }

    /** 给分段控件 Tab 染色（粗体切换） */
    private void markTabs(boolean animate) {
        // Exactly one tab is marked on, and the other gets the same call with the opposite flag.
        boolean skinOn = storeTab == TAB_SKIN;
        markTab(binding.tabSkin, skinOn, animate);
        markTab(binding.tabInstrument, !skinOn, animate);
    }

    /**
     * Tab 染色 + 粗细切换；animate 时字色渐变，否则直接设置。
     */
    private void markTab(TextView tab, boolean on, boolean animate) {
        // Bold and color change together, but only the color is animated. Bold switches at once.
        int target = ContextCompat.getColor(this, on ? R.color.text_normal_color : R.color.gray_666);
        tab.getPaint().setFakeBoldText(on);
        if (!animate) {
            tab.setTextColor(target);
            // Setting the text color triggers a redraw itself, but the paint flag change alone
            // does not.
            tab.invalidate(); // fakeBoldText 不会自动触发重绘，手动 invalidate 才能立刻看到
            return;
        }
        // The color animates from whatever is shown now, so a tap mid-fade continues from the
        // current color without jumping.
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), tab.getCurrentTextColor(), target);
        anim.setDuration(TAB_ANIM_MS);
        anim.setInterpolator(EASE);
        anim.addUpdateListener(a -> tab.setTextColor((int) a.getAnimatedValue()));
        anim.start();
    }

    /**
     * 确保点选的卡片完整露出在可视区：在下一次绘制前再计算位置并滚动。
     */
    private void ensureCardVisible(int index) {
        // indexOf returns -1 when the item is not in the list, and in that case nothing is
        // scrolled.
        if (index < 0) {
            return;
        }
        ViewTreeObserver observer = binding.storeScroll.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once, and returning true still lets
                // this frame draw.
                binding.storeScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                // Placement is measured after the bar and grid have been laid out, so the visible
                // height used is the new one.
                scrollCardIntoView(index);
                return true;
            }
        });
    }

    /** 把卡片滚到可视区：超出底部就滚到刚好露出卡片底边+12dp，超出顶部就滚回卡片上边-12dp */
    private void scrollCardIntoView(int index) {
        RecyclerView.LayoutManager layoutManager = binding.storeGrid.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only a card that is currently laid out can be measured. If the position has no view yet,
        // nothing scrolls.
        View card = layoutManager.findViewByPosition(index);
        if (card == null) {
            return;
        }
        // 卡片顶边/底边在滚动内容中的位置
        int cardTop = binding.storeGrid.getTop() + card.getTop();
        // The values below are in the scroll view's content coordinates, the same space as
        // scrollY.
        int cardBottom = cardTop + card.getHeight();
        int pad = Util.dpToPx(12);
        int scrollY = binding.storeScroll.getScrollY();
        // For example, with scrollY 400 and a 1000px view, visibleBottom is 1400. A card ending at
        // 1420 with a 36px pad scrolls down by 1420 + 36 − 1400 = 56.
        int visibleBottom = scrollY + binding.storeScroll.getHeight();
        // The bottom check wins when the card is taller than the view. A card already fully in
        // view, with its pad, causes no scroll.
        if (cardBottom + pad > visibleBottom) {
            // 底边露不全：往下滚刚好露出卡片底边 + 12dp
            binding.storeScroll.smoothScrollBy(0, cardBottom + pad - visibleBottom);
        } else if (cardTop - pad < scrollY) {
            // 顶边露不全：往上滚刚好露出卡片顶边 - 12dp
            binding.storeScroll.smoothScrollBy(0, cardTop - pad - scrollY);
        }
    }

    /** 刷新两边数据 + 数量提示 + 当前 Tab 底部操作区 */
    private void refreshAll() {
        // The adapters are null only before onCreate builds them. The checks keep this method
        // harmless if it runs earlier.
        if (skinAdapt != null) {
            skinAdapt.notifyDataSetChanged();
        }
        if (insAdapt != null) {
            // 可见列表数量变化时同步刷新列表并重算网格高度
            List<Instruments.InstrumentItem> vis = Instruments.visibleList();
            // Only the list size is compared, so a change that keeps the count is handled by
            // notifyDataSetChanged alone. The grid height is recomputed only when the row count
            // can change.
            if (vis.size() != insData.size()) {
                insData.clear();
                insData.addAll(vis);
                applyGridHeight();
            }
            insAdapt.notifyDataSetChanged();
        }
        // Counts are updated after insData, so the instrument tab shows the new size.
        updateCounts();
        refreshBottomBar();
    }

    private void refreshCoin() {
        // The balance is read fresh each time, so a login or logout between visits switches which
        // balance is shown.
        UserCoin asset = currentCoin();
        coin = asset.coin;
        binding.tvCoin.setText(String.valueOf(coin));
    }

    /** 当前余额：登录态用账户金币，未登录用 guest 金币 */
    private UserCoin currentCoin() {
        State state = State.getInstance();
        // Account coins are used only when logged in and the user data is present. Otherwise the
        // guest balance is used.
        if (state.isLogin && state.currUserData != null) {
            return new UserCoin(state.currUserData.getCoin(), false);
        }
        return new UserCoin(GuestControl.getInstance().getGuestCoin(), true);
    }

    /** 打开福利中心 */
    private void goWelfare() {
        Intent intent = new Intent(this, WelfareActivity.class);
        startActivity(intent);
    }

    /** 两个 Tab 共用的底部操作区：按当前选中项的状态（已拥有 / 金币 / 广告）动态添加按钮 */
    private void refreshBottomBar() {
        // Buttons are cleared and re-added on each refresh, so one never stacks with another from
        // an earlier selection.
        binding.bottomActions.removeAllViews();
        if (storeTab == TAB_SKIN) {
            buildSkinBottom();
        } else {
            buildInstrumentBottom();
        }
    }

    /** 底部操作栏淡入（由下顶起），已可见时不重复动画 */
    private void showBottomBar() {
        View bar = binding.bottomBar;
        // Early return avoids replaying the slide-up each time the selection changes while the bar
        // is already up.
        if (bar.getVisibility() == View.VISIBLE) {
            return;
        }
        bar.setVisibility(View.VISIBLE);
        bar.setAlpha(0f);
        // The bar's height is known only after the layout that follows VISIBLE, so the start
        // offset is set in a post.
        bar.post(() -> {
            bar.setTranslationY(bar.getHeight());
            bar.animate().translationY(0f).alpha(1f)
                    .setDuration(BOTTOM_IN_MS).setInterpolator(EASE).start();
        });
    }

    /** 收起底部操作栏（无动画） */
    private void hideBottomBar() {
        View bar = binding.bottomBar;
        // Canceling first stops an unfinished slide-in from setting alpha or translation after the
        // bar is hidden. Resetting both keeps the next show from starting at a stale offset.
        bar.animate().cancel();
        bar.setTranslationY(0f);
        bar.setAlpha(1f);
        bar.setVisibility(View.GONE);
    }

    private void buildSkinBottom() {
        SkinManager.SkinItem skin = SkinManager.byId(selectedSkinId);
        boolean owned = SkinManager.isOwned(skin.id);
        // The bar disappears only when the skin is both owned and already in use. An owned skin
        // that is not in use still gets a use button.
        if (owned && SkinManager.currentId().equals(skin.id)) {
            hideBottomBar();
            return;
        }
        showBottomBar();
        binding.bottomTitle.setText(skin.name);
        binding.bottomHint.setText(skinHint(skin, owned));
        if (owned) {
            // Owned skins get a single use button with no icon and no VIP button.
            addUnlockBtn(0, "立即使用", "立刻换上，所有键盘模式都生效", true, false, v -> useSkin(skin));
            return;
        }
        boolean hasCoinCard = SkinManager.coinPathOpen(skin.id);
        boolean hasAdCard = SkinManager.adPathOpen(skin.id);
        // 可金币解锁时显示金币按钮（余额不足则引导去福利中心），否则可看广告时显示广告按钮；最后总是附上 VIP 按钮
        if (hasCoinCard) {
            // The price is checked against the cached balance. For example, coin 80 and price 120
            // give a button reading 40 coins short that leads to the welfare center instead of
            // unlocking.
            if (coin >= skin.price) {
                addUnlockBtn(R.drawable.coin_note, skin.price + " 金币解锁",
                        "当前余额 " + coin + "，解锁后永久可用", true, false, v -> confirmCoinUnlockSkin(skin));
            } else {
                addUnlockBtn(R.drawable.coin_note, "还差 " + (skin.price - coin) + " 金币",
                        "去福利中心签到领取金币", true, false, v -> goWelfareLackCoin("skin", skin.id, skin.price));
            }
        } else if (hasAdCard) {
            addUnlockBtn(R.drawable.icon_video, "观看视频解锁",
                    "看完就能换上这套皮肤", true, false, v -> unlockSkinByAd(skin));
        }
        // The VIP button is added last in every case that is not owned. It uses the outline style,
        // so the coin or ad button stays the primary one.
        addUnlockBtn(R.drawable.vip_img, "开通 VIP", "全部皮肤一次解锁，免看广告", false, true, v -> goVipFromStore("skin", skin.id));
    }

    /** 底部说明文案：按已拥有 / 金币 / 广告 / 会员路径给出提示 */
    private String skinHint(SkinManager.SkinItem skin, boolean owned) {
        if (owned) {
            return "已拥有，点击即可应用到全部键盘模式";
        }
        if (SkinManager.coinPathOpen(skin.id)) {
            return skin.price + " 金币买断，或会员期间直接使用";
        }
        // The hint checks coin before ad, in the same order as the buttons, so the text and
        // buttons never disagree.
        return SkinManager.adPathOpen(skin.id) ? "观看视频永久解锁，会员可直接使用" : "会员期间可直接使用";
    }

    private void buildInstrumentBottom() {
        Instruments.InstrumentItem item = Instruments.byId(selectedInsId);
        boolean owned = Instruments.isOwned(item.id);
        // This compares against savedId, not currentId, because an audition temporarily changes
        // currentId. A previewed but unsaved sound still shows its use button.
        if (owned && Instruments.savedId().equals(item.id)) {
            hideBottomBar();
            return;
        }
        showBottomBar();
        binding.bottomTitle.setText(item.name);
        binding.bottomHint.setText(insHint(item, owned));
        if (owned) {
            addUnlockBtn(0, "立即使用", "立刻换上，所有键盘模式都生效", true, false, v -> useInstrument(item));
            return;
        }
        // 可金币解锁时显示金币按钮（余额不足则引导去福利中心），否则可看广告时显示广告按钮；最后总是附上 VIP 按钮
        if (Instruments.coinPathOpen(item.id)) {
            // The same coin, ad and VIP order as the skin bar, with the instrument's own price and
            // ids.
            if (coin >= item.price) {
                addUnlockBtn(R.drawable.coin_note, item.price + " 金币解锁",
                        "当前余额 " + coin + "，解锁后永久可用", true, false, v -> confirmCoinUnlockIns(item));
            } else {
                addUnlockBtn(R.drawable.coin_note, "还差 " + (item.price - coin) + " 金币",
                        "去福利中心签到领取金币", true, false, v -> goWelfareLackCoin("instrument", item.id, item.price));
            }
        } else if (Instruments.adPathOpen(item.id)) {
            addUnlockBtn(R.drawable.icon_video, "观看视频解锁",
                    "看完就能换上这个音色", true, false, v -> unlockInsByAd(item));
        }
        addUnlockBtn(R.drawable.vip_img, "开通 VIP", "全部音色一次解锁，免看广告", false, true, v -> goVipFromStore("instrument", item.id));
    }

    /** 底部说明文案：按已拥有 / 金币 / 广告 / 会员路径给出提示 */
    private String insHint(Instruments.InstrumentItem item, boolean owned) {
        // Mirrors skinHint: owned first, then coin, then ad, then VIP only.
        if (owned) {
            return "已拥有，点击即可应用到全部键盘模式";
        }
        if (Instruments.coinPathOpen(item.id)) {
            return item.price + " 金币买断，或会员期间直接使用";
        }
        if (Instruments.adPathOpen(item.id)) {
            return "观看视频永久解锁，会员可直接使用";
        }
        return "会员期间可直接使用";
    }

    /**
     * 底部操作栏加一个按钮。
     *
     * @param iconResId 0 = 不显示图标（“立即使用”已拥有态）
     */
    private void addUnlockBtn(int iconResId, String title, String desc, boolean primary,
                              boolean vip, View.OnClickListener listener) {
        // Inflating with the container as parent but not attached gives the button the container's
        // layout params before addView.
        View btn = LayoutInflater.from(this)
                .inflate(R.layout.item_store_unlock_btn, binding.bottomActions, false);
        ImageView btnIcon = btn.findViewById(R.id.btn_icon);
        // An icon id of 0 hides the icon rather than leaving an empty slot.
        if (iconResId == 0) {
            btnIcon.setVisibility(View.GONE);
        } else {
            btnIcon.setVisibility(View.VISIBLE);
            btnIcon.setImageResource(iconResId);
        }
        TextView btnTitle = btn.findViewById(R.id.btn_title);
        TextView btnDesc = btn.findViewById(R.id.btn_desc);
        btnTitle.setText(title);
        btnDesc.setText(desc);
        if (primary) {
            btn.setBackgroundResource(vip ? R.drawable.store_btn_vip_primary : R.drawable.store_btn_primary);
            // Primary buttons use white text, with the description at alpha 0xCC, about 80%
            // opaque.
            btnTitle.setTextColor(0xFFFFFFFF);
            btnDesc.setTextColor(0xCCFFFFFF);
        } else {
            btn.setBackgroundResource(R.drawable.store_btn_outline);
            // 描边样式：VIP 按钮用 VIP 配色，其余用常规文字色
            btnTitle.setTextColor(ContextCompat.getColor(this, vip ? R.color.vip_color : R.color.text_normal_color));
            btnDesc.setTextColor(ContextCompat.getColor(this, vip ? R.color.store_btn_outline_desc : R.color.gray_999));
        }
        btn.setOnClickListener(listener);
        binding.bottomActions.addView(btn);
    }

    /** 直接应用已拥有的皮肤：提示 + 刷新 */
    private void useSkin(SkinManager.SkinItem skin) {
        // A failed apply leaves the screen unchanged with no message, and nothing is logged.
        if (!SkinManager.apply(skin.id)) {
            return;
        }
        MyApplication.mSdk.onEvent(this, "skin_apply", skin.id);
        Util.showGreenToast("已切换到" + skin.name);
        // Refreshing after apply makes the owned-and-current check hide the bar.
        refreshAll();
    }

    /** 金币解锁皮肤：余额校验→二次确认→扣币→解锁 + 应用 */
    private void confirmCoinUnlockSkin(SkinManager.SkinItem skin) {
        reportUnlockClick("skin", "coin", skin.id);
        // The check inside confirmCoin uses the cached balance. The deduction itself happens only
        // after confirmation, in spendCoin, which rereads the balance.
        confirmCoin(skin.name, skin.price, () -> {
            if (!spendCoin(skin.price)) {
                return;
            }
            // Unlock comes before apply, and both run only after a successful deduction. Coins
            // can't be spent without the unlock being recorded.
            SkinManager.unlock(skin.id);
            SkinManager.apply(skin.id);
            reportUnlockDone("skin_unlock", skin.id, "coin");
            // Reloads the balance from its source after spendCoin has already adjusted the local
            // copy.
            refreshCoin();
            Util.showGreenToast("已解锁" + skin.name);
            refreshAll();
        });
    }

    /** 广告解锁皮肤：看满回调里解锁 + 应用 */
    private void unlockSkinByAd(SkinManager.SkinItem skin) {
        reportUnlockClick("skin", "ad", skin.id);
        // Unlock and apply happen only inside the callback passed to showRewardVideo. Opening the
        // video alone unlocks nothing.
        MyApplication.get().showRewardVideo(this, "YOUR_REWARD_AD_ID", () -> {
            SkinManager.unlock(skin.id);
            SkinManager.apply(skin.id);
            reportUnlockDone("skin_unlock", skin.id, "ad");
            Util.showGreenToast("已解锁" + skin.name);
            refreshAll();
        });
    }

    private void useInstrument(Instruments.InstrumentItem item) {
        // Unlike useSkin, a failed apply here tells the user the sound could not be loaded.
        if (!Instruments.apply(item.id)) {
            Util.showRedToast("音色加载失败，请稍后再试");
            return;
        }
        MyApplication.mSdk.onEvent(this, "instrument_apply", item.id);
        Util.showGreenToast("已切换到" + item.name);
        refreshAll();
    }

    /** 金币解锁音色：余额校验→二次确认→扣币→解锁 + 应用 */
    private void confirmCoinUnlockIns(Instruments.InstrumentItem item) {
        reportUnlockClick("instrument", "coin", item.id);
        confirmCoin(item.name, item.price, () -> {
            if (!spendCoin(item.price)) {
                return;
            }
            Instruments.unlock(item.id);
            // The apply result is not checked after a coin unlock, so the coins are spent even if
            // loading fails.
            Instruments.apply(item.id);
            reportUnlockDone("instrument_unlock", item.id, "coin");
            refreshCoin();
            Util.showGreenToast("已解锁" + item.name);
            refreshAll();
        });
    }

    /** 广告解锁音色：看满回调里解锁 + 应用 */
    private void unlockInsByAd(Instruments.InstrumentItem item) {
        reportUnlockClick("instrument", "ad", item.id);
        MyApplication.get().showRewardVideo(this, "YOUR_REWARD_AD_ID", () -> {
            Instruments.unlock(item.id);
            Instruments.apply(item.id);
            reportUnlockDone("instrument_unlock", item.id, "ad");
            Util.showGreenToast("已解锁" + item.name);
            refreshAll();
        });
    }

    /** 金币解锁二次确认，确认后才执行解锁；余额不足时直接去福利中心 */
    private void confirmCoin(String name, int price, Runnable onConfirm) {
        // The cached balance is checked first. If it is short, the user goes straight to the
        // welfare center and no dialog is shown.
        if (coin < price) {
            goWelfare();
            return;
        }
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("解锁「" + name + "」")
                .setContentText("将消耗 " + price + " 金币，解锁后永久可用。\n当前余额：" + coin)
                .setCancelText("再想想")
                .setDetermineText("确认解锁")
                .setBackOnClickListener(dialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    // The dialog closes before the unlock runs, so toasts and the refresh happen
                    // with it gone.
                    dialog.dismiss();
                    onConfirm.run();
                })
                .show();
    }

    /**
     * 扣金币：扣前重读最新余额校验是否够。
     *
     * @return 余额足够并已扣减返回 true，余额不足提示后返回 false
     */
    private boolean spendCoin(int price) {
        // The balance is reread here because it may have changed between showing the dialog and
        // confirming.
        UserCoin asset = currentCoin();
        coin = asset.coin;
        if (coin < price) {
            // On a shortfall the label is corrected to the live value, but the bar is not rebuilt.
            binding.tvCoin.setText(String.valueOf(coin));
            Util.showRedToast("金币余额发生变化，请重新确认");
            return false;
        }
        // The deduction goes to the same store, account or guest, that the balance was read from,
        // using the guest flag kept in the snapshot.
        State.getInstance().updateCoinAndExp(-price, 0, asset.guest);
        // The local copy is lowered by hand so the label updates at once, before refreshCoin
        // rereads it.
        coin -= price;
        binding.tvCoin.setText(String.valueOf(coin));
        return true;
    }

    /** 试听音色：临时切到该音色，依次演奏几个音符 */
    private void audition(String insId) {
        // Clears any notes still queued from an earlier tap, so two previews never overlap.
        stopAudition();
        MyApplication.mSdk.onEvent(this, "instrument_preview", insId);
        // The second argument matches the one onDestroy uses to restore, which keeps the preview
        // apart from the saved sound.
        if (!Instruments.apply(insId, true)) {
            Util.showRedToast("音色加载失败");
            return;
        }
        final MusicUtil musicUtil = MusicUtil.getInstance(this);
        for (int i = 0; i < AUDITION_NOTES.length; i++) {
            final int note = AUDITION_NOTES[i];
            // Delays are 0, 160, 320 and 480 ms for the four notes, all measured from this call.
            auditionHandler.postDelayed(() -> musicUtil.play(note, true), i * (long) AUDITION_GAP_MS);
        }
    }

    private void stopAudition() {
        // A null token removes every pending callback and message on this handler, which here are
        // only the queued notes.
        auditionHandler.removeCallbacksAndMessages(null);
    }

    /** 点击解锁时上报 */
    private void reportUnlockClick(String kind, String method, String targetId) {
        // The three parts are joined with underscores, for example kind, method and item id in one
        // string.
        MyApplication.mSdk.onEvent(this, "store_unlock_click", kind + "_" + method + "_" + targetId);
    }

    /** 解锁完成上报 */
    private void reportUnlockDone(String event, String targetId, String method) {
        MyApplication.mSdk.onEvent(this, event, targetId + "_" + method);
    }

    /** 金币不足去福利中心：上报缺口量后跳转 */
    private void goWelfareLackCoin(String kind, String targetId, int price) {
        // The shortfall is price minus the cached balance, as shown on the button that led here.
        MyApplication.mSdk.onEvent(this, "store_coin_lack", kind + "_" + targetId + "_" + (price - coin));
        goWelfare();
    }

    /** 点开通 VIP：上报后跳转 VIP 页 */
    private void goVipFromStore(String kind, String targetId) {
        MyApplication.mSdk.onEvent(this, "store_vip_click", kind + "_" + targetId);
        // The VIP screen opens on top, and onResume refreshes coins and cards when the user
        // returns.
        startActivity(new Intent(this, VIPActivity.class));
    }

    /** 余额快照：按登录态读取，扣币/刷新都复用它 */
    private static final class UserCoin {
        /** 当前余额 */
        final int coin;
        /** true = 本地 guest 金币（未登录），false = 账户金币（已登录） */
        final boolean guest;

        /**
         * Pairs the balance with its source so spendCoin charges the account it checked.
         */
        UserCoin(int coin, boolean guest) {
            this.coin = coin;
            this.guest = guest;
        }
    }

    /** 网格卡片间距：由 dimen 定死 */
    private static class GridGapDecoration extends RecyclerView.ItemDecoration {

        /**
         * The full gap in pixels, split in half between the two columns.
         */
        private final int gap;

        /**
         * The same gap dimension is used by applyGridHeight, which keeps the two in step.
         */
        GridGapDecoration(int gap) {
            this.gap = gap;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position is -1 for a view no longer bound to the adapter, and such views get no
            // offsets.
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0) {
                return;
            }
            // 2 列网格：左列右留半格、右列左留半格，底部留整格
            boolean left = pos % 2 == 0;
            // Even positions are the left column. With a gap of 12, each side gives 6, so the two
            // columns sit 12 apart with no outer margin.
            outRect.left = left ? 0 : gap / 2;
            outRect.right = left ? gap / 2 : 0;
            outRect.bottom = gap;
        }
    }
}
