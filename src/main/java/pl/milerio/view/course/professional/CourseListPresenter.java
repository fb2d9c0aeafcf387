/*
 * Loads the course catalogue and turns it into the flat list of rows a courses view shows.
 * loadLanguages fetches the language map, takes its keys as the active languages and calls
 * loadCourses with forced set. The course response then goes to buildItems, which groups courses
 * by learn language, sorts each group with compareCourses and the group keys with
 * compareLanguages, and emits a FolderItem, at most one MoreHeaderItem and the CourseItems for
 * each group. The key of the last applied response is kept so an unforced reload with the same key
 * is skipped, and onDestroy nulls the view, which is why the callbacks check it first.
 */
package pl.milerio.view.course.professional;

import courses.CoursesView;

import courseitems.CourseItem;
import courseitems.FolderItem;
import courseitems.MoreHeaderItem;

import android.os.Bundle;

import mvp.BasePresenter2;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cache.ListRequest;

import api.CourseApi;
import api.LanguageApi;

import retrofit2.Call;

import network.ApiCallback;
import network.ETagCallback;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.UserSettings;

import app.ui.DataLoader;

public class CourseListPresenter extends BasePresenter2 {

    /**
     * Key delivered with the last applied course response; onCourseListLoaded compares it to skip
     * unforced reloads that return the same key.
     */
    private String lastLangCode;
    /**
     * Rows produced by the last buildItems call, handed to the view in onCourseListLoaded.
     */
    private List courses;
    /**
     * Replaced on each loadCourses call, so onDestroy cancels only the latest course request.
     */
    private ListRequest loadSubscription;
    private DataLoader request;
    private CoursesView view;

    CourseListPresenter(final CoursesView view) {
        this.view = view;
    }

    /**
     * These static accessors let the anonymous callbacks in loadCourses read and write the
     * presenter's private state through CourseListPresenter.this.
     */
    static void setLastKey(CourseListPresenter presenter, String key) { presenter.lastLangCode = key; }

    static void setCourses(CourseListPresenter presenter, List items) { presenter.courses = items; }

    static List buildItems(CourseListPresenter presenter, List courses, List activeLanguages, String nativeLanguage) { return presenter.buildItems(courses, activeLanguages, nativeLanguage); }

    /**
     * Appends one group: a FolderItem for currentKey with two counts and the language's circle
     * image URL, then the group's course rows. A course counts as native when it both teaches and
     * is taught in currentKey, or when it is taught in the user's premium language; every other
     * course counts toward numberOfShops. Example with key "es" and user language "en": courses
     * es/es and es/en count as native and es/de as a shop, giving 2 and 1.
     */
    private void addLanguageGroup(final String nativeLanguageCode, final List items, final HashMap<String, List<CourseModel>> coursesByLearnLanguage, final String currentKey, final LanguagesAssistant languagesAssistant) {
        int numberOfNativeCourses = 0;
        int numberOfShops = 0;
        // Read from settings rather than taken from nativeLanguageCode, so the counts follow the
        // premium user's language; getUserPremium must be non-null here.
        String currentLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();

        // Count courses taught in the user's language (or in the learned language itself) against the rest
        for (final CourseModel course : coursesByLearnLanguage.get(currentKey)) {
            final boolean isFirstLanguageCategory = course.getLearnLang().equals(currentKey) && course.getNativeLang().equals(currentKey);
            final boolean isNativeLanguageCategory = course.getNativeLang().equals(currentLanguage);

            if (isFirstLanguageCategory || isNativeLanguageCategory) { numberOfNativeCourses++; }
            else { numberOfShops++; }
        }

        final ImageSizesModel imageSizes = languagesAssistant.findLanguageByCode(currentKey);
        // A language the assistant does not know gives a null image URL instead of failing.
        final String imageUrl = imageSizes != null ? imageSizes.getCircleImage128() : null;

        items.add(new FolderItem(currentKey, numberOfNativeCourses, numberOfShops, imageUrl));
        addCourseItems(nativeLanguageCode, items, coursesByLearnLanguage, currentKey);
    }

