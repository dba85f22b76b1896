/*
 * Loads font faces from the app's assets on demand and caches each one in its own weak reference,
 * keyed by an int code. getTypeface picks the cache field for a code and reuses the face while it
 * is still reachable. Otherwise it calls createReference, which uses loadTypeface and getFileName
 * to read the asset. Every method locks on the class object, and Java monitors are re-entrant, so
 * the nested calls never block each other. Code 10 is the one case that uses the platform
 * sans-serif face instead of an asset.
 */
package app.helpers;

import android.graphics.Typeface;

import com.jalvavik.reddit_sync.RedditApplication;

import app.debug.Logger;

import java.lang.ref.WeakReference;

public final class TypefaceManager {

    /**
     * Tag for the debug line that loadTypeface writes before each asset read.
     */
    private static String TAG = "TypefaceManager";

    /**
     * Each field caches the face for one code. Because the reference is weak, the face can be
     * collected once no view holds it, and getTypeface then loads it again. A null field and a
     * cleared reference are handled the same way.
     */
    protected static WeakReference<Typeface> regularTypeface = null;
    protected static WeakReference<Typeface> mediumTypeface = null;
    protected static WeakReference<Typeface> italicTypeface = null;
    protected static WeakReference<Typeface> lightTypeface = null;
    protected static WeakReference<Typeface> boldTypeface = null;
    protected static WeakReference<Typeface> slabTypeface = null;
    protected static WeakReference<Typeface> slabLightTypeface = null;
    protected static WeakReference<Typeface> condensedRegularTypeface = null;
    protected static WeakReference<Typeface> condensedBoldTypeface = null;
    protected static WeakReference<Typeface> monoTypeface = null;
    protected static WeakReference<Typeface> sansSerifTypeface = null;
    protected static WeakReference<Typeface> productSansTypeface = null;
    protected static WeakReference<Typeface> googleSansMediumTypeface = null;
    protected static WeakReference<Typeface> googleSansBoldTypeface = null;
    protected static WeakReference<Typeface> googleSansItalicTypeface = null;

    /**
     * Shortcut for code 9; it takes the same class lock that getTypeface takes again.
     */
    public static Typeface getRegular() {
        synchronized (TypefaceManager.class) {
            return getTypeface(9);
        }
    }

    /**
     * Shortcut for code 3.
     */
    public static Typeface getBold() {
        synchronized (TypefaceManager.class) {
            return getTypeface(3);
        }
    }

    /**
     * Shortcut for code 2.
     */
    public static Typeface getMedium() {
        synchronized (TypefaceManager.class) {
            return getTypeface(2);
        }
    }

