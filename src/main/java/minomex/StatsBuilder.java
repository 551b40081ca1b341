/*
 * Builds the parameter bundle for an ad statistics event on top of BaseTracker's params and
 * eventId. fillParams copies the ad's identity, placement, level, cache flag, device identifiers
 * and eCPM into params; events 84029557 and 84029813 also get media fields, and 84029557 alone
 * adds daily counts and show counts and records its eCPM in EcpmTracker. putCode adds a result
 * code and message. appendExtraParams, the BaseTracker hook, copies the ad source's resolved data
 * for those two events when ChannelConfig enables the ad's channel. Both adSource and adInfo are
 * set only by fillParams, so it must run before the other methods can add anything.
 */
package minomex;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

public class StatsBuilder extends BaseTracker{

    /**
     * Read by appendExtraParams; stays null if fillParams never received a source.
     */
    public BaseAd<?> adSource;
    /**
     * isAllowed returns false while this is null, which blocks all resolved-data fields.
     */
    public AdInfo adInfo;

    public StatsBuilder(int eventName) {
        super(eventName);
    }
    /**
     * A null adInfo returns the builder untouched; a null adSource keeps any source set earlier,
     * so calling twice with null keeps the first one.
     */
    public StatsBuilder fillParams(BaseAd<?> adSource, AdInfo adInfo, long dawn, boolean cached) {
        if (adInfo == null) {
            return this;
        }
        if (adSource != null) {
            this.adSource = adSource;
        }
        this.adInfo = adInfo;
        params.putString(StringDecoder.decode(""), adInfo.name);
        params.putString(StringDecoder.decode(""), adInfo.positionId);
        params.putString(StringDecoder.decode(""), adInfo.type);
        params.putLong(StringDecoder.decode(""), dawn);
        // The configured placement is preferred; the default is used only when it is null or
        // empty.
        if (!TextUtils.isEmpty(adInfo.placementId)) {
            params.putString(StringDecoder.decode(""), adInfo.placementId);
        } else {
            params.putString(StringDecoder.decode(""), adInfo.defaultPlacementId);
        }
        params.putString(StringDecoder.decode(""), adInfo.id);
        // Group and level value are stored as strings by concatenation with the empty literal.
        params.putString(StringDecoder.decode(""), "" + adInfo.group);
        params.putString(StringDecoder.decode(""), "" + adInfo.level.value);
        params.putString(StringDecoder.decode(""), StringDecoder.decode(cached ? "" : ""));
        // The second price is added only for SECOND_PRICE level ads.
        if (adInfo.level == AdLevel.SECOND_PRICE) {
            params.putString(StringDecoder.decode(""), "" + adInfo.secondPrice);
        }
        // Account and OAID are left out when empty; the account is also null when the account
        // feature switch is off.
        String account = DeviceIdUtils.getPrimaryAccount();
        if (!TextUtils.isEmpty(account)) {
            params.putString(StringDecoder.decode(""), account);
        }
        String oaid = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.putString(StringDecoder.decode(""), oaid);
        }
        if (this.eventId == 84029557 || this.eventId == 84029813) {
            if (!TextUtils.isEmpty(adInfo.mediaId)) {
                params.putString(StringDecoder.decode(""), adInfo.mediaId);
            }
            if (!TextUtils.isEmpty(adInfo.mediaName)) {
                params.putString(StringDecoder.decode(""), adInfo.mediaName);
            }
            if (!TextUtils.isEmpty(adInfo.mediaType)) {
                params.putString(StringDecoder.decode(""), adInfo.mediaType);
            }
            // A minimum price of exactly 0 is treated as unset and not sent.
            if (adInfo.minPrice != 0) {
                params.putDouble(StringDecoder.decode(""), adInfo.minPrice);
            }
        }
        Optional<String> getAdInfo = adInfo.getAdInfo();
        if (getAdInfo.isPresent()) {
            params.putString(StringDecoder.decode(""), getAdInfo.get());
        }
        Optional<String> getSubAdd = adInfo.getSubAdId();
        if (getSubAdd.isPresent()) {
            params.putString(StringDecoder.decode(""), getSubAdd.get());
        }
        if (this.eventId == 84029557) {
            int ecpmFloor = adInfo.ecpmFloor;
            // Daily success and view counts are looked up by the eCPM floor, not by position.
            int success = DailyStats.getSuccessCount(AppSdk.getContext(), ecpmFloor);
            int view = DailyStats.getViewCount(AppSdk.getContext(), ecpmFloor);
            params.putInt(StringDecoder.decode(""), success);
            params.putInt(StringDecoder.decode(""), view);

            // The key pairs the position id, with null turned into an empty string, and the floor;
            // each count is added only when its store has an entry.
            AdKey keyId = new AdKey(Strings.nullToEmpty(adInfo.positionId), ecpmFloor);


            Optional<Integer> adShownCount = ShowCountStore.adCounts().find(keyId);
            if (adShownCount.isPresent()) {
                int count = adShownCount.get();
                params.putInt(StringDecoder.decode(""), count);
            }

            Optional<Integer> adShownTimeSlotCount = ShowCountStore.slotCounts().find(keyId);
            if (adShownTimeSlotCount.isPresent()) {
                int count = adShownTimeSlotCount.get();
                params.putInt(StringDecoder.decode(""), count);
            }
        }
        // The floor is the default eCPM; it is replaced only for BIDDING ads whose capsule
        // supports bidding, and a missing bidding value becomes 0. Example: floor 30 with a
        // supporting capsule but no bid sends 0, not 30.
        double ecpm = adInfo.ecpmFloor;
        if (adInfo.sourceType == AdSourceType.BIDDING&&adSource instanceof BiddingAdCapsule) {
           BiddingAdCapsule biddingAdCapsule = (BiddingAdCapsule) adSource;
            if(biddingAdCapsule.isBiddingSupported()){
                ecpm = biddingAdCapsule.getBiddingECPM().or(0);
            }
        }
        // The record happens before getCount is read, so for 84029557 the count is taken after
        // this eCPM is recorded.
        if(this.eventId == 84029557){
            EcpmTracker.getInstance().record(adInfo.positionId,ecpm);
        }
        if (this.eventId == 84029813||this.eventId == 84029557){
            params.putInt(StringDecoder.decode(""), EcpmTracker.getInstance().getCount());
        }
        // Whichever eCPM was chosen is always written as a double, together with the source type
        // code below.
        params.putDouble(StringDecoder.decode(""), ecpm);
        int adSorFrom = adInfo.sourceType.getCode();
        params.putInt(StringDecoder.decode(""), adSorFrom);
        return this;
    }

    /**
     * Adds a result code and message; a null message is put as given.
     */
    public StatsBuilder putCode(int  code, String msg) {
        params.putInt(StringDecoder.decode(""), code);
        params.putString(StringDecoder.decode(""), msg);
        return this;
    }

    /**
     * Returns false without adInfo; otherwise the channel config decides from the ad's channel id.
     */
    public final boolean isAllowed() {
        if (adInfo == null) {
            return false;
        }
        return ChannelConfig.getInstance(AppSdk.getContext())
                .isEnabled(adInfo.channelId);
    }

    @Override
    public void appendExtraParams() {
        // Only the two listed events with a known source and an enabled channel get resolved-data
        // fields; other events get nothing here.
        if (adSource != null && (this.eventId == 84029557 || this.eventId == 84029813)) {
            if (isAllowed()) {
                ResolvedAdData adResolveData = adSource.getResolveAdData();
                // Each field is copied only when non-empty, so missing data leaves its key out
                // rather than sending an empty value.
                if (adResolveData != null) {
                    if (!TextUtils.isEmpty(adResolveData.adFrom)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adFrom);
                    }
                    if (!TextUtils.isEmpty(adResolveData.adType)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adType);
                    }
                    if (!TextUtils.isEmpty(adResolveData.adStatus)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adStatus);
                    }
                    if (!TextUtils.isEmpty(adResolveData.type)) {
                        params.putString(StringDecoder.decode(""), adResolveData.type);
                    }
                    if (!TextUtils.isEmpty(adResolveData.actionCode)) {
                        params.putString(StringDecoder.decode(""), adResolveData
                                        .actionCode);
                    }
                    if (!TextUtils.isEmpty(adResolveData.title)) {
                        params.putString(StringDecoder.decode(""), adResolveData.title);
                    }
                    if (!TextUtils.isEmpty(adResolveData.ecpmLevel)) {
                        // Numeric strings are parsed before storing; an unparsable value drops
                        // only that one field and the rest are still added.
                        try {
                            params.putDouble(StringDecoder.decode(""), Double
                                            .parseDouble(adResolveData.ecpmLevel));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                    if (!TextUtils.isEmpty(adResolveData.showDelay)) {
                        try {
                            // Unlike the other parses, this catches every exception and prints its
                            // stack trace before moving on.
                            params.putInt(StringDecoder.decode(""), Integer
                                            .parseInt(adResolveData.showDelay));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(adResolveData.showSecond)) {
                        try {
                            params.putInt(StringDecoder.decode(""), Integer
                                            .parseInt(adResolveData.showSecond));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                    if (!TextUtils.isEmpty(adResolveData.adInfo)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adInfo);
                    }
                    if (!TextUtils.isEmpty(adResolveData.subAdId)) {
                        params.putString(StringDecoder.decode(""), adResolveData.subAdId);
                    }
                    if (!TextUtils.isEmpty(adResolveData.traceId)) {
                        params.putString(StringDecoder.decode(""), adResolveData.traceId);
                    }
                    if (!TextUtils.isEmpty(adResolveData.chanId)) {
                        params.putString(StringDecoder.decode(""), adResolveData.chanId);
                    }
                    if (!TextUtils.isEmpty(adResolveData.adId)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adId);
                    }
                    if (!TextUtils.isEmpty(adResolveData.adChanId)) {
                        try {
                            // The ad channel id is stored as an int, so a non-numeric value is
                            // skipped after printing the trace.
                            params.putInt(StringDecoder.decode(""), Integer
                                            .parseInt(adResolveData.adChanId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(adResolveData.adIdea)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adIdea);
                    }
                    if (!TextUtils.isEmpty(adResolveData.ecpm)) {
                        try {
                            params.putDouble(StringDecoder.decode(""), Double
                                            .parseDouble(adResolveData.ecpm));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                    if (!TextUtils.isEmpty(adResolveData.userId)) {
                        params.putString(StringDecoder.decode(""), adResolveData.userId);
                    }
                    if (!TextUtils.isEmpty(adResolveData.extraType)) {
                        params.putString(StringDecoder.decode(""), adResolveData.extraType);
                    }
                    if (!TextUtils.isEmpty(adResolveData.adSource)) {
                        params.putString(StringDecoder.decode(""), adResolveData.adSource);
                    }
                    if (!TextUtils.isEmpty(adResolveData.sdkVersion)) {
                        params.putString(StringDecoder.decode(""), adResolveData.sdkVersion);
                    }
                    if (!TextUtils.isEmpty(adResolveData.cpm)) {
                        try {
                            // The cpm string is parsed like the other prices, and an unparsable
                            // one is left out.
                            params.putDouble(StringDecoder.decode(""), Double
                                            .parseDouble(adResolveData.cpm));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            }
        }
    }
}