    /**
     * Returns true only when it added a MoreHeaderItem, that is when the course is taught neither
     * in nativeLanguageCode nor in the language it teaches.
     */
    private boolean addNativeLanguageHeader(final String nativeLanguageCode, final List items, final String currentKey, final CourseModel course) {
        boolean hasNativeLanguageHeader = false;

        // A course taught in another language gets a header before it
        if (!course.getNativeLang().equals(nativeLanguageCode) && !course.getNativeLang().equals(course.getLearnLang())) {
            final MoreHeaderItem item = new MoreHeaderItem(currentKey);
            items.add(item);
            hasNativeLanguageHeader = true;
        }
        return hasNativeLanguageHeader;
    }

    private void addCourseItems(final String nativeLanguageCode, final List items, final HashMap<String, List<CourseModel>> coursesByLearnLanguage, String currentKey) {
        boolean hasNativeLanguageInstruction = false;

        for (final CourseModel course : coursesByLearnLanguage.get(currentKey)) {
            final CourseItem item;
            final ArrayList<String> flagsList = new ArrayList<>();

            // Once a header is added the flag stays true, so a group gets at most one header,
            // placed before its first course taught in another language. When buildItems is given
            // the user's language, as onCourseListLoaded does, compareCourses has already put
            // exactly those courses last, so the header splits them from the rest.
            if (!hasNativeLanguageInstruction) {
                hasNativeLanguageInstruction = addNativeLanguageHeader(nativeLanguageCode, items, currentKey, course);
            }

            item = new CourseItem(course);

            items.add(item);
        }
    }

    // Active languages go first; languages are ordered by their names.

    private static int compareLanguages(
            final LanguagesAssistant languagesAssistant,
            final List<String> activeLanguages,
            final String language1Code,
            final String language2Code) {
        // An unknown code has a null name. Two such codes, or two codes with the same active
        // status where either name is null, compare as 0, and Collections.sort, being stable, then
        // keeps them in the map's key order.
        LanguageModel assignedLanguage1 = languagesAssistant.findLanguageByCode(language1Code);
        LanguageModel assignedLanguage2 = languagesAssistant.findLanguageByCode(language2Code);

        String portuguese1 = null;
        String portuguese2 = null;

        if (assignedLanguage1 != null) {
            portuguese1 = assignedLanguage1.getName();
        }
        if (assignedLanguage2 != null) {
            portuguese2 = assignedLanguage2.getName();
        }

        String name1 = portuguese1;
        String name2 = portuguese2;

        if (name1 != null && name2 != null
                && activeLanguages.contains(language1Code) && activeLanguages.contains(language2Code)) {
            // Both languages are active
            return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
        } else if (activeLanguages.contains(language1Code) && !activeLanguages.contains(language2Code)) {
            // Only the first language is active
            return -1;
        } else if (!activeLanguages.contains(language1Code) && activeLanguages.contains(language2Code)) {
            // Only the second language is active
            return 1;
        } else if (name1 != null && name2 != null) {
            // Both languages have set names
            return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
        } else {
            return 0;
        }
    }

    /**
     * Courses in the user's language come first, those with an active learn language before the others,
     * then courses taught in the language they teach, then the rest by native language; ties are ordered by name.
     */
    private static int compareCourses(
            final List<String> activeLanguages,
            final String currentLanguage,
            final CourseModel course1,
            final CourseModel course2
    ) {
        // Example with user language "en" and active ["es"]: es/en sorts before fr/en (not
        // active), which sorts before de/de (taught in its own language), which sorts before
        // it/fr. Two courses es/pl and es/de fall through to the native-language comparison, so
        // es/de comes first.
        if (activeLanguages.contains(course1.getLearnLang())
                && course1.getNativeLang().equals(currentLanguage)
                && activeLanguages.contains(course2.getLearnLang())
                && course2.getNativeLang().equals(currentLanguage)) {
            // Both courses are active and in the user's language
            return Collator.getInstance().compare(course1.getName(), course2.getName());
        } else if (activeLanguages.contains(course1.getLearnLang())
                && course1.getNativeLang().equals(currentLanguage)) {
            // Only the first course is active and in the user's language
            return -1;
        } else if (activeLanguages.contains(course2.getLearnLang())
                && course2.getNativeLang().equals(currentLanguage)) {
            // Only the second course is active and in the user's language
            return 1;
        } else if (course1.getNativeLang().equals(currentLanguage)
                && course2.getNativeLang().equals(currentLanguage)) {
            // Both courses are in the user's language
            return Collator.getInstance().compare(course1.getName(), course2.getName());
        } else if (course1.getNativeLang().equals(currentLanguage)) {
            // Only the first course is in the user's language
            return -1;
        } else if (course2.getNativeLang().equals(currentLanguage)) {
            // Only the second course is in the user's language
            return 1;
        } else if (course1.getLearnLang().equals(course1.getNativeLang())
                && course2.getLearnLang().equals(course2.getNativeLang())) {
            // Both courses are taught in the language they teach
            return Collator.getInstance().compare(course1.getName(), course2.getName());
        } else if (course1.getLearnLang().equals(course1.getNativeLang())) {
            // Only the first course is taught in the language it teaches
            return -1;
        } else if (course2.getLearnLang().equals(course2.getNativeLang())) {
            // Only the second course is taught in the language it teaches
            return 1;
        } else if (Collator.getInstance().compare(course1.getNativeLang(), course2.getNativeLang()) == 0) {
            // Same native language: the course name breaks the tie.
            return Collator.getInstance().compare(course1.getName(), course2.getName());
        } else {
            return Collator.getInstance().compare(course1.getNativeLang(), course2.getNativeLang());
        }
    }

