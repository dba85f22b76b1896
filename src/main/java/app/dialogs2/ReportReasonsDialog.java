/*
 * Selection sheet listing report reasons supplied through createWithReasons. needsCustomArgs
 * returns true and loadArguments reads the array into reasons. onContentReady then adds one item
 * per reason and depends on that array already being loaded. Tapping a reason passes its text to
 * MarkdownFormatter.format and closes the sheet.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.fonts.MarkdownFormatter;

public class ReportReasonsDialog extends AbstractSelectionDialogBottomSheet {
 String[] reasons;

 public static Bundle createWithReasons(String[] reasons) {
  Bundle arguments = new Bundle();
  // The array is stored with putSerializable under "reasons", the same key loadArguments reads
  // with getStringArray.
  arguments.putSerializable("reasons", reasons);
  return arguments;
 }

 @Override
 public boolean needsCustomArgs() {
  return true;
 }

 @Override
 public void loadArguments() {
  reasons = getArguments().getStringArray("reasons");
 }

 @Override
 public String getTitle() {
  return "Report reasons";
 }

 @Override
 public void onItemClick(Item item) {
  // The chosen reason's text goes to MarkdownFormatter.format with the flag set to true.
  MarkdownFormatter.format(getActivity(), item.title, true);
  dismiss();
 }

 @Override
 public void onContentReady() {
  for (String reason : reasons) {
   addItem(new Item(R.drawable.outline_report_24, reason));
  }
 }
}
