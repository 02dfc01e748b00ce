/*
 * A FlutterFragment that configures its own engine. It registers the generated plugins and then
 * the same six channel plugins that FlutterMainActivity adds, and it removes all of them at
 * cleanup.
 */
package com.galveza.component_flutter;

import androidx.annotation.NonNull;

import com.galveza.component_flutter.channel.AccountChannel;
import com.galveza.component_flutter.channel.CommonMethodChannel;
import com.galveza.component_flutter.channel.CreatePostChannel;
import com.galveza.component_flutter.channel.OrgChannel;
import com.galveza.component_flutter.channel.PostChannel;
import com.galveza.component_flutter.channel.ThirdAccountChannel;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterMainFragment extends FlutterFragment {

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Cleanup removes every plugin, matching the set added in configureFlutterEngine.
        flutterEngine.getPlugins().removeAll();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // The order is generated plugins first, then the app channels, as in the activity.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        //注册插件
        flutterEngine.getPlugins().add(new AccountChannel());
        flutterEngine.getPlugins().add(new ThirdAccountChannel());
        flutterEngine.getPlugins().add(new CommonMethodChannel());
        flutterEngine.getPlugins().add(new OrgChannel());
        flutterEngine.getPlugins().add(new PostChannel());
        flutterEngine.getPlugins().add(new CreatePostChannel());

    }
}
