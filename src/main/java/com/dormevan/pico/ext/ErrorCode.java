/*
 * Defines error categories as an interface with one accessor, getCode, and four nested singleton
 * implementations for unknown, backend, illegal-state and network errors. Each keeps its code in a
 * private static string, exposes one INSTANCE behind a private constructor, and compares by type
 * rather than by identity.
 */
package com.dormevan.pico.ext;

/**
 * An error category identified by a code.
 */
public interface ErrorCode {
    /**
     * The code associated with the error
     */
    String getCode();

    /**
     * An error based on unknown reason
     */
    final class UnknownErrorCode implements ErrorCode {
        public static final UnknownErrorCode INSTANCE = new UnknownErrorCode();
        /**
         * This lowercase value is what getCode returns, while toString returns the separate name
         * "Unknown".
         */
        private static final String code = "unknown";

        /**
         * The private constructor leaves INSTANCE as the only way to reach this code from outside
         * the class.
         */
        private UnknownErrorCode() {
        }

        /**
         * Any UnknownErrorCode equals any other, while null and the other ErrorCode types are
         * unequal, because instanceof is false for null.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UnknownErrorCode)) {
                return false;
            } else {
                return true;
            }
        }

        public String getCode() {
            return code;
        }

        /**
         * The fixed constant makes every instance hash alike, which matches equals treating all
         * instances of this class as equal.
         */
        public int hashCode() {
            return -1009868345;
        }

        public String toString() {
            return "Unknown";
        }
    }

    /**
     * A backend error
     */
    final class BackendErrorCode implements ErrorCode {
        public static final BackendErrorCode INSTANCE = new BackendErrorCode();
        private static final String code = "backend";

        private BackendErrorCode() {
        }

        /**
         * Equality here is also type-only, so BackendErrorCode.INSTANCE never equals, for example,
         * NetworkErrorCode.INSTANCE.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof BackendErrorCode)) {
                return false;
            } else {
                return true;
            }
        }

        public String getCode() {
            return code;
        }

        public int hashCode() {
            return -1072235503;
        }

        public String toString() {
            return "Backend";
        }
    }

    /**
     * An error connected to the client being in a wrong state
     */
    final class IllegalStateErrorCode implements ErrorCode {
        public static final IllegalStateErrorCode INSTANCE = new IllegalStateErrorCode();
        /**
         * getCode yields the underscore form "illegal_state", while toString yields
         * "IllegalState".
         */
        private static final String code = "illegal_state";

        private IllegalStateErrorCode() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof IllegalStateErrorCode)) {
                return false;
            } else {
                return true;
            }
        }

        public String getCode() {
            return code;
        }

        public int hashCode() {
            return -351114402;
        }

        public String toString() {
            return "IllegalState";
        }
    }

    /**
     * A network connection-related error
     */
    final class NetworkErrorCode implements ErrorCode {
        public static final NetworkErrorCode INSTANCE = new NetworkErrorCode();
        private static final String code = "network";

        private NetworkErrorCode() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof NetworkErrorCode)) {
                return false;
            } else {
                return true;
            }
        }

        public String getCode() {
            return code;
        }

        /**
         * The hash is constant, in step with the type-based equals, as in the other three codes.
         */
        public int hashCode() {
            return 1118457771;
        }

        public String toString() {
            return "Network";
        }
    }
}
