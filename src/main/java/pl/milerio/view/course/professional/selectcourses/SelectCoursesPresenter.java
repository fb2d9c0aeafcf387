/*
 * Drives a screen where the user picks courses up to a limit granted by their premium plan. When
 * the view is created it fetches the premium record, stores it in user settings and keeps its
 * course allowance. It then fetches the course list, drops megapacks, and fetches a language map
 * whose keys become the user's learn languages; both lists then go to the view. Helper methods
 * group courses by learn language and order them by how closely they match the user's native and
 * learn languages. Saving sends the chosen course ids, refreshes the premium record and closes the
 * screen.
 */
package pl.milerio.view.course.professional.selectcourses;

import pl.milerio.view.course.professional.selectcourses.SelectCoursesView;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;

import com.google.gson.Gson;

import mvp.BasePresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cache.ListRequest;

import network.ApiCallback;
import network.ETagCallback;

import api.CourseApi;
import api.LanguageApi;
import api.PremiumApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.LanguagesAssistant;

import events.FolderCreatedEvent;

public class SelectCoursesPresenter extends BasePresenter<SelectCoursesView> {

    /**
     * Pending requests are kept so cancelCourseRequests can stop them; each new load overwrites
     * the previous reference.
     */
    private ListRequest courseRequest;
    private Call languageRequest;
    private Call premiumRequest;
    /**
     * Maximum number of courses the user may select, taken from the premium response. It stays 0
     * until that response arrives, so until then saveSelectedCourses rejects any non-empty
     * selection.
     */
    private int selectionLimit = 0;

    public SelectCoursesPresenter(SelectCoursesView view) {
        super(view);
    }

    /**
     * Buckets courses by learn language in input order, creating a list the first time a code is
     * seen, then sorts every bucket with compareCourses. The HashMap's key order is unspecified;
     * sortLanguages supplies the display order. An empty input yields an empty map.
     */
    public HashMap<String, List<CourseModel>> groupByLearnLanguage(List<CourseModel> courses, List<String> learnLanguages) {
        HashMap<String, List<CourseModel>> result = new HashMap<>();
        for (CourseModel course : courses) {
            String learnLang = course.getLearnLang();
            if (result.get(learnLang) == null) {
                result.put(learnLang, new ArrayList<>());
            }
            result.get(learnLang).add(course);

        }
        sortCourseGroups(result, learnLanguages);
        return result;
    }

    /**
     * Reads the native language from the stored premium record, so it depends on loadPremium
     * having stored one. Every group is sorted in place with the same comparator.
     */
    private void sortCourseGroups(HashMap<String, List<CourseModel>> courses,
                                  List<String> learnLanguages) {
        final String nativeLang = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
        for (String learnLang : courses.keySet()) {
            Collections.sort(courses.get(learnLang), (o1, o2) -> compareCourses(learnLanguages, nativeLang, o1, o2));
        }
    }

