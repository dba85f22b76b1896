// Stand-in for ButterKnife's @BindView: marks a field that the class's *_ViewBinding fills from
// the bound view. Callers write it with an id, with value = id, or bare (the binding class holds
// the ids), so the id is optional here. Read by no code at run time.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
