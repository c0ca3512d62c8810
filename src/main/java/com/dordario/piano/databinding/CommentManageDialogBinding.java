/*
 * Wraps the comment_manage_dialog layout. inflate builds the tree and delegates to bind, which
 * checks each required child id in turn and then stores the views in final fields. getRoot returns
 * the top LinearLayout for use as the dialog content.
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

public final class CommentManageDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; another root type fails with ClassCastException after all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteComment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView reportSend;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDialogTitle;

  private CommentManageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteComment, @NonNull ImageView ivClose, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llDel, @NonNull LinearLayout llReport, @NonNull TextView reportSend,
      @NonNull TextView tvBlock, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.deleteComment = deleteComment;
    this.ivClose = ivClose;
    this.llBlock = llBlock;
    this.llDel = llDel;
    this.llReport = llReport;
    this.reportSend = reportSend;
    this.tvBlock = tvBlock;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentManageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentManageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_manage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentManageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null result breaks out with id still set. If
    // deleteComment and tv_block are both absent, only deleteComment is reported.
    missingId: {
      id = R.id.deleteComment;
      TextView deleteComment = rootView.findViewById(id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_block;
      LinearLayout llBlock = rootView.findViewById(id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = rootView.findViewById(id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = rootView.findViewById(id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.report_send;
      TextView reportSend = rootView.findViewById(id);
      if (reportSend == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = rootView.findViewById(id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The constructor's order must match, since
      // several are LinearLayouts or TextViews.
      return new CommentManageDialogBinding((LinearLayout) rootView, deleteComment, ivClose,
          llBlock, llDel, llReport, reportSend, tvBlock, tvDialogTitle);
    }
    // Resolves the failing id to its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
