/*
 * Decides whether a new-photo notification should be shown for a ShowRule and its RuleItems, and
 * posts it through NotifyManager on the main thread. dispatchRules tries the items in order.
 * matchesRule checks the day settings, and dispatchByTimeRange finds the first time window that
 * contains now. dispatchByType then sends type 1 to the text notice in tryShowWithRule and every
 * other type to tryShowFromPhotos, which shows recent photos as a multi-image or single-screenshot
 * notice. The persistent state lives in the sp_name_new_photo preferences, and isNewDay resets
 * most of it when the date changes.
 */
package minomex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;

/**
 * 基础提醒器：负责按规则拉取最新图片并弹出通知/气泡，内置频控与多规则调度。
 */
public abstract class BasePhotoNotifier<T> implements NotifyCallback<T> {

    /**
     * The constructor fixes this at -1. Subclasses can override getNotifyType to switch the type
     * branches in tryShowWithRule and tryShowFromPhotos.
     */
    public final int notifyType;
    /**
     * The post* methods run their NotifyManager calls through this main-looper handler, not
     * through the handler arguments passed down the dispatch chain.
     */
    public Handler handler;

    public BasePhotoNotifier() {
        notifyType = -1;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 多规则调度入口。
     * 遍历规则，满足天数与时间窗口后进入具体提醒逻辑。
     */
    public final void dispatchRules(final int source, final Handler handler, final ShowRule showRule, final List<RuleItem> itemList) {
        // The loop stops at the first item that passes its day rules and actually posts, so one
        // call shows at most one notification.
        for (final RuleItem ruleItem : itemList) {
            if (matchesRule(showRule, ruleItem) && dispatchByTimeRange(source, ruleItem.getType(), handler, showRule, ruleItem)) {
                break;
            }
        }
        itemList.isEmpty();
    }

    /**
     * 判断规则的星期与天数配置是否命中。
     */
    public final boolean matchesRule(ShowRule showRule, RuleItem ruleItem) {
        List<Integer> days = ruleItem.getDays();
        // An explicitly empty item days list defers to the rule-level isWithinLimit check, while a
        // null list skips that check.
        if (Preconditions3.areEqual(days != null ? Boolean.valueOf(days.isEmpty()) : null, Boolean.TRUE) && !isWithinLimit(showRule)) {
            return false;
        }
        // After that, a non-empty list must contain today's weekday, and a null or empty list
        // passes.
        List<Integer> days2 = ruleItem.getDays();
        return !Preconditions3.areEqual(days2 != null ? Boolean.valueOf(!days2.isEmpty()) : null, Boolean.TRUE) || matchesWeekday(ruleItem);
    }

    /**
     * 根据时间范围列表选择匹配区间，并按规则类型分派到具体实现。
     */
    public final boolean dispatchByTimeRange(int source, int ruleType, Handler handler, ShowRule showRule, RuleItem ruleItem) {
        List<List<String>> listHH = ruleItem.getTimeRanges();
        if (listHH == null) {
            return false;
        }
        if (listHH.isEmpty()) {
            return false;
        }
        for (List list : listHH) {
            // Only the first two strings of a range are read, as begin and end; shorter entries
            // are skipped.
            if (list.size() < 2) {
                continue;
            }
            kotlin.Pair<Integer, Integer> begin = parseHourMinute((String) list.get(0));
            kotlin.Pair<Integer, Integer> end = parseHourMinute((String) list.get(1));
            // Windows whose end hour is below the begin hour are skipped; an unparsable end gives
            // -999, which falls here. For type 1, a window whose "begin-end" key appears in the
            // stored last-shown text is also skipped, until tryShowWithRule records another window
            // or resetNotifyState clears it.
            if (end.getFirst().intValue() < begin.getFirst().intValue() || ruleType == 1 && StringUtilsKt.containsText(CommonSharedPrefs.getString("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_operate_show", ""), (String) list.get(0) + "-" + (String) list.get(1), false, 2, null)) {
                continue;
            }
            long beginMillis = TimeUtils.toMillis(begin.getFirst().intValue(), begin.getSecond().intValue(), 0);
            long endMillis = TimeUtils.toMillis(end.getFirst().intValue(), end.getSecond().intValue(), 0);
            long now = System.currentTimeMillis();
            // Only now strictly after the begin time and strictly before the end time is accepted,
            // for example after 09:00:00.000 and before 10:30:00.000.
            if (beginMillis + 1 > now || now >= endMillis) {
                continue;
            }
            // The first window that contains now decides the result; later windows are not tried,
            // even when this returns false.
            return dispatchByType(source, ruleType, handler, showRule, ruleItem, list);
        }
        return false;
    }

    /**
     * 按通知类型分派到普通提醒器或单图提醒器。
     */
    public final boolean dispatchByType(int source, int ruleType, Handler handler, ShowRule showRule, RuleItem ruleItem, List<String> timeRange) {
        return ruleType == 1 ? tryShowWithRule(source, handler, showRule, ruleItem, timeRange) : tryShowFromPhotos(source, handler, showRule, ruleItem);
    }
    /**
     * 根据配置的项或 SP 轮询游标选择下一条文案。
     */
    public final NotifyContent pickNextItem(ShowRule showRule, RuleItem ruleItem) {
        Collection items = ruleItem.getItems();
        // The item's own list takes priority: its sorted result is returned, and the shared
        // rotation cursor is left untouched.
        if (Preconditions3.areEqual(items != null ? Boolean.valueOf(!items.isEmpty()) : null, Boolean.TRUE)) {
            return CollectionUtils.sortedByOrder(ruleItem.getItems(), SortOrder.ASCENDING);
        }
        int index = CommonSharedPrefs.getInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_notify_index", 0);
        Collection ruleItems = showRule.getItems();
        if (Preconditions3.areEqual(ruleItems != null ? Boolean.valueOf(!ruleItems.isEmpty()) : null, Boolean.TRUE)) {
            // The rule-level list is rotated with a persisted cursor that wraps to 0 past the end.
            // For example, with 3 items, a stored 3 reads item 0 and saves 1.
            if (index >= showRule.getItems().size()) {
                index = 0;
            }
            CommonSharedPrefs.putInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_notify_index", index + 1);
            return CollectionUtils.getOrNull(showRule.getItems(), index);
        }
        return null;
    }

    /**
     * 通过规则配置的文本包装发送分组通知。
     */
    public final void postContentNotify(NotifyContent content, String title, String message) {
        // The count and timestamp are updated at once on the calling thread, while the notice
        // itself runs later on the main thread.
        NotifyManager.getInstance().setTime(System.currentTimeMillis() / 1000);
        incrementMessageCount();
        handler.post(() -> sendOperateNotice(title, message, content));
    }

    /**
     * 发送分组文案通知。
     */
    public static final void sendOperateNotice(String title, String message, NotifyContent content) {
        NotifyManager.getInstance().showOperateNotice(AppSdk.getContext(), title, message, content.getTitle(), content.getContent());
    }

    /**
     * 发送多图通知。
     */
    public final void postItemsNotify(NotifyContent content, List<? extends AdItem3> photos) {
        incrementMessageCount();
        NotifyManager.getInstance().setTime(System.currentTimeMillis() / 1000);
        handler.post(() -> sendItemsNotify(photos, content));
    }

    /**
     * 发送分组图片气泡通知。
     */
    public static final void sendItemsNotify(List photos, NotifyContent content) {
        NotifyManager.getInstance().showNewPhotoNotice(AppSdk.getContext(), photos, content.getTitle(), content.getContent());
    }

    /**
     * 发送分组单图通知。
     */
    public static final void sendSingleNotice(AdItem3 photo, NotifyContent content) {
        NotifyManager.getInstance().showGalleryNotice(AppSdk.getContext(), ItemMapper.toItems(photo), content.getTitle(), content.getContent());
    }

    /**
     * 通过规则配置的文本发送单图通知。
     */
    public final void postSingleNotify(NotifyContent content, AdItem3 photo) {
        incrementMessageCount();
        NotifyManager.getInstance().setTime(System.currentTimeMillis() / 1000);
        handler.post(() -> sendSingleNotice(photo, content));
    }

    /**
     * 获取最近一段时间内的照片，默认回溯 60 秒，并去除无路径项。
     */
    public final List<AdItem3> getRecentPhotos() {
        long time2 = NotifyManager.getInstance().getTime2();
        // A non-positive value means there is no baseline yet. Now minus 60 seconds is stored and
        // used, so at 1,000,000 s the scan starts from 999,940 s.
        if (time2 <= 0) {
            NotifyManager notifyManager = NotifyManager.getInstance();
            notifyManager.setTime((System.currentTimeMillis() / 1000) - 60);
            time2 = (System.currentTimeMillis() / 1000) - 60;
        }
        List<AdItem3> photosSince = MediaScanner.getImagesSince(AppSdk.getContext(), time2);
        ArrayList<AdItem3> result = new ArrayList<>();
        for (AdItem3 photo : photosSince) {
            // Photos without a path are dropped, so the result can be empty even when the scan
            // found images.
            if (photo.getPath() != null) {
                result.add(photo);
            }
        }
        return result;
    }

    /**
     * 撤回尚未处理的延迟与待处理消息。
     */
    public final void clearMessages(Handler handler) {
        // 1002 is the delayed message from scheduleDelayedMessage and 1007 the immediate one from
        // sendPendingMessage.
        handler.removeMessages(1002);
        handler.removeMessages(1007);
    }

    /**
     * 发送待处理消息。
     */
    public final void sendPendingMessage(Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = 1007;
        Unit unit = Unit.INSTANCE;
        handler.sendMessage(msg);
    }

    /**
     * 按规则的延迟分钟数（默认 30）发送延迟消息。
     */
    public final void scheduleDelayedMessage(Handler handler, ShowRule showRule) {
        int i = 30;
        // A zero or negative delay falls back to 30 minutes. The minutes become milliseconds in
        // long arithmetic, so 45 gives 2,700,000 ms.
        if (showRule.getDelayMinutes() > 0) {
            i = showRule.getDelayMinutes();
        }
        Message msg = handler.obtainMessage();
        msg.what = 1002;
        msg.obj = new DelayedNotifyPayload();
        Unit unit = Unit.INSTANCE;
        handler.sendMessageDelayed(msg, i * 60 * 1000L);
    }

    /**
     * 基于规则特征触发标准文案提醒。
     */
    public boolean tryShowWithRule(int source, Handler handler, ShowRule showRule, RuleItem ruleItem, List<String> timeRange) {
        if (getNotifyType() == 1) {
            return false;
        }
        List<Integer> types = ruleItem.getTypes();
        // The item's types must contain this notifier's type and its sources must contain source;
        // a null list fails.
        if (!Preconditions3.areEqual(types != null ? Boolean.valueOf(types.contains(Integer.valueOf(getNotifyType()))) : null, Boolean.TRUE)) {
            return false;
        }
        List<Integer> sources = ruleItem.getSources();
        if (!Preconditions3.areEqual(sources != null ? Boolean.valueOf(sources.contains(Integer.valueOf(source))) : null, Boolean.TRUE)) {
            return false;
        }
        // The window key is saved before content is picked, so dispatchByTimeRange skips this
        // window later whether or not a notice follows.
        CommonSharedPrefs.putString("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_operate_show", timeRange.get(0) + "-" + timeRange.get(1));
        NotifyContent content = pickNextItem(showRule, ruleItem);
        if (content == null) {
            return false;
        }
        postContentNotify(content, ruleItem.getTitle(), ruleItem.getContent());
        return true;
    }

    /**
     * 基于最近照片触发多图或单图提醒。
     */
    public boolean tryShowFromPhotos(int source, Handler handler, ShowRule showRule, RuleItem ruleItem) {
        // 0 is PERMISSION_GRANTED; without storage read access nothing is shown.
        if (ContextCompat.checkSelfPermission(AppSdk.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            return false;
        }
        List<AdItem3> recentPhotos = getRecentPhotos();
        if (recentPhotos.isEmpty()) {
            return false;
        }
        List<Integer> sources = ruleItem.getSources();
        if (!Preconditions3.areEqual(sources != null ? Boolean.valueOf(sources.contains(Integer.valueOf(source))) : null, Boolean.TRUE)) {
            return false;
        }
        List<Integer> types = ruleItem.getTypes();
        Preconditions3.areEqual(types != null ? Boolean.valueOf(types.isEmpty()) : null, Boolean.TRUE);
        // Type 3 notifiers skip the type-membership check; any other type must appear in the
        // item's types.
        if (getNotifyType() != 3) {
            List<Integer> types2 = ruleItem.getTypes();
            if (!Preconditions3.areEqual(types2 != null ? Boolean.valueOf(types2.contains(Integer.valueOf(getNotifyType()))) : null, Boolean.TRUE)) {
                return false;
            }
        }
        List<Integer> types3 = ruleItem.getTypes();
        // A multi-image notice with all recent photos is shown when the item's types include 4 or
        // the notifier is type 1.
        if (Preconditions3.areEqual(types3 != null ? Boolean.valueOf(types3.contains(Integer.valueOf(4))) : null, Boolean.TRUE) || getNotifyType() == 1) {
            NotifyContent content = pickNextItem(showRule, ruleItem);
            if (content == null) {
                return false;
            }
            postItemsNotify(content, recentPhotos);
            return true;
        }
        List<Integer> types4 = ruleItem.getTypes();
        // Otherwise a single-image notice needs type 5 in the item or a type 2 notifier.
        if (!Preconditions3.areEqual(types4 != null ? Boolean.valueOf(types4.contains(Integer.valueOf(5))) : null, Boolean.TRUE) && getNotifyType() != 2) {
            return false;
        }
        AdItem3 findFirst = null;
        Iterator<AdItem3> it = recentPhotos.iterator();
        while (it.hasNext()) {
            AdItem3 next = it.next();
            if (ScreenshotChecker.isScreenshot(next)) {
                findFirst = next;
                break;
            }
        }
        AdItem3 photo = findFirst;
        if (photo == null) {
            return false;
        }
        // Content is picked only after a screenshot is found, so the rotation cursor does not move
        // when none qualifies.
        NotifyContent content2 = pickNextItem(showRule, ruleItem);
        if (content2 == null) {
            return false;
        }
        postSingleNotify(content2, photo);
        return true;
    }

    /**
     * 增加当日展示计数。
     */
    public final void incrementMessageCount() {
        int count = getMessageCount();
        CommonSharedPrefs.putInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_message_count", count + 1);
    }

    /**
     * 读取当日已展示次数。
     */
    public final int getMessageCount() {
        return CommonSharedPrefs.getInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_message_count", 0);
    }

    /**
     * 网络请求频控：至少间隔 5 分钟。
     */
    public final boolean tryAcquireNetworkSlot() {
        long lastAt = CommonSharedPrefs.getLong("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_network_last_time", 0L);
        // This succeeds only when more than 300,000 ms have passed since the stored time, and it
        // then stores now; a stored 0 always passes.
        if (System.currentTimeMillis() - lastAt > 300000L) {
            CommonSharedPrefs.putLong("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_network_last_time", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * 日期变化时重置本地统计数据。
     */
    public final boolean isNewDay() {
        String day = CommonSharedPrefs.getString("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_notify_day", "");
        // A stored day that differs from today's yyyy-MM-dd text, including the default when none
        // is saved, saves today, resets state and returns true.
        boolean differences = !Preconditions3.areEqual(day, getTodayDate());
        if (differences) {
            saveNotifyDate();
            resetNotifyState();
        }
        return differences;
    }

    /**
     * 重置频控与展示状态。
     */
    public final void resetNotifyState() {
        // The first-init time and the saved day are kept, so day counting continues across resets.
        CommonSharedPrefs.putInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_message_count", 0);
        CommonSharedPrefs.putInt("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_notify_index", 0);
        CommonSharedPrefs.putString("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_operate_show", "");
        CommonSharedPrefs.putLong("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_network_last_time", 0L);
    }

    /**
     * 周几匹配：命中配置的星期列表则返回 true。
     */
    public final boolean matchesWeekday(RuleItem ruleItem) {
        List<Integer> days = ruleItem.getDays();
        if (Preconditions3.areEqual(days != null ? Boolean.valueOf(days.isEmpty()) : null, Boolean.TRUE)) {
            return false;
        }
        // Field 7 is DAY_OF_WEEK, so configured days follow Calendar numbering, where Sunday is 1
        // and Saturday is 7.
        int todayDay = Calendar.getInstance().get(7);
        List<Integer> days2 = ruleItem.getDays();
        return Preconditions3.areEqual(days2 != null ? Boolean.valueOf(days2.contains(Integer.valueOf(todayDay))) : null, Boolean.TRUE);
    }

    /**
     * 第一天初始化至今的天数。
     */
    public final int getDaysSinceFirstInit() {
        long stored = CommonSharedPrefs.getLong("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_first_init", 0L);
        // A stored 0 means unset; the first call stores now as the baseline, so it counts from
        // that moment.
        if (stored == 0) {
            stored = System.currentTimeMillis();
            CommonSharedPrefs.putLong("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_first_init", stored);
        }
        return TimeUtils.daysBetween(System.currentTimeMillis(), stored);
    }

    /**
     * 解析单个时间点的小时与分钟。
     */
    public final kotlin.Pair<Integer, Integer> parseHourMinute(String time) {
        List parts;
        String trimmed;
        if (time != null && (trimmed = StringUtilsKt.trim(time).toString()) != null) {
            parts = StringUtilsKt.split(trimmed, new String[]{":"}, false, 0, 6, null);
        } else {
            parts = null;
        }
        int hour = parseIntOrDefault(parts == null ? null : (String) CollectionUtils.getOrNull(parts, 0));
        int minute = parseIntOrDefault(parts != null ? (String) CollectionUtils.getOrNull(parts, 1) : null);
        // Missing or unparsable parts stay -999. Hours above 24 clamp to 24:00 and minutes above
        // 59 become 0, so "25:30" gives (24, 0) and "08:75" gives (8, 0).
        if (hour > 24) {
            hour = 24;
            minute = 0;
        }
        if (minute > 59) {
            minute = 0;
        }
        return new kotlin.Pair<>(hour, minute);
    }

    /** 解析整数，失败时返回默认值 */
    public final int parseIntOrDefault(String str) {
        if (str == null) {
            return -999;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception unused) {
            return -999;
        }
    }

    /** 生成日期字符串 */
    public final String getTodayDate() {
        String res = "";
        try {
            Date date = new Date();
            // The default locale and time zone are used. On an exception the result is empty, and
            // saveNotifyDate then stores nothing.
            res = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        } catch (Exception unused) {
        }
        return res;
    }

    /** 保存当天日期用于频控 */
    public final void saveNotifyDate() {
        String todayDate = getTodayDate();
        if (todayDate.length() == 0) {
            return;
        }
        CommonSharedPrefs.putString("sp_name_new_photo", AppSdk.getContext(), "sp_key_new_photo_notify_day", todayDate);
    }

    /**
     * 获取提醒类型。
     */
    public int getNotifyType(){
        return notifyType;
    }

    /**
     * 根据规则的天数配置与状态判断当前是否允许展示。
     */
    public final boolean isWithinLimit(ShowRule showRule) {
        int daysSinceInit = getDaysSinceFirstInit();
        List<Integer> days = showRule.getDays();
        // A null days list skips the day check; an empty one blocks showing.
        if (Preconditions3.areEqual(days != null ? Boolean.valueOf(days.isEmpty()) : null, Boolean.TRUE)) {
            return false;
        }
        int firstRange;
        Integer first;
        List<Integer> days2 = showRule.getDays();
        if (days2 != null && (first = CollectionUtils.firstOrNull(days2)) != null) {
            firstRange = first;
        } else {
            firstRange = 0;
        }
        // Before the first listed day is reached, only exact listed days pass. With days [3, 5],
        // day 1 fails, while day 4 or later goes on to the state check.
        if (firstRange > daysSinceInit) {
            List<Integer> days3 = showRule.getDays();
            if (!Preconditions3.areEqual(days3 != null ? Boolean.valueOf(days3.contains(Integer.valueOf(daysSinceInit))) : null, Boolean.TRUE)) {
                return false;
            }
        }
        // Every path that reaches here also requires the rule state to equal 1.
        return showRule.getState() == 1;
    }
}
