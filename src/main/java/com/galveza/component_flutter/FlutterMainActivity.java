/*
 * Hosts a Flutter screen inside an ARouter-routed activity. The Flutter route comes from the
 * "fPath" intent extra and is shown by a FlutterFragment running on its own new engine. Lifecycle,
 * activity-result, permission, back, intent and memory callbacks are passed on to that fragment,
 * so every handler depends on onCreate having set it. The activity adds itself to the AppManager
 * stack in onCreate and removes itself in both finish and onDestroy. As the engine configurator it
 * registers the generated plugins plus six app channel plugins, and it removes all plugins when
 * the engine is cleaned up.
 */
package com.galveza.component_flutter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.AppManager;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_flutter.channel.AccountChannel;
import com.galveza.component_flutter.channel.CommonMethodChannel;
import com.galveza.component_flutter.channel.CreatePostChannel;
import com.galveza.component_flutter.channel.OrgChannel;
import com.galveza.component_flutter.channel.PostChannel;
import com.galveza.component_flutter.channel.ThirdAccountChannel;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

@Route(path = FlutterRouterTable.PATH_PAGE_FLUTTER_MAIN)
public class FlutterMainActivity extends AppCompatActivity implements FlutterEngineConfigurator {

    /**
     * The fragment is added under this tag, so after the activity is recreated onCreate finds the
     * restored fragment instead of adding a second one.
     */
    private static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";
    /**
     * Assigned only in onCreate; the forwarding methods below dereference it without a null check.
     */
    private FlutterFragment flutterFragment;

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Removes every plugin, including the channels added in configureFlutterEngine, when the
        // engine is torn down.
        flutterEngine.getPlugins().removeAll();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // The generated plugins are registered first, then the app's own method-channel plugins.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        //注册插件
        flutterEngine.getPlugins().add(new AccountChannel());
        flutterEngine.getPlugins().add(new ThirdAccountChannel());
        flutterEngine.getPlugins().add(new CommonMethodChannel());
        flutterEngine.getPlugins().add(new OrgChannel());
        flutterEngine.getPlugins().add(new PostChannel());
        flutterEngine.getPlugins().add(new CreatePostChannel());

    }
    @Override
    public void finish() {
        // Removes this activity from the shared stack before finishing; onDestroy calls
        // removeActivity again for the same instance.
        AppManager.getAppManager().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (such as on rotation) leaves the stack here.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
    * 把onActivityResult生命周期交给flutterFragment处理
    **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Flutter side sees results of activities started with request codes,
        // such as the create-post and share codes in NativePageRouter.
        flutterFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the Flutter side decides whether back pops a route; this method
        // never finishes the activity itself.
        flutterFragment.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status and navigation bar setup runs before super.onCreate and before the content
        // view is inflated.
        ImmersionBar.with(this).navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false).navigationBarWithEMUI3Enable(false).init();
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.qy_flutter_main_content);
        // Can be null when the extra is missing; it is passed on unchanged as the initial Flutter
        // route.
        String fPath = getIntent().getStringExtra("fPath");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a fresh launch this returns null; after recreation it returns the restored fragment,
        // which keeps its route and engine.
        flutterFragment = (FlutterFragment) fragmentManager
                .findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        if (flutterFragment == null) {
            // Each new activity instance builds its own engine with texture rendering and starts
            // at fPath.
            flutterFragment = FlutterFragment.withNewEngine()
                    .renderMode(RenderMode.texture)
                    .initialRoute(fPath)
                    .build();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, flutterFragment, TAG_FLUTTER_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterFragment.onNewIntent(intent);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        flutterFragment.onPostResume();
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        flutterFragment.onTrimMemory(level);
    }

    @Override
    public void onUserLeaveHint() {
        // super is not called here either; the user-leave hint goes only to the Flutter fragment.
        flutterFragment.onUserLeaveHint();
    }

}
