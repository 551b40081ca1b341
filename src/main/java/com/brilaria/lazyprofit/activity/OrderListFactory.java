/*
 * Creates a new, empty, mutable list of VipOrder each time it is invoked. Its shared INSTANCE
 * serves as the initializer for a lazily created order list.
 */
package com.brilaria.lazyprofit.activity;

import com.filter.camera.lite.utils.VipOrder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderListFactory extends Lambda<List<VipOrder>> implements Function0<List<VipOrder>> {
    public static final OrderListFactory INSTANCE = new OrderListFactory();

    public OrderListFactory() {
        super(0);
    }

    @Override
    public final List<VipOrder> invoke() {
        return new ArrayList<>();
    }
}
