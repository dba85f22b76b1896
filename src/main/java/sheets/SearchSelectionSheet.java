/*
 * Contract for a searchable selection sheet: implementers bind header, footer and search views,
 * read and set the query text, and register a selection item as the search listener.
 */
package sheets;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSearchSelectionDialogBottomSheet;

public interface SearchSelectionSheet {
    void bindFooter(View view);

    void bindHeader(View view);

    void bindSearchView(View view, AbstractSearchSelectionDialogBottomSheet.SelectionItem selectionItem);

    String getQuery();

    void setQuery(CharSequence charSequence);

    void setSearchListener(AbstractSearchSelectionDialogBottomSheet.SelectionItem selectionItem);
}
