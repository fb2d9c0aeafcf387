/*
 * Shows the import choices, logs each tap to analytics, and routes it to text, web, voice, gallery
 * or camera import. The two photo choices share one bottom sheet whose camera and gallery buttons
 * are re-pointed for each mode. Gallery and camera paths first check runtime permissions, possibly
 * through a rationale dialog, using distinct request codes that map back to the original action. A
 * picked or captured image goes through the presenter back to this fragment, which starts the
 * new-lesson screen. A successful new-lesson result finishes the host activity.
 */
package pl.milerio.view.importflashcards;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import pl.milerio.view.importflashcards.ImportMode;

import dialogs.AlertDialogFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.ViewUtils;
import pl.milerio.utils.PhotoFileManager;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.importflashcards.importtext.ImportTextActivity;
import pl.milerio.view.importflashcards.importtext.ImportTextFragment;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

public class ImportFlashcardsFragment extends BaseFragment<ImportFlashcardsPresenter> implements ImportFlashcardsView, AlertDialogFragment.ConfirmListener {

    @BindView(R.id.clBase)
    ConstraintLayout clBase;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bottom_sheet)
    LinearLayoutCompat bottom_sheet;
    @BindView(R.id.overlay)
    View overlay;
    @BindView(R.id.tvSelectFromCamera)
    TextView tvSelectFromCamera;
    @BindView(R.id.tvSelectFromGallery)
    TextView tvSelectFromGallery;

    /**
     * Creates the content URI the camera writes to and remembers it, so the result handler for
     * codes 3333 and 3355 can read the photo back; it is cleared after every activity result.
     */
    private PhotoFileManager photoUris = new PhotoFileManager();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_import_flashcards;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(clBase, toolbar);

        // The overlay's opacity follows the sheet. While dragging, alpha equals the slide offset,
        // so an offset of 0.5 gives alpha 0.5. Once the sheet settles, the overlay is fully shown
        // if the state is expanded, and hidden and removed from layout in every other state.
        BottomSheetBehavior.from(bottom_sheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    overlay.setVisibility(View.VISIBLE);
                    overlay.setAlpha(1);
                } else {
                    overlay.setAlpha(0);
                    overlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The overlay is GONE between uses, so it must become visible as soon as the sheet
                // starts to rise, or the alpha change would not show.
                if (slideOffset > 0) {
                    overlay.setVisibility(View.VISIBLE);
                }
                overlay.setAlpha(slideOffset);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requires the host to be ImportFlashcardsActivity, since the cast fails otherwise. The
        // toolbar must be set as the action bar before the up button can be enabled on it.
        super.onViewCreated(view, savedInstanceState);
        ((ImportFlashcardsActivity) getActivity()).setSupportActionBar(toolbar);
        ((ImportFlashcardsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.overlay)
    public void overlayClick() {
        // Tapping the overlay sets the sheet to a fixed state, and the callback above then updates
        // the overlay to match.
        BottomSheetBehavior.from(bottom_sheet).setState(4);
    }

    @OnClick(R.id.clTakePhoto)
    public void clTakePhotoClick() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SMART_IMPORT, AnalyticsTracker.EventAction.CLICK, "Ocr", "fab_add_click_ocr", null);
        // Both photo modes share the sheet's camera and gallery buttons, so each opener rebinds
        // them. Whichever opener ran last decides whether a pick goes to text recognition (codes
        // 3333 and 4444) or to a photo lesson (3355 and 4455).
        tvSelectFromCamera.setOnClickListener(this::onSelectCameraForOcr);
        tvSelectFromGallery.setOnClickListener(this::onSelectGalleryForOcr);
        BottomSheetBehavior.from(bottom_sheet).setState(3);
    }

    @OnClick(R.id.clLessonFromPhoto)
    public void clLessonFromPhotoClick() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SMART_IMPORT, AnalyticsTracker.EventAction.CLICK, "Lesson from photo", "fab_add_click_lesson_from_photo", null);
        tvSelectFromCamera.setOnClickListener(this::onSelectCameraForLesson);
        tvSelectFromGallery.setOnClickListener(this::onSelectGalleryForLesson);
        BottomSheetBehavior.from(bottom_sheet).setState(3);
    }

    @OnClick(R.id.clTextImport)
    public void clTextImportClick() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SMART_IMPORT, AnalyticsTracker.EventAction.CLICK, "Text import", "fab_add_click_text_import", null);
        // Code 1221 is handled in onActivityResult, which passes the returned text on to the
        // new-lesson screen.
        startActivityForResult(new ImportTextActivity.ImportTextIntent(getActivity()), 1221);
    }

    @OnClick(R.id.clWebImport)
    public void clWebImport() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SMART_IMPORT, AnalyticsTracker.EventAction.CLICK, "Web import", "fab_add_click_web_import", null);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The target address comes from a string resource, and the viewer is started without
        // waiting for a result.
        i.setData(Uri.parse(getString(R.string.zero_suffix_web_url)));
        startActivity(i);
    }

    @OnClick(R.id.clRecord)
    public void clRecordClick() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SMART_IMPORT, AnalyticsTracker.EventAction.CLICK, "Record import", "fab_add_click_record_import", null);
        // Code 7777 is shared by every new-lesson start; a successful result finishes the host
        // activity.
        startActivityForResult(new NewLessonActivity.IntentBuilder(MilerioApplication.getInstance(), ImportMode.BY_VOICE), 7777);
    }

    /**
     * Shows a rationale dialog titled with the permission-needed string. The request code is
     * passed along, and the dialog targets this fragment, so onConfirm can tell which permission
     * to request after the user agrees.
     */
    private void showErrorDialog(int resId, int requestCode) {
        final AlertDialogFragment dialog = AlertDialogFragment.newInstanceWithRequest(R.string.message_permission_needed,
                getString(resId), requestCode);
        dialog.setTargetFragment(this, requestCode);
        dialog.show(getFragmentManager(), "DIALOG_ERROR");

    }

    /**
     * Returns true only when the camera permission is already granted. Otherwise it shows the
     * rationale dialog or requests the permission directly, both with the given code. It then
     * returns false so the caller does not open the camera, and the flow resumes in onConfirm or
     * onRequestPermissionsResult.
     */
    public boolean hasCameraPermission(int requestCode) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            if (shouldProvideRationale) {
                showErrorDialog(R.string.message_needs_permission_for_camera, requestCode);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean checkStoragePermission(int requestCode) {
        String permission;
        // Android 13 and later need the media-images permission to read photos; earlier versions
        // need external-storage read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationale =
                    shouldShowRequestPermissionRationale(permission);

            // With a rationale, the dialog carries the original code (4444 or 4455), which
            // onConfirm then maps. Without one, the permission is requested at once under 5555 for
            // 4444 or 5577 for 4455. Any other code just returns false and requests nothing.
            if (shouldProvideRationale) {
                showErrorDialog(R.string.message_needs_permission_for_external_storage, requestCode);
            } else if (requestCode == 4444 || requestCode == 4455) {
                requestPermissions(new String[]{permission}, requestCode == 4444 ? 5555 : 5577);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onConfirm(int requestCode) {
        // Rebuilds the same version-dependent permission as checkStoragePermission and applies the
        // same mapping: 4444 becomes 5555 and 4455 becomes 5577.
        if (requestCode == 4444 || requestCode == 4455) {
            String permission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            requestPermissions(new String[]{permission}, requestCode == 4444 ? 5555 : 5577);
        }
        // Camera codes are already the permission request codes, so they pass through unchanged.
        if (requestCode == 6677 || requestCode == 6655) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    @Override
    public void openImagePicker(int requestCode) {
        launchGalleryPicker(requestCode);
    }

    @Override
    public void startLessonFromPhoto(Uri uri, ImportMode mode) {
        startActivityForResult(new NewLessonActivity.IntentBuilder(MilerioApplication.getInstance(), uri, mode), 7777);

    }

    @Override
    public void startLessonFromTextPhoto(Uri uri, ImportMode mode) {
        startActivityForResult(new NewLessonActivity.IntentBuilder(MilerioApplication.getInstance(), uri, mode), 7777);
    }

    private void launchGalleryPicker(int requestCode) {
        // If no app handles the pick, nothing happens and no message is shown.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Ensure that there's an activity to handle the pick intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                showError(e);
            }
        }
    }

    private void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // Creating the output file can throw IOException; that skips the camera launch and
                // shows a toast instead.
                Uri uri = photoUris.createContentUri(getContext());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                // The camera app writes into a URI owned by this app. So every activity that can
                // handle the capture intent is granted read and write access to it before launch.
                List<ResolveInfo> resolvedIntentActivities = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                    String packageName = resolvedIntentInfo.activityInfo.packageName;

                    getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                }

                startActivityForResult(intent, requestCode);
            } catch (IOException e) {
                MessageUtils.showToastResource(getActivity(), R.string.enhance_photo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected ImportFlashcardsPresenter createPresenter() {
        return new ImportFlashcardsPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are dispatched; any other result falls through to clearing the
        // stored photo path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1221:
                    // Reads the text returned by the text-import screen, under the key that
                    // fragment defines, and opens the new-lesson screen with it.
                    String text = data.getExtras().getString(ImportTextFragment.extraText);
                    startActivityForResult(new NewLessonActivity.IntentBuilder(MilerioApplication.getInstance(), text), 7777);
                    break;
                // Gallery results carry the chosen image URI in the returned data, and the pick is
                // ignored when that URI is null.
                case 4444:
                    if (data.getData() != null) {
                        ((ImportFlashcardsPresenter) getPresenter()).importTextPhoto(data.getData(), ImportMode.TAKE_A_TEXT_PHOTO);
                    }
                    break;
                // Camera results use the URI photoUris stored when the camera was opened, not the
                // returned data.
                case 3333:
                    Uri photoUri = photoUris.getPhotoUri();
                    if (photoUri != null) {
                        ((ImportFlashcardsPresenter) getPresenter()).importTextPhoto(photoUri, ImportMode.TAKE_A_TEXT_PHOTO);
                    }
                    break;
                case 4455:
                    if (data.getData() != null) {
                        ((ImportFlashcardsPresenter) getPresenter()).importPhoto(data.getData(), ImportMode.FROM_PHOTO);
                    }
                    break;
                case 3355:
                    Uri photoUri2 = photoUris.getPhotoUri();
                    if (photoUri2 != null) {
                        ((ImportFlashcardsPresenter) getPresenter()).importPhoto(photoUri2, ImportMode.FROM_PHOTO);
                    }
                    break;
                // A completed new-lesson screen ends the whole import flow by finishing the host
                // activity.
                case 7777:
                    getActivity().finish();
                    break;
            }
        }
        // Runs for every result, successful or not, so a stored camera URI serves at most one
        // result.
        photoUris.clearPhotoPath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the storage codes back to their import codes, 5555 to 4444 and 5577 to 4455. It
        // then reruns the presenter check, which now passes and opens the picker. A denial or an
        // empty result array shows the settings snackbar instead.
        if (requestCode == 5555 || requestCode == 5577) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((ImportFlashcardsPresenter) getPresenter()).startImportWithPermission(requestCode == 5555 ? 4444 : 4455);
            } else {
                showPermissionSnackbar(R.string.message_needs_permission_for_external_storage);
            }
        }
        // Same pattern for the camera: 6677 maps back to 3333 and any other camera code to 3355,
        // and capture is retried now that permission is granted.
        if (requestCode == 6655 || requestCode == 6677) {
            // Received permission result for camera permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureWithPermission(requestCode == 6677 ? 3333 : 3355);

            } else {
                // Permission request was denied.
                showPermissionSnackbar(R.string.message_needs_permission_for_camera);
            }
        }
    }

    /**
     * Each sheet handler first sets the sheet state, then starts its import. Gallery picks go
     * through the presenter's permission check, and camera picks go through captureWithPermission.
     */
    private void onSelectGalleryForLesson(View view) {
        BottomSheetBehavior.from(bottom_sheet).setState(5);
        ((ImportFlashcardsPresenter) getPresenter()).startImportWithPermission(4455);
    }

    private void onSelectCameraForLesson(View view) {
        BottomSheetBehavior.from(bottom_sheet).setState(5);
        captureWithPermission(3355);
    }

    private void onSelectGalleryForOcr(View view) {
        BottomSheetBehavior.from(bottom_sheet).setState(5);
        ((ImportFlashcardsPresenter) getPresenter()).startImportWithPermission(4444);
    }

    private void onSelectCameraForOcr(View view) {
        BottomSheetBehavior.from(bottom_sheet).setState(5);
        captureWithPermission(3333);
    }

    /**
     * Derives the camera permission code from the capture code: 3333 uses 6677, and anything else
     * uses 6655. The camera opens only if permission is already granted; otherwise the permission
     * result calls this method again.
     */
    private void captureWithPermission(int requestCode) {
        if (hasCameraPermission(requestCode == 3333 ? 6677 : 6655))
            openCamera(requestCode);
    }

    /**
     * Joins the specific reason and the open-settings hint with a space, and anchors the snackbar
     * to the gallery button view. Its action opens this app's system settings page.
     */
    private void showPermissionSnackbar(int resId) {
        Snackbar snackbar = Snackbar.make(tvSelectFromGallery,
                String.format(Locale.getDefault(), "%s %s", getString(resId), getString(R.string.open_system_settings_to_turn_on_the_missing_permission)),
                Snackbar.LENGTH_LONG)
                .setAction(2131951645, this::openAppSettings);

        // Allows up to five lines so the combined message is not cut short.
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(5);
        }

        snackbar.show();
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's own details page.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Shows a toast with the default text ErrorMessages builds for the exception; it is used when
     * the gallery picker cannot be launched.
     */
    public void showError(Exception exception) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

}
