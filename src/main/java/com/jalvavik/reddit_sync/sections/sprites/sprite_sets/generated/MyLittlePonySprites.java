package com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated;

import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.base.AbstractGeneratedSprites;

import sprites.SpriteSheet;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Flair sprites of one subreddit, filled by SpriteLoader.loadSprites through setupSprites.
 */
public class MyLittlePonySprites extends AbstractGeneratedSprites {
	static int sMode = 29;
	static String[] sUrls;
	static String[] sCssNames;
	static String[] sPositions;

	/**
	 * Callers must run setupSprites first; the triple gives urls, css names and positions, left to
	 * right.
	 */
	public static SpriteSheet getSpriteSheet(final String pCssName) {
		return getSpriteSheet(sMode, sCssNames, sPositions, sUrls, pCssName);
	}

	public static void setupSprites(final Triple<String[], String[], String[]> pStrings) {
		sUrls = pStrings.getLeft();
		sCssNames = pStrings.getMiddle();
		sPositions = pStrings.getRight();
	}
}
