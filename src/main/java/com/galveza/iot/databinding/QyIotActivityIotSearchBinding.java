/*
 * Binds the IoT search screen layout to typed fields: a LinearLayout root that holds a search view
 * and a swipe recycler. Both inflate overloads end in bind, which looks up each view by id and
 * fails at once if either is absent.
 */
package com.galveza.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altano.appresource.view.SearchSuperView;
import com.galveza.iot.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public final class QyIotActivityIotSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchSuperView iotSearch;

  @NonNull
  public final AYSwipeRecyclerView rvSearchResult;

  private QyIotActivityIotSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchSuperView iotSearch, @NonNull AYSwipeRecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.iotSearch = iotSearch;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyIotActivityIotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyIotActivityIotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives proper layout params and still returns the
    // inflated root, not the parent, for bind to use.
    View root = inflater.inflate(R.layout.qy_iot_activity_iot_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyIotActivityIotSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iot_search;
      SearchSuperView iotSearch = rootView.findViewById(id);
      if (iotSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      AYSwipeRecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException.
      return new QyIotActivityIotSearchBinding((LinearLayout) rootView, iotSearch, rvSearchResult);
    }
    // getResourceName turns the int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
