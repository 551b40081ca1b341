/*
 * Coroutine block that VipPurchaser.PaymentCoroutine runs on the IO dispatcher to read the current
 * VIP status. It never suspends. In state 0 it rethrows a failure carried in the resume value,
 * then returns OrderRepository.checkVipStatus()'s result. The caller treats a null result like an
 * inactive status.
 */
package minomex;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PaymentFetcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super VipStatus>, Object> {
  public int label;

  public PaymentFetcher(Continuation<? super PaymentFetcher> $completion) {
    super(2, (Continuation) $completion);
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation) (new PaymentFetcher((Continuation) completion));
  }

  @Override
  public final Object invoke(CoroutineScope p1, Continuation<? super VipStatus> p2) {
    return ((PaymentFetcher) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();

    switch (label) {
      case 0:
        ResultKt.throwOnFailure($result);
        return OrderRepository.INSTANCE.checkVipStatus();
      default:
        // Only reachable with a label other than 0.
        throw new IllegalStateException(StringDecoder.decode(""));
    }

  }
}
