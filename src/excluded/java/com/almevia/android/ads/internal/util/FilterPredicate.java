/*
 * Adapts four kinds of captured object to java.util.function.Predicate: kind 0 asks
 * AdBank.matchesFilter with a Kotlin function, kind 1 tests membership in a HashSet, and other
 * kinds invoke a wrapper or dispatcher whose Boolean result is unboxed.
 */
package com.almevia.android.ads.internal.util;

import app.net.PredicateWrapper;

import java.util.HashSet;
import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import game.plugin.LambdaDispatcher;

// Shared predicate; kind selects how the captured target tests the value.
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public FilterPredicate(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return AdBank.matchesFilter((Function1) this.target, obj);
            case 1:
                // The value must be an Integer; anything else throws ClassCastException before the
                // set lookup.
                return ((HashSet) this.target).contains((Integer) obj);
            case 2:
                // The returned Boolean is unboxed, so a null result throws NullPointerException.
                return (Boolean) ((PredicateWrapper) this.target).invoke(obj);
            default:
                return (Boolean) ((LambdaDispatcher) this.target).invoke(obj);
        }
    }
}
