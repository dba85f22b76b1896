/*
 * Resolves sprites for one set from three parallel static arrays, which setupSprites fills and
 * getSpriteSheet hands, with the fixed sMode, to the inherited helper.
 */
package com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated;

import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.base.AbstractGeneratedSprites;

import sprites.SpriteSheet;

import org.apache.commons.lang3.tuple.Triple;

public class SportsSprites extends AbstractGeneratedSprites {
	static int sMode = 22;
	static String[] sUrls;
	static String[] sCssNames;
	static String[] sPositions;

	public static SpriteSheet getSpriteSheet(final String pCssName) {
		return getSpriteSheet(sMode, sCssNames, sPositions, sUrls, pCssName);
	}

	/**
	 * Keeps the Triple's arrays by reference: left as URLs, middle as CSS names, right as
	 * positions; lookups made before this see nulls.
	 */
	public static void setupSprites(final Triple<String[], String[], String[]> pStrings) {
		sUrls = pStrings.getLeft();
		sCssNames = pStrings.getMiddle();
		sPositions = pStrings.getRight();
	}
}
