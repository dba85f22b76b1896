package ev;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The tabs of a profile (Overview, Comments, Submitted...) as a list for the toolbar: each row
 * shows the tab and, under it, the user it belongs to.
 */
public class ProfileTabAdapter extends ArrayAdapter<String> {
    private String username;

    public ProfileTabAdapter(Context context, List<String> tabs) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, tabs);
    }

    public void setUsername(String username) {
        this.username = username;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        TextView user = view.findViewById(android.R.id.text2);
        user.setText(username);
        user.setVisibility(username == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
