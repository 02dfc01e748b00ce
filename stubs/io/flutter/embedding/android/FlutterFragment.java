// Stand-in for the Flutter embedding's FlutterFragment: a plain androidx Fragment. On attach it
// makes a new FlutterEngine (no Dart VM), lets itself and a configurator host activity register the
// plugins, and attaches them to the activity; its view is an empty frame standing for the Flutter
// surface. The initial route ("name?json") is kept for the Dart side to read.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFragment extends Fragment implements FlutterEngineConfigurator {
    static final String ARG_INITIAL_ROUTE = "initial_route";
    static final String ARG_RENDER_MODE = "flutterview_render_mode";

    private FlutterEngine flutterEngine;

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder(FlutterFragment.class);
    }

    public FlutterFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
            configureFlutterEngine(flutterEngine);
            flutterEngine.attachToActivity(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine != null) {
            flutterEngine.detachFromActivity();
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    /** The host activity configures the engine when it is a configurator. */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        FragmentActivity host = getActivity();
        if (host instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) host).configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        FragmentActivity host = getActivity();
        if (host instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) host).cleanUpFlutterEngine(flutterEngine);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
        return getArguments().getString(ARG_INITIAL_ROUTE, "/");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (flutterEngine != null) {
            flutterEngine.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back goes to the Dart navigator, as the embedding's "popRoute" call. */
    public void onBackPressed() {
        if (flutterEngine != null) {
            new MethodChannel(flutterEngine.getDartExecutor(), "flutter/navigation").invokeMethod("popRoute", null);
        }
    }

    /**
     * These five hooks do nothing in this stub; the real FlutterFragment passes new intents,
     * permission results, user-leave hints and memory-trim levels on to the engine and its
     * plugins, and refreshes the system UI overlays after resume.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onPostResume() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserLeaveHint() {
    }

    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String initialRoute = "/";
        /**
         * The render mode is only stored by name in the fragment's arguments, and nothing here
         * reads it back, unlike the real fragment, which uses it to choose between a SurfaceView
         * and a TextureView.
         */
        private RenderMode renderMode = RenderMode.surface;

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.getArguments().putString(ARG_INITIAL_ROUTE, initialRoute);
                fragment.getArguments().putString(ARG_RENDER_MODE, renderMode.name());
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
