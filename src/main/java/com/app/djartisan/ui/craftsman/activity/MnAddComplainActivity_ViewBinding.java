/*
 * Binds views from an MnAddComplainActivity layout into the activity's fields and sends clicks on
 * three of them to its onViewClicked. The constructor looks up each view by id under a root view
 * and fails at once if one is missing or has the wrong type. It also keeps the clickable views so
 * that unbind can detach their listeners later. unbind clears every bound field and listener
 * exactly once; a second call throws.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class MnAddComplainActivity_ViewBinding implements Unbinder {
  private MnAddComplainActivity target;

  private View backView;

  private View menuTextView;

  private View butView;

  /**
   * Uses the activity window's decor view as the lookup root, so it only finds views once the
   * content view has been set.
   */
  @UiThread
  public MnAddComplainActivity_ViewBinding(MnAddComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MnAddComplainActivity_ViewBinding(final MnAddComplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string only shapes that error
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
    target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
    menuTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", ClearWriteEditText.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    // The button has no field in the activity; it is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    butView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MnAddComplainActivity target = this.target;
    // Nulling target first makes unbind single-use: a second call finds null and throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenuText = null;
    target.mHint = null;
    target.mMoney = null;
    target.mEdit = null;
    target.mFlow = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through target.
    backView.setOnClickListener(null);
    backView = null;
    menuTextView.setOnClickListener(null);
    menuTextView = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
