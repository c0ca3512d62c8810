/*
 * Holds the two TextViews of the block_user_item layout, found by the block_nick and block_restore
 * IDs, together with its RelativeLayout root. Either inflate overload builds the views and passes
 * the root to bind, which returns a binding only when both views exist.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class BlockUserItemBinding implements ViewBinding {

  public final TextView blockNick;
  public final TextView blockRestore;

  private final RelativeLayout rootView;

  private BlockUserItemBinding(RelativeLayout rootView, TextView blockNick, TextView blockRestore) {
    this.rootView = rootView;
    this.blockNick = blockNick;
    this.blockRestore = blockRestore;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlockUserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the root's layout params be built for that
   * parent while the root stays unattached.
   */
  public static BlockUserItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockUserItemBinding bind(View rootView) {
    int id;
    // If block_nick is found but block_restore is not, id equals R.id.block_restore when the break
    // leaves this block, so the exception names block_restore.
    missingId: {
      id = R.id.block_nick;
      TextView blockNick = (TextView) rootView.findViewById(id);
      if (blockNick == null) {
        break missingId;
      }

      id = R.id.block_restore;
      TextView blockRestore = (TextView) rootView.findViewById(id);
      if (blockRestore == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BlockUserItemBinding((RelativeLayout) rootView, blockNick, blockRestore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
