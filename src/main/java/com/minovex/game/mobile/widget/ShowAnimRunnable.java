/*
 * Deferred show slide posted by MultiChooseView.show when the grid had no height: at run time it
 * reads the grid height, offsets the chosen part by that height minus the box height, and slides
 * it up over 300 ms.
 */
package com.minovex.game.mobile.widget;

public final class ShowAnimRunnable implements Runnable{
    public final MultiChooseView view;
    public ShowAnimRunnable(MultiChooseView multiChooseView){
        view = multiChooseView;
    }
    @Override
    public void run() {
        view.chosenPart.setTranslationY(view.recyclerView.getHeight() -
                MultiChooseView.getBoxListView(view).getViewHeight());
        view.chosenPart.setAlpha(1);
        view.chosenPart.animate().setInterpolator(BezierInterpolator.easyOut()).translationY(0).setDuration(300).
                setListener(new ShowAnimListener(this)
        );
    }
}