    /**
     * A null course list yields an empty list, so the view gets no rows rather than null. Group
     * order comes from sortLanguageKeys and row order inside a group from the sort done in
     * groupByLearnLanguage.
     */
    private List buildItems(final List<CourseModel> courses, final List<String> activeLanguages, final String nativeLanguage) {
        final ArrayList items = new ArrayList();

        if (courses != null) {
            final HashMap<String, List<CourseModel>> coursesByLearnLanguage = groupByLearnLanguage(courses, activeLanguages);
            List<String> keys = sortLanguageKeys(coursesByLearnLanguage, activeLanguages);
            LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();

            for (final String key : keys) {
                addLanguageGroup(nativeLanguage, items, coursesByLearnLanguage, key, languagesAssistant);
            }
        }
        return items;
    }

    /**
     * Sorts each group's list in place, so the map passed in is changed; the user's language is
     * read once and shared by all comparisons.
     */
    private void sortCourses(final HashMap<String, List<CourseModel>> coursesByLearnLanguage, final List<String> activeLanguages) {
        String currentLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
        for (final String languageKey : coursesByLearnLanguage.keySet()) {
            Collections.sort(coursesByLearnLanguage.get(languageKey),
                             (course1, course2) -> compareCourses(activeLanguages, currentLanguage, course1, course2));
        }
    }

    static String getLastKey(CourseListPresenter presenter) { return presenter.lastLangCode; }

    static List getCourses(CourseListPresenter presenter) { return presenter.courses; }

    static CoursesView getView(CourseListPresenter presenter) { return presenter.view; }


    public void setView(CoursesView coursesView) {
        view = coursesView;
    }


    /**
     * Buckets courses by learn language, keeping input order within a bucket until sortCourses
     * reorders it; the returned map's lists are already sorted.
     */
    public HashMap groupByLearnLanguage(final List<CourseModel> doc, final List<String> activeLanguages) {
        final HashMap<String, List<CourseModel>> coursesByLanguage = new HashMap<>();
        for (final CourseModel course : doc) {
            String learnLanguage = course.getLearnLang();
            if (coursesByLanguage.get(learnLanguage) == null) {
                coursesByLanguage.put(learnLanguage, new ArrayList<>());
            }
            coursesByLanguage.get(learnLanguage).add(course);
        }

        sortCourses(coursesByLanguage, activeLanguages);

        return coursesByLanguage;
    }

    /**
     * Copies the keys into a new list, leaving the map unchanged, and sorts that copy; the
     * assistant is fetched once, outside the comparator.
     */
    public List sortLanguageKeys(final HashMap<String, List<CourseModel>> coursesByLearnLanguage, final List<String> activeLanguages) {
        List<String> keys = new ArrayList<>(coursesByLearnLanguage.keySet());
        LanguagesAssistant languageAssistant = MilerioApplication.getInstance().getLanguagesAssistant();

        Collections.sort(keys, (code1, code2) -> compareLanguages(languageAssistant, activeLanguages, code1, code2));

        return keys;
    }

