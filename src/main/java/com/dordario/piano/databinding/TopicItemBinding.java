/*
 * Binds the topic_item layout, whose root must be a LinearLayout, to two TextView and two
 * ImageView fields. inflate builds the view tree and hands its root to bind. bind can also wrap a
 * root that was inflated elsewhere, as long as every listed ID exists under it.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class TopicItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicItemAmount;

  @NonNull
  public final ImageView topicItemImg;

  @NonNull
  public final ImageView topicItemLoad;

  @NonNull
  public final TextView topicItemName;

  private TopicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView topicItemAmount,
      @NonNull ImageView topicItemImg, @NonNull ImageView topicItemLoad,
      @NonNull TextView topicItemName) {
    this.rootView = rootView;
    this.topicItemAmount = topicItemAmount;
    this.topicItemImg = topicItemImg;
    this.topicItemLoad = topicItemLoad;
    this.topicItemName = topicItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the inflated layout root and never
    // the parent, which lets bind cast it.
    View root = inflater.inflate(R.layout.topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id naming that view, and no later
    // lookups happen.
    missingId: {
      id = R.id.topic_item_amount;
      TextView topicItemAmount = rootView.findViewById(id);
      if (topicItemAmount == null) {
        break missingId;
      }

      id = R.id.topic_item_img;
      ImageView topicItemImg = rootView.findViewById(id);
      if (topicItemImg == null) {
        break missingId;
      }

      id = R.id.topic_item_load;
      ImageView topicItemLoad = rootView.findViewById(id);
      if (topicItemLoad == null) {
        break missingId;
      }

      id = R.id.topic_item_name;
      TextView topicItemName = rootView.findViewById(id);
      if (topicItemName == null) {
        break missingId;
      }

      // The constructor is private, so this line is the only place an instance is created, and
      // both inflate paths reach it through bind.
      return new TopicItemBinding((LinearLayout) rootView, topicItemAmount, topicItemImg,
          topicItemLoad, topicItemName);
    }
    // Builds the message from the resource name rather than the raw int, so a missing
    // topic_item_load is reported by its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
