package com.rouandroid.gprojects.wxapi;

import com.brilaria.lazyprofit.activity.wx.BaseWXPayEntryActivity;

/**
 * The activity WeChat starts with the pay result; it must sit in the app package's wxapi package.
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
