/*
 * Bottom-sheet picker that lists a fixed set of source-language codes by display name. Choosing
 * one opens TranslatePostBottomSheet for the current post with that code as its override language,
 * so that sheet skips language detection.
 */
package translate;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;
import app.helpers.TranslationText;
import app.ui.ToastUtils;

import java.util.ArrayList;

public class LanguageSelectBottomSheet extends AbstractSelectionDialogBottomSheet {
    /**
     * Holds the codes shown as items. Each code also becomes its item's payload, which the
     * selection handler reads back.
     */
    ArrayList<String> languages = new ArrayList<>();

    @Override
    public String getTitle() {
        return "Translate from";
    }

    @Override
    public void setSelectionListener(Item item) {
        // The payload set in onContentReady is the raw code, not the display name.
        String selected_language = (String) item.payload;
        // TranslatePostBottomSheet receives the post and the code through createArguments, and the
        // code bypasses its language identification.
        FragmentLauncher.startFragment(TranslatePostBottomSheet.class, getParentFragmentManager(), TranslatePostBottomSheet.createArguments(getPost(), selected_language));
        ToastUtils.showToastText(getActivity(), item.toString());
        dismiss();
    }

    @Override
    public void onContentReady() {
        // Codes are added in this fixed order, and the loop below turns each one into an item.
        languages.add("af");
        languages.add("sq");
        languages.add("ar");
        languages.add("be");
        languages.add("bg");
        languages.add("bn");
        languages.add("ca");
        languages.add("zh");
        languages.add("hr");
        languages.add("cs");
        languages.add("da");
        languages.add("nl");
        languages.add("en");
        languages.add("eo");
        languages.add("et");
        languages.add("fi");
        languages.add("fr");
        languages.add("gl");
        languages.add("ka");
        languages.add("de");
        languages.add("el");
        languages.add("gu");
        languages.add("ht");
        languages.add("he");
        languages.add("hi");
        languages.add("hu");
        languages.add("is");
        languages.add("id");
        languages.add("ga");
        languages.add("it");
        languages.add("ja");
        languages.add("kn");
        languages.add("ko");
        languages.add("lt");
        languages.add("lv");
        languages.add("mk");
        languages.add("mr");
        languages.add("ms");
        languages.add("mt");
        languages.add("no");
        languages.add("fa");
        languages.add("pl");
        languages.add("pt");
        languages.add("ro");
        languages.add("ru");
        languages.add("sk");
        languages.add("sl");
        languages.add("es");
        languages.add("sv");
        languages.add("sw");
        languages.add("tl");
        languages.add("ta");
        languages.add("te");
        languages.add("th");
        languages.add("tr");
        languages.add("uk");
        languages.add("ur");
        languages.add("vi");
        languages.add("cy");

        for (String language : languages) {
            // TranslationText.languageName supplies the label, and every item gets the same
            // outline language icon.
            Item item = new Item(R.drawable.outline_language_24, TranslationText.languageName(language));
            item.payload = language;
            addItem(item);
        }
    }
}
