/*
 * Decides whether an ad rule with a given name may run on this device, using a JSON array of rules
 * read from ConfigReader or, if that yields nothing, from a bundled asset with the same file name.
 * One shared instance, built from the application context, caches the device brand and model in
 * lower case and the SDK level, then loads rules at construction only when the enabled flag in the
 * base config equals 1. isAllowed finds the first rule whose name matches and ANDs its package,
 * brand and SDK checks. A missing rule, an empty check list or a thrown exception lets the call
 * through.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-name ad rules read from a JSON config: installed packages, device brand/model and SDK level.
 */
@SuppressLint("LongLogTag")
public class AdRuleConfig extends BaseConfig {
    public static final String TAG = StringDecoder.decode("");
    public static final String CONFIG_FILE = StringDecoder.decode("");

    static {
        // decoded value is not kept
        StringDecoder.decode("");
    }

    public static final String ENABLED_KEY = StringDecoder.decode("");
    public static final String NAME_KEY = StringDecoder.decode("");
    public static final String SDK_RULES_KEY = StringDecoder.decode("");
    public static final String VERSION_KEY = StringDecoder.decode("");
    public static final String PACKAGE_RULES_KEY = StringDecoder.decode("");
    public static final String PACKAGES_KEY = StringDecoder.decode("");
    public static final String BRAND_RULES_KEY = StringDecoder.decode("");
    public static final String BRAND_KEY = StringDecoder.decode("");
    public static final String MODELS_KEY = StringDecoder.decode("");
    public static final String TYPE_KEY = StringDecoder.decode("");
    /**
     * Only written inside the synchronized getInstance, once, on the first call.
     */
    public static AdRuleConfig instance;

    /**
     * Every loadRules call appends to this list without clearing it, and isAllowed reloads only
     * while it is empty.
     */
    public ArrayList<PlatformRule> rules = new ArrayList<>();
    public String brand;// 手机品牌
    public String model;// 手机型号
    /**
     * 0 means the level has not been read yet.
     */
    public int sdkInt;

    public Context context;

    public AdRuleConfig(Context context2) {
        super(context2, StringDecoder.decode(""));

        context = context2;
        init();
    }

    /**
     * Later calls ignore their argument and return the first instance, which holds the application
     * context rather than the caller's context.
     */
    public static synchronized AdRuleConfig getInstance(Context context2) {
        if (instance == null)
            instance = new AdRuleConfig(context2.getApplicationContext());

        return instance;
    }

    public boolean isEnabled() {
        // A missing key reads as 0, so the flag counts as on only when it is stored as exactly 1.
        return getInt(ENABLED_KEY, 0) == 1;
    }

    public String readConfig() {
        return loadConfigJson(context);
    }

    public boolean isAllowed(String ruleName) {
        try {
            // Covers the case where init skipped loading because the enabled flag was off.
            if (rules == null || rules.size() <= 0)
                loadRules();

            if (rules == null || rules.size() <= 0)
                return true;

            boolean allowed = true;
            for (int ix = 0; ix < rules.size(); ix++) {
                PlatformRule rule = rules.get(ix);
                // Only the first rule with this exact, non-empty name is evaluated, because the
                // loop returns inside its body.
                if (rule == null || TextUtils.isEmpty(rule.name)
                        || !TextUtils.equals(rule.name, ruleName))
                    continue;

                if (rule == null)
                    continue;

                // Each group is checked only when it has entries, so a rule with no groups allows;
                // if the packages match but the brand check fails, allowed ends false.
                if (!rule.packageRules.isEmpty())
                    allowed = allowed && matchesPackageRules(rule.packageRules);

                if (!rule.brandRules.isEmpty())
                    allowed = allowed && matchesBrandRules(rule.brandRules);

                if (!rule.sdkRules.isEmpty())
                    allowed = allowed && matchesSdkRules(rule.sdkRules);

                return allowed;
            }
            // Reached when no rule carries this name, and allowed is still true.
            return allowed;
        } catch (Exception e) {
        }

        // Any exception thrown while loading or matching falls back to allowing.
        return true;
    }

