// Stand-in for Nuance SpeechKit's Recognition: the ranked texts of one recognition.
package com.nuance.nmdp.speechkit;

import java.util.ArrayList;
import java.util.List;

public final class Recognition {
    public static final class Result {
        private final String text;

        public Result(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final List<Result> results;

    public Recognition(List<Result> results) {
        this.results = new ArrayList<>(results);
    }

    public int getResultCount() {
        return results.size();
    }

    public Result getResult(int index) {
        return results.get(index);
    }
}
