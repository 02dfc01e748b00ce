/*
 * Stand-in for the JRMF red-packet SDK's IM extension module (com.jrmf360.rylib.modules), which no
 * registry serves. Written from the project's callers (SealAppContext only checks for it among
 * the IM's extension modules and unregisters it): it contributes no plugins.
 */
package com.jrmf360.rylib.modules;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class JrmfExtensionModule implements IExtensionModule {

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return Collections.emptyList();
    }
}
