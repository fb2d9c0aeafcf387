package network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import api.FlashcardApi;
import api.FolderApi;
import api.LessonApi;
import api.LessonEditApi;
import pl.milerio.AppTestBase;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;

public class ApiFactoryRoundTripTest extends AppTestBase {

    @Test
    public void newAccountStoresACourseALessonAndTwoFlashcardsAndReadsThemBack() throws Exception {
        signInAsGuest();
        ApiFactory api = MilerioApplication.getInstance().getEventBus();
        FolderApi folders = (FolderApi) api.createService(FolderApi.class);
        long folder = folders.createFolder("Trip").execute().body().getId();
        long lesson = ((LessonEditApi) api.createService(LessonEditApi.class))
                .createLesson("Airport", false, "en", "pl", null, null).execute().body().getId();
        folders.addSetToFolder(folder, lesson).execute();
        FlashcardApi cards = (FlashcardApi) api.createService(FlashcardApi.class);
        cards.createFlashcard(lesson, "gate", "bramka", null, null, null, null, null, null).execute();
        cards.createFlashcard(lesson, "luggage", "bagaż", null, null, null, null, null, null).execute();

        assertEquals("Trip", folders.getFolder(folder).execute().body().getName());
        assertEquals("Airport", folders.getFolderSets(folder, null).execute().body().getAllAccessLesson().get(0).getName());
        LessonModel read = ((LessonApi) api.createService(LessonApi.class)).getLesson(lesson, null).execute().body();
        List<String> pairs = new ArrayList<>();
        for (FlashcardModel card : read.getFlashcards()) {
            pairs.add(card.getQuestion().getText() + "=" + card.getAnswers().get(0).getText());
        }
        assertEquals("[gate=bramka, luggage=bagaż]", pairs.toString());
    }
}
