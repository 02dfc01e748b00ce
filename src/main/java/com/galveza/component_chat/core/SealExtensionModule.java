package com.galveza.component_chat.core;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The app's chat input module, registered in place of IMKit's default one: its "+" board has the
 * album picker and the camera.
 */
public class SealExtensionModule implements IExtensionModule {

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on every call, and every conversation type gets the same two
        // plugins. The list order is the board's order: the album first, then the camera.
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new PhotoCollectionsPlugin());
        plugins.add(new CameraInputPlugin());
        return plugins;
    }
}
