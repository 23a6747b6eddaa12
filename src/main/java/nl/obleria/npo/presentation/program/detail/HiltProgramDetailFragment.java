/*
 * Connects a BaseFragment to Hilt injection; at run time the object must be a
 * ProgramDetailFragment. Attaching builds one wrapper around the host context and injects the
 * fragment through the ProgramDetailFragmentInjector taken from a lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater both return that wrapper rather
 * than the raw context, and view models come from a Hilt fragment factory.
 */
package nl.obleria.npo.presentation.program.detail;

import programdetailinjector.ProgramDetailFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import nl.obleria.npo.presentation.base.BaseFragment;

public abstract class HiltProgramDetailFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Package-private, so only classes in this package can extend it; the layout id goes unchanged
     * to BaseFragment.
     */
    HiltProgramDetailFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through this clone gives views the Hilt wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The volatile read avoids locking once set; rechecking under componentManagerLock ensures
        // concurrent first callers share one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Holds the library flag's answer; when true, getContext still returns the wrapper after
     * detach.
     */
    private boolean hasHiltContext;

    private void ensureContextWrapper() {
        // Built once only, so every later attach reuses the first host context; onAttach(Activity)
        // checks that this stays valid.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the concrete fragment once, on the first attach.
    protected void injectFragment() {
        if (!injected) {
            // Flipped before inject, so a second attach skips injection, even when the first
            // inject call threw.
            injected = true;
            ((ProgramDetailFragmentInjector) generatedComponent()).inject(((ProgramDetailFragment) UnsafeCasts.unsafeCast(this)));
        }
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes trivially on the first attach, when no wrapper exists yet; otherwise the new
        // activity must be the one the wrapper leads to.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, since hasHiltContext is false until
        // ensureContextWrapper has run.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    private boolean injected = false;


}
