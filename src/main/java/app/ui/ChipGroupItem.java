package app.ui;

/**
 * One row of chips in the posts toolbar (ChipWrapper shows one at a time): it names its layout,
 * is told the listing's name, logo and header once they are known, and can drop its secondary
 * chips where space is short.
 */
public interface ChipGroupItem {
    /**
     * The layout inflated into the group; read in the constructor, so it must be a constant.
     */
    int getLayoutId();

    /**
     * Called when the listing's name, logo and header are known; groups refresh their chips.
     */
    default void update(String name, String logo, String header) {
    }

    /**
     * Hides the chips that are not needed to move around (sort, about, share...).
     */
    default void hideSecondaryChips() {
    }
}
