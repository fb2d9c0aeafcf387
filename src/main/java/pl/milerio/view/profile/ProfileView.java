/*
 * Lists what ProfilePresenter can ask of the profile screen: loading and error states, edit mode
 * with its username error, and the parts of the profile shown separately, from streak and stats to
 * badges, languages and ranks.
 */
package pl.milerio.view.profile;

import java.util.List;
import java.util.Map;

import pl.milerio.connection.model.BadgeModel;
import pl.milerio.connection.model.UserProfileModel;

/**
 * The profile screen, driven by ProfilePresenter.
 */
public interface ProfileView {

    void setEditMode(boolean isEditMode);

    void showProfile(UserProfileModel profile);

    void showUsernameError();

    void showLoading();

    void hideLoading();

    void showContent();

    void showError(Exception e);

    void showGritAndDrops(UserProfileModel profile);

    /**
     * Created flashcards against their limit, and following and follower counts with their
     * incomplete packs.
     */
    void showFlashcardStats(int createdFlashcards, int createdFlashcardsLimit, int followingCount, int followersCount, int followingIncompletePack, int followersIncompletePack, boolean isPremium);

    void showAkuValues(List<Integer> values);

    void showAchievements(List<BadgeModel> list);

    void showLanguages(Map languages);

    void showRanks(int points, int rankToday, int rankWeek, int rankGlobal);

    void onProfileSaved();
}
