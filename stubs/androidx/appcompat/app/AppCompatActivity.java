// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat): a FragmentActivity
// with a support action bar, which setSupportActionBar takes from a Toolbar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;
    private AppCompatDelegate mDelegate;

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            mSupportActionBar = null;
            return;
        }
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasActionBar) {
            // the theme's window decor supplies an action bar: the toolbar stays a plain view
        }
        android.app.ActionBar bar = getActionBar();
        mSupportActionBar = bar == null ? null : new ActionBar(bar);
    }

    public ActionBar getSupportActionBar() {
        if (mSupportActionBar == null && getActionBar() != null) mSupportActionBar = new ActionBar(getActionBar());
        return mSupportActionBar;
    }

    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) mDelegate = new AppCompatDelegate(this);
        return mDelegate;
    }

    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
