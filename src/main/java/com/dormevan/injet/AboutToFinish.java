/*
 * Immutable value object carrying one boolean, hasUserCompletedFlow. equals and hashCode compare
 * only that flag, so any two instances with the same value are interchangeable, and toString
 * prints it in data-class form.
 */
package com.dormevan.injet;

public final class AboutToFinish {

    private final boolean hasUserCompletedFlow;

    public AboutToFinish(boolean hasUserCompletedFlow) {
        this.hasUserCompletedFlow = hasUserCompletedFlow;
    }

    public final boolean getHasUserCompletedFlow() {
        return this.hasUserCompletedFlow;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AboutToFinish) && this.hasUserCompletedFlow == ((AboutToFinish) obj).hasUserCompletedFlow;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.hasUserCompletedFlow);
    }

    @Override
    public String toString() {
        return "AboutToFinish(hasUserCompletedFlow=" + this.hasUserCompletedFlow + ')';
    }
}
