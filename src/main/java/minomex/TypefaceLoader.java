/*
 * Resolves font family and style pairs to Typefaces with two caches: one per family for the
 * unstyled face and one per family and style for the styled result. loadTypeface tries the
 * FontAssetDelegate's fetchFont, then the delegate's asset path, then fonts/<family>.ttf, and
 * caches whatever it gets. applyStyle chooses normal, bold, italic or both from the style name and
 * derives a new face only when the style differs.
 */
package minomex;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {

    /**
     * Reused for every lookup so a cache hit allocates no key; it is shared mutable state, so
     * calls must not overlap.
     */
    public final MutablePair<String> tempKey = new MutablePair<String>();

    public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<MutablePair<String>, Typeface>();

    public final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public final AssetManager assets;

    @Nullable
    public FontAssetDelegate fontProvider;

    /**
     * Suffix for the default asset path, so family "Roboto" loads fonts/Roboto.ttf.
     */
    public String extension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontAssetDelegate fontProvider) {
        this.fontProvider = fontProvider;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // When the callback is not a View, assets stays null and any load that reaches
            // createFromAsset passes null.
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    public void setFontProvider(@Nullable FontAssetDelegate fontProvider) {
        this.fontProvider = fontProvider;
    }

    public Typeface getTypeface(String fontFamily, String fontStyle) {
        tempKey.set(fontFamily, fontStyle);
        Typeface typeface = typefaceByKey.get(tempKey);
        if (typeface != null) {
            return typeface;
        }

        Typeface typefaceWithoutStyle = loadTypeface(fontFamily);
        typeface = applyStyle(typefaceWithoutStyle, fontStyle);
        typefaceByKey.put(tempKey, typeface);

        return typeface;
    }

    public final Typeface loadTypeface(String fontName) {
        Typeface typeface = typefaceCache.get(fontName);
        if (typeface != null) return typeface;

        Typeface typefaceFromDelegate = null;
        if (fontProvider != null) {
            typefaceFromDelegate = fontProvider.fetchFont(fontName);
        }

        // The asset path is tried only when a delegate exists and its fetchFont returned null.
        if (fontProvider != null && typefaceFromDelegate == null) {
            String path = fontProvider.getFontPath(fontName);
            if (path != null) {
                typefaceFromDelegate = Typeface.createFromAsset(assets, path);
            }
        }

        if (typefaceFromDelegate == null) {
            String path = "fonts/" + fontName + extension;
            typefaceFromDelegate = Typeface.createFromAsset(assets, path);
        }

        // Cached by family name whatever its source, so a later setFontProvider does not affect
        // families already loaded.
        typefaceCache.put(fontName, typefaceFromDelegate);
        return typefaceFromDelegate;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        // Matching is a case-sensitive substring test: "Bold Italic" gives BOLD_ITALIC, while
        // "bold" gives NORMAL.
        boolean bold = style.contains("Bold");
        boolean italic = style.contains("Italic");

        int styleId = Typeface.NORMAL;
        if (bold && italic) {
            styleId = Typeface.BOLD_ITALIC;
        } else if (bold) {
            styleId = Typeface.BOLD;
        } else if (italic) {
            styleId = Typeface.ITALIC;
        }

        // The same instance is returned when its style already matches, so no derived Typeface is
        // created.
        return typeface.getStyle() == styleId ? typeface : Typeface.create(typeface, styleId);
    }

}
