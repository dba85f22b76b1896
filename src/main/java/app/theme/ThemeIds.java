/*
 * Exposes one style resource id, assigned once when the class loads.
 */
package app.theme;

import com.jalvavik.reddit_sync.pro.R;

public final class ThemeIds {

	public static final int themeId;

	static {
		themeId = R.style.Theme_Reddit_Sync_Home;
	}
}
