/*
 * Turns one native ad from the mediation SDK into an Android view, using one of five layouts
 * chosen by the ad's image mode. render reads the mode and hands off to a per-layout method. Each
 * of those inflates its binding, copies the binding's views into a holder, builds a GMViewBinder
 * that names the layout and view ids, and calls bindViews. bindViews wires the dislike button and
 * the app-info section, registers the clickable views with the ad, and fills in the texts, icon
 * and call-to-action. The layout method then loads the ad's images and returns the root view.
 * Logging reads the tag and prefix suppliers afresh on every call, and choosing a dislike reason
 * empties the parent container.
 */
package minomex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds one ad and two log-text suppliers. Each render call builds a new view tree, so one
 * instance can render the same ad more than once, and every view tree registers its views with
 * that same adInfo.
 */
public final class NativeAdRenderer {

    /**
     * The single ad source for everything here: image mode, texts, image URLs, dislike support,
     * interaction type and view registration.
     */
    public final GMNativeAdInfo adInfo;
    /**
     * Invoked lazily at each log call rather than read once, so the tag can change between calls.
     */
    public final Function0<String> logTag;
    /**
     * Put in front of every log message built in this class.
     */
    public final Function0<String> logPrefix;

    /**
     * Runs each argument through the parameter check before storing it. The three fields are final
     * and are set only here.
     */
    public NativeAdRenderer(GMNativeAdInfo adInfo, Function0<String> logTag, Function0<String> logPrefix) {
        Preconditions3.checkParameterNotNull(adInfo, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(logTag, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(logPrefix, StringDecoder.decode(""));
        this.adInfo = adInfo;
        this.logTag = logTag;
        this.logPrefix = logPrefix;
    }

    /**
     * Static accessor that lets the anonymous dislike callback in setupDislike reach the
     * renderer's tag supplier. setupDislike is static and gets the renderer only as an argument.
     */
    public static final Function0 getLogTag(NativeAdRenderer renderer) {
        return renderer.logTag;
    }

    /**
     * The prefix counterpart of getLogTag, used by the same callback.
     */
    public static final Function0 getLogPrefix(NativeAdRenderer renderer) {
        return renderer.logPrefix;
    }

    // Without a dislike dialog the ad is simply removed from its container.
    public static final void setupDislike(GMAdDislike dislike, ViewGroup parent, NativeAdRenderer renderer, View view) {
        // Only the renderer is checked, because each callback reads its log suppliers. dislike and
        // parent may be null, and each null case is handled below.
        Preconditions3.checkParameterNotNull(renderer, StringDecoder.decode(""));
        if (dislike == null) {
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            // The callback is set again on every click, before the dialog is shown, so each
            // showing reports to a callback tied to the current parent and renderer.
            dislike.setDislikeCallback(new GMDislikeCallback() {
                @Override
                public void onCancel() {
                    // Cancel, refuse and show only write a debug line. Of the four callbacks, only
                    // onSelected changes the view tree.
                    AdLog.INSTANCE.debug((String) NativeAdRenderer.getLogTag(renderer).invoke(),
                            Preconditions3.concat((String) NativeAdRenderer.getLogPrefix(renderer).invoke(),
                            StringDecoder.decode("")));
                }

                @Override
                public void onRefuse() {
                    AdLog.INSTANCE.debug((String) NativeAdRenderer.getLogTag(renderer).invoke(),
                            Preconditions3.concat((String) NativeAdRenderer.getLogPrefix(renderer).invoke(),
                            StringDecoder.decode("")));
                }

                @Override
                public void onSelected(int position, String value) {
                    // The log line carries both the chosen position and the reason text, so a
                    // selection can be matched to the dialog entry.
                    AdLog.INSTANCE.debug((String) NativeAdRenderer.getLogTag(renderer).invoke(),
                            (String) NativeAdRenderer.getLogPrefix(renderer).invoke()
                            + StringDecoder.decode("") + position
                            + StringDecoder.decode("") + value + StringDecoder.decode(""));
                    // Picking a reason removes every child of the parent container, the rendered
                    // ad included. A null parent makes the selection log-only.
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }

                @Override
                public void onShow() {
                    AdLog.INSTANCE.debug((String) NativeAdRenderer.getLogTag(renderer).invoke(),
                            Preconditions3.concat((String) NativeAdRenderer.getLogPrefix(renderer).invoke(),
                            StringDecoder.decode("")));
                }
            });
            // Shown only after the callback is in place, so even the first showing reports onShow
            // to it.
            dislike.showDislikeDialog();
        }
    }

    // Picks the layout that matches the ad's image mode.
    public final View render(Activity activity, ViewGroup element, Function0<Unit> action) {
        // activity is needed both for inflation and for the string resources in bindViews. element
        // and action go unchecked and are passed straight to the chosen layout method.
        Preconditions3.checkParameterNotNull(activity, StringDecoder.decode(""));
        // Read once, so the debug line and the chosen layout always agree.
        int adImageMode = adInfo.getAdImageMode();
        View view;
        // Each known mode logs a debug line and then renders. For example, mode 2 gives the
        // small-picture layout and mode 16 the vertical one.
        switch (adImageMode) {
            case 2:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderSmallPic(activity, element, action);
                break;
            case 3:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderLargePic(activity, element, action);
                break;
            case 4:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderGroupPic(activity, element, action);
                break;
            // Modes 5 and 15 share the large-video layout. Only these two modes build a view with
            // a video container instead of a main image.
            case 5:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderLargeVideo(activity, element, action);
                break;
            // Mode 15 is logged separately from mode 5, even though both produce the same layout.
            case 15:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderLargeVideo(activity, element, action);
                break;
            case 16:
                AdLog.INSTANCE.debug(logTag.invoke(), Preconditions3.concat(logPrefix.invoke(), StringDecoder.decode("")));
                view = renderVerticalPic(activity, element, action);
                break;
            // An unknown mode, say 7, logs a warning that includes the mode number and returns
            // null. Callers must handle a null view.
            default:
                AdLog.warnWithDefaults(AdLog.INSTANCE, logTag.invoke(), logPrefix.invoke() + StringDecoder.decode("") + adImageMode + '.', null, 4, null);
                view = null;
        }
        return view;
    }

    public final View renderLargePic(Activity activity, ViewGroup element, Function0<Unit> action) {
        // The binding is inflated against element for layout parameters, but this method never
        // adds the root to element. Attaching the returned view is left to the caller.
        LargePicBinding binding = LargePicBinding.inflate(LayoutInflater.from(activity), element, false);
        Preconditions3.checkNotNull(binding, StringDecoder.decode(""));
        // The holder gives bindViews one shape for every layout. Its concrete type later decides
        // which media views become clickable.
        LargePicHolder holder = new LargePicHolder();
        // The dislike button and all the app-detail views come from the footer sub-binding, while
        // title, icon and source come from the header.
        holder.setDislikeView(binding.footer.dislikeView);
        holder.setDescriptionView(binding.descriptionView);
        holder.setTitleView(binding.header.titleView);
        holder.setMainImageView(binding.mainImageView);
        holder.setIconView(binding.header.iconView);
        holder.setSourceView(binding.header.sourceView);
        holder.setCreativeButton(binding.footer.creativeButton);
        holder.setAppInfoLayout(binding.footer.appInfoLayout);
        holder.setAppNameView(binding.footer.appNameView);
        holder.setAuthorView(binding.footer.authorView);
        holder.setPackageSizeView(binding.footer.packageSizeView);
        holder.setPermissionUrlView(binding.footer.permissionUrlView);
        holder.setPrivacyAgreementView(binding.footer.privacyAgreementView);
        holder.setVersionNameView(binding.footer.versionNameView);
        holder.setPermissionsContentView(binding.footer.permissionsContentView);
        holder.setAdLogoLayout(binding.footer.adLogoLayout);
        // Hands the SDK the layout resource and the ids of the title, description, source, main
        // image, call-to-action, logo and icon views inside it.
        GMViewBinder binder = (new GMViewBinder.Builder(LayoutRes.mediation_gromore_native_ad_default_large_pic)).titleId(ResIds.tv_listitem_ad_title).descriptionTextId(ResIds.tv_listitem_ad_desc).sourceId(ResIds.tv_listitem_ad_source).mainImageId(ResIds.iv_listitem_image).callToActionId(ResIds.btn_listitem_creative).logoLayoutId(ResIds.tt_ad_logo).iconImageId(ResIds.iv_listitem_icon).build();
        Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
        holder.setViewBinder(binder);
        TTNativeAdView root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        // Binding runs before any image loads, so the views are registered with the ad before
        // their pictures arrive.
        bindViews(activity, root, element, holder, binder, action);
        String imageUrl = adInfo.getImageUrl();
        ImageView mainImage = holder.getMainImageView();
        // Loading is skipped for a null or empty URL, or when the holder has no main image view.
        // The image view then keeps whatever the layout gave it.
        if (!(imageUrl == null || imageUrl.length() == 0) && mainImage != null) {
            ImageLoader.load(imageUrl, mainImage);
        }
        // The same root is read again from the binding and returned as the finished ad view.
        root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        return root;
    }

    public final View renderSmallPic(Activity activity, ViewGroup element, Function0<Unit> action) {
        SmallPicBinding binding = SmallPicBinding.inflate(LayoutInflater.from(activity), element, false);
        Preconditions3.checkNotNull(binding, StringDecoder.decode(""));
        // Title, description, image, icon and source come straight from the top-level binding. The
        // holder gets no app-info layout here, so the visibility changes in bindViews find null
        // and skip it.
        SmallPicHolder smallPicHolder = new SmallPicHolder();
        smallPicHolder.setDislikeView(binding.footer.dislikeView);
        smallPicHolder.setTitleView(binding.titleView);
        smallPicHolder.setDescriptionView(binding.descriptionView);
        smallPicHolder.setMainImageView(binding.mainImageView);
        smallPicHolder.setIconView(binding.iconView);
        smallPicHolder.setSourceView(binding.sourceView);
        smallPicHolder.setCreativeButton(binding.footer.creativeButton);
        smallPicHolder.setAppNameView(binding.footer.appNameView);
        smallPicHolder.setAuthorView(binding.footer.authorView);
        smallPicHolder.setPackageSizeView(binding.footer.packageSizeView);
        smallPicHolder.setPermissionUrlView(binding.footer.permissionUrlView);
        smallPicHolder.setPrivacyAgreementView(binding.footer.privacyAgreementView);
        smallPicHolder.setVersionNameView(binding.footer.versionNameView);
        smallPicHolder.setPermissionsContentView(binding.footer.permissionsContentView);
        smallPicHolder.setAdLogoLayout(binding.footer.adLogoLayout);
        // Same ids as the large-picture binder, but it names the small-picture layout resource.
        GMViewBinder binder = (new GMViewBinder.Builder(LayoutRes.mediation_gromore_native_ad_default_small_pic)).titleId(ResIds.tv_listitem_ad_title).sourceId(ResIds.tv_listitem_ad_source).descriptionTextId(ResIds.tv_listitem_ad_desc).mainImageId(ResIds.iv_listitem_image).logoLayoutId(ResIds.tt_ad_logo).callToActionId(ResIds.btn_listitem_creative).iconImageId(ResIds.iv_listitem_icon).build();
        Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
        smallPicHolder.setViewBinder(binder);
        TTNativeAdView root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        bindViews(activity, root, element, smallPicHolder, binder, action);
        String imageUrl = adInfo.getImageUrl();
        ImageView mainImage = smallPicHolder.getMainImageView();
        if (!(imageUrl == null || imageUrl.length() == 0) && mainImage != null) {
            // Same loading rule as the large layout: one image from getImageUrl, loaded only when
            // the URL is non-empty and the view exists.
            ImageLoader.load(imageUrl, mainImage);
        }
        root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        return root;
    }

    public final View renderGroupPic(Activity activity, ViewGroup element, Function0<Unit> action) {
        GroupPicBinding binding = GroupPicBinding.inflate(LayoutInflater.from(activity), element, false);
        Preconditions3.checkNotNull(binding, StringDecoder.decode(""));
        // Three separate image views take the place of a single main image. bindViews makes all
        // three clickable.
        GroupPicHolder groupPicHolder = new GroupPicHolder();
        groupPicHolder.setDislikeView(binding.footer.dislikeView);
        groupPicHolder.setTitleView(binding.header.titleView);
        groupPicHolder.setDescriptionView(binding.descriptionView);
        groupPicHolder.setGroupImage1View(binding.groupImage1View);
        groupPicHolder.setGroupImage2View(binding.groupImage2View);
        groupPicHolder.setGroupImage3View(binding.groupImage3View);
        groupPicHolder.setIconView(binding.header.iconView);
        groupPicHolder.setSourceView(binding.header.sourceView);
        groupPicHolder.setCreativeButton(binding.footer.creativeButton);
        groupPicHolder.setAppInfoLayout(binding.footer.appInfoLayout);
        groupPicHolder.setAppNameView(binding.footer.appNameView);
        groupPicHolder.setAuthorView(binding.footer.authorView);
        groupPicHolder.setPackageSizeView(binding.footer.packageSizeView);
        groupPicHolder.setPermissionUrlView(binding.footer.permissionUrlView);
        groupPicHolder.setPrivacyAgreementView(binding.footer.privacyAgreementView);
        groupPicHolder.setVersionNameView(binding.footer.versionNameView);
        groupPicHolder.setPermissionsContentView(binding.footer.permissionsContentView);
        groupPicHolder.setAdLogoLayout(binding.footer.adLogoLayout);
        // The main-image id and the first group-image id are the same resource id. The second and
        // third group images have their own ids.
        GMViewBinder binder = (new GMViewBinder.Builder(LayoutRes.mediation_gromore_native_ad_default_group_pic)).titleId(ResIds.tv_listitem_ad_title).descriptionTextId(ResIds.tv_listitem_ad_desc).sourceId(ResIds.tv_listitem_ad_source).mainImageId(ResIds.iv_listitem_image1).logoLayoutId(ResIds.tt_ad_logo).callToActionId(ResIds.btn_listitem_creative).iconImageId(ResIds.iv_listitem_icon).groupImage1Id(ResIds.iv_listitem_image1).groupImage2Id(ResIds.iv_listitem_image2).groupImage3Id(ResIds.iv_listitem_image3).build();
        Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
        groupPicHolder.setViewBinder(binder);
        TTNativeAdView root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        bindViews(activity, root, element, groupPicHolder, binder, action);
        // This layout loads from getImageList rather than getImageUrl.
        List<String> imageList = adInfo.getImageList();
        // At least three URLs are needed, or nothing loads. With two URLs all three views stay
        // unloaded, and with five only the first three are used.
        if (imageList != null && imageList.size() >= 3) {
            String url1 = imageList.get(0);
            String url2 = imageList.get(1);
            String url3 = imageList.get(2);
            ImageView image1 = groupPicHolder.getGroupImage1View();
            ImageView image2 = groupPicHolder.getGroupImage2View();
            ImageView image3 = groupPicHolder.getGroupImage3View();
            // Each URL is checked on its own, so an empty second entry skips only the second image
            // while the first and third still load.
            boolean empty = url1 == null || url1.length() == 0;
            if (!empty && image1 != null) {
                ImageLoader.load(url1, image1);
            }
            empty = url2 == null || url2.length() == 0;
            if (!empty && image2 != null) {
                ImageLoader.load(url2, image2);
            }
            empty = url3 == null || url3.length() == 0;
            if (!empty && image3 != null) {
                ImageLoader.load(url3, image3);
            }
        }
        root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        return root;
    }

    public final View renderVerticalPic(Activity activity, ViewGroup element, Function0<Unit> action) {
        VerticalPicBinding binding = VerticalPicBinding.inflate(LayoutInflater.from(activity), element, false);
        Preconditions3.checkNotNull(binding, StringDecoder.decode(""));
        VerticalPicHolder verticalPicHolder = new VerticalPicHolder();
        // This binding has no header or footer sub-bindings, so every view, the app-detail ones
        // included, comes directly from the top level.
        verticalPicHolder.setDislikeView(binding.dislikeView);
        verticalPicHolder.setTitleView(binding.titleView);
        verticalPicHolder.setDescriptionView(binding.descriptionView);
        verticalPicHolder.setMainImageView(binding.mainImageView);
        verticalPicHolder.setIconView(binding.iconView);
        verticalPicHolder.setSourceView(binding.sourceView);
        verticalPicHolder.setCreativeButton(binding.creativeButton);
        verticalPicHolder.setAppInfoLayout(binding.appInfoLayout);
        verticalPicHolder.setAppNameView(binding.appNameView);
        verticalPicHolder.setAuthorView(binding.authorView);
        verticalPicHolder.setPackageSizeView(binding.packageSizeView);
        verticalPicHolder.setPermissionUrlView(binding.permissionUrlView);
        verticalPicHolder.setPrivacyAgreementView(binding.privacyAgreementView);
        verticalPicHolder.setVersionNameView(binding.versionNameView);
        verticalPicHolder.setPermissionsContentView(binding.permissionsContentView);
        verticalPicHolder.setAdLogoLayout(binding.adLogoLayout);
        // Same kinds of ids as the other picture layouts, but it names the vertical-picture layout
        // resource.
        GMViewBinder binder = (new GMViewBinder.Builder(LayoutRes.mediation_gromore_native_ad_default_vertical_pic)).titleId(ResIds.tv_listitem_ad_title).descriptionTextId(ResIds.tv_listitem_ad_desc).mainImageId(ResIds.iv_listitem_image).iconImageId(ResIds.iv_listitem_icon).callToActionId(ResIds.btn_listitem_creative).sourceId(ResIds.tv_listitem_ad_source).logoLayoutId(ResIds.tt_ad_logo).build();
        Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
        verticalPicHolder.setViewBinder(binder);
        TTNativeAdView root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        bindViews(activity, root, element, verticalPicHolder, binder, action);
        // Like the large and small layouts, a single image URL goes into the main image view.
        String url = adInfo.getImageUrl();
        ImageView mainImage = verticalPicHolder.getMainImageView();
        if (!(url == null || url.length() == 0) && mainImage != null) {
            ImageLoader.load(url, mainImage);
        }
        root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        return root;
    }

    public final View renderLargeVideo(Activity activity, ViewGroup parent, Function0<Unit> action) {
        LargeVideoBinding binding = LargeVideoBinding.inflate(LayoutInflater.from(activity), parent, false);
        Preconditions3.checkNotNull(binding, StringDecoder.decode(""));
        // This holder carries a video container instead of an image view. No image loading follows
        // the binding step.
        LargeVideoHolder holder = new LargeVideoHolder();
        holder.setDislikeView(binding.footer.dislikeView);
        holder.setDescriptionView(binding.descriptionView);
        holder.setTitleView(binding.header.titleView);
        // The container is what bindViews adds as the clickable media view for this layout.
        holder.setVideoContainer(binding.videoContainer);
        holder.setIconView(binding.header.iconView);
        holder.setSourceView(binding.header.sourceView);
        holder.setCreativeButton(binding.footer.creativeButton);
        holder.setAppInfoLayout(binding.footer.appInfoLayout);
        holder.setAppNameView(binding.footer.appNameView);
        holder.setAuthorView(binding.footer.authorView);
        holder.setPackageSizeView(binding.footer.packageSizeView);
        holder.setPermissionUrlView(binding.footer.permissionUrlView);
        holder.setPrivacyAgreementView(binding.footer.privacyAgreementView);
        holder.setVersionNameView(binding.footer.versionNameView);
        holder.setPermissionsContentView(binding.footer.permissionsContentView);
        holder.setAdLogoLayout(binding.footer.adLogoLayout);
        // Uses the media-view id instead of a main-image id, and names the large-video layout
        // resource.
        GMViewBinder binder = (new GMViewBinder.Builder(LayoutRes.mediation_gromore_native_ad_default_large_video)).titleId(ResIds.tv_listitem_ad_title).sourceId(ResIds.tv_listitem_ad_source).descriptionTextId(ResIds.tv_listitem_ad_desc).mediaViewIdId(ResIds.iv_listitem_video).callToActionId(ResIds.btn_listitem_creative).logoLayoutId(ResIds.tt_ad_logo).iconImageId(ResIds.iv_listitem_icon).build();
        Preconditions3.checkNotNull(binder, StringDecoder.decode(""));
        holder.setViewBinder(binder);
        TTNativeAdView root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        // The parameter is called parent here but plays the same role as element elsewhere: the
        // container a dislike selection clears.
        bindViews(activity, root, parent, holder, binder, action);
        root = binding.getRoot();
        Preconditions3.checkNotNull(root, StringDecoder.decode(""));
        return root;
    }

    /**
     * Shared by all five layouts. It needs the ad's root view, the outer container, and a holder
     * whose view getters may each return null. Every step checks its view for null, so a layout
     * without a view simply skips that step.
     */
    public final void bindViews(Activity activity, ViewGroup adRoot, ViewGroup parent, AdViewHolder viewHolder, GMViewBinder binder, Function0<Unit> adClickListener) {
        ImageView dislikeView = viewHolder.getDislikeView();
        if (dislikeView != null) {
            // Whether the dislike control shows depends only on the ad. A missing dislike view
            // skips this block whatever the ad reports.
            boolean hasDislike = adInfo.hasDislike();
            if (!hasDislike) {
                dislikeView.setVisibility(View.GONE);
            } else {
                dislikeView.setVisibility(View.VISIBLE);
                // The dialog is fetched once, at bind time, and captured by the click handler.
                // Every click reuses this same dialog object, even when it is null.
                GMAdDislike adDislike = adInfo.getDislikeDialog(activity);
                // Each click goes through setupDislike. With a null dialog a click clears the
                // parent immediately; otherwise it shows the dialog.
                dislikeView.setOnClickListener((v) -> {
                    NativeAdRenderer.setupDislike(adDislike, parent, this, v);
                });
            }
        }

        // When the ad has no app info, or hasAppInfo is false, the app-info layout is hidden. The
        // text views inside it are then left as the layout set them.
        if (hasAppInfo()) {
            TTNativeAdAppInfo nativeAdAppInfo = adInfo.getNativeAdAppInfo();
            if (nativeAdAppInfo == null) {
                LinearLayout appInfoLayout = viewHolder.getAppInfoLayout();
                if (appInfoLayout != null) {
                    appInfoLayout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout appInfoLayout = viewHolder.getAppInfoLayout();
                if (appInfoLayout != null) {
                    appInfoLayout.setVisibility(View.VISIBLE);
                }

                TextView appNameView = viewHolder.getAppNameView();
                if (appNameView != null) {
                    // Each app field is inserted into its own format string resource, so the label
                    // wording lives in resources, not in code.
                    appNameView.setText(activity.getString(StringRes.mediation_gromore_app_name_is, nativeAdAppInfo.getAppName()));
                }

                TextView authorView = viewHolder.getAuthorView();
                if (authorView != null) {
                    authorView.setText(activity.getString(StringRes.mediation_gromore_author_is, nativeAdAppInfo.getAuthorName()));
                }

                TextView packageSizeView = viewHolder.getPackageSizeView();
                if (packageSizeView != null) {
                    // The size is passed as a raw byte count, boxed as a Long for the format
                    // string.
                    packageSizeView.setText(activity.getString(StringRes.mediation_gromore_package_size_is, Long.valueOf(nativeAdAppInfo.getPackageSizeBytes())));
                }

                TextView permissionUrlView = viewHolder.getPermissionUrlView();
                if (permissionUrlView != null) {
                    permissionUrlView.setText(activity.getString(StringRes.mediation_gromore_permission_url_is, nativeAdAppInfo.getPermissionsUrl()));
                }

                TextView privacyView = viewHolder.getPrivacyAgreementView();
                if (privacyView != null) {
                    privacyView.setText(activity.getString(StringRes.mediation_gromore_privacy_agreement_url_is, nativeAdAppInfo.getPrivacyAgreement()));
                }

                TextView versionView = viewHolder.getVersionNameView();
                if (versionView != null) {
                    versionView.setText(activity.getString(StringRes.mediation_gromore_version_name_is, nativeAdAppInfo.getVersionName()));
                }

                TextView permissionsView = viewHolder.getPermissionsContentView();
                if (permissionsView != null) {
                    // A null permissions map still fills the view: the resource is formatted with
                    // an empty string.
                    Map<String, String> map = nativeAdAppInfo.getPermissionsMap();
                    String permissions;
                    if (map == null) {
                        permissions = null;
                    } else {
                        // Sized to the map, one line per entry. Each line is the key, a separator
                        // from the decoder, and the value, in the map's iteration order.
                        Collection<String> collection = new ArrayList<>(map.size());
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            collection.add(entry.getKey() + StringDecoder.decode("") + entry.getValue());
                        }

                        // One permission per line.
                        permissions = CollectionUtils.joinWithDefaults(collection, "\n", null, null, 0, null, null, 62, null);
                    }

                    // Java's conditional turns a null join result into an empty string before
                    // formatting.
                    permissionsView.setText(activity.getString(StringRes.mediation_gromore_permissions_content_is, permissions == null ? "" : permissions));
                }
            }
        } else {
            // Hiding the whole layout also hides its children, which this branch leaves untouched.
            LinearLayout appInfoLayout = viewHolder.getAppInfoLayout();
            if (appInfoLayout != null) {
                appInfoLayout.setVisibility(View.GONE);
            }
        }

        // The callback runs once here, during binding and before registerView. It is not attached
        // to any click listener.
        if (adClickListener != null) {
            adClickListener.invoke();
        }

        // The ad root always comes first. Then the source, title, description and icon follow in
        // that order, each only when present.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adRoot);
        TextView sourceView = viewHolder.getSourceView();
        if (sourceView != null) {
            clickViews.add(sourceView);
        }

        TextView titleView = viewHolder.getTitleView();
        if (titleView != null) {
            clickViews.add(titleView);
        }

        TextView descriptionView = viewHolder.getDescriptionView();
        if (descriptionView != null) {
            clickViews.add(descriptionView);
        }

        ImageView iconView = viewHolder.getIconView();
        if (iconView != null) {
            clickViews.add(iconView);
        }

        // The holder's concrete type picks the media views to add: one main image, the video
        // container, or all three group images. A holder of any other type adds none.
        if (viewHolder instanceof LargePicHolder) {
            ImageView mainImage = ((LargePicHolder) viewHolder).getMainImageView();
            if (mainImage != null) {
                clickViews.add(mainImage);
            }
        } else if (viewHolder instanceof SmallPicHolder) {
            ImageView mainImage = ((SmallPicHolder) viewHolder).getMainImageView();
            if (mainImage != null) {
                clickViews.add(mainImage);
            }
        } else if (viewHolder instanceof VerticalPicHolder) {
            ImageView mainImage = ((VerticalPicHolder) viewHolder).getMainImageView();
            if (mainImage != null) {
                clickViews.add(mainImage);
            }
        } else if (viewHolder instanceof LargeVideoHolder) {
            FrameLayout videoContainer = ((LargeVideoHolder) viewHolder).getVideoContainer();
            if (videoContainer != null) {
                clickViews.add(videoContainer);
            }
        } else if (viewHolder instanceof GroupPicHolder) {
            GroupPicHolder groupPicHolder = (GroupPicHolder) viewHolder;
            ImageView image1 = groupPicHolder.getGroupImage1View();
            if (image1 != null) {
                clickViews.add(image1);
            }

            ImageView image2 = groupPicHolder.getGroupImage2View();
            if (image2 != null) {
                clickViews.add(image2);
            }

            ImageView image3 = groupPicHolder.getGroupImage3View();
            if (image3 != null) {
                clickViews.add(image3);
            }
        }

        // Only the call-to-action button is passed as a creative view, separate from the ordinary
        // click views above. Without a button the list is empty.
        List<View> creativeViews = new ArrayList<>();
        Button creativeButton = viewHolder.getCreativeButton();
        if (creativeButton != null) {
            creativeViews.add(creativeButton);
        }

        // Hands the SDK the root, both view lists and the binder for the chosen layout. The text
        // fields are filled only after this call.
        adInfo.registerView(activity, adRoot, clickViews, creativeViews, binder);
        TextView titleText = viewHolder.getTitleView();
        if (titleText != null) {
            titleText.setText(adInfo.getTitle());
        }

        TextView descriptionText = viewHolder.getDescriptionView();
        if (descriptionText != null) {
            descriptionText.setText(adInfo.getDescription());
        }

        TextView sourceText = viewHolder.getSourceView();
        if (sourceText != null) {
            CharSequence source = adInfo.getSource();
            // An empty or null source falls back to the default source string resource. Otherwise
            // getSource is called a second time for the text shown.
            sourceText.setText(source == null || source.length() == 0
                    ? activity.getString(StringRes.mediation_gromore_ad_source) : adInfo.getSource());
        }

        String iconUrl = adInfo.getIconUrl();
        ImageView iconImage = viewHolder.getIconView();
        // The icon follows the same rule as the main images: no load for an empty URL or a missing
        // icon view.
        if (!(iconUrl == null || iconUrl.length() == 0) && iconImage != null) {
            ImageLoader.load(iconUrl, iconImage);
        }

        Button button = viewHolder.getCreativeButton();
        if (button != null) {
            // Types 2 and 3 share the details-label fallback. Type 4 falls back to the download
            // label. Type 5 always shows the call label and ignores the ad's action text.
            int interactionType = adInfo.getInteractionType();
            if (interactionType == 2 || interactionType == 3) {
                button.setVisibility(View.VISIBLE);
                CharSequence actionText = adInfo.getActionText();
                // The ad's own action text wins whenever it is non-empty. For example, type 4 with
                // an empty action text shows the download resource string instead.
                button.setText(actionText == null || actionText.length() == 0
                        ? activity.getString(StringRes.mediation_gromore_check_the_details) : adInfo.getActionText());
                // The log records the type and the label that ended up on the button, after any
                // fallback.
                AdLog.INSTANCE.debug(logTag.invoke(), logPrefix.invoke() + StringDecoder.decode("") + interactionType
                        + StringDecoder.decode("") + button.getText() + ".");
            } else if (interactionType == 4) {
                button.setVisibility(View.VISIBLE);
                CharSequence actionText = adInfo.getActionText();
                button.setText(actionText == null || actionText.length() == 0
                        ? activity.getString(StringRes.mediation_gromore_download_now) : adInfo.getActionText());
                AdLog.INSTANCE.debug(logTag.invoke(), logPrefix.invoke() + StringDecoder.decode("") + interactionType
                        + StringDecoder.decode("") + button.getText() + ".");
            } else if (interactionType == 5) {
                button.setVisibility(View.VISIBLE);
                // No fallback check here: the call label replaces any action text the ad supplies.
                button.setText(activity.getString(StringRes.mediation_gromore_call_now));
                AdLog.INSTANCE.debug(logTag.invoke(), logPrefix.invoke() + StringDecoder.decode("") + interactionType
                        + StringDecoder.decode("") + button.getText() + ".");
            } else {
                // Any other type, say 1, hides the button and logs a warning with the type number.
                // The button was still passed to registerView as a creative view.
                button.setVisibility(View.GONE);
                AdLog.warnWithDefaults(AdLog.INSTANCE, logTag.invoke(),
                        logPrefix.invoke() + StringDecoder.decode("") + interactionType + ".", null, 4, null);
            }
        }
    }

    // App download details are currently never shown.
    public final boolean hasAppInfo() {
        // Because of this constant, bindViews always takes its hiding branch for the app-info
        // layout.
        return false;
    }

}