    public final String getBrand() {
        // The lower-case value is cached after the first non-empty read and compared against
        // brands that loadRules also lower-cases.
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;// 手机品牌
            if (!TextUtils.isEmpty(brand))
                brand = brand.toLowerCase();
        }
        return brand;
    }

    public final String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;// 手机型号
            if (!TextUtils.isEmpty(model))
                model = model.toLowerCase();
        }
        return model;
    }

    public final int getSdkInt() {
        // Build.VERSION.SDK_INT is read while the cache still holds 0.
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    /**
     * ConfigReader is tried first; an IllegalStateException is logged and treated like an empty
     * result, which falls back to the asset. If the asset cannot be opened, the null or empty
     * value is returned, and loadRules then keeps the current list.
     */
    public final String loadConfigJson(Context context) {
        String json = null;
        try {
            json = ConfigReader.read(context, CONFIG_FILE);
        } catch (IllegalStateException ignored) {
            Log.v(TAG, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(json))
            try {
                json = readStream(context.getAssets().open(CONFIG_FILE));
            } catch (IOException ignored) {
            }
        return json;
    }

    public final String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        // Lines are appended with no separator between them, and reading stops as soon as the
        // reader reports no input ready.
        while (br.ready()) {
            sb.append(br.readLine());
        }
        // The reader and then the stream are closed, and a failure to close either is ignored.
        try {
            br.close();
        } catch (IOException ignored) {
        }
        try {
            is.close();
        } catch (IOException ignored) {
        }

        return sb.toString();
    }

    public final void init() {
        // The brand, model and SDK level are cached before any rule is loaded.
        getBrand();
        getModel();
        getSdkInt();

        if (isEnabled())
            loadRules();
    }

    /**
     * Parses a top-level array of rule objects, each with an optional name (empty if absent) and
     * optional SDK, package and brand rule arrays. A missing type key leaves the bean's own
     * default type. A JSONException stops parsing but keeps every rule already appended, and a
     * second call appends duplicates, though isAllowed only ever reads the first match.
     */
    public final ArrayList<PlatformRule> loadRules() {
        String jsonStr = readConfig();
        if (TextUtils.isEmpty(jsonStr))
            return rules;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            if (jarr.length() == 0)
                return rules;

            for (int i = 0; i < jarr.length(); i++) {
                PlatformRule rule = new PlatformRule();
                JSONObject obj = jarr.getJSONObject(i);
                rule.name = obj.has(NAME_KEY) ? obj.getString(NAME_KEY) : "";
                // sdkRule
                if (obj.has(SDK_RULES_KEY)) {
                    JSONArray array = obj.getJSONArray(SDK_RULES_KEY);
                    ArrayList<SdkRule> sdkRules = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject o = array.getJSONObject(j);
                        SdkRule bean = new SdkRule();
                        if (o.has(TYPE_KEY))
                            bean.type = o.getInt(TYPE_KEY);
                        if (o.has(VERSION_KEY))
                            bean.value = o.getString(VERSION_KEY);
                        sdkRules.add(bean);
                    }
                    rule.sdkRules.addAll(sdkRules);
                }
                // PackageRule
                if (obj.has(PACKAGE_RULES_KEY)) {
                    JSONArray array = obj.getJSONArray(PACKAGE_RULES_KEY);
                    ArrayList<PackageRule> packageRules = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject o = array.getJSONObject(j);
                        PackageRule bean = new PackageRule();
                        if (o.has(TYPE_KEY))
                            bean.type = o.getInt(TYPE_KEY);
                        if (o.has(PACKAGES_KEY)) {
                            JSONArray arr = o.getJSONArray(PACKAGES_KEY);
                            for (int k = 0; k < arr.length(); k++) {
                                bean.packages.add(arr.getString(k));
                            }
                        }
                        packageRules.add(bean);
                    }
                    rule.packageRules.addAll(packageRules);
                }

                // brandRule
                if (obj.has(BRAND_RULES_KEY)) {
                    JSONArray array = obj.getJSONArray(BRAND_RULES_KEY);
                    ArrayList<BrandRule> brandRules = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject o = array.getJSONObject(j);
                        BrandRule bean = new BrandRule();
                        if (o.has(TYPE_KEY))
                            bean.type = o.getInt(TYPE_KEY);
                        if (o.has(BRAND_KEY))
                            bean.brand = o.getString(BRAND_KEY).toLowerCase();
                        if (o.has(MODELS_KEY)) {
                            JSONArray arr = o.getJSONArray(MODELS_KEY);
                            for (int k = 0; k < arr.length(); k++) {
                                bean.models.add(arr.getString(k).toLowerCase());
                            }
                        }
                        brandRules.add(bean);
                    }
                    rule.brandRules.addAll(brandRules);
                }
                rules.add(rule);
            }
        } catch (JSONException ignored) {
        }
        return rules;
    }

    /**
     * Type 1 rules allow when their list is empty or when any listed package is installed. Type 2
     * rules block when any listed package is installed, and a type 2 rule with an empty list
     * clears allow set by an earlier rule. The result needs allow and no block, so a lone type 2
     * rule naming an uninstalled package returns false because allow was never set.
     */
    public final boolean matchesPackageRules(ArrayList<PackageRule> rules) {
        if (rules == null || rules.size() <= 0)
            return true;
        boolean allow = false;
        boolean block = false;
        for (int ix = 0; ix < rules.size(); ix++) {
            ArrayList<String> packages = rules.get(ix).packages;
            if (rules.get(ix).type == 1) {
                if (packages == null || packages.isEmpty()) // 允使用所有包时，允许存在包
                    allow = true;
                else
                    // 允许可使用包的存在
                    for (int j = 0; j < packages.size(); j++)
                        if (PackageUtils.isInstalled(context, packages.get(j)))
                            allow = true;
            }

            if (rules.get(ix).type == 2) {
                if (packages == null || packages.isEmpty()) // 禁忌所有包时，不允许存在包
                    allow = false;
                else
                    // 禁忌可使用包的存在
                    for (int j = 0; j < packages.size(); j++)
                        if (PackageUtils.isInstalled(context, packages.get(j)))
                            block = true;
            }
        }
        return allow && !block;
    }

    /**
     * Rules are read in order. One with an empty brand decides for every device and ends the loop:
     * type 1 allows, type 2 blocks, and any other type ends the loop with neither. Rules for other
     * brands are skipped. A matching brand with no models decides and ends the loop. Otherwise a
     * model match sets allow or block and the loop continues. With brand x, type 1 and models [a],
     * a device of brand x and model a returns true.
     */
    public final boolean matchesBrandRules(ArrayList<BrandRule> rules) {
        if (rules == null || rules.size() <= 0)
            return true;
        boolean allow = false;
        boolean block = false;
        for (int ix = 0; ix < rules.size(); ix++) {
            if (TextUtils.isEmpty(rules.get(ix).brand)) {// 所有品牌
                if (rules.get(ix).type == 1) {
                    allow = true;
                    break;
                }
                if (rules.get(ix).type == 2) {
                    block = true;
                    break;
                }
                break;
            }

            if (!TextUtils.equals(getBrand(), rules.get(ix).brand)) {// 不控制该品牌
                continue;
            }

            ArrayList<String> models = rules.get(ix).models;
            if (models == null || models.isEmpty()) {// 所有型号
                if (rules.get(ix).type == 1) {
                    allow = true;
                    break;
                }
                if (rules.get(ix).type == 2) {
                    block = true;
                    break;
                }
                break;
            }

            if (rules.get(ix).type == 1)
                for (int j = 0; j < models.size(); j++)
                    if (TextUtils.equals(models.get(j), getModel()))
                        allow = true;

            if (rules.get(ix).type == 2)
                for (int j = 0; j < models.size(); j++)
                    if (TextUtils.equals(models.get(j), getModel()))
                        block = true;
        }
        return allow && !block;
    }

    /**
     * A rule with an empty value allows every level. A value without the range separator must
     * parse as an integer equal to the device level: a type 1 rule with value 30 on SDK 30 sets
     * allow. Values that fail to parse, or that do not match, are skipped.
     */
    public final boolean matchesSdkRules(ArrayList<SdkRule> rules) {
        if (rules == null || rules.size() <= 0)
            return true;
        boolean allow = false;
        boolean block = false;

        for (int ix = 0; ix < rules.size(); ix++) {
            String rule = rules.get(ix).value;
            if (TextUtils.isEmpty(rule)) {// 所有版本
                allow = true;
                continue;
            }

            // The range form must split into exactly two integers, a minimum and a maximum, both
            // inclusive; any other shape is skipped.
            if (rule.contains(StringDecoder.decode(""))) {
                String[] arr = rule.split(StringDecoder.decode(""));
                if (arr.length != 2)
                    continue;
                try {
                    int minV = Integer.parseInt(arr[0]);
                    int maxV = Integer.parseInt(arr[1]);
                    if (minV > getSdkInt() || maxV < getSdkInt())
                        continue;

                    if (rules.get(ix).type == 1)
                        allow = true;
                    else if (rules.get(ix).type == 2)
                        block = true;
                } catch (Exception ex) {
                    continue;
                }

            } else if (!TextUtils.isEmpty(rule)) {// 1表示为1的整数值
                try {
                    if (Integer.parseInt(rule) != getSdkInt())
                        continue;
                    if (rules.get(ix).type == 1)
                        allow = true;
                    else {
                        if (rules.get(ix).type == 2)
                            block = true;
                        // An exact type 2 match continues past the line below, so it sets only
                        // block.
                        continue;
                    }
                } catch (Exception ex) {
                    continue;
                }
            }
            // Reached after an in-range match of either type and after an exact type 1 match; a
            // type 2 range therefore sets both flags, and the result is still false because block
            // is set.
            allow = true;
        }
        return allow && !block;
    }
}