    /**
     * Orders courses in four tiers: first those whose learn language is one of the user's and
     * whose native language is the user's; then other courses in the user's native language; then
     * courses whose learn and native language are equal; then the rest, by native language. Within
     * a tier, names are compared with a default-locale Collator. Example with native pl and learn
     * languages [en]: en-pl comes before de-pl, which comes before fr-fr, which comes before
     * en-fr.
     */
    private static int compareCourses(List<String> learnLanguages,
                                      String nativeLang,
                                      CourseModel o1,
                                      CourseModel o2) {
        // In student language
        if (learnLanguages.contains(o1.getLearnLang()) && o1.getNativeLang().equals(nativeLang)
                && learnLanguages.contains(o2.getLearnLang()) && o2.getNativeLang().equals(nativeLang)) {
            // o1 and o2 are both in student language. Compare them
            return Collator.getInstance().compare(o1.getName(), o2.getName());
        }

        if (learnLanguages.contains(o1.getLearnLang()) && o1.getNativeLang().equals(nativeLang)) {
            // Only o1 is in student language. Put it first
            return -1;
        }

        if (learnLanguages.contains(o2.getLearnLang()) && o2.getNativeLang().equals(nativeLang)) {
            // Only o2 is in student language. Put it first
            return 1;
        }

        // After student language, grouped by native language (at this stage, only non-student courses remain)
        if (o1.getNativeLang().equals(nativeLang) && o2.getNativeLang().equals(nativeLang)) {
            // o1 and o2 are both non-student courses but in student's native language. Compare the names
            return Collator.getInstance().compare(o1.getName(), o2.getName());
        }

        if (o1.getNativeLang().equals(nativeLang)) {
            // Only o1 is non-student but in student's native lang. Put it first
            return -1;
        }

        if (o2.getNativeLang().equals(nativeLang)) {
            // Only o2 is non-student but in student's native lang. Put it first
            return 1;
        }

        // Only non-student courses not in student language remain here. First put courses that are in pairs the same language
        // (eg. French - French)
        if (o1.getLearnLang().equals(o1.getNativeLang()) && o2.getLearnLang().equals(o2.getNativeLang())) {
            // o1 and o2 are both in same native and learn languages (eg. French-French). Sort by name
            return Collator.getInstance().compare(o1.getName(), o2.getName());
        }

        if (o1.getLearnLang().equals(o1.getNativeLang())) {
            // Only o1 has same native and learn languages. Put it first
            return -1;
        }

        if (o2.getLearnLang().equals(o2.getNativeLang())) {
            // Only o2 has same native and learn languages. Put it first
            return 1;
        }

        // Only courses from different languages to different languages are left (eg. English-French).
        // Sort by the native language and then by the course name if language is the same
        if (Collator.getInstance().compare(o1.getNativeLang(), o2.getNativeLang()) == 0) {
            // Equal native languages fall back to the name, so en-fr and de-fr are ordered by
            // course name.
            return Collator.getInstance().compare(o1.getName(), o2.getName());
        }

        return Collator.getInstance().compare(o1.getNativeLang(), o2.getNativeLang());
    }

    /**
     * Returns the group keys as a new list ordered by compareLanguages; the map itself is not
     * reordered. Language names come from the application's LanguagesAssistant.
     */
    public List<String> sortLanguages(HashMap<String, List<CourseModel>> courses, List<String> learnLanguages) {
        List<String> languages = new ArrayList<>(courses.keySet());
        final LanguagesAssistant assistant = MilerioApplication.getInstance().getLanguagesAssistant();
        Collections.sort(languages, (code1, code2) -> compareLanguages(assistant, learnLanguages, code1, code2));
        return languages;
    }

    /**
     * Codes the user is learning come before all others. Within each side, codes are ordered by
     * their looked-up language names using a default-locale Collator. For example, with
     * learnLanguages [fr] and keys de, en, fr, fr comes first and de and en follow in name order.
     */
    private static int compareLanguages(LanguagesAssistant languagesAssistant, List<String> learnLanguages, String code1, String code2) {
        String language1 = languagesAssistant.findLanguageByCode(code1).getName();
        String language2 = languagesAssistant.findLanguageByCode(code2).getName();
        if (learnLanguages.contains(code1) && learnLanguages.contains(code2)) {
            return Collator.getInstance(Locale.getDefault()).compare(language1, language2);
        } else if (learnLanguages.contains(code1) && !learnLanguages.contains(code2)) {
            return -1;
        } else if (!learnLanguages.contains(code1) && learnLanguages.contains(code2)) {
            return 1;
        }
        return Collator.getInstance(Locale.getDefault()).compare(language1, language2);
    }

