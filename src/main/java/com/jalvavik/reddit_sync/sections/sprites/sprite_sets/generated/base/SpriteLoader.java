/*
 * Attaches a flair sprite to post text and loads the sprite data behind it. loadSprites() runs on
 * a background thread and, for each entry in supportedSubs, reads that subreddit's asset file into
 * a triple of string arrays. It then passes the triple by reflection to the matching generated
 * class's static setupSprites. Later, appendGeneratedSprites sends the flair text to that class's
 * getSpriteSheet. If a sheet is found, it appends a one-character placeholder carrying a
 * SpriteSpan. The sprite data must already be loaded for the lookup to find anything.
 */
package com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.base;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.BaseballSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.ClashRoyaleSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.Dota2Sprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.Formula1Sprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.GlobalOffensiveSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.HearthstoneSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.HeroesOfTheStormSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.HockeySprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.LeagueOfLegendsSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.ListenToThisSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.MarvelStudiosSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.MlsSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.MusicSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.NbaSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.Rainbow6Sprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.SmashbrosSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.SportsSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.StarwarsSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.TelevisionSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.TheLastAirbenderSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.WhoWouldWinSprites;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;


import models.Submission;

import sprites.SpriteSheet;
import sprites.SpriteSpan;

import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.AndroidCircleJerkSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.EuropeSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.MyLittlePonySprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.NflSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.OverwatchSprites;
import com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated.SoccerSprites;

import app.debug.Logger;
import app.helpers.ConnectivityHelper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Triple;

public final class SpriteLoader {
    /**
     * Each entry must match a generated class's simple name exactly, because loadSprites() builds
     * the class name from it case-sensitively; the asset file name is the same entry lowercased.
     * The "androidcirclejerk" branch below has no entry here, so isSubSupported returns false for
     * it and the loader never reaches it.
     */
    public static String[] supportedSubs = {
            "Dota2",
            "Formula1",
            "GlobalOffensive",
            "LeagueOfLegends",
            "MarvelStudios",
            "Rainbow6",
            "Smashbros",
            "Baseball",
            "Starwars",
            "TheLastAirbender",
            "Nba",
            "ClashRoyale",
            "HeroesOfTheStorm",
            "WhoWouldWin",
            "Sports",
            "Television",
            "Music",
            "ListenToThis",
            "Mls",
            "Hearthstone",
            "Hockey",
            "Europe",
            "MyLittlePony",
            "Nfl",
            "Overwatch",
            "Soccer",
    };

    /**
     * Takes the subreddit, flair text and flair CSS class from the submission and passes them to
     * the overload below.
     */
    public static boolean appendGeneratedSprites(SpannableStringBuilder builder, TextView textView, String sub, Submission submission) {
        return appendGeneratedSprites(builder, textView, sub, submission.getSubreddit(), submission.getLinkFlairText(), submission.getLinkFlairCssClass());
    }

