/*
 * Binds the newest_item layout, a LinearLayout root holding thirty-five named views, to public
 * typed fields. Both inflate overloads lead to bind. bind searches the root for each id in a fixed
 * order, stops at the first one missing and reports it by resource name in a NullPointerException.
 * Only when all thirty-five views are found does bind call the private constructor, so every field
 * of a constructed instance refers to a real view under the same root.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;

public final class NewestItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than the plain View the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are in alphabetical order of their names, the same order bind looks them up and the
   * constructor receives them. Keeping the three in step matters, because the constructor takes
   * thirty-six positional arguments, many of the same type, and a swap between two TextView
   * arguments would still compile.
   */
  @NonNull
  public final ImageView dynamicFav;

  @NonNull
  public final TextView dynamicFavTimes;

  /**
   * The ll-prefixed fields are LinearLayouts. findViewById infers its result type from the
   * variable in bind, so a view of another class under that id fails there with ClassCastException
   * instead of being bound.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final Button newestAttention;

  @NonNull
  public final LinearLayout newestDiscuss;

  @NonNull
  public final TextView newestDiscussTimes;

  @NonNull
  public final ImageView newestMore;

  @NonNull
  public final ImageView newestPraise;

  @NonNull
  public final TextView newestPraiseTimes;

  @NonNull
  public final LinearLayout newestShare;

  @NonNull
  public final TextView newestShareTimes;

  @NonNull
  public final TextView newestTag;

  @NonNull
  public final TextView newestTime;

  /**
   * Typed as NineGridImageView from the com.jaeger library, so the newest_trends_grid view must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final NineGridImageView newestTrendsGrid;

  @NonNull
  public final RelativeLayout newestUser;

  /**
   * CircleImageView comes from the app's own ui package, and the same type rule applies. Its id
   * keeps camel case, unlike most ids here, so the constant is R.id.newest_userImg.
   */
  @NonNull
  public final CircleImageView newestUserImg;

  @NonNull
  public final TextView newestUserName;

  @NonNull
  public final ImageView newestVip;

  /**
   * newestVoice and the voice-prefixed views are separate fields. bind never checks whether one
   * view contains another, only that each id is found somewhere under the root.
   */
  @NonNull
  public final RelativeLayout newestVoice;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvRejectReason;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView voiceCurTime;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final TextView voiceMidi;

  @NonNull
  public final ImageView voicePic;

  @NonNull
  public final LinearLayout voicePlayBar;

  @NonNull
  public final ImageView voicePlayBtn;

  @NonNull
  public final TextView voicePlayMode;

  /**
   * The one ProgressBar here. This class sets neither its range nor its value, so both stay as the
   * layout declares until a caller changes them.
   */
  @NonNull
  public final ProgressBar voiceProgress;

  @NonNull
  public final TextView voiceTitle;

  @NonNull
  public final TextView voiceTotalTime;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check. Arguments are positional, in field order.
   */
  private NewestItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dynamicFav,
      @NonNull TextView dynamicFavTimes, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFav, @NonNull LinearLayout llPraise, @NonNull Button newestAttention,
      @NonNull LinearLayout newestDiscuss, @NonNull TextView newestDiscussTimes,
      @NonNull ImageView newestMore, @NonNull ImageView newestPraise,
      @NonNull TextView newestPraiseTimes, @NonNull LinearLayout newestShare,
      @NonNull TextView newestShareTimes, @NonNull TextView newestTag, @NonNull TextView newestTime,
      @NonNull NineGridImageView newestTrendsGrid, @NonNull RelativeLayout newestUser,
      @NonNull CircleImageView newestUserImg, @NonNull TextView newestUserName,
      @NonNull ImageView newestVip, @NonNull RelativeLayout newestVoice,
      @NonNull TextView tvContent, @NonNull TextView tvDel, @NonNull TextView tvRejectReason,
      @NonNull TextView tvStatus, @NonNull TextView voiceCurTime, @NonNull ImageView voiceIcon,
      @NonNull TextView voiceMidi, @NonNull ImageView voicePic,
      @NonNull LinearLayout voicePlayBar, @NonNull ImageView voicePlayBtn,
      @NonNull TextView voicePlayMode, @NonNull ProgressBar voiceProgress,
      @NonNull TextView voiceTitle, @NonNull TextView voiceTotalTime) {
    this.rootView = rootView;
    this.dynamicFav = dynamicFav;
    this.dynamicFavTimes = dynamicFavTimes;
    this.llContent = llContent;
    this.llFav = llFav;
    this.llPraise = llPraise;
    this.newestAttention = newestAttention;
    this.newestDiscuss = newestDiscuss;
    this.newestDiscussTimes = newestDiscussTimes;
    this.newestMore = newestMore;
    this.newestPraise = newestPraise;
    this.newestPraiseTimes = newestPraiseTimes;
    this.newestShare = newestShare;
    this.newestShareTimes = newestShareTimes;
    this.newestTag = newestTag;
    this.newestTime = newestTime;
    this.newestTrendsGrid = newestTrendsGrid;
    this.newestUser = newestUser;
    this.newestUserImg = newestUserImg;
    this.newestUserName = newestUserName;
    this.newestVip = newestVip;
    this.newestVoice = newestVoice;
    this.tvContent = tvContent;
    this.tvDel = tvDel;
    this.tvRejectReason = tvRejectReason;
    this.tvStatus = tvStatus;
    this.voiceCurTime = voiceCurTime;
    this.voiceIcon = voiceIcon;
    this.voiceMidi = voiceMidi;
    this.voicePic = voicePic;
    this.voicePlayBar = voicePlayBar;
    this.voicePlayBtn = voicePlayBtn;
    this.voicePlayMode = voicePlayMode;
    this.voiceProgress = voiceProgress;
    this.voiceTitle = voiceTitle;
    this.voiceTotalTime = voiceTotalTime;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type; it returns the same object bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // and bind would search the wrong view. A non-null parent still supplies layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.newest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewestItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still read which lookup failed.
    int id;
    // Each step stores the id before searching, so a break leaves id on the first missing view.
    // For example, a layout lacking newest_more exits with id equal to R.id.newest_more, and the
    // ids from newest_praise on are never searched.
    missingId: {
      id = R.id.dynamic_fav;
      // findViewById checks the root itself and then its descendants. If two views share an id,
      // only the one found first is bound.
      ImageView dynamicFav = rootView.findViewById(id);
      if (dynamicFav == null) {
        break missingId;
      }

      id = R.id.dynamic_fav_times;
      TextView dynamicFavTimes = rootView.findViewById(id);
      if (dynamicFavTimes == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = rootView.findViewById(id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = rootView.findViewById(id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.newest_attention;
      Button newestAttention = rootView.findViewById(id);
      if (newestAttention == null) {
        break missingId;
      }

      id = R.id.newest_discuss;
      LinearLayout newestDiscuss = rootView.findViewById(id);
      if (newestDiscuss == null) {
        break missingId;
      }

      id = R.id.newest_discuss_times;
      TextView newestDiscussTimes = rootView.findViewById(id);
      if (newestDiscussTimes == null) {
        break missingId;
      }

      id = R.id.newest_more;
      ImageView newestMore = rootView.findViewById(id);
      if (newestMore == null) {
        break missingId;
      }

      id = R.id.newest_praise;
      ImageView newestPraise = rootView.findViewById(id);
      if (newestPraise == null) {
        break missingId;
      }

      id = R.id.newest_praise_times;
      TextView newestPraiseTimes = rootView.findViewById(id);
      if (newestPraiseTimes == null) {
        break missingId;
      }

      id = R.id.newest_share;
      LinearLayout newestShare = rootView.findViewById(id);
      if (newestShare == null) {
        break missingId;
      }

      id = R.id.newest_share_times;
      TextView newestShareTimes = rootView.findViewById(id);
      if (newestShareTimes == null) {
        break missingId;
      }

      id = R.id.newest_tag;
      TextView newestTag = rootView.findViewById(id);
      if (newestTag == null) {
        break missingId;
      }

      id = R.id.newest_time;
      TextView newestTime = rootView.findViewById(id);
      if (newestTime == null) {
        break missingId;
      }

      id = R.id.newest_trends_grid;
      NineGridImageView newestTrendsGrid = rootView.findViewById(id);
      if (newestTrendsGrid == null) {
        break missingId;
      }

      id = R.id.newest_user;
      RelativeLayout newestUser = rootView.findViewById(id);
      if (newestUser == null) {
        break missingId;
      }

      id = R.id.newest_userImg;
      CircleImageView newestUserImg = rootView.findViewById(id);
      if (newestUserImg == null) {
        break missingId;
      }

      id = R.id.newest_userName;
      TextView newestUserName = rootView.findViewById(id);
      if (newestUserName == null) {
        break missingId;
      }

      id = R.id.newest_vip;
      ImageView newestVip = rootView.findViewById(id);
      if (newestVip == null) {
        break missingId;
      }

      id = R.id.newest_voice;
      RelativeLayout newestVoice = rootView.findViewById(id);
      if (newestVoice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_reject_reason;
      TextView tvRejectReason = rootView.findViewById(id);
      if (tvRejectReason == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.voice_cur_time;
      TextView voiceCurTime = rootView.findViewById(id);
      if (voiceCurTime == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_midi;
      TextView voiceMidi = rootView.findViewById(id);
      if (voiceMidi == null) {
        break missingId;
      }

      id = R.id.voice_pic;
      ImageView voicePic = rootView.findViewById(id);
      if (voicePic == null) {
        break missingId;
      }

      id = R.id.voice_play_bar;
      LinearLayout voicePlayBar = rootView.findViewById(id);
      if (voicePlayBar == null) {
        break missingId;
      }

      id = R.id.voice_play_btn;
      ImageView voicePlayBtn = rootView.findViewById(id);
      if (voicePlayBtn == null) {
        break missingId;
      }

      id = R.id.voice_play_mode;
      TextView voicePlayMode = rootView.findViewById(id);
      if (voicePlayMode == null) {
        break missingId;
      }

      id = R.id.voice_progress;
      ProgressBar voiceProgress = rootView.findViewById(id);
      if (voiceProgress == null) {
        break missingId;
      }

      id = R.id.voice_title;
      TextView voiceTitle = rootView.findViewById(id);
      if (voiceTitle == null) {
        break missingId;
      }

      id = R.id.voice_total_time;
      TextView voiceTotalTime = rootView.findViewById(id);
      if (voiceTotalTime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast needs the root to be a
      // LinearLayout.
      return new NewestItemBinding((LinearLayout) rootView, dynamicFav, dynamicFavTimes, llContent,
          llFav, llPraise, newestAttention, newestDiscuss, newestDiscussTimes, newestMore,
          newestPraise, newestPraiseTimes, newestShare, newestShareTimes, newestTag, newestTime,
          newestTrendsGrid, newestUser, newestUserImg, newestUserName, newestVip, newestVoice,
          tvContent, tvDel, tvRejectReason, tvStatus, voiceCurTime, voiceIcon, voiceMidi, voicePic,
          voicePlayBar, voicePlayBtn, voicePlayMode, voiceProgress, voiceTitle, voiceTotalTime);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the message
    // shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
