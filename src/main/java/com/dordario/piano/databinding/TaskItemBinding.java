/*
 * Binds the task_item layout, rooted at a RelativeLayout, to four TextView fields found by ID. The
 * inflate overloads inflate the layout and hand the root to bind, which does the lookups in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coinNum;

  @NonNull
  public final TextView listItemBtn;

  @NonNull
  public final TextView listItemDesc;

  @NonNull
  public final TextView listItemTitle;

  private TaskItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView coinNum,
      @NonNull TextView listItemBtn, @NonNull TextView listItemDesc,
      @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.coinNum = coinNum;
    this.listItemBtn = listItemBtn;
    this.listItemDesc = listItemDesc;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller has to
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the new layout root, which bind needs; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    int id;
    // If coin_num is present but list_item_desc is absent, the third lookup breaks with id still
    // set to R.id.list_item_desc, and list_item_title is never searched.
    missingId: {
      id = R.id.coin_num;
      TextView coinNum = rootView.findViewById(id);
      if (coinNum == null) {
        break missingId;
      }

      id = R.id.list_item_btn;
      TextView listItemBtn = rootView.findViewById(id);
      if (listItemBtn == null) {
        break missingId;
      }

      id = R.id.list_item_desc;
      TextView listItemDesc = rootView.findViewById(id);
      if (listItemDesc == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = rootView.findViewById(id);
      if (listItemTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast needs a RelativeLayout root.
      return new TaskItemBinding((RelativeLayout) rootView, coinNum, listItemBtn, listItemDesc,
          listItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
