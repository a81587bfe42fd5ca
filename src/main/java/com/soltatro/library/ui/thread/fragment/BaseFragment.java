package com.soltatro.library.ui.thread.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * fragment 基类: inflates getLayoutId(), binds the views (ButterKnife), calls initViews() and,
 * when the subclass asks for it, registers with EventBus while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Called once the view is created and bound; rootView is set.
     */
    protected abstract void initViews();

    /**
     * Subclasses with @Subscribe methods return true (either this or isEventBusEnabled).
     */
    public boolean useEventBus() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return useEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Opens the given screen from the host activity.
     */
    protected void openPage(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
