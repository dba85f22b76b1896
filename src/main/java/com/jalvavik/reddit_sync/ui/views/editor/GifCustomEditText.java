package com.jalvavik.reddit_sync.ui.views.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;

import events.InputContentEvent;

import u0.a_2;
import u0.c_2;
import u0.d_2;

import app.ui.MonetColors;

import util.ColorUtils;
import util.EventBus;

/**
 * Editor that takes rich content such as images from the keyboard and posts it on the event bus.
 */
public class GifCustomEditText extends CustomEditText {
  public GifCustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The text color comes from the application context, not the view's own context.
    setTextColor(ColorUtils.getTextColor(RedditApplication.getAppContext(), false));
    setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
  }

  @Override public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
    final InputConnection ic = super.onCreateInputConnection(editorInfo);
    // Only GIF and PNG are listed as accepted MIME types.
    a_2.d(editorInfo, new String[]{"image/gif", "image/png"});
    final InputConnection finalIc =
        c_2.d(ic, editorInfo, new c_2.c_3() {
          @Override public boolean a(d_2 inputContentInfo, int flags, Bundle opts) {
            // the keyboard granted read access to the content URI, request it before use
            if (o0.a_2.a() && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
              try {
                inputContentInfo.d();
              } catch (Exception e) {
                // If requesting access fails, false rejects the content and no event is posted.
                return false;
              }
            }

            // Only the first MIME type of the content's description is sent with the event.
            EventBus.getInstance().i(new InputContentEvent(inputContentInfo.a(),
                inputContentInfo.b().getMimeType(0)));

            return true;
          }
        });
    return finalIc;
  }
}
