/*
 * Turns an inflated layout's resource id and root-view tag into a binding object for fourteen
 * layouts, and maps tag strings back to resource ids. getDataBinder first converts the R.layout id
 * into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's
 * tag against the single string expected for that layout before constructing the binding.
 * getLayoutId reads the reverse table in InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. The two tables and the switch must list the same layouts with identical tag
 * strings, or lookups in one direction will succeed while the other fails.
 */
package org.cyberix.android.app.ip_phone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyberix.android.app.ip_phone.databinding.CallLogDateBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.ComposeFragmentBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.ContactItemBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.ContentMainBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.DepartmentDetailedFragmentBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.DetailCallHistoryItemBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.FragmentDialogFilterBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.JournalHeaderBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.LayoutBottomVideoToolsBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.LayoutReturnToConferenceBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.LayoutToolButtonsBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.LayoutTopVideoToolsBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.ViewCallerInfoBindingImpl;
import org.cyberix.android.app.ip_phone.databinding.ViewHoldedCallBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The "> 0"
   * tests in both getDataBinder overloads rely on 0 meaning "not one of these layouts". Each value
   * must be unique and have a matching switch case.
   */
  private static final int LAYOUT_CALLLOGDATE = 1;

  private static final int LAYOUT_COMPOSEFRAGMENT = 2;

  private static final int LAYOUT_CONTACTITEM = 3;

  private static final int LAYOUT_CONTENTMAIN = 4;

  private static final int LAYOUT_DEPARTMENTDETAILEDFRAGMENT = 5;

  private static final int LAYOUT_DETAILCALLHISTORYITEM = 6;

  private static final int LAYOUT_FRAGMENTDIALOGFILTER = 7;

  private static final int LAYOUT_JOURNALHEADER = 8;

  private static final int LAYOUT_LAYOUTBOTTOMVIDEOTOOLS = 9;

  private static final int LAYOUT_LAYOUTRETURNTOCONFERENCE = 10;

  private static final int LAYOUT_LAYOUTTOOLBUTTONS = 11;

  private static final int LAYOUT_LAYOUTTOPVIDEOTOOLS = 12;

  private static final int LAYOUT_VIEWCALLERINFO = 13;

  private static final int LAYOUT_VIEWHOLDEDCALL = 14;

  /**
   * Keys are R.layout ids and values are the local constants above; the initial capacity of 14
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each layout registered here also needs an entry in InnerLayoutIdLookup and a case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.call_log_date, LAYOUT_CALLLOGDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.compose_fragment, LAYOUT_COMPOSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.contact_item, LAYOUT_CONTACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.department_detailed_fragment, LAYOUT_DEPARTMENTDETAILEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.detail_call_history_item, LAYOUT_DETAILCALLHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.fragment_dialog_filter, LAYOUT_FRAGMENTDIALOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.journal_header, LAYOUT_JOURNALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.layout_bottom_video_tools, LAYOUT_LAYOUTBOTTOMVIDEOTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.layout_return_to_conference, LAYOUT_LAYOUTRETURNTOCONFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.layout_tool_buttons, LAYOUT_LAYOUTTOOLBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.layout_top_video_tools, LAYOUT_LAYOUTTOPVIDEOTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.view_caller_info, LAYOUT_VIEWCALLERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.cyberix.android.app.ip_phone.R.layout.view_holded_call, LAYOUT_VIEWHOLDEDCALL);
  }

  /**
   * Builds the binding for a single-root view. An unregistered layout id returns null without
   * reading the tag, while a registered one requires an exact tag match. For example, contact_item
   * maps to local 3, and a root tagged "layout/contact_item_0" yields a ContactItemBindingImpl;
   * any other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table comes back as 0, which skips the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is an arbitrary Object, so each case calls equals on the string literal; a
      // non-String tag simply fails the match instead of throwing a ClassCastException.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag is rejected outright rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, so a table value without a case would fall through to the
      // final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_CALLLOGDATE: {
          // The comparison is exact, so the tag of a different layout, even one registered here,
          // still reaches the throw below.
          if ("layout/call_log_date_0".equals(tag)) {
            return new CallLogDateBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch can be traced to the view that
          // carried it.
          throw new IllegalArgumentException("The tag for call_log_date is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPOSEFRAGMENT: {
          if ("layout/compose_fragment_0".equals(tag)) {
            return new ComposeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compose_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTITEM: {
          if ("layout/contact_item_0".equals(tag)) {
            return new ContactItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPARTMENTDETAILEDFRAGMENT: {
          if ("layout/department_detailed_fragment_0".equals(tag)) {
            return new DepartmentDetailedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for department_detailed_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCALLHISTORYITEM: {
          if ("layout/detail_call_history_item_0".equals(tag)) {
            return new DetailCallHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_call_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGFILTER: {
          if ("layout/fragment_dialog_filter_0".equals(tag)) {
            return new FragmentDialogFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_JOURNALHEADER: {
          if ("layout/journal_header_0".equals(tag)) {
            return new JournalHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for journal_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMVIDEOTOOLS: {
          if ("layout/layout_bottom_video_tools_0".equals(tag)) {
            return new LayoutBottomVideoToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_video_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRETURNTOCONFERENCE: {
          if ("layout/layout_return_to_conference_0".equals(tag)) {
            return new LayoutReturnToConferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_return_to_conference is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBUTTONS: {
          if ("layout/layout_tool_buttons_0".equals(tag)) {
            return new LayoutToolButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPVIDEOTOOLS: {
          if ("layout/layout_top_video_tools_0".equals(tag)) {
            return new LayoutTopVideoToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_video_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCALLERINFO: {
          if ("layout/view_caller_info_0".equals(tag)) {
            return new ViewCallerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_caller_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEDCALL: {
          if ("layout/view_holded_call_0".equals(tag)) {
            return new ViewHoldedCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holded_call is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant: it constructs no binding for any of these layouts. Every path that does
   * not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // This guard must run before view[0] is read; otherwise an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the other elements are not inspected.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. Null and unknown tags both give 0, so 0
   * means "not found". For example, "layout/journal_header_0" returns R.layout.journal_header.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because auto-unboxing a missing value would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding a mapper from the data-binding
   * base-adapters package to consult alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString; the private constructor means it is
   * only used through its static field.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The key 0 has the same value as BR._all, so the two must stay in step.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Maps root tag strings to R.layout ids for getLayoutId. Because sKeys is not a compile-time
   * constant, this class is initialised on the first getLayoutId call.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must equal, character for character, the literal that getDataBinder compares for
      // the same layout.
      sKeys.put("layout/call_log_date_0", org.cyberix.android.app.ip_phone.R.layout.call_log_date);
      sKeys.put("layout/compose_fragment_0", org.cyberix.android.app.ip_phone.R.layout.compose_fragment);
      sKeys.put("layout/contact_item_0", org.cyberix.android.app.ip_phone.R.layout.contact_item);
      sKeys.put("layout/content_main_0", org.cyberix.android.app.ip_phone.R.layout.content_main);
      sKeys.put("layout/department_detailed_fragment_0", org.cyberix.android.app.ip_phone.R.layout.department_detailed_fragment);
      sKeys.put("layout/detail_call_history_item_0", org.cyberix.android.app.ip_phone.R.layout.detail_call_history_item);
      sKeys.put("layout/fragment_dialog_filter_0", org.cyberix.android.app.ip_phone.R.layout.fragment_dialog_filter);
      sKeys.put("layout/journal_header_0", org.cyberix.android.app.ip_phone.R.layout.journal_header);
      sKeys.put("layout/layout_bottom_video_tools_0", org.cyberix.android.app.ip_phone.R.layout.layout_bottom_video_tools);
      sKeys.put("layout/layout_return_to_conference_0", org.cyberix.android.app.ip_phone.R.layout.layout_return_to_conference);
      sKeys.put("layout/layout_tool_buttons_0", org.cyberix.android.app.ip_phone.R.layout.layout_tool_buttons);
      sKeys.put("layout/layout_top_video_tools_0", org.cyberix.android.app.ip_phone.R.layout.layout_top_video_tools);
      sKeys.put("layout/view_caller_info_0", org.cyberix.android.app.ip_phone.R.layout.view_caller_info);
      sKeys.put("layout/view_holded_call_0", org.cyberix.android.app.ip_phone.R.layout.view_holded_call);
    }

    /**
     * The private constructor means the table is reached only through the static sKeys field.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
