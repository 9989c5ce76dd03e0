/*
 * Dialog states expressed as two singleton implementations of this interface, each created once in
 * its static initializer behind a private constructor.
 */
package com.privelio.itranslate.app.subscriptions.activity;

public interface SubscriptionDialog {
  /**
   * There is no equals or hashCode override, so comparisons rely on identity. That works because
   * INSTANCE is the only instance this code creates.
   */
  final class EmptySubscriptionDialog implements SubscriptionDialog {
    public static final EmptySubscriptionDialog INSTANCE;

    private EmptySubscriptionDialog() {
    }

    static {
        EmptySubscriptionDialog instance = new EmptySubscriptionDialog();
        INSTANCE = instance;

        }
    }

    public final class WebSubscriptionDialog implements SubscriptionDialog {
        public static final  WebSubscriptionDialog INSTANCE;

        private WebSubscriptionDialog() {
        }

        /**
         * True for the same reference or any WebSubscriptionDialog, in line with the constant
         * hashCode, so equal values hash alike.
         */
        public  boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (other instanceof WebSubscriptionDialog) {
                } else {
                    return false;
                }

                return true;
            }
        }

        public  int hashCode() {
            return 740899550;
        }

        public  String toString() {
            return "WebSubscriptionDialog";
        }

        static {
            WebSubscriptionDialog instance = new WebSubscriptionDialog();
            INSTANCE = instance;

        }
    }
}
