/*
 * Turns each text line from the recognition stream into a ParseResult. An HTTP status line is
 * checked with OkHttp's StatusLine parser. A brace-delimited line is decoded with Gson into
 * NuanceQueryResult, whose transcriptions are paired with confidences by position.
 */
package app.speech;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okhttp3.internal.http.StatusLine;

/**
 * Parses the Intermediate Result and Final Result from Nuance.
 */
public final class NuanceResponseParser implements ResultParser {

    /**
     * One Gson instance is reused for every line; Gson keeps no per-call state.
     */
    private final Gson gson = new Gson();

    /**
     * A line starting with HTTP yields FAIL unless its status code is 200. A line wrapped in
     * braces is read as a JSON result; malformed JSON yields FAIL. Anything else yields NORESULT
     * with an empty list.
     */
    @Override
    public ParseResult parse(String line) {
        // A 200 status line passes this test and, lacking a leading brace, ends as NORESULT;
        // HTTP/1.1 204 No Content gives FAIL.
        if (StringsKt.startsWith(line, "HTTP", false) && !isSuccessfulResponse(line)) {
            return new ParseResult(ParseResult.ResultType.FAIL, CollectionsKt.emptyList());
        }
        if (StringsKt.startsWith(line, "{", false) && StringsKt.endsWith(line, "}", false)) {
            try {
                NuanceQueryResult queryResult = gson.fromJson(line, NuanceQueryResult.class);
                Iterable<String> transcriptions = queryResult.getTranscriptions();

                List<Transcription> transcriptionList;
                if (transcriptions != null) {
                    transcriptionList = new ArrayList<Transcription>();

                    for (String item : transcriptions) {
                        // The nth transcription takes the nth confidence, since the list size
                        // equals the current index; the confidence list must be at least as long.
                        Integer confidence = queryResult.getConfidences().get(transcriptionList.size());
                        int confidenceValue = confidence;

                        transcriptionList.add(new Transcription(item, confidenceValue));
                    }
                } else {
                    transcriptionList = CollectionsKt.emptyList();
                }
                // A finalResponse of 1 gives FINALRESULT; any other value gives RESULT.
                if (queryResult.getFinalResponse() == 1) {
                    return new ParseResult(ParseResult.ResultType.FINALRESULT, transcriptionList);
                }
                return new ParseResult(ParseResult.ResultType.RESULT, transcriptionList);
            } catch (JsonSyntaxException e) {
                return new ParseResult(ParseResult.ResultType.FAIL, CollectionsKt.emptyList());
            }
        }
        return new ParseResult(ParseResult.ResultType.NORESULT, CollectionsKt.emptyList());
    }

    public final boolean isSuccessfulResponse(String line) {
        boolean match = false;
        try {
            // StatusLine.parse throws an IOException for a malformed line, which is treated as
            // unsuccessful; HTTP/1.1 200 OK yields true.
            match = StatusLine.Companion.parse(line).code == 200;
        } catch (IOException ignored) {
        }
        return match;
    }

}
