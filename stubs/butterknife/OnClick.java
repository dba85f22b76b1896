// Stand-in for ButterKnife's @OnClick: marks a method that the class's *_ViewBinding calls when
// the view(s) with these ids are clicked. The ids are optional (the binding class holds them).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {};
}
