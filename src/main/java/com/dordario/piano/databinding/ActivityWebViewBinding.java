/*
 * Binds the five views of a layout whose root is a LinearLayout (a status bar, a back image, a
 * progress bar, a text view and a WebView) to final fields. inflate builds the tree and delegates
 * to bind, which looks each view up by id and either returns a binding or throws with the name of
 * the first missing one. The private constructor leaves bind as the only way to create an
 * instance.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final ProgressBar webProgressBar;

  @NonNull
  public final TextView webText;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull StatusBarView statusBar,
      @NonNull ImageView webBack, @NonNull ProgressBar webProgressBar, @NonNull TextView webText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.webBack = webBack;
    this.webProgressBar = webProgressBar;
    this.webText = webText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated LinearLayout that bind casts;
    // attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and is reported by id.
    int id;
    // Lookups run in field order, so only the first absent view is reported even if several are
    // missing.
    missingId: {
      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.web_back;
      ImageView webBack = rootView.findViewById(id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_progressBar;
      ProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = R.id.web_text;
      TextView webText = rootView.findViewById(id);
      if (webText == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWebViewBinding((LinearLayout) rootView, statusBar, webBack, webProgressBar,
          webText, webView);
    }
    // id still holds the failed lookup's id. For example, if web_progressBar is missing after
    // status_bar and web_back were found, id is left at R.id.web_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
