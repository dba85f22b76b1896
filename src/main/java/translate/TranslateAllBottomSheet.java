/*
 * Translates every post returned by a list loader into English on-device with ML Kit, one post at
 * a time, and writes the results back in one batch. onProgressReady loads the posts and calls
 * translateItem for position zero. Each post's language is identified, a translator model is
 * downloaded if needed, and the text is translated. Every path ends in onItemDone, which moves on
 * to the next position. Translations collect in translatedValues, indexed like posts, and are
 * bulk-inserted only after the last post and only if the dialog is still showing.
 */
package translate;

import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import app.actions.ListsLoaders;
import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.KeyJoiner;
import app.helpers.TranslationText;
import app.ui.ToastUtils;

import models.Post;
import app.markdown.AccentColors;
import app.markdown.MarkdownRenderer;
import app.text.spannable.SpannableBuilder;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class TranslateAllBottomSheet extends AbstractProgressDialogBottomSheet {
    /**
     * Has one slot per loaded post and is sized in onProgressReady. A slot stays null when its
     * post was skipped or failed, because only onTextTranslated fills slots.
     */
    ContentValues[] translatedValues;
    ArrayList<Post> posts = new ArrayList<>();

    @Override
    public boolean isIndeterminate() {
        // A determinate bar is needed because translateItem sets progress to the current position,
        // against a maximum of the post count.
        return false;
    }

    /**
     * Single continuation point for every outcome of a post; error is null or empty on success.
     * With three posts, the calls for positions 0 and 1 start the next post, and the call for
     * position 2 saves the results and dismisses.
     */
    final void onItemDone(int pos, String error) {
        if (StringUtils.isNotEmpty(error)) {
            Logger.logDebug("ERROR: (" + pos + ") " + error);
        }

        if (pos + 1 < posts.size()) {
            translateItem(pos + 1);
        } else if (isShowingDialog()) {
            ToastUtils.showLoggedToast("Translation complete");

            // Save the values here
            RedditApplication.getContext().getContentResolver().bulkInsert(RedditProvider.restoreRemovedUri, translatedValues);
            // Notifying the multiple-posts URI lets observing loaders reload and show the new
            // text.
            RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

            dismiss();
        }
    }

    /**
     * Shows the message after 200 ms through MessageRunnable, which toasts and dismisses. If
     * requireView throws because there is no view, the sheet is dismissed directly, and a failure
     * there is only logged.
     */
    private void showErrorDelayed(String message) {
        try {
            requireView().postDelayed(new MessageRunnable(this, message), 200);
        } catch (Exception e) {
            try {
                dismiss();
            } catch (Exception e1) {
                Logger.logException(e1);
            }
        }
    }

    /**
     * Builds a translator from the detected source language to English and fetches its model if it
     * is absent. Success hands off to ModelDownloadListener. On failure the translator is closed
     * and the chain moves on to the next post.
     */
    private void downloadModel(final int pos, final String content, String lang_code) {
        TranslatorOptions options =
                new TranslatorOptions.Builder()
                        .setSourceLanguage(lang_code)
                        .setTargetLanguage(TranslateLanguage.ENGLISH)
                        .build();
        final Translator translator = Translation.getClient(options);
        DownloadConditions conditions = new DownloadConditions.Builder()
                .b()
                .build();

        translator.downloadModelIfNeeded(conditions)
                .addOnSuccessListener(new ModelDownloadListener(this, translator, content, pos, lang_code))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        translator.close();
                        onItemDone(pos, "Error downloading translation model");
                    }
                });
    }

    /**
     * Carries the translator, text, position and language through the async
     * download-then-translate chain, so the nested listeners can report back to the owner.
     */
    static class ModelDownloadListener implements OnSuccessListener {
        final String text;
        final int position;
        final Translator translator;
        final String language;
        final TranslateAllBottomSheet owner;

        ModelDownloadListener(TranslateAllBottomSheet owner, Translator translator, String text, int position, String language) {
            this.owner = owner;
            this.translator = translator;
            this.text = text;
            this.position = position;
            this.language = language;
        }

        @Override
        public void onSuccess(Object o) {
            translator
                    .translate(text)
                    .addOnSuccessListener(new TranslateSuccessListener(this))
                    .addOnFailureListener(new TranslateFailureListener(this));
        }

        /**
         * Closes the translator and reports the exception's class name as this post's error, which
         * still moves the chain on.
         */
        static class TranslateFailureListener implements OnFailureListener {
            final ModelDownloadListener listener;

            TranslateFailureListener(ModelDownloadListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(Exception e) {
                listener.translator.close();
                listener.owner.onItemDone(listener.position, "Could not translate text: " + e.getClass().getSimpleName());
            }
        }

        /**
         * Closes the translator first on every result. The listener is raw-typed, so the result
         * arrives as an Object, and anything that is not a String counts as a failed post.
         */
        static class TranslateSuccessListener implements OnSuccessListener {
            final ModelDownloadListener listener;

            TranslateSuccessListener(ModelDownloadListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(Object translatedText) {
                listener.translator.close();
                if (translatedText instanceof String) {
                    listener.owner.onTextTranslated(listener.position, listener.language, (String) translatedText);
                } else {
                    listener.owner.onItemDone(listener.position, "Error translating text (unknown object)");
                }
            }
        }
    }

    /**
     * Starts work on one post. It returns without calling onItemDone when the sheet is no longer
     * showing, which ends the chain with nothing saved.
     */
    private void translateItem(final int pos) {
        if (!isShowingDialog()) {
            return;
        }

        getProgressbar().setProgress(pos);
        Logger.logDebugWithTag("TranslateAllAsyncAlertDialogBottomSheet", "Translating pos: " + pos);

        final Post post = posts.get(pos);
        SpannableBuilder builder = new SpannableBuilder();
        // Type 11 items keep their text in the body columns
        String content = post.getType() == 11 ? post.getBody() : post.getSelftext();
        MarkdownRenderer.render(builder, AccentColors.get(), content);
        // Rendering the markdown and then calling toString gives plain text, so detection and
        // translation never see markup.
        final String translatable = builder.toString();
        // Skips empty text, the literal string null in any case, and posts whose raw content
        // already carries the translation marker. The marker is checked on the raw content, not
        // the rendered text.
        boolean translateable = StringUtils.isNotEmpty(translatable)
                && !StringUtils.equalsIgnoreCase("null", translatable)
                && !StringUtils.contains(content, "Translated by Google");
        if (translateable) {
            LanguageIdentification.getClient()
                    .identifyLanguage(translatable)
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // und is the tag ML Kit language identification returns when it cannot
                            // tell the language. That case and English both end the post without
                            // translating it.
                            if (s.equals("und")) {
                                onItemDone(pos, "Can't detect language: " + translatable);
                            } else if (s.equals("en")) {
                                onItemDone(pos, "Was already English");
                            } else {
                                downloadModel(pos, translatable, s);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            onItemDone(pos, "Error detecting language");
                        }
                    });
        } else {
            onItemDone(pos, "No string");
        }
    }

    /**
     * Static entry point that lets MessageRunnable reach the private showErrorAndDismiss.
     */
    public static void showErrorNow(TranslateAllBottomSheet owner, String message) {
        owner.showErrorAndDismiss(message);
    }

    /**
     * Fills this post's slot with its id and the body columns, keeping both the raw translated
     * markdown and its formatted form.
     */
    private void storePostTranslation(int pos, String language, String translatedText) {
        Post post = posts.get(pos);
        String bodyRaw = TranslationText.buildTranslatedBody(post, language, translatedText);
        String bodyProcessed = MarkdownFormatter.format(null, bodyRaw);

        translatedValues[pos] = new ContentValues();
        translatedValues[pos].put(BaseColumns._ID, post.getId());
        translatedValues[pos].put("body_raw", bodyRaw);
        translatedValues[pos].put("body_processed", bodyProcessed);
    }

    /**
     * Does the same as storePostTranslation for the selftext columns, with the text built by
     * buildQuotedTranslation.
     */
    private void storeSelftextTranslation(int pos, String language, String translatedText) {
        Post post = posts.get(pos);
        String selftextRaw = TranslationText.buildQuotedTranslation(post, language, translatedText);
        String selftextProcessed = MarkdownFormatter.format(null, selftextRaw);

        translatedValues[pos] = new ContentValues();
        translatedValues[pos].put(BaseColumns._ID, post.getId());
        translatedValues[pos].put("selftext_raw", selftextRaw);
        translatedValues[pos].put("selftext_processed", selftextProcessed);
    }

    /**
     * Stores the result in the body or selftext columns, matching the column translateItem read
     * the text from, then moves the chain on.
     */
    final void onTextTranslated(final int pos, String language, String translatedText) {
        Post post = posts.get(pos);
        Logger.logDebugWithTag("TranslateAllAsyncAlertDialogBottomSheet", "Translation complete: " + pos + " - " + language + " - " + translatedText);
        if (post.getType() == 11) {
            storePostTranslation(pos, language, translatedText);
        } else {
            storeSelftextTranslation(pos, language, translatedText);
        }
        onItemDone(pos, null);
    }

    private void showErrorAndDismiss(String message) {
        ToastUtils.showLoggedToast(message);
        dismiss();
    }

    @Override
    public void onProgressReady() {
        // Builds the list loader from the key joined from getSubtitle2, and its rows become the
        // posts to translate.
        CursorLoader c = ListsLoaders.createListsLoader(getActivity(), KeyJoiner.join(getSubtitle2(), null), false, null);

        c.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
                // Every row is read into posts before translatedValues is sized, so the array and
                // the list stay index-aligned.
                if (cursor != null && cursor.getCount() !=0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        posts.add(Post.fromCursor(cursor, i));
                    }

                    translatedValues = new ContentValues[posts.size()];

                    // Set the progress bar up
                    getProgressbar().setMax(posts.size());

                    // Start the work
                    translateItem(0);
                } else {
                    // A null or empty cursor ends the job with a delayed error toast and a
                    // dismissal.
                    showErrorDelayed("Error translating all (no items found)");
                }
                // Unregistering and resetting the loader means the posts are read and translated
                // only once.
                loader.unregisterListener(this);
                loader.reset();
            }
        });
        c.startLoading();
    }
}
