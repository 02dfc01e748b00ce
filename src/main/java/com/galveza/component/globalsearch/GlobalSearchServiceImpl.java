package com.galveza.component.globalsearch;

import android.content.Context;

import com.galveza.export.globalsearch.IGlobalSearchService;

/**
 * Global search's provider (/global_search/api/globalSearchService). Other parts open the search
 * screen through GlobalSearchServiceUtil; the provider only has to exist under its route.
 */
public class GlobalSearchServiceImpl implements IGlobalSearchService {
    /**
     * Nothing to set up; the router calls init once, when the provider is first fetched.
     */
    @Override
    public void init(Context context) {
    }
}
