// Stand-in for the photo zoom view library (me.relex:photodraweeview, not served by the registries
// reached here): only what the app's code calls. Not the vendor's code.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
