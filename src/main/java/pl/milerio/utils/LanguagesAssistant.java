/*
 * Keeps the user's language settings in the preferences storage inherited from PreferencesStore.
 * Each value is cached in a field that is filled on first read and written through to storage on
 * each set. The list of languages is read either from one JSON string under LANGUAGES_PREFS_KEY
 * or, when that is empty, from separate legacy entries whose keys start with LANGUAGE_, and
 * setLanguages always writes it back as JSON. Static helpers build the image-size parameter, pick
 * an interface language with fallbacks, map two language codes between two- and three-letter
 * forms, and send the learning language to the server before reloading the language list and
 * posting a refresh event.
 */
package pl.milerio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.ui.EmptyDataCallback;
import events.CoursesRefreshEvent;
import languages.LanguageListTask;
import network.ApiCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.deserializer.LanguageDeserializer;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;
import retrofit2.Call;

public class LanguagesAssistant extends PreferencesStore {

	/**
	 * These fields cache preference values; null means not yet read, so the matching getter reads
	 * storage on its next call, and clearLanguagePrefs resets them to null.
	 */
	private String interfaceLanguage;
	private String nativeLanguage;

	private String learningLanguages;
	private String defaultQuestionLanguage;
	private String defaultAnswerLanguage;

	/**
	 * Starts as the immutable empty list; getLanguages swaps in a new ArrayList before loading,
	 * which loadLegacyLanguages relies on when it adds entries.
	 */
	private List languages = Collections.emptyList();

	public LanguagesAssistant(Context context) {
		super(context);
	}

	/**
	 * Joins ImageSizesModel.IMAGE_SIZES with commas, e.g. {64, 128} gives "64,128"; the trailing
	 * comma is cut off, so the array must hold at least one size or substring throws.
	 */
	public static String getImageSizesParam() {
		int[] sizes = ImageSizesModel.IMAGE_SIZES;

		String listParam = "";

		for (int size : sizes) {
			listParam += String.valueOf(size) + ",";
		}

		listParam = listParam.substring(0, listParam.length() - 1);

		return listParam;
	}

	public static String getSystemLanguage() {
		return Resources.getSystem().getConfiguration().locale.getLanguage();
	}

	/**
	 * Fallback order: a stored non-empty value, then the system language in three-letter form,
	 * returned as is when the language list is empty, kept when the list contains it, and replaced
	 * by "en" otherwise; only the last two cases are saved.
	 */
	public static String getInterfaceLanguageOrDefault() {
		LanguagesAssistant assistant = MilerioApplication.getInstance().getLanguagesAssistant();

		String interfaceLanguage = assistant.getInterfaceLanguage();

		if (!TextUtils.isEmpty(interfaceLanguage)) {
			return interfaceLanguage;
		}

		interfaceLanguage = LanguagesAssistant.getSystemLanguage();

		// E.g. a system language "hr" becomes "hrv", which is saved only if a language with code
		// "hrv" is in the list.
		interfaceLanguage = LanguagesAssistant.toIso3Code(interfaceLanguage);

		// With no languages known the code cannot be checked, so it is returned without being
		// stored and the whole check repeats on later calls.
		if (MilerioApplication.getInstance().getLanguagesAssistant().getLanguages().isEmpty()) {
			return interfaceLanguage;
		}

		for (LanguageModel language : (List<LanguageModel>) MilerioApplication.getInstance().getLanguagesAssistant().getLanguages()) {
			if (language.getCode().equals(interfaceLanguage)) {
				assistant.setInterfaceLanguage(interfaceLanguage);
				return interfaceLanguage;
			}
		}

		interfaceLanguage = "en";
		assistant.setInterfaceLanguage(interfaceLanguage);

		return interfaceLanguage;
	}

	/**
	 * Writes each entry as key=value, separated by single spaces, in the map's iteration order,
	 * e.g. a→x, b→y gives "a=x b=y"; keys and values must be Strings or the casts throw.
	 */
	public static String joinLearningLanguages(Map languages) {
		StringBuilder merged = new StringBuilder();

		for (Map.Entry entry : ((Set<Map.Entry>)languages.entrySet())) {
			if (merged.length() > 0) {
				merged.append(" ");
			}
			merged.append((String) entry.getKey());
			merged.append("=");
			merged.append((String) entry.getValue());
		}

		return merged.toString();
	}

