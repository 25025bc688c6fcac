/*
 * Tests whether a class passes a filter built from an array of classes. construct returns the
 * shared NONE instance for a null or empty array, a single-class filter for one element and an
 * array filter for more. A class passes when it equals, or is a subtype of, a listed class. NONE
 * rejects every class.
 */
package app.visibility;

import java.io.Serializable;

public class VisibilityFilter implements Serializable {
    public static final VisibilityFilter NONE = new VisibilityFilter();
    private static final long serialVersionUID = 1;

    public static VisibilityFilter construct(Class<?>[] clsArr) {
        int length;
        VisibilityFilter visibilityFilter = NONE;
        // Example: {String.class} gives a SingleClassFilter, and {A.class, B.class} gives a
        // ClassArrayFilter.
        if (clsArr == null || (length = clsArr.length) == 0) {
            return visibilityFilter;
        }
        if (length != 1) {
            return new ClassArrayFilter(clsArr);
        }
        return new SingleClassFilter(clsArr[0]);
    }

    public boolean isVisibleForView(Class<?> cls) {
        return false;
    }

    public static final class ClassArrayFilter extends VisibilityFilter implements Serializable {
        private static final long serialVersionUID = 1;
        public final Class<?>[] classes;

        public ClassArrayFilter(Class<?>[] clsArr) {
            // Keeps the caller's array itself, so later changes to that array change what this
            // filter accepts.
            this.classes = clsArr;
        }

        @Override // app.visibility.VisibilityFilter
        public boolean isVisibleForView(Class<?> cls) {
            for (Class<?> cls2 : this.classes) {
                // isAssignableFrom is also true for the same class, so the identity check only
                // short-circuits it; a null element throws NullPointerException.
                if (cls == cls2 || cls2.isAssignableFrom(cls)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class SingleClassFilter extends VisibilityFilter {
        private static final long serialVersionUID = 1;
        public final Class<?> type;

        public SingleClassFilter(Class<?> cls) {
            this.type = cls;
        }

        @Override // app.visibility.VisibilityFilter
        public boolean isVisibleForView(Class<?> cls) {
            // With type Number, Integer.class passes and String.class fails.
            if (cls == this.type || this.type.isAssignableFrom(cls)) {
                return true;
            }
            return false;
        }
    }
}
