/*
 * Gives typed access to the views of one famous_song_item card: the cover and lock images, the
 * lock row and four text views. The root must itself be a CardView, and that same object is
 * exposed both as the root and as cardSong. inflate builds the layout and hands it to bind. bind
 * looks up the other seven children by id in a fixed order and throws on the first one it cannot
 * find, so every field of a returned binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FamousSongItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnDiff;

  /**
   * Holds the same object as rootView, not a separate child, so changes made through cardSong
   * affect the root.
   */
  @NonNull
  public final CardView cardSong;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private FamousSongItemBinding(@NonNull CardView rootView, @NonNull TextView btnDiff,
      @NonNull CardView cardSong, @NonNull ImageView ivCover, @NonNull ImageView ivLock,
      @NonNull LinearLayout llLock, @NonNull TextView tvAuthor, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDiff = btnDiff;
    this.cardSong = cardSong;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.llLock = llLock;
    this.tvAuthor = tvAuthor;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root, which is the same instance as cardSong.
    return rootView;
  }

  @NonNull
  public static FamousSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamousSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent while attaching is left to the check below, so a caller
    // that manages adding itself can pass false.
    View root = inflater.inflate(R.layout.famous_song_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamousSongItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_diff;
      // btn_diff is a TextView in the layout even though its name suggests a button; declaring it
      // as Button here would make the assignment throw ClassCastException.
      TextView btnDiff = rootView.findViewById(id);
      if (btnDiff == null) {
        break missingId;
      }

      // No id lookup is made for the card: the root itself is used, so cardSong can never be the
      // missing view, and a root that is not a CardView throws ClassCastException here.
      CardView cardSong = (CardView) rootView;

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = rootView.findViewById(id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it refers to the same object as
      // cardSong.
      return new FamousSongItemBinding((CardView) rootView, btnDiff, cardSong, ivCover, ivLock,
          llLock, tvAuthor, tvNum, tvTitle);
    }
    // Names the first failed lookup; with iv_lock and tv_title both absent, the message names
    // iv_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
