/*
 * Wires SupPatrolActivity's @BindView fields and its @OnClick handler to views in the activity's
 * layout, and later clears them. The one-argument constructor searches the window's decor view, so
 * it only finds the views once setContentView has run. The two-argument constructor resolves every
 * id through ButterKnife's Utils, which fails with the given description when a required view is
 * missing or has the wrong type. The back and menu views are kept so that unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class SupPatrolActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled first in unbind, which doubles as the marker that bindings
	 * are still live.
	 */
	private SupPatrolActivity target;

	/**
	 * Kept only so unbind can remove the click listener it installed.
	 */
	private View backView;
	private View menuView;

	@UiThread
	public SupPatrolActivity_ViewBinding(SupPatrolActivity target) {
		// Delegates with the decor view as the search root, so ids anywhere in the window's
		// hierarchy are found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SupPatrolActivity_ViewBinding(final SupPatrolActivity target, View source) {
		this.target = target;

		View view;
		// The description names both the field and the method, so a missing back view reports both
		// uses in its error.
		view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
		target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
		backView = view;
		// DebouncingOnClickListener forwards to onViewClicked; the activity's own ClickUtil check
		// still runs inside that method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
		target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
		menuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Bound as a plain View with no cast, because the field's declared type is View.
		target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
		target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
		target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
		target.mWorkerHead = Utils.findRequiredViewAsType(source, R.id.workerHead, "field 'mWorkerHead'", RKAnimationImageView.class);
		target.mWorkerTypeName = Utils.findRequiredViewAsType(source, R.id.workerTypeName, "field 'mWorkerTypeName'", RKAnimationButton.class);
		target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TextView.class);
		target.mWorkerMobile = Utils.findRequiredViewAsType(source, R.id.workerMobile, "field 'mWorkerMobile'", TextView.class);
		target.mMember = Utils.findRequiredViewAsType(source, R.id.member, "field 'mMember'", AutoLinearLayout.class);
		target.mRewardPunishCorrelationTv1 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv1, "field 'mRewardPunishCorrelationTv1'", TextView.class);
		target.mRewardPunishCorrelationTv2 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv2, "field 'mRewardPunishCorrelationTv2'", TextView.class);
		target.mRewardPunish = Utils.findRequiredViewAsType(source, R.id.rewardPunish, "field 'mRewardPunish'", AutoLinearLayout.class);
		target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.remarksTv, "field 'mRemarksTv'", TextView.class);
		target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", TextView.class);
		target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
		target.mOperatorName = Utils.findRequiredViewAsType(source, R.id.operatorName, "field 'mOperatorName'", TextView.class);
		target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SupPatrolActivity target = this.target;
		// A second unbind call fails fast instead of silently nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so a call that fails partway still counts as unbound.
		this.target = null;

		target.mBack = null;
		target.mTitle = null;
		target.mMenu01 = null;
		target.mRedimg = null;
		target.mLoadingLayout = null;
		target.mLoadfailedLayout = null;
		target.mWorkerHead = null;
		target.mWorkerTypeName = null;
		target.mWorkerName = null;
		target.mWorkerMobile = null;
		target.mMember = null;
		target.mRewardPunishCorrelationTv1 = null;
		target.mRewardPunishCorrelationTv2 = null;
		target.mRewardPunish = null;
		target.mRemarksTv = null;
		target.mRemarks = null;
		target.mFlow = null;
		target.mOperatorName = null;
		target.mOkLayout = null;

		// Detaching the listeners drops their references to the activity; the saved views are then
		// released too.
		backView.setOnClickListener(null);
		backView = null;
		menuView.setOnClickListener(null);
		menuView = null;
	}
}
