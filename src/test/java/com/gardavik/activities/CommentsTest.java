package com.gardavik.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in as Asha and opens the comments on record 7 of module 1, as a record's screen would. */
    static CommentsActivity openComments() throws Exception {
        AppScreens.signIn("asha", "asha@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra(CommentsActivity.EXTRA_MODULE, 1);
        intent.putExtra(CommentsActivity.EXTRA_ID, 7);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        AppScreens.waitFor(() -> count(comments) == 10);
        return comments;
    }

    static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_comments)).getAdapter().getItemCount();
    }

    /** The texts of the row at position, bound as the list shows it. */
    static List<String> row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_comments);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return AppScreens.texts(holder.itemView);
    }

    /** Picks "Choose from files" in the attach options. */
    static void chooseFiles(Activity activity) {
        activity.findViewById(R.id.fab_files).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
    }

    static void send(Activity activity, String message) {
        ((EditText) activity.findViewById(R.id.et_message)).setText(message);
        activity.findViewById(R.id.fab_send).performClick();
    }

    @Test
    public void listsTheLatestCommentsAndAddsOneWithAFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommentsActivity comments = openComments();
        assertEquals("[Ravi Kulkarni, First pour complete., 12 Nov 2026, 10:11 AM]", row(comments, 9).toString());

        File sheet = new File(comments.getFilesDir(), "survey_sheet.pdf");
        Files.write(sheet.toPath(), "%PDF-1.4 survey".getBytes());
        chooseFiles(comments);
        ShadowActivity.IntentForResult chooser = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(comments).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        assertEquals("survey_sheet.pdf", ((TextView) comments.findViewById(R.id.tv_file_name)).getText().toString());

        send(comments, "Sheet for the second pour");
        assertEquals("Sending…", row(comments, 10).get(3));
        AppScreens.waitFor(() -> !row(comments, 10).contains("Sending…"));

        comments.onRefresh();
        AppScreens.waitFor(() -> row(comments, 9).contains("Sheet for the second pour"));
        assertEquals(10, count(comments));
        assertEquals("Asha Verma", row(comments, 9).get(0));
        assertEquals("survey_sheet.pdf", row(comments, 9).get(2));
    }

    @Test
    public void loadingMoreBringsTheOlderCommentsBeforeTheLatest() throws Exception {
        CommentsActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);

        list.scrollBy(0, -50);
        AppScreens.waitFor(() -> count(comments) == 12);
        assertEquals("Site survey done.", row(comments, 0).get(1));
        assertEquals("First pour complete.", row(comments, 11).get(1));
        list.scrollBy(0, -50);
        AppScreens.idle();
        assertEquals(12, count(comments));
    }

    @Test
    public void aCommentTheServerRefusesCanBeSentAgain() throws Exception {
        CommentsActivity comments = openComments();
        String token = StringUtils.token;
        StringUtils.token = "stale";
        send(comments, "Crew arrives at 8");
        AppScreens.waitFor(() -> row(comments, 10).contains("Not sent. Tap to retry."));

        StringUtils.token = token;
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        list.measure(0, 0);
        list.layout(0, 0, 720, 20000);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        AppScreens.waitFor(() -> !row(comments, 10).contains("Sending…"));
        assertEquals("[Asha Verma, Crew arrives at 8]", row(comments, 10).toString());
    }

    @Test
    public void choosingFilesAfterAllowingStorageOpensTheFileChooser() throws Exception {
        CommentsActivity comments = openComments();
        chooseFiles(comments);
        assertEquals(12, shadowOf(comments).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        comments.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(comments).getNextStartedActivityForResult().intent.getAction());
    }
}
