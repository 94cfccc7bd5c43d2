package ja;

/** Stand-in for the premium SDK's "no value" type. */
public final class j_2 {

    private j_2() {
    }
}
