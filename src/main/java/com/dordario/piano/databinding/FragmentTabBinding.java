/*
 * Wraps the fragment_tab layout, rooted at a RelativeLayout, in six typed view references. Each
 * inflate overload finishes through bind, and bind is the only caller of the private constructor.
 * As a result, a binding exists only once all six ids are found under the root.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonGoUp;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * tabEmptyBtn and tabEmptyText are looked up from the root on their own, so bind succeeds
   * whether or not they sit inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout tabEmpty;

  @NonNull
  public final TextView tabEmptyBtn;

  @NonNull
  public final TextView tabEmptyText;

  private FragmentTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonGoUp,
      @NonNull SwipeRecyclerView recycler, @NonNull SwipeRefreshLayout swipe,
      @NonNull LinearLayout tabEmpty, @NonNull TextView tabEmptyBtn,
      @NonNull TextView tabEmptyText) {
    this.rootView = rootView;
    this.buttonGoUp = buttonGoUp;
    this.recycler = recycler;
    this.swipe = swipe;
    this.tabEmpty = tabEmpty;
    this.tabEmptyBtn = tabEmptyBtn;
    this.tabEmptyText = tabEmptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and the layout params written on it in the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for the parent's type without
    // adding it; the adding happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: if both swipe and tab_empty are absent, the break
    // at swipe comes first and only swipe is named.
    missingId: {
      id = R.id.button_go_up;
      ImageView buttonGoUp = rootView.findViewById(id);
      if (buttonGoUp == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tab_empty;
      LinearLayout tabEmpty = rootView.findViewById(id);
      if (tabEmpty == null) {
        break missingId;
      }

      id = R.id.tab_empty_btn;
      TextView tabEmptyBtn = rootView.findViewById(id);
      if (tabEmptyBtn == null) {
        break missingId;
      }

      id = R.id.tab_empty_text;
      TextView tabEmptyText = rootView.findViewById(id);
      if (tabEmptyText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after every
      // lookup has passed.
      return new FragmentTabBinding((RelativeLayout) rootView, buttonGoUp, recycler, swipe,
          tabEmpty, tabEmptyBtn, tabEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
