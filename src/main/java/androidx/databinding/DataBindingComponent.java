package androidx.databinding;

/**
 * The binding component interface that the data binding compiler generates for the app. The
 * app's layouts use no instance binding adapters, so it declares no getters; the bindings take it
 * as their optional component.
 */
public interface DataBindingComponent {
}
