/*
 * Holds the state behind the language-selection list: which languages are chosen and at what
 * grade. The constructor seeds the selection from a code-to-grade-label map, onCreate builds a
 * sectioned list from the assistant's languages and hands it to the view, and updateGrade and
 * clearGrade change the selection and refresh the next button. onNextClick sends the code-to-label
 * map to LanguageApi. On success it stores the map, optionally loads default languages through
 * SaveCallback, then closes the screen and posts LanguagesSavedEvent. onDestroy cancels whichever
 * request or task is still running.
 */
package pl.milerio.view.language.list;

import android.content.Context;
import android.os.Bundle;

import api.LanguageApi;

import org.greenrobot.eventbus.EventBus;

import events.LanguagesSavedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DataLoader;

import defaults.DefaultLanguagesTask;

import network.ApiCallback;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.view.language.grid.LanguagesGridAdapter;
import pl.milerio.view.language.list.LanguagesListAdapter.LanguageItemDto;

import mvp.BasePresenter;

import retrofit2.Call;

import app.ui.EmptyDataCallback;

class LanguagesListPresenter extends BasePresenter<LanguagesListView> {

	private DataLoader lessonTask;
	/**
	 * Chosen items; getSelectedLanguages and onNextClick read each item's language code and grade
	 * label, so every entry needs a non-null grade.
	 */
	private List selectedItems = new ArrayList<LanguageItemDto>();
	/**
	 * Rebuilt by getSelectedLanguages and by the request in onNextClick; onSuccess reads whichever
	 * map was built last.
	 */
	private Map gradesByCode;
	/**
	 * Code-to-grade-label map from the caller, possibly null; buildItemList uses it to pre-mark
	 * matching items.
	 */
	private final HashMap initialGrades;
	private Call pendingRequest;

	LanguagesListPresenter(Context context, LanguagesListView v, HashMap grades) {
		super(v);
		LanguagesAssistant assistant = new LanguagesAssistant(context);

		this.initialGrades = grades;

		// Languages passed in start out as selected
		if (grades != null) {
			for (Object entry : grades.entrySet()) {
				// Each key is looked up as a language code, and each value is turned back into a
				// grade with fromLabel.
				LanguageItemDto item = new LanguageItemDto(assistant.findLanguageByCode(((Map.Entry<String, String>) entry).getKey()), null);
				item.setMarked(true);
				item.setGrade(LanguagesGridAdapter.LanguageGrade.fromLabel(((Map.Entry<String, String>) entry).getValue()));

				selectedItems.add(item);
			}
		}
		setScreenName("Lesson's Language");
	}

