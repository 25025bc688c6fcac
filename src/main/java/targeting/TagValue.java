/*
 * Base class holding a final NamedOption tag and a final value of any type, which the subclasses'
 * generate factories choose from raw input.
 */
package targeting;

import app.enums.NamedOption;

public class TagValue<T extends NamedOption, B> {
    public final T tag;

    public final B value;

    public TagValue(T tag, B value) {
        this.tag = tag;
        this.value = value;
    }

    public T getTag() {
        return this.tag;
    }

    public B getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "{tag=" + this.tag + ", value=" + this.value + '}';
    }
}
