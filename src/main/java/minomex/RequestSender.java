/*
 * Builds and starts one network request per public method. Each method takes a RequestBuilder3
 * from the HttpClient singleton and sets a tag, a retry count of 17, a payload from RequestParams,
 * the caller's error handler, a response parser and interceptors through setPriority, then calls
 * build().execute(). Several methods first reject an empty identifier: they call the handler's
 * onError with code -4113 and return without sending anything. Whether a TokenInterceptor is set
 * depends on a string argument differing from a fixed NC.get value, so one method can send with or
 * without it. The only state is the Context, which every builder, payload, parser and interceptor
 * receives.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;

public class RequestSender {
    /**
     * Passed to every HttpClient, RequestParams, parser and interceptor call. It is public and
     * non-final, so reassigning it changes the context for every request made afterwards.
     */
    public Context context;

    public RequestSender(Context pContext) {
        this.context = pContext;
    }

    /**
     * Sends a rate request for pGroupId, parsed by a ListParser built with 15.
     */
    public void rateItem(String pGroupId, String pToken, ErrorHandler<UserInfo> pHandler) {
        if (TextUtils.isEmpty(pGroupId)) {
            // The null check lets callers pass no handler. In that case an empty group id makes
            // the whole call return without doing anything.
            if (pHandler != null) {
                pHandler.onError(-4113,
                        NC.get(""));
            }
            return;
        }

        // Replaces a null or empty token with the NC.get value, so both cases take the same path
        // through the payload and the equals check below.
        String passedToken = TextUtils.isEmpty(pToken)
                ? NC.get("") : pToken;
        // False both for a missing token and for one equal to the NC.get value. In either case
        // only BaseInterceptor is set.
        boolean tokenAvailable = !NC.get("").equals(passedToken);

        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildRatePayload(this.context, pGroupId, passedToken));
        builder.setErrorHandler(pHandler);
        builder.setParser(new ListParser(this.context, 15));
        builder.setPriority(new BaseInterceptor(this.context));

        // TokenInterceptor is set only after BaseInterceptor, and only when the token test above
        // passed.
        if (tokenAvailable) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Has no argument to validate. Uses the banner tag, the base payload and BannerParser, and is
     * the only method here that sets a CookieInterceptor.
     */
    public void loadBanner(ErrorHandler<UserInfo> pErrorHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getBannerTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildBasePayload(this.context));
        builder.setErrorHandler(pErrorHandler);
        builder.setParser(new BannerParser(this.context));
        builder.setPriority(new BaseInterceptor(this.context));
        builder.setPriority(new CookieInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * Same steps as rateItem with a user id, buildFollowPayload and a ListParser built with 3,
     * including the -4113 early return and the token normalisation.
     */
    public void followUser(String pUserId, String pToken, ErrorHandler<UserInfo> pHandler) {
        if (TextUtils.isEmpty(pUserId)) {
            if (pHandler != null) {
                pHandler.onError(-4113,
                        NC.get(""));
            }
            return;
        }

        String passedToken = TextUtils.isEmpty(pToken) ? NC.get("") : pToken;
        boolean tokenAvailable = !NC.get("").equals(passedToken);

        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildFollowPayload(this.context, pUserId, passedToken));
        builder.setErrorHandler(pHandler);
        builder.setParser(new ListParser(this.context, 3));
        builder.setPriority(new BaseInterceptor(this.context));

        if (tokenAvailable) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    public void queryList(String pLink, int pCmd, String pView,
                          String pToken, ErrorHandler<UserInfo> pHandler) {
        // Read once and used for both the payload and the parser choice, so the two always agree.
        // When enabled, a ListParser with pCmd is used; otherwise an ObjectParser is used.
        boolean def_report_pattern = FeatureConfig.getInstance().isEnabled();

        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildQueryPayload(this.context,
                pCmd, pLink, pView, pToken, def_report_pattern));
        builder.setErrorHandler(pHandler);
        builder.setParser(def_report_pattern ? new ListParser(this.context, pCmd) :
                new ObjectParser(this.context));

        // pView is not normalised first. A null pView makes equals return false, so the
        // TokenInterceptor is set. No BaseInterceptor is set in this method.
        if (!NC.get("").equals(pView)) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * The handler is typed with AdConfig rather than UserInfo. Only BaseInterceptor is set, with
     * the home tag and the base payload.
     */
    public void fetchHome(ErrorHandler<AdConfig> pHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getHomeTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildBasePayload(this.context));
        builder.setErrorHandler(pHandler);
        builder.setParser(new HomeParser(this.context));
        builder.setPriority(new BaseInterceptor(this.context));

        builder.build().execute();
    }

    /**
     * Rejects an empty link with -4113. Otherwise it always sets both BaseInterceptor and
     * TokenInterceptor, because there is no token argument to test.
     */
    public void deleteItem(String pLink, int pCmd, ErrorHandler<UserInfo> pHandler) {
        if (TextUtils.isEmpty(pLink)) {
            if (pHandler != null) {
                pHandler.onError(-4113,
                        NC.get(""));
            }
            return;
        }

        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildDeletePayload(this.context, pLink, pCmd));
        builder.setErrorHandler(pHandler);
        builder.setParser(new ListParser(this.context, pCmd));
        builder.setPriority(new BaseInterceptor(this.context));
        builder.setPriority(new TokenInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * pLevel is used by both the payload and PageParser. pSelf goes to UserParamInterceptor in
     * place of BaseInterceptor, and TokenInterceptor is always set. pGroupId is not checked for
     * emptiness.
     */
    public void reportItem(UserInfo pSelf, String pGroupId, boolean pRegion, int pLevel,
                           ErrorHandler<UserInfo> pErrorHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getReportTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildReportPayload(this.context, pLevel, pGroupId, pRegion));
        builder.setErrorHandler(pErrorHandler);
        builder.setParser(new PageParser(this.context, pLevel));
        builder.setPriority(new UserParamInterceptor(this.context, pSelf));
        builder.setPriority(new TokenInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * The second argument pView takes the token role here. It is normalised and tested exactly
     * like pToken in rateItem.
     */
    public void sendMessage(String userId, String pView, ErrorHandler<UserInfo> pErrorHandler) {
        if (TextUtils.isEmpty(userId)) {
            if (pErrorHandler != null) {
                pErrorHandler.onError(-4113,
                        NC.get(""));
            }
            return;
        }

        // Reassigns the parameter, so buildMessagePayload receives the normalised value rather
        // than the caller's original one.
        pView = TextUtils.isEmpty(pView) ? NC.get("") : pView;
        boolean tokenAvailable = !NC.get("").equals(pView);

        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildMessagePayload(
                this.context, userId, pView));
        builder.setErrorHandler(pErrorHandler);
        builder.setParser(new ListParser(this.context, 14));
        builder.setPriority(new BaseInterceptor(this.context));

        if (tokenAvailable) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Uses ObjectParser and sets no BaseInterceptor. pCutOff decides the TokenInterceptor without
     * normalisation, so a null pCutOff causes it to be set.
     */
    public void postComment(String pLink, int pCmd, String pCutOff,
                            String pComment, ErrorHandler<UserInfo> pHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildCommentPayload(
                this.context, pCmd, pLink, pCutOff, pComment));
        builder.setErrorHandler(pHandler);
        builder.setParser(new ObjectParser(this.context));

        if (!NC.get("").equals(pCutOff)) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * passedLink both builds the payload and decides whether TokenInterceptor is set. The response
     * goes to a ListParser built with 11.
     */
    public void fetchItem(String passedLink, ErrorHandler<UserInfo> pHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildItemPayload(
                this.context, passedLink));
        builder.setErrorHandler(pHandler);
        builder.setParser(new ListParser(this.context, 11));

        if (!NC.get("").equals(passedLink)) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * The handler is typed with String and paired with StringParser. pSelf is passed to the
     * two-argument BaseInterceptor constructor, and no token interceptor is set.
     */
    public void uploadFile(UserInfo pSelf, final ErrorHandler<String> pHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getUploadTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildBasePayload(this.context));
        builder.setErrorHandler(pHandler);
        builder.setParser(new StringParser(this.context));
        builder.setPriority(new BaseInterceptor(this.context, pSelf));

        builder.build().execute();
    }

    /**
     * pCmd feeds both buildReplyPayload and the ListParser, while pZip and pView go into the
     * payload. As in queryList, an unnormalised pView decides whether TokenInterceptor is set.
     */
    public void submitReply(String pLink, boolean pZip, int pCmd, String pView, ErrorHandler<UserInfo> pErrorHandler) {
        RequestBuilder3 builder = HttpClient.getInstance(this.context).newRequest();
        builder.setTag(RequestParams.getTag(this.context));
        builder.setRetryCount(17);
        builder.setPayload(RequestParams.buildReplyPayload(
                this.context, pCmd, pLink, pZip, pView));
        builder.setErrorHandler(pErrorHandler);
        builder.setParser(new ListParser(this.context, pCmd));
        builder.setPriority(new BaseInterceptor(this.context));

        if (!NC.get("").equals(pView)) {
            builder.setPriority(new TokenInterceptor(this.context));
        }
        builder.build().execute();
    }
}
