package binding;

/**
 * Something that fills its views from its own state when asked.
 */
public interface Bindable {
    void bind();
}
