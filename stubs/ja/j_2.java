package ja;

/** Stand-in for the premium SDK's "no value" type. */
public final class j_2 {

    public static final j_2 a = new j_2();

    private j_2() {
    }
}