	public static void refreshLanguagesAndNotify() {
		new LanguageListTask(new EmptyDataCallback() {
			public void onCoursesLoaded(List courses) {
				// Calls super.onData, not onData: onData is overridden to come back here, so
				// calling it would recurse without end. The refresh event is posted only after the
				// base handling.
				super.onData(courses);
				EventBus.getDefault().post(new CoursesRefreshEvent());
			}

			@Override
			public void onData(Object data) {
				onCoursesLoaded((List) data);
			}
		}).startLoading();
	}

	public static void submitLearningLanguage(final String learningLanguage) {
		// Builds the request against UserApi with the learning language and the current interface
		// language; cancel and error are ignored, and only success triggers the language refresh.
		MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback(){
			@Override
			public Call createCall(Object api) {
				return createRequest((UserApi) api);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(Exception exception) {
			}

			@Override
			public void onSuccess(Object data) {
				onLearningLanguageSaved((Void) data);
			}

			public Call createRequest(UserApi api) {
				return api.updateLanguages(learningLanguage, LanguagesAssistant.getInterfaceLanguageOrDefault());
			}

			public void onLearningLanguageSaved(Void data) {
				LanguagesAssistant.refreshLanguagesAndNotify();
			}
		}, UserApi.class);
	}

	/**
	 * Maps two codes to three-letter forms, and toIso2Code reverses them; any other code passes
	 * through unchanged. A null argument throws.
	 */
	public static String toIso3Code(String interfaceLanguage) {
		if (interfaceLanguage.equals("hr")) {
			return "hrv";
		}

		if (interfaceLanguage.equals("nb")) {
			return "nov";
		}

		return interfaceLanguage;
	}

	public static String toIso2Code(String iso3Code) {
		if (iso3Code.equals("hrv")) {
			return "hr";
		}

		if (iso3Code.equals("nov")) {
			return "nb";
		}

		return iso3Code;
	}

	public String getInterfaceLanguage() {
		if (interfaceLanguage == null) {
			interfaceLanguage = getString("INTERFACE_LANGUAGE");
		}

		return interfaceLanguage;
	}

	/**
	 * A null or empty code gives null; otherwise returns the first language with an equal code, or
	 * null if none matches.
	 */
	public LanguageModel findLanguageByCode(String code) {
		if (TextUtils.isEmpty(code)) {
			return null;
		}

		for (LanguageModel language : (List<LanguageModel>) getLanguages()) {
			if (language.getCode().equals(code)) {
				return language;
			}
		}

		return null;
	}

	/**
	 * Reloads whenever the list is empty, so with nothing stored every call scans preferences
	 * again. The JSON key takes priority over legacy entries.
	 */
	public List getLanguages() {
		if (languages.isEmpty()) {
			languages = new ArrayList();

			if (!TextUtils.isEmpty(getString("LANGUAGES_PREFS_KEY"))) {
				loadLanguagesFromPrefs();
			} else {
				loadLegacyLanguages();
			}
		}
		return languages;
	}

	public String getLearningLanguages() {
		if (learningLanguages == null) {
			learningLanguages = getString("LEARNING_LANGUAGES");
		}
		return learningLanguages;
	}

	public String getNativeLanguage() {
		if (nativeLanguage == null) {
			nativeLanguage = getString("NATIVE_LANGUAGE");
		}
		return nativeLanguage;
	}

	public boolean hasLearningLanguages() {
		return getLearningLanguages() != null && getLearningLanguages().length() > 0;
	}

	public boolean hasNativeLanguage() {
		return getNativeLanguage() != null;
	}

	public void preloadFlagImages(Context context) {
		for (LanguageModel language : (List<LanguageModel>) getLanguages()) {
			// fetch downloads each 256 image into Picasso's cache without a target, so later loads
			// of the same URL can use the cached copy.
			Picasso.get().load(language.getImage256()).fetch();
		}
	}

