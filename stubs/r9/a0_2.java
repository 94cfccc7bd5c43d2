package r9;

/** Stand-in for the premium SDK's result type. */
public abstract class a0_2<T> {

    /** A success, carrying its value. */
    public static final class b_2<T> extends a0_2<T> {

        public final T a;

        public b_2(T value) {
            a = value;
        }
    }
}
