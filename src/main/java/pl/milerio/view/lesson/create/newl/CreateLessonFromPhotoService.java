/*
 * Turns an image into a lesson on a worker thread. onHandleIntent reads the extras into fields,
 * resolves the image URI to a file, loads it as JPEG bytes and passes them to uploadImage.
 * uploadImage base64-encodes the bytes and sends them with the lesson settings through
 * createPhotoEnrichment, using a callback service. The result is posted on the default EventBus as
 * PhotoLessonCreatedEvent or PhotoFailureEvent. If the bytes are null, the event posted is
 * CreateLessonOCRService.OcrFailureEvent instead.
 */
package pl.milerio.view.lesson.create.newl;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import java.io.File;

import retrofit2.Call;

import api.EnrichApi;

import network.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.utils.FileUtils;
import pl.milerio.utils.ImageUtils;

/**
 * IntentService handles intents one at a time, so these fields hold the extras of the intent
 * currently being processed.
 */
public class CreateLessonFromPhotoService extends IntentService {
    private static final String TAG = "CreateLessonFromPhotoService";

    private Uri imageUri;
    private String lessonName;
    private boolean isPrivate;
    private String questionLang;
    private String answerLang;

    public static class PhotoFailureEvent {

        private final Exception exception;

        public PhotoFailureEvent(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static class PhotoLessonCreatedEvent {

        private final Integer lessonId;

        private final String lessonName;

        public PhotoLessonCreatedEvent(Integer lessonId, String lessonName) {
            this.lessonId = lessonId;
            this.lessonName = lessonName;
        }

        public Integer getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }
    }

    public CreateLessonFromPhotoService() {
        // The TAG string becomes the name of the IntentService worker thread.
        super(TAG);
    }

    /**
     * A missing string extra gives null, and a missing PARAM_LESSON_PRIVATE gives false.
     */
    private void readParams(Bundle params) {
        imageUri = params.getParcelable("PARAM_IMAGE_URI");
        lessonName = params.getString("PARAM_LESSON_NAME");
        isPrivate = params.getBoolean("PARAM_LESSON_PRIVATE");
        questionLang = params.getString("PARAM_QUESTION_LANG");
        answerLang = params.getString("PARAM_ANSWER_LANG");
    }

    /**
     * The anonymous callback reads questionLang, answerLang, lessonName and isPrivate when its
     * methods run, not when it is created.
     */
    private void uploadImage(final byte[] imageBytes) {
        if(imageBytes == null) {
            // Subscribers listening only for PhotoFailureEvent do not receive this event, because
            // it is of the OCR service's failure type.
            EventBus.getDefault().post(new CreateLessonOCRService.OcrFailureEvent(new Exception("Something went wrong")));
        } else {
            MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
                @Override
                public Call createCall(EnrichApi service) {
                    // Base64.DEFAULT wraps the encoded text into lines, and the format is sent as
                    // the literal "jpeg".
                    return service.createPhotoEnrichment(Base64.encodeToString(imageBytes, Base64.DEFAULT),
                            "jpeg",
                            questionLang,
                            answerLang,
                            lessonName,
                            "",
                            isPrivate
                    );
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception exception) {
                    EventBus.getDefault().post(new PhotoFailureEvent(exception));
                }

                @Override
                public void onSuccess(IdModel result) {
                    handleLessonCreated(result);
                }

                public void handleLessonCreated(IdModel idModel) {
                    // The event pairs the server-assigned id with the lesson name taken from the
                    // intent extras.
                    EventBus.getDefault().post(new PhotoLessonCreatedEvent(idModel.getId(), lessonName));
                }
            }, EnrichApi.class);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readParams(intent.getExtras());
        File file = FileUtils.uriToFile(MilerioApplication.getInstance(), imageUri);
        byte[] imageBytes = ImageUtils.loadFileAsJpegBytes(file);
        uploadImage(imageBytes);
    }
}
