/*
 * Collects a typed reason and submits a report for the item whose id comes from getSubtitle2(),
 * passing request type 1 where PostReportSheet passes 3. It then shows a toast and closes.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.ReportRequest;
import app.ui.ToastUtils;

public class CommentReportSheet extends AbstractInputDialogBottomSheet {
    @Override
    public void showMessage(String query) {
        // The toast follows straight after the request is queued, so "Comment reported" appears
        // without waiting for the server's answer.
        RequestHelper.submitRequestDefaultContext(new ReportRequest(getActivity(), 1, getSubtitle2(), query));
        ToastUtils.showToastText(getActivity(), "Comment reported");

        dismiss();
    }

    @Override
    public String getPositiveText() {
        return "Report";
    }

    @Override
    public String getHint() {
        return "Reason";
    }

    @Override
    public String getTitle() {
        return "Report";
    }
}
