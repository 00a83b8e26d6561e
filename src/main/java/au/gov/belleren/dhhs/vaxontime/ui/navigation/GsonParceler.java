package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import flow.StateParceler;

/**
 * Saves Flow history entries as JSON: each instance is kept as its class name and its Gson form,
 * e.g. {"label":"Terms","id":3,"scopeName":"3"}, so unwrap can rebuild an instance of the same
 * class with the same id.
 */
public final class GsonParceler implements StateParceler {

    private final Gson gson;

    public GsonParceler(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Parcelable wrap(Object instance) {
        // The runtime class is kept, so a subclass is rebuilt as itself and not as a declared type.
        return new Wrapper(instance.getClass().getName(), gson.toJson(instance));
    }

    @Override
    public Object unwrap(Parcelable parcelable) {
        Wrapper wrapper = (Wrapper) parcelable;
        try {
            return gson.fromJson(wrapper.json, Class.forName(wrapper.className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the class name and the JSON text inside a Parcel. It is public because Parcel looks up
     * CREATOR by reflection from another package.
     */
    public static final class Wrapper implements Parcelable {
        final String className;
        final String json;

        Wrapper(String className, String json) {
            this.className = className;
            this.json = json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(className);
            out.writeString(json);
        }

        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>() {
            @Override
            public Wrapper createFromParcel(Parcel in) {
                return new Wrapper(in.readString(), in.readString());
            }

            @Override
            public Wrapper[] newArray(int size) {
                return new Wrapper[size];
            }
        };
    }
}
