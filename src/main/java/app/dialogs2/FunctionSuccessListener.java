/*
 * Play services success listener that casts the result to Firebase's HttpsCallableResult and
 * passes it to InAppPurchaseSheet.forwardValidation for its sheet; FailureListener is its
 * counterpart for failures.
 */
package app.dialogs2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class FunctionSuccessListener implements OnSuccessListener {
 public final InAppPurchaseSheet sheet;

 public FunctionSuccessListener(InAppPurchaseSheet sheet) {
   this.sheet = sheet;
 }

 @Override
 public final void onSuccess(Object obj) {
   InAppPurchaseSheet.forwardValidation(this.sheet, (HttpsCallableResult) obj);
 }
}
