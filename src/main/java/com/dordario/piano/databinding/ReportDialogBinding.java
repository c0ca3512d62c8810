/*
 * Binds the report_dialog layout: a LinearLayout root with two ImageViews, two LinearLayouts and
 * six TextViews. inflate creates the view tree and hands it to bind. bind checks all ten children
 * in order and throws a NullPointerException carrying the resource name of the first one missing.
 * On success, callers get typed, final references to every child without further lookups.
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

public final class ReportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * iv_close is an ImageView here but a TextView in the release_type binding; the ID is shared,
   * but the expected type belongs to each layout.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReportIcon;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView reportSend;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvReportBang;

  @NonNull
  public final TextView tvReportDesc;

  @NonNull
  public final TextView tvSheetTitle;

  private ReportDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivReportIcon, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llReport, @NonNull TextView reportSend, @NonNull TextView tvBlock,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvReportBang,
      @NonNull TextView tvReportDesc, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivReportIcon = ivReportIcon;
    this.llBlock = llBlock;
    this.llReport = llReport;
    this.reportSend = reportSend;
    this.tvBlock = tvBlock;
    this.tvDialogTitle = tvDialogTitle;
    this.tvReportBang = tvReportBang;
    this.tvReportDesc = tvReportDesc;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attachment under the flag's control. The parent still
    // supplies layout parameters, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // Ten lookups share one id variable. For example, if only tv_report_bang is absent, seven
    // lookups succeed and the eighth breaks out with id set to tv_report_bang.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_report_icon;
      ImageView ivReportIcon = (ImageView) rootView.findViewById(id);
      if (ivReportIcon == null) {
        break missingId;
      }

      id = R.id.ll_block;
      LinearLayout llBlock = (LinearLayout) rootView.findViewById(id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = (LinearLayout) rootView.findViewById(id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.report_send;
      TextView reportSend = (TextView) rootView.findViewById(id);
      if (reportSend == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = (TextView) rootView.findViewById(id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_bang;
      TextView tvReportBang = (TextView) rootView.findViewById(id);
      if (tvReportBang == null) {
        break missingId;
      }

      id = R.id.tv_report_desc;
      TextView tvReportDesc = (TextView) rootView.findViewById(id);
      if (tvReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_sheet_title;
      TextView tvSheetTitle = (TextView) rootView.findViewById(id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // All ten children are non-null at this point; the root cast requires the layout's top-level
      // view to be a LinearLayout.
      return new ReportDialogBinding((LinearLayout) rootView, ivClose, ivReportIcon, llBlock,
          llReport, reportSend, tvBlock, tvDialogTitle, tvReportBang, tvReportDesc, tvSheetTitle);
    }
    // getResourceName expands the int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
