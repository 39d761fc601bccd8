package com.docreader.app.core.helper;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Gives screens the factory that builds the app's {@code AndroidViewModel}s.
 */
public final class ViewModelFactoryProvider {

    private ViewModelFactoryProvider() {
    }

    public static ViewModelProvider.Factory getFactory(Activity activity) {
        return new ViewModelProvider.AndroidViewModelFactory(activity.getApplication());
    }
}
