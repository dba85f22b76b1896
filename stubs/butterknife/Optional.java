// Stand-in for ButterKnife's @Optional: the view behind a bound field or handler may be absent
// from some layouts, so the binding does not fail when it is missing.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Optional {
}
