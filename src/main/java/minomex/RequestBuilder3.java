/*
 * Fluent builder: each setter returns a builder for chaining, and build produces the RequestCall.
 */
package minomex;

public interface RequestBuilder3<REQUEST> {
    RequestCall build();

    RequestBuilder3 setListener(Listener2 listener2);

    RequestBuilder3 setPriority(Converter converter);

    RequestBuilder3 setErrorHandler(ErrorHandler errorHandler);

    RequestBuilder3 setRetryCount(int i);

    RequestBuilder3 setTag(String str);

    RequestBuilder3 setPayload(REQUEST request);
}
