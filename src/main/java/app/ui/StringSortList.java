/*
 * Keeps a list of names that the constructors and IfAbsent methods hold unique ignoring case,
 * because they all test the overridden contains; plain add does no such check. sortWithMode can
 * pull out names starting with "multi_", sort both groups ignoring case and that prefix, and put
 * the multis back at the end or the front. equals and hashCode ignore case as well.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * A list of strings that provides helpers to sort them alphabetically
 * and place multireddits into first or last.
 */
public class StringSortList extends ArrayList<String> {
    /**
     * Sort modes
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_MULTI_LAST = 1;
    public static int MODE_MULTI_FIRST = 2;

    /**
     * A later name equal to an earlier one ignoring case is dropped, so [Pics, pics, News] becomes
     * [Pics, News].
     */
    public StringSortList(List<String> names) {
        for (String name : names) {
            addIfAbsent(name);
        }
    }

    static boolean isSameIgnoreCase(String first, String second) {
        return StringUtils.equalsIgnoreCase(first, second);
    }

    public StringSortList(Set<String> names) {
        for (String name : names) {
            addIfAbsent(name);
        }
    }

    public StringSortList(String... names) {
        if (names == null) {
            return;
        }

        for (String name : names) {
            addIfAbsent(name);
        }
    }

    public StringSortList() {
        // No-arg constructor
    }

    public void insertIfAbsent(int position, String s){
        if (!contains(s)) {
            add(position, s);
        }
    }

    public void addIfAbsent(String s) {
        if (!contains(s)) {
            add(s);
        }
    }

    public boolean contains(Object o) {
        // Any non-String argument makes this cast throw; the scan is linear, so each IfAbsent add
        // costs time in proportion to the list size.
        String name = (String) o;

        for (String s : this) {
            if (isSameIgnoreCase(name, s)) {
                return true;
            }
        }

        return false;
    }

    public void addAllIfAbsent(ArrayList<String> items) {
        for (String name : items) {
            addIfAbsent(name);
        }
    }

    public void addAllFromList(StringSortList items) {
        for (String item : items) {
            addIfAbsent(item);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Another StringSortList is compared position by position ignoring case; any other object
        // falls back to ArrayList equality.
        if (o instanceof StringSortList) {
            StringSortList sortList = (StringSortList) o;

            // Check for size
            if (sortList.size() != size()) {
                return false;
            }

            // Check for equality (case insensitive)
            for (int i = 0; i < size(); i++) {
                String first = get(i);
                String second = sortList.get(i);

                if (!isSameIgnoreCase(first, second)) {
                    return false;
                }
            }

            return true;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Case is ignored, matching equals.
        int hash = 1;
        for (String s : this) {
            hash = 31 * hash + (s == null ? 0 : foldedHash(s));
        }
        return hash;
    }

    private static int foldedHash(String s) {
        int hash = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Upper- then lower-casing each code point maps letters that equalsIgnoreCase treats
            // as equal to one value, so Pics and pics hash alike, as equals requires.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return hash;
    }

    public void addArrayIfAbsent(String[] names) {
        for (String name : names) {
            addIfAbsent(name);
        }
    }

    public String[] toStringArray() {
        return toArray(new String[size()]);
    }

    public boolean isMultiAt(int position) {
        if (position < size()) {
            // The prefix check is case-sensitive, and a position at or past the end yields false.
            return get(position).startsWith("multi_");
        }
        return false;
    }

    public boolean removeIgnoreCase(String subreddit) {
        for (String s : this) {
            if (isSameIgnoreCase(s, subreddit)) {
                // Removes the exact stored string, and returning at once avoids iterating further
                // over a list that has just changed.
                remove(s);
                return true;
            }
        }

        return false;
    }

    public void sortDefault() {
        sortWithMode(StringSortList.MODE_DEFAULT);
    }

    public void sortWithMode(int sort) {
        ArrayList<String> multis = new ArrayList<>();

        // Remove all multis
        if (sort != StringSortList.MODE_DEFAULT) {
            // Walking backwards keeps each removal from shifting indexes not yet visited; in
            // MODE_DEFAULT nothing is removed and multis sort among the rest by their unprefixed
            // names.
            for (int i = size() - 1; i >= 0; i--) {
                if (isMultiAt(i)) {
                    multis.add(remove(i));
                }
            }
        }

        // Sort the rest
        Collections.sort(this, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.replace("multi_", "").compareToIgnoreCase(s2.replace("multi_", ""));
            }
        });

        // Sort the multis
        Collections.sort(multis, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.replace("multi_", "").compareToIgnoreCase(s2.replace("multi_", ""));
            }
        });

        // Move the multis in
        if (sort == StringSortList.MODE_MULTI_LAST) {
            addAllIfAbsent(multis);
        } else if (sort == StringSortList.MODE_MULTI_FIRST) {
            // Inserting the sorted multis at 0 from last to first leaves them in order: [multi_a,
            // multi_b] before [a, c] gives [multi_a, multi_b, a, c].
            for (int i = multis.size() - 1; i >= 0; i--) {
                insertIfAbsent(0, multis.remove(i));
            }
        }
    }

    /**
     * The HashSet compares case-sensitively and drops the list order.
     */
    public Set<String> toSet() {
        return new HashSet<>(this);
    }
}
