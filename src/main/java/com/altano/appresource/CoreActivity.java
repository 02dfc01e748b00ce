package com.altano.appresource;

/**
 * The base screen under its appresource name: com.galveza.baseview.CoreActivity holds it all.
 */
public abstract class CoreActivity extends com.galveza.baseview.CoreActivity {
}
