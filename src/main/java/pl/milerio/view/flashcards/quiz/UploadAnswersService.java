/*
 * Background service that uploads queued answer records in batches. onCreate loads the pending
 * list from JSON in user settings. onHandleIntent sends up to 20 answers per request until the
 * list is empty, then posts UploadFinishedEvent carrying the intent's reload flag. onDestroy
 * writes whatever is still pending back to settings as JSON, so a failed run's answers wait for
 * the next one. A list of 2000 or more at start is discarded.
 */
package pl.milerio.view.flashcards.quiz;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import api.FlashcardApi;

import network.ApiFactory;
import network.ErrorHandler;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.AuthenticationException;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.exception.WsException;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.utils.UserSettings;

public class UploadAnswersService extends IntentService {

	private static final String TAG = UploadAnswersService.class.getSimpleName();

	/**
	 * Shared by onCreate, onHandleIntent and onDestroy; it is the only in-memory copy of the
	 * queue.
	 */
	private ArrayList<AnswerModel> pendingAnswers = new ArrayList<>();

	private FlashcardApi answersApi;
	private UserSettings settings;

	private final Gson gson;

	public UploadAnswersService() {
		super(TAG);
		// getEventBus returns the ApiFactory used to build the retrofit service.
		ApiFactory apiFactory = MilerioApplication.getInstance().getEventBus();
		answersApi = (FlashcardApi) apiFactory.createService(FlashcardApi.class);
		settings = MilerioApplication.getInstance().getUserSettings();
		gson = new Gson();
	}

	/**
	 * A successful response only logs the count of processed ids. Otherwise ErrorHandler throws
	 * one of the declared exceptions. If it returns without throwing, an
	 * UnsupportedOperationException follows, which onHandleIntent does not catch.
	 */
	private void handleResponse(Response response) throws IOException, AuthenticationException, MilerioResponseException, WsException {

		if (response.isSuccessful()) {
			List processedIds = (List) response.body();


			Log.d(TAG, "Uploaded successfully: " + processedIds.size() + " answers");
		} else {
			new ErrorHandler(response).throwOnError();
			throw new UnsupportedOperationException("Unhandled exception");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		String answers = settings.getRemainingAnswersJson();

		if (answers != null) {
			Type listType = new TypeToken<ArrayList<AnswerModel>>() {
			}.getType();
			ArrayList<AnswerModel> loadedAnswers = gson.fromJson(answers, listType);
			pendingAnswers.addAll(loadedAnswers);
		}

		Log.d(TAG, "Starting with: " + pendingAnswers.size() + " previously not send answers");

		// At 2000 or more pending answers the whole queue and its stored JSON are dropped.
		if (pendingAnswers.size() >= 2000) {
			Log.e(TAG, "Deadlock situation occurred, cleaning remaining answers");
			pendingAnswers.clear();
			settings.setRemainingAnswersJson(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Finished, storing: " + pendingAnswers.size() + " remaining answers");
		String remainingAnswersJSON = gson.toJson(pendingAnswers);
		settings.setRemainingAnswersJson(remainingAnswersJSON);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// An empty queue returns at once, and no UploadFinishedEvent is posted.
		if (pendingAnswers.size() == 0) return;
		boolean reload = false;
		if (intent != null) {
			if (intent.hasExtra("ReloadKey"))
				reload = intent.getBooleanExtra("ReloadKey", false);
		}
		try {
			do {
				// Batches are at most 20. For example, 45 pending answers are sent as 20, 20 and 5
				// in three requests.
				int limit = Math.min(20, pendingAnswers.size());
				// subList is a view of pendingAnswers, so the list must not change structurally
				// before the clear below.
				List<AnswerModel> uploadedAnswers = pendingAnswers.subList(0, limit);

				String json = gson.toJson(uploadedAnswers);
				// Sent as the current time in whole seconds since the epoch.
				long timeSpent = System.currentTimeMillis() / 1000;
				Response response = answersApi.submitAnswers(json, timeSpent).execute();
				handleResponse(response);
				// Removes the uploaded answers from the pending list
				uploadedAnswers.clear();

			} while (pendingAnswers.size() != 0);
			Log.v("TEST", "Reload? " + reload);
			// Posted only after every batch has been uploaded.
			EventBus.getDefault().post(new UploadFinishedEvent(reload));

		} catch (IOException | WsException | MilerioResponseException | AuthenticationException e) {
			// The failed batch was not cleared, so it stays pending with the rest and is saved by
			// onDestroy.
			Log.e(TAG, "Failed to upload answers", e);
		}
	}

	/**
	 * Event that tells subscribers the upload finished, carrying the reload flag taken from the
	 * intent.
	 */
	public static class UploadFinishedEvent {
		private boolean reload;

		public UploadFinishedEvent(boolean reload) {
			this.reload = reload;

		}

		public boolean getReload() {
			return reload;
		}
	}
}
