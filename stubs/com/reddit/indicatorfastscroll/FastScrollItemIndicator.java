// Stand-in for indicatorfastscroll's FastScrollItemIndicator: what one entry of the fast scroller
// shows (here, a text such as a letter).
package com.reddit.indicatorfastscroll;

public abstract class FastScrollItemIndicator {
    public static final class Text extends FastScrollItemIndicator {
        public final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Text && ((Text) o).text.equals(text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
