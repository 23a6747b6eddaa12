/*
 * Supplies the player sheet's dependency injection. A lazily built FragmentComponentManager holds
 * the component. The first onAttach injects PlayerControlFragment from it. getContext and the
 * layout inflater return context wrappers tied to that component, so views and view models made
 * here can reach it. The wrapper is built once per instance, and a second attach from another
 * activity fails the state check instead of reusing it.
 */
package nl.obleria.npo.presentation.player;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import playercontrolinject.PlayerControlFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt-style base of the full player sheet: a bottom-sheet dialog fragment (shown with show())
 * whose injection targets PlayerControlFragment through an unchecked cast, so every instance must
 * be that subclass.
 */
public abstract class BasePlayerControlFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null test in componentManager sees either null or a fully built
   * manager written by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BasePlayerControlFragment(int contentLayoutId) {
    super(contentLayoutId);}

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that wraps the fragment's component, so lookups through a
    // view's context reach this fragment's injector.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onStart() {
    super.onStart();
    // The sheet opens whole; dragged down, it closes without stopping part-way.
    BottomSheetBehavior<?> behavior = ((BottomSheetDialog) requireDialog()).getBehavior();
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    behavior.setSkipCollapsed(true);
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

  /**
   * Overridable hook; componentManager calls it at most once, inside the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    // Both onAttach overloads call this, yet it injects once.
    if (!injected) {
      injected = true;
      ((PlayerControlFragmentInjector) generatedComponent()).injectPlayerControlFragment(UnsafeCasts.<PlayerControlFragment>unsafeCast(this));
    }
  }

  /**
   * Built on the first attach or getContext call around the host context of that moment, then kept
   * for the fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  private boolean requiresContextWrap;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When this flag is true, getContext keeps returning the wrapper after detach, when the base
      // context has gone null.
      requiresContextWrap = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models from the default factory pass through Hilt's fragment factory, which wraps the
    // usual one, so injected view models can be created here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach must come from the same activity, because the wrapper is built once.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the base context is null, and the result is null unless
    // requiresContextWrap asks for the kept wrapper.
    if (super.getContext() == null && !requiresContextWrap) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }
}
