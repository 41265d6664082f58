/*
 * Resolves data-binding objects for four layouts. A layout resource id is first turned into a
 * small local code through a lookup table. The root view's tag is then checked against the exact
 * tag string expected for that layout before the matching binding class is built. getLayoutId runs
 * the other way, from tag string back to layout resource id, and convertBrIdToString turns
 * property ids back into names. Both nested lookup classes hold static tables that the JVM fills
 * on their first use, and collectDependencies reports the data-binding library's base-adapter
 * mapper as the one dependency.
 */
package com.lorrolor.busseatlk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrolor.busseatlk.databinding.ActivityPassengerMainBindingImpl;
import com.lorrolor.busseatlk.databinding.FragmentAgentBookingHistoryFilterBindingImpl;
import com.lorrolor.busseatlk.databinding.FragmentPassengerHomeBindingImpl;
import com.lorrolor.busseatlk.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can only
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYPASSENGERMAIN = 1;

  private static final int LAYOUT_FRAGMENTAGENTBOOKINGHISTORYFILTER = 2;

  private static final int LAYOUT_FRAGMENTPASSENGERHOME = 3;

  private static final int LAYOUT_TOOLBAR = 4;

  /**
   * Keys are R.layout resource ids and values are the local codes above, filled once in the static
   * block below.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrolor.busseatlk.R.layout.activity_passenger_main, LAYOUT_ACTIVITYPASSENGERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrolor.busseatlk.R.layout.fragment_agent_booking_history_filter, LAYOUT_FRAGMENTAGENTBOOKINGHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrolor.busseatlk.R.layout.fragment_passenger_home, LAYOUT_FRAGMENTPASSENGERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorrolor.busseatlk.R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id outside the four entries this gives 0, the check below fails, and the method
    // falls through to return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root has no tag fails with
      // RuntimeException whatever its code.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPASSENGERMAIN: {
          // The expected tag, including its trailing _0, must match exactly; any other tag for a
          // known layout throws IllegalArgumentException that names the received value.
          if("layout/activity_passenger_main_0".equals(tag)) {
            return new ActivityPassengerMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passenger_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGENTBOOKINGHISTORYFILTER: {
          if("layout/fragment_agent_booking_history_filter_0".equals(tag)) {
            return new FragmentAgentBookingHistoryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agent_booking_history_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSENGERHOME: {
          if("layout/fragment_passenger_home_0".equals(tag)) {
            return new FragmentPassengerHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passenger_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only views[0] is inspected for a tag. The switch has no cases, so a known layout with a
    // tagged first view still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/toolbar_0" gives R.layout.toolbar. A tag not among the four keys gives 0,
    // the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is present, and SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_passenger_main_0", com.lorrolor.busseatlk.R.layout.activity_passenger_main);
      sKeys.put("layout/fragment_agent_booking_history_filter_0", com.lorrolor.busseatlk.R.layout.fragment_agent_booking_history_filter);
      sKeys.put("layout/fragment_passenger_home_0", com.lorrolor.busseatlk.R.layout.fragment_passenger_home);
      sKeys.put("layout/toolbar_0", com.lorrolor.busseatlk.R.layout.toolbar);
    }
  }
}
