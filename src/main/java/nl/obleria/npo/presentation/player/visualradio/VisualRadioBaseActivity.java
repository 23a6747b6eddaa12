/*
 * Injects VisualRadioActivity from an activity component and keeps a saved-state holder for its
 * ViewModels. The constructor registers a context-available listener, so inject runs during the
 * activity's creation, ahead of the holder setup that onCreate does once super.onCreate returns.
 * One lazily created ActivityComponentManager, built under a lock, serves generatedComponent,
 * inject and the holder lookup. onDestroy clears the holder if one was fetched.
 */
package nl.obleria.npo.presentation.player.visualradio;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import visualradioinjection.VisualRadioActivityInjector;

/**
 * Purpose: injects common activity functionality needed by Hilt-Dagger.
 */
public abstract class VisualRadioBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Holder for SavedStateHandle data behind ViewModels; fetched in onCreate and cleared in
     * onDestroy.
     */
    private SavedStateHandleHolder viewModelHolder;
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected;


    /**
     * Registering here, before onCreate, puts the listener in place before the activity announces
     * its context.
     */
    VisualRadioBaseActivity() {
        super();
        injected = false;

        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The injected flag turns any later context-available event into a no-op.
                inject();
            }
        });
    }

    private void injectViewModelIfNeeded() {
        // The holder is fetched only when the application implements GeneratedComponentManagerHolder; otherwise
        // viewModelHolder stays null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            viewModelHolder = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given the default creation extras; a valid one keeps its
            // own.
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory in, so the returned factory is built around it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate, by which time the context listener has run inject and so
        // already created the component manager.
        injectViewModelIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when the application does not implement GeneratedComponentManagerHolder, or when onCreate never reached
        // injectViewModelIfNeeded.
        if (viewModelHolder != null) {
            // Runs after super.onDestroy on every destroy, whatever its cause.
            viewModelHolder.clear();
        }
    }

    /**
     * Double-checked locking on the volatile field: creation happens at most once, and later calls
     * take no lock.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a failed injection is not attempted again.
            injected = true;
            // Throws ClassCastException if the component is not a VisualRadioActivityInjector.
            VisualRadioActivityInjector injector =
                    (VisualRadioActivityInjector) generatedComponent();
            // Only a VisualRadioActivity passes this cast, so the base serves that subclass alone.
            VisualRadioActivity activity =
                    (VisualRadioActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }

}
