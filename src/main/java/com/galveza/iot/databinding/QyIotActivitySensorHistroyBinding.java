/*
 * Binds the sensor history screen layout to typed fields. These cover a title layout, sensor name,
 * real-data and status texts, two FrameLayout containers, and start/end time rows with confirm and
 * reset texts. Both inflate overloads route into bind, which resolves the fifteen child views in a
 * fixed order. It builds the binding only when every one is found. The first id that cannot be
 * found stops the search and is reported by resource name, so later views are never looked up.
 */
package com.galveza.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altano.appresource.view.AYTitleLayout;
import com.galveza.iot.R;

/**
 * Every field is final and set once in the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
public final class QyIotActivitySensorHistroyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLinear;

  @NonNull
  public final FrameLayout fmContainer;

  /**
   * Typed as a plain FrameLayout, so the layout supplies only a container under this id.
   */
  @NonNull
  public final FrameLayout iotLinechart;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvResetTime;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorRealData;

  @NonNull
  public final TextView tvSensorStatus;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Looked up as a plain View, so any view type placed under this id in the layout satisfies bind.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final AYTitleLayout videoTitle;

  /**
   * Private, so the lookups in bind cannot be bypassed. The parameters follow the alphabetical
   * order of the view ids.
   */
  private QyIotActivitySensorHistroyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLinear, @NonNull FrameLayout fmContainer,
      @NonNull FrameLayout iotLinechart, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llStartTime,
      @NonNull TextView tvConfirm, @NonNull TextView tvEndTime, @NonNull TextView tvResetTime,
      @NonNull TextView tvSensorName, @NonNull TextView tvSensorRealData,
      @NonNull TextView tvSensorStatus, @NonNull TextView tvStartTime, @NonNull View vBg,
      @NonNull AYTitleLayout videoTitle) {
    this.rootView = rootView;
    this.contentLinear = contentLinear;
    this.fmContainer = fmContainer;
    this.iotLinechart = iotLinechart;
    this.llEndTime = llEndTime;
    this.llFilter = llFilter;
    this.llStartTime = llStartTime;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvResetTime = tvResetTime;
    this.tvSensorName = tvSensorName;
    this.tvSensorRealData = tvSensorRealData;
    this.tvSensorStatus = tvSensorStatus;
    this.tvStartTime = tvStartTime;
    this.vBg = vBg;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyIotActivitySensorHistroyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyIotActivitySensorHistroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives proper layout params while still returning the inflated
    // root for bind; attaching is then done by hand.
    View root = inflater.inflate(R.layout.qy_iot_activity_sensor_histroy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyIotActivitySensorHistroyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the same alphabetical id order as the fields. Reordering them only changes
    // which missing id gets reported first.
    missingId: {
      id = R.id.content_linear;
      // findViewById searches the root and all its descendants, so how deeply a view is nested
      // does not matter.
      LinearLayout contentLinear = rootView.findViewById(id);
      if (contentLinear == null) {
        break missingId;
      }

      id = R.id.fm_container;
      FrameLayout fmContainer = rootView.findViewById(id);
      if (fmContainer == null) {
        break missingId;
      }

      id = R.id.iot_linechart;
      FrameLayout iotLinechart = rootView.findViewById(id);
      if (iotLinechart == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = rootView.findViewById(id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = rootView.findViewById(id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_reset_time;
      TextView tvResetTime = rootView.findViewById(id);
      if (tvResetTime == null) {
        break missingId;
      }

      id = R.id.tv_sensor_name;
      TextView tvSensorName = rootView.findViewById(id);
      if (tvSensorName == null) {
        break missingId;
      }

      id = R.id.tv_sensor_real_data;
      TextView tvSensorRealData = rootView.findViewById(id);
      if (tvSensorRealData == null) {
        break missingId;
      }

      id = R.id.tv_sensor_status;
      TextView tvSensorStatus = rootView.findViewById(id);
      if (tvSensorStatus == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.video_title;
      AYTitleLayout videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new QyIotActivitySensorHistroyBinding((LinearLayout) rootView, contentLinear,
          fmContainer, iotLinechart, llEndTime, llFilter, llStartTime, tvConfirm, tvEndTime,
          tvResetTime, tvSensorName, tvSensorRealData, tvSensorStatus, tvStartTime, vBg,
          videoTitle);
    }
    // id still holds the lookup that failed. For example, if tv_confirm is absent, it is
    // R.id.tv_confirm and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
