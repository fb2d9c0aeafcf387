package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A language of the catalogue. Read by LanguageDeserializer; LanguagesAssistant also stores the
 * list with plain Gson and reads it back through LanguageDeserializer, so the JSON names here must
 * be the keys that deserializer reads. Parcelled through LanguageModel$$Parcelable.
 */
@Parcel
public class LanguageModel extends ImageSizesModel {

    private int id;
    private String code;
    @SerializedName("iso639_2")
    private String isoCode;
    private String name;
    @SerializedName("name_pl")
    private String namePl;
    @SerializedName("native")
    private String nameNative;
    private boolean popular;
    private boolean available;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public String getNameNative() {
        return nameNative;
    }

    public String getNamePl() {
        return namePl;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPopular() {
        return popular;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameNative(String nameNative) {
        this.nameNative = nameNative;
    }

    public void setNamePl(String namePl) {
        this.namePl = namePl;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }
}
