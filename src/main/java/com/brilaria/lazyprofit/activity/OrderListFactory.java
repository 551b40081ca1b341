package com.brilaria.lazyprofit.activity;

import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.ArrayList;
import java.util.List;

import minomex.ThunkFunction;
import kotlin.jvm.internal.Lambda;

public final class OrderListFactory extends Lambda<List<VipOrder>> implements ThunkFunction<List<VipOrder>> {
    public static final OrderListFactory INSTANCE = new OrderListFactory();

    public OrderListFactory() {
        super(0);
    }

    @Override
    public final List<VipOrder> invoke() {
        return new ArrayList<>();
    }
}
