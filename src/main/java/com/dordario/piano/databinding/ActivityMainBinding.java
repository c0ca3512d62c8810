/*
 * Resolves the ten views of the activity_main layout once and exposes them as final fields: seven
 * RadioButtons, their RadioGroup, a FrameLayout container and a MiniPlayerBar. inflate builds the
 * layout and delegates to bind, and bind can also run on an existing root. bind checks the IDs in
 * alphabetical order of their names and throws on the first absent one, so a returned instance
 * always has all ten references set. getRoot gives back the RelativeLayout at the top of the tree.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.MiniPlayerBar;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton famous;

  @NonNull
  public final RadioButton find;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton message;

  @NonNull
  public final MiniPlayerBar miniPlayerBar;

  @NonNull
  public final RadioButton settingsMine;

  @NonNull
  public final RadioButton song;

  @NonNull
  public final RadioGroup tabsRg;

  @NonNull
  public final RadioButton todayHome;

  @NonNull
  public final RadioButton welfare;

  /**
   * Reached only from bind once all ten lookups have succeeded, so none of the stored references
   * is null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton famous,
      @NonNull RadioButton find, @NonNull FrameLayout fragmentContainer,
      @NonNull RadioButton message, @NonNull MiniPlayerBar miniPlayerBar,
      @NonNull RadioButton settingsMine, @NonNull RadioButton song, @NonNull RadioGroup tabsRg,
      @NonNull RadioButton todayHome, @NonNull RadioButton welfare) {
    this.rootView = rootView;
    this.famous = famous;
    this.find = find;
    this.fragmentContainer = fragmentContainer;
    this.message = message;
    this.miniPlayerBar = miniPlayerBar;
    this.settingsMine = settingsMine;
    this.song = song;
    this.tabsRg = tabsRg;
    this.todayHome = todayHome;
    this.welfare = welfare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no container layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets its layout params shape the root while the attach
    // choice stays with the check below. attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether attached or not, the root is validated by bind before any instance exists.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // A failed check breaks out with id still set to the ID it just searched for. Example: if
    // mini_player_bar and welfare were both missing, the error would name mini_player_bar, since
    // it comes fifth and welfare comes last.
    missingId: {
      id = R.id.famous;
      // findViewById searches the whole subtree, so the RadioButtons are found whether or not they
      // sit inside tabsRg.
      RadioButton famous = rootView.findViewById(id);
      if (famous == null) {
        break missingId;
      }

      id = R.id.find;
      RadioButton find = rootView.findViewById(id);
      if (find == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.message;
      RadioButton message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mini_player_bar;
      MiniPlayerBar miniPlayerBar = rootView.findViewById(id);
      if (miniPlayerBar == null) {
        break missingId;
      }

      id = R.id.settings_mine;
      RadioButton settingsMine = rootView.findViewById(id);
      if (settingsMine == null) {
        break missingId;
      }

      id = R.id.song;
      RadioButton song = rootView.findViewById(id);
      if (song == null) {
        break missingId;
      }

      id = R.id.tabs_rg;
      RadioGroup tabsRg = rootView.findViewById(id);
      if (tabsRg == null) {
        break missingId;
      }

      id = R.id.today_home;
      RadioButton todayHome = rootView.findViewById(id);
      if (todayHome == null) {
        break missingId;
      }

      id = R.id.welfare;
      RadioButton welfare = rootView.findViewById(id);
      if (welfare == null) {
        break missingId;
      }

      // Assumes the inflated root is a RelativeLayout. Another root type raises ClassCastException
      // rather than the missing-view message.
      return new ActivityMainBinding((RelativeLayout) rootView, famous, find, fragmentContainer,
          message, miniPlayerBar, settingsMine, song, tabsRg, todayHome, welfare);
    }
    // The resource name lookup happens only when a view is missing, so successful binds never pay
    // for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
