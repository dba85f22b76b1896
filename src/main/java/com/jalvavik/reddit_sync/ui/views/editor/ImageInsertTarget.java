package com.jalvavik.reddit_sync.ui.views.editor;

/**
 * An editor the image dialogs hand their result to: the upload dialog opens the insert dialog on
 * it with the uploaded URL, and the insert dialog puts the finished text in.
 */
public interface ImageInsertTarget {
    void showInsertImageDialog(String url);

    void insertText(String text);
}
