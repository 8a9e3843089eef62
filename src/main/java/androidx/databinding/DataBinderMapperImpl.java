/*
 * Turns a layout resource id, or the layout tag on a root view, into the binding object for that
 * layout. Each binding class's inflate and bind helpers end in getDataBinder, which builds a new
 * Impl for the given root view. getLayoutId serves DataBindingUtil.bind(view): that call first
 * reads the root's tag, turns it into a layout id here, then asks getDataBinder for that id. No
 * state is kept between calls, so every request yields a fresh binding.
 */
package androidx.databinding;

import android.view.View;

import com.obmetra.panorama.R;
import com.obmetra.panorama.databinding.ActivityAboutBindingImpl;
import com.obmetra.panorama.databinding.ActivityFeedbackBindingImpl;
import com.obmetra.panorama.databinding.ActivityMainBindingImpl;
import com.obmetra.panorama.databinding.ActivityPanoramaBindingImpl;
import com.obmetra.panorama.databinding.ActivityPayBindingImpl;
import com.obmetra.panorama.databinding.ActivityPoiStreetviewBindingImpl;
import com.obmetra.panorama.databinding.ActivitySearchBindingImpl;
import com.obmetra.panorama.databinding.ActivityShareBindingImpl;
import com.obmetra.panorama.databinding.ActivityUserAgreementBindingImpl;
import com.obmetra.panorama.databinding.ActivityWelcomeBindingImpl;
import com.obmetra.panorama.databinding.FragmentCompassBindingImpl;
import com.obmetra.panorama.databinding.FragmentMapBindingImpl;
import com.obmetra.panorama.databinding.FragmentMeBindingImpl;
import com.obmetra.panorama.databinding.FragmentPoiStreetViewBindingImpl;

/**
 * Maps the app's binding layouts to their hand-written bindings (no binding compiler here).
 * DataBindingUtil creates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case builds the Impl whose constructor looks its views up by id under the given root.
    // The id must therefore be the layout the view was inflated from, or those lookups find
    // nothing.
    switch (layoutId) {
      case R.layout.activity_about:
        return new ActivityAboutBindingImpl(component, view);
      case R.layout.activity_feedback:
        return new ActivityFeedbackBindingImpl(component, view);
      case R.layout.activity_main:
        return new ActivityMainBindingImpl(component, view);
      case R.layout.activity_panorama:
        return new ActivityPanoramaBindingImpl(component, view);
      case R.layout.activity_pay:
        return new ActivityPayBindingImpl(component, view);
      case R.layout.activity_poi_streetview:
        return new ActivityPoiStreetviewBindingImpl(component, view);
      case R.layout.activity_search:
        return new ActivitySearchBindingImpl(component, view);
      case R.layout.activity_share:
        return new ActivityShareBindingImpl(component, view);
      case R.layout.activity_user_agreement:
        return new ActivityUserAgreementBindingImpl(component, view);
      case R.layout.activity_welcome:
        return new ActivityWelcomeBindingImpl(component, view);
      case R.layout.fragment_compass:
        return new FragmentCompassBindingImpl(component, view);
      case R.layout.fragment_map:
        return new FragmentMapBindingImpl(component, view);
      case R.layout.fragment_me:
        return new FragmentMeBindingImpl(component, view);
      case R.layout.fragment_poi_street_view:
        return new FragmentPoiStreetViewBindingImpl(component, view);
      default:
        // Any layout id not listed gives null, so DataBindingUtil returns no binding for it.
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload serves layouts bound from several root views. It returns null for every id, so
    // no layout can be bound from several roots through this mapper.
    return null;
  }

  /**
   * Layouts bound by DataBindingUtil.bind(view) carry the tag layout/&lt;name&gt;_0 on their root.
   */
  @Override
  public int getLayoutId(String tag) {
    // Only the four fragment layouts are listed, so bind(view) resolves only their roots. For
    // example, a root tagged layout/fragment_map_0 maps to R.layout.fragment_map and then to a new
    // FragmentMapBindingImpl.
    switch (tag) {
      case "layout/fragment_compass_0":
        return R.layout.fragment_compass;
      case "layout/fragment_map_0":
        return R.layout.fragment_map;
      case "layout/fragment_me_0":
        return R.layout.fragment_me;
      case "layout/fragment_poi_street_view_0":
        return R.layout.fragment_poi_street_view;
      default:
        // Zero marks an unknown tag, and DataBindingUtil.bind(view) then rejects the view as not a
        // binding layout.
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // No BR id gets a name here; null is returned for every id.
    return null;
  }
}
