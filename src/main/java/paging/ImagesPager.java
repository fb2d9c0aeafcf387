package paging;

import android.text.TextUtils;

import api.ImageApi;
import app.ui.DataCallback;
import app.ui.DataLoader;
import pl.milerio.connection.model.ImageSizesModel;
import retrofit2.Call;

/**
 * Loads the pictures found for two texts, each in its language, up to a limit. The results go
 * to the callback as a list of ImageModel.
 */
public class ImagesPager extends DataLoader {

    private final String language;
    private final String language2;
    private final int limit;
    private String text;
    private String text2;

    public ImagesPager(DataCallback callback, String text, String language, String text2, String language2, int limit) {
        super(callback);
        this.text = text;
        this.language = language;
        this.text2 = text2;
        this.language2 = language2;
        this.limit = limit;
    }

    @Override
    protected Class<?> getTargetClass() {
        return ImageApi.class;
    }

    @Override
    public Call createCall(Object api) {
        return ((ImageApi) api).findImages(text, language, text2, language2, limit, ImageSizesModel.SIZE_256);
    }

    public boolean hasQuery() {
        return !TextUtils.isEmpty(text) || !TextUtils.isEmpty(text2);
    }

    /**
     * The first text, or the second one when the first is empty.
     */
    public String getQuery() {
        return !TextUtils.isEmpty(text) ? text : text2;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void load() {
        startLoading();
    }

    public void cancel() {
        cancelTask();
    }
}
