package app.helpers;

import java.util.Locale;

import models.Post;

public final class TranslationText {
    /**
     * null and "" are returned unchanged. Only the first character is upper-cased, using the
     * default locale.
     */
    public static final String capitalize(String string) {
        if (string == null || string.length() == 0) {
            return string;
        }
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    public static String buildTranslatedBody(Post post, String lang, String translation) {
        // Adds a divider, the translation, a credit link and the footer below the post body.
        return post.getBody() + "\n\n-----\n" + translation + "\n\n[Translated by Google](translate)" + translationFooter(lang);
    }

    public static String translationFooter(String lang) {
        // &#40; and &#41; are parentheses written as HTML entities. The leading &nbsp; entities
        // indent the footer.
        return "&nbsp;&nbsp;&nbsp;^*&#40;" + TranslationText.languageName(lang) + "* ^*to* ^*English&#41;*";
    }

    /**
     * `lang` is a language code, and its name is given in English, so "de" gives "German".
     */
    public static String languageName(String lang) {
        final Locale foreignLocale = new Locale(lang);
        final Locale englishLocale = new Locale("en");
        return TranslationText.capitalize(foreignLocale.getDisplayLanguage(englishLocale));
    }

    public static String buildQuotedTranslation(Post post, String lang, String translation) {
        // A ">" is inserted before the translation and after each newline in it, so every line
        // gets the prefix here.
        return post.getMarkdownBody() + "\n\n-----\n>" + translation.replaceAll("\n", "\n>") + "\n\n[Translated by Google](translate)" + translationFooter(lang);
    }
}
