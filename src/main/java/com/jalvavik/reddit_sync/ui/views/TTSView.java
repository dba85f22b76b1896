package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.internal.ViewUtils;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.jalvavik.reddit_sync.pro.R;

import com.squareup.otto.Subscribe;

import bus.BusProvider;

import app.comments.ThreadPresenter;

import holders.PostRefHolder;
import events.TtsStopEvent;

import app.helpers.PostTextMeasurer;

import models.Post;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import app.debug.Logger;
import app.debug.RippleUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Bar that reads thread items aloud one after another. setPlayer must be called before any button
 * or bus event, since every handler uses player.
 */
public class TTSView extends LinearLayout {
    public static final String TAG = TTSView.class.getSimpleName();

    private TextToSpeech tts;

    private ThreadPresenter player;

    private boolean ready = false;

    @BindView
    ImageButton buttonStop;

    @BindView
    ImageButton buttonPrevious;

    @BindView
    ImageButton buttonPlay;

    @BindView
    ImageButton buttonNext;

    @BindView
    ImageButton buttonMore;

    public TTSView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        setBackgroundColor(MonetColors.getCardColorCurrent());

        LayoutInflater.from(context).inflate(R.layout.view_tts, this, true);
        ButterKnife.bind(this);

        // Ripples
        buttonStop.setBackground(RippleUtils.createRippleNoBounds());
        buttonPrevious.setBackground(RippleUtils.createRippleNoBounds());
        buttonPlay.setBackground(RippleUtils.createRippleNoBounds());
        buttonNext.setBackground(RippleUtils.createRippleNoBounds());
        buttonMore.setBackground(RippleUtils.createRippleNoBounds());

        // Apply window insets as padding
        ViewUtils.doOnApplyWindowInsets(this, TTSView::applyInsetPadding);

