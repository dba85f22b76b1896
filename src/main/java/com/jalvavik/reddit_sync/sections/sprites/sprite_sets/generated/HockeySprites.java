/*
 * Replaces the inherited lookup for one set by parsing sheet, column and row out of the CSS name
 * and building a 25 by 25 SpriteSheet from sUrls, which setupSprites must fill first.
 */
package com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated;

import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.base.AbstractGeneratedSprites;


import sprites.SpriteSize;
import sprites.SpriteSheet;

import app.debug.Logger;
import app.debug.StringUtils2;

import org.apache.commons.lang3.tuple.Triple;

public class HockeySprites extends AbstractGeneratedSprites {
	static int sMode = 20;
	static String[] sUrls;
	static String[] sCssNames;
	static String[] sPositions;

	public static SpriteSheet getSpriteSheet(final String pCssName) {
		if (StringUtils2.isEmpty(pCssName)) {
			return null;
		} else {
			Logger.logDebug(pCssName);
			try {
				// Names look like "x-y-sheetN-colN-rowN", all one-based
				String[] parts = pCssName.split("-");
				// For "a-b-sheet2-col3-row4" this gives sheetIndex 1, column 2 and row 3, so the
				// cell starts at x 75 and y 110 on a 35-pixel stride.
				int sheetIndex = Integer.parseInt(parts[2].replace("sheet", "")) - 1;
				int column = Integer.parseInt(parts[3].replace("col", "")) -1;
				int row = Integer.parseInt(parts[4].replace("row", "")) -1;
				return new SpriteSheet(true, 21, sUrls[sheetIndex], new SpriteSize(25, 25), column * 35 + 5, row * 35 + 5);
			} catch (Exception e) {
				Logger.logException(e);
				Logger.logException(e);
				return null;
			}
		}
	}

	public static void setupSprites(final Triple<String[], String[], String[]> pStrings) {
		sUrls = pStrings.getLeft();
		sCssNames = pStrings.getMiddle();
		sPositions = pStrings.getRight();
	}
}
