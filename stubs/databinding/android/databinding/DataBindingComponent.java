/*
 * Stand-in for the pre-AndroidX data-binding runtime (android.databinding), which no registry serves
 * in a version with the API the checked-in binding classes use. Only the members they call.
 */
package android.databinding;

/**
 * The component handed to bindings; the project's layouts use no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
