/*
 * Coroutine block that PayTask runs on the IO dispatcher to create an order for a product and
 * return its order number. It never suspends. In state 0 it rethrows any failure in the resume
 * value, converts its captured arguments and returns OrderRepository.createOrder's result, which
 * withContext passes back to PayTask.
 */
package minomex;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrderFetcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
  public int label;
  public final String val$productId;
  public final int val$payMode;
  public final boolean val$hasPayMode;
  public final String val$bindGoodsId;

  public OrderFetcher(String var1, int var2, boolean var3, String var4, Continuation<? super OrderFetcher> $completion) {
    super(2, (Continuation) $completion);
    this.val$productId = var1;
    this.val$payMode = var2;
    this.val$hasPayMode = var3;
    this.val$bindGoodsId = var4;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation) (new OrderFetcher(this.val$productId, this.val$payMode, this.val$hasPayMode, this.val$bindGoodsId, (Continuation) completion));
  }

  @Override
  public final Object invoke(CoroutineScope p1, Continuation<? super String> p2) {
    return ((OrderFetcher) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();

    switch (label) {
      case 0:
        ResultKt.throwOnFailure($result);
        OrderRepository repository = OrderRepository.INSTANCE;
        String productId = val$productId;
        // The pay mode is sent as its decimal text; for example, 43 becomes "43".
        String payMode = String.valueOf(val$payMode);
        boolean hasPayMode = val$hasPayMode;
        String bindGoodsId = val$bindGoodsId;
        // A null bind goods id is sent as an empty string. PayTask treats a null or empty order
        // number from this call as a failure.
        return repository.createOrder(productId, payMode, hasPayMode, bindGoodsId == null ? "" : bindGoodsId);
      default:
        throw new IllegalStateException(StringDecoder.decode(""));
    }

  }
}
