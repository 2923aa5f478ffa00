/*
 * Uploads two temporary files in one multipart request through Common.getAPI().uploadfile, each
 * wrapped in a ProgressRequestBody that reports percentages to one shared UploadCallback. The test
 * then polls the main looper until the response or failure fills answer. It checks three things:
 * the reply is both file names joined by a comma, the first five progress reports rise strictly to
 * 100, and the first file's bytes come back unchanged from a temp folder whose name starts with
 * aloali-uploads.
 */
package com.talmenex.mypc.aloali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmenex.mypc.aloali.Until.Common;
import com.talmenex.mypc.aloali.Until.ProgressRequestBody;
import com.talmenex.mypc.aloali.Until.UploadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void uploadSendsBothFilesWholeWithRisingProgress() throws Exception {
        TestSupport.useServer();
        File file1 = File.createTempFile("anh1-", ".jpg");
        File file2 = File.createTempFile("anh2-", ".jpg");
        byte[] data = new byte[20000];
        // The fixed seed gives the same 20000 bytes on every run, so a byte mismatch can be
        // reproduced.
        new Random(1).nextBytes(data);
        Files.write(file1.toPath(), data);
        Files.write(file2.toPath(), "hai".getBytes());
        // Both parts report into this one list, so file1's reports come first, followed by
        // file2's.
        final List<Integer> progress = new ArrayList<>();
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onProgressUpdate(int percentage) {
                progress.add(percentage);
            }
        };
        // A one-element array lets the callback set the result while waitFor polls it for up to
        // ten seconds.
        final String[] answer = new String[1];
        Common.getAPI().uploadfile(
                MultipartBody.Part.createFormData("file1", file1.getName(), new ProgressRequestBody(file1, callback)),
                MultipartBody.Part.createFormData("file2", file2.getName(), new ProgressRequestBody(file2, callback)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        answer[0] = response.body();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // The exception text also ends the wait, and the equality check below then
                        // shows it.
                        answer[0] = t.toString();
                    }
                });
        TestSupport.waitFor(() -> answer[0] != null);

        assertEquals(file1.getName() + "," + file2.getName(), answer[0]);
        // subList throws if fewer than five reports arrived.
        List<Integer> first = progress.subList(0, 5);
        for (int i = 1; i < first.size(); i++) assertTrue(first.toString(), first.get(i) > first.get(i - 1));
        assertEquals(100, (int) first.get(4));   // the last chunk reports the whole file
        // Earlier runs may leave matching folders, so one matching copy is enough.
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(file1.toPath().getParent(), "aloali-uploads*")) {
            boolean found = false;
            for (Path dir : dirs) {
                Path saved = dir.resolve(file1.getName());
                if (Files.exists(saved)) {
                    assertArrayEquals(data, Files.readAllBytes(saved));
                    found = true;
                }
            }
            assertTrue(found);
        }
    }
}
