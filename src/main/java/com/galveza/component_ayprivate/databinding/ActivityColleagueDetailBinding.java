/*
 * Wraps the colleague-detail screen, rooted at a RelativeLayout, exposing eighteen child views.
 * These are a NestedScrollView for the content, the avatar, name, sex icon and sign, an info
 * container, seven MenuView rows, a title bar with two back TextViews, a FrameLayout and a
 * ShimmerLoadLayout. Both inflate overloads end in bind, which resolves these views one by one in
 * field order and passes them to the private constructor. A binding exists only when all eighteen
 * were found, and its fields are final.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;
import com.galveza.view.ShimmerLoadLayout;

/**
 * View binding for qy_ayprivate_activity_colleague_detail.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityColleagueDetailBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView colleagueScroll;

  /**
   * ImageView fields such as colleagueSex are typed by what the lookup assigns; a view with the
   * right ID but an incompatible class fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView colleagueAvatar;

  @NonNull
  public final TextView colleagueName;

  @NonNull
  public final ImageView colleagueSex;

  @NonNull
  public final TextView colleagueSign;

  @NonNull
  public final LinearLayout colleagueInfoLayout;

  @NonNull
  public final MenuView colleagueDynamic;

  @NonNull
  public final MenuView colleagueMessageSearch;

  @NonNull
  public final MenuView colleagueMoreInfo;

  @NonNull
  public final MenuView colleagueJob;

  @NonNull
  public final MenuView colleaguePhone;

  @NonNull
  public final MenuView colleagueEmail;

  @NonNull
  public final MenuView colleaguePrivateChat;

  @NonNull
  public final LinearLayout colleagueTitle;

  @NonNull
  public final TextView colleagueBack;

  @NonNull
  public final TextView colleagueFloatBack;

  @NonNull
  public final FrameLayout colleagueLoading;

  @NonNull
  public final ShimmerLoadLayout shimmerLayout;

  /**
   * Receives views already checked by bind and stores them as given, with no validation, which is
   * why only bind calls it.
   */
  private ActivityColleagueDetailBinding(@NonNull RelativeLayout rootView, @NonNull NestedScrollView colleagueScroll, @NonNull ImageView colleagueAvatar, @NonNull TextView colleagueName, @NonNull ImageView colleagueSex, @NonNull TextView colleagueSign, @NonNull LinearLayout colleagueInfoLayout, @NonNull MenuView colleagueDynamic, @NonNull MenuView colleagueMessageSearch, @NonNull MenuView colleagueMoreInfo, @NonNull MenuView colleagueJob, @NonNull MenuView colleaguePhone, @NonNull MenuView colleagueEmail, @NonNull MenuView colleaguePrivateChat, @NonNull LinearLayout colleagueTitle, @NonNull TextView colleagueBack, @NonNull TextView colleagueFloatBack, @NonNull FrameLayout colleagueLoading, @NonNull ShimmerLoadLayout shimmerLayout) {
    this.rootView = rootView;
    this.colleagueScroll = colleagueScroll;
    this.colleagueAvatar = colleagueAvatar;
    this.colleagueName = colleagueName;
    this.colleagueSex = colleagueSex;
    this.colleagueSign = colleagueSign;
    this.colleagueInfoLayout = colleagueInfoLayout;
    this.colleagueDynamic = colleagueDynamic;
    this.colleagueMessageSearch = colleagueMessageSearch;
    this.colleagueMoreInfo = colleagueMoreInfo;
    this.colleagueJob = colleagueJob;
    this.colleaguePhone = colleaguePhone;
    this.colleagueEmail = colleagueEmail;
    this.colleaguePrivateChat = colleaguePrivateChat;
    this.colleagueTitle = colleagueTitle;
    this.colleagueBack = colleagueBack;
    this.colleagueFloatBack = colleagueFloatBack;
    this.colleagueLoading = colleagueLoading;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColleagueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColleagueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated RelativeLayout itself, which
    // bind needs; parent, when given, only contributes layout parameters until the explicit
    // addView.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_colleague_detail, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColleagueDetailBinding bind(@NonNull View rootView) {
    // Carries the ID being looked up across the labeled block; because it is overwritten before
    // each findViewById, after a break it names the first missing view in field order.
    int id;
    // Each failed check breaks out of missingId and skips the constructor call; the block never
    // completes normally because its last statement returns.
    missingId: {
      id = R.id.colleague_scroll;
      NestedScrollView colleagueScroll = rootView.findViewById(id);
      if (colleagueScroll == null) {
        break missingId;
      }

      id = R.id.colleague_avatar;
      ImageView colleagueAvatar = rootView.findViewById(id);
      if (colleagueAvatar == null) {
        break missingId;
      }

      id = R.id.colleague_name;
      TextView colleagueName = rootView.findViewById(id);
      if (colleagueName == null) {
        break missingId;
      }

      id = R.id.colleague_sex;
      ImageView colleagueSex = rootView.findViewById(id);
      if (colleagueSex == null) {
        break missingId;
      }

      id = R.id.colleague_sign;
      TextView colleagueSign = rootView.findViewById(id);
      if (colleagueSign == null) {
        break missingId;
      }

      id = R.id.colleague_info_layout;
      LinearLayout colleagueInfoLayout = rootView.findViewById(id);
      if (colleagueInfoLayout == null) {
        break missingId;
      }

      id = R.id.colleague_dynamic;
      MenuView colleagueDynamic = rootView.findViewById(id);
      if (colleagueDynamic == null) {
        break missingId;
      }

      id = R.id.colleague_message_search;
      MenuView colleagueMessageSearch = rootView.findViewById(id);
      if (colleagueMessageSearch == null) {
        break missingId;
      }

      id = R.id.colleague_more_info;
      MenuView colleagueMoreInfo = rootView.findViewById(id);
      if (colleagueMoreInfo == null) {
        break missingId;
      }

      id = R.id.colleague_job;
      MenuView colleagueJob = rootView.findViewById(id);
      if (colleagueJob == null) {
        break missingId;
      }

      id = R.id.colleague_phone;
      MenuView colleaguePhone = rootView.findViewById(id);
      if (colleaguePhone == null) {
        break missingId;
      }

      id = R.id.colleague_email;
      MenuView colleagueEmail = rootView.findViewById(id);
      if (colleagueEmail == null) {
        break missingId;
      }

      id = R.id.colleague_private_chat;
      MenuView colleaguePrivateChat = rootView.findViewById(id);
      if (colleaguePrivateChat == null) {
        break missingId;
      }

      id = R.id.colleague_title;
      LinearLayout colleagueTitle = rootView.findViewById(id);
      if (colleagueTitle == null) {
        break missingId;
      }

      id = R.id.colleague_back;
      TextView colleagueBack = rootView.findViewById(id);
      if (colleagueBack == null) {
        break missingId;
      }

      id = R.id.colleague_float_back;
      TextView colleagueFloatBack = rootView.findViewById(id);
      if (colleagueFloatBack == null) {
        break missingId;
      }

      id = R.id.colleague_loading;
      FrameLayout colleagueLoading = rootView.findViewById(id);
      if (colleagueLoading == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerLoadLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Nineteen arguments in constructor order: the root cast to RelativeLayout, then the
      // eighteen children. A root of another class throws ClassCastException here.
      return new ActivityColleagueDetailBinding((RelativeLayout) rootView, colleagueScroll, colleagueAvatar, colleagueName, colleagueSex, colleagueSign, colleagueInfoLayout, colleagueDynamic, colleagueMessageSearch, colleagueMoreInfo, colleagueJob, colleaguePhone, colleagueEmail, colleaguePrivateChat, colleagueTitle, colleagueBack, colleagueFloatBack, colleagueLoading, shimmerLayout);
    }
    // Example: if colleague_title and shimmer_layout were both missing, the break happens at
    // colleague_title, so the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
