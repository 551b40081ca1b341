/*
 * Decides whether an ad slot may be shown again, and maps numeric ad types to placement id
 * strings. isIntervalElapsed says no while an interstitial is on screen, for type 0, for types
 * with no placement id and for types FrequencyConfig reports disabled. Otherwise it compares the
 * time since the timestamp PreferenceStore holds for that type against the type's wait interval
 * from FrequencyConfig. getPlacementId supplies the id check, so a type missing from its switch
 * can never pass the interval check.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;

//广告默认信息
public class AdPlacementHelper {

    //检查广告等待间隔
    public static boolean isIntervalElapsed(Context context, int adType) {

        // An interstitial already showing blocks every ad type, before any id or config lookup is
        // done.
        if (InterstitialState.getInstance().isShowing()) {
            return false;
        }

        // Type 0 has no case in getPlacementId, so it would give an empty id anyway; any other
        // unmapped type is rejected through the empty-id check.
        final String mId = getPlacementId(adType);
        if (adType == 0 || TextUtils.isEmpty(mId)) {
            return false;
        }
        FrequencyConfig adPlaceConfig = FrequencyConfig.getInstance();
        // Disabled types are rejected before the stored timestamp is read.
        if (!adPlaceConfig.isEnabled(adType)) {
            return false;
        }
        //获取广告位等待间隔
        long waitTime = adPlaceConfig.getWaitInterval(adType);
        //获取上次记录的时间
        long lastRecordedTime = PreferenceStore.getLong(context, adType + PreferenceStore.timestampOffset, 0l);
        // With no stored timestamp the default 0 makes the difference the whole current epoch
        // time, so the first check passes for any ordinary wait. Math.abs also treats a stored
        // time later than now as elapsed distance. Example: waitTime 60000, last 1000000, now
        // 1030000 gives 30000 < 60000, so false.
        return Math.abs(System.currentTimeMillis() - lastRecordedTime) >= waitTime;
    }


    /**
     * Pure lookup from ad type to placement id with no state; the result is shared by every caller
     * of isIntervalElapsed.
     */
    public static String getPlacementId(int adType) {

        switch (adType) {
            case 65:
                return "CN_Gallery_Native_Flow_0000";
            // 首页
            case 71:
                return "CN_Home_Banner_Native";
            case 48:
                return "PICKU2_CutFuctionDown_Inter_VC57";
            case 54:
                return "PICKU2_EditFuctionDown_Inter_VC57";
            case 85:
                return "PICKU2_CameraDown_Inter_VC155";
            case 86:
                return "BBPT_Tricks_save_progress_Inter_VC29";
            case 101:
                return "WALLPAPER_INTERSTITIAL_AD";
            // 拼图
            case 52:
                return "PICKU2_CollageFuctionDown_Inter_VC57";
            case 73:
                return "PICKU2_Group_CutEditFuction_Inter_VC154";
            //share
            case 78:
                return "PICKU2_Share_Inter_VC155";
            // 修影首次显示推荐弹窗广告
            case 94:
            // These five ad types share one placement id, while isIntervalElapsed still reads a
            // separate timestamp for each type.
            case 95:
            case 96:
            case 97:
            case 99:
                return "XIUYING_FirstRecommendDialog_NativeAD_VC74";
            // 修影魔颜广告
            case 102:
                return "XIUYING_MagicFace_NativeAD_VC93";
            case 103:
                return "XIUYING_MagicAge_NativeAD_VC95";
            case 104:
                return "XIUYING_MagicFusion_NativeAD_VC96";
            //颜值
            case 105:
                return "XIUYING_MagicFaceValue_NativeAD_VC96";
            case 106:
                return "XIUYING_MagicGender_NativeAD_VC96";
            //mitian
            case 100:
                return "MiTian_GalleryFirstInit_NativeAD_VC66";
            case 108:
                return "MINOMEX_lottery_NativeAD";
            case 109:
                return "MINOMEX_rotary_table_NativeAD";



            case 88:
                return "BBPT_MULTI_FACE_FUSION_Inter_VC42";
            case 89:
                return "BBPT_MULTI_FACE_FUSION_NATIVE_VC42";
            case 74:
                return "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24";
            case 107:
                return "splash_to_main_page_interad";
            case 75:
                return "BBPT_FACE_FUSION_NATIVE_VC24";
            case 76:
                return "BBPT_FACE_FUSION_Inter_VC24";
            case 72:
                return "bbpt_Exit_App_Inter_VC16";
            case 110:
                return "exit_retain_interad";
            case 44:
                return "PICKU2_CollageFeeds_NativeBanner_250_VC57";
            case 43:
                return "PICKU2_CollageFeedsTop_NativeBanner_250_VC57";
            case 63:
                return "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88";
            case 38:
                return "PICKU2_EditTop_NativeBanner_50_VC57";
            case 39:
                return "PICKU2_EditFeedsTop_NativeBanner_250_VC57";
            case 40:
                return "PICKU2_EditFeeds_NativeBanner_250_VC57";
            case 36:
                return "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57";
            case 37:
                return "PICKU2_LibraryFeeds_NativeBanner_250_VC57";
            case 41:
                return "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57";
            case 42:
                return "PICKU2_DetailsFeeds_NativeBanner_250_VC57";
            case 32:
                return "PICKU2_HomeFeedsTop_Native_VC57";
            case 33:
                return "PICKU2_HomeFeeds_Native_VC57";
            case 31:
                return "PICKU2_HomeTop_NativeBanner_250_VC57";
            case 93:
                return "BBPT_TO_ALBUM_PAGE_Inter_VC74";
            case 61:
                return "PICKU2_ResultFeeds_Native_VC92";
            case 60:
                return "PICKU2_ResultTop_Native_VC92";
            case 62:
                return "PICKU2_Result_NativeBanner_50_VC92";
            case 69://模板
                return "PICKU2_TemplateFeedsTop_Native_VC110";
            case 70:
                return "PICKU2_TemplateFeeds_Native_VC110";
            case 68:
                return "PICKU2_TemplateDetails_NativeBanner_250_VC104";
        }
        // Reached for any type without a case, including 0; isIntervalElapsed treats the empty
        // result as "do not show".
        return "";
    }


}
