/*
 * Binds SupAddBonusFragment's form views into its fields and wires three views, member1,
 * rewardPunishCorrelation and but, to its onViewClicked, which switches on the view id. These
 * three are bound only for their clicks, so the fragment has no field for them; this class keeps
 * them so unbind can remove their listeners. unbind clears everything the constructor set, and it
 * can run only once.
 */
package com.app.djartisan.ui.supervisor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class SupAddBonusFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private SupAddBonusFragment target;

    private View workerSelectView;
    private View rewardSelectView;
    private View submitView;

    /**
     * Only this two-argument form exists, so the caller supplies the inflated root view. Every id
     * is searched beneath it, and a missing id throws an exception carrying the given description.
     */
    @UiThread
    public SupAddBonusFragment_ViewBinding(SupAddBonusFragment target, View source) {
        this.target = target;

        View view;
        target.mMemberTv1 = Utils.findRequiredViewAsType(source, R.id.memberTv1, "field 'mMemberTv1'", TextView.class);
        target.mMemberTv2 = Utils.findRequiredViewAsType(source, R.id.memberTv2, "field 'mMemberTv2'", TextView.class);
        target.mWorkerHead = Utils.findRequiredViewAsType(source, R.id.workerHead, "field 'mWorkerHead'", RKAnimationImageView.class);
        target.mWorkerTypeName = Utils.findRequiredViewAsType(source, R.id.workerTypeName, "field 'mWorkerTypeName'", RKAnimationButton.class);
        target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TextView.class);
        target.mWorkerMobile = Utils.findRequiredViewAsType(source, R.id.workerMobile, "field 'mWorkerMobile'", TextView.class);
        target.mMember2 = Utils.findRequiredViewAsType(source, R.id.member2, "field 'mMember2'", AutoLinearLayout.class);

        target.mRewardPunishCorrelationTv1 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv1, "field 'mRewardPunishCorrelationTv1'", TextView.class);
        target.mRewardPunishCorrelationTv2 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv2, "field 'mRewardPunishCorrelationTv2'", TextView.class);
        target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.remarksTv, "field 'mRemarksTv'", TextView.class);
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);

        // Clicks on member1 reach onViewClicked with the clicked view, and its id selects the
        // worker picker there.
        view = Utils.findRequiredView(source, R.id.member1, "method 'onViewClicked'");
        workerSelectView = view;
        // The debouncing wrapper ignores clicks until its posted re-enable task has run, and
        // onViewClicked then applies ClickUtil's own gate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Clicks here open the rule picker through the same onViewClicked switch.
        view = Utils.findRequiredView(source, R.id.rewardPunishCorrelation, "method 'onViewClicked'");
        rewardSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The submit button, whose click runs the validation chain in onViewClicked.
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fragment's fields be nulled after this.target is cleared.
        SupAddBonusFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMemberTv1 = null;
        target.mMemberTv2 = null;
        target.mWorkerHead = null;
        target.mWorkerTypeName = null;
        target.mWorkerName = null;
        target.mWorkerMobile = null;
        target.mMember2 = null;
        target.mRewardPunishCorrelationTv1 = null;
        target.mRewardPunishCorrelationTv2 = null;
        target.mRemarksTv = null;
        target.mRemarks = null;
        target.mFlow = null;

        // Listeners are removed so the three views stop calling into the fragment after unbind.
        workerSelectView.setOnClickListener(null);
        workerSelectView = null;
        rewardSelectView.setOnClickListener(null);
        rewardSelectView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
