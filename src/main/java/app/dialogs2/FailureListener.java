/*
 * Play services failure listener that passes the exception to
 * InAppPurchaseSheet.forwardValidationError together with the sheet it was built with.
 */
package app.dialogs2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {
 public final InAppPurchaseSheet sheet;

 public FailureListener(InAppPurchaseSheet sheet) {
   this.sheet = sheet;
 }

 @Override
 public final void onFailure(Exception exc) {
   InAppPurchaseSheet.forwardValidationError(this.sheet, exc);
 }
}
