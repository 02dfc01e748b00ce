/*
 * Loads an image from a StandIn path that nothing answers into a Fresco FbImageView placed in a
 * plain activity, then waits for the controller's outcome. The placeholder is checked right after
 * loadImage, before the request completes. A listener then records which callback fired, and the
 * test expects the failure callback plus a recorded GET for that path.
 */
package com.galveza.view;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.altano.standin.StandIn;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galveza.view.ScaleImageView.FbImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An image view shows its placeholder while it asks the server for the picture; a
 * picture the server does not have ends on the failure image. (A fetched picture is not decoded on
 * the JVM: Fresco's byte pool needs its native library, so the success path is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePlaceholderTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void aMissingPictureEndsOnTheFailureImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FbImageView view = new FbImageView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, 200, 200);
        // StandIn.start() provides the server's base URL; no answer was set for this path.
        view.loadImage(StandIn.start().url() + "files/none.png");
        // Checked straight after loading starts, while the request is still pending.
        assertTrue(view.getHierarchy().hasPlaceholderImage());
        AtomicReference<String> outcome = new AtomicReference<>();
        ((AbstractDraweeController) view.getController()).addControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                outcome.set("image");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                outcome.set("failed");
            }
        });
        // Waits at most fifteen seconds; whichever callback fires first sets outcome.
        assertTrue(StandIn.runUntil(() -> outcome.get() != null, Duration.ofSeconds(15)));
        assertEquals("failed", outcome.get());
        // Shows that the failure followed a real request for that path.
        assertTrue(StandIn.got("GET", "/files/none.png"));
    }
}
