/*
 * Drives the user profile screen. It fetches the profile, then chains follow-up requests for
 * languages, ranking and badges, and it handles edits to the username and avatar. Every request
 * goes through the application's event bus as an ApiCallback, and each handler checks that the
 * view is still attached before touching it. The cached profile is what cancelled or failed edits
 * fall back to, and imagePath holds the avatar picked through setImagePath until
 * cancelImageSelection clears it. A successful edit runs loadProfile again with saveUsername set,
 * which stores the new name and notifies the view.
 */
package pl.milerio.view.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import mvp.BasePresenter;

import retrofit2.Call;

import app.account.ListContainerTask;

import app.ui.EmptyDataCallback;

import pl.milerio.view.profile.ProfileView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import network.ApiFactory;
import network.ApiCallback;

import api.BadgeApi;
import api.ImageApi;
import api.LanguageApi;
import api.RankingApi;
import api.UserApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.BadgeContainerModel;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.RankingModel;
import pl.milerio.connection.model.RankingPlaceModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.utils.LanguagesAssistant;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    /**
     * Only stored and returned here; setRefreshing also passes the same flag on to the view's edit
     * mode.
     */
    private boolean refreshing = false;
    private String imagePath = null;
    /**
     * Stays null until the first profile load succeeds; submitProfileEdit dereferences it, so an
     * edit needs a loaded profile.
     */
    private UserProfileModel profile = null;

    private final LanguagesAssistant languages = MilerioApplication.getInstance().getLanguagesAssistant();

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load passes false, so opening the screen neither overwrites the stored
        // username nor fires onProfileSaved.
        loadProfile(false);
    }

    public void cancelImageSelection() {
        // Leaves edit mode and redraws the last loaded profile, discarding any pending avatar
        // choice.
        getView().setEditMode(false);
        getView().showProfile(profile);
        imagePath = null;
    }

    public void submitProfileEdit(String name, String desc) {

        // A null or empty name is rejected before edit mode is left, so the user stays in the form
        // to correct it.
        if (TextUtils.isEmpty(name)) {
            getView().showUsernameError();
            return;
        }

        getView().setEditMode(false);
        // An unchanged name is turned into null so it is not sent; for example, "Ann" against a
        // loaded username "Ann" becomes null.
        if (profile.getUsername().equals(name)) {
            name = null;
        }

        String imagePath = this.imagePath;


        // With the name unchanged and no avatar picked, no request is made and no loading
        // indicator is shown.
        if (name == null && imagePath == null) {
            // nie zmieniono niczego
            return;
        }

        getView().showLoading();

        // Without an image the profile is updated directly; with one, the image is uploaded first
        // and the update then carries the URL the upload returned.
        if (TextUtils.isEmpty(imagePath)) {
            sendProfileUpdate(name, null, imagePath);
        } else {
            final Uri imageUri = Uri.parse(imagePath);
            uploadAvatar(name, null, imageUri, MilerioApplication.getInstance());
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * When saveUsername is true, a successful load also stores the username in user settings and
     * calls onProfileSaved; sendProfileUpdate uses this after an edit.
     */
    public void loadProfile(boolean saveUsername) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, UserProfileModel>() {
            @Override
            public Call createCall(UserApi api) {
                return profileCall(api);
            }

            public Call profileCall(UserApi api) {
                return api.getUserProfile();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().showError(e);
                }
            }

            @Override
            public void onSuccess(UserProfileModel data) {
                handleProfile(data);
            }

            public void handleProfile(UserProfileModel data) {
                // Persisted before the view check, so the settings are updated even if the screen
                // has already gone.
                MilerioApplication.getInstance().getUserSettings().saveProfile(data);

                profile = data;
                if (getView() != null) {
                    getView().showProfile(data);

                    getView().showGritAndDrops(data);

                    getView().showFlashcardStats(data.getFlashcardsCount(), data.getFlashcardsLimit(), data.getFollowing(), data.getFollowers(),
                            0, 0, data.isPremium());

                    // Reverses the received aku list in place before it is shown.
                    Collections.reverse(data.getAku());
                    getView().showAkuValues(data.getAku());
                    getView().showContent();

                    // Starts the chain languages, then ranking, then badges; each step starts only
                    // when the previous one succeeds, and an error silently ends the chain.
                    refreshStats();

                    if (saveUsername) {
                        MilerioApplication.getInstance().getUserSettings().setUserEmailOrName(data.getUsername());
                        getView().onProfileSaved();
                    }
                }
            }
        }, UserApi.class);
    }

    /**
     * Returns the days of the first entry marked as the current user, or 0 if there is none; for
     * example, entries place 3 (other) and place 8 (me, 12 days) give 12, and an empty list gives
     * 0.
     */
    private int findMyDays(List<RankingPlaceModel> list) {
        for (RankingPlaceModel item : list) {
            if (item.isMe()) {
                return item.getDays();
            }
        }
        return 0;
    }

    /**
     * Same search as findMyDays but returns the place, so 0 means the user is not in that list.
     */
    private int findMyPlace(List<RankingPlaceModel> list) {
        for (RankingPlaceModel item : list) {
            if (item.isMe()) {
                return item.getPlace();
            }
        }
        return 0;
    }

    /**
     * Loads the list container and passes its data and errors straight to EmptyDataCallback's base
     * handling; nothing is kept in this presenter.
     */
    protected void loadList() {

        new ListContainerTask(new EmptyDataCallback<ListContainerModel>() {
            public void handleLists(ListContainerModel data) {
                super.onData(data);
            }


            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onData(ListContainerModel data) {
                handleLists(data);
            }
        }).startLoading();

    }

    private void refreshBadges() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<BadgeApi, BadgeContainerModel>() {
            @Override
            public Call createCall(BadgeApi api) {
                return badgesCall(api);
            }

            public Call badgesCall(BadgeApi api) {
                return api.getBadges();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {
                // nie wyświetlamy błędu
            }

            @Override
            public void onSuccess(BadgeContainerModel data) {
                handleBadges(data);
            }

            public void handleBadges(BadgeContainerModel data) {
                if(getView() != null) {
                    getView().showAchievements(data.getItems());
                    // Last step of the chain; hides the loading indicator again in case it was
                    // shown after the languages step.
                    getView().hideLoading();
                }

            }
        }, BadgeApi.class);
    }

    private void refreshStats() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Map>() {
            @Override
            public Call createCall(LanguageApi api) {
                return languagesCall(api);
            }

            public Call languagesCall(LanguageApi api) {
                return api.getLangAndLevel();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(Map data) {
                handleLanguages(data);
            }

            public void handleLanguages(Map data) {
                if(getView() != null) {
                    getView().showLanguages(data);
                    refreshRanking();
                    // Hides loading once languages arrive, so the indicator goes away even if
                    // ranking or badges later fail.
                    getView().hideLoading();
                }
            }

        }, LanguageApi.class);
    }

    private void refreshRanking() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<RankingApi, RankingModel>() {
            @Override
            public Call createCall(RankingApi api) {
                return rankingCall(api);
            }

            public Call rankingCall(RankingApi api) {
                return api.getRanking();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {
                // nie wyświetlamy błędu
            }

            @Override
            public void onSuccess(RankingModel data) {
                handleRanking(data);
            }

            public void handleRanking(RankingModel data) {
                if (getView() != null) {
                    // Days come from the all-time list, while the day, week and all-time places
                    // come from their own lists.
                    getView().showRanks(findMyDays(data.getAll()),
                            findMyPlace(data.getDay()),
                            findMyPlace(data.getWeek()),
                            findMyPlace(data.getAll()));
                    refreshBadges();
                }
            }
        }, RankingApi.class);
    }

    private void sendProfileUpdate(String name, String desc, String path) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Void>() {
            @Override
            public Call createCall(UserApi api) {
                return profileEditCall(api);
            }

            public Call profileEditCall(UserApi api) {
                // Argument order is path, name, desc; a null name means the username is left
                // unchanged.
                return api.editProfile(path, name, desc);
            }

            @Override
            public void onCancel() {
                // Cancelling restores the cached profile so any edited fields shown in the view
                // are reverted.
                if(getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if(getView() != null) {
                    getView().showError(e);
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public void onSuccess(Void data) {
                handleProfileEdited(data);
            }

            public void handleProfileEdited(Void data) {
                // Reloads the profile with saveUsername set, so the stored username and the view
                // both reflect the edit.
                loadProfile(true);
            }
        }, UserApi.class);

    }

    private void uploadAvatar(final String name, final String desc, final Uri imageUri, final Context context) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<ImageApi, ImageModel>() {
            @Override
            public Call createCall(ImageApi api) {
                return uploadCall(api);
            }

            public Call uploadCall(ImageApi api) {
                // Sends the picked image as a multipart part named "file", read from the URI
                // through the given context.
                return api.uploadImage(ApiFactory.toFilePart("file", imageUri, context));
            }

            @Override
            public void onCancel() {
                if(getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if(getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                    getView().showError(e);
                }
            }

            @Override
            public void onSuccess(ImageModel data) {
                handleImageUploaded(data);
            }

            public void handleImageUploaded(ImageModel data) {
                // Chains into the profile update, using the URL the server assigned to the
                // uploaded image as the new avatar path.
                updateProfile(name, desc, data.getImage());
            }
        }, ImageApi.class);

    }

    private void updateProfile(String name, String desc, String imageUrl) {
        sendProfileUpdate(name, desc, imageUrl);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The same flag drives the view's edit mode, so turning refreshing on also enables
        // editing.
        getView().setEditMode(refreshing);
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
