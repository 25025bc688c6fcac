/*
 * Wraps a HorizontalNestedScrollView and an integer id as a Kotlin no-argument function, so one
 * class can stand in for nine different value providers. Calling invoke passes the stored view to
 * the static factory that the id selects and returns that factory's result. The id and view are
 * fixed at construction, so each instance always produces from the same provider.
 */
package app.scroll;

import com.minovex.game.mobile.widget.box.HorizontalNestedScrollView;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches to one of the view's value providers, selected by {@code lambdaId}.
 */
public final class NestedScrollInvoker implements Function0 {
    public final int lambdaId;
    public final HorizontalNestedScrollView view;

    public NestedScrollInvoker(HorizontalNestedScrollView horizontalNestedScrollView, int i) {
        this.lambdaId = i;
        this.view = horizontalNestedScrollView;
    }

    @Override
    public final Object invoke() {
        // Ids 0 through 7 map in order to the first through eighth factories.
        switch (this.lambdaId) {
            case 0:
                return HorizontalNestedScrollView.createLazyPropertyFirst(this.view);
            case 1:
                return HorizontalNestedScrollView.createLazyPropertySecond(this.view);
            case 2:
                return HorizontalNestedScrollView.createLazyPropertyThird(this.view);
            case 3:
                return HorizontalNestedScrollView.createLazyPropertyFourth(this.view);
            case 4:
                return HorizontalNestedScrollView.createLazyPropertyFifth(this.view);
            case 5:
                return HorizontalNestedScrollView.createLazyPropertySixth(this.view);
            case 6:
                return HorizontalNestedScrollView.createLazyPropertySeventh(this.view);
            case 7:
                return HorizontalNestedScrollView.createLazyPropertyEighth(this.view);
            // Any other id, including 8, negative values or anything above 8, reaches the ninth
            // factory.
            default:
                return HorizontalNestedScrollView.createLazyPropertyNinth(this.view);
        }
    }
}
