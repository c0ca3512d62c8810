/*
 * Gives typed access to the views of the activity_tab layout. Either inflate overload builds the
 * tree and hands its root to bind, which finds six child views by id and passes them to the
 * private constructor. Instances come only from bind, and only after every lookup succeeded, so no
 * field is ever null.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityTabBinding implements ViewBinding {

    /**
     * Root of the tree, exposed through getRoot. bind casts the root to LinearLayout, so a layout
     * with another root type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView allBack;

    @NonNull
    public final TextView allTitle;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout llComposers;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TextView tvComposerCount;

    private ActivityTabBinding(@NonNull LinearLayout rootView,
                               @NonNull ImageView allBack,
                               @NonNull TextView allTitle,
                               @NonNull FrameLayout fragmentContainer,
                               @NonNull LinearLayout llComposers,
                               @NonNull StatusBarView statusBar,
                               @NonNull TextView tvComposerCount) {
        this.rootView = rootView;
        this.allBack = allBack;
        this.allTitle = allTitle;
        this.fragmentContainer = fragmentContainer;
        this.llComposers = llComposers;
        this.statusBar = statusBar;
        this.tvComposerCount = tvComposerCount;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's own root, which bind needs.
        // Attaching happens below, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTabBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id on the first view not
        // found. For example, if all_back exists but all_title does not, control jumps past the
        // return with id equal to R.id.all_title, and the message names that view.
        missingId: {
            id = R.id.all_back;
            // findViewById checks the root and then its descendants. A match of the wrong class
            // throws ClassCastException here instead of the missing-view error.
            ImageView allBack = (ImageView) rootView.findViewById(id);
            if (allBack == null) break missingId;

            id = R.id.all_title;
            TextView allTitle = (TextView) rootView.findViewById(id);
            if (allTitle == null) break missingId;

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (fragmentContainer == null) break missingId;

            id = R.id.ll_composers;
            LinearLayout llComposers = (LinearLayout) rootView.findViewById(id);
            if (llComposers == null) break missingId;

            id = R.id.status_bar;
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            id = R.id.tv_composer_count;
            TextView tvComposerCount = (TextView) rootView.findViewById(id);
            if (tvComposerCount == null) break missingId;

            return new ActivityTabBinding((LinearLayout) rootView, allBack, allTitle,
                    fragmentContainer, llComposers, statusBar, tvComposerCount);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which layout entry is absent.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
