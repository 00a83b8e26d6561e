package au.gov.belleren.dhhs.vaxontime.util;

import android.util.Property;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Property of float values for ObjectAnimator. Subclasses apply a value in setValue; get returns
 * the last value set through this property for that object, or null if none has been set.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

    /**
     * Weak keys, so an animated object is not kept alive by this property.
     */
    private final Map<T, Float> values = new WeakHashMap<>();

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T object, float value);

    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
        values.put(object, value);
    }

    @Override
    public Float get(T object) {
        return values.get(object);
    }
}
