/*
 * Stand-in for the data binding runtime's DataBindingComponent (android.databinding), which is not
 * served for the 3.x line. The app's layouts use no binding adapters, so it declares nothing.
 */
package android.databinding;

public interface DataBindingComponent {
}
