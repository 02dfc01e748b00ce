/*
 * Applies password rules from the server to ModifyPasswordActivity after hiding its progress
 * dialog. A nonzero rule type enables rules and copies the minimum count and the force-modify
 * flag. Types 1 and 2 also set the tips text, and type 1 rebuilds both rule lists. A failure
 * disables rules.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.PasswordRules;
import com.altano.appresource.util.PasswordRuleUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class ModifyPasswordCallback extends AyResponseCallback<PasswordRules> {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PasswordRules s) {
        super.onSuccess(s);
        activity.hideProgressDialog();
        int ruleType = s.getRuleType();
        // A rule type of 0 only hides the dialog and does not call setRuleEnabled(false), so
        // earlier rule state stays as it was.
        if (ruleType != 0) {
            ModifyPasswordActivity.setRuleEnabled(activity, true);
            activity.countLeast = s.getCountLeast();
            // Force-modify is on only for an exact server value of 2. For example, 1 gives false.
            ModifyPasswordActivity.setForceModify(activity, s.getForceModify() == 2);
            if (ruleType == 1) {
                String tips = PasswordRuleUtils.parsePasswordTips(s);
                activity.tipsView.setText(tips);
                // Both lists are cleared before refilling so that a repeated response does not
                // duplicate entries.
                activity.involveAllRules.clear();
                activity.involveLeastOneRules.clear();
                activity.involveAllRules.addAll(PasswordRuleUtils.parseRulesToList(s.getInvolveAll()));
                activity.involveLeastOneRules.addAll(PasswordRuleUtils.parseRulesToList(s.getInvolveLeastOne()));
            } else if (ruleType == 2) {
                String tips = PasswordRuleUtils.parsePasswordTips(s);
                activity.tipsView.setText(tips);
            }
        }
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.hideProgressDialog();
        // The dialog is hidden before rules are disabled.
        ModifyPasswordActivity.setRuleEnabled(activity, false);
    }
}
