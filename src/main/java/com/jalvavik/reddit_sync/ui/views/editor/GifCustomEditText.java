/*
 * EditText for the editor that accepts GIF and PNG images from the soft keyboard and forwards each
 * committed image to the app as an UploadImageEvent on the event bus. Its colors are set once, at
 * construction, from the app's text color and the current secondary text color.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;

import events.UploadImageEvent;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.ui.MonetColors;

import app.helpers.ColorUtils;
import bus.EventBus;

public class GifCustomEditText extends CustomEditText {
  public GifCustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    setTextColor(ColorUtils.getTextColor(RedditApplication.getAppContext(), false));
    setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
  }

  @Override public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
    final InputConnection ic = super.onCreateInputConnection(editorInfo);
    // Declaring these MIME types on editorInfo lets keyboards offer GIF and PNG content. The
    // wrapper then routes each commit to the listener below.
    EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/gif", "image/png"});
    final InputConnection finalIc =
        InputConnectionCompat.createWrapper(ic, editorInfo, new InputConnectionCompat.OnCommitContentListener() {
          @Override public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
            // the keyboard granted read access to the content URI, request it before use
            if (androidx.core.os.BuildCompat.isAtLeastNMR1() && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
              try {
                // If the permission cannot be taken, the content is refused by returning false,
                // and nothing is posted.
                inputContentInfo.requestPermission();
              } catch (Exception e) {
                return false;
              }
            }

            // Only the first MIME type in the content description is sent along with the URI.
            // Returning true tells the keyboard the content was accepted.
            EventBus.getInstance().post(new UploadImageEvent(inputContentInfo.getContentUri(),
                inputContentInfo.getDescription().getMimeType(0)));

            return true;
          }
        });
    return finalIc;
  }
}
