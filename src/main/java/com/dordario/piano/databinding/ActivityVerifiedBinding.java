/*
 * Binds the activity_verified layout, rooted in a LinearLayout, to ten fields: two Buttons, two
 * EditTexts, two TextViews, two RelativeLayouts, an ImageView and a StatusBarView. inflate builds
 * the tree and calls bind, which checks each id in a fixed order. It passes the views to the
 * private constructor only when all were found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityVerifiedBinding implements ViewBinding {

    /**
     * Typed as LinearLayout to match bind's cast. A root of a different class throws
     * ClassCastException in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCode;

    @NonNull
    public final Button btnVerified;

    /**
     * A live EditText view: getText on it returns the current contents, not a value captured
     * during bind.
     */
    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final RelativeLayout verifiedCode;

    @NonNull
    public final RelativeLayout verifiedPhone;

    @NonNull
    public final ImageView verifyBack;

    /**
     * Each type appears in pairs. Swapping btnCode with btnVerified, etCode with etPhone, tvCode
     * with tvPhone or verifiedCode with verifiedPhone in the call below would compile and bind the
     * wrong views.
     */
    private ActivityVerifiedBinding(@NonNull LinearLayout rootView,
                                    @NonNull Button btnCode,
                                    @NonNull Button btnVerified,
                                    @NonNull EditText etCode,
                                    @NonNull EditText etPhone,
                                    @NonNull StatusBarView statusBar,
                                    @NonNull TextView tvCode,
                                    @NonNull TextView tvPhone,
                                    @NonNull RelativeLayout verifiedCode,
                                    @NonNull RelativeLayout verifiedPhone,
                                    @NonNull ImageView verifyBack) {
        this.rootView = rootView;
        this.btnCode = btnCode;
        this.btnVerified = btnVerified;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.statusBar = statusBar;
        this.tvCode = tvCode;
        this.tvPhone = tvPhone;
        this.verifiedCode = verifiedCode;
        this.verifiedPhone = verifiedPhone;
        this.verifyBack = verifyBack;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater never attaches, so the result is the layout root that bind needs. addView
        // below attaches it when asked, and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_verified, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifiedBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it identifies the first missing view
        // in this order. Since et_code is checked before et_phone, a layout missing both reports
        // et_code.
        missingId: {
            id = R.id.btn_code;
            Button btnCode = (Button) rootView.findViewById(id);
            if (btnCode == null) break missingId;

            id = R.id.btn_verified;
            Button btnVerified = (Button) rootView.findViewById(id);
            if (btnVerified == null) break missingId;

            id = R.id.et_code;
            // A view under et_code that is a plain TextView fails this cast with
            // ClassCastException, not the missing-view message.
            EditText etCode = (EditText) rootView.findViewById(id);
            if (etCode == null) break missingId;

            id = R.id.et_phone;
            EditText etPhone = (EditText) rootView.findViewById(id);
            if (etPhone == null) break missingId;

            id = R.id.status_bar;
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            id = R.id.tv_code;
            TextView tvCode = (TextView) rootView.findViewById(id);
            if (tvCode == null) break missingId;

            id = R.id.tv_phone;
            TextView tvPhone = (TextView) rootView.findViewById(id);
            if (tvPhone == null) break missingId;

            id = R.id.verified_code;
            RelativeLayout verifiedCode = (RelativeLayout) rootView.findViewById(id);
            if (verifiedCode == null) break missingId;

            id = R.id.verified_phone;
            RelativeLayout verifiedPhone = (RelativeLayout) rootView.findViewById(id);
            if (verifiedPhone == null) break missingId;

            id = R.id.verify_back;
            ImageView verifyBack = (ImageView) rootView.findViewById(id);
            if (verifyBack == null) break missingId;

            // Reached only when all ten lookups returned views. The arguments follow the
            // constructor's parameter order.
            return new ActivityVerifiedBinding((LinearLayout) rootView, btnCode,
                    btnVerified, etCode, etPhone, statusBar, tvCode, tvPhone,
                    verifiedCode, verifiedPhone, verifyBack);
        }
        // getResourceName converts the int id to its package:type/entry name, for example one
        // ending in id/et_code for the case above.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
