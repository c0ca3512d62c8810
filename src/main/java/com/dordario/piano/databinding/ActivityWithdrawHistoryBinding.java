/*
 * Binds the six required child views of the activity_withdraw_history layout to typed final fields
 * under a LinearLayout root. inflate creates the view tree and passes its root to bind. bind looks
 * up each view by ID, stops at the first one absent and throws, and otherwise builds an instance
 * whose getRoot returns that same root.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class ActivityWithdrawHistoryBinding implements ViewBinding {

  public final ImageView btnBack;
  public final TextView imgSave;
  /**
   * recycler uses SwipeRecyclerView from the yanzhenjie library, and refreshSwipe uses the
   * AndroidX SwipeRefreshLayout. Both come from casts, so the layout must declare these exact
   * classes or subclasses of them.
   */
  public final SwipeRecyclerView recycler;
  public final SwipeRefreshLayout refreshSwipe;
  public final StatusBarView statusBar;
  public final CardView withdrawInfo;

  private final LinearLayout rootView;

  private ActivityWithdrawHistoryBinding(LinearLayout rootView, ImageView btnBack,
      TextView imgSave, SwipeRecyclerView recycler, SwipeRefreshLayout refreshSwipe,
      StatusBarView statusBar, CardView withdrawInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgSave = imgSave;
    this.recycler = recycler;
    this.refreshSwipe = refreshSwipe;
    this.statusBar = statusBar;
    this.withdrawInfo = withdrawInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWithdrawHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWithdrawHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself; the root is added to parent afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWithdrawHistoryBinding bind(View rootView) {
    int id;
    // id follows the lookup in progress. For example, if btn_back and img_save are found but
    // recycler is not, the break leaves id equal to R.id.recycler, and the exception names
    // recycler.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_save;
      TextView imgSave = (TextView) rootView.findViewById(id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeRecyclerView recycler = (SwipeRecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_swipe;
      SwipeRefreshLayout refreshSwipe = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshSwipe == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.withdraw_info;
      CardView withdrawInfo = (CardView) rootView.findViewById(id);
      if (withdrawInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after every
      // child view has been found.
      return new ActivityWithdrawHistoryBinding((LinearLayout) rootView, btnBack, imgSave, recycler,
          refreshSwipe, statusBar, withdrawInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
