/*
 * Abstract AndroidViewModel base that only passes the Application up to its superclass.
 */
package com.gardavik.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }
}
