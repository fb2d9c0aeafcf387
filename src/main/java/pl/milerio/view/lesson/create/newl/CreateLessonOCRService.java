/*
 * Creates a lesson from an image by server-side OCR and reports on it, all on the IntentService
 * worker thread. onHandleIntent fills the fields from the extras, uploads the image as multipart
 * through uploadImage and passes every response through parseStatus. It then repeats the cycle of
 * posting a progress event, sleeping the server's delay and fetching the status by id. parseStatus
 * throws on an "error" status, so the loop ends normally only on a status containing "success",
 * which posts OcrSuccessEvent. Any exception in the catch list is logged and posted as
 * OcrFailureEvent.
 */
package pl.milerio.view.lesson.create.newl;

import retrofit2.Response;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import network.ApiFactory;
import network.ErrorHandler;

import api.LessonEditApi;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.AuthenticationException;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.exception.WsException;
import pl.milerio.connection.model.ErrorModel;
import pl.milerio.connection.model.StatusOCRModel;

/**
 * Uploads the image for OCR, then polls the status at the delay the server supplies until a status
 * reports success. Progress, success and failure are each handed to EventBus.getDefault().post as an event.
 */
public class CreateLessonOCRService extends IntentService {
    private static final String TAG = "CreateLessonOCRService";

    private Uri imageUri;
    private String lessonName;
    private boolean isPrivate;
    private String questionLang;
    private String answerLang;

    /**
     * Carries the percent and text of a status that has not finished yet.
     */
    public static class OcrProgressEvent {

        private final int percent;

        private final String text;

        public OcrProgressEvent(int percent, String text) {
            this.percent = percent;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getPercent() {
            return percent;
        }
    }

    public static class OcrFailureEvent {

        private final Exception exception;

        public OcrFailureEvent(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static class OcrSuccessEvent {

        private final Integer lessonId;

        private final String lessonName;

        public OcrSuccessEvent(Integer lessonId, String lessonName) {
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

    public CreateLessonOCRService() {
        super(TAG);
    }

    /**
     * Runs synchronously with execute(), which is allowed because onHandleIntent runs off the main
     * thread.
     */
    private Response fetchStatus(long statusId, LessonEditApi api) throws IOException {
        return api.getOcrStatus(statusId).execute();
    }

    /**
     * Every setting goes as a text part. The boolean is sent as "true" or "false", and the format
     * is sent as "jpg".
     */
    private Response uploadImage(LessonEditApi api) throws IOException {
        Context context = getApplicationContext();
        return api.uploadOcr(
                ApiFactory.toFilePart("file", this.imageUri, context),
                ApiFactory.toTextBody("jpg"),
                ApiFactory.toTextBody(this.lessonName),
                ApiFactory.toTextBody(String.valueOf(this.isPrivate)),
                ApiFactory.toTextBody(this.questionLang),
                ApiFactory.toTextBody(this.answerLang)
        ).execute();
    }

    /**
     * A successful response whose status contains "error" is turned into
     * MilerioResponseException with the status, text and response.code() as its code. Otherwise
     * ErrorHandler is relied on to throw. If it returns, the UnsupportedOperationException escapes
     * the catch in onHandleIntent.
     */
    private StatusOCRModel parseStatus(Response response) throws IOException, AuthenticationException, MilerioResponseException, WsException {
        if(response.isSuccessful()) {
            StatusOCRModel statusOCR = (StatusOCRModel) response.body();
            if(isError(statusOCR)) {
                ErrorModel errorModel = new ErrorModel();
                errorModel.setError(statusOCR.getStatus());
                errorModel.setErrorText(statusOCR.getText());
                errorModel.setErrorCode(response.code());
                throw new MilerioResponseException(errorModel);
            } else {
                return statusOCR;
            }
        } else {
            new ErrorHandler(response).throwOnError();
            throw new UnsupportedOperationException("Unhandled exception");
        }
    }

    /**
     * Each status in the loop has already passed parseStatus, which throws for error statuses, so
     * in practice only a success status ends the loop.
     */
    private boolean isFinished(StatusOCRModel statusOCRModel) {
        return isError(statusOCRModel) || isSuccess(statusOCRModel);
    }

    /**
     * The match is a case-insensitive substring test. For example, "OCR_ERROR" counts as an error,
     * and a status containing both words is treated as an error by parseStatus.
     */
    private boolean isError(StatusOCRModel statusOCRModel) {
        return statusOCRModel.getStatus().toLowerCase().contains("error");
    }

    /**
     * For example, "Success" becomes "success" and matches.
     */
    private boolean isSuccess(StatusOCRModel statusOCRModel) {
        return statusOCRModel.getStatus().toLowerCase().contains("success");
    }

    private void readParams(Bundle params) {
        imageUri = params.getParcelable("PARAM_IMAGE_URI");
        lessonName = params.getString("PARAM_LESSON_NAME");
        isPrivate = params.getBoolean("PARAM_LESSON_PRIVATE");
        questionLang = params.getString("PARAM_QUESTION_LANG");
        answerLang = params.getString("PARAM_ANSWER_LANG");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readParams(intent.getExtras());
        try {
            // The LessonEditApi comes from the application's getEventBus() object and is reused
            // for the upload and for every poll.
            LessonEditApi lessonEditApi = (LessonEditApi) MilerioApplication.getInstance().getEventBus().createService(LessonEditApi.class);
            StatusOCRModel statusOCRModel = parseStatus(uploadImage(lessonEditApi));
            // The first wait uses the delay from the upload response, and each later wait uses the
            // delay from the previous poll.
            long delay = statusOCRModel.getDelay();
            // Poll the OCR status until it reports success or error.
            do {
                // Progress is posted before each sleep, so the first event carries the upload
                // response's values and the final successful status is never posted as progress.
                EventBus.getDefault().post(new OcrProgressEvent(statusOCRModel.getPercent(), statusOCRModel.getText()));
                // An interrupt during the sleep raises InterruptedException, which is caught below
                // and reported as a failure.
                Thread.sleep(delay);
                final Response statusResponse = fetchStatus(statusOCRModel.getId(), lessonEditApi);
                statusOCRModel = parseStatus(statusResponse);
                delay = statusOCRModel.getDelay();
            } while (!isFinished(statusOCRModel));
            // The finished status may carry no lesson, in which case the event's lesson id is
            // null.
            final Integer lessonId = statusOCRModel.getLesson() != null
                    ? statusOCRModel.getLesson().getId()
                    : null;
            EventBus.getDefault().post(new OcrSuccessEvent(lessonId, lessonName));
        } catch (IOException | WsException | MilerioResponseException | InterruptedException | AuthenticationException e) {
            Log.e(TAG, "Create lesson failed", e);
            EventBus.getDefault().post(new OcrFailureEvent(e));
        }
    }
}
