package d1;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Subclasses supply findViewById and isEnabled.
 */
public abstract class a_2 {
	
	public abstract View findViewById(int id);
	public abstract boolean isEnabled();
	
	/**
	 * Creates a fragment of the class named <var>className</var> using the
	 * specified <var>context</var> and the args in <var>arguments</var>.
	 */
	@Deprecated
	public Fragment instantiate(Context context, String className, Bundle arguments) {
		// Kept only for existing callers; it passes all three arguments straight through.
		return Fragment.instantiate(context, className, arguments);
	}
}
