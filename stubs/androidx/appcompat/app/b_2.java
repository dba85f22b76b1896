// Stand-in for androidx.appcompat.app.AlertDialog under its shortened name (AndroidX AppCompat);
// a_2 is its Builder.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {
    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public a_2(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        AlertDialog newDialog(Context context, int theme) {
            return new b_2(context, theme);
        }

        @Override
        public b_2 create() { return (b_2) super.create(); }

        @Override
        public b_2 a() { return create(); }
    }
}
