/*
 * Collects a typed reason and submits a report for the item whose id comes from getSubtitle2(),
 * passing request type 3 where CommentReportSheet passes 1. It then shows a toast and closes.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.ReportRequest;
import app.ui.ToastUtils;

public class PostReportSheet extends AbstractInputDialogBottomSheet {
    @Override
    public void showMessage(String query) {
        // The toast is shown immediately after queuing, before any server reply.
        RequestHelper.submitRequestDefaultContext(new ReportRequest(getActivity(), 3, getSubtitle2(), query));
        ToastUtils.showToastText(getActivity(), "Post reported");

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