	private void cancelPending() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}

		if (lessonTask != null) {
			lessonTask.cancelTask();
		}
	}

	/**
	 * Splits the models into popular and other groups, each preceded by a header only if it is
	 * non-empty; for example, A popular, B not and C popular yields header, A, C, header, B, and
	 * with no popular models the list starts with the second header.
	 */
	private List buildItemList(List models) {
		int i;
		List<LanguageItemDto> popularLanguages = new ArrayList<>();
		List<LanguageItemDto> otherLanguages = new ArrayList<>();
		List allListItems = new ArrayList<>();

		for (i = 0; i < models.size(); i++) {
			LanguageModel model = (LanguageModel) models.get(i);
			LanguageItemDto languageItemDto = new LanguageItemDto(model, model.getName());

			// An item is marked and graded when its code equals a key of the initial map.
			if (initialGrades != null) {
				for(Object language : initialGrades.entrySet()) {
					if (languageItemDto.getLanguage().getCode().equals(((Map.Entry) language).getKey())) {
						languageItemDto.setMarked(true);
						languageItemDto.setGrade(LanguagesGridAdapter.LanguageGrade.fromLabel( (String) ((Map.Entry) language).getValue() ));
					}
				}
			}

			if (model.isPopular()) {
				popularLanguages.add(languageItemDto);
			} else {
				otherLanguages.add(languageItemDto);
			}
		}

		if(!popularLanguages.isEmpty()) {
			allListItems.add(new LanguagesListAdapter.HeaderItem(R.string.popular_languages));
		}

		allListItems.addAll(popularLanguages);

		if(!otherLanguages.isEmpty()) {
			allListItems.add(new LanguagesListAdapter.HeaderItem(R.string.other_langugaes));
		}

		allListItems.addAll(otherLanguages);

		return allListItems;
	}

	private void updateNextButton() {
		getView().setNextEnabled(!selectedItems.isEmpty());
	}

	private void completeSave() {
		getView().setLoading(false);
		getView().closeScreen();
		EventBus.getDefault().post(new LanguagesSavedEvent());
	}

	public List getMarkedLanguages() {
		return selectedItems;
	}

	public Map getSelectedLanguages() {
		gradesByCode = new HashMap(selectedItems.size());

		// A later item with the same code overwrites the earlier one in the map.
		for (LanguagesListAdapter.LanguageItemDto item : (List<LanguagesListAdapter.LanguageItemDto>) selectedItems) {
			gradesByCode.put(item.getLanguage().getCode(), item.getGrade().getLabel());
		}
		return gradesByCode;
	}

	void updateGrade(LanguageItemDto item) {
		// Appends as given; removal goes through clearGrade, which matches by language id.
		selectedItems.add(item);
		updateNextButton();
	}

	void onLanguageClick(LanguageModel item) {
		getView().showLanguage(item);
	}

	void clearGrade(LanguageItemDto item) {
		for (LanguageItemDto languageItemDto : (List<LanguageItemDto>) selectedItems) {
			if (languageItemDto.getLanguage().getId() == item.getLanguage().getId()) {
				selectedItems.remove(languageItemDto);
				// Removes only the first match, and breaking out right after the remove keeps the
				// for-each loop from going on over the changed list.
				break;
			}
		}
		updateNextButton();
	}

	public void onChangeOrderClick() {
		getView().showAddLanguage();
	}

	public void onNextClick() {
		// The returned call is kept so onDestroy can cancel it.
		pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Void>() {
			@Override
			public Call createCall(LanguageApi api) {
				// The map is built when the call is created and kept in the field, so onSuccess
				// stores exactly what was sent.
				gradesByCode = new HashMap<String, String>(selectedItems.size());

				for (LanguageItemDto item : (List<LanguageItemDto>) selectedItems) {
					gradesByCode.put(item.getLanguage().getCode(), item.getGrade().getLabel());
				}
				return api.updateLangAndLevel(gradesByCode);
			}

			@Override
			public void onSuccess(Void ignored) {
				MilerioApplication.getInstance().getLanguagesAssistant().setLearningLanguages(gradesByCode);

				// Reload the default languages first when required, otherwise finish right away
				if (MilerioApplication.getInstance().getUserSettings().needsDefaultLanguages()) {
					// completeSave then runs from SaveCallback.onData once the task delivers its
					// data, and keeping the task in lessonTask makes it cancellable.
					lessonTask = new DefaultLanguagesTask(new LanguagesListPresenter.SaveCallback());
					lessonTask.startLoading();
				} else {
					completeSave();
				}
			}

			@Override
			public void onCancel() {}

			@Override
			public void onError(Exception e) {
				getView().setLoading(false);
				getView().showError(e);
			}

		}, LanguageApi.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both pieces of work that onNextClick can start are cancelled here.
		cancelPending();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LanguagesAssistant assistant = MilerioApplication.getInstance().getLanguagesAssistant();
		List models = assistant.getLanguages();

		List items = buildItemList(models);
		getView().showItems(items);
	}

	/**
	 * Finishes the save after the default-languages task; on failure it stops the loading state
	 * and shows the error, the same as a failed request.
	 */
	private class SaveCallback extends EmptyDataCallback<DefaultLanguagesModel> {
		@Override
		public void onData(DefaultLanguagesModel model) {
			super.onData(model);
			completeSave();
		}

		@Override
		public void onError(Exception e) {
			getView().setLoading(false);
			getView().showError(e);
		}
	}
}
