/*
 * Handles one patient's studies by swapping three layouts inside this single activity. The patient
 * comes from the static PACIENT and is kept in the saved state. screen records the layout in view
 * and steers the back key. Opening a category asks the matching controller call, and each
 * StudiesCallback carries its category so an answer for another one is dropped. The new-study form
 * fetches study types once, checks date, detail and attachment, and uploads through
 * insertImageStudy; a successful upload sets studyAdded, which close() turns into RESULT_OK.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.adapters.StudiesAdapter;
import ar.com.dorravan.doc24commons.databinding.ActivityMedicalExamsBinding;
import ar.com.dorravan.doc24commons.databinding.ActivityNewStudyBinding;
import ar.com.dorravan.doc24commons.databinding.ActivityPacientTestsBinding;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.model.Study;
import ar.com.dorravan.doc24commons.model.StudyType;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.MediaFile;

/**
 * Studies of a patient, in three screens of this activity:
 * <ol>
 *     <li>the categories (activity_medical_exams): image studies, lab tests and other studies;</li>
 *     <li>the studies of the chosen category (activity_pacient_tests), each opened with
 *     {@link PostAttachmentActivity}, which shows the image or downloads the PDF;</li>
 *     <li>a new study (activity_new_study): type, date, detail and a photo or a PDF, sent with
 *     insertImageStudy.</li>
 * </ol>
 * Back goes from a screen to the previous one. The activity finishes with RESULT_OK when a study
 * was added.
 */
public class MedicalExamsActivity extends AuthActivity {
    /**
     * Patient whose studies are shown, set by the caller before the start; it is also saved in the
     * instance state so a recreated activity can get it back.
     */
    public static User PACIENT;

    /**
     * Values of screen; onBackPressed switches on them.
     */
    private static final int SCREEN_CATEGORIES = 1;
    private static final int SCREEN_STUDIES = 2;
    private static final int SCREEN_NEW_STUDY = 3;

    private ActivityMedicalExamsBinding categoriesBinding;
    private ActivityPacientTestsBinding studiesBinding;
    private ActivityNewStudyBinding newStudyBinding;

    /**
     * Layout in view, changed only by showScreen; it starts as categories because onCreate sets
     * that layout directly.
     */
    private int screen = SCREEN_CATEGORIES;
    /**
     * Current category: it picks the controller call, the list title, the preselected type and the
     * default type of a new study.
     */
    private int studiesType = Study.IMAGE_TEST;
    /**
     * Set after a successful upload and never cleared, so close() answers RESULT_OK even if more
     * studies are browsed later.
     */
    private boolean studyAdded = false;

    private StudiesAdapter adapter;
    private ArrayAdapter<StudyType> typesAdapter;
    /**
     * Study types from the server, kept across forms so they are fetched only while this list is
     * empty.
     */
    private final ArrayList<StudyType> studyTypes = new ArrayList<>();

