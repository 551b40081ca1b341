/*
 * Coroutine block that GoodsLoader runs under withContext on the IO dispatcher to fetch the VIP
 * goods groups. It never suspends. In its only valid state it rethrows any failure carried in the
 * resume value, then returns OrderRepository's list as the block's result. invoke goes through
 * create, so each run starts from a fresh instance with label 0.
 */
package minomex;

import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.List;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GoodsGroupFetcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<VipGoodsGroup>>, Object> {
  public int label;

  public GoodsGroupFetcher(Continuation<? super GoodsGroupFetcher> $completion) {
    super(2, (Continuation) $completion);
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation) (new GoodsGroupFetcher((Continuation) completion));
  }

  @Override
  public final Object invoke(CoroutineScope p1, Continuation<? super List<VipGoodsGroup>> p2) {
    return ((GoodsGroupFetcher) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();

    switch (label) {
      case 0:
        ResultKt.throwOnFailure($result);
        return OrderRepository.INSTANCE.fetchGoods();
      default:
        // Reached only if an instance is resumed with a label other than 0.
        throw new IllegalStateException(StringDecoder.decode(""));
    }

  }
}
