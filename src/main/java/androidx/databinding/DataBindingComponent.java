package androidx.databinding;

/**
 * The app's binding component. None of the app's binding adapters is an instance method, so the
 * component has no getters.
 */
public interface DataBindingComponent {
}
