// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding, not served): the (here always empty) adapter component.
package androidx.databinding;

public interface DataBindingComponent {
}
