/*
 * Binds the flow_text_item layout, whose only view is a TextView root. That TextView is exposed
 * both as the root and as flowTv. Because the root is the only view needed, bind makes no id
 * lookups; it checks for null and casts.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FlowTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, since the layout has no children to look up.
   */
  @NonNull
  public final TextView flowTv;

  private FlowTextItemBinding(@NonNull TextView rootView, @NonNull TextView flowTv) {
    this.rootView = rootView;
    this.flowTv = flowTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // Returns the same TextView as flowTv.
    return rootView;
  }

  @NonNull
  public static FlowTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the root is added to parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.flow_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowTextItemBinding bind(@NonNull View rootView) {
    // With no lookup to fail, null is the only missing-view case, and it is reported under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here, before any binding is built.
    TextView flowTv = (TextView) rootView;

    return new FlowTextItemBinding((TextView) rootView, flowTv);
  }
}
