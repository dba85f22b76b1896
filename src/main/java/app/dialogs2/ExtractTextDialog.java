/*
 * Bottom sheet that runs on-device text recognition over an image and lets the user copy the
 * result. In async mode, onContentReady asks Glide for a bitmap of the image whose address is the
 * title text, and the loaded bitmap goes to ML Kit's Latin recognizer. Text that is found is
 * stored in extractedText and animated into the sheet for the Copy button. An empty result or a
 * failure shows a toast and dismisses the sheet.
 */
package app.dialogs2;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.fonts.MarkdownFormatter;
import app.ui.ToastUtils;

public class ExtractTextDialog extends AbstractAlertDialogBottomSheet {
    String extractedText;

    private void extractTextFromBitmap(Bitmap bitmap) {
        // A new recognizer client is created per call, and each callback closes it, so it is
        // released on both success and failure.
        final TextRecognizer detector = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        // Rotation 0 means the bitmap is read as upright, exactly as Glide loaded it.
        detector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(Text text) {
                        detector.close();
                        extractedText = text.getText();

                        // isNotEmpty checks only the length, so a result made only of whitespace
                        // is still shown as content.
                        if (StringUtils.isNotEmpty(extractedText)) {
                            animateToContent(text.getText());
                        } else {
                            showMessageAndDismiss("No text found");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        detector.close();
                        showMessageAndDismiss("Error extracting text");
                    }
                });
    }

    private void showMessageAndDismiss(String message) {
        ToastUtils.showLoggedToast(message);
        dismiss();
    }

    /**
     * Makes the message view selectable so part of the text can be picked by hand, then starts the
     * bitmap load that feeds extractTextFromBitmap.
     */
    @Override
    public void onContentReady() {
        ((TextView) requireView().findViewById(R.id.abstract_alert_dialog_bottom_sheet_message)).setTextIsSelectable(true);

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.u(RedditApplication.getInstance())
                .asBitmap()
                .load(getTitleText())
                .priority(com.bumptech.glide.Priority.IMMEDIATE))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void d(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        extractTextFromBitmap(resource);
                    }
                });
    }

    @Override
    public String getActionText() {
        return "Copy text";
    }

    @Override
    public void onPrimaryAction() {
        // Copies the whole stored result, not the view's current selection.
        MarkdownFormatter.copyText(extractedText, requireContext());
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Extracted text";
    }

    @Override
    public boolean isAsyncMode() {
        return true;
    }
}
