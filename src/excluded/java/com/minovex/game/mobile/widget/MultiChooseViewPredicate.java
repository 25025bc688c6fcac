/*
 * Predicate over JigsawPieceView items that defers to MultiChooseView.checkHasBg$lambda$0; input
 * of any other class throws ClassCastException at the cast.
 */
package com.minovex.game.mobile.widget;

import java.util.function.Predicate;

import app.game.JigsawPieceView;

public final class MultiChooseViewPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return MultiChooseView.checkHasBg$lambda$0((JigsawPieceView) obj);
    }
}
