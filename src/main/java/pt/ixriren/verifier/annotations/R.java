package pt.ixriren.verifier.annotations;

/**
 * Wrapper of the resources declared in the dependency.
 */
public final class R {
    private R() {
    }

    /**
     * R.string wrapper
     */
    public static final class string {
        /**
         * Res ID for app_name string.
         */
        public static final int app_name = 2131689504;

        private string() {
        }
    }
}
