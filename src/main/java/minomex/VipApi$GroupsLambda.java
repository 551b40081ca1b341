/*
 * Parses a raw response into goods groups via OrderRepository, stores them as the cached goods and
 * returns the cache, through one shared instance built at class load.
 */
package minomex;

import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    // lambda that parses goods groups and caches them
    public final class VipApi$GroupsLambda extends Lambda<List<? extends VipGoodsGroup>>  implements Function1<Object, List<? extends VipGoodsGroup>> {
        public static final VipApi$GroupsLambda INSTANCE;
        public VipApi$GroupsLambda() {
            super(1);
        }

        @Override
        public final List<VipGoodsGroup> invoke(Object obj) {
            // Because the store happens before the read, the returned list is whatever the cache
            // holds after this write, not the parser's result directly.
            OrderRepository.setCachedGoods(OrderRepository.groupsOf(OrderRepository.INSTANCE, obj));
            return OrderRepository.getCachedGoods();
        }

        static {
            VipApi$GroupsLambda vipApi$GroupsLambda = new VipApi$GroupsLambda();
            INSTANCE = vipApi$GroupsLambda;
        }
    }
