/*
 * Binds the activity_teen_mode layout to three typed fields. inflate builds the tree and calls
 * bind, which looks up btn_back, btn_teen_mode and status_bar in that order. All three must exist,
 * or bind throws a NullPointerException naming the first one missing.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityTeenModeBinding implements ViewBinding {

    /**
     * Typed as LinearLayout to match bind's cast of the root. A root of a different class fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnTeenMode;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final StatusBarView statusBar;

    private ActivityTeenModeBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView btnBack,
                                    @NonNull Button btnTeenMode,
                                    @NonNull StatusBarView statusBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnTeenMode = btnTeenMode;
        this.statusBar = statusBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated root rather than parent. The
        // addView below attaches it instead, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeenModeBinding bind(@NonNull View rootView) {
        int id;
        // id is written before every lookup, so on a break it holds the failing id. A layout
        // lacking only btn_teen_mode gives a message naming btn_teen_mode, even though btn_back
        // was already found.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = (ImageView) rootView.findViewById(id);
            if (btnBack == null) break missingId;

            id = R.id.btn_teen_mode;
            Button btnTeenMode = (Button) rootView.findViewById(id);
            if (btnTeenMode == null) break missingId;

            id = R.id.status_bar;
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            // Reached only when all three lookups returned a view.
            return new ActivityTeenModeBinding((LinearLayout) rootView, btnBack,
                    btnTeenMode, statusBar);
        }
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
