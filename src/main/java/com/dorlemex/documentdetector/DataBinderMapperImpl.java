/*
 * Maps layout resource ids to data-binding classes. A static table gives each of three layouts a
 * local index from 1 to 3, and b() looks up that index, checks the root view's tag against the
 * expected layout tag, and builds the matching binding. c() only checks that the first of several
 * root views has a tag, and it returns null. collectDependencies adds the base adapters mapper so
 * bindings from that module can also be resolved.
 */
package com.dorlemex.documentdetector;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.bindings.CameraOverlayBinding;
import app.bindings.PhotoPermissionBinding;
import bindings.PopUpMessageBinding;

import br.com.renvavex.bikevitoria.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_detector, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_document_detector, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_up_message, 3);
  }

  @Override
  public final ViewDataBinding b(View view, int layoutId) {
    // SparseIntArray.get gives 0 for ids not in the table, so the > 0 test separates this mapper's
    // layouts from others; other layouts fall through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must name the exact "_0" layout variant. Layout index 1 with any other tag
          // throws IllegalArgumentException instead of returning null.
          if("layout/activity_document_detector_0".equals(tag)) {
            return new CameraOverlayBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_document_detector is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_preview_document_detector_0".equals(tag)) {
            return new PhotoPermissionBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_document_detector is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/pop_up_message_0".equals(tag)) {
            return new PopUpMessageBinding(view);
          }
          throw new IllegalArgumentException("The tag for pop_up_message is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array or an unknown layout skips the tag check, and every path through this method
    // returns null.
    if(views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
