/*
 * Sends feedback from the Me tab's complaint link with one picture attached, then reads the newest
 * opinion the test backend recorded. It checks the content, type, name and email. It also checks
 * that the picture's URL serves the attached file's bytes. The picture comes back through a picker
 * result carrying a file URI to a temporary file.
 */
package com.pritavan.MiJobs.ui.home.me.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pritavan.MiJobs.ui.home.me.MeTestBase;
import com.pritavan.MiJobs.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: feedback with a picture, sent from the Me tab, reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MeTestBase {

    @Test
    public void feedbackWithPictureIsSent() throws Exception {
        openMe();
        FeedbackActivity a = openFromMe(R.id.complaint_suggestion_lin, FeedbackActivity.class);
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        a.findViewById(R.id.add_picture).performClick();
        // The intent started by the add-picture tap gets back a file URI to the five-byte
        // temporary file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        a.findViewById(R.id.type_suggestion).performClick();
        type(a, R.id.content_input, "Sync is slow");
        type(a, R.id.name_input, "Dan");
        type(a, R.id.email_input, "dan@example.com");
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);

        // Takes the last recorded opinion, so opinions recorded earlier do not affect the checks.
        Map<String, Object> opinion = backend.opinions().get(backend.opinions().size() - 1);
        assertEquals("Sync is slow", opinion.get("content"));
        // The suggestion button is expected to send type 1.
        assertEquals(1, opinion.get("type"));
        assertEquals("Dan", opinion.get("name"));
        assertEquals("dan@example.com", opinion.get("email"));
        // The first uploaded picture's URL must return the same five bytes that were written to
        // the file.
        try (InputStream in = new URL(((String[]) opinion.get("picture"))[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
