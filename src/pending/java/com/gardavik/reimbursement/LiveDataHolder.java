package com.gardavik.reimbursement;

import androidx.lifecycle.p;

import g.p.a.a_2;
import g.p.b.e_2;

// Creates the lazily initialised string LiveData held by ReimbursementRepository.
final class LiveDataHolder extends e_2 implements a_2<p<String>> {
    public static final LiveDataHolder INSTANCE = new LiveDataHolder();

    LiveDataHolder() {
        super(0);
    }

    /**
     * Returns a new instance on each call. Nothing is cached here.
     */
    @Override
    public final p<String> a() {
        return new p<>();
    }
}
