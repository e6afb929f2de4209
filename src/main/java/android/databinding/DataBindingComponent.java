package android.databinding;

/**
 * The app's layouts use only static binding adapters, so the component asks for no adapter
 * instances.
 */
public interface DataBindingComponent {
}
