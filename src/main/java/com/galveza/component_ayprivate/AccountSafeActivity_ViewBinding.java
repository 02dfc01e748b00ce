/*
 * Wires the account and security screen's views into fields of AccountSafeActivity, and sends
 * clicks on its ten clickable rows to the activity's single onClick method. The constructor looks
 * up each view by resource id under the source view, checks its widget type and stores it on the
 * activity. For each clickable row it also keeps its own reference and installs a debouncing
 * listener. unbind reverses this: it clears every activity field, detaches each listener and drops
 * the stored rows, and it may succeed only once per instance.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galveza.fontlib.IconTextView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * guard against a second call.
   */
  private AccountSafeActivity target;

  /**
   * Each of these ten fields keeps the raw clickable row so unbind can still remove its listener
   * after the matching activity field has been set to null; both references point to the same
   * view.
   */
  private View switchAccountLayoutView;

  private View switchEntLayoutView;

  private View accountTrustLayoutView;

  private View bindPhoneLayoutView;

  private View bindEmailLayoutView;

  private View modifyPwLayoutView;

  private View twoValidateLayoutView;

  private View privacyLayoutView;

  private View authAccountLayoutView;

  private View joinEntLayoutView;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set,
   * or the first required lookup below throws with a message naming the missing field.
   */
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it and forward every click to
   * it.
   */
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable row: it holds the looked-up view long enough to cast
    // it into the activity field, remember it in the private field and attach the listener.
    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent under source
    // or the view is not of the given class, and the quoted description names the field in that
    // message. If it throws partway through, the fields assigned before that point stay set on the
    // activity.
    target.ayprivateSwitchAccountIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_account_iv, "field 'ayprivateSwitchAccountIv'", IconTextView.class);
    target.ayprivateSwitchAccountArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_account_arrow_iv, "field 'ayprivateSwitchAccountArrowIv'", ImageView.class);
    target.ayprivateSwitchAccountTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_account_tv, "field 'ayprivateSwitchAccountTv'", TextView.class);
    target.ayprivateSwitchEntIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_ent_iv, "field 'ayprivateSwitchEntIv'", IconTextView.class);
    target.ayprivateSwitchEntArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_ent_arrow_iv, "field 'ayprivateSwitchEntArrowIv'", ImageView.class);
    target.ayprivateSwitchEntTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_switch_ent_tv, "field 'ayprivateSwitchEntTv'", TextView.class);
    target.ayprivateAccountTrustIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_trust_iv, "field 'ayprivateAccountTrustIv'", IconTextView.class);
    target.ayprivateAccountTrustArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_trust_arrow_iv, "field 'ayprivateAccountTrustArrowIv'", ImageView.class);
    target.ayprivateAccountTrustTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_trust_tv, "field 'ayprivateAccountTrustTv'", TextView.class);
    target.ayprivateBindPhoneIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_phone_iv, "field 'ayprivateBindPhoneIv'", IconTextView.class);
    target.ayprivateBindPhoneArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_phone_arrow_iv, "field 'ayprivateBindPhoneArrowIv'", ImageView.class);
    target.ayprivateBindPhoneTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_phone_tv, "field 'ayprivateBindPhoneTv'", TextView.class);
    target.ayprivateBindEmailIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_email_iv, "field 'ayprivateBindEmailIv'", IconTextView.class);
    target.ayprivateBindEmailArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_email_arrow_iv, "field 'ayprivateBindEmailArrowIv'", ImageView.class);
    target.ayprivateBindEmailTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_bind_email_tv, "field 'ayprivateBindEmailTv'", TextView.class);
    target.ayprivateModifyPwIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_modify_pw_iv, "field 'ayprivateModifyPwIv'", IconTextView.class);
    target.ayprivateModifyPwArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_modify_pw_arrow_iv, "field 'ayprivateModifyPwArrowIv'", ImageView.class);
    target.ayprivateModifyPwTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_modify_pw_tv, "field 'ayprivateModifyPwTv'", TextView.class);
    // Clickable rows take two steps: findRequiredView fetches an untyped view whose description
    // names both the field and onClick, then castView checks that it is a RelativeLayout before it
    // is stored.
    view = Utils.findRequiredView(source, R.id.ayprivate_switch_account_layout, "field 'ayprivateSwitchAccountLayout' and method 'onClick'");
    target.ayprivateSwitchAccountLayout = Utils.castView(view, R.id.ayprivate_switch_account_layout, "field 'ayprivateSwitchAccountLayout'", RelativeLayout.class);
    switchAccountLayoutView = view;
    // DebouncingOnClickListener passes a click to doClick and then ignores further clicks until a
    // re-enable it posts to the main thread has run. A fast double tap on one row, or on two rows,
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten rows share this one handler, so onClick receives the clicked row itself and has
        // to tell the rows apart, for example by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayprivate_switch_ent_layout, "field 'ayprivateSwitchEntLayout' and method 'onClick'");
    target.ayprivateSwitchEntLayout = Utils.castView(view, R.id.ayprivate_switch_ent_layout, "field 'ayprivateSwitchEntLayout'", RelativeLayout.class);
    switchEntLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayprivate_account_trust_layout, "field 'ayprivateAccountTrustLayout' and method 'onClick'");
    target.ayprivateAccountTrustLayout = Utils.castView(view, R.id.ayprivate_account_trust_layout, "field 'ayprivateAccountTrustLayout'", RelativeLayout.class);
    accountTrustLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayprivate_bind_phone_layout, "field 'ayprivateBindPhoneLayout' and method 'onClick'");
    target.ayprivateBindPhoneLayout = Utils.castView(view, R.id.ayprivate_bind_phone_layout, "field 'ayprivateBindPhoneLayout'", RelativeLayout.class);
    bindPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayprivate_bind_email_layout, "field 'ayprivateBindEmailLayout' and method 'onClick'");
    target.ayprivateBindEmailLayout = Utils.castView(view, R.id.ayprivate_bind_email_layout, "field 'ayprivateBindEmailLayout'", RelativeLayout.class);
    bindEmailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayprivate_modify_pw_layout, "field 'ayprivateModifyPwLayout' and method 'onClick'");
    target.ayprivateModifyPwLayout = Utils.castView(view, R.id.ayprivate_modify_pw_layout, "field 'ayprivateModifyPwLayout'", RelativeLayout.class);
    modifyPwLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two-step validation row has a tip label in addition to the icon, arrow and label; only
    // its enclosing layout, bound below, takes clicks.
    target.ayprivateTwoValidateIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_two_validate_iv, "field 'ayprivateTwoValidateIv'", IconTextView.class);
    target.ayprivateTwoValidateArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_two_validate_arrow_iv, "field 'ayprivateTwoValidateArrowIv'", ImageView.class);
    target.ayprivateTwoValidateTipTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_two_validate_tip_tv, "field 'ayprivateTwoValidateTipTv'", TextView.class);
    target.ayprivateTwoValidateTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_two_validate_tv, "field 'ayprivateTwoValidateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ayprivate_two_validate_layout, "field 'ayprivateTwoValidateLayout' and method 'onClick'");
    target.ayprivateTwoValidateLayout = Utils.castView(view, R.id.ayprivate_two_validate_layout, "field 'ayprivateTwoValidateLayout'", RelativeLayout.class);
    twoValidateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here to the checkbox get no listener in this class; they are only handed to
    // the activity, which must set up any behaviour of its own, such as reacting to the checkbox
    // being toggled.
    target.ayprivatePhoneTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_phone_tv, "field 'ayprivatePhoneTv'", TextView.class);
    target.ayprivateEmailTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_email_tv, "field 'ayprivateEmailTv'", TextView.class);
    target.fingerTips = Utils.findRequiredViewAsType(source, R.id.finger_tips, "field 'fingerTips'", TextView.class);
    // Here, and for the checkbox two lines down, the field name does not match the resource id;
    // the lookup uses only the id, and the field name appears only in the error description.
    target.mSwitchUserLayout = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_ll, "field 'mSwitchUserLayout'", LinearLayout.class);
    target.ayprivateFingerLayout = Utils.findRequiredViewAsType(source, R.id.ayprivate_finger_layout, "field 'ayprivateFingerLayout'", RelativeLayout.class);
    target.ayprivateFingerCheck = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_finger_open, "field 'ayprivateFingerCheck'", CheckBox.class);
    // The privacy and authorised-account rows follow the same find, cast, remember and listen
    // steps as the rows above; their icons are looked up separately by their own ids.
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'mRlPrivacy' and method 'onClick'");
    target.mRlPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'mRlPrivacy'", RelativeLayout.class);
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.privacyIconTextView = Utils.findRequiredViewAsType(source, R.id.itv_privacy, "field 'privacyIconTextView'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auth_account, "field 'authAccountRelativeLayout' and method 'onClick'");
    target.authAccountRelativeLayout = Utils.castView(view, R.id.rl_auth_account, "field 'authAccountRelativeLayout'", RelativeLayout.class);
    authAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.authAccountIconTextView = Utils.findRequiredViewAsType(source, R.id.itv_auth_account, "field 'authAccountIconTextView'", IconTextView.class);
    target.ayprivateAccountJoinEntIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_join_ent_iv, "field 'ayprivateAccountJoinEntIv'", IconTextView.class);
    target.ayprivateAccountJoinEntArrowIv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_join_ent_arrow_iv, "field 'ayprivateAccountJoinEntArrowIv'", ImageView.class);
    target.ayprivateAccountJoinEntTv = Utils.findRequiredViewAsType(source, R.id.ayprivate_account_join_ent_tv, "field 'ayprivateAccountJoinEntTv'", TextView.class);
    // This is the last clickable row, and it is kept in joinEntLayoutView so unbind can detach its
    // listener like the other nine.
    view = Utils.findRequiredView(source, R.id.ayprivate_account_join_ent_layout, "field 'ayprivateAccountJoinEntLayout' and method 'onClick'");
    target.ayprivateAccountJoinEntLayout = Utils.castView(view, R.id.ayprivate_account_join_ent_layout, "field 'ayprivateAccountJoinEntLayout'", RelativeLayout.class);
    joinEntLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After this, the activity's bound fields are null and the rows no longer call back into the
   * activity, so activity code that still touches these fields would get null.
   */
  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so even if a later step throws, a retry
    // reports the binding as already cleared instead of running again.
    this.target = null;

    // The local copy is used from here on because the field has just been nulled; nulling every
    // view field lets the views be released with the layout even while the activity object lives
    // on.
    target.ayprivateSwitchAccountIv = null;
    target.ayprivateSwitchAccountArrowIv = null;
    target.ayprivateSwitchAccountTv = null;
    target.ayprivateSwitchEntIv = null;
    target.ayprivateSwitchEntArrowIv = null;
    target.ayprivateSwitchEntTv = null;
    target.ayprivateAccountTrustIv = null;
    target.ayprivateAccountTrustArrowIv = null;
    target.ayprivateAccountTrustTv = null;
    target.ayprivateBindPhoneIv = null;
    target.ayprivateBindPhoneArrowIv = null;
    target.ayprivateBindPhoneTv = null;
    target.ayprivateBindEmailIv = null;
    target.ayprivateBindEmailArrowIv = null;
    target.ayprivateBindEmailTv = null;
    target.ayprivateModifyPwIv = null;
    target.ayprivateModifyPwArrowIv = null;
    target.ayprivateModifyPwTv = null;
    target.ayprivateSwitchAccountLayout = null;
    target.ayprivateSwitchEntLayout = null;
    target.ayprivateAccountTrustLayout = null;
    target.ayprivateBindPhoneLayout = null;
    target.ayprivateBindEmailLayout = null;
    target.ayprivateModifyPwLayout = null;
    target.ayprivateTwoValidateIv = null;
    target.ayprivateTwoValidateArrowIv = null;
    target.ayprivateTwoValidateTipTv = null;
    target.ayprivateTwoValidateTv = null;
    target.ayprivateTwoValidateLayout = null;
    target.ayprivatePhoneTv = null;
    target.ayprivateEmailTv = null;
    target.fingerTips = null;
    target.mSwitchUserLayout = null;
    target.ayprivateFingerLayout = null;
    target.ayprivateFingerCheck = null;
    target.mRlPrivacy = null;
    target.privacyIconTextView = null;
    target.authAccountRelativeLayout = null;
    target.authAccountIconTextView = null;
    target.ayprivateAccountJoinEntIv = null;
    target.ayprivateAccountJoinEntArrowIv = null;
    target.ayprivateAccountJoinEntTv = null;
    target.ayprivateAccountJoinEntLayout = null;

    // Each anonymous listener captures the activity, so clearing the listener on each row drops
    // that reference. None of these fields can be null here, because the constructor either
    // assigns every one or throws.
    switchAccountLayoutView.setOnClickListener(null);
    switchAccountLayoutView = null;
    switchEntLayoutView.setOnClickListener(null);
    switchEntLayoutView = null;
    accountTrustLayoutView.setOnClickListener(null);
    accountTrustLayoutView = null;
    bindPhoneLayoutView.setOnClickListener(null);
    bindPhoneLayoutView = null;
    bindEmailLayoutView.setOnClickListener(null);
    bindEmailLayoutView = null;
    modifyPwLayoutView.setOnClickListener(null);
    modifyPwLayoutView = null;
    twoValidateLayoutView.setOnClickListener(null);
    twoValidateLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    authAccountLayoutView.setOnClickListener(null);
    authAccountLayoutView = null;
    joinEntLayoutView.setOnClickListener(null);
    joinEntLayoutView = null;
  }
}
