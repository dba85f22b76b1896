package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.messaging.MessageHolder;

import app.comments.MessagePresenter;

/**
 * The inbox list: one MessageHolder row per message the presenter holds.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessageHolder> {
    private final Context context;
    private final MessagePresenter presenter;

    public MessagesAdapter(Context context, MessagePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MessageHolder.create(context, parent, presenter);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        holder.bind(presenter.getMessages().get(position));
    }

    @Override
    public int getItemCount() {
        // The inbox fragment builds no presenter when offline (see MessagingFragment.O1): no rows.
        return presenter == null || presenter.getMessages() == null ? 0 : presenter.getMessages().size();
    }
}
