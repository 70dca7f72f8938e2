/*
 * Turns an inflated root view into its generated binding for the two passive face liveness
 * layouts. A static table maps each layout resource id to a local constant. Method b checks the
 * root view's tag against the expected "layout/..._0" value before building CameraBindingImpl or
 * PreviewPassiveFaceLivenessBinding. Layouts that are not in the table return null.
 */
package com.dorlemex.passivefaceliveness;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import br.com.renvavex.bikevitoria.R;

import app.camera.CameraBindingImpl;
import app.camera.PreviewPassiveFaceLivenessBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPASSIVEFACELIVENESS = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWPASSIVEFACELIVENESS = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the constants start at 1 and the "> 0"
   * tests below mean "one of these layouts".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passive_face_liveness, LAYOUT_ACTIVITYPASSIVEFACELIVENESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_passive_face_liveness, LAYOUT_ACTIVITYPREVIEWPASSIVEFACELIVENESS);
  }

  @Override
  public ViewDataBinding b(View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout in the table whose root has no tag cannot be matched, so this fails at once
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPASSIVEFACELIVENESS: {
          if ("layout/activity_passive_face_liveness_0".equals(tag)) {
            return new CameraBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_passive_face_liveness is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWPASSIVEFACELIVENESS: {
          if ("layout/activity_preview_passive_face_liveness_0".equals(tag)) {
            return new PreviewPassiveFaceLivenessBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_passive_face_liveness is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is the single dependency returned, so the data binding framework
    // can also look up layouts this mapper doesn't know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
