/*
 * Value key that pairs an optional name with a class. Two keys are equal when both names are null
 * or equal and their classes are equal. hashCode uses the same two fields, so keys can index hash
 * maps.
 */
package app.di;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DiKey {
    @Nullable
    public final String name;
    @NonNull
    public final Class clazz;

    public DiKey(@Nullable String name, @NonNull Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof keeps equality symmetric; DiKey is
        // final, so both checks accept the same objects.
        if (o == null || getClass() != o.getClass()) return false;

        final DiKey diKey = (DiKey) o;
        return (name != null ? name.equals(diKey.name) : diKey.name == null)
                && clazz.equals(diKey.clazz);
    }

    @Override
    public int hashCode() {
        // A null name counts as 0, so an unnamed key hashes to clazz.hashCode(). With name "x"
        // (hash 120) the result is 31 * 120 + clazz.hashCode() = 3720 + clazz.hashCode().
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + clazz.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DiKey{");
        sb.append("name='").append(name).append('\'');
        sb.append(", clazz=").append(clazz);
        sb.append('}');
        return sb.toString();
    }
}
