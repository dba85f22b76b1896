/*
 * Edit text that lets keyboards commit GIF or PNG content and passes each commit to the app as a
 * KeyboardImageEvent on the event bus. onCreateInputConnection advertises the two MIME types and
 * wraps the normal connection. The listener then requests read access when needed and posts the
 * content URI with its first MIME type.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.jalvavik.reddit_sync.RedditApplication;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import events.KeyboardImageEvent;

/**
 * Edit text that accepts GIF and PNG content committed by the keyboard.
 */
public class GifCustomEditText extends CustomEditText {
    public GifCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Theme colours are read through the application context, using the non-expanded text
        // colour.
        setTextColor(ThemeColors.getTextColor(RedditApplication.getContext(), false));
        setHintTextColor(ThemeColors.getSecondaryColor());
    }

    // Enable gif / image keyboards
    @Override
    public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // Keyboards offer rich content only for MIME types listed on the EditorInfo.
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/gif", "image/png"});

        return InputConnectionCompat.createWrapper(ic, editorInfo, new InputConnectionCompat.OnCommitContentListener() {
            @Override
            public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
                // On API 25 and later the keyboard may grant temporary read access to the URI,
                // which must be requested before the URI is read.
                if (BuildCompat.isAtLeastNMR1() && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfoCompat.requestPermission();
                    } catch (Exception e) {
                        // Returning false tells the keyboard the content was not accepted.
                        return false;
                    }
                }

                // Only the first MIME type of the description is sent along.
                EventBus.getInstance().post(new KeyboardImageEvent(inputContentInfoCompat.getContentUri(), inputContentInfoCompat.getDescription().getMimeType(0)));

                // Returning true tells the keyboard the content was taken.
                return true;
            }
        });
    }
}