    /**
     * The form's attachment is either a decoded photo or a document with its MIME type; choosing
     * one clears the other.
     */
    private Bitmap studyBitmap;
    private File studyFile;
    private String studyFileType;
    /**
     * Upload in progress; cancelled in onDestroy and cleared when its answer arrives.
     */
    private okhttp3.Call uploadCall;

    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoriesBinding = ActivityMedicalExamsBinding.inflate(getLayoutInflater());
        setContentView(categoriesBinding.getRoot());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // When the static field is empty after recreation, the patient comes back from the bundle;
        // setting the class loader lets the Parcelable be read.
        if (PACIENT == null && savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
            PACIENT = savedInstanceState.getParcelable(getString(R.string.patient_key));
        }
        // With no patient there is nothing to show, so the main screen opens and this one
        // finishes.
        if (PACIENT == null) {
            CommonApp.callMainActivity();
            finish();
            return;
        }
        // With no user the categories get no listeners.
        if (user == null) {
            return;
        }
        setupCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Personal Health Studies");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPreloader();
        // An upload still running when the screen is destroyed is cancelled.
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key onPostCreate reads on recreation.
        outState.putParcelable(getString(R.string.patient_key), PACIENT);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves one screen: the form asks before discarding, the studies list returns to the
        // categories, and the categories close with the result.
        switch (screen) {
            case SCREEN_NEW_STUDY:
                confirmCancelNewStudy();
                break;
            case SCREEN_STUDIES:
                showCategories();
                break;
            default:
                close();
                break;
        }
    }

    private void close() {
        // RESULT_OK after at least one saved study, otherwise RESULT_CANCELED.
        setResult(studyAdded ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Puts a screen as the content of the activity and binds the bar of that screen.
     */
    private void showScreen(ViewBinding binding, int screen) {
        // Setting a new content view drops the previous layout's views, so the bar views are bound
        // again below.
        setContentView(binding.getRoot());
        this.screen = screen;

        // Rebinds the base bar fields to the layout just set, so toolbar, simpleRightIcon and
        // imgToolbar below refer to it; the binding object is not kept.
        new BaseActivity_ViewBinding(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        if (imgToolbar != null) {
            imgToolbar.setImageResource(CommonApp.getIconNavBar());
        }
    }

    /**
     * Title of a category; any unknown value falls back to the image studies title.
     */
    private static int categoryTitle(int type) {
        switch (type) {
            case Study.LAB_TEST:
                return R.string.lab_studies;
            case Study.OTHER_TEST:
                return R.string.other_studies;
            default:
                return R.string.image_studies;
        }
    }

    /**
     * True only for the three category ids; it tells a study type that names a category apart from
     * a finer type.
     */
    private static boolean isCategory(int type) {
        return type == Study.IMAGE_TEST || type == Study.LAB_TEST || type == Study.OTHER_TEST;
    }

    /* ********************************************************
     *   CATEGORIES
     ********************************************************/

    private void setupCategories() {
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.studies);

        categoriesBinding.contentFooterNext.nextIcon.setVisibility(View.INVISIBLE);
        categoriesBinding.contentFooterNext.nextText.setVisibility(View.INVISIBLE);
        categoriesBinding.contentFooterNext.cancelIcon.setOnClickListener(v -> close());
        categoriesBinding.contentFooterNext.cancelText.setOnClickListener(v -> close());

        categoriesBinding.imageExams.setOnClickListener(v -> openStudies(Study.IMAGE_TEST));
        categoriesBinding.labTests.setOnClickListener(v -> openStudies(Study.LAB_TEST));
        categoriesBinding.otherExams.setOnClickListener(v -> openStudies(Study.OTHER_TEST));
    }

    /**
     * The preloader is dismissed first, so a studies load still running leaves no dialog over the
     * categories.
     */
    private void showCategories() {
        dismissPreloader();
        showScreen(categoriesBinding, SCREEN_CATEGORIES);
        setBarTitle(R.string.studies);
    }

    /* ********************************************************
     *   STUDIES OF A CATEGORY
     ********************************************************/

    private void openStudies(int type) {
        studiesType = type;
        // The studies layout is built once and reused for every category; only the title and the
        // rows change.
        if (studiesBinding == null) {
            setupStudies();
        }
        showScreen(studiesBinding, SCREEN_STUDIES);
        setBarTitle(categoryTitle(studiesType));
        // Each opening reloads, so coming back from the form shows the study just saved.
        loadStudies();
    }

    private void setupStudies() {
        studiesBinding = ActivityPacientTestsBinding.inflate(getLayoutInflater());

        // The patient header is filled once, when the layout is first built.
        studiesBinding.personInfo.pacientName.setText(String.format(getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido));
        studiesBinding.personInfo.pacientId.setText(String.format(getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion));
        studiesBinding.personInfo.pacientAge.setText(String.format(getString(R.string.pacient_age_years), String.valueOf(PACIENT.edad)));
        if (Utils.isValid(PACIENT.picUrl)) {
            Picasso.with(this).load(PACIENT.picUrl).into(studiesBinding.personInfo.pacientPic);
        }

        studiesBinding.noRegisteredStudies.setText(R.string.no_registered_studies);
        studiesBinding.noRegisteredStudies.setVisibility(View.GONE);

        studiesBinding.contentFooterNext.cancelIcon.setVisibility(View.INVISIBLE);
        studiesBinding.contentFooterNext.cancelText.setVisibility(View.INVISIBLE);
        // The footer's next action becomes the add button; cancel is hidden, so leaving goes
        // through back.
        studiesBinding.contentFooterNext.nextIcon.bePlus();
        studiesBinding.contentFooterNext.nextText.setText(R.string.new_study);
        studiesBinding.contentFooterNext.nextIcon.setOnClickListener(v -> openNewStudy());
        studiesBinding.contentFooterNext.nextText.setOnClickListener(v -> openNewStudy());

        adapter = new StudiesAdapter(this, R.layout.adapter_pacient_exams, new ArrayList<>(), new StudySelected());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        studiesBinding.studiesList.setHasFixedSize(true);
        studiesBinding.studiesList.setLayoutManager(layoutManager);
        studiesBinding.studiesList.setAdapter(adapter);

        // Pull to refresh reloads the category in view.
        studiesBinding.swipeRefreshLayout.setOnRefreshListener(this::loadStudies);
    }

    private void loadStudies() {
        showPreloader(R.string.getting_studies);
        // Rows are cleared before asking, so rows of another category never show while the new
        // ones load.
        adapter.clear();
        studiesBinding.noRegisteredStudies.setVisibility(View.GONE);

        // The callback keeps the category it asked for, which studiesSuccess compares with
        // studiesType when the answer comes.
        StudiesCallback callback = new StudiesCallback(studiesType);
        // Lab and other studies have their own calls; every other value, image studies included,
        // goes to getImageStudies.
        switch (studiesType) {
            case Study.LAB_TEST:
                CommonApp.controller().getLabStudies(user, PACIENT, callback);
                break;
            case Study.OTHER_TEST:
                CommonApp.controller().getOtherStudies(user, PACIENT, callback);
                break;
            default:
                CommonApp.controller().getImageStudies(user, PACIENT, callback);
                break;
        }
    }

    private class StudiesCallback implements ListCallback {
        private final int type;

        StudiesCallback(int type) {
            this.type = type;
        }

        @Override
        public void done(Exception e, ArrayList<?> studies) {
            if (e != null) {
                studiesError(e);
                return;
            }
            studiesSuccess(type, studies);
        }
    }

    private void studiesSuccess(int type, ArrayList<?> studies) {
        if (isFinishing()) return;
        dismissPreloader();
        studiesBinding.swipeRefreshLayout.setRefreshing(false);
        // An answer for a category that is no longer shown
        if (type != studiesType) return;

        adapter.clear();
        if (studies == null || studies.isEmpty()) {
            studiesBinding.noRegisteredStudies.setVisibility(View.VISIBLE);
        } else {
            studiesBinding.noRegisteredStudies.setVisibility(View.GONE);
            // The adapter is told the category before the rows are added.
            adapter.STUDIES_TYPE = type;
            adapter.addStudies(studies);
        }
        // This also runs for an empty answer, so the rows cleared above disappear.
        adapter.notifyDataSetChanged();
    }

    private void studiesError(Exception e) {
        if (isFinishing()) return;
        // showError below also dismisses the preloader and handles a lost session.
        if (studiesBinding != null) {
            studiesBinding.swipeRefreshLayout.setRefreshing(false);
        }
        showError(e);
    }

    private class StudySelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            if (object != null) {
                openStudy((Study) object);
            }
        }
    }

    private void openStudy(Study study) {
        // A study with no file is not opened; a snackbar says so instead.
        if (!Utils.isValid(study.file)) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.study_without_file));
            return;
        }
        // The study is wrapped as a Post for PostAttachmentActivity and handed over through its
        // static fields before the start.
        Post post = new Post();
        post.file = study.file;
        post.postMessage = study.description;
        post.postDate = study.date;
        // pathFile is "study_" followed by the type number, and idPost is the absolute hash of the
        // file string, so the same file string always gives the same id.
        post.pathFile = "study_" + study.type;
        post.idPost = Math.abs(study.file.hashCode());

        PostAttachmentActivity.POST = post;
        // The category title goes in MEDIC_NAME.
        PostAttachmentActivity.MEDIC_NAME = getString(categoryTitle(study.type));
        startActivity(new Intent(this, PostAttachmentActivity.class));
    }

    /* ********************************************************
     *   NEW STUDY
     ********************************************************/

    private void openNewStudy() {
        // Each form starts with no attachment left over from an earlier one.
        studyBitmap = null;
        studyFile = null;
        studyFileType = null;

        // A fresh layout each time, so nothing typed in a discarded form comes back.
        newStudyBinding = ActivityNewStudyBinding.inflate(getLayoutInflater());
        showScreen(newStudyBinding, SCREEN_NEW_STUDY);
        setBarTitle(R.string.new_study);

        newStudyBinding.studyTitle.setText(R.string.study_type);
        newStudyBinding.tvStudyDateTitle.setText(R.string.study_date);
        newStudyBinding.detail.setText(R.string.detail);
        newStudyBinding.studyDetail.setHint(R.string.study_detail_hint);
        newStudyBinding.picPreview.setVisibility(View.GONE);

        // The date defaults to today; the month is passed as Calendar gives it, counted from 0.
        Calendar today = Calendar.getInstance();
        newStudyBinding.datePicker
                .setYear(today.get(Calendar.YEAR))
                .setMonth(today.get(Calendar.MONTH))
                .setDate(today.get(Calendar.DAY_OF_MONTH));

        newStudyBinding.cameraBtt.setOnClickListener(v -> selectPicFromCamera());
        newStudyBinding.galleryBtt.setOnClickListener(v -> selectPicFromGallery());
        newStudyBinding.documentsBtt.setOnClickListener(v -> selectDocuments());

        newStudyBinding.contentFooterNext.nextIcon.beCheck();
        newStudyBinding.contentFooterNext.nextText.setText(R.string.accept);
        newStudyBinding.contentFooterNext.nextIcon.setOnClickListener(v -> insertStudy());
        newStudyBinding.contentFooterNext.nextText.setOnClickListener(v -> insertStudy());
        newStudyBinding.contentFooterNext.cancelIcon.setOnClickListener(v -> confirmCancelNewStudy());
        newStudyBinding.contentFooterNext.cancelText.setOnClickListener(v -> confirmCancelNewStudy());

        // The adapter gets a copy of the cached types; when the cache is empty, typesSuccess fills
        // it later.
        typesAdapter = new ArrayAdapter<>(this, R.layout.element_psspinner, new ArrayList<>(studyTypes));
        typesAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        newStudyBinding.studyTypeSpinner.setAdapter(typesAdapter);

        // Types are fetched only while the cache is empty; an empty answer keeps it empty, so the
        // next form asks again.
        if (studyTypes.isEmpty()) {
            showPreloader(R.string.getting_study_types);
            CommonApp.controller().getStudiesTypes(user, new StudyTypesCallback());
        } else {
            selectCategoryType();
        }
    }

    private class StudyTypesCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> types) {
            if (e != null) {
                showError(e);
                return;
            }
            typesSuccess(types);
        }
    }

    private void typesSuccess(ArrayList<?> types) {
        if (isFinishing()) return;
        dismissPreloader();
        // The cache is replaced, not merged, so a repeated fetch cannot duplicate types.
        studyTypes.clear();
        if (types != null) {
            for (Object type : types) {
                studyTypes.add((StudyType) type);
            }
        }
        // The open form's spinner is refilled, then the category's type is preselected.
        if (typesAdapter != null) {
            typesAdapter.clear();
            typesAdapter.addAll(studyTypes);
            typesAdapter.notifyDataSetChanged();
            selectCategoryType();
        }
    }

    /**
     * Preselects the type of the category the new study is added from.
     */
    private void selectCategoryType() {
        if (newStudyBinding == null) return;
        // Selects the first type whose id equals the current category; when none matches, the
        // spinner keeps its default selection.
        for (int i = 0; i < studyTypes.size(); i++) {
            if (studyTypes.get(i).typeId == studiesType) {
                newStudyBinding.studyTypeSpinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    protected void onPhotosReturned(MediaFile[] imageFiles) {
        // Photos that return after the form was left or discarded are ignored.
        if (screen != SCREEN_NEW_STUDY || newStudyBinding == null) return;
        // Only the first returned file is used.
        if (imageFiles == null || imageFiles.length == 0 || imageFiles[0].getFile() == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }
        Bitmap bitmap = null;
        try {
            // A decoding exception is logged and then handled like a null bitmap.
            bitmap = StorageUtils.decodeFile(imageFiles[0].getFile().getAbsolutePath(), this);
        } catch (Exception e) {
            Log.e("MedicalExamsActivity ", e.getMessage() != null ? e.getMessage() : "decodeFile");
        }
        if (bitmap == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_image_gallery));
            return;
        }
        // A photo replaces any document chosen before, so the study carries a single attachment.
        studyBitmap = bitmap;
        studyFile = null;
        studyFileType = null;
        newStudyBinding.picPreview.setImageBitmap(bitmap);
        newStudyBinding.picPreview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDocumentsReturned(Uri uri) {
        if (screen != SCREEN_NEW_STUDY || newStudyBinding == null) return;
        if (uri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }
        String mimeType = StorageUtils.getMimeType(uri, this);
        // When no MIME type is found, the document is taken as a PDF.
        String type = mimeType != null ? mimeType : "application/pdf";
        ContentResolver cr = getContentResolver();
        // The extension comes from the resolver's type, with pdf when none maps.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        File file = Utils.getFile(this, uri, extension == null ? "pdf" : extension, type);
        // When Utils.getFile returns null, the msg_file_size message is shown and the form keeps
        // its previous attachment.
        if (file == null) {
            Utils.ShowSnackBarWithInfo(this, String.format(getString(R.string.msg_file_size), 10));
            return;
        }
        // A document replaces any photo, and the preview is cleared and hidden.
        studyFile = file;
        studyFileType = type;
        studyBitmap = null;
        newStudyBinding.picPreview.setImageDrawable(null);
        newStudyBinding.picPreview.setVisibility(View.GONE);
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.attach_success));
    }

    private void insertStudy() {
        // The keyboard is closed whatever the outcome of the checks below.
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }

        // The checks run in the order date, detail, attachment, and the first one that fails stops
        // the save with its own message.
        Calendar date = newStudyBinding.datePicker.getDate();
        if (date == null) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.please_set_study_date));
            return;
        }
        // The detail is trimmed, so a detail of only spaces counts as empty.
        String detail = newStudyBinding.studyDetail.getText() != null ? newStudyBinding.studyDetail.getText().toString().trim() : "";
        if (detail.isEmpty()) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.please_describe_attach_file));
            return;
        }
        if (studyBitmap == null && studyFile == null) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.please_attach_file));
            return;
        }

        Study study = new Study();
        // The category in view is the study's type unless the chosen type says otherwise below.
        study.type = studiesType;
        study.description = detail;
        Object selected = newStudyBinding.studyTypeSpinner.getSelectedItem();
        // A type that is itself a category moves the study there; a finer type is kept as a prefix
        // of the description instead. For example, type "Rx" with detail "chest" gives "Rx: chest"
        // in the current category.
        if (selected instanceof StudyType) {
            StudyType studyType = (StudyType) selected;
            if (isCategory(studyType.typeId)) {
                // The type chooses the category (and so the service) the study is saved in
                study.type = studyType.typeId;
            } else if (Utils.isValid(studyType.type)) {
                study.description = studyType.type + ": " + detail;
            }
        }
        // The date is formatted with the study_date_format pattern in the English locale, so the
        // text does not follow the device language.
        study.date = new SimpleDateFormat(getString(R.string.study_date_format), Locale.ENGLISH).format(date.getTime());

        showPreloader(R.string.saving_study);
        // The call is kept so onDestroy can cancel it; InsertCallback gets the final type, so the
        // list that opens afterwards is the one that holds the new study.
        uploadCall = CommonApp.controller().insertImageStudy(user, PACIENT, study, studyBitmap, studyFile,
                studyFileType, new InsertCallback(study.type));
    }

    private class InsertCallback implements Callback {
        private final int type;

        InsertCallback(int type) {
            this.type = type;
        }

        @Override
        public void done(Exception e) {
            // The upload answers on a background thread
            runOnUiThread(() -> {
                // Cleared on either outcome, since the call has ended.
                uploadCall = null;
                if (e != null) {
                    showError(e);
                } else {
                    insertSuccess(type);
                }
            });
        }
    }

    private void insertSuccess(int type) {
        if (isFinishing()) return;
        dismissPreloader();
        // From now on close() answers RESULT_OK.
        studyAdded = true;
        // Dropping the form makes onPhotosReturned and onDocumentsReturned ignore any later
        // results.
        newStudyBinding = null;
        studyBitmap = null;
        studyFile = null;
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.study_saved));
        // Opens and reloads the category the study was saved in, which can differ from the one it
        // was added from.
        openStudies(type);
    }

    private void confirmCancelNewStudy() {
        showErrorModalWithCallable(getString(R.string.r_u_sure_want_2_exit_new_study),
                () -> {
                    // Proceeding drops the form and its attachment and returns to the current
                    // category's list.
                    newStudyBinding = null;
                    studyBitmap = null;
                    studyFile = null;
                    openStudies(studiesType);
                    return null;
                },
                null,
                null,
                getString(R.string.procced_modal),
                getString(R.string.dismiss_modal),
                null,
                null,
                null,
                false,
                "exit_new_study_dialog",
                "ConfirmCancelNewStudy");
    }

    /* ********************************************************
     *   HELPERS
     ********************************************************/

    private void showError(Exception e) {
        if (isFinishing()) return;
        dismissPreloader();

        String error = getString(R.string.error_generic);
        Log.e("MedicalExamsActivity ", e.getMessage() != null ? e.getMessage() : error);
        // A lost session ends the session, connectivity and state errors get their own handling,
        // and anything else shows the generic message.
        if (e instanceof MethodAuthException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
            // kickout here also finishes this activity.
            kickout();
        } else if (e instanceof NoConnectivityException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
        } else if (e instanceof StateException) {
            resolveErrorComponentToShow((StateException) e, null);
        } else {
            Utils.ShowSnackBarWithError(this, error);
        }
    }

    private void showPreloader(int message) {
        // Any dialog still showing is closed first, so at most one preloader is open at a time.
        dismissPreloader();
        preloader = Utils.Preloader(this, message);
    }

    private void dismissPreloader() {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }
}