    /**
     * Returns null without touching any cache when RedditApplication.f() is null. Codes 1 to 15
     * are accepted. If the asset load fails, the new reference holds null, so this call returns
     * null and the next call for that code tries the load again.
     */
    public static Typeface getTypeface(int type) {
        synchronized (TypefaceManager.class) {
            if (RedditApplication.f() != null) {
                if (type == 9) {
                    if (isReferenceAlive(TypefaceManager.regularTypeface)) {
                        return TypefaceManager.regularTypeface.get();
                    } else {
                        // Example: the first getRegular call finds the field null, loads the asset
                        // getFileName gives for 9, and stores the new reference. Later calls
                        // return the same face until it is collected.
                        TypefaceManager.regularTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.regularTypeface.get();
                    }
                } else if (type == 1) {
                    if (isReferenceAlive(TypefaceManager.lightTypeface)) {
                        return TypefaceManager.lightTypeface.get();
                    } else {
                        TypefaceManager.lightTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.lightTypeface.get();
                    }
                } else if (type == 2) {
                    if (isReferenceAlive(TypefaceManager.mediumTypeface)) {
                        return TypefaceManager.mediumTypeface.get();
                    } else {
                        TypefaceManager.mediumTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.mediumTypeface.get();
                    }
                } else if (type == 3) {
                    if (isReferenceAlive(TypefaceManager.boldTypeface)) {
                        return TypefaceManager.boldTypeface.get();
                    } else {
                        TypefaceManager.boldTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.boldTypeface.get();
                    }
                } else if (type == 4) {
                    if (isReferenceAlive(TypefaceManager.slabTypeface)) {
                        return TypefaceManager.slabTypeface.get();
                    } else {
                        TypefaceManager.slabTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.slabTypeface.get();
                    }
                } else if (type == 5) {
                    if (isReferenceAlive(TypefaceManager.slabLightTypeface)) {
                        return TypefaceManager.slabLightTypeface.get();
                    } else {
                        TypefaceManager.slabLightTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.slabLightTypeface.get();
                    }
                } else if (type == 6) {
                    if (isReferenceAlive(TypefaceManager.condensedRegularTypeface)) {
                        return TypefaceManager.condensedRegularTypeface.get();
                    } else {
                        TypefaceManager.condensedRegularTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.condensedRegularTypeface.get();
                    }
                } else if (type == 7) {
                    if (isReferenceAlive(TypefaceManager.condensedBoldTypeface)) {
                        return TypefaceManager.condensedBoldTypeface.get();
                    } else {
                        TypefaceManager.condensedBoldTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.condensedBoldTypeface.get();
                    }
                } else if (type == 8) {
                    if (isReferenceAlive(TypefaceManager.italicTypeface)) {
                        return TypefaceManager.italicTypeface.get();
                    } else {
                        TypefaceManager.italicTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.italicTypeface.get();
                    }
                } else if (type == 10) {
                    if (isReferenceAlive(TypefaceManager.sansSerifTypeface)) {
                        return TypefaceManager.sansSerifTypeface.get();
                    } else {
                        // Code 10 wraps the platform constant and never goes through
                        // createReference, because getFileName has no name for 10 and would throw.
                        TypefaceManager.sansSerifTypeface = new WeakReference<>(Typeface.SANS_SERIF);
                        return TypefaceManager.sansSerifTypeface.get();
                    }
                } else if (type == 11) {
                    if (isReferenceAlive(TypefaceManager.productSansTypeface)) {
                        return TypefaceManager.productSansTypeface.get();
                    } else {
                        TypefaceManager.productSansTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.productSansTypeface.get();
                    }
                } else if (type == 12) {
                    if (isReferenceAlive(TypefaceManager.googleSansMediumTypeface)) {
                        return TypefaceManager.googleSansMediumTypeface.get();
                    } else {
                        TypefaceManager.googleSansMediumTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.googleSansMediumTypeface.get();
                    }
                } else if (type == 13) {
                    if (isReferenceAlive(TypefaceManager.googleSansBoldTypeface)) {
                        return TypefaceManager.googleSansBoldTypeface.get();
                    } else {
                        TypefaceManager.googleSansBoldTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.googleSansBoldTypeface.get();
                    }
                } else if (type == 14) {
                    if (isReferenceAlive(TypefaceManager.googleSansItalicTypeface)) {
                        return TypefaceManager.googleSansItalicTypeface.get();
                    } else {
                        TypefaceManager.googleSansItalicTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.googleSansItalicTypeface.get();
                    }
                } else if (type == 15) {
                    if (isReferenceAlive(TypefaceManager.monoTypeface)) {
                        return TypefaceManager.monoTypeface.get();
                    } else {
                        TypefaceManager.monoTypeface = TypefaceManager.createReference(type);
                        return TypefaceManager.monoTypeface.get();
                    }
                } else {
                    // Unsupported codes such as 0 or 16 fail here before any cache field is
                    // touched.
                    throw new RuntimeException("Typeface not supported: " + type);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Maps each asset-backed code to its file in the assets folder. It must cover every code that
     * getTypeface passes to createReference. Code 10 is absent, so getFileName(10) throws.
     */
    protected static String getFileName(int type) {
        synchronized (TypefaceManager.class) {
            if (type == 9) {
                return "Roboto-Regular.ttf";
            } else if (type == 1) {
                return "Roboto-Light.ttf";
            } else if (type == 2) {
                return "Roboto-Medium.ttf";
            } else if (type == 3) {
                return "Roboto-Bold.ttf";
            } else if (type == 4) {
                return "Roboto-Slab.ttf";
            } else if (type == 5) {
                return "RobotoSlab-Light.ttf";
            } else if (type == 6) {
                return "RobotoCondensed-Regular.ttf";
            } else if (type == 7) {
                return "RobotoCondensed-Bold.ttf";
            } else if (type == 8) {
                return "Roboto-Italic.ttf";
            } else if (type == 11) {
                return "ProductSans-Regular.ttf";
            } else if (type == 12) {
                return "GoogleSans-Medium.ttf";
            } else if (type == 13) {
                return "GoogleSans-Bold.ttf";
            } else if (type == 14) {
                return "GoogleSans-Italic.ttf";
            } else if (type == 15) {
                return "Roboto-Mono.ttf";
            } else {
                throw new RuntimeException("Typeface not supported: " + type);
            }
        }
    }

    /**
     * Builds a new reference on every call; getTypeface stores it in place of the old one, and
     * from then on the face is held only weakly.
     */
    protected static WeakReference<Typeface> createReference(int type) {
        synchronized (TypefaceManager.class) {
            return new WeakReference<>(TypefaceManager.loadTypeface(type));
        }
    }

    /**
     * True only when a reference exists and its face has not been cleared.
     */
    protected static boolean isReferenceAlive(WeakReference<Typeface> typeface) {
        synchronized (TypefaceManager.class) {
            return typeface != null && typeface.get() != null;
        }
    }

    /**
     * getFileName runs outside the try, so an unsupported code still throws to the caller. Any
     * exception from reading the asset is logged, reported through Logger, and turned into a
     * null return.
     */
    protected static Typeface loadTypeface(int type) {
        synchronized (TypefaceManager.class) {
            Typeface typeface = null;
            String fileName = TypefaceManager.getFileName(type);
            try {
                Logger.logDebugWithTag(TAG, "Loading typeface: " + fileName);
                // getTypeface has already checked RedditApplication.f(). If it were null here, the
                // exception would be caught below and null returned.
                typeface = Typeface.createFromAsset(RedditApplication.f().getAssets(), fileName);
            } catch (Exception e) {
                Logger.logException(e);
                Logger.logException(e);
            }
            return typeface;
        }
    }
}
