package nl.obleria.npo.presentation.podcast.detail;

import P6.b_2;
import P6.c_2;
import P6.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import nl.obleria.npo.presentation.base.BaseFragment;

import podcastdetailinjection.PodcastDetailFragmentInjector;

/*
 * Purpose: injects common fragment functionality needed by Hilt-Dagger.
 */
public abstract class PodcastDetailBaseFragment extends BaseFragment implements b_2 {
    private ContextWrapper contextWrapper;

    private boolean injected;
    /**
     * Volatile so the unlocked read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean hiltContextFlag;

    PodcastDetailBaseFragment(int contentLayoutId) {
        super(contentLayoutId);

        injected = false;
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Only the first call builds the wrapper and records hiltContextFlag; later calls keep
            // both, even if super.r() changes.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.r(), this);
            hiltContextFlag = K6.a_2.a(super.r());
        }
    }

    @Override
    public LayoutInflater A0(Bundle savedInstanceState) {
        final LayoutInflater onGetBaseLayoutInflater = super.A0(savedInstanceState);

        return onGetBaseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetBaseLayoutInflater, this));
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking, so createComponentManager runs at most once per instance.
            synchronized (lock) {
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

    protected void inject() {
        if (!injected) {
            // Set before injecting, so n0 and o0 both calling inject() inject only once, and a
            // failed injection is not retried.
            injected = true;
            PodcastDetailFragmentInjector injector =
                    (PodcastDetailFragmentInjector) b();
            PodcastDetailFragment fragment = (PodcastDetailFragment) d_2.a(this);
            injector.inject(fragment);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return N6.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void n0(Activity activity) {
        super.n0(activity);
        // Read before initContextWrapper, so the check compares against the Activity from an
        // earlier attach; on the first attach it is null and the check passes.
        final ContextWrapper contextWrapper = this.contextWrapper;
        c_2.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void o0(Context context) {
        super.o0(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context r() {
        // With no base context and hiltContextFlag false, null is returned and no wrapper is
        // built.
        if (super.r() == null && !hiltContextFlag) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
