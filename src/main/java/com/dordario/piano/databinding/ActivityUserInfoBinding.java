/*
 * Binds the activity_user_info layout, rooted in a RelativeLayout, to twenty-one typed view
 * fields, including a CircleImageView, a SwipeRecyclerView and an androidx SwipeRefreshLayout.
 * inflate builds the tree from R.layout.activity_user_info and hands the root to bind. bind
 * resolves every id in one fixed sequence and only then calls the private constructor. Any id not
 * found ends bind with a NullPointerException, so an instance either holds all twenty-one views or
 * does not exist.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityUserInfoBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind's cast requires the layout root to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView infoAttente;

    @NonNull
    public final Button infoAttention;

    @NonNull
    public final RelativeLayout infoAvatarBox;

    @NonNull
    public final ImageView infoBack;

    @NonNull
    public final ImageView infoCover;

    @NonNull
    public final TextView infoFans;

    @NonNull
    public final TextView infoId;

    @NonNull
    public final TextView infoIntroduce;

    @NonNull
    public final TextView infoIp;

    @NonNull
    public final LinearLayout infoMid;

    @NonNull
    public final TextView infoPraise;

    @NonNull
    public final ImageView infoSex;

    @NonNull
    public final RelativeLayout infoTab;

    @NonNull
    public final RelativeLayout infoTable;

    /**
     * A view class from com.dordario.piano.ui. bind casts the info_userImg view to it, so the
     * layout must use that class or a subclass of it.
     */
    @NonNull
    public final CircleImageView infoUserImg;

    @NonNull
    public final TextView infoUserName;

    @NonNull
    public final TextView tvComplaint;

    /**
     * SwipeRecyclerView from com.yanzhenjie.recyclerview. The recycler id must name a view of this
     * class.
     */
    @NonNull
    public final SwipeRecyclerView recycler;

    @NonNull
    public final StatusBarView statusBar;

    /**
     * androidx SwipeRefreshLayout; bind casts the swipe view to it.
     */
    @NonNull
    public final SwipeRefreshLayout swipe;

    @NonNull
    public final ImageView vipPendant;

    /**
     * Twenty-two positional parameters. Eight TextViews, four ImageViews and four RelativeLayouts
     * (counting the root) share types, so swapping two of them in the call compiles and silently
     * binds the wrong view.
     */
    private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
                                    @NonNull TextView infoAttente,
                                    @NonNull Button infoAttention,
                                    @NonNull RelativeLayout infoAvatarBox,
                                    @NonNull ImageView infoBack,
                                    @NonNull ImageView infoCover,
                                    @NonNull TextView infoFans,
                                    @NonNull TextView infoId,
                                    @NonNull TextView infoIntroduce,
                                    @NonNull TextView infoIp,
                                    @NonNull LinearLayout infoMid,
                                    @NonNull TextView infoPraise,
                                    @NonNull ImageView infoSex,
                                    @NonNull RelativeLayout infoTab,
                                    @NonNull RelativeLayout infoTable,
                                    @NonNull CircleImageView infoUserImg,
                                    @NonNull TextView infoUserName,
                                    @NonNull SwipeRecyclerView recycler,
                                    @NonNull StatusBarView statusBar,
                                    @NonNull SwipeRefreshLayout swipe,
                                    @NonNull TextView tvComplaint,
                                    @NonNull ImageView vipPendant) {
        // Only stores references and changes no view state, so text, images and listeners are left
        // to the binding's user.
        this.rootView = rootView;
        this.infoAttente = infoAttente;
        this.infoAttention = infoAttention;
        this.infoAvatarBox = infoAvatarBox;
        this.infoBack = infoBack;
        this.infoCover = infoCover;
        this.infoFans = infoFans;
        this.infoId = infoId;
        this.infoIntroduce = infoIntroduce;
        this.infoIp = infoIp;
        this.infoMid = infoMid;
        this.infoPraise = infoPraise;
        this.infoSex = infoSex;
        this.infoTab = infoTab;
        this.infoTable = infoTable;
        this.infoUserImg = infoUserImg;
        this.infoUserName = infoUserName;
        this.recycler = recycler;
        this.statusBar = statusBar;
        this.swipe = swipe;
        this.tvComplaint = tvComplaint;
        this.vipPendant = vipPendant;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same root that bind received, so it is already attached if inflate was
        // called with attachToParent true.
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root for bind. When attachment
        // is asked for, it happens through addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup and breaks on null, so id names the first absent
        // view in this order. With both info_fans and vip_pendant missing, the break at info_fans
        // skips the rest, and only info_fans is reported.
        missingId: {
            id = R.id.info_attente;
            TextView infoAttente = (TextView) rootView.findViewById(id);
            if (infoAttente == null) break missingId;

            id = R.id.info_attention;
            // A Button, not a TextView. A plain TextView under info_attention fails this cast with
            // ClassCastException rather than the missing-view error.
            Button infoAttention = (Button) rootView.findViewById(id);
            if (infoAttention == null) break missingId;

            id = R.id.info_avatar_box;
            RelativeLayout infoAvatarBox = (RelativeLayout) rootView.findViewById(id);
            if (infoAvatarBox == null) break missingId;

            id = R.id.info_back;
            ImageView infoBack = (ImageView) rootView.findViewById(id);
            if (infoBack == null) break missingId;

            id = R.id.info_cover;
            ImageView infoCover = (ImageView) rootView.findViewById(id);
            if (infoCover == null) break missingId;

            id = R.id.info_fans;
            TextView infoFans = (TextView) rootView.findViewById(id);
            if (infoFans == null) break missingId;

            id = R.id.info_id;
            TextView infoId = (TextView) rootView.findViewById(id);
            if (infoId == null) break missingId;

            id = R.id.info_introduce;
            TextView infoIntroduce = (TextView) rootView.findViewById(id);
            if (infoIntroduce == null) break missingId;

            id = R.id.info_ip;
            TextView infoIp = (TextView) rootView.findViewById(id);
            if (infoIp == null) break missingId;

            id = R.id.info_mid;
            // A LinearLayout, unlike the RelativeLayouts found under info_tab and info_table.
            LinearLayout infoMid = (LinearLayout) rootView.findViewById(id);
            if (infoMid == null) break missingId;

            id = R.id.info_praise;
            TextView infoPraise = (TextView) rootView.findViewById(id);
            if (infoPraise == null) break missingId;

            id = R.id.info_sex;
            ImageView infoSex = (ImageView) rootView.findViewById(id);
            if (infoSex == null) break missingId;

            id = R.id.info_tab;
            RelativeLayout infoTab = (RelativeLayout) rootView.findViewById(id);
            if (infoTab == null) break missingId;

            id = R.id.info_table;
            RelativeLayout infoTable = (RelativeLayout) rootView.findViewById(id);
            if (infoTable == null) break missingId;

            id = R.id.info_userImg;
            CircleImageView infoUserImg = (CircleImageView) rootView.findViewById(id);
            if (infoUserImg == null) break missingId;

            id = R.id.info_userName;
            TextView infoUserName = (TextView) rootView.findViewById(id);
            if (infoUserName == null) break missingId;

            // findViewById searches the root and all its descendants, so any of these views may
            // sit at any depth of the tree. If an id repeats, the first match found is used.
            id = R.id.recycler;
            SwipeRecyclerView recycler = (SwipeRecyclerView) rootView.findViewById(id);
            if (recycler == null) break missingId;

            id = R.id.status_bar;
            // status_bar appears in every binding here with the same StatusBarView class.
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            id = R.id.swipe;
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView.findViewById(id);
            if (swipe == null) break missingId;

            // tv_complaint is resolved after swipe, which matches its place among the
            // constructor's parameters rather than among the fields.
            id = R.id.tv_complaint;
            TextView tvComplaint = (TextView) rootView.findViewById(id);
            if (tvComplaint == null) break missingId;

            id = R.id.vip_pendant;
            ImageView vipPendant = (ImageView) rootView.findViewById(id);
            if (vipPendant == null) break missingId;

            // Reached only after all twenty-one lookups succeeded. The argument order mirrors the
            // lookups, not the field declarations.
            return new ActivityUserInfoBinding((RelativeLayout) rootView, infoAttente,
                    infoAttention, infoAvatarBox, infoBack, infoCover, infoFans,
                    infoId, infoIntroduce, infoIp, infoMid, infoPraise, infoSex,
                    infoTab, infoTable, infoUserImg, infoUserName, recycler,
                    statusBar, swipe, tvComplaint, vipPendant);
        }
        // getResourceName yields the package:type/entry form, so the message ends in id/ followed
        // by the missing entry, such as id/info_fans.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
