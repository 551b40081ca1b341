/*
 * Coroutine launched by VipPurchaser.loadGoods to fill the purchaser's goods list and show it on
 * the pay page. invokeSuspend is a two-state machine. State 0 checks the network and starts
 * GoodsGroupFetcher on the IO dispatcher, and state 1 is re-entered with that fetch's outcome.
 * Both then fall into a shared tail that reports the groups to the restore callback, stores the
 * first group's goods and notifies the page. An offline start, a failure or an empty result ends
 * in onLoadError, and the coroutine then completes with Unit.
 */
package minomex;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.rouandroid.gprojects.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GoodsLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    /**
     * Context used for the connectivity check and the offline toast; loadGoods passes the pay
     * view's context here.
     */
    public final Context val$context;
    /**
     * Purchaser whose pay view is notified and whose goods list and restore callback are used.
     */
    public final VipPurchaser val$purchaser;

    public GoodsLoader(Context var1, VipPurchaser var2, Continuation<? super GoodsLoader> $completion) {
        super(2, (Continuation) $completion);
        this.val$context = var1;
        this.val$purchaser = var2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) (new GoodsLoader(this.val$context, this.val$purchaser, (Continuation) completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((GoodsLoader) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Marker that withContext returns when the IO fetch has not finished; the coroutine must
        // return it unchanged so it can be resumed later.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // Label 0 is the first entry and label 1 the resumption after the fetch; any other value
        // is an invalid state.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);

                try {
                    // lets javac accept the ApiException handler below
                    if (false) {
                        throw (ApiException) null;
                    }
                    // When offline, the user and the page are told, and the coroutine finishes
                    // without starting a fetch, so goodsList keeps its previous value.
                    if (!DeviceUtil.isNetworkAvailable(this.val$context)) {
                        ToastUtils.show(this.val$context, AppSdk.getContext().getString(R.string.ajr));
                        // getPayView may return null or a view that is not a PayPage; the
                        // instanceof test covers both cases, and then no page is notified.
                        PayView view = this.val$purchaser.getPayView();
                        PayPage payPage = null;
                        if (view instanceof PayPage) {
                            payPage = (PayPage) view;
                        }

                        if (payPage != null) {
                            payPage.onLoadError();
                        }

                        return Unit.INSTANCE;
                    }

                    // Set before calling withContext so that a later resume enters case 1 instead
                    // of repeating the network check and the fetch.
                    this.label = 1;
                    $result = BuildersKt.withContext(Dispatchers.getIO(), new GoodsGroupFetcher(null), this);
                    // A suspended fetch finishes later by calling invokeSuspend again with the
                    // list or a failure. A fetch that completed at once leaves the list in $result
                    // and leaves the switch through the break.
                    if ($result == suspended) {
                        return suspended;
                    }
                } catch (ApiException e) {
                    PayView view = this.val$purchaser.getPayView();
                    PayPage payPage = null;
                    if (view instanceof PayPage) {
                        payPage = (PayPage) view;
                    }

                    if (payPage != null) {
                        payPage.onLoadError();
                    }

                    return Unit.INSTANCE;
                } catch (Exception e) {
                    PayView view = this.val$purchaser.getPayView();
                    PayPage payPage = null;
                    if (view instanceof PayPage) {
                        payPage = (PayPage) view;
                    }

                    if (payPage != null) {
                        payPage.onLoadError();
                    }

                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    // The resume value wraps the fetch outcome; a failure is rethrown here so the
                    // handlers below turn it into onLoadError.
                    ResultKt.throwOnFailure($result);
                } catch (ApiException e) {
                    PayView view = this.val$purchaser.getPayView();
                    PayPage payPage = null;
                    if (view instanceof PayPage) {
                        payPage = (PayPage) view;
                    }

                    if (payPage != null) {
                        payPage.onLoadError();
                    }

                    return Unit.INSTANCE;
                } catch (Exception e) {
                    PayView view = this.val$purchaser.getPayView();
                    PayPage payPage = null;
                    if (view instanceof PayPage) {
                        payPage = (PayPage) view;
                    }

                    if (payPage != null) {
                        payPage.onLoadError();
                    }

                    return Unit.INSTANCE;
                }
                break;
            default:
                throw new IllegalStateException(StringDecoder.decode(""));
        }

        try {
            if (false) {
                throw (ApiException) null;
            }
            // A value that is not a List makes this cast throw, and the generic handler turns that
            // into onLoadError.
            List groups = (List) $result;
            Map<String, Object> resultData = new HashMap<>();
            resultData.put(StringDecoder.decode(""), groups);
            IAPResult result = IAPResult.success(resultData);
            // The restore callback receives success with the whole group list, even when the list
            // is empty, before the emptiness check below.
            IAPCommonApi.IAPCallback callback = this.val$purchaser.getRestoreCallback();
            if (callback != null) {
                callback.onResult(result);
            }

            // Only the first group is used. Example: groups [A with goods g1 and g2, B with g3]
            // stores and shows [g1, g2]. An empty list, or a first group with no goods, reports a
            // load error instead.
            if (!groups.isEmpty() && !((VipGoodsGroup) groups.get(0)).getGoods().isEmpty()) {
                List<VipGoods> goods = ((VipGoodsGroup) groups.get(0)).getGoods();
                // The stored goods feed hasPayModeGoods and findBindGoodsId, which purchase
                // consults before creating an order.
                VipPurchaser.setGoodsList(this.val$purchaser, goods);
                PayView view = this.val$purchaser.getPayView();
                PayPage payPage = null;
                if (view instanceof PayPage) {
                    payPage = (PayPage) view;
                }

                if (payPage != null) {
                    payPage.onGoodsLoaded(goods);
                }
            } else {
                PayView view = this.val$purchaser.getPayView();
                PayPage payPage = null;
                if (view instanceof PayPage) {
                    payPage = (PayPage) view;
                }

                if (payPage != null) {
                    payPage.onLoadError();
                }
            }
        } catch (ApiException e) {
            PayView view = this.val$purchaser.getPayView();
            PayPage payPage = null;
            if (view instanceof PayPage) {
                payPage = (PayPage) view;
            }

            if (payPage != null) {
                payPage.onLoadError();
            }
        } catch (Exception e) {
            PayView view = this.val$purchaser.getPayView();
            PayPage payPage = null;
            if (view instanceof PayPage) {
                payPage = (PayPage) view;
            }

            if (payPage != null) {
                payPage.onLoadError();
            }
        }

        return Unit.INSTANCE;
    }
}
