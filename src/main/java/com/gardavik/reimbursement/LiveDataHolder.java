/*
 * Supplies a Kotlin no-argument function whose every call returns a new, empty string
 * MutableLiveData; the single INSTANCE is handed to a lazy delegate.
 */
package com.gardavik.reimbursement;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the lazily initialised string LiveData held by ReimbursementRepository.
final class LiveDataHolder extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    public static final LiveDataHolder INSTANCE = new LiveDataHolder();

    LiveDataHolder() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public final MutableLiveData<String> invoke() {
        return new MutableLiveData<>();
    }
}
