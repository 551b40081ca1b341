package cn.minomex.userguide;

import minomex.BaseActivity;

/**
 * The lucky draw that UserBenefitsActivity opens once the reward ad was watched to its end.
 */
public class LuckyDrawActivity extends BaseActivity {
}
