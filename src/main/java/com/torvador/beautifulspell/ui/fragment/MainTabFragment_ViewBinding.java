/*
 * Connects the fragment's contact-service view to the fragment's onViewClicked handler through a
 * debouncing click listener, and undoes that link in unbind. The constructor needs the inflated
 * root so the required view lookup succeeds. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.torvador.beautifulspell.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

public final class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  private View imgMainPagerContactServiceView;

  public MainTabFragment_ViewBinding(final MainTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_main_pager_contact_service, "method 'onViewClicked'");
    imgMainPagerContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field doubles as the "still bound" flag, so it is cleared before the listener is
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgMainPagerContactServiceView.setOnClickListener(null);
    imgMainPagerContactServiceView = null;
  }
}
