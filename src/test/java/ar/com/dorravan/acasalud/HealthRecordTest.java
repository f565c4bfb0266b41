/*
 * Drives the app through its screens against a local web service to check the personal health
 * record, the consultation history and the AI check. Each test starts from Main, logs in as Ana
 * and reaches a screen through the small helpers, which tap views by their shown text and wait on
 * WebServiceRule until the service's answers appear. Saves are checked by waiting for the screen
 * to finish, then opening it again so the values come back from the service. Screens that finish
 * are handed back to their caller with back, so the caller can refresh its list.
 */
package ar.com.dorravan.acasalud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.activities.MeasurementWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** Run on the app's 480x800 window: the journal's list takes the room under the person and above the footer. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class HealthRecordTest {

    /**
     * Each test gets its own running service; ws.server supplies the base URL for checks on web
     * pages and files.
     */
    @Rule
    public WebServiceRule ws = new WebServiceRule();

    /** Launches the app, logs in as Ana and taps the entry of Main; returns the screen it opened. */
    private Activity fromMain(int entry) {
        // Waiting for idle lets Main's own service calls finish before the entry is tapped.
        Activity main = Screens.main();
        WebServiceRule.idle();
        main.findViewById(entry).performClick();
        return Screens.next(main);
    }

    /** Main -> personal health record -> Ana: her health information. */
    private Activity healthInformation() {
        // The chooser lists the user's people; tapping Ana opens her screen.
        Activity chooser = fromMain(R.id.personalHealthBtt);
        return Screens.next(tap(chooser, "Ana Gómez"));
    }

    /** Taps the entry of the screen; returns the screen it opened. */
    private static Activity open(Activity screen, int entry) {
        screen.findViewById(entry).performClick();
        return Screens.next(screen);
    }

    /** Taps the view that shows the text (or its nearest clickable parent), once the screen shows it. */
    private static Activity tap(Activity activity, String text) {
        // The text usually sits in a child view such as a label, so the loop below climbs to the
        // nearest parent that handles clicks.
        View view = shown(activity, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idling after the tap lets the click's service calls and screen start finish before the
        // caller looks for the next screen.
        WebServiceRule.idle();
        return activity;
    }

    /** The view that shows the text, once the screen shows it. */
    private static View shown(Activity activity, String text) {
        // await only checks for the text, so the view is looked up a second time to be returned.
        WebServiceRule.await(() -> Screens.findExact(activity.getWindow().getDecorView(), text) != null);
        return Screens.findExact(activity.getWindow().getDecorView(), text);
    }

    /** The row of a list that shows the text. */
    private static View row(Activity activity, String text) {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Hands the screen that started {@code finished} its result, as Android does when it finishes. */
    private static void back(Activity finished, Activity caller) {
        // Only a finished screen has a result to hand back; the assert catches a screen that
        // stayed open.
        assertTrue(finished.isFinishing());
        // Passes the finished screen's own intent as the request, with the result code and data it
        // set before finishing.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        WebServiceRule.idle();
    }

    private static String get(String url) throws IOException {
        // Reads the whole body from the test service as UTF-8, so assertions can search the served
        // page text.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // --- personal health record ----------------------------------------------------------------------------

    private static void answer(Activity record, int question, boolean yes, String detail) {
        // Each question is an included layout, so yes, no and the comment are found inside that
        // question's view.
        View view = record.findViewById(question);
        view.findViewById(yes ? R.id.yesAnswer : R.id.noAnswer).performClick();
        if (detail != null) ((EditText) view.findViewById(R.id.questionComment)).setText(detail);
    }

    @Test
    public void theRecordIsSavedAndReadBack() {
        Activity info = healthInformation();
        Activity record = open(info, R.id.pacientRecord);
        // Waiting for the stored allergy means the record has loaded before it is changed.
        shown(record, "Penicilina");
        answer(record, R.id.alergies, true, "Penicilina y polen");
        answer(record, R.id.medication, false, null);
        // Answering no to medication takes its stored detail off the screen's texts.
        assertFalse(Screens.texts(record).contains("Levotiroxina 50 mcg, un comprimido en ayunas"));
        record.findViewById(R.id.nextText).performClick();
        // Saving goes through the service, so the test waits until the screen finishes before
        // checking the success message.
        WebServiceRule.await(record::isFinishing);
        assertTrue(Screens.texts(record).contains("Los datos se guardaron correctamente"));

        // Reopened from the same health information screen, the record is read back from the
        // service, which now has the new answers.
        Activity again = open(info, R.id.pacientRecord);
        shown(again, "Penicilina y polen");
        assertTrue(Screens.texts(again).contains("Hipotiroidismo"));
        // Medication was saved as no, so its comment box stays hidden when the record is reloaded.
        assertFalse(again.findViewById(R.id.medication).findViewById(R.id.questionComment).isShown());
    }

    @Test
    public void weightAndHeightGiveTheBMI() {
        Activity info = healthInformation();
        Activity params = open(info, R.id.params);
        // The stored weight shows once the parameters have loaded; the stored BMI is checked next.
        shown(params, "64.5");
        assertTrue(Screens.texts(params).contains("23.7"));
        ((EditText) params.findViewById(R.id.pacientWeight).findViewById(R.id.paramValue)).setText("80");
        ((EditText) params.findViewById(R.id.pacientHeight).findViewById(R.id.paramValue)).setText("180");
        // The BMI follows the edits at once: 80 kg / (1.80 m × 1.80 m) = 24.69, shown as 24.7.
        assertTrue(Screens.texts(params).contains("24.7"));
        params.findViewById(R.id.nextText).performClick();
        WebServiceRule.await(params::isFinishing);

        Activity again = open(info, R.id.params);
        shown(again, "80");
        assertTrue(Screens.texts(again).containsAll(List.of("180", "24.7")));
    }

    @Test
    public void aJournalEventIsAddedAndListed() {
        Activity journal = open(healthInformation(), R.id.healthJournal);
        // the consultations are in the journal, but for this brand they are not opened from it
        View consultation = row(journal, "Fiebre y dolor de garganta");
        // The row is found by its reason text; its open button is gone for this brand.
        assertEquals(View.GONE, consultation.findViewById(R.id.openBtt).getVisibility());

        Activity event = open(journal, R.id.nextText);
        // The type spinner is filled once a type label such as INTERNACION shows.
        shown(event, "INTERNACION");
        Spinner types = event.findViewById(R.id.typeSpinner);
        // Selects the type by its label, since its position in the served list is not fixed; if
        // the label is missing the selection stays unchanged.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i).toString().equals("CIRUGIAS")) types.setSelection(i);
        }
        ((EditText) event.findViewById(R.id.eventDetail)).setText("Fractura de muñeca, yeso por 30 días");
        event.findViewById(R.id.nextText).performClick();
        WebServiceRule.await(event::isFinishing);
        assertTrue(Screens.texts(event).contains("El evento se guardó correctamente"));

        // Delivering the event screen's result makes the journal list show the new event.
        back(event, journal);
        View added = row(journal, "Fractura de muñeca, yeso por 30 días");
        assertEquals("CIRUGIAS", ((TextView) added.findViewById(R.id.eventType)).getText().toString());
        // The added event is expected to show 1 January of the current year as its date.
        assertEquals("01/01/" + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) added.findViewById(R.id.eventDate)).getText().toString());
    }

    @Test
    public void anImageStudyIsAddedAndListed() throws IOException {
        Activity exams = open(healthInformation(), R.id.studies);
        // The image category lists its studies, waited for by the served radiography.
        exams.findViewById(R.id.imageExams).performClick();
        shown(exams, "Radiografía de tórax frente");

        exams.findViewById(R.id.nextText).performClick();
        shown(exams, "IMAGENES");
        ((EditText) exams.findViewById(R.id.studyDetail)).setText("Ecografía abdominal");
        // the user picks the picture in the gallery
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.gallery";
        app.activityInfo.name = "Gallery";
        shadowOf(exams.getPackageManager()).addResolveInfoForIntent(gallery, app);
        exams.findViewById(R.id.galleryBtt).performClick();
        // The gallery tap starts the picker; its intent is read back so the result can be sent to
        // that same request.
        Intent pick = shadowOf(exams).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(exams.getCacheDir(), "ecografia.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG is written so the screen gets a picture it can decode for the
            // preview.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the picker with the file's URI is what the gallery would do; the preview then
        // becomes visible.
        shadowOf(exams).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        WebServiceRule.idle();
        assertEquals(View.VISIBLE, exams.findViewById(R.id.picPreview).getVisibility());

        exams.findViewById(R.id.nextText).performClick();
        shown(exams, "El estudio se guardó correctamente");
        View added = row(exams, "Ecografía abdominal");
        // A new study is dated today, formatted as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()),
                ((TextView) added.findViewById(R.id.examDate)).getText().toString());
        // A count of 2 means the list holds one study from before plus the one just added.
        assertEquals(2, ((RecyclerView) exams.findViewById(R.id.studiesList)).getAdapter().getItemCount());

        // Going back returns to the categories; the lab tests list must not show the new image
        // study.
        exams.onBackPressed();
        exams.findViewById(R.id.labTests).performClick();
        shown(exams, "Hemograma completo");
        assertFalse(Screens.texts(exams).contains("Ecografía abdominal"));
    }

    // --- consultation history -------------------------------------------------------------------------------

    /** Main -> consultation history -> Ana: her past consultations. */
    private Activity history() {
        Activity chooser = fromMain(R.id.consultationHistoryBtt);
        return Screens.next(tap(chooser, "Ana Gómez"));
    }

    /** Opens the consultation of the history; returns its detail once it asked for the web version. */
    private static Activity detail(Activity history, String reason) {
        // Each history row opens its detail through its search icon.
        row(history, reason).findViewById(R.id.iconSearch).performClick();
        Activity detail = Screens.next(history);
        // The detail either loads a web page or finishes when it cannot get one, so the wait ends
        // on either outcome.
        WebServiceRule.await(() -> webPage(detail) != null || detail.isFinishing());
        return detail;
    }

    private static String webPage(Activity detail) {
        // The web view's last loaded URL, or null while nothing has been loaded.
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aPastConsultationOpensItsWebVersion() throws IOException {
        Activity history = history();
        WebServiceRule.await(() -> Screens.texts(history).containsAll(List.of("05/11/2024 21:14", "Fiebre y dolor de garganta",
                "18/02/2025 10:30", "Control de lunar en la espalda")));

        Activity detail = detail(history, "Fiebre y dolor de garganta");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());
        assertFalse(Screens.texts(detail).contains("Diagnóstico"));
        // The URL is the assert's message, so a failure shows where the detail went.
        assertTrue(webPage(detail), webPage(detail).startsWith(ws.server.url() + "/web/historial-consulta/"));
        // The page is fetched from the service directly: it must describe this consultation only,
        // not the other one in the history.
        String page = get(webPage(detail));
        assertTrue(page.contains("Faringitis aguda"));
        assertTrue(page.contains("Foto de la garganta"));
        assertFalse(page.contains("Control de lunar"));
    }

    @Test
    public void aPdfOfTheWebVersionIsDownloadedAndOpened() throws IOException {
        Activity detail = detail(history(), "Fiebre y dolor de garganta");
        String pdf = ws.server.url() + "/files/receta-7001.pdf";
        // The served page links the PDF, so the download below starts from a link the page really
        // shows.
        assertTrue(get(webPage(detail)).contains(pdf));

        // the user taps the PDF in the page: the web view hands it to the app as a download
        shadowOf((WebView) detail.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart(pdf, "", "attachment; filename=\"Receta.pdf\"", "application/pdf", 0);
        // the system's download manager fetches it and says so
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        // The last request enqueued is the one this download started.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals(pdf, shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals("Receta.pdf", file.getName());
        // The test writes the PDF to the request's destination itself, marks the request
        // successful and broadcasts completion, standing in for the system.
        try (InputStream in = new URL(pdf).openStream()) {
            Files.copy(in, file.toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        WebServiceRule.idle();

        // On completion the app starts a chooser; the ACTION_VIEW intent inside it opens the file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file must be shared through the app's FileProvider, whose authority is the package
        // name plus .fileprovider.
        assertEquals(FileProvider.getUriForFile(detail, detail.getPackageName() + ".fileprovider", file), view.getData());
    }

    @Test
    public void withoutItsWebVersionTheHistorySaysTheDetailCouldNotBeLoaded() {
        Activity history = history();
        // Stopping the server after the history loaded makes only the detail request fail.
        ws.server.stop(); // the service cannot be reached any more

        Activity detail = detail(history, "Control de lunar en la espalda");
        // Without a web page the detail finishes at once; its result makes the history show the
        // error.
        assertTrue(detail.isFinishing());
        back(detail, history);
        assertTrue(Screens.texts(history).contains("No pudimos cargar el detalle de la consulta"));
    }

    // --- AI check -------------------------------------------------------------------------------------------

    /** The user allows the camera that the screen asks for. */
    private static void allowCamera(Activity screen) {
        // Before anything else, the screen asks for the camera, which shows as a permission
        // request intent.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The permission is granted on the application first, then the screen is told the result
        // as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(14, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void theAiCheckOpensTheStudyLinkInTheWebView() {
        Activity ai = fromMain(R.id.aiCheckBtt);
        allowCamera(tap(ai, "Ana Gómez"));
        // Ana's check opens a measurement screen after the service answers, so the test waits for
        // that start.
        WebServiceRule.await(() -> shadowOf(ai).peekNextStartedActivity() != null);

        Activity measurement = Screens.next(ai);
        assertTrue(measurement instanceof MeasurementWebViewActivity);
        String url = shadowOf((WebView) measurement.findViewById(R.id.wb_wellness)).getLastLoadedUrl();
        // The measurement page comes from the test service, under its measurement path.
        assertTrue(url, url.startsWith(ws.server.url() + "/anura/medicion/"));
    }

    @Test
    public void theAiCheckOfAMinorSaysWhyAndStays() {
        Activity ai = fromMain(R.id.aiCheckBtt);
        allowCamera(tap(ai, "Tomás Pérez"));
        // Tomás gets a notice and no screen is started: the check stays on the chooser.
        shown(ai, "La medición de bienestar es solo para mayores de 18 años");
        assertNull(shadowOf(ai).peekNextStartedActivity());
    }
}
