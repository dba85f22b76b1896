// Stand-in for ButterKnife's Unbinder (view binding library): what ButterKnife.bind returns, and
// what every generated *_ViewBinding class implements. A binding's unbind() clears the fields it
// filled and the listeners it set. Some bindings in the project keep only their constructor; for
// them unbind() has nothing recorded to clear and does nothing. EMPTY is returned by
// ButterKnife.bind when a class has no binding.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }

    Unbinder EMPTY = new Unbinder() {
    };
}
