/*
 * Binds the piano store layout, whose root is a RelativeLayout, to 23 typed fields: tabs, hero and
 * section text, a coin pill, a bottom bar, a scroll view and a RecyclerView grid. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up every id in a fixed
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityPianoStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView bottomHint;

  @NonNull
  public final TextView bottomTitle;

  /**
   * Here btn_back is a LinearLayout, while ActivityPianoPlayBinding binds the same R.id.btn_back
   * as an ImageView. Resource ids are shared across layouts, so the type is fixed by each binding
   * class, and the store layout's element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout coinPill;

  @NonNull
  public final ImageView heroIcon;

  @NonNull
  public final TextView heroSub;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final TextView sectionCount;

  @NonNull
  public final TextView sectionSub;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final FrameLayout segmentBar;

  /**
   * The element under status_bar must be the app's StatusBarView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final LinearLayout storeContent;

  @NonNull
  public final RecyclerView storeGrid;

  @NonNull
  public final ScrollView storeScroll;

  /**
   * Typed as plain View, so any kind of view under tab_indicator passes bind.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabInstrument;

  @NonNull
  public final LinearLayout tabRow;

  @NonNull
  public final TextView tabSkin;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvCoin;

  /**
   * Parameter order must match the argument order in bind's return statement. Ten TextView and six
   * LinearLayout parameters share types, so a swap would compile and bind the wrong views.
   */
  private ActivityPianoStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomActions, @NonNull LinearLayout bottomBar,
      @NonNull TextView bottomHint, @NonNull TextView bottomTitle, @NonNull LinearLayout btnBack,
      @NonNull LinearLayout coinPill, @NonNull ImageView heroIcon, @NonNull TextView heroSub,
      @NonNull TextView heroTitle, @NonNull TextView sectionCount, @NonNull TextView sectionSub,
      @NonNull TextView sectionTitle, @NonNull FrameLayout segmentBar,
      @NonNull StatusBarView statusBar, @NonNull LinearLayout storeContent,
      @NonNull RecyclerView storeGrid, @NonNull ScrollView storeScroll, @NonNull View tabIndicator,
      @NonNull TextView tabInstrument, @NonNull LinearLayout tabRow, @NonNull TextView tabSkin,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.bottomBar = bottomBar;
    this.bottomHint = bottomHint;
    this.bottomTitle = bottomTitle;
    this.btnBack = btnBack;
    this.coinPill = coinPill;
    this.heroIcon = heroIcon;
    this.heroSub = heroSub;
    this.heroTitle = heroTitle;
    this.sectionCount = sectionCount;
    this.sectionSub = sectionSub;
    this.sectionTitle = sectionTitle;
    this.segmentBar = segmentBar;
    this.statusBar = statusBar;
    this.storeContent = storeContent;
    this.storeGrid = storeGrid;
    this.storeScroll = storeScroll;
    this.tabIndicator = tabIndicator;
    this.tabInstrument = tabInstrument;
    this.tabRow = tabRow;
    this.tabSkin = tabSkin;
    this.titleBar = titleBar;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPianoStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPianoStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.activity_piano_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPianoStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_actions;
      LinearLayout bottomActions = rootView.findViewById(id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_hint;
      TextView bottomHint = rootView.findViewById(id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.coin_pill;
      LinearLayout coinPill = rootView.findViewById(id);
      if (coinPill == null) {
        break missingId;
      }

      id = R.id.hero_icon;
      ImageView heroIcon = rootView.findViewById(id);
      if (heroIcon == null) {
        break missingId;
      }

      id = R.id.hero_sub;
      TextView heroSub = rootView.findViewById(id);
      if (heroSub == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = rootView.findViewById(id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.section_count;
      TextView sectionCount = rootView.findViewById(id);
      if (sectionCount == null) {
        break missingId;
      }

      id = R.id.section_sub;
      TextView sectionSub = rootView.findViewById(id);
      if (sectionSub == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.segment_bar;
      FrameLayout segmentBar = rootView.findViewById(id);
      if (segmentBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.store_content;
      LinearLayout storeContent = rootView.findViewById(id);
      if (storeContent == null) {
        break missingId;
      }

      id = R.id.store_grid;
      RecyclerView storeGrid = rootView.findViewById(id);
      if (storeGrid == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so storeGrid and storeScroll are
      // found wherever they sit in the layout's nesting.
      id = R.id.store_scroll;
      ScrollView storeScroll = rootView.findViewById(id);
      if (storeScroll == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      View tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_instrument;
      TextView tabInstrument = rootView.findViewById(id);
      if (tabInstrument == null) {
        break missingId;
      }

      id = R.id.tab_row;
      LinearLayout tabRow = rootView.findViewById(id);
      if (tabRow == null) {
        break missingId;
      }

      id = R.id.tab_skin;
      TextView tabSkin = rootView.findViewById(id);
      if (tabSkin == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all 23 lookups. A root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new ActivityPianoStoreBinding((RelativeLayout) rootView, bottomActions, bottomBar,
          bottomHint, bottomTitle, btnBack, coinPill, heroIcon, heroSub, heroTitle, sectionCount,
          sectionSub, sectionTitle, segmentBar, statusBar, storeContent, storeGrid, storeScroll,
          tabIndicator, tabInstrument, tabRow, tabSkin, titleBar, tvCoin);
    }
    // tv_coin is checked last. If every other view is found but it is not, id still holds
    // R.id.tv_coin, and the message ends with a resource name ending in "id/tv_coin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
