/*
 * Runs one API request and returns its result map, turning every failure into ApiException2.
 * fetchResults executes the call synchronously and logs start and finish with elapsed time. It
 * then checks the transport status, the payload's presence, the payload's error flag and whether
 * results are non-empty, in that order.
 */
package minomex;

import java.util.Map;

import lombok.SneakyThrows;

public class ResultFetcher {
    static {
        StringDecoder.decode("");
    }

    /**
     * Every branch throws, so the call never returns normally; the exception carries the status as
     * a string, for example "-2".
     */
    public final void throwForStatus(CallResponse<Payload> callResponse, int i) throws ApiException2 {
        if (i == -1) {
            throw new ApiException2(StringDecoder.decode(""), String.valueOf(i));
        } else if (i == -2) {
            throw new ApiException2(StringDecoder.decode(""), String.valueOf(i));
        } else {
            throw new ApiException2(StringDecoder.decode(""), String.valueOf(i));
        }
    }

    @SneakyThrows
    public Map<String, ResultItem> fetchResults(Request2 request) {
        LoadEventLogger loadEventLogger = new LoadEventLogger();
        long currentTimeMillis = System.currentTimeMillis();
        String apiName = request.getApiName();
        loadEventLogger.onStart(request);
        CallResponse<Payload> response = new CallExecutor<>(AppSdk.getContext(), new ApiCall(request.getParams(), apiName), new ResponseParser(apiName), false).execute();
        Payload payload = response.data;
        int status = response.code;
        // The elapsed milliseconds are measured from before the call; the last argument is 1 when
        // a payload arrived and 0 otherwise.
        loadEventLogger.onFinish(request, System.currentTimeMillis() - currentTimeMillis, status, payload != null ? 1 : 0);
        if (status != 0) {
            throwForStatus(response, status);
            throw null;
        } else if (payload == null) {
            throw new ApiException2(StringDecoder.decode(""));
        } else {
            if (payload.isError()) {
                // A payload flagged as error becomes an exception carrying its code as text and
                // its message.
                throw new ApiException2("" + payload.getErrorCode(), payload.getErrorMessage());
            } else if (payload.getResults() != null && payload.getResults().size() > 0) {
                return payload.getResults();
            } else {
                throw new ApiException2(StringDecoder.decode(""));
            }
        }
    }
}