        // Cue up
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // INITIALISATION CAN FAIL - CHECK STATUS!
                if (status == TextToSpeech.SUCCESS) {
                    // Any other status leaves ready false, so speakCurrent never speaks for this
                    // instance.
                    ready = true;
                }
            }
        });
    }

    public static WindowInsetsCompat applyInsetPadding(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding relativePadding) {
        final WindowInsetsCompat consumedInsets = addInsetsToPadding(v, insets, relativePadding);
        return consumedInsets;
    }

    /**
     * Return the current item (post or comment) being spoken
     *
     * @return the index of the current item being spoken, or -1
     * if it couldn't be determined
     */
    private int getCurrentIndex() {
        // CHECK WE HAVE ACCESS TO THE DATA
        if (!player.isLocked()) return -1;

        // GET THE ID OF THE CURRENT POST
        String currentId = player.getCurrentItem().getPostId();

        // CHECK THE CURSOR IS LEGAL
        Cursor cursor = player.getCursor();
        if (cursor == null || cursor.isClosed()) return -1;

        // ONLY PARSE NON-EMPTY CURSORS
        if (cursor.getCount() <= 1) return -1;

        // NOW FIND THE (POSSIBLY NEW) INDEX MATCHING OUR CURRENT ID
        for (int i = 1; i < cursor.getCount(); i++) {
            // Position 0 is the post itself, so the scan starts at 1. A cursor with one row or
            // fewer has nothing to match.
            cursor.moveToPosition(i);

            String id = cursor.getString(cursor.getColumnIndex("_id"));
            // A missing id gives -1. Next treats that as the end and closes the bar; Previous
            // ignores it.
            if (StringUtils.equals(currentId, id)) return i;
        }

        return -1;
    }

    /**
     * Walks forward past view type 12 rows. For example, current 3 with rows 4 and 5 of type 12
     * and count 8 gives 6. If the skipped run reaches the end of the cursor, it gives -1.
     */
    private int getNextIndex(int currentIndex) {
        // CHECK WE NEED TO CONTINUE
        if (currentIndex == -1) return -1;

        int nextIndex = currentIndex + 1;

        // CHECK FOR THE ENDING POST
        if (nextIndex == player.getCursor().getCount()) return -1;

        Post next = Post.fromCursor(player.getCursor(), nextIndex);

        // SKIP ITEMS OF VIEW TYPE 12
        if (next.getViewType() == 12) return getNextIndex(nextIndex);

        // FOUND A POST WE CAN READ
        return nextIndex;
    }

    /**
     * Walks backward past view type 12 rows but stops before row 0. For example, current 4 with
     * row 3 of type 12 gives 2, and current 1 gives 1, so Previous on the first comment repeats
     * it.
     */
    private int getPreviousIndex(int currentIndex) {
        // CHECK WE NEED TO CONTINUE
        if (currentIndex == -1) return -1;

        int previousIndex = currentIndex - 1;

        // STOP AT INDEX 1 (TO IGNORE THE POST)
        if (previousIndex == 0) return currentIndex;

        Post next = Post.fromCursor(player.getCursor(), previousIndex);

        // SKIP ITEMS OF VIEW TYPE 12
        if (next.getViewType() == 12) {
            int earlierIndex = getPreviousIndex(previousIndex);
            return earlierIndex == previousIndex ? currentIndex : earlierIndex;
        }

        // FOUND A POST WE CAN READ
        return previousIndex;
    }

    /**
     * Grows the stored relative padding by the inset value and applies it to the view; the insets
     * are returned unchanged.
     */
    private static WindowInsetsCompat addInsetsToPadding(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding relativePadding) {
        relativePadding.d += insets.getSystemWindowInsetBottom();
        relativePadding.applyToView(v);

        return insets;
    }

    /**
     * Speak the current post
     */
    private void speakCurrent() {
        // Returns without any message until the engine is ready and the player holds an item.
        if (!ready || tts == null) return;

        if (!player.isLocked()) return;

        final String text = PostTextMeasurer.measureText(this, player.getCurrentItem());

        // The language is identified again for every item. If identification fails, the item is
        // spoken in the configuration locale.
        final LanguageIdentifier languageIdentifier = LanguageIdentification.getClient();
        languageIdentifier.r0(text)
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (tts == null) return;
                        Logger.json("reddit_sync", "Language: " + s);

                        final Locale locale;
                        // Only an identified, non-English code switches the voice, for example
                        // "fr" gives new Locale("fr"). Unknown ("und") and "en" use the
                        // configuration locale.
                        if (!s.equals("und") && !s.equals("en")) {
                            // Use language instead of country - language code is supplied as the locale
                            locale = new Locale(s);
                        } else {
                            // If language code is unknown or English, default to the default language
                            locale = getResources().getConfiguration().locale;
                        }
                        Logger.json(TAG, "Setting locale: " + locale.getCountry());
                        tts.setLanguage(locale);

                        speakText(text);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Speak in the configuration locale if identification fails
                        Logger.json(TAG, "Language identification failed: " + e);
                        if (tts == null) return;
                        tts.setLanguage(getResources().getConfiguration().locale);
                        speakText(text);
                    }
                })
                .addOnCompleteListener(task -> languageIdentifier.close());
    }

    private void speakText(String text) {
        // split drops trailing empty strings, so "a\n\nb\n" gives ["a", "", "b"].
        final String lines[] = text.split("\\n");

        // FIRE LISTENERS
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                // UPDATE TITLE TO BE THE LINE BEING READ
                Logger.json(TAG, "On start: " + utteranceId);

                // Progress callbacks are not made on the UI thread, so the title change is posted
                // to the view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        player.setTitle(utteranceId);
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                Logger.json(TAG, "Is done: " + utteranceId);

                // Utterance ids are the line texts, so any finished line whose text equals the
                // final line moves on, including an earlier duplicate of it.
                if (utteranceId.equals(lines[lines.length - 1])) {
                    // LAST LINE DONE - MOVE TO THE NEXT ITEM
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onNextButtonClicked();
                        }
                    });
                }

            }

            @Override
            public void onError(String utteranceId) {
                Logger.json(TAG, "On error: " + utteranceId);
            }
        });

        // SPEAK
        for (int i = 0; i < lines.length; i++) {
            // The first line flushes whatever is still queued from the previous item. The rest are
            // queued behind it in order, each with its own text as the utterance id.
            tts.speak(lines[i], (i == 0) ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, lines[i]);
        }

        // SET PLAY BUTTON
        updatePlayButton(true);
    }

    public void stopSpeaking() {
        onStopButtonClicked();
    }

    public void setPlayer(ThreadPresenter player) {
        this.player = player;
    }

    protected void updatePlayButton(boolean isSpeaking) {
        if (isSpeaking) {
            // update to pause
            buttonPlay.setImageResource(R.drawable.outline_pause_24);
        } else {
            // update to play
            buttonPlay.setImageResource(R.drawable.outline_play_arrow_24);
        }
    }

    /**
     * Bus events reach the view only while it is attached; detaching also stops speech.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Start listening
        BusProvider.getInstance().register(this);

        // Cue up again after a detach released the engine
        if (tts == null) {
            tts = new TextToSpeech(getContext(), status -> {
                if (status == TextToSpeech.SUCCESS) ready = true;
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stop listening
        BusProvider.getInstance().unregister(this);

        // Stop speaking
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            ready = false;
        }
    }

    @OnClick
    public void onMoreButtonClicked() {
        ToastUtils.showLoggedToast("What options would we like to see here?");
    }

    /**
     * Also runs when the last line of an item finishes speaking, which is what chains items
     * together.
     */
    @OnClick
    public void onNextButtonClicked() {
        Logger.json("reddit_sync", "Next clicked");

        // FIND THE (POSSIBLY NEW) INDEX
        int index = getNextIndex(getCurrentIndex());

        // CHECK THE INDEX IS LEGAL
        if (index != -1) {
            Post post = Post.fromCursor(player.getCursor(), index);

            // UPDATE THE PLAYER
            player.onCollapse(post);

            // SPEAK THIS ITEM
            speakCurrent();
        } else {
            // WE HAVE REACHED THE END OF THE COMMENTS - STOP
            onStopButtonClicked();
        }
    }

    /**
     * Toggles on the engine's own speaking state. When nothing is queued, the current item is
     * spoken again from its first line.
     */
    @OnClick
    public void onPlayButtonClicked() {
        // check if we are playing something
        if (tts.isSpeaking()) {
            tts.stop();
            updatePlayButton(false);
        } else {
            speakCurrent();
            updatePlayButton(true);
        }
    }

    @OnClick
    public void onPreviousButtonClicked() {
        // FIND THE (POSSIBLY NEW) INDEX
        int index = getPreviousIndex(getCurrentIndex());

        // CHECK THE INDEX IS LEGAL
        if (index != -1) {
            Post post = Post.fromCursor(player.getCursor(), index);

            // UPDATE THE PLAYER
            player.onCollapse(post);

            // SPEAK THIS ITEM
            speakCurrent();
        }
    }

    /**
     * The holder's post must be made current before speakCurrent, which reads
     * player.getCurrentItem().
     */
    @Subscribe
    public void onStartTts(PostRefHolder holder) {
        // Show the TTS view
        setVisibility(View.VISIBLE);

        // Speak the selected post
        player.onCollapse(holder.post);

        speakCurrent();
    }

    @OnClick
    public void onStopButtonClicked() {
        // Close the TTS view
        if (tts != null) tts.stop();
        setVisibility(View.GONE);

        // Clears the player's current item, so a later speakCurrent has nothing to read until a
        // new item is set.
        player.onCollapse(null);
    }

    /**
     * Unlike the stop button, this only silences speech; the bar stays visible and the current
     * item is kept.
     */
    @Subscribe
    public void onStopTts(TtsStopEvent event) {
        // Stop speaking
        if (tts != null) tts.stop();
    }
}