	public void setDefaultLanguages(String question, String answer) {
		defaultQuestionLanguage = question;
		defaultAnswerLanguage = answer;

		putString("DEFAULT_QUESTION_LANGUAGE", question);
		putString("DEFAULT_ANSWER_LANGUAGE", answer);
	}

	public void setInterfaceLanguage(String language) {
		interfaceLanguage = language;

		putString("INTERFACE_LANGUAGE", language);

		// Also passes the code to CrashlyticsHelper.setLanguageKey.
		CrashlyticsHelper.setLanguageKey(language);
	}

	/**
	 * Removes whichever storage form is present, the JSON key or the legacy LANGUAGE_ entries,
	 * then keeps the given list and writes it as JSON. From then on getLanguages reads it back
	 * from the JSON key.
	 */
	public void setLanguages(List languages) {
		if (!TextUtils.isEmpty(getString("LANGUAGES_PREFS_KEY"))) {
			removeLanguagesKey();
		} else {
			clearLanguageEntries();
		}

		this.languages = languages;
		saveLanguages();
	}

	public void setLearningLanguages(Map learningLanguages) {
		this.learningLanguages = joinLearningLanguages(learningLanguages);

		putString("LEARNING_LANGUAGES", this.learningLanguages);
	}

	public void setNativeLanguage(String language) {
		nativeLanguage = language;

		putString("NATIVE_LANGUAGE", language);
	}

	/**
	 * Clears the five user language settings with one editor and a single commit; the cached
	 * language list and its storage are left as they are.
	 */
	public void clearLanguagePrefs() {
		SharedPreferences.Editor editor = edit();

		defaultQuestionLanguage = null;
		editor.remove("DEFAULT_QUESTION_LANGUAGE");

		defaultAnswerLanguage = null;
		editor.remove("DEFAULT_ANSWER_LANGUAGE");

		learningLanguages = null;
		editor.remove("LEARNING_LANGUAGES");

		nativeLanguage = null;
		editor.remove("NATIVE_LANGUAGE");

		interfaceLanguage = null;
		editor.remove("INTERFACE_LANGUAGE");

		editor.commit();
	}

	/**
	 * Removes keys with the prefix LANGUAGE_; LANGUAGES_PREFS_KEY does not match, because its
	 * ninth character is S, not an underscore.
	 */
	private void clearLanguageEntries() {
		SharedPreferences.Editor editor = edit();

		for (Map.Entry entry : ((Set<Map.Entry>)getAllEntries().entrySet())) {
			if (((String) entry.getKey()).startsWith("LANGUAGE_")) {
				editor.remove((String) entry.getKey());
			}
		}

		editor.commit();
	}

	private void removeLanguagesKey() {
		SharedPreferences.Editor editor = edit();

		editor.remove("LANGUAGES_PREFS_KEY");

		editor.commit();
	}

	private void loadLegacyLanguages() {
		for (Map.Entry entry : ((Set<Map.Entry>)getAllEntries().entrySet())) {
			if (((String) entry.getKey()).startsWith("LANGUAGE_")) {
				String languageValue = entry.getValue().toString();
				// Adds to the ArrayList set up by getLanguages; each stored value is turned into a
				// LanguageModel by the inherited deserialize.
				languages.add((LanguageModel) deserialize(languageValue, LanguageModel.class));
			}
		}
	}

	private void loadLanguagesFromPrefs() {
		GsonBuilder gson = new GsonBuilder();
		gson.registerTypeAdapter(LanguageModel.class, new LanguageDeserializer());

		String languagesJson = getString("LANGUAGES_PREFS_KEY");
		// Replaces the list with the one parsed from JSON, with LanguageDeserializer registered
		// for each LanguageModel element.
		languages = (List) gson.create().fromJson(languagesJson, new TypeToken<ArrayList<LanguageModel>>() {}.getType());
	}

	private void saveLanguages() {
		GsonBuilder gson = new GsonBuilder();
		gson.registerTypeAdapter(LanguageModel.class, new LanguageDeserializer());

		String languagesJson = gson.create().toJson(languages);

		SharedPreferences.Editor editor = edit();
		editor.putString("LANGUAGES_PREFS_KEY", languagesJson);
		// commit writes synchronously, so the JSON is stored before setLanguages returns.
		editor.commit();
	}

}
