package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import flow.StateParceler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Saves Flow history entries as JSON. Each instance is written as a two-element array of its class
 * name and its Gson form, e.g. ["...tsandcs.TsAndCsScreen",{"label":"Terms","id":3,
 * "scopeName":"3"}], so unwrap can rebuild an instance of the same class with the same id.
 */
public final class GsonParceler implements StateParceler {

    private final Gson gson;

    public GsonParceler(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Parcelable wrap(Object instance) {
        try {
            return new Wrapper(encode(instance));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object unwrap(Parcelable parcelable) {
        Wrapper wrapper = (Wrapper) parcelable;
        try {
            return decode(wrapper.json);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String encode(Object instance) throws IOException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        try {
            // The runtime class is written, so a subclass is rebuilt as itself and not as the
            // declared type.
            Class<?> type = instance.getClass();
            writer.beginArray();
            writer.value(type.getName());
            gson.toJson(instance, type, writer);
            writer.endArray();
            return stringWriter.toString();
        } finally {
            writer.close();
        }
    }

    private Object decode(String json) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            reader.beginArray();
            Class<?> type = Class.forName(reader.nextString());
            Object instance = gson.fromJson(reader, type);
            reader.endArray();
            return instance;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            reader.close();
        }
    }

    /**
     * Holds the JSON text inside a Parcel. It is public because Parcel looks up CREATOR by
     * reflection from another package.
     */
    public static final class Wrapper implements Parcelable {
        final String json;

        Wrapper(String json) {
            this.json = json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(json);
        }

        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>() {
            @Override
            public Wrapper createFromParcel(Parcel in) {
                return new Wrapper(in.readString());
            }

            @Override
            public Wrapper[] newArray(int size) {
                return new Wrapper[size];
            }
        };
    }
}