    /**
     * Fetches a map keyed by language code and uses only its keys, which become the learn-language
     * list passed to the view together with the already filtered courses. On error it hides the
     * progress indicator and shows nothing.
     */
    private void loadLanguageGroups(final List<CourseModel> courses) {
        languageRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Map<String, List<Integer>>>() {

            @Override
            public Call createCall(LanguageApi api) {
                return api.getLangAndLevel();
            }

            @Override
            public void onSuccess(Map<String, List<Integer>> model) {
                ArrayList<String> languages = new ArrayList<>(model.keySet());
                getView().showCourses(courses, languages);
            }

            @Override
            public void onError(Exception error) {
                getView().hideProgress();
            }

            @Override
            public void onCancel() {
                // nop
            }
        }, LanguageApi.class);
    }

    /**
     * Fetches the premium record. loadCourses is true on the first load, so courses are fetched
     * only once the limit and native language are known. It is false after a save, when only the
     * stored record and the limit are refreshed.
     */
    private void loadPremium(boolean loadCourses) {
        premiumRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<PremiumApi, PremiumModel>() {
            @Override
            public Call createCall(PremiumApi api) {
                return api.getPremium();
            }

            @Override
            public void onSuccess(PremiumModel model) {
                // Stored first because the course comparator reads the native language from this
                // record.
                MilerioApplication.getInstance().getUserSettings().setUserPremium(model);
                selectionLimit = model.getCoursesToSelect();
                if (loadCourses) {
                    loadCourses();
                }
            }

            @Override
            public void onError(Exception error) {
                // Only the initial load owns the progress indicator here; after a save, the save
                // callback has already hidden it.
                if (loadCourses) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onCancel() {
            }
        }, PremiumApi.class);
    }

    /**
     * Cancels whichever of the premium, course and language requests have been started; a field
     * that is still null means that request was never issued.
     */
    void cancelCourseRequests() {
        if (premiumRequest != null) {
            premiumRequest.cancel();
        }
        if (courseRequest != null) {
            courseRequest.cancel();
        }
        if (languageRequest != null) {
            languageRequest.cancel();
        }
    }

    public void loadCourses() {
        getView().showProgress();
        // The current limit is shown before the request, so it is 0 if the premium record has not
        // arrived.
        getView().showCoursesToSelectCount(selectionLimit);

        courseRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<CourseApi, ListContainerModel<CourseModel>>() {
            @Override
            public ListRequest createCall(CourseApi api) {
                return api.getCourseList(ImageSizesModel.SIZE_256);
            }

            @Override
            public void onSuccess(ListContainerModel<CourseModel> model, String etag) {
                List<CourseModel> courses = new ArrayList<>();
                for (CourseModel course : model.getItems()) {
                    // Megapacks are excluded from the selectable list.
                    if (!course.isMegapack()) {
                        courses.add(course);
                    }
                }
                loadLanguageGroups(courses);
                // Progress is hidden as soon as the language request is started, without waiting
                // for its reply.
                getView().hideProgress();
            }

            @Override
            public void onError(Exception error) {
                getView().hideProgress();
            }

            @Override
            public void onCancel() {
            }
        }, CourseApi.class, true);
    }

    /**
     * A selection larger than selectionLimit is rejected with a message showing the limit, and
     * nothing is sent; with a limit of 3, four courses are refused and three go through. Accepted
     * selections are sent as a JSON array of course ids.
     */
    public void saveSelectedCourses(List<CourseModel> courses) {
        if (courses.size() > selectionLimit) {
            getView().showCoursesSavedMessage(selectionLimit);
            return;
        }

        getView().showProgress();
        final List<Integer> ids = new ArrayList<>();
        for (CourseModel course : courses) {
            ids.add(course.getId());
        }
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<PremiumApi, String>() {
            @Override
            public Call createCall(PremiumApi api) {
                // Gson serializes the id list as a JSON array, so ids 12 and 34 become [12,34].
                return api.selectPremiums(new Gson().toJson(ids));
            }

            @Override
            public void onSuccess(String response) {
                // Notifies default EventBus subscribers, then reloads the premium record without
                // reloading courses to refresh the stored record and limit, and closes the screen.
                EventBus.getDefault().post(new FolderCreatedEvent());
                loadPremium(false);
                getView().hideProgress();
                getView().finishScreen();
            }

            @Override
            public void onError(Exception error) {
                // Only server error responses carry a user-facing text; any other failure just
                // hides progress.
                if (error instanceof MilerioResponseException) {
                    getView().showMessage(((MilerioResponseException) error).getErrorModel().getErrorText());
                }
                getView().hideProgress();
            }

            @Override
            public void onCancel() {
                getView().hideProgress();
            }
        }, PremiumApi.class);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Progress is shown up front; loadPremium(true) then chains into loadCourses.
        getView().showProgress();
        loadPremium(true);
    }
}