    /**
     * Returns true only when a span was added. It returns false when the post is from another sub,
     * the flair text is empty, no sprite matches the flair text, or spriteMode is neither 0 nor 1.
     */
    public static boolean appendGeneratedSprites(SpannableStringBuilder builder, TextView textView, String sub, String postSub, String linkFlairText, String linkFlairCssClass) {
        // StringUtils.equalsIgnoreCase accepts a null postSub; sub itself must be non-null,
        // because the branches below call methods on it.
        if (StringUtils.equalsIgnoreCase(postSub, sub) && !TextUtils.isEmpty(linkFlairText)) {
            SpriteSheet spriteSet;

            // Each branch compares sub ignoring case, so "MLS", "NFL" and "leagueoflegends" match
            // the mixed-case entries in supportedSubs.
            if (sub.equalsIgnoreCase("GlobalOffensive")) {
                spriteSet = GlobalOffensiveSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Formula1")) {
                spriteSet = Formula1Sprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Rainbow6")) {
                spriteSet = Rainbow6Sprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("leagueoflegends")) {
                spriteSet = LeagueOfLegendsSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Dota2")) {
                spriteSet = Dota2Sprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Smashbros")) {
                spriteSet = SmashbrosSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("MarvelStudios")) {
                spriteSet = MarvelStudiosSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Baseball")) {
                spriteSet = BaseballSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Starwars")) {
                spriteSet = StarwarsSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("TheLastAirbender")) {
                spriteSet = TheLastAirbenderSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Nba")) {
                spriteSet = NbaSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("ClashRoyale")) {
                spriteSet = ClashRoyaleSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("HeroesOfTheStorm")) {
                spriteSet = HeroesOfTheStormSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("WhoWouldWin")) {
                spriteSet = WhoWouldWinSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Sports")) {
                spriteSet = SportsSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Television")) {
                spriteSet = TelevisionSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Music")) {
                spriteSet = MusicSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("ListenToThis")) {
                spriteSet = ListenToThisSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("MLS")) {
                spriteSet = MlsSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Hearthstone")) {
                spriteSet = HearthstoneSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Hockey")) {
                spriteSet = HockeySprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Overwatch")) {
                spriteSet = OverwatchSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("MyLittlePony")) {
                spriteSet = MyLittlePonySprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("NFL")) {
                spriteSet = NflSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Europe")) {
                spriteSet = EuropeSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("Soccer")) {
                spriteSet = SoccerSprites.getSpriteSheet(linkFlairText);
            } else if (sub.equalsIgnoreCase("androidcirclejerk")) {
                spriteSet = AndroidCircleJerkSprites.getSpriteSheet(linkFlairText);
            } else {
                // A sub with no branch throws instead of returning false, so sub must be one of
                // the names handled above.
                throw new NotImplementedException("TODO");
            }

            // A null sheet means the flair text is empty or matched no loaded sprite name.
            if (spriteSet != null) {
                // Only spriteMode 0 and 1 draw a sprite; mode 1 also adds a link span.
                if (SettingsSingleton.getInstance().spriteMode == 0 || SettingsSingleton.getInstance().spriteMode == 1) {
                    // start and end bracket exactly one character. For example, if the builder
                    // holds "abc", start is 3 and end is 4, and the span covers only the appended
                    // block.
                    int start = builder.length();
                    builder.append("\u2588");
                    int end = builder.length();

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the
                    // block out of the sprite span.
                    builder.setSpan(new SpriteSpan(spriteSet.resource, textView, spriteSet), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The URLSpan takes the flair CSS class string as its URL and covers the same
                    // single character as the sprite.
                    if (!TextUtils.isEmpty(linkFlairCssClass) && (SettingsSingleton.getInstance().spriteMode == 1)) {
                        builder.setSpan(new URLSpan(linkFlairCssClass), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The space is appended after end, so it lies outside both spans and separates
                    // the sprite from the text that follows.
                    builder.append(" ");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan of supportedSubs, ignoring case; subreddit must be non-null.
     */
    public static boolean isSubSupported(String subreddit) {
        for (String sub : supportedSubs) {
            if (subreddit.equalsIgnoreCase(sub)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the asset as lines: the first holds comma-separated names, the second positions, the
     * third sources. Any exception, such as a missing asset, yields three empty arrays.
     */
    static Triple<String[], String[], String[]> loadSprites(String subreddit) {
        try {
            // Locale.ENGLISH makes the lowercasing independent of the device locale, so the asset
            // name is the same on every device.
            InputStream stream = RedditApplication.getInstance().getResources().getAssets().open(subreddit.toLowerCase(Locale.ENGLISH));
            List<String> lines = IOUtils.readLines(stream);
            IOUtils.closeQuietly(stream);

            // StringUtils.split drops empty tokens, so ",," or a trailing comma produces no empty
            // names.
            String[] names = StringUtils.split(lines.get(0), ",");

            String[] positions = null;
            String[] sources = null;
            // A file with a single line returns null positions and sources. A file with exactly
            // two lines throws at lines.get(2), which falls into the catch and returns the empty
            // triple.
            if (lines.size() > 1) {
                positions = StringUtils.split(lines.get(1), ",");
                sources = StringUtils.split(lines.get(2), ",");
            }

            // The triple is ordered (sources, names, positions), not file order; any setupSprites
            // receiving it must read the parts in this order.
            return Triple.of(sources, names, positions);
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logException(e);
        }

        // Only reached after an exception; the arrays are empty rather than null.
        return Triple.of(new String[0], new String[0], new String[0]);
    }

    /**
     * When the device is offline, it returns at once and no sprite data is loaded by this call.
     */
    public static void loadSprites() {
        if (ConnectivityHelper.isOffline()) {
            return;
        }

        // The asset reads and reflective calls run off the calling thread. The thread is started
        // and not joined, so the method returns before any sprites are set up.
        new Thread() {
            @Override
            public void run() {
                for (String sub : supportedSubs) {
                    try {
                        // Class.forName runs before the asset is read, so a sub without a
                        // generated class throws here and its asset is never opened.
                        Class clazz = Class.forName("com.jalvavik.reddit_sync.sections.sprites.sprite_sets.generated." + sub + "Sprites");
                        Triple<String[], String[], String[]> spriteSheet = loadSprites(sub);
                        // getMethod finds only a public setupSprites taking a Triple; invoke's
                        // null receiver works because the method is static.
                        Method method = clazz.getMethod("setupSprites", Triple.class);
                        // Each exception is caught inside the loop, so one failing sub does not
                        // stop the ones after it.
                        method.invoke(null, spriteSheet);
                    } catch (Exception ignored) {

                    }
                }
            }
        }.start();
    }
}
