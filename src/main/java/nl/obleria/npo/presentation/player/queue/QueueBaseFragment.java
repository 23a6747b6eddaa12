/*
 * Ties a layout-backed fragment base to a dependency component so the QueueFragment subclass gets
 * injected. On attach, the fragment wraps its context once and then injects through the
 * component's injector, only on the first call. A lazily built component manager, created under a
 * lock, serves both generatedComponent and inject. getContext, onGetLayoutInflater and the default
 * ViewModel factory return wrapped versions that reach this fragment's component.
 */
package nl.obleria.npo.presentation.player.queue;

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

import nl.obleria.npo.presentation.base.BaseFragment;

import queueinjection.QueueFragmentInjector;

/*
 * Purpose: injects common fragment functionality needed by Hilt-Dagger.
 */
public abstract class QueueBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Set on the first initContextWrapper call and kept for the instance's lifetime, binding it to
     * the context of its first attach.
     */
    private ContextWrapper contextWrapper;

    private boolean injected;
    private volatile FragmentComponentManager componentManager;
    /**
     * Used only to serialize creation inside componentManager.
     */
    private final Object lock = new Object();
    /**
     * Stays false until initContextWrapper runs; getContext uses it to decide whether a missing
     * super context yields null.
     */
    private boolean hiltContextFlag;

    /**
     * Package-private, so subclasses must live in this package; the layout id is passed to
     * BaseFragment unchanged.
     */
    QueueBaseFragment(int contentLayoutId) {
        super(contentLayoutId);

        injected = false;
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Only the first call builds the wrapper and records hiltContextFlag; later calls keep
            // both, even if super.getContext() changes.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextFlag = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater onGetBaseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // A fresh wrapper is made per call around the base inflater, so inflated views see this
        // fragment's component.
        return onGetBaseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetBaseLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check avoids the lock after creation, and the inner one
     * keeps racing threads from building two managers.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for another manager; componentManager invokes it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so both onAttach overloads calling inject() inject only once, and a
            // failed injection is not retried.
            injected = true;
            // Throws ClassCastException unless the component implements QueueFragmentInjector.
            QueueFragmentInjector injector =
                    (QueueFragmentInjector) generatedComponent();
            // Succeeds only when this instance is a QueueFragment at runtime.
            QueueFragment fragment = (QueueFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(fragment);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContextWrapper: null the first time, so the check passes; later it
        // must resolve to this same activity, or IllegalStateException is thrown.
        final ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // In AndroidX this super call reaches onAttach(Activity) when an activity hosts the
        // fragment, so the following two calls are usually no-ops.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Example: with no attach yet, super context is null and hiltContextFlag is false, giving
        // null; after detach with the flag true, the stored wrapper is returned.
        if (super.getContext() == null && !hiltContextFlag) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
