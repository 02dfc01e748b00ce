/*
 * Picks the AbstractWorkUI subclass that matches the provider's work type, creating a new instance
 * on each call.
 */
package com.altano.coreflow.workflow.core.provider;

public class WorkFlowFactory {
    public static AbstractWorkUI createPosterUI(final IWorkProvider provider) {
        AbstractWorkUI workFlowUI = null;
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.STRING) {
            workFlowUI = new StringUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.NUMBER) {
            workFlowUI = new NumberUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.ATTACH) {
            workFlowUI = new AttachmentUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.DATETIME) {
            workFlowUI = new DateTimeUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.IDENTIFIER) {
            workFlowUI = new IdentifierUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.MULTIPLE) {
            workFlowUI = new MultipleUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.ORG) {
            workFlowUI = new OrgUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.RADIO) {
            workFlowUI = new RadioUI();
        }
        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.TEXT) {
            workFlowUI = new TextUI();
        }

        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.ZONE) {
            workFlowUI = new ZoneUI();
        }

        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.LOC) {
            workFlowUI = new LocUI();
        }

        if (provider.getWorkProviderType() == IWorkProvider.WORKTYPE.USERINFO) {
            workFlowUI = new UserInfoUI();
        }

        // Any type not listed above, including a null type, falls back to a plain StringUI, so the
        // method never returns null.
        if (workFlowUI == null) {
            workFlowUI = new StringUI();
        }
        return workFlowUI;
    }
}
