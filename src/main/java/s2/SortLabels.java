package s2;

import org.apache.commons.lang3.StringUtils;

/**
 * The label of a feed's sort chip, from the sort's name and its parameter as
 * PostsHelper.parseSortKey gives them: ("Top", "t=Week") reads "Top • Week", ("New", "sort=new")
 * reads "New".
 */
public final class SortLabels {

    private SortLabels() {
    }

    public static String getLabel(String sort, String time) {
        String label = StringUtils.defaultIfEmpty(sort, "Hot");
        if (StringUtils.startsWith(time, "t=")) {
            label += " \u2022 " + StringUtils.capitalize(time.substring(2));
        }
        return label;
    }
}
