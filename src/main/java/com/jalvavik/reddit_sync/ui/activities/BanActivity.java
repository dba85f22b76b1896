/*
 * Screen for banning one user from one subreddit. createIntent packs the user and subreddit into
 * the Intent, and onCreate reads them back into fields and titles the toolbar. The toolbar's
 * submit item calls submitBan, which sends the three text fields with those names as a BanRequest
 * while a blocking progress dialog is shown. On success the screen closes with a toast; on failure
 * the dialog goes away, the error shows on the note field and the screen stays open for another
 * try.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

import app.net.requests.RequestHelper;

import app.moderation.BanRequest;

public class BanActivity extends BaseMaterialDragActivity {
    private String username;
    private MaterialYouToolbar toolbar;
    private String subreddit;

    private EditText durationInput;
    private EditText reasonInput;
    private EditText noteInput;

    /**
     * The extra keys "user" and "subreddit" must match the keys onCreate reads; if either is left
     * out, its field is null and the title reads "Ban null".
     */
    public static Intent createIntent(Context context, String u, String s) {
        Intent intent = new Intent(context, BanActivity.class);
        intent.putExtra("user", u);
        intent.putExtra("subreddit", s);
        return intent;
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ban;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        username = getIntent().getStringExtra("user");
        subreddit = getIntent().getStringExtra("subreddit");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ban " + username);
        toolbar.inflateMenu(R.menu.ban);
        toolbar.n0(R.drawable.ic_close_activity_white_24dp);
        // The navigation icon closes the screen without sending anything.
        toolbar.setNavigationOnClickListener(v -> onCloseClicked(v));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the submit item is handled; returning false for any other item lets the
                // toolbar pass it on.
                if (item.getItemId() == R.id.ban_submit) {
                    submitBan();
                    return true;
                } else {
                    return false;
                }
            }
        });

        durationInput = findViewById(R.id.ban_duration_input);
        reasonInput = findViewById(R.id.ban_why_input);
        noteInput = findViewById(R.id.ban_note_input);
    }

    /**
     * Errors are shown on the note field, whichever input caused them.
     */
    private void showError(String error) {
        noteInput.setError(error);
    }

    private void submitBan() {
        // Hides the keyboard before the dialog appears so it does not stay over the screen while
        // the request runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);

        final ProgressDialog dialog = ProgressDialogs.createProgressDialog(getActivity());
        dialog.setMessage("Submitting ban");
        // The dialog cannot be cancelled, so the user cannot edit or resubmit while a request is
        // pending; only the two listeners below dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        // The inputs go in as raw text: the duration is not parsed or checked here, and an empty
        // field is sent as an empty string.
        RequestHelper.submitRequest(getActivity(), new BanRequest(
                getActivity(),
                username,
                subreddit,
                reasonInput.getText().toString(),
                durationInput.getText().toString(),
                noteInput.getText().toString(),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing window.
                        dialog.dismiss();
                        ToastUtils.showToastText(getActivity(), "Ban submitted!");
                        getActivity().finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // The activity stays open with the inputs kept, so the user can correct
                        // them and submit again.
                        showError("Error submitting ban");
                    }
                })
        );
    }
}
