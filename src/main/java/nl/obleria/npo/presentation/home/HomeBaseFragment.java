/*
 * Connects a BaseFragment subclass with Hilt's fragment component. Attaching wraps the host
 * context and injects the concrete fragment once via the lazily built component manager.
 * getContext returns the wrapper, and inflated views and view models are routed through Hilt.
 */
package nl.obleria.npo.presentation.home;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import homeinject.HomeInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import nl.obleria.npo.presentation.base.BaseFragment;

public abstract class HomeBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so unlocked reads see only a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HomeBaseFragment(int contentLayoutId) {
    super(contentLayoutId);}

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone gives views inflated here a context that wraps this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();}

  // Lazily created with double-checked locking.
  public final FragmentComponentManager componentManager() {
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

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so repeated attach callbacks or a failure never inject
      // twice; this must be a HomeFragment at runtime.
      injected = true;
      ((HomeInjector) generatedComponent()).injectHomeFragment(UnsafeCasts.<HomeFragment>unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean requiresContextWrap;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // A true result keeps getContext returning the wrapper after the host context is gone.
      requiresContextWrap = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching to an activity other than the saved wrapper's throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both overloads can run for one attach; the guards make this second pass a no-op.
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Null before attach or after detach unless requiresContextWrap, set only with the wrapper, is
    // true.
    if (super.getContext() == null && !requiresContextWrap) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }
}
