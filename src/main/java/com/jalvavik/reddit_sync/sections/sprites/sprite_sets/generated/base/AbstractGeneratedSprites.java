/*
 * Finds a sprite by name, case-insensitively, in parallel name and position arrays and builds a
 * SpriteSheet from the matching dash-separated position entry; a separate helper pairs a sheet's
 * sourceX and sourceY.
 */
package com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.base;

import sprites.SpriteSize;
import sprites.SpriteSheet;

import org.apache.commons.lang3.StringUtils;

import android.util.Pair;

public abstract class AbstractGeneratedSprites {
    public static Pair<Integer, Integer> getBitmapSourcePosition(SpriteSheet spriteSet) {
        return new Pair<>(spriteSet.sourceX, spriteSet.sourceY);
    }

    /**
     * names and positions are read at the same index; the fifth field of the matched position
     * entry is an index into sources.
     */
    protected static SpriteSheet getSpriteSheet(int sheet, String[] names, String[] positions, String[] sources, String spriteName) {
        if (StringUtils.isEmpty(spriteName)) {
            return null;
        }

        int position = -1;
        // The loop has no break, so if names repeat ignoring case, the last match wins; an empty
        // names array leaves position at -1, which returns null.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(spriteName)) {
                position = i;
            }
        }

        if (position != -1) {
            // Each entry is "a-b-iconWidth-iconHeight-sourceIndex"
            int height = Integer.parseInt(positions[position].split("-")[0]);
            int width = Integer.parseInt(positions[position].split("-")[1]);
            int iconWidth = Integer.parseInt(positions[position].split("-")[2]);
            int iconHeight = Integer.parseInt(positions[position].split("-")[3]);
            int source = Integer.parseInt(positions[position].split("-")[4]);

            return new SpriteSheet(true,
                    sheet,
                    sources[source],
                    new SpriteSize(iconWidth, iconHeight),
                    height,
                    width);
        }

        return null;
    }
}
