package r9;

/** Stand-in for the premium SDK's result type. */
public abstract class a0_2<T> {

    /** A success. */
    public static final class b_2<T> extends a0_2<T> {
    }
}
