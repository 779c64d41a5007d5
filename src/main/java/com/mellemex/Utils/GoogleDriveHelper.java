/*
 * Wraps a Drive client to import Drive files into the app and to create, update and list Drive
 * files. readFile fetches a file's metadata and picks a branch from substrings of its name. It
 * then hands the result to the FileImport listener: extracted PDF text, plain-text lines, an audio
 * file saved under an extras folder, or a PDF converted from a Word document. downloadFile and
 * convertDocToPdf report through the same listener field, which only readFile sets, so they depend
 * on readFile having run first. readFile also installs a new single-thread executor in mExecutor,
 * and the other Task-returning methods submit their work to that executor.
 */
package com.mellemex.Utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Convert;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.sdf.SDFDoc;
import com.mellemex.Interface.FileImport;
import com.mellemex.sspai.ScriptScreen;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GoogleDriveHelper {
    ScriptScreen scriptScreen;
    /**
     * Set by readFile. readFile, downloadFile and convertDocToPdf deliver every imported result
     * through importedContent on it, so it must be set before either of the latter two runs.
     */
    FileImport listener;
    String mUserId;
    GoogleDrive mContext;
    private final Drive mDriveService;
    /**
     * Null until the first readFile call, which replaces it with a new single-thread executor each
     * time. createFile, saveFile, queryFiles and openFileUsingStorageAccessFramework run their
     * work on whatever it holds.
     */
    private Executor mExecutor;


    public GoogleDriveHelper(Drive driveService) {
        mDriveService = driveService;

        scriptScreen = new ScriptScreen();

    }

    /**
     * Creates an untitled text file in the Drive root folder and returns its id.
     */
    public Task<String> createFile() {
        return Tasks.call(mExecutor, () -> {

            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("text/plain")
                    .setName("Untitled file");

            // Only metadata is sent, so the created file has no content; the returned id is what
            // saveFile needs to write to it later.
            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        });
    }

    /**
     * Reads the text from a file.
     */
    public Task<Pair<String, String>> readFile(String fileId, String userId, FileImport fileImport) {

        mExecutor = Executors.newSingleThreadExecutor();
        listener = fileImport;
        mUserId = userId;

        // Work runs on the executor just created, so every listener call below happens on that
        // background thread, not the caller's.
        return Tasks.call(mExecutor, () -> {
            StringBuilder contents = new StringBuilder();

            // This first request fetches metadata only; its name decides the branch, and each
            // branch issues its own request for the file's bytes.
            File file = mDriveService.files().get(fileId).execute();
            String title = file.getName();

            // Branches test substrings anywhere in the name, in this order. A name such as
            // "pdf_notes.txt" contains "pdf" and is parsed as a PDF, and a name matching none of
            // the tests is read as text.
            if (title.contains("pdf")) {
                PdfReader reader = null;
                try {
                    // The whole PDF is buffered in memory before parsing; a failure here is logged
                    // and rethrown, which fails the returned Task.
                    reader = new PdfReader(IOUtils.toByteArray(mDriveService.files().get(fileId).executeMediaAsInputStream()));
                } catch (IOException e) {
                    Log.e("exception >>", e.getMessage());
                    e.printStackTrace();
                    throw e;
                }
                int n = reader.getNumberOfPages();
                String parsedText = "";
                // PdfTextExtractor counts pages from 1, hence i + 1. A page whose extraction
                // throws is logged and left out while the rest are still appended, each trimmed
                // and followed by a newline.
                for (int i = 0; i < n; i++) {
                    try {
                        parsedText = parsedText + PdfTextExtractor.getTextFromPage(reader, i + 1).trim() + "\n"; //Extracting the content from a particular page.
                    } catch (IOException e) {
                        Log.e("exception >", e.getMessage());
                        e.printStackTrace();
                    }
                }
                contents.append(parsedText);
                Log.e("Parsed Text", parsedText);

                String text = contents.toString();
                Log.e("Content_Data", text);

                // The name is cut at its first dot, so "notes.v2.pdf" yields "notes"; the file
                // argument is null because only text is passed.
                String fileName = title.split("\\.")[0];
                listener.importedContent(null, fileName, text);
            } else if (title.contains("mp3") || (title.contains("m4a"))) {
                // Audio is saved to disk rather than read as text, and downloadFile reports the
                // result to the listener itself.
                downloadFile(fileId, file, title);
            } else if (title.contains(".doc") || title.contains(".docx")) {
                try {
                    java.io.File extrasDirectory = null;
                    // From Android 10 the extras folder sits under the public Documents directory,
                    // before that at the external storage root; downloadFile chooses the same
                    // location.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        extrasDirectory = new java.io.File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOCUMENTS) + "/extras");
                    } else {
                        extrasDirectory = new java.io.File(Environment.getExternalStorageDirectory() + "/extras");
                    }
                    // The Drive name becomes a local file name, so it is checked to stay inside
                    // the extras folder; a name that would leave it makes the Task complete with
                    // null.
                    java.io.File docFile = resolveInDirectory(extrasDirectory, file.getName());
                    if (docFile == null) {
                        return null;
                    }
                    // A path that exists but is not a directory also ends the Task with null
                    // before anything is written.
                    if (!extrasDirectory.exists()) {
                        extrasDirectory.mkdirs();
                    } else {
                        if (!extrasDirectory.isDirectory()) {
                            return null;
                        }
                    }
                    // A failed download is only logged, so conversion below still runs on whatever
                    // was written.
                    try (FileOutputStream fos = new FileOutputStream(docFile)) {
                        mDriveService.files().get(fileId).executeMediaAndDownloadTo(fos);
                    } catch (Exception e) {
                        Log.e("exception caught", e.getMessage());
                    }
                    try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        reader.close();
                    }

                    // Conversion writes the PDF, deletes the downloaded document and notifies the
                    // listener. A PDFNetException from it is rethrown by the catch below and fails
                    // the Task.
                    convertDocToPdf(docFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            } else {
                // Fallback for every other name: the media is decoded as text with the platform
                // default charset.
                try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";

                    // readLine drops line terminators, so each line gets its "\n" back.
                    while ((line = reader.readLine()) != null) {
                        contents.append(line).append("\n");
                    }
                    //Close the reader and input stream.
                    reader.close();


                    String text = contents.toString();
                    Log.e("Content_Data", text);

                    String fileName = title.split("\\.")[0];
                    // Same first-dot naming rule as the PDF branch.
                    listener.importedContent(null, fileName, text);
                }


            }


            // The second element is the literal "contents", not the text; the actual text reaches
            // callers only through the listener. Every branch that does not return null early ends
            // here.
            return Pair.create(title, "contents");
        });
    }

    /**
     * Writes the Drive media into the extras folder under its Drive name and returns the stream
     * it wrote, already closed. A Drive API error returns null, and any other IOException is
     * rethrown unchecked.
     */
    public OutputStream downloadFile(String realFileId, File file, String title) {
        java.io.File extrasDirectory = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                extrasDirectory = new java.io.File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS) + "/extras");
            } else {
                extrasDirectory = new java.io.File(Environment.getExternalStorageDirectory() + "/extras");
            }
            // Errors while choosing or creating the folder are swallowed. A missing folder then
            // surfaces as an IOException when the output file is opened, and that exception is
            // rethrown unchecked.
            extrasDirectory.mkdirs();
        } catch (Exception e) {
        }
        try {
            // Same containment check as readFile's document branch: a name escaping the folder
            // returns null without downloading.
            java.io.File docFile = resolveInDirectory(extrasDirectory, file.getName());
            if (docFile == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(docFile)) {
                mDriveService.files().get(realFileId)
                        .executeMediaAndDownloadTo(out);
                // The listener receives the Drive title and the folder's path, not the saved
                // file's path. It is called only after the download finished without throwing.
                listener.importedContent(null, title, extrasDirectory.getAbsolutePath());
                return out;
            } catch (GoogleJsonResponseException e) {
                return null;
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Canonical paths resolve "..", "." and symbolic links, so a name like "../a.mp3" resolves
     * outside the folder and yields null. The separator is appended so that a sibling path such as
     * "extras2/a" does not pass a plain prefix test on "extras". A name resolving to the folder
     * itself is also rejected. Canonicalising can throw IOException, which propagates to the
     * caller.
     */
    private static java.io.File resolveInDirectory(java.io.File directory, String name) throws IOException {
        java.io.File target = new java.io.File(directory, name);
        String directoryPath = directory.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(directoryPath + java.io.File.separator)) {
            return null;
        }
        return target;
    }

    public void convertDocToPdf(java.io.File inputfile) throws PDFNetException {
        java.io.File outputDir = null;
        // Output goes to a Scriptively/video folder, under Download from Android 10 and at the
        // storage root before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            java.io.File extraVideoDir = new java.io.File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Scriptively/" + "video/");
            if (!extraVideoDir.exists())
                extraVideoDir.mkdirs();
            outputDir = extraVideoDir;
        } else {

            java.io.File script_dir = new java.io.File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Scriptively/" + "video/");
            if (!script_dir.exists()) {
                script_dir.mkdirs();
            }
            outputDir = script_dir;
        }
        // The PDF takes the input name up to its first dot, so "Draft.final.docx" becomes
        // "Draft.pdf"; a name with no dot makes substring throw.
        java.io.File pdfFile = new java.io.File(outputDir, inputfile.getName().substring(0, inputfile.getName().indexOf(".")) + ".pdf");
        try {
            FileOutputStream out = new FileOutputStream(pdfFile);
            out.write(inputfile.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("exception caught", e.getMessage());
        }
        PDFDoc doc = new PDFDoc();
        // The office document is converted into the in-memory PDFDoc; a PDFNetException here is
        // not caught and reaches the caller.
        Convert.officeToPdf(doc, inputfile.getAbsolutePath(), null);

        try {

            // A failed save is only logged, and the steps below still run.
            doc.save(pdfFile.getAbsolutePath(), SDFDoc.SaveMode.INCREMENTAL, null);
        } catch (PDFNetException e) {
            Log.e("exception", e.getMessage());
        }

        // The downloaded source document is deleted, and the listener gets only the PDF file, with
        // a null name and null text.
        Util.deleteFileData(inputfile.getAbsolutePath());
        listener.importedContent(pdfFile, null, null);
    }


    /**
     * Saves the content to the Drive file.
     */
    public Task<Void> saveFile(String fileId, String name, String content) {
        return Tasks.call(mExecutor, () -> {
            // Create a File containing any metadata changes.
            File metadata = new File().setName(name);

            // The content is uploaded as text/plain and replaces the file's body, while the name
            // in the metadata renames the file in the same request.
            ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", content);
            mDriveService.files().update(fileId, metadata, contentStream).execute();
            return null;
        });
    }

    /**
     * Returns a {@link FileList} of the files in the "drive" space.
     */
    public Task<FileList> queryFiles() {
        // Returns the response of a single list call; no page token is followed.
        return Tasks.call(mExecutor, () ->
                mDriveService.files().list().setSpaces("drive").execute());
    }

    /**
     * Returns an {@link Intent} for opening the Storage Access Framework file picker.
     */
    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The MIME filter limits the picker to plain-text documents.
        intent.setType("text/plain");

        return intent;
    }

    /**
     * Opens the file at the {@code uri} returned by a Storage Access Framework {@link Intent}
     * created by {@link #createFilePickerIntent()} using the given {@code contentResolver}.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(
            ContentResolver contentResolver, Uri uri) {
        return Tasks.call(mExecutor, () -> {
            // Retrieve the document's display name from its metadata.
            String name;
            // The display name comes from the provider's OpenableColumns; a null or empty cursor
            // fails the Task with IOException.
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }

            // Read the document's contents as a String.
            String content;
            // Text is decoded with the platform default charset, and both the stream and the
            // reader close even when reading fails.
            try (InputStream is = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined without separators.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                content = stringBuilder.toString();
            }

            return Pair.create(name, content);
        });
    }
}
