/*
 * Flattens a LanguageGridDto into an Android Parcel and rebuilds it from one. An
 * IdentityCollection tracks the objects already handled in one pass, so a shared instance is
 * written once and afterwards referred to only by its key. writeToParcel and createFromParcel each
 * start a fresh collection and call write or read. Both hand the nested LanguageModel to
 * LanguageModel$$Parcelable with that same collection. read must consume the fields in exactly the
 * order write produced them.
 */
package pl.milerio.view.language.grid;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import pl.milerio.connection.model.LanguageModel$$Parcelable;

public class LanguagesGridAdapter$LanguageGridDto$$Parcelable
    implements Parcelable, ParcelWrapper {
  public static final Parcelable.Creator<LanguagesGridAdapter$LanguageGridDto$$Parcelable> CREATOR = new Parcelable.Creator<LanguagesGridAdapter$LanguageGridDto$$Parcelable>() {
    @Override public LanguagesGridAdapter$LanguageGridDto$$Parcelable createFromParcel(Parcel parcel) {
      return new LanguagesGridAdapter$LanguageGridDto$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override public LanguagesGridAdapter$LanguageGridDto$$Parcelable[] newArray(int size) {
      return new LanguagesGridAdapter$LanguageGridDto$$Parcelable[size];
    }
  };

  private LanguagesGridAdapter.LanguageGridDto languageGridDto$$0;

  public LanguagesGridAdapter$LanguageGridDto$$Parcelable(LanguagesGridAdapter.LanguageGridDto languageGridDto$$2) {
    this.languageGridDto$$0 = languageGridDto$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(languageGridDto$$0, parcel, flags, new IdentityCollection());
  }

  @Override
  public LanguagesGridAdapter.LanguageGridDto getParcel() {
    return languageGridDto$$0;
  }

  public static void write(LanguagesGridAdapter.LanguageGridDto target, Parcel parcel, int flags, IdentityCollection context) {
    int idx = context.getKey(target);
    // -1 means this object has not been written in this pass; otherwise only its key goes out, and
    // the reader resolves it from its own collection.
    if (idx != -1) {
      parcel.writeInt(idx);
    } else {
      parcel.writeInt(context.put(target));

      // Field order is marked as 1 or 0, display name, grade enum name (null when unset), then the
      // language; read depends on this exact order.
      parcel.writeInt(((Boolean) target.isMarked()).booleanValue()?1:0);

      parcel.writeString(target.getDisplayName());

      LanguagesGridAdapter.LanguageGrade grade$$2 = target.getGrade();
      parcel.writeString(grade$$2 == null ? null : grade$$2.name());

      LanguageModel$$Parcelable.write(target.getLanguage(), parcel, flags, context);
    }
  }

  public static LanguagesGridAdapter.LanguageGridDto read(Parcel parcel, IdentityCollection context) {
    Object returnGridDto$$1;

    int idx = parcel.readInt();
    // A key that is still only reserved belongs to an object whose rebuild has not finished, so
    // going on would loop; the exception stops that.
    if (context.containsKey(idx)) {
      if (context.isReserved(idx)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LanguagesGridAdapter.LanguageGridDto) context.get(idx);
    }
    int key = context.reserve();
    LanguagesGridAdapter.LanguageGridDto gridDto$$22 = new LanguagesGridAdapter.LanguageGridDto();
    // Registering the new object before its language is read lets nested data that points back to
    // it resolve to this same instance.
    context.put(key, gridDto$$22);

    gridDto$$22.setMarked(parcel.readInt()==1);

    gridDto$$22.setDisplayName(parcel.readString());

    Object[] _grade$$2_temp = new Object[1];
    java.lang.String _grade$$2 = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException when the stored name matches no LanguageGrade
    // constant.
    _grade$$2_temp[0] = _grade$$2 == null ? null : Enum.valueOf(LanguagesGridAdapter.LanguageGrade.class, _grade$$2);
    gridDto$$22.setGrade(_grade$$2 == null ? null : ((LanguagesGridAdapter.LanguageGrade) _grade$$2_temp[0]));

    gridDto$$22.setLanguage(LanguageModel$$Parcelable.read(parcel, context));

    context.put(idx, gridDto$$22);
    returnGridDto$$1 = gridDto$$22;

    return (LanguagesGridAdapter.LanguageGridDto) returnGridDto$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
