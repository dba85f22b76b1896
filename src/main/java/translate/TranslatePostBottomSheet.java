/*
 * Translates one post's text into English on-device with ML Kit and writes the result back to the
 * post row. loadArguments reads the post and an optional source language from the bundle built by
 * createArguments. onProgressReady then uses that language directly or identifies it, and
 * translateText downloads the model and translates. A successful translation is stored in the body
 * or selftext columns and the sheet dismisses. Errors go through showError, which toasts and
 * dismisses after a short delay, and failed detection sends the user to LanguageSelectBottomSheet.
 */
package translate;

import android.content.ContentValues;
import android.os.Bundle;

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

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.TranslationText;
import app.ui.ToastUtils;

import models.Post;
import app.markdown.AccentColors;
import app.markdown.MarkdownRenderer;
import app.text.spannable.SpannableBuilder;

import org.apache.commons.lang3.StringUtils;

public class TranslatePostBottomSheet extends AbstractProgressDialogBottomSheet {
    /**
     * Holds the source-language code chosen in LanguageSelectBottomSheet; a null or empty value
     * means the language is detected.
     */
    private String overrideLanguage;

    /**
     * Creates a translator from lang_code to English and downloads its model if it is absent,
     * after which TranslateModelListener runs the translation. A download failure ends in
     * showError.
     */
    private void translateText(final String translatable, final String lang_code) {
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
                .addOnSuccessListener(new TranslateModelListener(this, translator, translatable, lang_code))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showError("Error downloading translation model");
                    }
                });

    }

    /**
     * Holds the translator, text and language through the async chain, so the nested listeners can
     * call back into the owner sheet.
     */
    static class TranslateModelListener implements OnSuccessListener {
        final String text;
        final String language;
        final Translator translator;
        final TranslatePostBottomSheet owner;

        TranslateModelListener(TranslatePostBottomSheet owner, Translator translator, String text, String language) {
            this.owner = owner;
            this.translator = translator;
            this.text = text;
            this.language = language;
        }

        @Override
        public void onSuccess(Object o) {
            translator
                    .translate(text)
                    .addOnSuccessListener(new TranslateSuccessListener(this))
                    .addOnFailureListener(new TranslateFailureListener(this));
        }

        static class TranslateFailureListener implements OnFailureListener {
            final TranslateModelListener listener;

            TranslateFailureListener(TranslateModelListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(Exception e) {
                listener.owner.showError("Could not translate text: " + e.getClass().getSimpleName());
            }
        }

        static class TranslateSuccessListener implements OnSuccessListener {
            final TranslateModelListener listener;

            TranslateSuccessListener(TranslateModelListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(Object translatedText) {
                // The listener is raw-typed, so the result is an Object, and anything other than a
                // String is reported as an error.
                if (translatedText instanceof String) {
                    listener.owner.onTextTranslated(listener.language, (String) translatedText);
                } else {
                    listener.owner.showError("Error translating text (unknown object)");
                }
            }
        }
    }

    /**
     * Writes the translated body and its formatted form to the post row, passing the post id as
     * the update's selection argument. It then notifies observers and dismisses.
     */
    private void saveTranslatedBody(String language, String translatedText) {
        String bodyRaw = TranslationText.buildTranslatedBody(getPost(), language, translatedText);
        String bodyProcessed = MarkdownFormatter.format(null, bodyRaw);

        ContentValues contentValues = new ContentValues();
        contentValues.put("body_raw", bodyRaw);
        contentValues.put("body_processed", bodyProcessed);
        RedditApplication.getContext().getContentResolver().update(RedditProvider.restoreRemovedUri, contentValues, getPost().getId(), null);

        // Set up the loaders to update automatically
        RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        dismiss();
    }

    /**
     * Selftext counterpart of saveTranslatedBody, with the text built by buildQuotedTranslation.
     */
    private void saveTranslatedSelftext(String language, String translatedText) {
        String selftextRaw = TranslationText.buildQuotedTranslation(getPost(), language, translatedText);
        String selftextProcessed = MarkdownFormatter.format(null, selftextRaw);

        ContentValues contentValues = new ContentValues();
        contentValues.put("selftext_raw", selftextRaw);
        contentValues.put("selftext_processed", selftextProcessed);
        RedditApplication.getContext().getContentResolver().update(RedditProvider.restoreRemovedUri, contentValues, getPost().getId(), null);

        // Set up the loaders to update automatically
        RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        dismiss();
    }

    /**
     * Static entry point that lets DelayedMessageRunnable reach the private showMessageAndDismiss.
     */
    public static void showErrorNow(TranslatePostBottomSheet owner, String message) {
        owner.showMessageAndDismiss(message);
    }

    /**
     * The bundle keys here must match those read in loadArguments. LanguageSelectBottomSheet
     * passes its picked code as the override language.
     */
    public static Bundle createArguments(Post post, String selected_language) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("translate_post", post);
        bundle.putString("override_language", selected_language);
        return bundle;
    }

    /**
     * Picks the columns with the same type test that chose the text in onProgressReady.
     */
    final void onTextTranslated(String language, String translatedText) {
        // Type 11 items keep their text in the body columns
        if (getPost().getType() == 11) {
            saveTranslatedBody(language, translatedText);
        } else {
            saveTranslatedSelftext(language, translatedText);
        }
    }

    private void showMessageAndDismiss(String message) {
        ToastUtils.showLoggedToast(message);
        dismiss();
    }

    /**
     * Logs the message, then toasts and dismisses 200 ms later through DelayedMessageRunnable. If
     * requireView throws because there is no view, the sheet is dismissed at once, and a failure
     * there is only logged.
     */
    final void showError(final String message) {
        Logger.logDebug("ERROR: " + message);
        try {
            requireView().postDelayed(new DelayedMessageRunnable(this, message), 200);
        } catch (Exception e) {
            try {
                dismiss();
            } catch (Exception e1) {
                Logger.logException(e1);
            }
        }
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        // Casts the serialized Post back; the keys are present only when the bundle came from
        // createArguments.
        setPost((Post) getArguments().getSerializable("translate_post"));
        overrideLanguage = getArguments().getString("override_language");
    }

    @Override
    public void onProgressReady() {
        SpannableBuilder formatText = new SpannableBuilder();
        // Reads the body or selftext with the same type test as onTextTranslated, so the
        // translation lands in the column it came from.
        String textToTranslate = getPost().getType() == 11 ? getPost().getBody() : getPost().getSelftext();
        MarkdownRenderer.render(formatText, AccentColors.get(), textToTranslate);
        // Rendering the markdown and then calling toString gives plain text for detection and
        // translation.
        final String translatable = formatText.toString();
        // Skips empty text, the literal string null in any case, and raw text that already holds
        // the translation marker.
        boolean shouldTranslate = StringUtils.isNotEmpty(translatable)
                && !StringUtils.equalsIgnoreCase("null", translatable)
                && !StringUtils.contains(textToTranslate, "Translated by Google");
        if (shouldTranslate) {
            if (StringUtils.isNotEmpty(overrideLanguage)) {
                // Override language chosen in the language picker
                translateText(translatable, overrideLanguage);
            } else {
                // No override language - attempt to detect
                LanguageIdentification.getClient()
                        .identifyLanguage(translatable)
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // und is what ML Kit language identification returns when it
                                // cannot tell the language. Instead of failing, the sheet opens
                                // the picker so the user can choose the source language.
                                if (s.equals("und")) {
                                    ToastUtils.showLoggedToast("Could not detect language");
                                    FragmentLauncher.startPostFragmentWithPost(LanguageSelectBottomSheet.class, getParentFragmentManager(), getPost());
                                    dismiss();
                                } else if (s.equals("en")) {
                                    showError("Language detected was already English");
                                } else {
                                    translateText(translatable, s);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                showError("Error detecting language");
                            }
                        });
            }
        } else {
            // Repeats the marker test to tell an already translated post from one with no usable
            // text.
            if (StringUtils.contains(textToTranslate, "Translated by Google")) {
                showError("Already translated");
            } else {
                showError("No text to translate");
            }
        }
    }
}