    /**
     * Called with forced true by loadLanguages; callers may pass false to let an unchanged
     * response key skip the rebuild.
     */
    public void loadCourses(final boolean forced, final List<String> activeLanguages) {
        loadSubscription =
                MilerioApplication.getInstance().getEventBus()
                    .createCacheService(new ETagCallback() {
                        @Override
                        public ListRequest createCall(Object api) {
                            return requestCourseList((CourseApi) api);
                        }

                        @Override
                        public void onError(Exception e) {
                            if (CourseListPresenter.getView(CourseListPresenter.this) != null) {
                                CourseListPresenter.getView(CourseListPresenter.this).hideProgress();
                                CourseListPresenter.getView(CourseListPresenter.this).showError(e);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (CourseListPresenter.getView(CourseListPresenter.this) != null) {
                                CourseListPresenter.getView(CourseListPresenter.this).hideProgress();
                            }
                        }

                        @Override
                        public void onSuccess(Object response, String key) {
                            onCourseListLoaded((ListContainerModel) response, key);
                        }

                        // Logged-in users get the authenticated endpoint and others the no-auth
                        // one; both ask for SIZE_256 images.
                        public ListRequest requestCourseList(CourseApi api) {
                            UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();

                            if (userSettings.isLoggedIn()) {
                                return api.getCourseList(ImageSizesModel.SIZE_256);
                            } else {
                                return api.getCourseListNoAuth(ImageSizesModel.SIZE_256);
                            }
                        }

                        public void onCourseListLoaded(final ListContainerModel response, final String key) {
                            // Unless forced, an unchanged key means the list is already up to date
                            if (!forced && (getLastKey(CourseListPresenter.this) != null && key != null && getLastKey(CourseListPresenter.this).equals(key))) {
                                // Example: unforced, stored key "a1" and incoming "a1" return
                                // here; a null key on either side never matches, so the list is
                                // rebuilt.
                                return;
                            }

                            String currentLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
                            // The rows are rebuilt and stored even when the view is gone, so
                            // getCourses holds the latest result either way.
                            setCourses(CourseListPresenter.this, buildItems(response.getItems(), activeLanguages, currentLanguage));

                            if (getView(CourseListPresenter.this) != null) {
                                getView(CourseListPresenter.this).hideProgress();
                                getView(CourseListPresenter.this).onCoursesLoaded(activeLanguages, getCourses(CourseListPresenter.this));
                            }
                            // Stored last and whether or not a view was attached, so a following
                            // unforced load with the same key skips rebuilding.
                            setLastKey(CourseListPresenter.this, key);
                        }
                    }, CourseApi.class, !forced);
    }

    /**
     * Unless silentLoad, progress is shown here, which needs a non-null view at call time; it is
     * hidden later by the course load's callbacks, or by onError below. Because courses are then
     * loaded with forced true, the key check in onCourseListLoaded never skips this reload.
     */
    public void loadLanguages(boolean silentLoad) {
        if (!silentLoad) {
            view.showProgress(2131952520);
        }
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object api) {
                return ((LanguageApi) api).getLangAndLevel();
            }

            @Override
            public void onSuccess(Object response) {
                onLanguagesLoaded((Map) response);
            }

            public void onLanguagesLoaded(Map<String, LanguageModel> response) {
                // A destroyed presenter has a null view; returning here also skips the course
                // request.
                if (getView(CourseListPresenter.this) == null) {
                    return;
                }

                // Only the map's keys are used, in the map's iteration order.
                List<String> activeLanguages = new ArrayList<>();
                for (String key : response.keySet()) {
                    activeLanguages.add(key);
                }
                loadCourses(true, activeLanguages);
            }

            @Override
            public void onCancel() {}

            @Override
            public void onError(Exception e) {
                if (getView(CourseListPresenter.this) != null) {
                    getView(CourseListPresenter.this).hideProgress();
                    getView(CourseListPresenter.this).showError(e);
                }
            }
        }, LanguageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first and nulling the view after means callbacks that still arrive find view
        // null and skip their UI calls.
        if (loadSubscription != null) { loadSubscription.cancel(); }
        if (request != null) { request.cancelTask(); }
        view = null;
    }

    /**
     * Uses the view given to the constructor or to setView, so one must be set before onCreate;
     * without premium data the view gets no courses-to-select value.
     */
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        if (userSettings.getUserPremium() != null) {
            view.setCoursesToSelect(userSettings.getUserPremium().getCoursesToSelect());
        }
    }

}
